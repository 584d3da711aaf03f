/*
 * Holds the app's fixed values in one class that cannot be instantiated: storage paths, remote
 * license locations, file and crypto sizes, accepted file versions, and the defaults with their
 * allowed ranges for the settings. ORTIMa6App passes FILENAME_SIZE, LENGTH_IDENTIFIER,
 * STUDIE_IDENTIFIER, CRYPT_TRASH_BYTES, FILE_EXTENSION, SDCARD_DATADIR and the three version
 * numbers to its base class. Many settings come as a default together with a MIN and MAX bound or
 * a matching _LOCKED flag.
 */
package com.melmevel.android.a6;

import com.melmevel.util.MelmevelZeiteinheit;
import com.melmevel.util.VersionNumber;
import com.melmevel.util.ZSMath;

public class ORTIMa6Globals {

  /**
   * A file-name prefix that ends in an underscore and starts with the same "MELMEVEL/a6" text as
   * SDCARD_DATADIR.
   */
  public static final String SDCARD_LICENSE_FILE = "MELMEVEL/a6/ORTIMa6License_";
  public static final String SDCARD_TMPDIR = "tmp";
  public static final String SDCARD_DATADIR = "MELMEVEL/a6";
  /**
   * Relative paths, giving "MELMEVEL/a6/Media" and "MELMEVEL/a6/tmp".
   */
  public static final String SDCARD_MEDIEN_DIR = SDCARD_DATADIR + "/Media";
  public static final String SDCARD_TMP_DIR = SDCARD_DATADIR + "/" + SDCARD_TMPDIR;
  public static final String SDCARD_IDENTIFIER = "MELMEVEL a6-SDCard";
  public static final String SDCARD_IDENTIFIER_FILE = "sdcard.sys";
  /**
   * Port 21 is the standard FTP control port; REMOTE_FILE_LINK appends the same
   * REMOTE_FILE_PATH_NAME to an HTTPS base, so the FTP and HTTPS routes both end in the same
   * license text file path.
   */
  public static final String REMOTE_SERVER = "ftp.vendor.example";
  public static final String REMOTE_FILE_PATH_NAME = "/ORTIMa6-Android/ORTIMa6License.txt";
  public static final String REMOTE_FILE_LINK = "https://www.vendor.example/SoftwareUpdate" + REMOTE_FILE_PATH_NAME;
  public static final int REMOTE_PORTNUMBER = 21;
  public static final String REMOTE_FTP_USER = "FTP_USER_PLACEHOLDER";
  public static final String REMOTE_FTPPASSOWRD = "FTP_PASSWORD_PLACEHOLDER";
  /**
   * Passed to the application base class through filenameSize().
   */
  public static final int FILENAME_SIZE = 32;
  /**
   * STUDIE_IDENTIFIER must stay exactly this long. It is 19 ASCII characters including the
   * trailing space.
   */
  public static final int LENGTH_IDENTIFIER = 19;
  /**
   * getBytes() uses the platform charset; all characters here are ASCII, so the result is 19
   * bytes.
   */
  public static final byte[] STUDIE_IDENTIFIER = "MELMEVEL PR1 AStud ".getBytes();
  /**
   * CRYPT_TRASH_BYTES reaches the base class through cryptTrashBytes(); the license value beside
   * it is a separate constant with its own size.
   */
  public static final int CRYPT_TRASH_BYTES = 37;
  public static final int CRYPT_LICENSE_TRASH_BYTES = 13;
  public static final String FILE_EXTENSION = "oa6";
  /**
   * MIN_VERSION and MAX_VERSION refer to the same object as ACT_VERSION, so the lowest, highest
   * and current version are all 1.0.
   */
  public static final VersionNumber ACT_VERSION = new VersionNumber(1, 0);
  public static final VersionNumber MIN_VERSION = ACT_VERSION;
  public static final VersionNumber MAX_VERSION = MIN_VERSION;
  public static final int JSON_VERSION = 1;

  public static final MelmevelZeiteinheit DEFAULT_ZE_ERFASSUNG = MelmevelZeiteinheit.HM;
  public static final boolean NEUE_AA_TBSUMME_DEFAULT = true;
  public static final boolean NEUE_AA_ZYKL_DEFAULT = false;
  public static final boolean DEFAULT_NEUE_AA_TB_IN_SUMMEN = true;
  public static final boolean DEFAULT_NEUE_AA_ZYKLISCH = false;
  /**
   * Stored as short; 19601 lies within MIN and MAX (21 to 19961), and all three fit in the short
   * range up to 32767.
   */
  public static final short DEFAULT_AA_NR_VERTEILZEITEN = 19601;
  public static final int MIN_AA_NR_VERTEILZEITEN = 21;
  public static final int MAX_AA_NR_VERTEILZEITEN = 19961;
  /**
   * Integer division evaluated at compile time, giving 25.
   */
  public static final int FEEDBACK_UNIT = 100/4;
  public static final int MAX_FEEDBACK = 8;

  public static final int DEFAULT_USER_ROLE = 0;


  /**
   * The default of 2 lies within the upper bound MAX_FEEDBACK of 8.
   */
  public static final int DEFAULT_FEEDBACK = 2;
  /**
   * Both the epsilon and alpha defaults of 5.0 lie inside their matching bounds of 0.1 to 40.0.
   */
  public static final double DEFAULT_ZIEL_EPSILON = 5.0;
  public static final double MIN_ZIEL_EPSILON = 0.1;
  public static final double MAX_ZIEL_EPSILON = 40.0;
  public static final double DEFAULT_ALPHA = 5.0;
  public static final double MIN_ALPHA = 0.1;
  public static final double MAX_ALPHA = 40.0;
  public static final boolean DEFAULT_IGNORE_RB_BRACKET = true;
  public static final double DEFAULT_ALLOWANCE_VALUE = 0.0;



  public static final short DEFAULT_LG_RUNDUNGSREGEL = 5;

  public static final ZSMath.LgCalc DEFAULT_MITTEL_LG_BILDUNG = ZSMath.LgCalc.GEWOGEN;


  /**
   * Three default entries; DEFAULT_TCC_LOCKED false leaves the list unlocked by default.
   */
  public static final String DEFAULT_TCC[] = new String[]{"MELMEVEL", "ABL-BEMI", "ABL-ARBG" };
  public static final boolean DEFAULT_TCC_LOCKED = false;
  public static final String DEFAULT_ZEITARTGLIEDERUNG = "";

  public static final int DEFAULT_RMENU_BUTTON_HEIGHT = 48;
  public static final int DEFAULT_AA_MESS_BUTTON_HEIGHT = 64;
  /**
   * Contains each number from 1 to 38 exactly once, in a custom order.
   */
  public static final int[] ALL_RMENU_BUTTONS = {3, 4, 1, 6, 2, 5, 7, 8, 9, 10, 11, 12, 38, 35, 13, 14, 15, 16, 17,
      18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 36, 37};
  /**
   * Fifteen entries, each taken from ALL_RMENU_BUTTONS, in a different order.
   */
  public static final int[] DEFAULT_RMENU = {3, 4, 6, 2, 7, 5, 10, 11, 12, 13, 14, 15, 9, 16, 17};
  /**
   * Both 100 and 130 lie inside the bounds MIN_LG of 40 and MAX_LG of 200.
   */
  public static final short DEFAULT_RMENU_MIN_LG = 100;
  public static final short DEFAULT_RMENU_MAX_LG = 130;
  public static final boolean DEFAULT_ANZEIGE_FZEIT = false;
  public static final boolean DEFAULT_ANZEIGE_KLEIN_N = false;
  public static final boolean DEFAULT_FZ_ANZEIGE = false;
  public static final boolean DEFAULT_KLEIN_N = false;
  public static final boolean DEFAULT_OPEN_TIMER_ASSIGNMENT_PAGE = false;
  public static final boolean DEFAULT_AUTO_AWAKE = false;
  public static final boolean DEFAULT_AUTO_OPEN_EM_EINGABE = false;
  public static final boolean DEFAULT_EPSILON_LEVELING = false;
  public static final String DEFAULT_EPSILON_LEVELING_TC = "";
  public static final boolean DEFAULT_EPSILON_LEVELING_WCE = false;
  public static final boolean DEFAULT_NEW_WCE_CYCLIC_LOCKED = false;


  public static final boolean DEFAULT_LG_MITTE_LOCKED = false;
  public static final boolean DEFAULT_LG_REGEL_LOCKED = false;
  public static final boolean DEFAULT_LG_VORWAERTS_LOCKED = false;
  public static final boolean DEFAULT_LG_VERGABE_LOCKED = false;
  public static final short MIN_LG = 40;
  public static final short MAX_LG = 200;
  public static final boolean DEFAULT_LG_VOR_MESSPUNKT = false;
  public static final boolean DEFAULT_LG_VOR_MP = false;
  public static final boolean DEFAULT_LG_VORWAERTS = false;
  public static final boolean DEFAULT_LG_FOR_MATERIAL = false;
  public static final boolean DEFAULT_LG_FOR_MACHINE = false;
  public static final boolean DEFAULT_STATISTICS_WITH_PR = false;
  public static final boolean DEFAULT_STATISTICS_WITH_PR_LOCKED = false;
  public static final boolean DEFAULT_RESULT_BY_REFERENCE_QUANTITY_LOCKED = false;
  public static final boolean DEFAULT_PR_FOR_MATERIAL_LOCKED = false;
  public static final boolean DEFAULT_PR_FOR_MACHINE_LOCKED = false;
  public static final boolean DEFAULT_ALPHA_LOCKED = false;
  public static final boolean DEFAULT_NS_LOCKED = false;
  public static final boolean DEFAULT_ALLOWANCE_LOCKED = false;
  public static final boolean DEFAULT_ANZEIGE_FZEIT_LOCKED = false;
  public static final boolean DEFAULT_ZEITEINHEIT_LOCKED = false;
  public static final boolean DEFAULT_ZIEL_EPSILON_LOCKED = false;
  public static final boolean DEFAULT_LG_MASCHINE = false;
  public static final boolean DEFAULT_LG_MATERIAL = false;
  public static final boolean DEFAULT_LG_RUNDEN = false;
  public static final boolean DEFAULT_LG_RUNDEN_LOCKED = false;
  public static final boolean DEFAULT_LG_RUECKFRAGEN = true;
  public static final boolean DEFAULT_AUTO_DELETE_LG_VORWAHL = true;
  public static final short DEFAULT_OBJECT_NUMBER = 1;
  public static final boolean DEFAULT_STAT_MIT_LG = false;
  public static final boolean DEFAULT_OPEN_UHRENDIALOG_ON_STARTPAGE = true;
  public static final boolean DEFAULT_AUTO_OBJECT = false;
  public static final boolean DEFAULT_AUTO_HIDE_VORWAHL = false;
  public static final boolean LG_VORWAERTS_DEFAULT = false;
  public static final boolean DEFAULT_A6_ACTIVATED = false;
  public static final boolean EPS_AUSGLEICH_DEFAULT = false;
  public static final boolean EPS_AUSGL_AA_DEFAULT = false;
  /**
   * The default of 8 lies within MIN_NS of 2 and MAX_NS of 999.
   */
  public static final int DEFAULT_NS = 8;
  public static final short MIN_NS = 2;
  public static final short MAX_NS = 999;
  /**
   * The selection count runs from 1 to 64; DEFAULT_SELECTION_FEATURE_COUNT of 1 sits at the lower
   * bound.
   */
  public static final short MIN_SEL_COUNT = 1;
  public static final short MAX_SEL_COUNT = 64;
  public static final int DEFAULT_SELECTION_FEATURE_COUNT = 1;
  public static final boolean DEFAULT_MODIFY_GLEICHZEITIG_MW = false;
  public static final boolean DEFAULT_AUTO_RETURN_ALLOWANCE_TIME = false;
  public static final boolean DEFAULT_DISPLAY_SPROCENT = false;
  public static final boolean DEFAULT_MULTIPLE_SELECT_TIMERS = false;
  public static final boolean DEFAULT_LOCK_DEVICE_ORIENTATION = false;

  public static final boolean DEFAULT_SLEEP_MODE = false;
  public static final boolean DEFAULT_DISPLAY_NTICK = false;
  public static final boolean DEFAULT_CAPP_KNOWLEDGE_MODE = false;
  public static final boolean DEFAULT_DISPLAY_WCE_LONGTEXT = false;
  public static final boolean DEFAULT_INDENT_WCE_LONGTEXT = false;
  public static final boolean DEFAULT_SWITCH_VALUE = false;
  public static final boolean DEFAULT_DISPLAY_EPSILON = false;

  /**
   * Needs the L suffix because the value is larger than the int maximum of 2147483647.
   */
  public static final long A6_INFINITE_ACTIVATION_DATE = 4133980799L; // entspricht 31.12.2100 23:59:59
  /**
   * Zero is the default, set apart from the far-off constant above it.
   */
  public static final long DEFAULT_A6_ACTIVATION_DATE = 0;
  public static final boolean DEFAULT_MESSEN_MIT_LG = false;
  public static final int DEFAULT_UPDATING_MATERIAL = 0;
  public static final int DEFAULT_UPDATING_MACHINE = 0;
  public static final int DEFAULT_UPDATING_OBJECT = 0;
  public static final boolean DEFAULT_ZYKLUSTASTE_FUER_ABLAUFSTUDIE = false;
  public static final int DEFAULT_UPDATING_SELECTION_FEATURE = 0;
  public static final int DEFAULT_UPDATING_PERSON = 0;
  public static final boolean DEFAULT_EM_EINGABE_VOR_MP = false;

  /**
   * Private and empty, so the class only serves as a holder for static constants.
   */
  private ORTIMa6Globals() {
  }

}

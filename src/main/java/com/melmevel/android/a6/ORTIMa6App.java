/*
 * Configures the app process as a MelmevelApplication: attachBaseContext picks the interface
 * language from a preferences file, wraps the base context with it and starts ACRA crash reporting
 * with the fields and logcat arguments in the annotation. The many overrides hand the base class
 * fixed names, localized resource strings and the file, crypto and version constants from
 * ORTIMa6Globals. Services are created lazily on first request and cached in fields until
 * cleanServices or a clear method drops them. Two static flags record whether the app has already
 * started and whether the protocol should be shown, for the whole process.
 */
package com.melmevel.android.a6;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.melmevel.a6.service.AAService;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.application.LizenzInfo;
import com.melmevel.android.application.MyContextWrapper;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.datatransfer.ImportService;
import com.melmevel.datatransfer.a6.ImportA6Service;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.timecategory.ImportTCCService;
import com.melmevel.util.VersionNumber;

import java.util.Calendar;
import java.util.Locale;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.AcraCore;

@AcraCore(
    logcatArguments = { "-t", "200", "-v", "long", "*:W" },
    reportContent = { ReportField.PACKAGE_NAME, ReportField.USER_CRASH_DATE, ReportField.APP_VERSION_NAME, ReportField.APP_VERSION_CODE, ReportField.INSTALLATION_ID, ReportField.USER_APP_START_DATE, ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.ANDROID_VERSION, ReportField.BUILD, ReportField.DISPLAY, ReportField.ENVIRONMENT, ReportField.AVAILABLE_MEM_SIZE, ReportField.CUSTOM_DATA, ReportField.DUMPSYS_MEMINFO, ReportField.LOGCAT, ReportField.STACK_TRACE }
)
public class ORTIMa6App extends MelmevelApplication {

  // APP_NAME and SHORT_APP_NAME hold the same text, and FULL_APP_NAME_APPENDIX is empty, so
  // appName, shortAppName and fullAppName all return the same string.
  private static final String APP_NAME = "MELMEVEL a6";

  private static final String SHORT_APP_NAME = "MELMEVEL a6";
  private static final String FULL_APP_NAME_APPENDIX = "";
  private static final int COPYRIGHT_FIRST_YEAR = 2019;
  static Calendar now = Calendar.getInstance();
  static int year = now.get(Calendar.YEAR);
  private static final int COPYRIGHT_LAST_YEAR = year;

  private EinstellungenService einstellungenService;
  private StudienverwaltungService studienverwaltungService;
  private ZeitstudieService studieService;
  private ImportService<Timestudy, TimestudyJson> importService;
  private AAService aaService;
  private ImportTCCService importTCCService;
  private TCCService tccService;
  private ZeitaufnahmeService zeitaufnahmeService;

  // Static, so both flags belong to the process rather than to one application object.
  private static boolean alreadyStarted = false;
  private static boolean showProtocol = false;

  // Compile-time false, so attachBaseContext always reaches ACRA.init.
  private static final boolean DEBUG_WITHOUT_ACRA = false;

  public static ORTIMa6App getApp (){
    return (ORTIMa6App)MelmevelApplication.getApp();
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  protected void attachBaseContext(Context base) {
    // The file is read through base because this application has no base context of its own yet;
    // the name follows the default-preferences pattern of package name plus "_preferences".
    SharedPreferences prefs = base.getSharedPreferences("com.melmevel.android.a6_preferences", Context.MODE_PRIVATE);
    String actLangISO = prefs.getString("appLanguage", null);
    Locale desiredLocale;
    if (actLangISO != null) {
      // Builds a language-only locale, e.g. a stored "de" gives language "de" with no country.
      desiredLocale = new Locale(actLangISO);
    } else {
      // Sonst: Systemsprache übernehmen
      desiredLocale = Locale.getDefault();
    }

    // The wrapped context, built from base and desiredLocale, is what gets attached as this
    // application's base context.
    super.attachBaseContext(
        MyContextWrapper.wrap(base, desiredLocale));

    if (!DEBUG_WITHOUT_ACRA) {
      // Runs only after super.attachBaseContext, so this already has a base context when ACRA
      // starts.
      ACRA.init(this);
    }
  }

  @Override
  protected String appName (){
    return APP_NAME;
  }

  @Override
  protected String shortAppName() {
    return SHORT_APP_NAME;
  }

  @Override
  protected String fullAppName() {
    return APP_NAME + FULL_APP_NAME_APPENDIX;
  }

  @Override
  protected int copyrightFirstYear() {
    return COPYRIGHT_FIRST_YEAR;
  }

  @Override
  protected int copyrightLastYear() {
    return COPYRIGHT_LAST_YEAR;
  }

  @Override
  protected String bitteWartenString() {
    // Each text getter looks its string up on every call instead of caching it.
    return getRessourceString(R.string.idsBitteWarten);
  }

  @Override
  protected String yesString() {
    return getRessourceString(R.string.idsYes);
  }

  @Override
  protected String noString() {
    return getRessourceString(R.string.idsNo);
  }

  @Override
  protected String okString() {
    return getRessourceString(R.string.idsOk);
  }

  @Override
  protected String cancelString() {
    return getRessourceString(R.string.idsCancel);
  }

  @Override
  protected String versionString() {
    return getRessourceString(R.string.idsVersion);
  }

  @Override
  protected String germanyString() {
    return getRessourceString(R.string.idsGermany);
  }

  @Override
  protected String telefonString() {
    return getRessourceString(R.string.idsTelefon);
  }

  @Override
  protected String faxString() {
    return getRessourceString(R.string.idsFax);
  }

  @Override
  protected String emailString() {
    return getRessourceString(R.string.idsEMail);
  }

  @Override
  protected String internetString() {
    return getRessourceString(R.string.idsInternet);
  }

  @Override
  protected String deviceString() {
    return getRessourceString(R.string.idsDevice);
  }

  @Override
  protected int appIconId() {
    return com.melmevel.android.a6.R.mipmap.icon;
  }

  @Override
  protected boolean debugMode() {
    return BuildConfig.DEBUG;
  }

  @Override
  protected int filenameSize() {
    return ORTIMa6Globals.FILENAME_SIZE;
  }

  @Override
  public Locale getAppLanguage() {
    // Read and write both go through the lazily created EinstellungenService, not through the
    // preferences file used in attachBaseContext.
    return getEinstellungenService().getLanguage();
  }

  @Override
  protected void setAppLanguage(Locale locale) {
    getEinstellungenService().setLanguage(locale);
  }

  @Override
  protected int identifierLength() {
    return ORTIMa6Globals.LENGTH_IDENTIFIER;
  }

  @Override
  protected String deviceCode() {
    return LizenzInfo.getDeviceCode();
  }

  @Override
  protected byte[] identifier() {
    return ORTIMa6Globals.STUDIE_IDENTIFIER;
  }

  @Override
  protected int cryptTrashBytes() {
    return ORTIMa6Globals.CRYPT_TRASH_BYTES;
  }

  @Override
  protected String fileExtension() {
    return ORTIMa6Globals.FILE_EXTENSION;
  }

  @Override
  protected VersionNumber actVersion() {
    return ORTIMa6Globals.ACT_VERSION;
  }

  @Override
  protected VersionNumber minVersion() {
    return ORTIMa6Globals.MIN_VERSION;
  }

  @Override
  protected VersionNumber maxVersion() {
    return ORTIMa6Globals.MAX_VERSION;
  }

  @Override
  protected String sdcardDataDir() {
    return ORTIMa6Globals.SDCARD_DATADIR;
  }

  // Each computerID gets its own preferences file named package name plus ID, e.g.
  // "com.melmevel.android.a6" + "PC1" gives "com.melmevel.android.a6PC1".
  public static SharedPreferences getTCCSharedPreferences (String computerID){
    return theApp.getSharedPreferences(theApp.getPackageName() + computerID, Context.MODE_PRIVATE);
  }

  // Lazy getter: the first call creates the service, later calls return the same one until
  // cleanServices sets the field back to null.
  public EinstellungenService getEinstellungenService() {
    if (einstellungenService == null) {
      einstellungenService = new EinstellungenService();
    }
    return einstellungenService;
  }

  public StudienverwaltungService getStudienverwaltungService() {
    if (studienverwaltungService == null) {
      studienverwaltungService = new StudienverwaltungService();
    }
    return studienverwaltungService;
  }

  public ZeitstudieService getStudieService () {
    if (studieService == null){
      // Receives the cached EinstellungenService, so the study service and the settings getter
      // share one settings object until cleanServices.
      studieService = new ZeitstudieService(getEinstellungenService());
    }
    return studieService;
  }

  // Every call builds a new instance and replaces any earlier one; its three dependencies come
  // from the lazy getters, so they are created here if still missing.
  public ZeitaufnahmeService createZeitaufnahmeService() {
    zeitaufnahmeService = new ZeitaufnahmeService(getStudieService(), getAAService(), getEinstellungenService());
    return zeitaufnahmeService;
  }

  // Returns null until createZeitaufnahmeService has run, and again after
  // clearZeitaufnahmeService.
  public ZeitaufnahmeService getZeitaufnahmeService() {
    return zeitaufnahmeService;
  }

  public void clearZeitaufnahmeService() {
    zeitaufnahmeService = null;
  }

  public ImportService<Timestudy, TimestudyJson> getImportService() {
    if (importService == null) {
      importService = new ImportA6Service();
    }
    return importService;
  }

  public ImportTCCService getImportTCCService() {
    if (importTCCService == null) {
      importTCCService = new ImportTCCService();
    }
    return importTCCService;
  }

  public TCCService getTCCService() {
    // Not held in a field, so cleanServices and the clear methods have no effect on it.
    return TCCService.getInstance();
  }

  public AAService getAAService() {
    if (aaService == null) {
      aaService = new AAService();
    }
    return aaService;
  }

  public void clearAAService() {
    aaService = null;
  }

  // Drops five cached services; importTCCService and zeitaufnahmeService stay set. The next getter
  // call for a dropped service creates a fresh one.
  public void cleanServices() {
    einstellungenService = null;
    studienverwaltungService = null;
    studieService = null;
    importService = null;
    aaService = null;
  }

  // Test-and-set: the first call returns false and leaves the flag true, so later calls return
  // true until resetAlreadyStarted runs.
  public boolean getAndSetAlreadyStarted() {
    boolean res = alreadyStarted;
    alreadyStarted = true;
    return res;
  }

  public void resetAlreadyStarted() {
    alreadyStarted = false;
  }

  public void showThatAppHadFinished() {
    // The message is shown centered with the long duration, using the application as the context.
    Toast toast = Toast.makeText(this, R.string.ideApplicationKilled, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  public static void setShowProtocol(boolean showProtocol) {
    // Static setter, so the value is seen by every caller in the process.
    ORTIMa6App.showProtocol = showProtocol;
  }

  public static boolean getShowProtocol() {
    return showProtocol;
  }
}

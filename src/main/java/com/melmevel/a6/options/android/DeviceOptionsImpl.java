/*
 * Stores the device's user settings in the application's shared preferences and finds or creates
 * the folders used for data exchange. Most options are a getter and setter pair around one
 * preference key. Each getter returns a fixed default when the key is absent, and each setter
 * writes through a new editor, usually with apply but with commit for a few display settings. The
 * storage methods create folders under the public Downloads directory or the app's database
 * directory on demand and wrap them as FileVolume objects. initializeSDCard chains the storage
 * steps: it checks the mount state, creates the export folder, writes a marker file into it, and
 * records the outcome as a preference that it then returns.
 */
package com.melmevel.a6.options.android;

import android.content.SharedPreferences;
import android.os.Environment;

import com.melmevel.a6.options.DeviceOptions;
import com.melmevel.android.a6.ORTIMa6Globals;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.datatransfer.CannotCreateVolumeException;
import com.melmevel.datatransfer.FileVolume;
import com.melmevel.datatransfer.VolumeNotMountedException;
import com.melmevel.util.StringUtil;
import com.melmevel.util.ZSMath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * The class keeps no state of its own beyond the preferences handle and one cached default string,
 * so separate instances read and write the same stored values.
 */
public class DeviceOptionsImpl implements DeviceOptions {
    /**
     * Preference keys: each string is the name a value is stored under, so changing one leaves
     * earlier saved values unreachable and the matching getter falls back to its default.
     */
    private static final String LAST_USER = "lastUser";

    private static final String USER_ROLE = "userRole";

    private static final String ZEITEINHEIT_LOCKED = "zeiteinheitLocked";

	private static final String ALPHA_LOCKED = "alphaLocked";

	private static final String ZIEL_EPSILON_LOCKED = "zielEpsilonLocked";

	private static final String NS_LOCKED = "nsLocked";

	private static final String NEW_WCE_CYCLIC_LOCKED = "newWCECyclicLocked";

	private static final String RESULT_BY_REFERENCE_QUANTITY_LOCKED = "resultByReferenceQuantityLocked";

	private static final String STATISTICS_WITH_PR_LOCKED = "statisticsWithPrLocked";

	private static final String PR_FOR_MACHINE_LOCKED = "prForMachineLocked";

	private static final String PR_FOR_MATERIAL_LOCKED = "prForMaterialLocked";

	private static final String ANZEIGE_FZEIT_LOCKED = "anzeigeFZeitLocked";

	private static final String LG_VERGABE_LOCKED = "lgVergabeLocked";

	private static final String LG_MITTE_LOCKED = "lgMitteLocked";

	private static final String LG_RUNDEN_LOCKED = "lgRundeLocked";

	private static final String LG_REGEL_LOCKED = "lgRegelLocked";

	private static final String LG_VORWAERTS_LOCKED = "lgVorwaertsLocked";

	private static final String OPTION_STATUS_VISIBLE = "statusVisible";

	private static final String OPTION_STATISTIK_MENSCH = "optionStatistikMensch";

	private static final String OPTION_STATISTIK_MASCHINE = "optionStatistikMaschine";

	private static final String OPTION_STATISTIK_MATERIAL = "optionStatistikMaterial";

	private static final String OPTION_VORWAHL = "optionVorwahl";

	private static final String OPTION_AKTIVE_MESSWERT = "optionAktivenMesswert";

	private static final String OPTION_UHREN_LISTE = "optionUhrenListe";

	private static final String OPTION_SELECTION_FEATURES = "optionSelectionFeature";

	private static final String UriOfStorageDirectory = "UriOfStorageDirectory";

	private static final String OPTION_UHREN_EXPANDED = "uhrenExpanded";

	private static final String OPTION_STATISTIK_EXPANDED = "statistikExpanded";

	private static final String OPTION_SELEKTION_MERKMAL_EXPANDED = "selektionMerkmaleExpanded";

	private static final String OPTION_STATISTIK_MACHINE_EXPANDED = "statistikMachineExpanded";

	private static final String OPTION_STATISTIK_MATERIAL_EXPANDED = "statistikMaterialExpanded";

	private static final String OPTION_REGRESSION_OBJEKTE_EXPANDED = "regressionObjekteExpanded";

	private static final String OPTION_VORWAHL_EXPANDED = "vorwahlExpanded";

	private static final String OPTION_MW_STATUS_EXPANDED = "mWStatusExpanded";

	private static final String OPTION_IS_FIRST_START = "firstStart";

	private static final String OPTION_APP_LANGUAGE = "appLanguage";

	private static final String OPTION_TITEXTE_EXPANDED = "tiTexteExpanded";

	/**
	 * Fetched once when the object is created. Every getter and setter in this class reads or
	 * writes through this handle.
	 */
	private final SharedPreferences options = MelmevelApplication.getSharedPreferences();
	private static final String OPTION_FEEDBACK = "feedback";
	private static final String OPTION_AA_HEIGHT = "aAHeight";
	private static final String A6_ACTIVATION_DATE = "a6_activation_date";
	private static final String OptionLockDeviceOrientation = "LockDeviceOrientation";
	private static final String OptionSleepMode = "SleepModus";
	private static final String OptionDisplayWCELongtext = "OptionDisplayWCELongtext";
	private static final String OptionIndentWCELongtext = "OptionIndentWCELongtext";
	private static final String OptionDisplayEpsilon = "OptionDisplayEpsilon";
	private static final String OptionDisplayNTick = "OptionDisplayNTick";
	private static final String OptionDisplaySProcent = "OptionDisplaySProcent";

	private static final String SD_CARD_INITIALIZED = "sDcardInitialized";

	private static final String OPTION_LG_RUECKFRAGEN = "lgRueckfragen";
	private static final String OPTION_ANZEIGE_FZEIT = "anzeigeFZeit";
	private static final String OPTION_ANZEIGE_KLEIN_N = "anzeigeKleinN";
	private static final String OPTION_LG_VOR_MESSPUNKT = "lgVorMesspunkt";
	private static final String OPTION_LG_CALC = "lgCalc";
	private static final String OPTION_LG_RUNDEN = "lgRunden";
	private static final String OPTION_LG_RUNDUNGS_REGEL = "lgRundungsRegel";

	/**
	 * Makes sure the directory exists, creating missing parent folders as well, and wraps its
	 * absolute path in a FileVolume. An existing directory is reused unchanged; a failed mkdirs
	 * raises CannotCreateVolumeException carrying that path.
	 */
	private FileVolume getDatabaseVolume(File dbPath) throws CannotCreateVolumeException {
		if (!dbPath.exists()) {
			if (!dbPath.mkdirs()) {
				throw new CannotCreateVolumeException(dbPath.getAbsolutePath());
			}
		}
		return new FileVolume(dbPath.getAbsolutePath());
	}

	@Override
	public FileVolume getDatabaseVolume() throws CannotCreateVolumeException {
		// The path of a database named dummy lies inside the app's database directory, and its
		// parent is that directory itself. The dummy file does not have to exist for this to work.
		return getDatabaseVolume(MelmevelApplication.getApp().getDatabasePath("dummy").getParentFile());
	}

	/**
	 * Writes the fixed marker text to the identifier file, replacing any earlier content, because
	 * FileWriter opens the file for overwrite.
	 */
	private void writeSDCardIdentifierFile(File identifFile) throws IOException {
		FileWriter writer = new FileWriter(identifFile);
		String s = "MELMEVEL a6-SDCard";
		writer.write(s, 0, s.length());
		// Only the close is guarded here. An IOException from creating the writer or from write
		// propagates to writeSDCardIdentifier, which turns it into false.
		try {
			writer.close();
		} catch (IOException e) {
			// a failure while closing is ignored
		}
	}

	/**
	 * Returns the first 18 characters of the identifier file, or null if the file cannot be opened
	 * or the read fails. The reader is closed in every case through the finally block.
	 */
	private String readSDCardIdentifierFile(File identifFile) {

		FileReader fr;
		try {
			fr = new FileReader(identifFile);
		} catch (FileNotFoundException e) {
			return null;
		}
		char[] chArray = new char[18];
		try {
			fr.read(chArray, 0, 18);
		} catch (IOException e) {
			return null;
		} finally {
			try {
				fr.close();
			} catch (IOException e) {
				// a failure while closing is ignored
			}
		}
		return new String(chArray);
	}

	private boolean writeSDCardIdentifier(File identifFile) {
		String s;
		// The checks short-circuit in order: a missing file, a failed read or different content
		// all fall through to rewriting the marker. Only an exact match returns early without
		// touching the file.
		if (identifFile.exists() && (s = readSDCardIdentifierFile(identifFile)) != null
				&& s.equals("MELMEVEL a6-SDCard")) {
			return true;
		} else {
			try {
				writeSDCardIdentifierFile(identifFile);
			} catch (IOException e) {
				return false;
			}
		}
		// Reached only after a fresh write. The new path is handed to the application so the file
		// can be picked up; an already valid marker skips this step.
		MelmevelApplication.getApp().refreshPath(identifFile.toString());
		return true;
	}

	/**
	 * Persists whether the marker could be confirmed or written, so initializeSDCard can report
	 * the result even when a later call cannot reach the storage.
	 */
	private void initalizeSDCardIdentifier(File fileOnSDCard) {
		File idetifFile = new File(fileOnSDCard, "sdcard.sys");
		SharedPreferences.Editor e = options.edit();
		boolean success = writeSDCardIdentifier(idetifFile);
		e.putBoolean(SD_CARD_INITIALIZED, success);
		e.apply();
	}

	public static File getSDCardIdentifierFile() {
		// Resolves to MELMEVEL/a6 under the public Downloads directory, which is the same folder
		// getSDCardVolume creates. The identifier file therefore lives inside the export volume.
		File melmevelPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6");
		return new File(melmevelPath, "sdcard.sys");
	}

	@Override
	public FileVolume getSDCardVolume() throws VolumeNotMountedException, CannotCreateVolumeException {
		// Storage that is not in the mounted state, including read-only mounts, is reported as
		// VolumeNotMountedException before any folder is touched.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			throw new VolumeNotMountedException("SD-Card");
		}
		// Uses the same create-if-missing helper as the database volume, so a first call also
		// creates the export folder.
		return getDatabaseVolume(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6"));
	}

	@Override
	public FileVolume getSystemVolume() throws CannotCreateVolumeException {
		return null;
	}

	private void creatMediaFolder() throws CannotCreateVolumeException{
        File mediaPath= new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ORTIM/a6/Media");
		if (!mediaPath.exists()) {
			if (!mediaPath.mkdirs()) {
				throw new CannotCreateVolumeException(mediaPath.getAbsolutePath());
			}
		}
	}

	@Override
	public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public String getPathForSDCardVolume(FileVolume vol) {
		// Returns the volume path from the Downloads folder's own name onward, or null if the
		// volume is not under Downloads. Example: with Downloads at /ext/Download and a volume at
		// /ext/Download/x/a6, lastSlash points at the slash before Download, giving Download/x/a6.
		String volString = vol.getVolume();
		String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
		if (!volString.startsWith(sdpath)) return null;
		int lastSlash;
		// A trailing separator is removed before searching for the last slash, so /ext/Download/
		// also resolves to the slash before Download rather than to the final one.
		if (!sdpath.endsWith(File.separator)) {
			lastSlash = sdpath.lastIndexOf('/');
		} else {
			lastSlash = sdpath.substring(0, sdpath.length() - 1).lastIndexOf('/');
		}
		// Guards the substring call: when nothing follows the found slash, an empty string is
		// returned instead.
		if(lastSlash + 1 >= volString.length()) return "";
		return volString.substring(lastSlash + 1);
	}

	@Override
	public FileVolume getTmpVolumeOnSDCard() throws VolumeNotMountedException, CannotCreateVolumeException {
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			throw new VolumeNotMountedException("SD-Card");
		}
		// Same mount check and folder creation as getSDCardVolume, but for the tmp folder below
		// ORTIM/a6.
		return getDatabaseVolume(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ORTIM/a6/tmp"));
	}

	@Override
	public boolean initializeSDCard() throws CannotCreateVolumeException {
		try {
			// Must run first: it throws when storage is not mounted and creates the folder that
			// the marker file is written into. Without the folder, writing the marker would fail.
			getSDCardVolume();
			initalizeSDCardIdentifier(getSDCardIdentifierFile().getParentFile());
		} catch (VolumeNotMountedException e) {
		}
		// When storage is not mounted, the exception above is swallowed and no marker is written.
		// This line then returns whatever flag an earlier call stored, or false if none was ever
		// stored.
		return options.getBoolean(SD_CARD_INITIALIZED, false);
	}

	@Override
	public boolean isLgRueckfragen() {
		// Unlike most flags in this class, this one defaults to true until it is set explicitly.
		return options.getBoolean(OPTION_LG_RUECKFRAGEN, true);
	}

	@Override
	public void setLgRueckfragen(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_LG_RUECKFRAGEN, set);
		e.apply();
	}

	@Override
	public boolean isAnzeigeFZeit() {
		return options.getBoolean(OPTION_ANZEIGE_FZEIT, false);
	}

	@Override
	public void setAnzeigeFZeit(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_ANZEIGE_FZEIT, set);
		e.apply();
	}


	@Override
	public boolean getAnzeigeKleinN() {
		return options.getBoolean(OPTION_ANZEIGE_KLEIN_N, false);
	}

	@Override
	public void setAnzeigeKleinN(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_ANZEIGE_KLEIN_N, set);
		e.apply();
	}

	@Override
	public boolean isLgVorMesspunkt() {
		return options.getBoolean(OPTION_LG_VOR_MESSPUNKT, false);
	}

	@Override
	public void setLgVorMesspunkt(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_LG_VOR_MESSPUNKT, set);
		e.apply();
	}

	@Override
	public boolean isLockDeviceOrientation() {
		return options.getBoolean(OptionLockDeviceOrientation, false);
	}

	@Override
	public void setLockDeviceOrientation(boolean lock) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OptionLockDeviceOrientation, lock);
		// commit writes the preferences synchronously before returning, while the apply calls
		// elsewhere write in the background. The boolean result of commit is ignored here and in
		// the other display setters below.
		e.commit();
	}

	@Override
	public boolean isSleepMode() {
		return options.getBoolean(OptionSleepMode, false);
	}

	@Override
	public void setSleepMode(boolean sleepmode) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OptionSleepMode, sleepmode);
		e.commit();
	}
	@Override
	public boolean isDisplayWCELongtext() {
		return options.getBoolean(OptionDisplayWCELongtext, false);
	}

	@Override
	public void setDisplayWCELongtext(boolean displaywce) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OptionDisplayWCELongtext, displaywce);
		e.commit();
	}

	@Override
	public boolean isIndentWCELongtext() {
		return options.getBoolean(OptionIndentWCELongtext, false);
	}

	@Override
	public void setIndentWCELongtext(boolean indentwce) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OptionIndentWCELongtext, indentwce);
		e.commit();
	}

	@Override
	public boolean isDisplayEpsilon() {
		return options.getBoolean(OptionDisplayEpsilon, false);
	}

	@Override
	public void setDisplayEpsilon(boolean displayepsilon) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OptionDisplayEpsilon, displayepsilon);
		e.commit();
	}

	@Override
	public boolean isDisplayNTick() {
		return options.getBoolean(OptionDisplayNTick, false);
	}

	@Override
	public void setDisplayNTick(boolean displayntick) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OptionDisplayNTick, displayntick);
		e.commit();
	}

	@Override
	public boolean isDisplaySPercent() {
		return options.getBoolean(OptionDisplaySProcent, false);
	}

	@Override
	public void setDisplaySPercent(boolean displaysprocent) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OptionDisplaySProcent, displaysprocent);
		e.commit();
	}


	@Override
	public int getAAHeight() {
		// The default comes from ORTIMa6Globals whenever no height has been stored yet.
		return options.getInt(OPTION_AA_HEIGHT, ORTIMa6Globals.DEFAULT_AA_MESS_BUTTON_HEIGHT);
	}

	@Override
	public void setAAHeight(int px) {
		SharedPreferences.Editor e = options.edit();
		e.putInt(OPTION_AA_HEIGHT, px);
		e.apply();
	}

	/**
	 * Holds the default button list converted once to the stored string form. It stays null until
	 * getDefaultRMenuButtonIDs first runs.
	 */
	private static String defaultRMenuButtonIDs;

	/**
	 * Converts the default ID array only on first use and returns the cached string afterwards.
	 */
	private static String getDefaultRMenuButtonIDs(){
		if(defaultRMenuButtonIDs == null){
			defaultRMenuButtonIDs = StringUtil.intArrayToString(ORTIMa6Globals.DEFAULT_RMENU);
		}
		return defaultRMenuButtonIDs;
	}

	@Override
	public int[] getRMenuButtonIDs(){
		// The IDs are stored as one string, so the default array is converted to that same form
		// and parsed back together with any saved value. This keeps one code path for both cases.
		return StringUtil.stringToIntArray(options.getString("rmenu_button_ids", getDefaultRMenuButtonIDs()));
	}

	@Override
	public void setRMenuButtonIDs(int[] IDs) {
		// The same StringUtil conversion used on read, so a list saved here parses back to the
		// same array.
		String s = StringUtil.intArrayToString(IDs);
		SharedPreferences.Editor e = options.edit();
		e.putString("rmenu_button_ids", s);
		e.apply();
	}

	@Override
	public int getRMenuButtonHeight() {
		return options.getInt(OPTION_RMENU_BUTTON_HEIGHT, ORTIMa6Globals.DEFAULT_RMENU_BUTTON_HEIGHT);
	}

	@Override
	public void setRMenuButtonHeight(int height) {
		SharedPreferences.Editor e = options.edit();
		e.putInt(OPTION_RMENU_BUTTON_HEIGHT, height);
		e.apply();
	}


	@Override
	public short[] getRMenuMinMaxLg() {
		// Validation happens on read, not on write. A stored minimum that is not a multiple of 5
		// or lies below MIN_LG is replaced by the default; for example, a stored 12 gives 12 % 5 =
		// 2, so the default is used.
		short min = (short)options.getInt("rmenu_min_lg", ORTIMa6Globals.DEFAULT_RMENU_MIN_LG);
		if(min % 5 != 0 || min < ORTIMa6Globals.MIN_LG){
			min = ORTIMa6Globals.DEFAULT_RMENU_MIN_LG;
		}
		// The maximum is checked the same way, but only against MAX_LG. The int is narrowed to
		// short before the check.
		short max = (short)options.getInt("rmenu_max_lg", ORTIMa6Globals.DEFAULT_RMENU_MAX_LG);
		if(max % 5 != 0 || max > ORTIMa6Globals.MAX_LG){
			max = ORTIMa6Globals.DEFAULT_RMENU_MAX_LG;
		}
		// If the two values that survived the checks are inverted, both are reset together, so the
		// returned pair is never a mixed default and custom range.
		if(min > max){
			min = ORTIMa6Globals.DEFAULT_RMENU_MIN_LG;
			max = ORTIMa6Globals.DEFAULT_RMENU_MAX_LG;
		}
		return new short[]{min, max};
	}
	@Override
	public void setRMenuMinLg(short min){
		SharedPreferences.Editor e = options.edit();
		// Stored as an int without any check. getRMenuMinMaxLg rejects invalid values when reading
		// them back.
		e.putInt("rmenu_min_lg", min);
		e.apply();
	}
	@Override
	public void setRMenuMaxLg(short max){
		SharedPreferences.Editor e = options.edit();
		e.putInt("rmenu_max_lg", max);
		e.apply();
	}
	@Override
	public void setRMenuMinMaxLg(short min, short max) {
		SharedPreferences.Editor e = options.edit();
		e.putInt("rmenu_min_lg", min);
		e.putInt("rmenu_max_lg", max);
		e.apply();
	}

	@Override
	public int getAANrVerteilzeiten(){
		// Uses the key declared further down; static constants can be used anywhere in the class.
		return options.getInt(OPTION_AA_NR_VERTEILZEITEN, ORTIMa6Globals.DEFAULT_AA_NR_VERTEILZEITEN);
	}
	@Override
	public void setAANrVerteilzeiten(int verteilzeitenNr) {
		SharedPreferences.Editor e = options.edit();
		e.putInt(OPTION_AA_NR_VERTEILZEITEN, verteilzeitenNr);
		e.apply();
	}



	/**
	 * Declared after the methods that use them, which Java allows for static fields referenced
	 * from method bodies.
	 */
	private static final String OPTION_AA_NR_VERTEILZEITEN = "optionAANrVerteilzeiten";
	private static final String OPTION_RMENU_BUTTON_HEIGHT = "optionRMenuButtonSize";

	@Override
    public boolean isStatistikExpanded() {
		// The panel-expanded flags that follow all default to false, meaning collapsed, until they
		// are set.
		return options.getBoolean(OPTION_STATISTIK_EXPANDED, false);
	}

	@Override
    public void setStatistikExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_STATISTIK_EXPANDED, set);
		e.apply();
	}

	@Override
    public boolean isStatistikMachineExpanded() {
		return options.getBoolean(OPTION_STATISTIK_MACHINE_EXPANDED, false);
	}

	@Override
    public void setStatistikMachineExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_STATISTIK_MACHINE_EXPANDED, set);
		e.apply();
	}

	@Override
    public boolean isStatistikMaterialExpanded() {
		return options.getBoolean(OPTION_STATISTIK_MATERIAL_EXPANDED, false);
	}

	@Override
    public void setStatistikMaterialExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_STATISTIK_MATERIAL_EXPANDED, set);
		e.apply();
	}

	@Override
    public boolean getUhrenExpanded() {
		return options.getBoolean(OPTION_UHREN_EXPANDED, false);
	}

	@Override
    public void setUhrenExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_UHREN_EXPANDED, set);
		e.apply();
	}
	@Override
    public boolean getTiTextenExpanded() {
		return options.getBoolean(OPTION_TITEXTE_EXPANDED, false);
	}

	@Override
    public void setTiTextenExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_TITEXTE_EXPANDED, set);
		e.apply();
	}

	@Override
    public boolean getRegressionObjekteExpanded() {
		return options.getBoolean(OPTION_REGRESSION_OBJEKTE_EXPANDED, false);
	}

	@Override
    public void setRegressionObjekteExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_REGRESSION_OBJEKTE_EXPANDED, set);
		e.apply();
	}

	@Override
    public boolean getSelektionsMerkmaleExpanded() {
		return options.getBoolean(OPTION_SELEKTION_MERKMAL_EXPANDED, false);
	}

	@Override
    public void setSelektionsMerkmaleExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_SELEKTION_MERKMAL_EXPANDED, set);
		e.apply();
	}

	@Override
    public boolean getMWStatusExpanded() {
		return options.getBoolean(OPTION_MW_STATUS_EXPANDED, false);
	}

	@Override
    public void setMWStatusExpanded(final boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_MW_STATUS_EXPANDED, set);
		e.apply();
	}
	@Override
    public boolean getVorwahlExpanded() {
		return options.getBoolean(OPTION_VORWAHL_EXPANDED, false);
	}

	@Override
    public void setVorwahlExpanded(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_VORWAHL_EXPANDED, set);
		e.apply();
	}

	@Override
	public int getFeedback() {
		// Plain int option whose default is defined in ORTIMa6Globals.
		return options.getInt(OPTION_FEEDBACK, ORTIMa6Globals.DEFAULT_FEEDBACK);
	}

	@Override
	public void setFeedback(int feedbackValue) {
		SharedPreferences.Editor e = options.edit();
		e.putInt(OPTION_FEEDBACK, feedbackValue);
		e.apply();
	}

	@Override
	public boolean isFirstStart() {
		// Defaults to true, so a fresh install reports a first start until setFirstStart(false) is
		// stored.
		return options.getBoolean(OPTION_IS_FIRST_START, true);
	}

	@Override
	public void setFirstStart(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_IS_FIRST_START, set);
		e.apply();
	}

	@Override
	public Locale getLanguage() {
		// Returns null when no language was ever stored. A stored code is turned back into a
		// Locale that carries only the language.
		final String languageTag = options.getString(OPTION_APP_LANGUAGE, null);
		return languageTag != null ? new Locale(languageTag) : null;
	}

	@Override
	public void setLanguage(Locale locale) {
		SharedPreferences.Editor e = options.edit();
		// Only the language code is kept, so country and variant of the given locale are lost. The
		// locale must not be null, because getLanguage is called on it.
		e.putString(OPTION_APP_LANGUAGE, locale.getLanguage());
		e.apply();
	}

	@Override
	public String getGeraetebezeichnung() {
		// Not stored in preferences; it is read from the application on each call.
		return MelmevelApplication.getGeraetebezeichnung();
	}
	@Override
	public String getUriOfStorageDirectory() {
		// Returns null until setUriOfStorageDirectory has stored a value.
		String value = options.getString(UriOfStorageDirectory, null);
		return value;
	}

	@Override
	public void setUriOfStorageDirectory(String Uri) {
		SharedPreferences.Editor e = options.edit();
		e.putString(UriOfStorageDirectory, Uri);
		e.apply();
	}

	private static final String IS_LOADER_RUNNING = "isLoaderRunning";
	private static final boolean DEFAULT_LOADER_RUNNING = 	false;

	@Override
    public boolean isLoaderRunning() {
		// The flag is persisted, so a value set to true stays true after the process ends until it
		// is set to false again.
		return options.getBoolean(IS_LOADER_RUNNING, DEFAULT_LOADER_RUNNING);
	}

	@Override
    public void setLoaderRunning(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(IS_LOADER_RUNNING, set);
		e.apply();
	}

	@Override
	public ZSMath.LgCalc getLgCalc() {
		// The enum is stored by ordinal, so the stored int is used directly as an index into
		// values(). Reordering or removing LgCalc constants changes which setting an existing
		// stored number selects, and a number outside the enum's range throws.
		return ZSMath.LgCalc.values()[options.getInt(OPTION_LG_CALC, ORTIMa6Globals.DEFAULT_MITTEL_LG_BILDUNG.ordinal())];
	}

	@Override
	public void setLgCalc(ZSMath.LgCalc value) {
		SharedPreferences.Editor e = options.edit();
		// Pairs with getLgCalc: the ordinal written here is the index read there.
		e.putInt(OPTION_LG_CALC, value.ordinal());
		e.apply();
	}

	@Override
	public boolean getLgRunden() {
		return options.getBoolean(OPTION_LG_RUNDEN, false);
	}

	@Override
	public void setLgRunden(boolean value) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_LG_RUNDEN, value);
		e.apply();
	}

	@Override
	public int getLgRundungsRegel() {
		// Stored as a plain int with its default from ORTIMa6Globals; no range check is applied
		// here.
		return options.getInt(OPTION_LG_RUNDUNGS_REGEL, ORTIMa6Globals.DEFAULT_LG_RUNDUNGSREGEL);
	}

	@Override
	public void setLgRundungsRegel(int value) {
		SharedPreferences.Editor e = options.edit();
		e.putInt(OPTION_LG_RUNDUNGS_REGEL, value);
		e.apply();
	}

	@Override
	public boolean isAutoAwake() {
		// From here on several keys are written inline instead of as constants. Getter and setter
		// must spell them identically to reach the same value.
		return options.getBoolean("autoAwake", false);
	}

	@Override
	public void setAutoAwake(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("autoAwake", set);
		e.apply();
	}
	@Override
	public boolean getAutoHideVorwahl() {
		return options.getBoolean("optionAutoHideVorwahl", false);
	}

	@Override
	public void setAutoHideVorwahl(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionAutoHideVorwahl", set);
		e.apply();
	}
	@Override
	public boolean isAutoDeleteLgVorwahl() {
		// Defaults to true, unlike the neighbouring auto options.
		return options.getBoolean("optionAutoDeleteLgVorwahl", true);
	}

	@Override
	public void setAutoDeleteLgVorwahl(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionAutoDeleteLgVorwahl", set);
		e.apply();
	}
	@Override
	public boolean isAutoReturnAllowanceTime() {
		return options.getBoolean("optionAutoReturnAllowanceTime", false);
	}

	@Override
	public void setAutoReturnAllowanceTime(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionAutoReturnAllowanceTime", set);
		e.apply();
	}
	@Override
	public boolean isMultipleSelectTimers() {
		return options.getBoolean("optionMultipleSelectTimers", false);
	}

	@Override
	public void setMultipleSelectTimers(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionMultipleSelectTimers", set);
		e.apply();
	}
	@Override
	public boolean getZyklustasteFuerAblaufstudie() {
		return options.getBoolean("optionZyklustasteFuerAblaufstudie", false);
	}

	@Override
	public void setZyklustasteFuerAblaufstudie(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionZyklustasteFuerAblaufstudie", set);
		e.apply();
	}
	@Override
	public boolean isModifyGleizeitigeMW() {
		// The key text differs from the method name, so searching for the method name will not
		// find stored values.
		return options.getBoolean("optionMeasuredValue", false);
	}

	@Override
	public void setModifyGleizeitigeMW(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionMeasuredValue", set);
		e.apply();
	}
	@Override
	public boolean isOpenUhrenZuordnung() {
		return options.getBoolean("optionOpenTimerAssignmentPage", false);
	}

	@Override
	public void setOpenUhrenZuordnung(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionOpenTimerAssignmentPage", set);
		e.apply();
	}
	@Override
	public boolean isMessenMitLg() {
		return options.getBoolean("optionMeasureWithPr", false);
	}

	@Override
	public void setMessenMitLg(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionMeasureWithPr", set);
		e.apply();
	}
	@Override
	public boolean isAutoObjekt() {
		return options.getBoolean("optionAutoObjekt", false);
	}

	@Override
	public void setAutoObjekt(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionAutoObjekt", set);
		e.apply();
	}
	@Override
	public boolean isAutoOpenEMEingabe() {
		return options.getBoolean("optionAutoOpenEMEingabe", false);
	}

	@Override
	public void setAutoOpenEMEingabe(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionAutoOpenEMEingabe", set);
		e.apply();
	}
	@Override
	public boolean isEMEingabeVorMP() {
		return options.getBoolean("optionEMEingabeVorMP", false);
	}

	@Override
	public void setEMEingabeVorMP(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionEMEingabeVorMP", set);
		e.apply();
	}
	@Override
	public boolean isTimerName() {
		// The name display flags here and below default to true.
		return options.getBoolean("optionTimerName", true);
	}

	@Override
	public void setTimerName(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionTimerName", set);
		e.apply();
	}
	@Override
	public boolean isSelectionfeatureName() {
		return options.getBoolean("optionSelectionfeatureName", true);
	}

	@Override
	public void setSelectionfeatureName(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionSelectionfeatureName", set);
		e.apply();
	}
	@Override
	public boolean isObjectName() {
		return options.getBoolean("optionObjectName", true);
	}

	@Override
	public void setObjectName(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionObjectName", set);
		e.apply();
	}
	@Override
	public boolean isTiTextName() {
		return options.getBoolean("optionTiTextName", true);
	}

	@Override
	public void setTiTextName(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionTiTextName", set);
		e.apply();
	}
	@Override
	public boolean isSCOName() {
		return options.getBoolean("optionSCOName", true);
	}

	@Override
	public void setSCOName(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean("optionSCOName", set);
		e.apply();
	}
	@Override
	public boolean getStatusVisible() {
		// The visibility flags from here on default to true, so each part is shown until it is
		// hidden explicitly.
		return options.getBoolean(OPTION_STATUS_VISIBLE, true);
	}

	@Override
	public void setStatusVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_STATUS_VISIBLE, set);
		e.apply();
	}
	@Override
	public boolean isStatistikMenschVisible() {
		return options.getBoolean(OPTION_STATISTIK_MENSCH, true);
	}

	@Override
	public void setStatistikMenschVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_STATISTIK_MENSCH, set);
		e.apply();
	}
	@Override
	public boolean isStatistikMaschineVisible() {
		return options.getBoolean(OPTION_STATISTIK_MASCHINE, true);
	}

	@Override
	public void setStatistikMaschineVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_STATISTIK_MASCHINE, set);
		e.apply();
	}
	@Override
	public boolean isStatistikMaterialVisible() {
		return options.getBoolean(OPTION_STATISTIK_MATERIAL, true);
	}

	@Override
	public void setStatistikMaterialVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_STATISTIK_MATERIAL, set);
		e.apply();
	}
	@Override
	public boolean isUhrenListeVisible() {
		return options.getBoolean(OPTION_UHREN_LISTE, true);
	}

	@Override
	public void setUhrenListeVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_UHREN_LISTE, set);
		e.apply();
	}
	@Override
	public boolean isAktivenMesswertVisible() {
		return options.getBoolean(OPTION_AKTIVE_MESSWERT, true);
	}

	@Override
	public void setAktivenMesswertVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_AKTIVE_MESSWERT, set);
		e.apply();
	}
	@Override
	public boolean isVorwahlVisible() {
		return options.getBoolean(OPTION_VORWAHL, true);
	}

	@Override
	public void setVorwahlVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_VORWAHL, set);
		e.apply();
	}
	@Override
	public boolean isSelectionFeatureListVisible() {
		return options.getBoolean(OPTION_SELECTION_FEATURES, true);
	}

	@Override
	public void setSelectionFeatureListVisible(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(OPTION_SELECTION_FEATURES, set);
		e.apply();
	}

	@Override
	public void setUser(String username, int role) {
		SharedPreferences.Editor e = options.edit();
		e.putString(LAST_USER, username);
		e.putInt(USER_ROLE, role);
		e.apply();
	}

	@Override
	public String getLastUser() {
		// Returns an empty string instead of null when no user was stored.
		return options.getString(LAST_USER, "");
	}

	@Override
	public void setLastUser(String username) {
		SharedPreferences.Editor e = options.edit();
		e.putString(LAST_USER, username);
		e.apply();
	}

	@Override
	public int getUserRole() {
		// The role default comes from ORTIMa6Globals whenever no role was stored.
		return options.getInt(USER_ROLE, ORTIMa6Globals.DEFAULT_USER_ROLE);
	}

	@Override
	public void setUserRole(int role) {
		SharedPreferences.Editor e = options.edit();
		e.putInt(USER_ROLE, role);
		e.apply();
	}

	@Override
	public boolean isLgVorwaertsLocked() {
		// The lock flags from here on all default to false, meaning unlocked.
		return options.getBoolean(LG_VORWAERTS_LOCKED, false);
	}

	@Override
	public void setLgVorwaertsLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(LG_VORWAERTS_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isZeiteinheitLocked() {
		return options.getBoolean(ZEITEINHEIT_LOCKED, false);
	}

	@Override
	public void setZeiteinheitLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(ZEITEINHEIT_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isAlphaLocked() {
		return options.getBoolean(ALPHA_LOCKED, false);
	}

	@Override
	public void setAlphaLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(ALPHA_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isZielEpsilonLocked() {
		return options.getBoolean(ZIEL_EPSILON_LOCKED, false);
	}

	@Override
	public void setZielEpsilonLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(ZIEL_EPSILON_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isNsLocked() {
		return options.getBoolean(NS_LOCKED, false);
	}

	@Override
	public void setNsLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(NS_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isNewWCECyclicLocked() {
		return options.getBoolean(NEW_WCE_CYCLIC_LOCKED, false);
	}

	@Override
	public void setNewWCECyclicLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(NEW_WCE_CYCLIC_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isResultByReferenceQuantityLocked() {
		return options.getBoolean(RESULT_BY_REFERENCE_QUANTITY_LOCKED, false);
	}

	@Override
	public void setResultByReferenceQuantityLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(RESULT_BY_REFERENCE_QUANTITY_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isStatisticsWithPrLocked() {
		return options.getBoolean(STATISTICS_WITH_PR_LOCKED, false);
	}

	@Override
	public void setStatisticsWithPrLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(STATISTICS_WITH_PR_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isPrForMachineLocked() {
		return options.getBoolean(PR_FOR_MACHINE_LOCKED, false);
	}

	@Override
	public void setPrForMachineLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(PR_FOR_MACHINE_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isPrForMaterialLocked() {
		return options.getBoolean(PR_FOR_MATERIAL_LOCKED, false);
	}

	@Override
	public void setPrForMaterialLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(PR_FOR_MATERIAL_LOCKED, set);
		e.apply();
	}
	@Override
	public boolean isAnzeigeFZeitLocked() {
		return options.getBoolean(ANZEIGE_FZEIT_LOCKED, false);
	}

	@Override
	public void setAnzeigeFZeitLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(ANZEIGE_FZEIT_LOCKED, set);
		e.apply();
	}
	@Override
	public boolean isLgVergabeLocked() {
		return options.getBoolean(LG_VERGABE_LOCKED, false);
	}

	@Override
	public void setLgVergabeLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(LG_VERGABE_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isLgMitteLocked() {
		return options.getBoolean(LG_MITTE_LOCKED, false);
	}

	@Override
	public void setLgMitteLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(LG_MITTE_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isLgRundenLocked() {
		return options.getBoolean(LG_RUNDEN_LOCKED, false);
	}

	@Override
	public void setLgRundenLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(LG_RUNDEN_LOCKED, set);
		e.apply();
	}

	@Override
	public boolean isLgRegelLocked() {
		return options.getBoolean(LG_REGEL_LOCKED, false);
	}

	@Override
	public void setLgRegelLocked(boolean set) {
		SharedPreferences.Editor e = options.edit();
		e.putBoolean(LG_REGEL_LOCKED, set);
		e.apply();
	}

	@Override
	public Long getExpirationDate() {
		// Returns 0 when nothing was stored. The primitive long from preferences is boxed into the
		// Long return type.
		return options.getLong(A6_ACTIVATION_DATE, 0L);
	}

	@Override
	public void setExpirationDate(Long value) {
		SharedPreferences.Editor e = options.edit();
		// The Long is unboxed for putLong, so it must not be null.
		e.putLong(A6_ACTIVATION_DATE, value);
		e.apply();
	}
}

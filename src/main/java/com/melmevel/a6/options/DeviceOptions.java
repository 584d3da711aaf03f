/*
 * Declares the per-device settings contract: a block of string constants, then getter and setter
 * pairs for display flags, lock flags, storage volumes, start-up data, user data and statistics
 * panel state. Callers get the single instance from OptionsFactory.getGeraeteEinstellungen, which
 * creates DeviceOptionsImpl on first use. The interface keeps no state of its own, so where each
 * value is stored and whether a setter persists it are decided by that implementation.
 * DeviceOptionsImpl is created with new, so it must implement every method here, and adding a
 * setting means adding its pair in both places.
 */
package com.melmevel.a6.options;

import com.melmevel.datatransfer.CannotCreateVolumeException;
import com.melmevel.datatransfer.FileVolume;
import com.melmevel.datatransfer.VolumeNotMountedException;
import com.melmevel.util.ZSMath;

import java.util.Locale;

public interface DeviceOptions
{
	/**
	 * Interface fields are implicitly public static final, and these are compile-time String
	 * constants, so the Java compiler copies their values into every class that uses them; after
	 * changing a value, recompile all users or they keep comparing against the old string.
	 */
	public static final String OPTION_AUTO_AWAKE = "autoAwake";
	public static final String OPTION_EM_EINGABE_VOR_MP = "optionEMEingabeVorMP";
	public static final String OPTION_AUTO_HIDE_VORWAHL = "optionAutoHideVorwahl";
	public static final String OPTION_AUTO_OBJECT = "optionAutoObjekt";
	public static final String OPTION_AUTO_OPEN_EM_EINGABE = "optionAutoOpenEMEingabe";
	public static final String OPTION_AA_NR_VERTEILZEITEN = "optionAANrVerteilzeiten";
	/**
	 * The three rmenu values use lowercase words joined by underscores rather than the
	 * optionCamelCase form of most others, so the key string cannot be derived from the constant
	 * name.
	 */
	public static final String OPTION_RMENU_BUTTON_IDS = "rmenu_button_ids";
	public static final String OPTION_RMENU_MIN_LG = "rmenu_min_lg";
	public static final String OPTION_RMENU_MAX_LG = "rmenu_max_lg";
	/**
	 * The value does not follow the constant name (optionMeasuredValue here, optionMeasureWithPr
	 * below), so refer to the constant rather than retyping the string.
	 */
	public static final String OPTION_MODIFY_GLEICHZEITIG_MW = "optionMeasuredValue";
	public static final String OPTION_MESSEN_MIT_LG = "optionMeasureWithPr";
	public static final String OPTION_AUTO_DELETE_LG_VORWAHL = "optionAutoDeleteLgVorwahl";
	public static final String OPTION_AUTO_RETURN_ALLOWANCE_TIME = "optionAutoReturnAllowanceTime";
	public static final String OPTION_ZYKLUSTASTE_FUER_ABLAUFSTUDIE = "optionZyklustasteFuerAblaufstudie";
	public static final String OPTION_SELECTION_FEATURE_NAME = "optionSelectionfeatureName";
	public static final String OPTION_SCO_NAME = "optionSCOName";
	public static final String OPTION_OBJECT_NAME = "optionObjectName";
	public static final String OPTION_TIMER_NAME = "optionTimerName";
	public static final String OPTION_TI_TEXT_NAME = "optionTiTextName";
	public static final String OPTION_MULTIPLE_SELECT_TIMERS = "optionMultipleSelectTimers";
	public static final String OPTION_OPEN_TIMER_ASSIGNMENT_PAGE = "optionOpenTimerAssignmentPage";

	//** TECHNOLOGY CONTROL ADDITIONAL FEATURES */
	public boolean isSleepMode();

	/**
	 * This pair and the orientation pair omit public abstract, but interface methods are
	 * implicitly public and abstract, so they behave exactly like the methods declared with those
	 * modifiers below.
	 */
	public void setSleepMode(boolean sleepMode);

	public boolean isLockDeviceOrientation();

	public void setLockDeviceOrientation(boolean lockDeviceOrientation);

	//** TECHNOLOGY CONTROL */
	public abstract String getGeraetebezeichnung();

	//** MEASURE SETTINGS */
	public abstract boolean getLgRunden();

	public abstract void setLgRunden(boolean lgRunden);

	/**
	 * The rounding rule is a plain int with no range given by the interface; which numbers are
	 * valid is settled by the implementation and the code that reads it.
	 */
	public abstract int getLgRundungsRegel();

	public abstract void setLgRundungsRegel(int lgRundungsRegel);

	public abstract boolean isAnzeigeFZeit();

	public abstract void setAnzeigeFZeit(boolean anzeigeFZeit);

	/**
	 * A lock flag kept apart from the display flag it is named after; the interface declares no
	 * link between the two, so any effect the lock has on setAnzeigeFZeit comes from the
	 * implementation or its callers.
	 */
	public abstract boolean isAnzeigeFZeitLocked();

	public abstract void setAnzeigeFZeitLocked(boolean anzeigeFZeitLocked);

	public abstract boolean isVorwahlVisible();

	public abstract void setVorwahlVisible(boolean vorwahlIsVisible);

	public abstract boolean getAutoHideVorwahl();

	public abstract void setAutoHideVorwahl(boolean autoHideVorwahl);

	public abstract boolean getVorwahlExpanded();

	public abstract void setVorwahlExpanded(boolean vorwahlExpanded);

	public abstract boolean isSelectionFeatureListVisible();

	public abstract void setSelectionFeatureListVisible(boolean listVisible);

	public abstract boolean getSelektionsMerkmaleExpanded();

	public abstract void setSelektionsMerkmaleExpanded(boolean selMerkExpanded);

	public abstract boolean isUhrenListeVisible();

	public abstract void setUhrenListeVisible(boolean uhrenListeVisible);

	public abstract boolean getStatusVisible();

	public abstract void setStatusVisible(boolean statusIsVisible);

	public abstract boolean getMWStatusExpanded();

	public abstract void setMWStatusExpanded(boolean mwStatusExpanded);

	//** RESULT INDICATION */
    public abstract boolean isAktivenMesswertVisible();

    public abstract void setAktivenMesswertVisible(boolean aktivenMesswertVisible);

	public abstract boolean isDisplayWCELongtext();

	public abstract void setDisplayWCELongtext(boolean displayWCELongtext);

    public abstract boolean isIndentWCELongtext();

    public abstract void setIndentWCELongtext(boolean indentWCELongtext);

    public abstract boolean isDisplaySPercent();

    public abstract void setDisplaySPercent(boolean displaySPercent);

    public abstract boolean isDisplayNTick();

    public abstract void setDisplayNTick(boolean displayNTick);

    public abstract boolean isDisplayEpsilon();

    public abstract void setDisplayEpsilon(boolean displayEpsilon);

    public abstract boolean getUhrenExpanded();

    public abstract void setUhrenExpanded(boolean uhrenExpanded);

    public abstract boolean getTiTextenExpanded();

    public abstract void setTiTextenExpanded(boolean tiTextenExpanded);

    public abstract boolean getAnzeigeKleinN();

    public abstract void setAnzeigeKleinN(boolean anzeigeKleinN);

	//** LOCALE */
	public abstract Locale getLanguage();

	public abstract void setLanguage(Locale language);

	//** LOCKED */
	public abstract boolean isNsLocked();

	/**
	 * Several lock flags in this group share a name stem with a value in StudieOptions (Ns, Alpha,
	 * LgVorwaerts, ZielEpsilon, Zeiteinheit, PrForMaterial, PrForMachine,
	 * ResultByReferenceQuantity, NewWCECyclic, StatisticsWithPr). The flag is a device setting
	 * while the value is a study setting, and neither interface declares a link, so honouring a
	 * lock is up to the code that edits the value.
	 */
	public abstract void setNsLocked(boolean nsLocked);

	public abstract boolean isLgVergabeLocked();

	public abstract void setLgVergabeLocked(boolean lgVergabeLocked);

	public abstract boolean isLgRegelLocked();

	public abstract void setLgRegelLocked(boolean lgRegelLocked);

	public abstract boolean isLgRundenLocked();

	public abstract void setLgRundenLocked(boolean lgRundenLocked);

	public abstract boolean isLgVorwaertsLocked();

	public abstract void setLgVorwaertsLocked(boolean lgVorwaertsLocked);

	public abstract boolean isAlphaLocked();

	public abstract void setAlphaLocked(boolean alphaLocked);

	public abstract boolean isLgMitteLocked();

	public abstract void setLgMitteLocked(boolean lgMitteLocked);

	public abstract boolean isZielEpsilonLocked();

	public abstract void setZielEpsilonLocked(boolean zielEpsilonLocked);

	public abstract boolean isZeiteinheitLocked();

	public abstract void setZeiteinheitLocked(boolean zeiteinheitLocked);

	public abstract boolean isPrForMaterialLocked();

	public abstract void setPrForMaterialLocked(boolean prForMaterialLocked);

	public abstract boolean isPrForMachineLocked();

	public abstract void setPrForMachineLocked(boolean prForMachineLocked);

	public abstract boolean isResultByReferenceQuantityLocked();

	public abstract void setResultByReferenceQuantityLocked(boolean resultByReferenceQuantityLocked);

	public abstract boolean isNewWCECyclicLocked();

	public abstract void setNewWCECyclicLocked(boolean newWCECyclicLocked);

	public abstract boolean isStatisticsWithPrLocked();

	public abstract void setStatisticsWithPrLocked(boolean statisticsWithPrLocked);

	//** DATABASE */
	public abstract FileVolume getSystemVolume() throws CannotCreateVolumeException;

	/**
	 * Unlike getSystemVolume and getDatabaseVolume, the two SD card accessors also declare
	 * VolumeNotMountedException, so callers must handle an absent card as well as a failure to
	 * create the volume.
	 */
	public abstract FileVolume getTmpVolumeOnSDCard() throws VolumeNotMountedException, CannotCreateVolumeException;

	public abstract FileVolume getDatabaseVolume() throws CannotCreateVolumeException;

	public abstract FileVolume getSDCardVolume() throws VolumeNotMountedException, CannotCreateVolumeException;

	public abstract boolean isLoaderRunning();

	public abstract void setLoaderRunning(boolean loaderRunning);

	public abstract String getPathForSDCardVolume(FileVolume volume);

	public abstract String getUriOfStorageDirectory();

	public abstract void setUriOfStorageDirectory(String dir);

	public abstract boolean isSdCardMounted();

	/**
	 * Reports its outcome as a boolean and can still throw CannotCreateVolumeException, so callers
	 * need both a false-result path and an exception path.
	 */
	public abstract boolean initializeSDCard() throws CannotCreateVolumeException;

	public abstract boolean isFirstStart();

	public abstract void setFirstStart(boolean firstStart);

	/**
	 * Declared with the boxed Long, so a null result is allowed by the type; unboxing it straight
	 * into a long would throw NullPointerException.
	 */
	public abstract Long getExpirationDate();

	public abstract void setExpirationDate(Long expirationDate);

	//** CALLING A6 */
	public abstract void setUser(String userName, int userRole);

	//** OPTIONS */
	public abstract int getFeedback();

	public abstract void setFeedback(int feedback);

	public abstract int getAANrVerteilzeiten();

	public abstract void setAANrVerteilzeiten(int aaNrVerteilzeiten);

	public abstract int[] getRMenuButtonIDs();

	/**
	 * The interface does not say whether arrays are copied on either side, so treat the returned
	 * array as read-only and pass a fresh array to the setter.
	 */
	public abstract void setRMenuButtonIDs(int[] buttonIDs);

	public abstract boolean isLgRueckfragen();

	public abstract void setLgRueckfragen(boolean lgRueckfragen);

	/**
	 * Returns both limits in one short array while the setters take them separately; the element
	 * order is set by the implementation, so check it before indexing.
	 */
	public abstract short[] getRMenuMinMaxLg();

	public abstract void setRMenuMinMaxLg(short rMenuMinLg, short rMenuMaxLg);

	/**
	 * No check that the minimum stays at or below the maximum is declared here; setRMenuMinMaxLg
	 * updates both limits in one call.
	 */
	public abstract void setRMenuMinLg(short rMenuMinLg);

	public abstract void setRMenuMaxLg(short rMenuMaxLg);

	public abstract boolean isTimerName();

	public abstract void setTimerName(boolean timerName);

	public abstract boolean isTiTextName();

	public abstract void setTiTextName(boolean timerName);

	public abstract boolean isAutoDeleteLgVorwahl();

	public abstract void setAutoDeleteLgVorwahl(boolean autoDeleteLgVorwahl);

	public abstract boolean isAutoReturnAllowanceTime();

	public abstract void setAutoReturnAllowanceTime(boolean autoReturnAllowanceTime);

	public abstract boolean isOpenUhrenZuordnung();

	public abstract void setOpenUhrenZuordnung(boolean openUhrenZuordnung);

	public abstract boolean isAutoObjekt();

	public abstract void setAutoObjekt(boolean autoObjekt);

	public abstract boolean isAutoOpenEMEingabe();

	public abstract void setAutoOpenEMEingabe(boolean autoOpenEMEingabe);

	public abstract boolean isEMEingabeVorMP();

	public abstract void setEMEingabeVorMP(boolean emEingabeVorMP);

	/**
	 * The SCO and object name flags are declared crosswise, getter of one beside setter of the
	 * other, so pair them by name rather than by position.
	 */
	public abstract boolean isObjectName();

	public abstract void setSCOName(boolean scoName);

	public abstract boolean isSCOName();

	public abstract void setObjectName(boolean objectName);

	public abstract boolean isModifyGleizeitigeMW();

	public abstract void setModifyGleizeitigeMW(boolean modifyGleizeitigeMW);

	public abstract boolean isMessenMitLg();

	public abstract void setMessenMitLg(boolean messenMitLg);

	public abstract boolean isAutoAwake();

	public abstract void setAutoAwake(boolean autoAwake);

	public abstract boolean isLgVorMesspunkt();

	public abstract void setLgVorMesspunkt(boolean lgVorMesspunkt);

	public abstract boolean isSelectionfeatureName();

	public abstract void setSelectionfeatureName(boolean selectionFeatureName);

	public abstract boolean isMultipleSelectTimers();

	public abstract void setMultipleSelectTimers(boolean multipleSelectTimers);

	public abstract void setAAHeight(int height);

	public abstract int getAAHeight();

	public abstract ZSMath.LgCalc getLgCalc();

	public abstract void setLgCalc(ZSMath.LgCalc lgCalc);

	public abstract int getRMenuButtonHeight();

	public abstract void setRMenuButtonHeight(int height);

	public abstract boolean getZyklustasteFuerAblaufstudie();

	public abstract void setZyklustasteFuerAblaufstudie(boolean zyklustaste);

	//** USER */
	public abstract String getLastUser();

	/**
	 * Name and role can also be set together through setUser(String, int) above; the interface
	 * does not say whether that call updates these same values.
	 */
	public abstract void setLastUser(String lastUser);

	public abstract int getUserRole();

	public abstract void setUserRole(int rolle);

	//** STATISTIK */
	public abstract boolean isStatistikExpanded();

	public abstract void setStatistikExpanded(boolean statistikExpanded);

	public abstract boolean isStatistikMaschineVisible();

	public abstract void setStatistikMaschineVisible(boolean statistikMaschineVisible);

	public abstract boolean isStatistikMaterialVisible();

	public abstract void setStatistikMaterialVisible(boolean statistikMaterialVisible);

	public abstract boolean isStatistikMenschVisible();

	public abstract void setStatistikMenschVisible(boolean statistikMenschVisible);

	public abstract boolean isStatistikMachineExpanded();

	public abstract void setStatistikMachineExpanded(boolean statistikMaschineExpanded);

	public abstract boolean isStatistikMaterialExpanded();

	public abstract void setStatistikMaterialExpanded(boolean statistikMaterialExpanded);

	public abstract boolean getRegressionObjekteExpanded();

	public abstract void setRegressionObjekteExpanded(boolean regressionObjekteExpanded);
}

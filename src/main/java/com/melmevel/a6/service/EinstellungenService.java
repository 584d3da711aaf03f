/*
 * Gives the rest of the app one service object, implementing TCCOptionsService, for both
 * device-level and study-level settings. Each value is read from or written to the DeviceOptions
 * or StudieOptions object that OptionsFactory returns at the moment of the call, through one of
 * two private helpers. This class has no fields, so it keeps no state and needs no particular
 * order of calls. Study values such as time unit, alpha, target epsilon, time category names,
 * allowances and switches go to StudieOptions. Display, UI layout, user, rounding and most lock
 * flags go to DeviceOptions. Only the updating-type selectors, the updating-type map and the time
 * category name array do more than forward a single call.
 */
package com.melmevel.a6.service;

import com.melmevel.a6.options.DeviceOptions;
import com.melmevel.a6.options.OptionsFactory;
import com.melmevel.a6.options.StudieOptions;
import com.melmevel.datatransfer.CannotCreateVolumeException;
import com.melmevel.datatransfer.FileVolume;
import com.melmevel.datatransfer.VolumeNotMountedException;
import com.melmevel.util.MelmevelZeiteinheit;
import com.melmevel.util.ZSMath;
import com.melmevel.util.ZeitartKategorie;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Boundary Object for Settings. The real Settings are implemented in {@code com.melmevel.a6.options} package.
 *
 */
public class EinstellungenService
        implements TCCOptionsService {

    /**
     * Private Method. Returns the device settings from the options factory.
     */
    private DeviceOptions getGeraeteEinstellungen() {
        // The device options are fetched again on every call and never cached in a field, so if
        // the factory hands out a different object later, the next accessor call works on that
        // one.
        return OptionsFactory.getGeraeteEinstellungen();
    }

    /**
     * Private Method. Returns the study settings from the options factory.
     */
    private StudieOptions getStudieEinstellungen() {
        // Same lookup pattern as the device helper: no reference is kept, so each study setting
        // read or write goes through the factory again.
        return OptionsFactory.getStudieEinstellungen();
    }

    /**
     * The only method here that declares checked exceptions. It passes both volume exceptions on
     * to the caller unchanged rather than handling or wrapping them.
     */
    public FileVolume getSDCardVolume()
            throws VolumeNotMountedException, CannotCreateVolumeException {
        return getGeraeteEinstellungen().getSDCardVolume();
    }

    /**
     * Lets a caller query the mount state without having to handle the checked exceptions that
     * getSDCardVolume declares.
     */
    public boolean isSdCardMounted() {
        return getGeraeteEinstellungen().isSdCardMounted();
    }

    public boolean isLgRueckfragen() {
        return getGeraeteEinstellungen().isLgRueckfragen();
    }

    public void setLgRueckfragen(final boolean value) {
        getGeraeteEinstellungen().setLgRueckfragen(value);
    }

    /**
     * The public name uses a get prefix while the underlying accessor uses is. Several pairs in
     * this class differ like this, so a rename on either side has to be matched by hand.
     */
    public boolean getAnzeigeFZeit() {
        return getGeraeteEinstellungen().isAnzeigeFZeit();
    }

    public void setAnzeigeFZeit(final boolean value) {
        getGeraeteEinstellungen().setAnzeigeFZeit(value);
    }

    public boolean getAnzeigeKleinN() {
        return getGeraeteEinstellungen().getAnzeigeKleinN();
    }

    public void setAnzeigeKleinN(final boolean value) {
        getGeraeteEinstellungen().setAnzeigeKleinN(value);
    }

    public boolean getLgVorMesspunkt() {
        return getGeraeteEinstellungen().isLgVorMesspunkt();
    }

    public void setLgVorMesspunkt(final boolean value) {
        getGeraeteEinstellungen().setLgVorMesspunkt(value);
    }

    public int getAAHeight() {
        return getGeraeteEinstellungen().getAAHeight();
    }

    public void setAAHeight(final int value) {
        getGeraeteEinstellungen().setAAHeight(value);
    }

    /**
     * The button IDs travel as a plain int array in both directions, with no length or content
     * check in this class.
     */
    public int[] getRMenuButtonIDs() {
        return getGeraeteEinstellungen().getRMenuButtonIDs();
    }

    public void setRMenuButtonIDs(final int[] value) {
        getGeraeteEinstellungen().setRMenuButtonIDs(value);
    }

    public int getRMenuButtonHeight() {
        return getGeraeteEinstellungen().getRMenuButtonHeight();
    }

    public void setRMenuButtonHeight(final int height) {
        getGeraeteEinstellungen().setRMenuButtonHeight(height);
    }

    /**
     * Min and max are read together as one short array. They can be written separately with the
     * next two setters or together with setRMenuMinMaxLg, and all three forward straight to the
     * device options.
     */
    public short[] getRMenuMinMaxLg() {
        return getGeraeteEinstellungen().getRMenuMinMaxLg();
    }

    public void setRMenuMinLg(final short minLg) {
        getGeraeteEinstellungen().setRMenuMinLg(minLg);
    }

    public void setRMenuMaxLg(final short maxLg) {
        getGeraeteEinstellungen().setRMenuMaxLg(maxLg);
    }

    /**
     * Sets both bounds in a single call. This class does not check whether minLg is below maxLg.
     */
    public void setRMenuMinMaxLg(final short minLg, final short maxLg) {
        getGeraeteEinstellungen().setRMenuMinMaxLg(minLg, maxLg);
    }

    /**
     * The time unit for recording belongs to the study settings, not the device settings. The lock
     * flag for it, isZeiteinheitLocked, is kept in the device settings.
     */
    public MelmevelZeiteinheit getZeiteinheitErfassung() {
        return getStudieEinstellungen().getZeiteinheitErfassung();
    }

    public void setZeiteinheitErfassung(final MelmevelZeiteinheit value) {
        getStudieEinstellungen().setZeiteinheitErfassung(value);
    }

    /**
     * The boolean getter is exposed with an is prefix here, while the study options use
     * getLgVorwaerts.
     */
    public boolean isLgVorwaerts() {
        return getStudieEinstellungen().getLgVorwaerts();
    }

    public void setLgVorwaerts(final boolean value) {
        getStudieEinstellungen().setLgVorwaerts(value);
    }

    public boolean getIgnoreRQBracket() {
        return getStudieEinstellungen().getIgnoreRQBracket();
    }

    public void setIgnoreRQBracket(final boolean value) {
        getStudieEinstellungen().setIgnoreRQBracket(value);
    }

    /**
     * Alpha and the target epsilon are passed as raw doubles. This class does no range check, so
     * any value accepted by the study options is stored as given.
     */
    public double getAlpha() {
        return getStudieEinstellungen().getAlpha();
    }

    public void setAlpha(final double value) {
        getStudieEinstellungen().setAlpha(value);
    }

    public double getZielEpsilon() {
        return getStudieEinstellungen().getZielEpsilon();
    }

    public void setZielEpsilon(final double value) {
        getStudieEinstellungen().setZielEpsilon(value);
    }

    public int getNs() {
        return getStudieEinstellungen().getNs();
    }

    public void setNs(final int value) {
        getStudieEinstellungen().setNs(value);
    }

    public int getSelectionFeatureCount() {
        return getStudieEinstellungen().getSelectionFeatureCount();
    }

    public void setSelectionFeatureCount(final int value) {
        getStudieEinstellungen().setSelectionFeatureCount(value);
    }

    public boolean getNewWCECyclic() {
        return getStudieEinstellungen().getNewWCECyclic();
    }

    public void setNewWCECyclic(final boolean value) {
        getStudieEinstellungen().setNewWCECyclic(value);
    }

    public boolean isResultByReferenceQuantity() {
        return getStudieEinstellungen().isResultByReferenceQuantity();
    }

    public void setResultByReferenceQuantity(final boolean value) {
        getStudieEinstellungen().setResultByReferenceQuantity(value);
    }

    public boolean isEpsilonLeveling() {
        return getStudieEinstellungen().getEpsilonLeveling();
    }

    public void setEpsilonLeveling(final boolean value) {
        getStudieEinstellungen().setEpsilonLeveling(value);
    }

    /**
     * The epsilon leveling TC is passed as a String, exactly as given, including null.
     */
    public String getEpsilonLevelingTC() {
        return getStudieEinstellungen().getEpsilonLevelingTC();
    }

    public void setEpsilonLevelingTC(final String value) {
        getStudieEinstellungen().setEpsilonLevelingTC(value);
    }

    public boolean isEpsilonLevelingWCE() {
        return getStudieEinstellungen().getEpsilonLevelingWCE();
    }

    public void setEpsilonLevelingWCE(final boolean value) {
        getStudieEinstellungen().setEpsilonLevelingWCE(value);
    }

    public boolean isCappKnowledgeMode() {
        return getStudieEinstellungen().isCappKnowledgeMode();
    }

    public void setCappKnowledgeMode(final boolean value) {
        getStudieEinstellungen().setCappKnowledgeMode(value);
    }

    /**
     * The knowledge mode length is a short, so callers working with int values must narrow them
     * before calling the setter.
     */
    public short getCappKnowledgeModeLength() {
        return getStudieEinstellungen().getCappKnowledgeModeLength();
    }

    public void setCappKnowledgeModeLength(final short value) {
        getStudieEinstellungen().setCappKnowledgeModeLength(value);
    }

    public boolean isStatisticsWithPr() {
        return getStudieEinstellungen().getStatisticsWithPr();
    }

    public void setStatisticsWithPr(final boolean value) {
        getStudieEinstellungen().setStatisticsWithPr(value);
    }

    public boolean isPrForMachine() {
        return getStudieEinstellungen().getPrForMachine();
    }

    public void setPrForMachine(final boolean value) {
        getStudieEinstellungen().setPrForMachine(value);
    }

    public boolean isPrForMaterial() {
        return getStudieEinstellungen().getPrForMaterial();
    }

    public void setPrForMaterial(final boolean value) {
        getStudieEinstellungen().setPrForMaterial(value);
    }

    /**
     * Package-private. It builds a new HashMap on each call, with keys 0 to 4 standing for the
     * person, machine, material, selection feature and object updating types. The codes here start
     * at 0, while getUpdatingUhrType starts at 1: key 0 here is person, but type 1 is person
     * there. Putting values into the returned map does not call any setter, so changes made to it
     * are not stored.
     */
    Map<Integer, Integer> getFortschreibungen() {
        Map<Integer, Integer> fortschreibungen = new HashMap<>();
        // Each entry fetches the study options again rather than reusing a local reference, so
        // five factory lookups happen per call.
        fortschreibungen.put(0, getStudieEinstellungen().getUpdatingPersonType());
        fortschreibungen.put(1, getStudieEinstellungen().getUpdatingMachineType());
        fortschreibungen.put(2, getStudieEinstellungen().getUpdatingMaterialType());
        fortschreibungen.put(3, getStudieEinstellungen().getUpdatingSelectionFeatureType());
        fortschreibungen.put(4, getStudieEinstellungen().getUpdatingObjectType());
        return fortschreibungen;
    }

    /**
     * Maps a type code to one of three updating types: 1 is person, 2 is machine, 3 is material.
     * Selection feature and object types cannot be reached this way.
     */
    public int getUpdatingUhrType(int type) {
        switch (type) {
            case 1:
                return getUpdatingPersonType();
            case 2:
                return getUpdatingMachineType();
            case 3:
                return getUpdatingMaterialType();
        }
        // Any other code, including 0 and negative values, falls back to the person type. For
        // example, getUpdatingUhrType(4) returns the same value as getUpdatingPersonType().
        return getUpdatingPersonType();
    }

    /**
     * Uses the same 1, 2 and 3 codes as the getter, but has no fallback. A code outside 1 to 3
     * writes nothing. For example, setUpdatingUhrType(0, 5) leaves every type unchanged, while
     * getUpdatingUhrType(0) still reports the person value.
     */
    public void setUpdatingUhrType(int type, int value) {
        switch (type) {
            case 1:
                setUpdatingPersonType(value);
                break;
            case 2:
                setUpdatingMachineType(value);
                break;
            case 3:
                setUpdatingMaterialType(value);
                break;
        }
    }

    /**
     * Reached directly and also through getUpdatingUhrType for codes 1 and the fallback.
     * getFortschreibungen reads the study options itself instead of calling this method.
     */
    public int getUpdatingPersonType() {
        return getStudieEinstellungen().getUpdatingPersonType();
    }

    public void setUpdatingPersonType(int value) {
        getStudieEinstellungen().setUpdatingPersonType(value);
    }

    public int getUpdatingMachineType() {
        return getStudieEinstellungen().getUpdatingMachineType();
    }

    public void setUpdatingMachineType(int value) {
        getStudieEinstellungen().setUpdatingMachineType(value);
    }

    public int getUpdatingMaterialType() {
        return getStudieEinstellungen().getUpdatingMaterialType();
    }

    public void setUpdatingMaterialType(int value) {
        getStudieEinstellungen().setUpdatingMaterialType(value);
    }

    /**
     * The selection feature and object updating types are only reachable through their own
     * accessors and through getFortschreibungen, not through the numeric selector methods.
     */
    public int getUpdatingSelectionFeatureType() {
        return getStudieEinstellungen().getUpdatingSelectionFeatureType();
    }

    public void setUpdatingSelectionFeatureType(int value) {
        getStudieEinstellungen().setUpdatingSelectionFeatureType(value);
    }

    public int getUpdatingObjectType() {
        return getStudieEinstellungen().getUpdatingObjectType();
    }

    public void setUpdatingObjectType(int value) {
        getStudieEinstellungen().setUpdatingObjectType(value);
    }

    /**
     * Returns a new array of LENGTH slots. Each category taken from TIME_CATEGORIES is stored at
     * the position asIndex gives for it, not at the loop index i. The array's order therefore
     * follows asIndex. It assumes TIME_CATEGORIES has at least LENGTH entries and that asIndex
     * yields 0 to LENGTH-1, otherwise ArrayIndexOutOfBoundsException is thrown. Any slot that no
     * category maps to stays null.
     */
    public String[] getTCCNames() {
        String[] tccNames = new String[ZeitartKategorie.LENGTH];
        for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
            int category = ZeitartKategorie.TIME_CATEGORIES[i];
            // Goes through the public getTCCName, so each category costs one study options lookup.
            tccNames[ZeitartKategorie.asIndex(category)] = getTCCName(category);
        }
        return tccNames;
    }

    /**
     * Implements the TCCOptionsService lookup. The category code is passed through unchanged.
     */
    @Override
    public String getTCCName(final int type) {
        return getStudieEinstellungen().getTCCName(type);
    }

    public void setTCCName(final int type, final String value) {
        getStudieEinstellungen().setTCCName(type, value);
    }

    /**
     * The no-argument overload returns every allowance map as one List. The int overload further
     * down returns a single map for one type. Both come straight from the study options.
     */
    public List<Map<String, Double>> getAllowanceValues() {
        return getStudieEinstellungen().getAllowanceValues();
    }

    /**
     * Allowance values are addressed by a type code plus a string name. Here the name parameter is
     * called value, but it is the name, not the allowance.
     */
    @Override
    public double getAllowanceValue(final int type, final String value) {
        return getStudieEinstellungen().getAllowanceValue(type, value);
    }

    public void setAllowanceValue(final int type, final String name, final double value) {
        getStudieEinstellungen().setAllowanceValue(type, name, value);
    }

    public Map<String, Double> getAllowanceValues(final int type) {
        return getStudieEinstellungen().getAllowanceValues(type);
    }

    /**
     * Passes a whole map for one type to the study options. What happens to existing entries is
     * decided there, not here.
     */
    public void setAllowanceValues(final int type, final Map<String, Double> value) {
        getStudieEinstellungen().setAllowanceValues(type, value);
    }

    public List<Map<String, Boolean>> getSwitchValues() {
        return getStudieEinstellungen().getSwitchValues();
    }

    /**
     * Switches are addressed by type code and name, like allowances, but hold booleans. Both the
     * getter and setter implement TCCOptionsService.
     */
    @Override
    public boolean getSwitchValue(final int type, final String name) {
        return getStudieEinstellungen().getSwitchValue(type, name);
    }

    @Override
    public void setSwitchValue(final int type, final String name, final boolean value) {
        getStudieEinstellungen().setSwitchValue(type, name, value);
    }

    /**
     * Category and allowance locks are stored in the study settings. The per-parameter locks
     * further down, such as isAlphaLocked, are stored in the device settings.
     */
    public boolean isTCCLocked(final int type) {
        return getStudieEinstellungen().isTCCLocked(type);
    }

    public void setTCCLocked(final int type, final boolean value) {
        getStudieEinstellungen().setTCCLocked(type, value);
    }

    public boolean isAllowanceLocked(final int type) {
        return getStudieEinstellungen().isAllowanceLocked(type);
    }

    public void setAllowanceLocked(final int type, final boolean value) {
        getStudieEinstellungen().setAllowanceLocked(type, value);
    }

    /**
     * The feedback mode is an int code, stored as given.
     */
    public int getFeedback() {
        return getGeraeteEinstellungen().getFeedback();
    }

    public void setFeedback(final int value) {
        getGeraeteEinstellungen().setFeedback(value);
    }

    /**
     * The first-start flag is held in the device options, so it is per device rather than per
     * study.
     */
    public boolean isFirstStart() {
        return getGeraeteEinstellungen().isFirstStart();
    }

    public void setFirstStart(final boolean value) {
        getGeraeteEinstellungen().setFirstStart(value);
    }

    /**
     * The expanded flags from here on record which UI sections are open. All of them are device
     * settings.
     */
    public boolean isStatistikExpanded() {
        return getGeraeteEinstellungen().isStatistikExpanded();
    }

    public void setStatistikExpanded(final boolean value) {
        getGeraeteEinstellungen().setStatistikExpanded(value);
    }

    public boolean isStatistikMachineExpanded() {
        return getGeraeteEinstellungen().isStatistikMachineExpanded();
    }

    public void setStatistikMachineExpanded(final boolean value) {
        getGeraeteEinstellungen().setStatistikMachineExpanded(value);
    }

    public boolean isStatistikMaterialExpanded() {
        return getGeraeteEinstellungen().isStatistikMaterialExpanded();
    }

    public void setStatistikMaterialExpanded(final boolean value) {
        getGeraeteEinstellungen().setStatistikMaterialExpanded(value);
    }

    /**
     * The underlying accessor is getUhrenExpanded. The same get/is mismatch applies to the
     * following expanded flags.
     */
    public boolean isUhrenExpanded() {
        return getGeraeteEinstellungen().getUhrenExpanded();
    }

    public void setUhrenExpanded(final boolean value) {
        getGeraeteEinstellungen().setUhrenExpanded(value);
    }

    public boolean isTiTextenExpanded() {
        return getGeraeteEinstellungen().getTiTextenExpanded();
    }

    public void setTiTextenExpanded(final boolean value) {
        getGeraeteEinstellungen().setTiTextenExpanded(value);
    }

    public boolean isRegressionObjekteExpanded() {
        return getGeraeteEinstellungen().getRegressionObjekteExpanded();
    }

    public void setRegressionObjekteExpanded(final boolean value) {
        getGeraeteEinstellungen().setRegressionObjekteExpanded(value);
    }

    public boolean isSelektionsMerkmaleExpanded() {
        return getGeraeteEinstellungen().getSelektionsMerkmaleExpanded();
    }

    public void setSelektionsMerkmaleExpanded(final boolean value) {
        getGeraeteEinstellungen().setSelektionsMerkmaleExpanded(value);
    }

    public boolean isMWStatusExpanded() {
        return getGeraeteEinstellungen().getMWStatusExpanded();
    }

    public void setMWStatusExpanded(final boolean value) {
        getGeraeteEinstellungen().setMWStatusExpanded(value);
    }

    public boolean isVorwahlExpanded() {
        return getGeraeteEinstellungen().getVorwahlExpanded();
    }

    public void setVorwahlExpanded(final boolean value) {
        getGeraeteEinstellungen().setVorwahlExpanded(value);
    }

    /**
     * The language is passed as a Locale object, not a language code string.
     */
    public Locale getLanguage() {
        return getGeraeteEinstellungen().getLanguage();
    }

    public void setLanguage(final Locale value) {
        getGeraeteEinstellungen().setLanguage(value);
    }

    /**
     * Read-only through this class: there is no matching setter for the device name.
     */
    public String getGeraetebezeichnung() {
        return getGeraeteEinstellungen().getGeraetebezeichnung();
    }

    /**
     * The loader running flag lives in the device options, so any code holding this service can
     * read or change it.
     */
    public boolean isLoaderRunning() {
        return getGeraeteEinstellungen().isLoaderRunning();
    }

    public void setLoaderRunning(final boolean value) {
        getGeraeteEinstellungen().setLoaderRunning(value);
    }

    /**
     * The calculation mode is the nested ZSMath.LgCalc type and is forwarded as is.
     */
    public ZSMath.LgCalc getLgCalc() {
        return getGeraeteEinstellungen().getLgCalc();
    }

    public void setLgCalc(final ZSMath.LgCalc value) {
        getGeraeteEinstellungen().setLgCalc(value);
    }

    /**
     * Whether to round and which rounding rule to use are two separate settings. The rule is an
     * int code stored as given. Each also has its own lock flag further down.
     */
    public boolean isLgRunden() {
        return getGeraeteEinstellungen().getLgRunden();
    }

    public void setLgRunden(final boolean value) {
        getGeraeteEinstellungen().setLgRunden(value);
    }

    public int getLgRundungsRegel() {
        return getGeraeteEinstellungen().getLgRundungsRegel();
    }

    public void setLgRundungsRegel(final int value) {
        getGeraeteEinstellungen().setLgRundungsRegel(value);
    }

    /**
     * The wake, orientation and sleep flags are device behaviour switches and are forwarded
     * unchanged.
     */
    public boolean isAutoAwake() {
        return getGeraeteEinstellungen().isAutoAwake();
    }

    public void setAutoAwake(final boolean value) {
        getGeraeteEinstellungen().setAutoAwake(value);
    }

    public boolean isLockDeviceOrientation() {
        return getGeraeteEinstellungen().isLockDeviceOrientation();
    }

    public void setLockDeviceOrientation(final boolean value) {
        getGeraeteEinstellungen().setLockDeviceOrientation(value);
    }

    public boolean isSleepMode() {
        return getGeraeteEinstellungen().isSleepMode();
    }

    public void setSleepMode(final boolean value) {
        getGeraeteEinstellungen().setSleepMode(value);
    }

    /**
     * The display flags from here down are all device settings. None of them affect the study
     * options.
     */
    public boolean isDisplayWCELongtext() {
        return getGeraeteEinstellungen().isDisplayWCELongtext();
    }

    public void setDisplayWCELongtext(final boolean value) {
        getGeraeteEinstellungen().setDisplayWCELongtext(value);
    }

    public boolean isIndentWCELongtext() {
        return getGeraeteEinstellungen().isIndentWCELongtext();
    }

    public void setIndentWCELongtext(final boolean value) {
        getGeraeteEinstellungen().setIndentWCELongtext(value);
    }

    public boolean isDisplayEpsilon() {
        return getGeraeteEinstellungen().isDisplayEpsilon();
    }

    public void setDisplayEpsilon(final boolean value) {
        getGeraeteEinstellungen().setDisplayEpsilon(value);
    }

    public boolean isDisplayNTick() {
        return getGeraeteEinstellungen().isDisplayNTick();
    }

    public void setDisplayNTick(final boolean value) {
        getGeraeteEinstellungen().setDisplayNTick(value);
    }

    public boolean isDisplaySPercent() {
        return getGeraeteEinstellungen().isDisplaySPercent();
    }

    public void setDisplaySPercent(final boolean value) {
        getGeraeteEinstellungen().setDisplaySPercent(value);
    }

    /**
     * The public is prefix again maps onto an underlying get accessor.
     */
    public boolean isAutoHideVorwahl() {
        return getGeraeteEinstellungen().getAutoHideVorwahl();
    }

    public void setAutoHideVorwahl(final boolean value) {
        getGeraeteEinstellungen().setAutoHideVorwahl(value);
    }

    public boolean isAutoDeleteLgVorwahl() {
        return getGeraeteEinstellungen().isAutoDeleteLgVorwahl();
    }

    public void setAutoDeleteLgVorwahl(final boolean value) {
        getGeraeteEinstellungen().setAutoDeleteLgVorwahl(value);
    }

    public boolean isMessenMitLg() {
        return getGeraeteEinstellungen().isMessenMitLg();
    }

    public void setMessenMitLg(final boolean value) {
        getGeraeteEinstellungen().setMessenMitLg(value);
    }

    public boolean isZyklustasteFuerAblaufstudie() {
        return getGeraeteEinstellungen().getZyklustasteFuerAblaufstudie();
    }

    public void setZyklustasteFuerAblaufstudie(final boolean value) {
        getGeraeteEinstellungen().setZyklustasteFuerAblaufstudie(value);
    }

    public boolean isModifyGleizeitigeMW() {
        return getGeraeteEinstellungen().isModifyGleizeitigeMW();
    }

    public void setModifyGleizeitigeMW(final boolean value) {
        getGeraeteEinstellungen().setModifyGleizeitigeMW(value);
    }

    /**
     * The number of allowance times is an int stored without a range check here.
     */
    public int getAANrVerteilzeiten() {
        return getGeraeteEinstellungen().getAANrVerteilzeiten();
    }

    public void setAANrVerteilzeiten(final int value) {
        getGeraeteEinstellungen().setAANrVerteilzeiten(value);
    }

    public boolean isAutoReturnAllowanceTime() {
        return getGeraeteEinstellungen().isAutoReturnAllowanceTime();
    }

    public void setAutoReturnAllowanceTime(final boolean value) {
        getGeraeteEinstellungen().setAutoReturnAllowanceTime(value);
    }

    public boolean isMultipleSelectTimers() {
        return getGeraeteEinstellungen().isMultipleSelectTimers();
    }

    public void setMultipleSelectTimers(final boolean value) {
        getGeraeteEinstellungen().setMultipleSelectTimers(value);
    }

    public boolean isOpenUhrenZuordnung() {
        return getGeraeteEinstellungen().isOpenUhrenZuordnung();
    }

    public void setOpenUhrenZuordnung(final boolean value) {
        getGeraeteEinstellungen().setOpenUhrenZuordnung(value);
    }

    public boolean isAutoObjekt() {
        return getGeraeteEinstellungen().isAutoObjekt();
    }

    public void setAutoObjekt(final boolean value) {
        getGeraeteEinstellungen().setAutoObjekt(value);
    }

    public boolean isAutoOpenEMEingabe() {
        return getGeraeteEinstellungen().isAutoOpenEMEingabe();
    }

    public void setAutoOpenEMEingabe(final boolean value) {
        getGeraeteEinstellungen().setAutoOpenEMEingabe(value);
    }

    public boolean isEMEingabeVorMP() {
        return getGeraeteEinstellungen().isEMEingabeVorMP();
    }

    public void setEMEingabeVorMP(final boolean value) {
        getGeraeteEinstellungen().setEMEingabeVorMP(value);
    }

    /**
     * The naming flags from here to setSCOName are separate booleans, one per element kind.
     */
    public boolean isTimerName() {
        return getGeraeteEinstellungen().isTimerName();
    }

    public void setTimerName(final boolean value) {
        getGeraeteEinstellungen().setTimerName(value);
    }

    public boolean isSelectionfeatureName() {
        return getGeraeteEinstellungen().isSelectionfeatureName();
    }

    public void setSelectionfeatureName(final boolean value) {
        getGeraeteEinstellungen().setSelectionfeatureName(value);
    }

    public boolean isObjectName() {
        return getGeraeteEinstellungen().isObjectName();
    }

    public void setObjectName(final boolean value) {
        getGeraeteEinstellungen().setObjectName(value);
    }

    public boolean isTiTextName() {
        return getGeraeteEinstellungen().isTiTextName();
    }

    public void setTiTextName(final boolean value) {
        getGeraeteEinstellungen().setTiTextName(value);
    }

    public boolean isSCOName() {
        return getGeraeteEinstellungen().isSCOName();
    }

    public void setSCOName(final boolean value) {
        getGeraeteEinstellungen().setSCOName(value);
    }

    /**
     * The underlying accessor is getStatusVisible. The other visibility flags below use is
     * accessors.
     */
    public boolean isStatusVisible() {
        return getGeraeteEinstellungen().getStatusVisible();
    }

    public void setStatusVisible(final boolean value) {
        getGeraeteEinstellungen().setStatusVisible(value);
    }

    public boolean isStatistikMenschVisible() {
        return getGeraeteEinstellungen().isStatistikMenschVisible();
    }

    public void setStatistikMenschVisible(final boolean value) {
        getGeraeteEinstellungen().setStatistikMenschVisible(value);
    }

    public boolean isStatistikMaschineVisible() {
        return getGeraeteEinstellungen().isStatistikMaschineVisible();
    }

    public void setStatistikMaschineVisible(final boolean value) {
        getGeraeteEinstellungen().setStatistikMaschineVisible(value);
    }

    public boolean isStatistikMaterialVisible() {
        return getGeraeteEinstellungen().isStatistikMaterialVisible();
    }

    public void setStatistikMaterialVisible(final boolean value) {
        getGeraeteEinstellungen().setStatistikMaterialVisible(value);
    }

    public boolean isUhrenListeVisible() {
        return getGeraeteEinstellungen().isUhrenListeVisible();
    }

    public void setUhrenListeVisible(final boolean value) {
        getGeraeteEinstellungen().setUhrenListeVisible(value);
    }

    public boolean isAktivenMesswertVisible() {
        return getGeraeteEinstellungen().isAktivenMesswertVisible();
    }

    public void setAktivenMesswertVisible(final boolean value) {
        getGeraeteEinstellungen().setAktivenMesswertVisible(value);
    }

    public boolean isVorwahlVisible() {
        return getGeraeteEinstellungen().isVorwahlVisible();
    }

    public void setVorwahlVisible(final boolean value) {
        getGeraeteEinstellungen().setVorwahlVisible(value);
    }

    public boolean isSelectionFeatureListVisible() {
        return getGeraeteEinstellungen().isSelectionFeatureListVisible();
    }

    public void setSelectionFeatureListVisible(final boolean value) {
        getGeraeteEinstellungen().setSelectionFeatureListVisible(value);
    }

    /**
     * Sets user name and role in one call. The role can also be changed alone with setUserRole,
     * and the name seen later through getLastUser can also be set alone with setLastUser.
     */
    public void setUser(final String user, final int role) {
        getGeraeteEinstellungen().setUser(user, role);
    }

    public String getLastUser() {
        return getGeraeteEinstellungen().getLastUser();
    }

    public void setLastUser(final String value) {
        getGeraeteEinstellungen().setLastUser(value);
    }

    /**
     * The storage directory is kept as a URI string. This class does not parse or check it.
     */
    public String getUriOfStorageDirectory() {
        return getGeraeteEinstellungen().getUriOfStorageDirectory();
    }

    public void setUriOfStorageDirectory(final String value) {
        getGeraeteEinstellungen().setUriOfStorageDirectory(value);
    }

    /**
     * The role is an int code, forwarded without checking.
     */
    public int getUserRole() {
        return getGeraeteEinstellungen().getUserRole();
    }

    public void setUserRole(final int role) {
        getGeraeteEinstellungen().setUserRole(role);
    }

    /**
     * The lock flags from here on are device settings even where the value they guard is a study
     * setting. For example, alpha is stored in StudieOptions while isAlphaLocked is read from
     * DeviceOptions.
     */
    public boolean isLgVorwaertsLocked() {
        return getGeraeteEinstellungen().isLgVorwaertsLocked();
    }

    public void setLgVorwaertsLocked(final boolean value) {
        getGeraeteEinstellungen().setLgVorwaertsLocked(value);
    }

    public boolean isZeiteinheitLocked() {
        return getGeraeteEinstellungen().isZeiteinheitLocked();
    }

    public void setZeiteinheitLocked(final boolean value) {
        getGeraeteEinstellungen().setZeiteinheitLocked(value);
    }

    /**
     * Paired with getAlpha and setAlpha. Those setters do not read this flag, so any honouring of
     * the lock has to happen in the caller.
     */
    public boolean isAlphaLocked() {
        return getGeraeteEinstellungen().isAlphaLocked();
    }

    public void setAlphaLocked(final boolean value) {
        getGeraeteEinstellungen().setAlphaLocked(value);
    }

    public boolean isZielEpsilonLocked() {
        return getGeraeteEinstellungen().isZielEpsilonLocked();
    }

    public void setZielEpsilonLocked(final boolean value) {
        getGeraeteEinstellungen().setZielEpsilonLocked(value);
    }

    public boolean isNsLocked() {
        return getGeraeteEinstellungen().isNsLocked();
    }

    public void setNsLocked(final boolean value) {
        getGeraeteEinstellungen().setNsLocked(value);
    }

    public boolean isNewWCECyclicLocked() {
        return getGeraeteEinstellungen().isNewWCECyclicLocked();
    }

    public void setNewWCECyclicLocked(final boolean value) {
        getGeraeteEinstellungen().setNewWCECyclicLocked(value);
    }

    public boolean isResultByReferenceQuantityLocked() {
        return getGeraeteEinstellungen().isResultByReferenceQuantityLocked();
    }

    public void setResultByReferenceQuantityLocked(final boolean value) {
        getGeraeteEinstellungen().setResultByReferenceQuantityLocked(value);
    }

    public boolean isStatisticsWithPrLocked() {
        return getGeraeteEinstellungen().isStatisticsWithPrLocked();
    }

    public void setStatisticsWithPrLocked(final boolean value) {
        getGeraeteEinstellungen().setStatisticsWithPrLocked(value);
    }

    public boolean isPrForMachineLocked() {
        return getGeraeteEinstellungen().isPrForMachineLocked();
    }

    public void setPrForMachineLocked(final boolean value) {
        getGeraeteEinstellungen().setPrForMachineLocked(value);
    }

    public boolean isPrForMaterialLocked() {
        return getGeraeteEinstellungen().isPrForMaterialLocked();
    }

    public void setPrForMaterialLocked(final boolean value) {
        getGeraeteEinstellungen().setPrForMaterialLocked(value);
    }

    public boolean isAnzeigeFZeitLocked() {
        return getGeraeteEinstellungen().isAnzeigeFZeitLocked();
    }

    public void setAnzeigeFZeitLocked(final boolean value) {
        getGeraeteEinstellungen().setAnzeigeFZeitLocked(value);
    }

    /**
     * Locks for assignment, middle, rounding and rule follow. Only rounding and the rule have
     * value accessors in this class.
     */
    public boolean isLgVergabeLocked() {
        return getGeraeteEinstellungen().isLgVergabeLocked();
    }

    public void setLgVergabeLocked(final boolean value) {
        getGeraeteEinstellungen().setLgVergabeLocked(value);
    }

    public boolean isLgMitteLocked() {
        return getGeraeteEinstellungen().isLgMitteLocked();
    }

    public void setLgMitteLocked(final boolean value) {
        getGeraeteEinstellungen().setLgMitteLocked(value);
    }

    public boolean isLgRundenLocked() {
        return getGeraeteEinstellungen().isLgRundenLocked();
    }

    public void setLgRundenLocked(final boolean value) {
        getGeraeteEinstellungen().setLgRundenLocked(value);
    }

    public boolean isLgRegelLocked() {
        return getGeraeteEinstellungen().isLgRegelLocked();
    }

    public void setLgRegelLocked(final boolean value) {
        getGeraeteEinstellungen().setLgRegelLocked(value);
    }

    /**
     * The expiration value is passed as a raw long, with no unit conversion or check in this
     * class.
     */
    public long getExpirationDate() {
        return getGeraeteEinstellungen().getExpirationDate();
    }

    public void setExpirationDate(final long value) {
        getGeraeteEinstellungen().setExpirationDate(value);
    }

}

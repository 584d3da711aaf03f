/*
 * Device-level option screen that fills the category list from the idDeviceOptions string array.
 * It routes each abstract getter and setter of the options base class to einstService, so edits go
 * to that service and not to a study. Unlike StudieOptionsActivity, it reports the LgVorwaerts and
 * Zeiteinheit settings as changeable and TCC infos as unused without asking the service.
 */
package com.melmevel.android.a6.activity.options;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.util.MelmevelZeiteinheit;

public class DeviceOptionsActivity extends OptionsFragmentActivity {

	/**
	 * Entries of this array become the rows of the category list, and their positions are the
	 * ViewFlipper child indexes shown by OptionsFragmentActivity.onOptionSelected, so the array
	 * order must match the order of the detail pages.
	 */
	@Override
	public String[] getCategories() {
		return getResources().getStringArray(R.array.idDeviceOptions);
	}

    /**
     * Each getter here returns the service's current value and each setter writes straight
     * through, and because the activity caches nothing, the screen reflects whatever einstService
     * holds.
     */
    @Override
    protected double getAlpha() {
        return einstService.getAlpha();
    }

    @Override
    protected void setAlpha(double alpha) {
        einstService.setAlpha(alpha);
    }

    @Override
    protected double getZielEpsilon() {
        return einstService.getZielEpsilon();
    }

    @Override
    protected void setZielEpsilon(double zielEpsilon) {
        einstService.setZielEpsilon(zielEpsilon);
    }

    @Override
    protected boolean getLgVorwaerts() {
        return einstService.isLgVorwaerts();
    }

    @Override
    protected void setLgVorwaerts(boolean lgVorwaerts) {
        einstService.setLgVorwaerts(lgVorwaerts);
    }

    @Override
    protected boolean getIgnoreRQBracket() {
        return einstService.getIgnoreRQBracket();
    }

    @Override
    protected void setIgnoreRQBracket(boolean ignoreRQBracket) {
        einstService.setIgnoreRQBracket(ignoreRQBracket);
    }

    /**
     * Hard-wired to true, so this screen never locks the setting, whereas the study screen asks
     * its service.
     */
    @Override
    protected boolean isLgVorwaertsChangeable() {
        return true;
    }

    /**
     * The device service names this pair getZeiteinheitErfassung and setZeiteinheitErfassung,
     * while the study service uses getZeiteinheit and setZeiteinheit for the same base-class
     * hooks.
     */
    @Override
    protected MelmevelZeiteinheit getZeiteinheitErfassung() {
        return einstService.getZeiteinheitErfassung();
    }

    @Override
    protected void setZeiteinheitErfassung(MelmevelZeiteinheit zeiteinheit) {
        einstService.setZeiteinheitErfassung(zeiteinheit);
    }

    /**
     * Also fixed at true without consulting einstService.
     */
    @Override
    protected boolean isZeiteinheitErfassungChangeable() {
        return true;
    }

    @Override
    protected int getNs() {
        return einstService.getNs();
    }

    @Override
    protected void setNs(int ns) {
        einstService.setNs(ns);
    }

    @Override
    protected int getSelectionFeatureCount() {
        return einstService.getSelectionFeatureCount();
    }

    @Override
    protected void setSelectionFeatureCount(int count) {
        einstService.setSelectionFeatureCount(count);
    }

    @Override
    protected boolean getNewWCECyclic() {
        return einstService.getNewWCECyclic();
    }

    @Override
    protected void setNewWCECyclic(boolean cyclic) {
        einstService.setNewWCECyclic(cyclic);
    }

    /**
     * The base hook is named getResultByReferenceQuantity, but the device service exposes
     * isResultByReferenceQuantity, and the value passes through unchanged.
     */
    @Override
    protected boolean getResultByReferenceQuantity() {
        return einstService.isResultByReferenceQuantity();
    }

    @Override
    protected void setResultByReferenceQuantity(boolean resultByReferenceQuantity) {
        einstService.setResultByReferenceQuantity(resultByReferenceQuantity);
    }

    @Override
    protected boolean isEpsilonLeveling() {
        return einstService.isEpsilonLeveling();
    }

    @Override
    protected void setEpsilonLeveling(boolean epsilonLeveling) {
        einstService.setEpsilonLeveling(epsilonLeveling);
    }

    @Override
    protected String getEpsilonLevelingTC() {
        return einstService.getEpsilonLevelingTC();
    }

    @Override
    protected void setEpsilonLevelingTC(String epsilonLevelingTC) {
        einstService.setEpsilonLevelingTC(epsilonLevelingTC);
    }

    @Override
    protected boolean isEpsilonLevelingWCE() {
        return einstService.isEpsilonLevelingWCE();
    }

    @Override
    protected void setEpsilonLevelingWCE(boolean epsilonLevelingWCE) {
        einstService.setEpsilonLevelingWCE(epsilonLevelingWCE);
    }

    @Override
    protected boolean isCappKnowledgeMode() {
        return einstService.isCappKnowledgeMode();
    }

    /**
     * The setters for CappKnowledgeMode, its length and StatisticsWithPr take a parameter named
     * epsilonLevelingWCE, but each one forwards it only to its own setting on einstService.
     */
    @Override
    protected void setCappKnowledgeMode(boolean epsilonLevelingWCE) {
        einstService.setCappKnowledgeMode(epsilonLevelingWCE);
    }

    @Override
    protected short getCappKnowledgeModeLength() {
        return einstService.getCappKnowledgeModeLength();
    }

    @Override
    protected void setCappKnowledgeModeLength(short epsilonLevelingWCE) {
        einstService.setCappKnowledgeModeLength(epsilonLevelingWCE);
    }

    @Override
    protected boolean isStatisticsWithPr() {
        return einstService.isStatisticsWithPr();
    }

    @Override
    protected void setStatisticsWithPr(boolean epsilonLevelingWCE) {
        einstService.setStatisticsWithPr(epsilonLevelingWCE);
    }

    @Override
    protected boolean isPrForMachine() {
        return einstService.isPrForMachine();
    }

    @Override
    protected void setPrForMachine(boolean prForMachine) {
        einstService.setPrForMachine(prForMachine);
    }

    @Override
    protected boolean isPrForMaterial() {
        return einstService.isPrForMaterial();
    }

    @Override
    protected void setPrForMaterial(boolean prForMaterial) {
        einstService.setPrForMaterial(prForMaterial);
    }

    /**
     * The five Updating*Type getters and setters carry plain ints for person, machine, material,
     * selection feature and object, and this activity applies no range check to them.
     */
    @Override
    protected int getUpdatingPersonType() {
        return einstService.getUpdatingPersonType();
    }

    @Override
    protected void setUpdatingPersonType(int updatingPersonType) {
        einstService.setUpdatingPersonType(updatingPersonType);
    }

    @Override
    protected int getUpdatingMachineType() {
        return einstService.getUpdatingMachineType();
    }

    @Override
    protected void setUpdatingMachineType(int updatingMachineType) {
        einstService.setUpdatingMachineType(updatingMachineType);
    }

    @Override
    protected int getUpdatingMaterialType() {
        return einstService.getUpdatingMaterialType();
    }

    @Override
    protected void setUpdatingMaterialType(int updatingMaterialType) {
        einstService.setUpdatingMaterialType(updatingMaterialType);
    }

    @Override
    protected int getUpdatingSelectionFeatureType() {
        return einstService.getUpdatingSelectionFeatureType();
    }

    @Override
    protected void setUpdatingSelectionFeatureType(int updatingSelectionFeatureType) {
        einstService.setUpdatingSelectionFeatureType(updatingSelectionFeatureType);
    }

    @Override
    protected int getUpdatingObjectType() {
        return einstService.getUpdatingObjectType();
    }

    @Override
    protected void setUpdatingObjectType(int updatingObjectType) {
        einstService.setUpdatingObjectType(updatingObjectType);
    }

    /**
     * Passes einstService to the app-wide TCC service from ORTIMa6App, and StudieOptionsActivity
     * passes its study service to the same setter, so which service the TCC service receives
     * depends on which options screen called this.
     */
    @Override
    protected void setTCCOptionsService() {
        ORTIMa6App.getApp().getTCCService().setTccOptionsService(einstService);
    }

    /**
     * Supplies the resource id of the title string, which is idlVoreinstellungen here instead of
     * the study screen's idlStudieOptions.
     */
    @Override
    protected int getStudieOptionsStringId() {
        return R.string.idlVoreinstellungen;
    }

    /**
     * TCC names are addressed by list position, and getTCCName, setTCCName and areTCCInfosUsed all
     * use that same position.
     */
    @Override
    protected String getTCCName(int position) {
        return einstService.getTCCName(position);
    }

    @Override
    protected void setTCCName(int position, String newName) {
        einstService.setTCCName(position, newName);
    }

    /**
     * Forwards index, title and value in one call, so an allowance's title and its value are
     * updated as a pair.
     */
    @Override
    protected void setAllowanceValue(int index, String newTitle, double newValue) {
        einstService.setAllowanceValue(index, newTitle, newValue);
    }

    /**
     * Always false for device settings, so no TCC position is reported as in use, unlike the study
     * screen, which checks WCE assignments, allowance values and switch values.
     */
    @Override
    protected boolean areTCCInfosUsed(int position) {
        return false;
    }

}

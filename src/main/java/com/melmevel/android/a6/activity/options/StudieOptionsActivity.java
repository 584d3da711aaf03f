/*
 * Option screen for the current time study that fills the category list from the idStudieOptions
 * array. It routes every service-backed base-class option hook to the ZeitstudieService that
 * onCreate takes from ORTIMa6App. Unlike DeviceOptionsActivity, the service decides whether
 * LgVorwaerts and Zeiteinheit can be changed and whether a TCC position is in use, rather than
 * these being fixed.
 */
package com.melmevel.android.a6.activity.options;

import android.os.Bundle;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.util.MelmevelZeiteinheit;

public class StudieOptionsActivity extends OptionsFragmentActivity {

	/**
	 * Null until onCreate runs, and the service-backed overrides below dereference it, so they
	 * must not run before onCreate assigns it.
	 */
	private ZeitstudieService studieService;

    /**
     * Positions in this array match the ViewFlipper children selected by position in
     * OptionsFragmentActivity, so reordering one requires reordering the other.
     */
    @Override
    public String[] getCategories() {
        return getResources().getStringArray(R.array.idStudieOptions);
    }

    /**
     * Getters and setters pass values straight to studieService without caching, so each read
     * shows the service's current value.
     */
    @Override
    protected double getAlpha() {
        return studieService.getAlpha();
    }

    @Override
    protected void setAlpha(double alpha) {
        studieService.setAlpha(alpha);
    }

    @Override
    protected double getZielEpsilon() {
        return studieService.getZielEpsilon();
    }

    @Override
    protected void setZielEpsilon(double zielEpsilon) {
        studieService.setZielEpsilon(zielEpsilon);
    }

    @Override
    protected boolean getLgVorwaerts() {
        return studieService.getLgVorwaerts();
    }

    @Override
    protected void setLgVorwaerts(boolean lgVorwaerts) {
        studieService.setLgVorwaerts(lgVorwaerts);
    }

    @Override
    protected boolean getIgnoreRQBracket() {
        return studieService.getIgnoreRQBracket();
    }

    @Override
    protected void setIgnoreRQBracket(boolean ignoreRQBracket) {
        studieService.setIgnoreRQBracket(ignoreRQBracket);
    }

    /**
     * Answered by the service, so the result can vary per study, whereas the device screen returns
     * a constant true.
     */
    @Override
    protected boolean isLgVorwaertsChangeable() {
        return studieService.isLgVorwaertsChangeable();
    }

    /**
     * The base class's ZeiteinheitErfassung hooks map to the service's getZeiteinheit and
     * setZeiteinheit.
     */
    @Override
    protected MelmevelZeiteinheit getZeiteinheitErfassung() {
        return studieService.getZeiteinheit();
    }

    @Override
    protected void setZeiteinheitErfassung(MelmevelZeiteinheit zeiteinheit) {
        studieService.setZeiteinheit(zeiteinheit);
    }

    /**
     * Like isLgVorwaertsChangeable, this is decided by the service and not fixed.
     */
    @Override
    protected boolean isZeiteinheitErfassungChangeable() {
        return studieService.isZeiteinheitChangeable();
    }

    @Override
    protected int getNs() {
        return studieService.getNs();
    }

    @Override
    protected void setNs(int ns) {
        studieService.setNs(ns);
    }

    @Override
    protected int getSelectionFeatureCount() {
        return studieService.getSelectionFeatureCount();
    }

    @Override
    protected void setSelectionFeatureCount(int count) {
        studieService.setSelectionFeatureCount (count);
    }

    @Override
    protected boolean getNewWCECyclic() {
        return studieService.getNewWCECyclic();
    }

    @Override
    protected void setNewWCECyclic(boolean cyclic) {
        studieService.setNewWCECyclic(cyclic);
    }

    /**
     * The study service exposes getResultByReferenceQuantity here, whereas the device service
     * calls it isResultByReferenceQuantity.
     */
    @Override
    protected boolean getResultByReferenceQuantity() {
        return studieService.getResultByReferenceQuantity();
    }

    @Override
    protected void setResultByReferenceQuantity(boolean resultByReferenceQuantity) {
        studieService.setResultByReferenceQuantity(resultByReferenceQuantity);
    }

    @Override
    protected boolean isEpsilonLeveling() {
        return studieService.isEpsilonLeveling();
    }

    @Override
    protected void setEpsilonLeveling(boolean epsilonLeveling) {
        studieService.setEpsilonLeveling(epsilonLeveling);
    }

    @Override
    protected String getEpsilonLevelingTC() {
        return studieService.getEpsilonLevelingTC();
    }

    @Override
    protected void setEpsilonLevelingTC(String epsilonLevelingTC) {
        studieService.setEpsilonLevelingTC(epsilonLevelingTC);
    }

    @Override
    protected boolean isEpsilonLevelingWCE() {
        return studieService.isEpsilonLevelingWCE();
    }

    @Override
    protected void setEpsilonLevelingWCE(boolean epsilonLevelingWCE) {
        studieService.setEpsilonLevelingWCE(epsilonLevelingWCE);
    }

    @Override
    protected boolean isCappKnowledgeMode() {
        return studieService.isCappKnowledgeMode();
    }

    /**
     * The CappKnowledgeMode, length and StatisticsWithPr setters name their parameter
     * epsilonLevelingWCE, yet each value goes only to its own setter on studieService.
     */
    @Override
    protected void setCappKnowledgeMode(boolean epsilonLevelingWCE) {
        studieService.setCappKnowledgeMode(epsilonLevelingWCE);
    }

    @Override
    protected short getCappKnowledgeModeLength() {
        return studieService.getCappKnowledgeModeLength();
    }

    @Override
    protected void setCappKnowledgeModeLength(short epsilonLevelingWCE) {
        studieService.setCappKnowledgeModeLength(epsilonLevelingWCE);
    }

    @Override
    protected boolean isStatisticsWithPr() {
        return studieService.isStatisticsWithPr();
    }

    @Override
    protected void setStatisticsWithPr(boolean epsilonLevelingWCE) {
        studieService.setStatisticsWithPr(epsilonLevelingWCE);
    }

    @Override
    protected boolean isPrForMachine() {
        return studieService.isPrForMachine();
    }

    @Override
    protected void setPrForMachine(boolean prForMachine) {
        studieService.setPrForMachine(prForMachine);
    }

    @Override
    protected boolean isPrForMaterial() {
        return studieService.isPrForMaterial();
    }

    @Override
    protected void setPrForMaterial(boolean prForMaterial) {
        studieService.setPrForMaterial(prForMaterial);
    }

    /**
     * The Updating*Type values are plain ints that pass through without any range check in this
     * activity.
     */
    @Override
    protected int getUpdatingPersonType() {
        return studieService.getUpdatingPersonType();
    }

    @Override
    protected void setUpdatingPersonType(int updatingPersonType) {
        studieService.setUpdatingPersonType(updatingPersonType);
    }

    @Override
    protected int getUpdatingMachineType() {
        return studieService.getUpdatingMachineType();
    }

    @Override
    protected void setUpdatingMachineType(int updatingMachineType) {
        studieService.setUpdatingMachineType(updatingMachineType);
    }

    @Override
    protected int getUpdatingMaterialType() {
        return studieService.getUpdatingMaterialType();
    }

    @Override
    protected void setUpdatingMaterialType(int updatingMaterialType) {
        studieService.setUpdatingMaterialType(updatingMaterialType);
    }

    @Override
    protected int getUpdatingSelectionFeatureType() {
        return studieService.getUpdatingSelectionFeatureType();
    }

    @Override
    protected void setUpdatingSelectionFeatureType(int updatingSelectionFeatureType) {
        studieService.setUpdatingSelectionFeatureType(updatingSelectionFeatureType);
    }

    @Override
    protected int getUpdatingObjectType() {
        return studieService.getUpdatingObjectType();
    }

    @Override
    protected void setUpdatingObjectType(int updatingObjectType) {
        studieService.setUpdatingObjectType(updatingObjectType);
    }

    /**
     * Passes studieService to the app-wide TCC service, and the device screen passes its own
     * service to the same setter.
     */
    @Override
    protected void setTCCOptionsService() {
        ORTIMa6App.getApp().getTCCService().setTccOptionsService(studieService);
    }

    /**
     * TCC entries are addressed by list position, the same index that areTCCInfosUsed checks.
     */
    @Override
    protected String getTCCName(int position) {
        return studieService.getTCCName(position);
    }

    @Override
    protected void setTCCName(int position, String newName) {
        studieService.setTCCName(position, newName);
    }

    /**
     * The title and value for one allowance index go to the service in a single call.
     */
    @Override
    protected void setAllowanceValue(int index, String newTitle, double newValue) {
        studieService.setAllowanceValue(index, newTitle, newValue);
    }

    /**
     * True if the TCC at this position has WCEs assigned, allowance values or switch values;
     * evaluation stops at the first true check, so a position with assigned WCEs never reaches
     * hasAllowanceValues.
     */
    @Override
    protected boolean areTCCInfosUsed(int position) {
        return studieService.hasWCEsAssigned(position)
                || studieService.hasAllowanceValues(position)
                || studieService.hasSwitchValues(position);
    }

	/**
	 * Title resource for this screen, idlStudieOptions in place of the device screen's
	 * idlVoreinstellungen.
	 */
	@Override
	protected int getStudieOptionsStringId() {
		return R.string.idlStudieOptions;
	}

	/**
	 * studieService is set before super.onCreate so that it is already available to any override
	 * the superclass setup calls, and swapping these two lines would leave it null during that
	 * setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		studieService = ORTIMa6App.getApp().getStudieService();

		super.onCreate(savedInstanceState);
	}

}

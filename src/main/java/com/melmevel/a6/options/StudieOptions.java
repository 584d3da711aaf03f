/*
 * Declares the per-study settings contract returned by OptionsFactory.getStudieEinstellungen,
 * where StudieOptionsImpl is created on first use. Plain values come as getter and setter pairs.
 * Allowance, switch and TCC settings are grouped by an int categoryID, each category holding maps
 * from an internal name to a Double or Boolean. Several values here share a name with lock flags
 * in DeviceOptions, but no method links them.
 */
package com.melmevel.a6.options;

import com.melmevel.util.MelmevelZeiteinheit;

import java.util.List;
import java.util.Map;

public interface StudieOptions
{
    boolean getEpsilonLeveling();

    void setEpsilonLeveling(boolean epsilonLeveling);

    /**
     * The setter takes a configuration ID string, so this getter returns that ID rather than a
     * flag like the other two epsilon leveling methods.
     */
    String getEpsilonLevelingTC();

    void setEpsilonLevelingTC(String configurationID);

    boolean getEpsilonLevelingWCE();

    void setEpsilonLevelingWCE(boolean epsilonLeveling);

    double getAlpha();

    void setAlpha(double alpha);

    int getNs();

    void setNs(int ns);

    boolean getLgVorwaerts();

    void setLgVorwaerts(boolean lgVorwaerts);

    double getZielEpsilon();

    void setZielEpsilon(double zielEpsilon);

    MelmevelZeiteinheit getZeiteinheitErfassung();

    void setZeiteinheitErfassung(MelmevelZeiteinheit zeiteinheitErfassung);

    boolean isResultByReferenceQuantity();

    void setResultByReferenceQuantity(boolean resultByReferenceQuantity);

    boolean isCappKnowledgeMode();

    void setCappKnowledgeMode(boolean cappKnowledgeMode);

    short getCappKnowledgeModeLength();

    void setCappKnowledgeModeLength(short cappKnowledgeModeLength);

    boolean getNewWCECyclic();

    void setNewWCECyclic(boolean newWCECyclic);

    boolean getStatisticsWithPr();

    void setStatisticsWithPr(boolean statisticsWithPr);

    boolean getIgnoreRQBracket();

    void setIgnoreRQBracket(boolean ignoreRQBracket);

    boolean getPrForMaterial();

    void setPrForMaterial(boolean prForMaterial);

    boolean getPrForMachine();

    void setPrForMachine(boolean prForMachine);

    int getSelectionFeatureCount();

    void setSelectionFeatureCount(int selectionFeatureCount);

    int getUpdatingPersonType();

    void setUpdatingPersonType(int updatingPersonType);

    int getUpdatingObjectType();

    void setUpdatingObjectType(int updatingObjectType);

    int getUpdatingMaterialType();

    void setUpdatingMaterialType(int updatingMaterialType);

    int getUpdatingMachineType();

    void setUpdatingMachineType(int updatingMachineType);

    int getUpdatingSelectionFeatureType();

    void setUpdatingSelectionFeatureType(int updatingSelectionFeatureType);

    /**
     * This list form and the per-category getters coexist; how a categoryID maps to a list
     * position is not fixed by the interface.
     */
    List<Map<String, Double>> getAllowanceValues();

    void setAllowanceValue(int categoryID, String internalName, double key);

    void setAllowanceValues(int categoryID, Map<String, Double> allowanceValues);

    Map<String, Double> getAllowanceValues(int categoryID);

    /**
     * Returns a primitive double although the maps hold Double, so the result for an internalName
     * absent from the category is chosen by the implementation.
     */
    double getAllowanceValue(int categoryID, String internalName);

    boolean isAllowanceLocked(int categoryID);

    void setAllowanceLocked(int categoryID, boolean allowanceLocked);

    List<Map<String, Boolean>> getSwitchValues();

    void setSwitchValue(int categoryID, String internalName, boolean value);

    void setSwitchValues(int categoryID, Map<String, Boolean> switchValues);

    Map<String, Boolean> getSwitchValues(int categoryID);

    /**
     * Like getAllowanceValue, returns a primitive, so a missing internalName yields whatever the
     * implementation picks.
     */
    boolean getSwitchValue(int categoryID, String internalName);

    String getTCCName(int categoryID);

    void setTCCName(int categoryID, String tccName);

    boolean isTCCLocked(int categoryID);

    void setTCCLocked(int categoryID, boolean tccLocked);
}

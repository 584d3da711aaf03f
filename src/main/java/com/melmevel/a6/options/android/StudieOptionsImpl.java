/*
 * Stores the study settings in Android SharedPreferences. Scalar options, the per-category names
 * and the per-category lock flags sit in the application-wide preferences. Allowance values and
 * switch values sit in a separate preference file for each time category, fetched from
 * ORTIMa6App.getTCCSharedPreferences with a key built from the category type and its stored name.
 * Double values are kept as the bit pattern of a long. A static initializer runs once when the
 * class loads and moves old float entries to that long form. Each getter returns a fixed or
 * computed default when its key is absent, and the setters mostly write through apply().
 */
package com.melmevel.a6.options.android;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.melmevel.a6.options.StudieOptions;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.ORTIMa6Globals;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.util.MelmevelZeiteinheit;
import com.melmevel.util.ZeitartKategorie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class StudieOptionsImpl implements StudieOptions {
	/**
	 * These strings are the keys already written to the device, so changing one makes every stored
	 * value under the old key unreachable.
	 */
	private static final String OPTON_ZEITEINHEIT = "Zeiteinheit";
	private static final String OPTION_NEUE_AA_ZYKLISCH = "neue_aa_zyklisch";
	private static final String OPTION_NS = "ns_double";
	private static final String OPTION_LG_VORWAERTS = "LgVorwaerts";
	private static final String OPTION_NEUE_AA_TB_IN_SUMMEN = "neue_aa_tb_in_summen";
	private static final String OPTION_SELECTION_FEATURE_COUNT = "selectrionFeatureCount_short";
	private static final String OPTION_IGNORE_RQ_BRACKET = "addRQsForStatistic";
	private static final String OPTION_ALPHA = "alpha_double";
	private static final String OPTION_ZIEL_EPSILON = "ziel_epsilon_double";

	/**
	 * These keys are public, so other code can refer to the same preference entries;
	 * OPTION_TCC_LOCKED and OPTION_ALLOWANCE_LOCKED are suffixes added to a per-category key, not
	 * full keys.
	 */
	public static final String OPTION_EPSILON_LEVELING = "epsilonLeveling";
	public static final String OPTION_EPSILON_LEVELING_TC = "epsilonLevelingTC";
	public static final String OPTION_EPSILON_LEVELING_WCE = "epsilonLevelingWce";
	public static final String OPTION_CAPP_KNOWLEDGE_MODE = "CappKnowledgeMode";
	public static final String OPTION_CAPP_KNOWLEDGE_MODE_LENGTH = "CappKnowledgeModeLength";
	public static final String OPTION_STATISTICS_WITH_PR = "statisticsWithPr";
	public static final String OPTION_LG_FOR_MACHINE = "lgForMachine";
	public static final String OPTION_LG_FOR_MATERIAL = "lgForMaterial";
	public static final String OPTION_UPDATING_PERSON = "updatingPerson";
	public static final String OPTION_UPDATING_MACHINE = "updatingMachine";
	public static final String OPTION_UPDATING_MATERIAL = "updatingMaterial";
	public static final String OPTION_UPDATING_SELECTION_FEATURE = "updatingSelectionFeature";
	public static final String OPTION_UPDATING_OBJECT = "updatingObject";
	public static final String OPTION_TCC_LOCKED = "tccLocked";
	public static final String OPTION_ALLOWANCE_LOCKED = "allowanceLocked";

	/**
	 * Old keys that held alpha and target epsilon as floats; only the static initializer reads
	 * them.
	 */
	private static final String OPTION_APLHA_FLOAT = "Alpha";
	private static final String OPTION_ZIEL_ESPILON_FLOAT = "ZielEpsilon";

	// Migrates legacy float values of alpha and target epsilon to double storage
	static {
		SharedPreferences options = MelmevelApplication.getSharedPreferences();
		// -1 marks a missing entry, so only positive values are moved; a stored zero or negative
		// float stays under the old key. For example, Alpha=0.05f becomes the double
		// 0.05000000074505806, because the float is widened exactly.
		float tmpAlpha = options.getFloat(OPTION_APLHA_FLOAT, -1);
		float tmpEpsilon = options.getFloat(OPTION_ZIEL_ESPILON_FLOAT, -1);
		Editor editor;

		if (tmpAlpha > 0) {
			// Each move removes the old key and writes the new one in the same editor, then
			// commit() writes it synchronously, so getAlpha and getZielEpsilon already see the
			// migrated value.
			editor = options.edit();
			editor.remove(OPTION_APLHA_FLOAT);
			putDouble(editor, OPTION_ALPHA, tmpAlpha);
			editor.commit();
		}

		if (tmpEpsilon > 0) {
			editor = options.edit();
			editor.remove(OPTION_ZIEL_ESPILON_FLOAT);
			putDouble(editor, OPTION_ZIEL_EPSILON, tmpEpsilon);
			editor.commit();
		}
	}

	/**
	 * Every instance fetches the application preferences, and every option below reads and writes
	 * through this reference.
	 */
	final SharedPreferences options = MelmevelApplication.getSharedPreferences();

	/**
	 * This overload takes an explicit preferences object; the per-category allowance files use it
	 * instead of the instance field.
	 */
	private double getDouble(SharedPreferences options, String optionKey,
			double defaultValue) {
		// The default is turned into bits first, so a missing key gives back exactly defaultValue
		// after the conversion back to a double.
		return Double.longBitsToDouble(options.getLong(optionKey,
				Double.doubleToLongBits(defaultValue)));
	}

	private double getDouble(String optionKey, double defaultValue) {
		return Double.longBitsToDouble(options.getLong(optionKey,
				Double.doubleToLongBits(defaultValue)));
	}

	// Doubles are stored as their raw long bits
	private static void putDouble(Editor editor, String optionKey, double doub) {
		// The key then holds a long, so it must be read through getDouble; reading it with
		// getFloat or getBoolean would not return this value.
		editor.putLong(optionKey, Double.doubleToRawLongBits(doub));
	}

	@Override
	public MelmevelZeiteinheit getZeiteinheitErfassung() {
		// The stored int is mapped back through MelmevelZeiteinheit.from; an unset key uses the
		// number of ORTIMa6Globals.DEFAULT_ZE_ERFASSUNG.
		return MelmevelZeiteinheit
				.from(options.getInt(OPTON_ZEITEINHEIT,
						ORTIMa6Globals.DEFAULT_ZE_ERFASSUNG.asNumber()));
	}

	@Override
	public void setZeiteinheitErfassung(MelmevelZeiteinheit zeiteinheit) {
		Editor optionEditor = options.edit();
		optionEditor.putInt(OPTON_ZEITEINHEIT, zeiteinheit.asNumber());
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a following getter already sees the new value.
		optionEditor.apply();
	}

	@Override
	public boolean getLgVorwaerts() {
		return options.getBoolean(OPTION_LG_VORWAERTS, false);
	}

	@Override
	public void setLgVorwaerts(boolean value) {
		Editor optionEditor = options.edit();
		optionEditor.putBoolean(OPTION_LG_VORWAERTS, value);
		optionEditor.apply();
	}

	@Override
	public boolean getIgnoreRQBracket() {
		// When the key is unset the result is true, not false.
		return options.getBoolean(OPTION_IGNORE_RQ_BRACKET, true);
	}

	@Override
	public void setIgnoreRQBracket(boolean value) {
		Editor optionEditor = options.edit();
		optionEditor.putBoolean(OPTION_IGNORE_RQ_BRACKET, value);
		optionEditor.apply();
	}

	@Override
	public double getAlpha() {
		// This reads the long bits written either by setAlpha or by the static migration.
		return getDouble(OPTION_ALPHA, ORTIMa6Globals.DEFAULT_ALPHA);
	}

	@Override
	public void setAlpha(double alpha) {
		Editor optionEditor = options.edit();
		putDouble(optionEditor, OPTION_ALPHA, alpha);
		optionEditor.apply();

	}

	@Override
	public double getZielEpsilon() {
		return getDouble(OPTION_ZIEL_EPSILON, ORTIMa6Globals.DEFAULT_ZIEL_EPSILON);
	}

	@Override
	public void setZielEpsilon(double zielEpsilon) {
		Editor optionEditor = options.edit();

		putDouble(optionEditor, OPTION_ZIEL_EPSILON, zielEpsilon);

		optionEditor.apply();

	}

	@Override
	public int getNs() {
		return options.getInt(OPTION_NS, ORTIMa6Globals.DEFAULT_NS);
	}

	@Override
	public void setNs(int ns) {
		Editor optionEditor = options.edit();
		optionEditor.putInt(OPTION_NS, ns);
		optionEditor.apply();
	}

	@Override
	public int getSelectionFeatureCount() {
		return options.getInt(OPTION_SELECTION_FEATURE_COUNT, ORTIMa6Globals.DEFAULT_SELECTION_FEATURE_COUNT);
	}

	@Override
	public void setSelectionFeatureCount(int count) {
		Editor optionEditor = options.edit();
		optionEditor.putInt(OPTION_SELECTION_FEATURE_COUNT, count);
		optionEditor.apply();
	}

	@Override
	public boolean getNewWCECyclic() {
		return options.getBoolean(OPTION_NEUE_AA_ZYKLISCH, false);
	}

	@Override
	public void setNewWCECyclic(boolean value) {
		Editor optionEditor = options.edit();
		optionEditor.putBoolean(OPTION_NEUE_AA_ZYKLISCH, value);
		optionEditor.apply();
	}

	@Override
	public boolean isResultByReferenceQuantity() {
		// When the key is unset the result is true.
		return options.getBoolean(OPTION_NEUE_AA_TB_IN_SUMMEN, true);
	}

	@Override
	public void setResultByReferenceQuantity(boolean value) {
		Editor optionEditor = options.edit();
		optionEditor.putBoolean(OPTION_NEUE_AA_TB_IN_SUMMEN, value);
		optionEditor.apply();
	}

	@Override
	public boolean getEpsilonLeveling() {
		return options.getBoolean(OPTION_EPSILON_LEVELING, false);
	}

	@Override
	public void setEpsilonLeveling(boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(OPTION_EPSILON_LEVELING, value);
		editor.apply();
	}

	@Override
	public String getEpsilonLevelingTC() {
		// When nothing is stored this returns an empty string, not null.
		return options.getString(OPTION_EPSILON_LEVELING_TC, "");
	}

	@Override
	public void setEpsilonLevelingTC(String value) {
		Editor editor = options.edit();
		editor.putString(OPTION_EPSILON_LEVELING_TC, value);
		editor.apply();
	}

	@Override
	public boolean getEpsilonLevelingWCE() {
		return options.getBoolean(OPTION_EPSILON_LEVELING_WCE, false);
	}

	@Override
	public void setEpsilonLevelingWCE(boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(OPTION_EPSILON_LEVELING_WCE, value);
		editor.apply();
	}

	@Override
	public boolean isCappKnowledgeMode() {
		return options.getBoolean(OPTION_CAPP_KNOWLEDGE_MODE, false);
	}

	@Override
	public void setCappKnowledgeMode(boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(OPTION_CAPP_KNOWLEDGE_MODE, value);
		editor.apply();
	}

	@Override
	public short getCappKnowledgeModeLength() {
		// The default depends on another option: 40 when knowledge mode is on, 0 when it is off. A
		// stored length always wins over the default.
		short defaultVal = (short) (isCappKnowledgeMode() ? 40 : 0);
		// The value is kept as an int. The setter only writes a short widened to int, so casting
		// back to short loses nothing for values written here.
		return (short) options.getInt(OPTION_CAPP_KNOWLEDGE_MODE_LENGTH,
				defaultVal);
	}

	@Override
	public void setCappKnowledgeModeLength(short length) {
		Editor editor = options.edit();
		editor.putInt(OPTION_CAPP_KNOWLEDGE_MODE_LENGTH, length);
		editor.apply();
	}

	@Override
	public boolean getStatisticsWithPr() {
		return options.getBoolean(OPTION_STATISTICS_WITH_PR, false);
	}

	@Override
	public void setStatisticsWithPr(boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(OPTION_STATISTICS_WITH_PR, value);
		editor.apply();
	}

	@Override
	public boolean getPrForMachine() {
		return options.getBoolean(OPTION_LG_FOR_MACHINE, false);
	}

	@Override
	public void setPrForMachine(boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(OPTION_LG_FOR_MACHINE, value);
		editor.apply();
	}

	@Override
	public boolean getPrForMaterial() {
		return options.getBoolean(OPTION_LG_FOR_MATERIAL, false);
	}

	@Override
	public void setPrForMaterial(boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(OPTION_LG_FOR_MATERIAL, value);
		editor.apply();
	}

	@Override
	public int getUpdatingPersonType() {
		return options.getInt(OPTION_UPDATING_PERSON, ORTIMa6Globals.DEFAULT_UPDATING_PERSON);
	}

	@Override
	public void setUpdatingPersonType(int type) {
		Editor editor = options.edit();
		editor.putInt(OPTION_UPDATING_PERSON, type);
		editor.apply();
	}

	@Override
	public int getUpdatingMachineType() {
		return options.getInt(OPTION_UPDATING_MACHINE, ORTIMa6Globals.DEFAULT_UPDATING_MACHINE);
	}

	@Override
	public void setUpdatingMachineType(int type) {
		Editor editor = options.edit();
		editor.putInt(OPTION_UPDATING_MACHINE, type);
		editor.apply();
	}

	@Override
	public int getUpdatingMaterialType() {
		return options.getInt(OPTION_UPDATING_MATERIAL, ORTIMa6Globals.DEFAULT_UPDATING_MATERIAL);
	}

	@Override
	public void setUpdatingMaterialType(int type) {
		Editor editor = options.edit();
		editor.putInt(OPTION_UPDATING_MATERIAL, type);
		editor.apply();
	}

	@Override
	public int getUpdatingSelectionFeatureType() {
		return options.getInt(OPTION_UPDATING_SELECTION_FEATURE, ORTIMa6Globals.DEFAULT_UPDATING_SELECTION_FEATURE);
	}

	@Override
	public void setUpdatingSelectionFeatureType(int type) {
		Editor editor = options.edit();
		editor.putInt(OPTION_UPDATING_SELECTION_FEATURE, type);
		editor.apply();
	}

	@Override
	public int getUpdatingObjectType() {
		return options.getInt(OPTION_UPDATING_OBJECT, ORTIMa6Globals.DEFAULT_UPDATING_OBJECT);
	}

	@Override
	public void setUpdatingObjectType(int type) {
		Editor editor = options.edit();
		editor.putInt(OPTION_UPDATING_OBJECT, type);
		editor.apply();
	}

	@Override
	public String getTCCName(int tccType) {
		// ZeitartKategorie.asIndex turns the category type into an index into the key array. An
		// unnamed category reads as an empty string.
		return options.getString(
				ZeitartKategorie.OPTION_TIME_CATEGORIES[ZeitartKategorie.asIndex(tccType)], "");
	}

	@Override
	public void setTCCName(int tccType, String name) {
		Editor editor = options.edit();
		editor.putString(
				ZeitartKategorie.OPTION_TIME_CATEGORIES[ZeitartKategorie.asIndex(tccType)], name);
		editor.apply();
	}

	/**
	 * Builds the name of the per-category preference file from a dot, the type and the stored
	 * name: type 3 named "Setup" gives ".3Setup", and an unnamed type 3 gives ".3". Renaming a
	 * category through setTCCName changes this key, so allowance and switch values saved under the
	 * old name are no longer found.
	 */
	private String getTCCKey(int tccType) {
		return "." + tccType + getTCCName(tccType);
	}

	@Override
	public List<Map<String, Double>> getAllowanceValues() {
		List<Map<String, Double>> allowanceValues = new ArrayList<>();
		// Returns one map per category, in TIME_CATEGORIES order, so list index i matches
		// TIME_CATEGORIES[i].
		for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
			allowanceValues.add(getAllowanceValues(ZeitartKategorie.TIME_CATEGORIES[i]));
		}
		return allowanceValues;
	}

	@Override
	public double getAllowanceValue(int tccType, String name) {
		return getAllowanceValue(ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType)),
				name);
	}

	@Override
	public void setAllowanceValue(int tccType, String name, double value) {
		Editor editor = ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType)).edit();
		setAllowanceValue(editor, name, value);
		editor.apply();
	}

	private double getAllowanceValue(SharedPreferences tccOptions, String name) {
		// An allowance that was never stored reads as 0.0.
		return getDouble(tccOptions, name, 0.0);
	}

	private void setAllowanceValue(Editor editor, String name, double value) {
		putDouble(editor, name, value);
	}

	@Override
	public Map<String, Double> getAllowanceValues(int tccType) {
		SharedPreferences sharedPref = ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType));

		Map<String, Double> values = new HashMap<>();
		// Allowances and switches share one file. Only Long entries are treated as allowances,
		// because doubles are stored as long bits; Boolean switch entries are skipped.
		for (Entry<String, ?> entry : sharedPref.getAll().entrySet()) {
			if (entry.getValue() instanceof Long) {
				Double value = getAllowanceValue(sharedPref, entry.getKey());
				values.put(entry.getKey(), value);
			}
		}
		return values;
	}

	@Override
	public void setAllowanceValues(int tccType, Map<String, Double> values) {
		Editor editor = ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType)).edit();
		for (Entry<String, Double> entry : values.entrySet()) {
			// A null value fails instanceof, so map entries with null values are skipped instead
			// of written.
			if (entry.getValue() instanceof Double) {
				setAllowanceValue(editor, entry.getKey(), entry.getValue());
			}
		}
		// All entries go through one editor and one apply(), so the batch is written together.
		editor.apply();
	}

	@Override
	public List<Map<String, Boolean>> getSwitchValues() {
		List<Map<String, Boolean>> switchValues = new ArrayList<>();
		for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
			switchValues.add(getSwitchValues(ZeitartKategorie.TIME_CATEGORIES[i]));
		}
		return switchValues;
	}

	@Override
	public Map<String, Boolean> getSwitchValues(int tccType) {
		SharedPreferences sharedPref = ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType));

		Map<String, Boolean> values = new HashMap<>();
		// Only Boolean entries count as switches, which leaves out the allowance longs in the same
		// file.
		for (Entry<String, ?> entry : sharedPref.getAll().entrySet()) {
			if (entry.getValue() instanceof Boolean) {
				Boolean value = getSwitchValue(sharedPref, entry.getKey());
				values.put(entry.getKey(), value);
			}
		}
		return values;
	}

	@Override
	public void setSwitchValues(int tccType, Map<String, Boolean> values) {
		// The entries reach storage through the apply() inside the private setSwitchValue, which
		// runs once per entry on this shared editor.
		Editor editor = ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType)).edit();
		for (Entry<String, Boolean> entry : values.entrySet()) {
			// A null value fails instanceof, so its entry is skipped.
			if (entry.getValue() instanceof Boolean) {
				setSwitchValue(editor, entry.getKey(), entry.getValue());
			}
		}
	}

	@Override
	public boolean getSwitchValue(int tccType, String key) {
		return getSwitchValue(ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType)), key);
	}

	@Override
	public void setSwitchValue(int tccType, String key, boolean value) {
		Editor editor = ORTIMa6App.getTCCSharedPreferences(getTCCKey(tccType)).edit();
		setSwitchValue(editor, key, value);
		editor.apply();
	}

	/**
	 * Reads a switch from any given preferences object; a missing key reads as false.
	 */
	public boolean getSwitchValue(SharedPreferences tccOptions, String key) {
		return tccOptions.getBoolean(key, false);
	}

	private void setSwitchValue(Editor editor, String key, boolean value) {
		editor.putBoolean(key, value);
		editor.apply();
	}

	@Override
	public boolean isTCCLocked(int tccType) {
		// Lock flags live in the application preferences under the category key plus a suffix.
		// They do not depend on the stored category name, so they survive a rename, unlike the
		// allowance and switch files. An unset flag reads as false.
		return options.getBoolean(ZeitartKategorie.OPTION_TIME_CATEGORIES[ZeitartKategorie
				.asIndex(tccType)] + OPTION_TCC_LOCKED, false);
	}

	@Override
	public void setTCCLocked(int tccType, boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(ZeitartKategorie.OPTION_TIME_CATEGORIES[ZeitartKategorie
				.asIndex(tccType)] + OPTION_TCC_LOCKED, value);
		editor.apply();
	}

	@Override
	public boolean isAllowanceLocked(int tccType) {
		// Built the same way as the TCC lock, but with the allowance suffix, so the two flags of a
		// category are independent.
		return options.getBoolean(ZeitartKategorie.OPTION_TIME_CATEGORIES[ZeitartKategorie
				.asIndex(tccType)] + OPTION_ALLOWANCE_LOCKED, false);
	}

	@Override
	public void setAllowanceLocked(int tccType, boolean value) {
		Editor editor = options.edit();
		editor.putBoolean(ZeitartKategorie.OPTION_TIME_CATEGORIES[ZeitartKategorie
				.asIndex(tccType)] + OPTION_ALLOWANCE_LOCKED, value);
		editor.apply();
	}
}

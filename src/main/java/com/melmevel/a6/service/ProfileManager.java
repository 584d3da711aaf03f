/*
 * Stores snapshots of the capture and right-menu settings as named profiles and restores them.
 * Saving creates a private SharedPreferences file with a time-based name and registers it with
 * ProfileService under the profile name. It then copies the current values from
 * EinstellungenService into that file. Loading copies the same keys from a profile file into the
 * app-wide preferences, using defaults for absent keys. The field mPreferences is shared state:
 * save and load point it at the profile file before the private copy helpers run. Profiles are
 * addressed by position in ProfileService.getAll().
 */
package com.melmevel.a6.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.ORTIMa6Globals;
import com.melmevel.database.a6.greendao.Profile;
import com.melmevel.database.a6.service.ProfileService;
import com.melmevel.util.StringUtil;

public class ProfileManager {

	public static final String ARG_NAME = "name";

	public static final String ARG_INDEX = "index";

	/**
	 * Created lazily on the first getInstance call and then reused.
	 */
	private static ProfileManager instance;

	/**
	 * Read once when the singleton is built, so the app object must already exist at the first
	 * getInstance call.
	 */
	private EinstellungenService mEinstellungenService = ORTIMa6App.getApp().getEinstellungenService();
	
	private SharedPreferences mPreferences;
	
	public static ProfileManager getInstance() {
		if(instance == null) {
			instance = new ProfileManager();
		}
		return instance;
	}
	
	private ProfileManager() {}
	
	/**
	 * Each profile has its own preferences file, opened in private mode under the given name.
	 */
	public SharedPreferences getProfilePreferenceXML(String file) {
		return ORTIMa6App.getApp().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public Profile getProfile(int index) {
		return ProfileService.getInstance().getAll().get(index);
	}

	public String getName(int index) {
		Profile profile = ProfileService.getInstance().getAll().get(index);
		return profile.getName();
	}

	public void save(String profileName) {
		// The file name is "_profile_" followed by the current millisecond count.
		String preferenceFile = "_profile_" + System.currentTimeMillis();
		mPreferences = getProfilePreferenceXML(preferenceFile);
		// The profile row records the file name that load and delete later look up by position.
		ProfileService.getInstance().create(profileName, "", preferenceFile);
		// Both helpers write into mPreferences, which was just set to the new file, so this order
		// must stay after the assignment above.
		setErfassungeinstellungen();
		setRechtsmenu();
	}

	public void update(Profile profile, String profileName) {
		ProfileService.getInstance().update(profile, profileName);
	}

	private void setErfassungeinstellungen() {
		// Each key written here must match the key read in loadErfassungEinstellungen. A key
		// renamed on only one side would make load fall back to its default.
		SharedPreferences.Editor e = mPreferences.edit();
		e.putBoolean("autoAwake", mEinstellungenService.isAutoAwake());
		e.putBoolean("optionAutoHideVorwahl", mEinstellungenService.isAutoHideVorwahl());
		e.putBoolean("optionAutoDeleteLgVorwahl", mEinstellungenService.isAutoDeleteLgVorwahl());
		e.putBoolean("optionMeasureWithPr", mEinstellungenService.isMessenMitLg());
		e.putBoolean("optionZyklustasteFuerAblaufstudie", mEinstellungenService.isZyklustasteFuerAblaufstudie());
		e.putBoolean("optionMeasuredValue", mEinstellungenService.isModifyGleizeitigeMW());
		e.putInt("optionAANrVerteilzeiten", mEinstellungenService.getAANrVerteilzeiten());
		e.putBoolean("optionAutoReturnAllowanceTime", mEinstellungenService.isAutoReturnAllowanceTime());
		e.putBoolean("optionMultipleSelectTimers", mEinstellungenService.isMultipleSelectTimers());
		e.putBoolean("optionOpenTimerAssignmentPage", mEinstellungenService.isOpenUhrenZuordnung());
		e.putBoolean("optionAutoObjekt", mEinstellungenService.isAutoObjekt());
		e.putBoolean("optionAutoOpenEMEingabe", mEinstellungenService.isAutoOpenEMEingabe());
		e.putBoolean("optionEMEingabeVorMP", mEinstellungenService.isEMEingabeVorMP());
		e.putBoolean("optionTimerName", mEinstellungenService.isTimerName());
		e.putBoolean("optionSelectionfeatureName", mEinstellungenService.isSelectionfeatureName());
		e.putBoolean("optionObjectName", mEinstellungenService.isObjectName());
		e.putBoolean("optionTiTextName", mEinstellungenService.isTiTextName());
		e.putBoolean("optionSCOName", mEinstellungenService.isSCOName());
		// apply updates the in-memory preferences at once and writes to disk in the background.
		e.apply();
	}
	
	private void setRechtsmenu() {
		// Index 0 holds the minimum and index 1 the maximum; the shorts are stored as ints.
		short minMaxLg[] = mEinstellungenService.getRMenuMinMaxLg();
		// The button IDs become one string so they fit a single preference entry. loadRechtsmenu
		// uses the same conversion for its default.
		String rMenuButtons = StringUtil.intArrayToString(mEinstellungenService.getRMenuButtonIDs());
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("rmenu_min_lg", minMaxLg[0]);
		editor.putInt("rmenu_max_lg", minMaxLg[1]);
		editor.putString("rmenu_button_ids", rMenuButtons);
		editor.apply();
	}

	public void load(int index) {
		// The position in getAll() is mapped to that profile's preference file name.
		Profile profile = ProfileService.getInstance().getAll().get(index);
		load(profile.getPreferenceFile());
	}

	public void load(String preferenceFile) {
		mPreferences = getProfilePreferenceXML(preferenceFile);
		loadErfassungEinstellungen();
		loadRechtsmenu();
	}

	private void loadErfassungEinstellungen() {
		// The target is the app-wide preferences, not the profile file, so loading overwrites the
		// live settings. Keys missing from the profile file become false or the global default.
		SharedPreferences misc = ORTIMa6App.getApp().getSharedPreferences();
		SharedPreferences.Editor e = misc.edit();
		e.putBoolean("autoAwake", mPreferences.getBoolean("autoAwake", false));
		e.putBoolean("optionAutoHideVorwahl", mPreferences.getBoolean("optionAutoHideVorwahl", false));
		e.putBoolean("optionAutoDeleteLgVorwahl", mPreferences.getBoolean("optionAutoDeleteLgVorwahl", false));
		e.putBoolean("optionMeasureWithPr", mPreferences.getBoolean("optionMeasureWithPr", false));
		e.putBoolean("optionZyklustasteFuerAblaufstudie", mPreferences.getBoolean("optionZyklustasteFuerAblaufstudie", false));
		e.putBoolean("optionMeasuredValue", mPreferences.getBoolean("optionMeasuredValue", false));
		e.putInt("optionAANrVerteilzeiten", mPreferences.getInt("optionAANrVerteilzeiten", ORTIMa6Globals.DEFAULT_AA_NR_VERTEILZEITEN));
		e.putBoolean("optionAutoReturnAllowanceTime", mPreferences.getBoolean("optionAutoReturnAllowanceTime", false));
		e.putBoolean("optionMultipleSelectTimers", mPreferences.getBoolean("optionMultipleSelectTimers", false));
		e.putBoolean("optionOpenTimerAssignmentPage", mPreferences.getBoolean("optionOpenTimerAssignmentPage", false));
		e.putBoolean("optionAutoObjekt", mPreferences.getBoolean("optionAutoObjekt", false));
		e.putBoolean("optionAutoOpenEMEingabe", mPreferences.getBoolean("optionAutoOpenEMEingabe", false));
		e.putBoolean("optionEMEingabeVorMP", mPreferences.getBoolean("optionEMEingabeVorMP", false));
		e.putBoolean("optionTimerName", mPreferences.getBoolean("optionTimerName", false));
		e.putBoolean("optionSelectionfeatureName", mPreferences.getBoolean("optionSelectionfeatureName", false));
		e.putBoolean("optionObjectName", mPreferences.getBoolean("optionObjectName", false));
		e.putBoolean("optionTiTextName", mPreferences.getBoolean("optionTiTextName", false));
		e.putBoolean("optionSCOName", mPreferences.getBoolean("optionSCOName", false));
		e.apply();
	}

	private void loadRechtsmenu() {
		SharedPreferences misc = ORTIMa6App.getApp().getSharedPreferences();
		SharedPreferences.Editor e = misc.edit();
		// Absent values fall back to the globals, so an empty or cleared profile file restores the
		// default right menu.
		e.putInt("rmenu_min_lg", mPreferences.getInt("rmenu_min_lg", ORTIMa6Globals.DEFAULT_RMENU_MIN_LG));
		e.putInt("rmenu_max_lg", mPreferences.getInt("rmenu_max_lg", ORTIMa6Globals.DEFAULT_RMENU_MAX_LG));
		e.putString("rmenu_button_ids", mPreferences.getString("rmenu_button_ids",
				StringUtil.intArrayToString(ORTIMa6Globals.DEFAULT_RMENU)));
		e.apply();
	}

	public void delete(int index) {

		// The file's values are emptied before the database row is removed, since the row holds
		// the file name needed to find the file.
		Profile profile = ProfileService.getInstance().getAll().get(index);

		SharedPreferences preferences = getProfilePreferenceXML(profile.getPreferenceFile());
		SharedPreferences.Editor e = preferences.edit();
		e.clear();
		e.apply();

		ProfileService.getInstance().delete(profile);
	}

	public boolean exists(String name) {
		Profile profile = ProfileService.getInstance().findByName(name);
		// findByName returning null means that no profile has this name.
		return profile != null;
	}
}

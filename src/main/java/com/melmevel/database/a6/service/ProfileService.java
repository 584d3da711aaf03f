/*
 * Looks up, creates, changes and deletes Profile records by name through the shared
 * DatabaseManager. Creation builds a Profile from name, description and preference file and passes
 * it to add. Both update forms that set fields pass their result to update(Profile), so each write
 * reaches the database in one place. No related lists are refreshed after a write.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.Profile;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

public class ProfileService {

	/***********************************************************************
	* Fields of the class
	************************************************************************/
	private static ProfileService instance = null;
	
	/**
	 * Id returned by the last add, readable through getId; update and delete do not change it.
	 */
	private long id;
	
	private DatabaseManager databaseManager;
	
	/**********************************************************************
	* Constructors
	**********************************************************************/
	
	/**
	 * Constructor
	 */
	private ProfileService() {
		this.databaseManager = DatabaseManager.getInstance();
	}
	
	public final static ProfileService getInstance() {
		if(ProfileService.instance == null) {
			ProfileService.instance = new ProfileService();
	    }
	    return ProfileService.instance;
	}

	public final long getId() { return this.id; }
	
	/**********************************************************************
	 * Finder
	 **********************************************************************/
	
	public final Profile findByName(String name) {
		try {
			return databaseManager.findProfileByName(name);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**
	 * Runs the same name lookup as findByName and reports only whether it found something; a
	 * missing profile gives false, while a database failure throws instead.
	 */
	public final boolean exists(String name) {
		try {
			Profile profile = databaseManager.findProfileByName(name);
			return profile != null;
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	public final List<Profile> getAll() {
		try {
			return databaseManager.findAllProfiles();
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**********************************************************************
	 * Create
	 **********************************************************************/
	
	public final long create(String name, String description, String preferenceFile) {
	    // No field other than these three is set before the insert.
	    Profile profile = new Profile();
	    profile.setName(name);
		profile.setDescription(description);
		profile.setPreferenceFile(preferenceFile);
		return this.add(profile);
	}
	
	/**********************************************************************
	 * Write data
	 **********************************************************************/
	
	public final long add (Profile profile) {
		try {
			this.id = databaseManager.addProfile(profile);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		return this.id;
	}
		
	/**
	 * The name is written into the caller's object before the database update, so the object keeps
	 * the new name even if the update throws.
	 */
	public final void update (Profile profile, String name) {
		profile.setName(name);
		this.update(profile);
	}
	
	/**
	 * All three fields are replaced, with null where null is passed, before the single update
	 * call.
	 */
	public final void update (Profile profile, String name, String description, String preferenceFile) {
		profile.setName(name);
		profile.setDescription(description);
		profile.setPreferenceFile(preferenceFile);
		this.update(profile);
	}
	
	public final void update (Profile profile) {
		try {
			databaseManager.updateProfile(profile);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	public final void delete(Profile profile) {
		try {
			databaseManager.deleteProfile(profile);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
}

/*
 * Links standard time codes to influence factors through a join entity that DatabaseManager
 * stores, using one lazily created shared instance. A link can be created from the two objects or
 * from their ids only; both paths end in add. Every insert and delete goes to the database first
 * and then resets and reloads the cached relation lists on both sides. SQL failures become
 * MelmevelFatalError.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao._StandardTimeCodeToInfluenceFactor;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;

public class _StandardTimeCodeToInfluenceFactorService {
	
	private static _StandardTimeCodeToInfluenceFactorService instance;
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	
	private _StandardTimeCodeToInfluenceFactorService() {
		
	}
	
	/**
	 * Created on the first call and then shared by all callers.
	 */
	public static _StandardTimeCodeToInfluenceFactorService getInstance() {
		if (instance == null) {
			instance = new _StandardTimeCodeToInfluenceFactorService();
		}
		return instance;
	}
	
	public final long set(StandardTimeCode standardtimecode, InfluenceFactor influencefactor) {
		_StandardTimeCodeToInfluenceFactor map = new _StandardTimeCodeToInfluenceFactor();
		map.setStandardTimeCode(standardtimecode);
		map.setInfluenceFactor(influencefactor);
		return add(map);
	}
	
	/**
	 * Only the two ids are set on the new row. add then reaches the related objects through the
	 * row's getters to refresh their lists.
	 */
	public final long set(long standardtimecodeId, long influencefactorId) {
		_StandardTimeCodeToInfluenceFactor map = new _StandardTimeCodeToInfluenceFactor();
		map.setStandardTimeCodeId(standardtimecodeId);
		map.setInfluenceFactorId(influencefactorId);
		return add(map);
	}
	
	public final boolean hasStandardTimeCodeInfluenceFactor(StandardTimeCode standardtimecode, InfluenceFactor influencefactor) {
		try {
			// A link exists exactly when the lookup returns a non-null row.
			_StandardTimeCodeToInfluenceFactor map = databaseManager.findStandardTimeCodeToInfluenceFactor(standardtimecode, influencefactor);
			return (map != null);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	public final void delete(StandardTimeCode standardtimecode, InfluenceFactor influencefactor) {
		try {
			databaseManager.deleteStandardTimeCodeToInfluenceFactor(standardtimecode, influencefactor);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		// The influence factor's cached list is reset and then fetched again, followed by the same
		// for the time code, so both sides reload without the deleted link.
		influencefactor.resetStandardTimeCodes();
		influencefactor.getStandardTimeCodes();
		standardtimecode.resetInfluenceFactors();
		standardtimecode.getInfluenceFactors();
	}
	
	public final void delete(_StandardTimeCodeToInfluenceFactor map) {
		try {
			// Removes the row by its own id; the objects to refresh are taken from the row itself.
			databaseManager.deleteStandardTimeCodeToInfluenceFactor(map.getId());
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		map.getInfluenceFactor().resetStandardTimeCodes();
		map.getInfluenceFactor().getStandardTimeCodes();
		map.getStandardTimeCode().resetInfluenceFactors();
		map.getStandardTimeCode().getInfluenceFactors();
	}
	
	public final long add(_StandardTimeCodeToInfluenceFactor map) {
		// Stays -1 only if the insert throws, and in that case it is never returned.
		long id = -1;
		try {
			id = databaseManager.addStandardTimeCodeToInfluenceFactor(map);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		// The lists are refreshed only after the insert succeeded, so the new link shows up on the
		// next read from either side.
		map.getInfluenceFactor().resetStandardTimeCodes();
		map.getInfluenceFactor().getStandardTimeCodes();
		map.getStandardTimeCode().resetInfluenceFactors();
		map.getStandardTimeCode().getInfluenceFactors();
		return id;
	}
}

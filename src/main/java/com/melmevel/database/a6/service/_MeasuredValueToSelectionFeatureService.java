/*
 * Links measured values to selection features through a join entity that DatabaseManager stores,
 * using one lazily created shared instance. Each write (add, set and both delete forms) goes to
 * the database first. It then refreshes the cached relation lists on both linked objects, so later
 * reads reflect the change. SQL failures are rethrown wrapped in MelmevelFatalError instead of
 * being returned to the caller.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeature;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;

public class _MeasuredValueToSelectionFeatureService {

	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static _MeasuredValueToSelectionFeatureService instance;
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	
	private _MeasuredValueToSelectionFeatureService() {
		
	}
	
	public static _MeasuredValueToSelectionFeatureService getInstance() {
		if (instance == null) {
			instance = new _MeasuredValueToSelectionFeatureService();
		}
		return instance;
	}
	
	/**
	 * Builds a fresh join row from the two objects and persists it through add, returning the id
	 * that add reports.
	 */
	public final long set(MeasuredValue measuredValue, SelectionFeature selectionFeature) {
		_MeasuredValueToSelectionFeature map = new _MeasuredValueToSelectionFeature();
		map.setMeasuredValue(measuredValue);
		map.setSelectionFeature(selectionFeature);
		return add(map);
	}
	
	public final boolean hasMeasuredValueSelectionFeature(MeasuredValue mv, SelectionFeature sf) {
		try {
			// Any row returned by the lookup counts as an existing link; null means no link.
			_MeasuredValueToSelectionFeature map = databaseManager.findMeasuredValueToSelectionFeature(mv, sf);
			return (map != null);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	public final void delete(MeasuredValue mv, SelectionFeature sf) {
		try {
			databaseManager.deleteMeasuredValueToSelectionFeature(mv, sf);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		// After the delete, each side's cached greenDAO to-many list is reset and then read again
		// through its getter, so the list is reloaded without the removed link.
		sf.resetMeasuredValues();
		sf.getMeasuredValues();
		mv.resetSelectionFeatures();
		mv.getSelectionFeatures();
	}
	
	public final void delete(_MeasuredValueToSelectionFeature map) {
		try {
			// Deletes by the join row's own id rather than by the pair, then refreshes the two
			// objects the row points to.
			databaseManager.deleteMeasuredValueToSelectionFeature(map.getId());
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		map.getSelectionFeature().resetMeasuredValues();
		map.getSelectionFeature().getMeasuredValues();
		map.getMeasuredValue().resetSelectionFeatures();
		map.getMeasuredValue().getSelectionFeatures();
	}
	
	public final long add(_MeasuredValueToSelectionFeature map) {
		// The -1 is never returned: a failed insert throws, so a returned id always comes from the
		// database manager.
		long id = -1;
		try {
			id = databaseManager.addMeasuredValueToSelectionFeature(map);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		// The refresh runs only after a successful insert, because a failure has already left the
		// method by throwing.
		map.getSelectionFeature().resetMeasuredValues();
		map.getSelectionFeature().getMeasuredValues();
		map.getMeasuredValue().resetSelectionFeatures();
		map.getMeasuredValue().getSelectionFeatures();
		return id;
	}
}

/*
 * Finds, creates, updates and deletes MeasuredValue records through a DatabaseManager, and turns
 * every SQLException into a MelmevelFatalError. A lazily created singleton holds the manager and
 * the id of the last inserted value. After each successful write, the related entities'
 * measured-value lists are reset and then read again, so their in-memory view matches the
 * database. Add refreshes the measure, timer, work cycle element and optional TiText; update
 * refreshes the same links except the measure, plus the optional regression object; delete
 * refreshes all five.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

public class MeasuredValueService {
	
	/***********************************************************************
	* Fields of the class
	************************************************************************/
	
	private static MeasuredValueService instance = null;
	
	/**
	 * Holds the key returned by the most recent addMeasuredValue call. It stays 0 until then and
	 * is shared by every caller through the singleton.
	 */
	private long id;
	
	private DatabaseManager databaseManager;

	/**********************************************************************
	* Constructors
	**********************************************************************/
	
	/**
	 * Constructor
	 */
	private MeasuredValueService() {
		this.databaseManager = DatabaseManager.getInstance();
	}
	
	/**
	 * Builds the single instance on the first call, fetching the DatabaseManager at that point,
	 * and returns the same object on every later call.
	 */
	public final static MeasuredValueService getInstance() {
		if(MeasuredValueService.instance == null) {
			MeasuredValueService.instance = new MeasuredValueService();
	    }
	    return MeasuredValueService.instance;
	}
	
	/**
	 * Gives the id of the last added value, not of any value found by the finders.
	 */
	public final long getId() { return this.id; }
	
	/**********************************************************************
	 * Finder
	 **********************************************************************/
	
	public final MeasuredValue findMeasuredValue(long id) {
		try {
			return databaseManager.findMeasuredValueById(id);
		} catch (SQLException e) {
			// SQL failures are never returned to the caller as a value; they surface as a
			// MelmevelFatalError that wraps the cause.
			throw new MelmevelFatalError(e);
		}
	}
	
	public final List<MeasuredValue> findMeasuredValuesByWorkCycleElement(WorkCycleElement workCycleElement) {
		// Delegates by the element's id, so a null element throws NullPointerException before any
		// query runs.
		return this.findMeasuredValuesByWorkCycleElementId(workCycleElement.getId());
	}
	
	public final List<MeasuredValue> findMeasuredValuesByWorkCycleElementId(long workCycleElementId) {
		try {
			return databaseManager.findMeasuredValuesWithWorkCycleElementId(workCycleElementId);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	
	public final List<MeasuredValue> findMeasuredValuesByRegressionObjectId(long regressionObjectId) {
		try {
			return databaseManager.findMeasuredValuesWithRegressionObjectId(regressionObjectId);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**********************************************************************
	 * Create
	 **********************************************************************/
	
	public final long createMeasuredValue(Measure measure, Timer timer, WorkCycleElement workCycleElement) {
		// A new value starts with every flag false, interruption number 0, performance rate 0 (not
		// assigned) and reference quantity 0.0. Only the measure, timer and work cycle element
		// come from the arguments, and the id comes from addMeasuredValue.
		MeasuredValue measuredValue = new MeasuredValue();
		measuredValue.setBracket(false);
		measuredValue.setInterruption(false);
		measuredValue.setInterruptionStart(false);
		measuredValue.setInterruptionEnd(false);
		measuredValue.setInterruptionNumber((byte) 0);
		measuredValue.setPerformanceRate(0);
		measuredValue.setPerformanceRateAssigned(false);
		measuredValue.setReferenceQuantity(0.0);
		measuredValue.setMeasure(measure);
		measuredValue.setTimer(timer);
		measuredValue.setWorkCycleElement(workCycleElement);
		return this.addMeasuredValue(measuredValue);
	}
	
	/**********************************************************************
	 * Write data
	 **********************************************************************/
	
	public final long addMeasuredValue(MeasuredValue measuredValue) {
		try {
			// The insert runs first, so the list refreshes below happen only after it succeeds.
			this.id = databaseManager.addMeasuredValue(measuredValue);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		
		Measure measure = measuredValue.getMeasure();
		// Resetting drops the cached list, and the following get reloads it so it includes the new
		// row. Measure, timer and work cycle element must be non-null here, while TiText is
		// optional.
		measure.resetMeasuredValues();
		measure.getMeasuredValues();

		Timer timer = measuredValue.getTimer();
		timer.resetMeasuredValues();
		timer.getMeasuredValues();
		
		WorkCycleElement workCycleElement = measuredValue.getWorkCycleElement();
		workCycleElement.resetMeasuredValues();
		workCycleElement.getMeasuredValues();
		
		TiText tiText = measuredValue.getTiText();
		if (tiText != null) {
			tiText.resetMeasuredValues();
			tiText.getMeasuredValues();
		}
		return this.id;
	}
	
	public final void updateMeasuredValue(MeasuredValue measuredValue) {
		try {
			databaseManager.updateMeasuredValue(measuredValue);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		
		// Unlike add and delete, update does not refresh the measure's list.
		WorkCycleElement workCycleElement = measuredValue.getWorkCycleElement();
		Timer timer = measuredValue.getTimer();

		workCycleElement.resetMeasuredValues();
		workCycleElement.getMeasuredValues();
		
		timer.resetMeasuredValues();
		timer.getMeasuredValues();
		
		TiText tiText = measuredValue.getTiText();
		if(tiText != null) {
			tiText.resetMeasuredValues();
			tiText.getMeasuredValues();
		}
		
		// The regression object's list is refreshed on update and delete, not on add.
		RegressionObject regressionObject = measuredValue.getRegressionObject();
		if(regressionObject != null) {
			regressionObject.resetMeasuredValues();
			regressionObject.getMeasuredValues();
		}
	}
	
	/**
	 * Always returns true when it returns at all, because a failed delete throws instead of
	 * returning false.
	 */
	public final boolean deleteMeasuredValue(MeasuredValue measuredValue) {
		// The links are read before the delete so their lists can still be refreshed once the row
		// is gone.
		Measure measure = measuredValue.getMeasure();
		Timer timer = measuredValue.getTimer();
		WorkCycleElement workCycleElement = measuredValue.getWorkCycleElement();
		TiText tiText = measuredValue.getTiText();
		RegressionObject regressionObject = measuredValue.getRegressionObject();
		
		try {
			databaseManager.deleteMeasuredValue(measuredValue);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		measure.resetMeasuredValues();
		measure.getMeasuredValues();
		timer.resetMeasuredValues();
		timer.getMeasuredValues();
		workCycleElement.resetMeasuredValues();
		workCycleElement.getMeasuredValues();
		if(tiText != null) {
			tiText.resetMeasuredValues();
			tiText.getMeasuredValues();
		}
		
		if(regressionObject != null) {
			regressionObject.resetMeasuredValues();
			regressionObject.getMeasuredValues();
		}
		
		return true;
	}
	
}

/*
 * Reads, creates, updates and deletes Measure rows that belong to a Timestudy, through the shared
 * DatabaseManager, and converts SQLException into MelmevelFatalError. Inserts and deletes also
 * reload the owning timestudy's measure list, so code holding that Timestudy sees the change,
 * while updates leave that list alone. The id of the last insert is kept in a field that getId
 * exposes to every caller of the singleton.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

public class MeasureService {
	
	/***********************************************************************
	* Fields of the class
	************************************************************************/
	
	private static MeasureService instance = null;
	
	/**
	 * Holds the id returned by the most recent addMeasure; it stays 0 until the first insert.
	 */
	private long id;
	
	private DatabaseManager databaseManager;
	
	/**********************************************************************
	* Constructors
	**********************************************************************/
	
	/**
	 * Constructor
	 */
	private MeasureService() {
		this.databaseManager = DatabaseManager.getInstance();
	}
	
	public final static MeasureService getInstance() {
		if(MeasureService.instance == null) {
			MeasureService.instance = new MeasureService();
	    }
	    return MeasureService.instance;
	}
	
	public final long getId() { return this.id; }
	
	/**********************************************************************
	 * Getter
	 **********************************************************************/
	
	public final Measure getMeasure(long id) {
		try {
			return databaseManager.findMeasureById(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**********************************************************************
	 * Finder
	 **********************************************************************/
	
	public final List<Measure> findMeasuresByTimestudyId(long timestudyId) {
		try {
			return databaseManager.findMeasuresWithTimestudyId(timestudyId);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**
	 * The int comes straight from the manager; no default is applied here when the timestudy has
	 * no measures.
	 */
	public final int findLastMeasureNumber(long timestudyId) {
		try {
			return databaseManager.findLastMeasureNumber(timestudyId);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**********************************************************************
	 * Create
	 **********************************************************************/
	
	public final long createMeasure(int number, long fZeit, boolean wildcard, Timestudy timestudy) {
		// A new measure always starts with manual and video set to false; the timestudy passed in
		// must be non-null because addMeasure reads it back after the insert.
		Measure measure = new Measure();
		measure.setNumber(number);
		measure.setFZeit(fZeit);
		measure.setWildcard(wildcard);
		measure.setManual(false);
		measure.setVideo(false);
		measure.setTimestudy(timestudy);
		return this.addMeasure(measure);
	}
	
	/**********************************************************************
	 * Write data
	 **********************************************************************/

	public final long addMeasure(Measure measure) {
		try {
			this.id = databaseManager.addMeasure(measure);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		// The timestudy is read from the measure after the write, and calling resetMeasures then
		// getMeasures drops its cached list and loads it again so that the list includes the new
		// row.
		Timestudy timestudy = measure.getTimestudy();
		timestudy.resetMeasures();
		timestudy.getMeasures();
		
		return this.id;
	}
	
	public final void updateMeasure(Measure measure){
		try {
			databaseManager.updateMeasure(measure);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	public final boolean deleteMeasure(Measure measure){
		// The owner is captured before the delete so the list refresh afterwards can use it; the
		// method returns true whenever no exception is thrown.
		Timestudy timestudy = measure.getTimestudy();
		try {
			databaseManager.deleteMeasure(measure);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		timestudy.resetMeasures();
		timestudy.getMeasures();
		return true;
	}
	
}

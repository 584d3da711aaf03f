/*
 * Stores ProtocolEntry records of a Timestudy and reads them back by id or by timestudy through
 * the DatabaseManager. Inserts and deletes end by reloading the owning timestudy's protocol entry
 * list through reset and get, while updates only write the row. The id of the latest insert is
 * kept for getId.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

public class ProtocolEntryService {
	
	/***********************************************************************
	* Fields of the class
	************************************************************************/
	
	private static ProtocolEntryService instance = null;
	
	/**
	 * Shared by every caller of the singleton, so getId reflects whichever addProtocolEntry ran
	 * last.
	 */
	private long id;

	private DatabaseManager databaseManager;
	
	/**********************************************************************
	* Constructors
	**********************************************************************/
	
	/**
	 * Constructor
	 */
	private ProtocolEntryService() {
		this.databaseManager = DatabaseManager.getInstance();
	}
	
	public final static ProtocolEntryService getInstance() {
		if(ProtocolEntryService.instance == null) {
			ProtocolEntryService.instance = new ProtocolEntryService();
	    }
	    return ProtocolEntryService.instance;
	}

	public final long getId() { return this.id; }
	
	/**********************************************************************
	 * Finder
	 **********************************************************************/
	
	public final ProtocolEntry findProtocolEntry(long id) {
		try {
			return databaseManager.findProtocolEntryById(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**
	 * The list is whatever the manager returns for that timestudy id; no filtering or sorting
	 * happens here.
	 */
	public final List<ProtocolEntry> findProtocolEntriesByTimestudyId(long timeStudyId) {
		try {
			return databaseManager.findProtocolEntriesWithTimestudyId(timeStudyId);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	/**********************************************************************
	 * Write data
	 **********************************************************************/
	public final long addProtocolEntry(ProtocolEntry protocolEntry) {
		try {
			this.id = databaseManager.addProtocolEntry(protocolEntry);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		// The entry must already reference its timestudy; a null one raises NullPointerException
		// after the row is stored.
		Timestudy timestudy = protocolEntry.getTimestudy();
		timestudy.resetProtocolEntries();
		timestudy.getProtocolEntries();		
		
		return this.id;
	}
	
	/**
	 * Writes only the row; the timestudy's cached entry list is not reloaded here.
	 */
	public final void updateProtocolEntry(ProtocolEntry protocolEntry) {
		try {
			databaseManager.updateProtocolEntry(protocolEntry);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	public final boolean deleteProtocolEntry(ProtocolEntry protocolEntry){
		// Read before the delete so the refresh can still reach the owner; the method returns true
		// whenever the delete did not throw.
		Timestudy timestudy = protocolEntry.getTimestudy();
		try {
			databaseManager.deleteProtocolEntry(protocolEntry);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
		timestudy.resetProtocolEntries();
		timestudy.getProtocolEntries();
		return true;
	}
	
}

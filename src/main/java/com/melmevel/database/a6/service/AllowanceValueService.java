/*
 * Serves allowance values, each a named double tied to a time category block, by forwarding
 * lookups, inserts, updates and deletes to the shared DatabaseManager and rethrowing SQLException
 * as an unchecked MelmevelFatalError. Inserts and single deletes then reset and reload the block's
 * cached value list. The bulk delete instead works on the block's cached entities directly,
 * without going through the manager. The id of the latest insert is kept for getId.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;

public class AllowanceValueService {
	
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static AllowanceValueService instance = null;
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	
	/** ID für letzte Transaktionen */
	private long id;
	
	
	
	private AllowanceValueService() {
		// Singleton
	}
	
	public static AllowanceValueService getInstance() {
		if (instance == null) {
			instance = new AllowanceValueService();
		}
		return instance;
	}

	
	/**
	 * The id of the last value inserted through addAllowanceValue or either createAllowanceValue;
	 * it is 0 until the first insert.
	 */
	public final long getId() {
		return id;
	}

	
	// findAllowanceValueById
	public final AllowanceValue findAllowanceValueById(long idAllowanceValue) {
		AllowanceValue allowanceValue = null;
		
		try {
			allowanceValue = databaseManager.findAllowanceValueById(idAllowanceValue);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return allowanceValue;
	}

	
	// findAllowanceValueByNameAndTimeCategoryBlockId
	public final AllowanceValue findAllowanceValueByNameAndTimeCategoryBlockId(String name, TimeCategoryBlock block) {
		// Unboxing the block id means the block must already be stored; a null id throws
		// NullPointerException.
		return findAllowanceValueByNameAndTimeCategoryBlockId(name, block.getId().longValue());
	}

	
	// findAllowanceValueByNameAndTimeCategoryBlockId
	public final AllowanceValue findAllowanceValueByNameAndTimeCategoryBlockId(String name, long idTimeCategoryBlock) {
		AllowanceValue allowanceValue = null;
		
		try {
			allowanceValue = databaseManager.findAllowanceValueByNameAndTimeCategoryBlockId(name, idTimeCategoryBlock);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return allowanceValue;
	}

	
	// createAllowanceValue
	public final long createAllowanceValue(String name, double allowance, long idTimeCategoryBlock) {
		AllowanceValue allowanceValue = new AllowanceValue();
		allowanceValue.setName(name);
		allowanceValue.setValue(allowance);
		// Only the block id is set here; addAllowanceValue resolves the block from it to refresh
		// the block's list.
		allowanceValue.setTimeCategoryBlockId(idTimeCategoryBlock);
		return addAllowanceValue(allowanceValue);
	}

	
	// createAllowanceValue
	public final long createAllowanceValue(String name, double allowance, TimeCategoryBlock timeCategoryBlock) {
		return createAllowanceValue(name, allowance, timeCategoryBlock.getId().longValue());
	}

	
	// addAllowanceValue
	public final long addAllowanceValue(AllowanceValue allowanceValue) {
		try {
			id = databaseManager.addAllowanceValue(allowanceValue);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		
		// Clearing and then reloading the block's list makes later getAllowanceValues reads
		// include the new row.
		allowanceValue.getTimeCategoryBlock().resetAllowanceValues();
		allowanceValue.getTimeCategoryBlock().getAllowanceValues();
		return id;
	}

	
	// updateAllowanceValue
	public final void updateAllowanceValue(double dAllowance, AllowanceValue allowanceValue) {
		// The value is changed on the entity before the write, so a failed write still leaves the
		// new number in memory.
		allowanceValue.setValue(dAllowance);
		
		try {
			databaseManager.updateAllowanceValue(allowanceValue);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
	}
	
	
	// updateAllowanceValue
	public final void updateAllowanceValue(AllowanceValue allowanceValue) {
		try {
			databaseManager.updateAllowanceValue(allowanceValue);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
	}

	
	// deleteAllowanceValues
	public final void deleteAllowanceValues(TimeCategoryBlock block) {
		// Each cached entity deletes itself through its own delete method, bypassing the manager,
		// so errors from it are not wrapped in MelmevelFatalError.
		for (AllowanceValue allowanceValue : block.getAllowanceValues()) {
			allowanceValue.delete();
		}
		// The list is only reset, not reloaded; the next getAllowanceValues call reloads it from
		// the database.
		block.resetAllowanceValues();
	}

	
	// deleteAllowanceValue
	public final void deleteAllowanceValue(AllowanceValue allowanceValue) {
		try {
			databaseManager.deleteAllowanceValue(allowanceValue);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		
		// The same reset-and-reload as after an insert, so the block's list drops the deleted
		// value.
		allowanceValue.getTimeCategoryBlock().resetAllowanceValues();
		allowanceValue.getTimeCategoryBlock().getAllowanceValues();
	}
}

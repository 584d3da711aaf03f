/*
 * Serves allowance records by passing lookups, inserts, updates and deletes to the shared
 * DatabaseManager and turning every SQLException into an unchecked MelmevelFatalError, so callers
 * never handle database errors themselves. Each allowance belongs to a time category
 * classification. After an insert or delete, the classification's cached allowance list is cleared
 * and reloaded so entity code sees the change. The parent and child checks are built on the two
 * list queries and are true whenever the list is non-empty.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

public class AllowanceService {
	
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static AllowanceService instance = null;
	/**
	 * The manager is fetched once, when the singleton is built, and reused for every later call.
	 */
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	
	/** ID für letzte Transaktionen */
	private long id;
	
	
	
	private AllowanceService() {
		// Singleton
	}
	
	public static AllowanceService getInstance() {
		if (instance == null) {
			instance = new AllowanceService();
		}
		return instance;
	}
	
	
	/**
	 * The id from the most recent addAllowance, including inserts made through createAllowance; it
	 * is 0 before any insert, and update and delete leave it unchanged.
	 */
	public final long getId() {
		return id;
	}
	
	
	public final Allowance findAllowanceById(long idAllowance) {
		Allowance allowance = null;
		
		try {
			allowance = databaseManager.findAllowanceById(idAllowance);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return allowance;
	}
	
	
	// findAllowanceByNameAndTCC
	public final Allowance findAllowanceByNameAndTCC(String shortcut, TimeCategoryClassification timeCategoryClassification) {
		// The classification's id is unboxed here, so a classification with a null id throws
		// NullPointerException before any query runs.
		return findAllowanceByNameAndTCCId(shortcut, timeCategoryClassification.getId());
	}
	
	
	// findAllowanceByNameAndTCCId
	public final Allowance findAllowanceByNameAndTCCId(String shortcut, long idTimeCategoryClassication) {
		Allowance allowance = null;
		
		try {
			allowance = databaseManager.findAllowanceByNameAndTimeCategoryClassification(shortcut, idTimeCategoryClassication);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return allowance;
	}
	
	
	// isAllowanceParent
	public final boolean isAllowanceParent(long idAllowance, long idTimeCategoryClassification) {
		boolean isParent = false;
		List<Allowance> allowanceList = null;
		
		// Being a parent means having at least one child allowance in the same classification; a
		// null result and an empty result both give false.
		allowanceList = findAllowanceChildren(idAllowance, idTimeCategoryClassification);
		
		if ((allowanceList != null) && (allowanceList.size() > 0)) {
			isParent = true;
		}
		return isParent;
	}
	
	
	// findAllowanceParents
	public final List<Allowance> findAllowanceParents(String shortcut, long idTimeCategoryClassification) {
		List<Allowance> allowanceList = null;
		
		try {
			allowanceList = databaseManager.findAllowanceParents(shortcut, idTimeCategoryClassification);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return allowanceList;
	}

	
	// findAllowanceChildren
	public final List<Allowance> findAllowanceChildren(long idAllowance, long idTimeCategoryClassification) {
		List<Allowance> allowanceList = null;
		
		try {
			allowanceList = databaseManager.findAllowanceChildren(idAllowance, idTimeCategoryClassification);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return allowanceList;
	}

	
	// isAllowanceChild
	public final boolean isAllowanceChild(String shortcut, long idTimeCategoryClassification) {
		boolean isChild = false;
		List<Allowance> allowanceList = null;
		
		// The other side of isAllowanceParent: the shortcut counts as a child when at least one
		// parent is found for it within the classification.
		allowanceList = findAllowanceParents(shortcut, idTimeCategoryClassification);
		
		if ((allowanceList != null) && (allowanceList.size() > 0)) {
			isChild = true;
		}
		return isChild;
	}

	
	// createAllowance
	public final long createAllowance(String shortcut, String text, long idTimeCategoryClassification) {
		Allowance allowance = new Allowance();
		allowance.setShortcut(shortcut);
		allowance.setText(text);
		allowance.setTimeCategoryClassificationId(idTimeCategoryClassification);
		// Only the foreign key id is set, not the classification object; addAllowance later
		// resolves the classification from this id to refresh its list.
		return addAllowance(allowance);
	}

	
	// createAllowance
	public final long createAllowance(String shortcut, String text, TimeCategoryClassification timeCategoryClassification) {
		return createAllowance(shortcut, text, timeCategoryClassification.getId().longValue());
	}

	
	// addAllowance
	public final long addAllowance(Allowance allowance) {
		try {
			id = databaseManager.addAllowance(allowance);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		// Reset drops the cached to-many list and the following get reloads it, so the
		// classification's list includes the new allowance. This runs only after the insert
		// succeeded and needs the allowance to point at a stored classification.
		allowance.getTimeCategoryClassification().resetAllowances();
		allowance.getTimeCategoryClassification().getAllowances();
		return id;
	}

	
	// updateAllowance
	public final void updateAllowance(String shortcut, Allowance allowance) {
		// The shortcut is changed on the entity before the write, so it stays changed in memory
		// even if the write fails.
		allowance.setShortcut(shortcut);
		
		try {
			databaseManager.updateAllowance(allowance);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
	}
	
	
	// updateAllowance
	public final void updateAllowance(Allowance allowance) {
		try {
			databaseManager.updateAllowance(allowance);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
	}
	
	
	// deleteAllowance
	public final void deleteAllowance(Allowance allowance) {
		try {
			databaseManager.deleteAllowance(allowance);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		
		// The refresh after deleting keeps the removed allowance out of the classification's
		// cached list; neither update method does this.
		allowance.getTimeCategoryClassification().resetAllowances();
		allowance.getTimeCategoryClassification().getAllowances();
	}
}

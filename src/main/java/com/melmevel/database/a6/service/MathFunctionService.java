/*
 * Resolves MathFunction records either by id or by name within a time category classification, and
 * hands each query to the DatabaseManager held since construction.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.MathFunction;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;

/**
 * Singleton facade for MathFunction lookups. SQLException is rethrown as the unchecked
 * MelmevelFatalError.
 */
public class MathFunctionService {
	
	/***********************************************************************
	* Fields of the class
	************************************************************************/
	
	private static MathFunctionService instance = null;
	
	private DatabaseManager databaseManager;
	
	/**********************************************************************
	* Constructors
	**********************************************************************/
	
	/**
	 * Constructor
	 */
	private MathFunctionService() {
		this.databaseManager = DatabaseManager.getInstance();
	}
	
	/**
	 * Creates the single instance on first use; later calls return it unchanged.
	 */
	public final static MathFunctionService getInstance() {
		if(MathFunctionService.instance == null) {
			MathFunctionService.instance = new MathFunctionService();
	    }
	    return MathFunctionService.instance;
	}
	
	/**********************************************************************
	 * Finder
	 **********************************************************************/
	
	public final MathFunction findMathFunctionById(long id) {
		// The result comes straight from the manager with no null check.
		try {
			return databaseManager.findMathFunctionById(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}

	public final MathFunction findMathFunctionByName(String name, TimeCategoryClassification timeCategoryClassification) {
		try {
			// Only the classification's id reaches the query, so the classification must be
			// non-null; a null one raises NullPointerException before the database is touched,
			// while the name is passed through as given.
			return databaseManager.findMathFunctionByName(name, timeCategoryClassification.getId());
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}

}

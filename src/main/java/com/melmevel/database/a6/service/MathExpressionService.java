/*
 * Turns ids into MathExpression objects or lists by handing each id to the shared DatabaseManager,
 * so callers never handle checked SQL errors. Callers get the single instance through getInstance
 * and then may call any finder in any order. No finder keeps state between calls, so every result
 * comes entirely from the manager.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.MathExpression;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton facade over DatabaseManager for MathExpression lookups. Each finder passes the id
 * straight through and rethrows SQLException as the unchecked MelmevelFatalError.
 */
public class MathExpressionService {
	
	/***********************************************************************
	* Fields of the class
	************************************************************************/
	
	private static MathExpressionService instance = null;
	
	private long id;
	
	private DatabaseManager databaseManager;

	/**********************************************************************
	* Constructors
	**********************************************************************/
	
	/**
	 * Constructor
	 */
	private MathExpressionService() {
		// The manager is looked up once, when the singleton is first built, and every finder below
		// reuses that same reference.
		this.databaseManager = DatabaseManager.getInstance();
	}
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call; the
	 * constructor is private, so this is the only way to get one.
	 */
	public final static MathExpressionService getInstance() {
		if(MathExpressionService.instance == null) {
			MathExpressionService.instance = new MathExpressionService();
	    }
	    return MathExpressionService.instance;
	}

	public final long getId() { return this.id; }
	
	/**********************************************************************
	 * Finder
	 **********************************************************************/
	
	public final MathExpression findMathExporessionById(long id) {
		// As in every finder here, the id is not checked and whatever the manager returns,
		// including null, goes back to the caller unchanged; only SQLException is converted.
		try {
			return databaseManager.findMathExpressionById(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
	
	public final List<MathExpression> findMathExpressions(long id) {
		try {
			return databaseManager.findMathExpressions(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}

	public final MathExpression findMathExpressionTopParent(long id) {
		try {
			return databaseManager.findMathExpressionTopParent(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}

	public final MathExpression findMathExpressionTopParentFunction(long id) {
		try {
			return databaseManager.findMathExpressionTopParentFunction(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}

	public final List<MathExpression> findMathExpressionsOfParentId(long id) {
		try {
			return databaseManager.findMathExpressionsOfParentId(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}

	public final MathExpression findMathExpressionOfParentId(long id) {
		try {
			return databaseManager.findMathExpressionOfParentId(id);
		} catch (SQLException e) {
			throw new MelmevelFatalError(e);
		}
	}
}

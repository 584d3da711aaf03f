/*
 * Opens the app's SQLite database file through the generated greenDAO open helper, wraps the
 * writable connection in a DaoMaster, starts one DaoSession from it and hands out that session's
 * per-table DAOs to subclasses. The three fields form a chain built in the constructor: connection
 * first, then a master over that connection, then a session from that master. Every DAO getter
 * reads the session field on each call, so the session installed last through setDaoSession is the
 * one all later lookups use. Apart from the class and its two constants, every member is protected
 * or private, so access goes through subclasses or the same package.
 */
package com.melmevel.database.a6.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melmevel.database.a6.greendao.AllowanceDao;
import com.melmevel.database.a6.greendao.AllowanceDependencyDao;
import com.melmevel.database.a6.greendao.AllowanceValueDao;
import com.melmevel.database.a6.greendao.DaoMaster;
import com.melmevel.database.a6.greendao.DaoSession;
import com.melmevel.database.a6.greendao.DeviceCodeDao;
import com.melmevel.database.a6.greendao.InfluenceFactorDao;
import com.melmevel.database.a6.greendao.InfluenceQuantityDao;
import com.melmevel.database.a6.greendao.MathExpressionDao;
import com.melmevel.database.a6.greendao.MathFunctionDao;
import com.melmevel.database.a6.greendao.MeasureDao;
import com.melmevel.database.a6.greendao.MeasuredValueDao;
import com.melmevel.database.a6.greendao.ParameterDao;
import com.melmevel.database.a6.greendao.ProfileDao;
import com.melmevel.database.a6.greendao.ProtocolEntryDao;
import com.melmevel.database.a6.greendao.RegressionFeatureDao;
import com.melmevel.database.a6.greendao.RegressionObjectDao;
import com.melmevel.database.a6.greendao.SelectionFeatureDao;
import com.melmevel.database.a6.greendao.StandardTimeCodeDao;
import com.melmevel.database.a6.greendao.SwitchValueDao;
import com.melmevel.database.a6.greendao.TiTextDao;
import com.melmevel.database.a6.greendao.TimeCategoryBlockDao;
import com.melmevel.database.a6.greendao.TimeCategoryClassificationDao;
import com.melmevel.database.a6.greendao.TimeCategoryDao;
import com.melmevel.database.a6.greendao.TimeCategoryRecordDao;
import com.melmevel.database.a6.greendao.TimeCategoryTextDao;
import com.melmevel.database.a6.greendao.TimerDao;
import com.melmevel.database.a6.greendao.TimestudyDao;
import com.melmevel.database.a6.greendao.UpdatingDao;
import com.melmevel.database.a6.greendao.UserDao;
import com.melmevel.database.a6.greendao.WorkCycleElementDao;
import com.melmevel.database.a6.greendao.ZSwitchDao;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeatureDao;
import com.melmevel.database.a6.greendao._StandardTimeCodeToInfluenceFactorDao;
import com.melmevel.database.a6.greendao._UpdatingToSelectionFeatureDao;
import com.melmevel.database.a6.greendao._UpdatingToTimerDao;

/**
 * Holds one connection and one session; with only a protected constructor, instances come from
 * subclasses or from code in the same package.
 */
public class DatabaseHelper {
	
	public static final int DATABASE_VERSION = 2;

	/**
	 * Also read outside this class to find the database file on the storage volume, so changing it
	 * changes which file both this helper and that code use.
	 */
	public static final String DATABASE_NAME = "ORTIMa6.db";
	
	/**
	 * Connection, master and session start as null and are filled only by the constructor; no
	 * setter rebuilds the other two, so whoever replaces one must keep the chain consistent.
	 */
	private SQLiteDatabase db = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;
	
	
	
	/**
	 * The order is required: the writable connection must exist before DaoMaster can wrap it, and
	 * the master must exist before it can create the session. Any exception while opening
	 * propagates out of the constructor, so no half-built helper is returned.
	 */
	protected DatabaseHelper(Context context) {
		DaoMaster.MelmevelOpenHelper helper = new DaoMaster.MelmevelOpenHelper(context, DATABASE_NAME, null);
		// A writable handle is requested so the same connection serves queries as well as inserts,
		// updates and deletes through the DAOs.
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		// greenDAO sessions cache their DAO instances and loaded entities, so every getter below
		// shares that cache while this session stays installed.
		daoSession = daoMaster.newSession();
	}
	
	
	//
	//	GETTER & SETTER
	//
	protected SQLiteDatabase getDb() {
		return db;
	}
	
	/**
	 * Replaces only the raw connection; the master and session keep the connection they were built
	 * on, so DAO access does not change unless setDaoMaster and setDaoSession are also called.
	 */
	protected final void setDb(SQLiteDatabase db) {
		this.db = db;
	}
	
	protected final DaoMaster getDaoMaster() {
		return daoMaster;
	}
	
	/**
	 * A new master does not create a new session; getDaoSession and every DAO getter keep
	 * returning the old session until setDaoSession is called.
	 */
	protected final void setDaoMaster(DaoMaster daoMaster) {
		this.daoMaster = daoMaster;
	}
	
	protected final DaoSession getDaoSession() {
		return daoSession;
	}
	
	/**
	 * Installing a session switches every DAO getter below at once, because each one reads this
	 * field instead of keeping its own reference.
	 */
	protected final void setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
	}
	
	
	// TABELLENSPEZIFISCHE REFERENZEN
	
	protected final TimestudyDao getTimestudyDao() {
		// Each DAO getter has this shape: it asks the current session for its DAO, so it throws
		// NullPointerException if the session field was set to null.
		return daoSession.getTimestudyDao();
	}
	
	protected final TimerDao getTimerDao() {
		return daoSession.getTimerDao();
	}
	
	protected final WorkCycleElementDao getWorkCycleElementDao() {
		return daoSession.getWorkCycleElementDao();
	}
	
	protected final TimeCategoryRecordDao getTimeCategoryRecordDao() {
		return daoSession.getTimeCategoryRecordDao();
	}
	
	protected final StandardTimeCodeDao getStandardTimeCodeDao() {
		return daoSession.getStandardTimeCodeDao();
	}
	
	protected final InfluenceFactorDao getInfluenceFactorDao() {
		return daoSession.getInfluenceFactorDao();
	}
	
	protected final InfluenceQuantityDao getInfluenceQuantityDao() {
		return daoSession.getInfluenceQuantityDao();
	}
	
	protected final TiTextDao getTiTextDao() {
		return daoSession.getTiTextDao();
	}
	
	protected final RegressionObjectDao getRegressionObjectDao() {
		return daoSession.getRegressionObjectDao();
	}
	
	protected final RegressionFeatureDao getRegressionFeatureDao() {
		return daoSession.getRegressionFeatureDao();
	}
	
	protected final SelectionFeatureDao getSelectionFeatureDao() {
		return daoSession.getSelectionFeatureDao();
	}
	
	protected final MeasureDao getMeasureDao() {
		return daoSession.getMeasureDao();
	}
	
	protected final MeasuredValueDao getMeasuredValueDao() {
		return daoSession.getMeasuredValueDao();
	}
	
	/**
	 * Getters starting with an underscore keep the exact names of the session methods they call.
	 */
	protected final _MeasuredValueToSelectionFeatureDao get_MeasuredValueToSelectionFeatureDao() {
		return daoSession.get_MeasuredValueToSelectionFeatureDao();
	}
	
	protected final _StandardTimeCodeToInfluenceFactorDao get_StandardTimeCodeToInfluenceFactorDao() {
		return daoSession.get_StandardTimeCodeToInfluenceFactorDao();
	}

	protected final ProtocolEntryDao getProtocolEntryDao() {
		return daoSession.getProtocolEntryDao();
	}
	
	protected final DeviceCodeDao getDeviceCodeDao() {
		return daoSession.getDeviceCodeDao();
	}
	
	protected final UpdatingDao getUpdatingDao() {
		return daoSession.getUpdatingDao();
	}
	
	protected final _UpdatingToTimerDao get_UpdatingToTimerDao() {
		return daoSession.get_UpdatingToTimerDao();
	}
	
	protected final _UpdatingToSelectionFeatureDao get_UpdatingToSelectionFeatureDao() {
		return daoSession.get_UpdatingToSelectionFeatureDao();
	}
	
	protected final TimeCategoryBlockDao getTimeCategoryBlockDao() {
		return daoSession.getTimeCategoryBlockDao();
	}
	
	protected final AllowanceValueDao getAllowanceValueDao() {
		return daoSession.getAllowanceValueDao();
	}
	
	protected final SwitchValueDao getSwitchValueDao() {
		return daoSession.getSwitchValueDao();
	}

	protected final TimeCategoryClassificationDao getTimeCategoryClassificationDao() {
		return daoSession.getTimeCategoryClassificationDao();
	}
	
	protected final TimeCategoryDao getTimeCategoryDao() {
		return daoSession.getTimeCategoryDao();
	}
	
	protected final AllowanceDao getAllowanceDao() {
		return daoSession.getAllowanceDao();
	}
	
	protected final AllowanceDependencyDao getAllowanceDependencyDao() {
		return daoSession.getAllowanceDependencyDao();
	}
	
	/**
	 * The getter name drops the leading Z of the DAO type, while the session method it calls is
	 * getZSwitchDao.
	 */
	protected final ZSwitchDao getSwitchDao() {
		return daoSession.getZSwitchDao();
	}
	
	protected final MathFunctionDao getMathFunctionDao() {
		return daoSession.getMathFunctionDao();
	}
	
	protected final MathExpressionDao getMathExpressionDao() {
		return daoSession.getMathExpressionDao();
	}
	
	protected final ParameterDao getParameterDao() {
		return daoSession.getParameterDao();
	}
	
	protected final TimeCategoryTextDao getTimeCategoryTextDao() {
		return daoSession.getTimeCategoryTextDao();
	}
	
	protected final UserDao getUserDao() {
		return daoSession.getUserDao();
	}
	
	protected final ProfileDao getProfileDao() {
		return daoSession.getProfileDao();
	}
	
}

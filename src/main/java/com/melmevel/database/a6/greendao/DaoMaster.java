/*
 * Creates, drops and opens the SQLite schema (version 2) for the greenDAO entity types, and hands
 * out sessions over it. The static createAllTables and dropAllTables delegate to each DAO's own
 * static DDL method, and the constructor registers the same 35 DAO classes in the same order.
 * Registration fills daoConfigMap, which every newSession call passes to a new DaoSession. The
 * nested helpers tie Android's open lifecycle to createAllTables: a new database file gets all
 * tables, and MelmevelOpenHelper's upgrade path creates only the tables that are still absent.
 */
package com.melmevel.database.a6.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the master and the open helpers receive this value; when a stored database carries a
     * lower version, the helper calls onUpgrade, for example onUpgrade(db, 1, 2) for a version 1
     * file.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO builds its own CREATE TABLE statement; with ifNotExists false, SQLite raises an
        // error for a table that already exists, so this is only right on an empty database.
        TimestudyDao.createTable(db, ifNotExists);
        ProtocolEntryDao.createTable(db, ifNotExists);
        TimerDao.createTable(db, ifNotExists);
        StandardTimeCodeDao.createTable(db, ifNotExists);
        WorkCycleElementDao.createTable(db, ifNotExists);
        MeasureDao.createTable(db, ifNotExists);
        TiTextDao.createTable(db, ifNotExists);
        InfluenceFactorDao.createTable(db, ifNotExists);
        SelectionFeatureDao.createTable(db, ifNotExists);
        RegressionFeatureDao.createTable(db, ifNotExists);
        RegressionObjectDao.createTable(db, ifNotExists);
        InfluenceQuantityDao.createTable(db, ifNotExists);
        MeasuredValueDao.createTable(db, ifNotExists);
        _MeasuredValueToSelectionFeatureDao.createTable(db, ifNotExists);
        _StandardTimeCodeToInfluenceFactorDao.createTable(db, ifNotExists);
        DeviceCodeDao.createTable(db, ifNotExists);
        UpdatingDao.createTable(db, ifNotExists);
        _UpdatingToTimerDao.createTable(db, ifNotExists);
        _UpdatingToSelectionFeatureDao.createTable(db, ifNotExists);
        TimeCategoryBlockDao.createTable(db, ifNotExists);
        AllowanceValueDao.createTable(db, ifNotExists);
        SwitchValueDao.createTable(db, ifNotExists);
        TimeCategoryRecordDao.createTable(db, ifNotExists);
        MathFunctionDao.createTable(db, ifNotExists);
        AllowanceDao.createTable(db, ifNotExists);
        AllowanceDependencyDao.createTable(db, ifNotExists);
        ZSwitchDao.createTable(db, ifNotExists);
        TimeCategoryDao.createTable(db, ifNotExists);
        TimeCategoryClassificationDao.createTable(db, ifNotExists);
        MathExpressionDao.createTable(db, ifNotExists);
        ParameterDao.createTable(db, ifNotExists);
        ParameterNameDao.createTable(db, ifNotExists);
        TimeCategoryTextDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        ProfileDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error; pass true when
        // some tables may be missing.
        TimestudyDao.dropTable(db, ifExists);
        ProtocolEntryDao.dropTable(db, ifExists);
        TimerDao.dropTable(db, ifExists);
        StandardTimeCodeDao.dropTable(db, ifExists);
        WorkCycleElementDao.dropTable(db, ifExists);
        MeasureDao.dropTable(db, ifExists);
        TiTextDao.dropTable(db, ifExists);
        InfluenceFactorDao.dropTable(db, ifExists);
        SelectionFeatureDao.dropTable(db, ifExists);
        RegressionFeatureDao.dropTable(db, ifExists);
        RegressionObjectDao.dropTable(db, ifExists);
        InfluenceQuantityDao.dropTable(db, ifExists);
        MeasuredValueDao.dropTable(db, ifExists);
        _MeasuredValueToSelectionFeatureDao.dropTable(db, ifExists);
        _StandardTimeCodeToInfluenceFactorDao.dropTable(db, ifExists);
        DeviceCodeDao.dropTable(db, ifExists);
        UpdatingDao.dropTable(db, ifExists);
        _UpdatingToTimerDao.dropTable(db, ifExists);
        _UpdatingToSelectionFeatureDao.dropTable(db, ifExists);
        TimeCategoryBlockDao.dropTable(db, ifExists);
        AllowanceValueDao.dropTable(db, ifExists);
        SwitchValueDao.dropTable(db, ifExists);
        TimeCategoryRecordDao.dropTable(db, ifExists);
        MathFunctionDao.dropTable(db, ifExists);
        AllowanceDao.dropTable(db, ifExists);
        AllowanceDependencyDao.dropTable(db, ifExists);
        ZSwitchDao.dropTable(db, ifExists);
        TimeCategoryDao.dropTable(db, ifExists);
        TimeCategoryClassificationDao.dropTable(db, ifExists);
        MathExpressionDao.dropTable(db, ifExists);
        ParameterDao.dropTable(db, ifExists);
        ParameterNameDao.dropTable(db, ifExists);
        TimeCategoryTextDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        ProfileDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database adapter so both constructors share
        // one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the version; each registerDaoClass below adds that DAO's
        // config to daoConfigMap, and a DAO left out here gets no config in the sessions built
        // from that map.
        super(db, SCHEMA_VERSION);
        registerDaoClass(TimestudyDao.class);
        registerDaoClass(ProtocolEntryDao.class);
        registerDaoClass(TimerDao.class);
        registerDaoClass(StandardTimeCodeDao.class);
        registerDaoClass(WorkCycleElementDao.class);
        registerDaoClass(MeasureDao.class);
        registerDaoClass(TiTextDao.class);
        registerDaoClass(InfluenceFactorDao.class);
        registerDaoClass(SelectionFeatureDao.class);
        registerDaoClass(RegressionFeatureDao.class);
        registerDaoClass(RegressionObjectDao.class);
        registerDaoClass(InfluenceQuantityDao.class);
        registerDaoClass(MeasuredValueDao.class);
        registerDaoClass(_MeasuredValueToSelectionFeatureDao.class);
        registerDaoClass(_StandardTimeCodeToInfluenceFactorDao.class);
        registerDaoClass(DeviceCodeDao.class);
        registerDaoClass(UpdatingDao.class);
        registerDaoClass(_UpdatingToTimerDao.class);
        registerDaoClass(_UpdatingToSelectionFeatureDao.class);
        registerDaoClass(TimeCategoryBlockDao.class);
        registerDaoClass(AllowanceValueDao.class);
        registerDaoClass(SwitchValueDao.class);
        registerDaoClass(TimeCategoryRecordDao.class);
        registerDaoClass(MathFunctionDao.class);
        registerDaoClass(AllowanceDao.class);
        registerDaoClass(AllowanceDependencyDao.class);
        registerDaoClass(ZSwitchDao.class);
        registerDaoClass(TimeCategoryDao.class);
        registerDaoClass(TimeCategoryClassificationDao.class);
        registerDaoClass(MathExpressionDao.class);
        registerDaoClass(ParameterDao.class);
        registerDaoClass(ParameterNameDao.class);
        registerDaoClass(TimeCategoryTextDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(ProfileDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, entities loaded through this session are cached by key,
        // so loading the same row twice yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope; IdentityScopeType.None, for example, builds a new object
        // on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version goes to the framework so it can compare it with the one stored in the
            // file and choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs for a database that has no schema yet, so every table is created with
            // ifNotExists false.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Opens the app database. An upgrade keeps the stored data and only creates the tables that
     * are missing.
     */
    public static class MelmevelOpenHelper extends OpenHelper {
        public MelmevelOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // ifNotExists true creates only tables that are new since oldVersion; existing tables
            // keep their rows and also their current columns, because no ALTER or DROP runs here.
            createAllTables(db, true);
        }
    }

}

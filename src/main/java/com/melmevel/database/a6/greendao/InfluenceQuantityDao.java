/*
 * Maps InfluenceQuantity objects to the INFLUENCE_QUANTITY SQLite table for the greenDAO
 * AbstractDao base, which drives inserts, loads and updates through the hooks here. bindValues
 * writes entity fields into statement slots 1 to 6, and readEntity reads them back from cursor
 * columns. Both use the same order as Properties and createTable, so all of them must change
 * together. attachEntity hands the session to each entity so its lazy relation getters work. Three
 * cached queries list the rows that point at one parent, and the deep-load methods join all three
 * parent tables in one SELECT and split each row by column offsets.
 */
package com.melmevel.database.a6.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

@SuppressWarnings("unused")
public class InfluenceQuantityDao extends AbstractDao<InfluenceQuantity, Long> {

    public static final String TABLENAME = "INFLUENCE_QUANTITY";

    /**
     * Properties of entity InfluenceQuantity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the cursor offsets used by readEntity and are one less than the bind
         * slots in bindValues; the id maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HasValue = new Property(1, Boolean.class, "hasValue", false, "HAS_VALUE");
        public final static Property Value = new Property(2, Double.class, "value", false, "VALUE");
        public final static Property StandardTimeCodeId = new Property(3, Long.class, "standardTimeCodeId", false, "STANDARD_TIME_CODE_ID");
        public final static Property RegressionObjectId = new Property(4, Long.class, "regressionObjectId", false, "REGRESSION_OBJECT_ID");
        public final static Property InfluenceFactorId = new Property(5, Long.class, "influenceFactorId", false, "INFLUENCE_FACTOR_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep-load methods read it.
     */
    private DaoSession daoSession;

    /**
     * Each of these three queries is built on first use under the DAO lock, then reused with a new
     * parameter on every call.
     */
    private Query<InfluenceQuantity> standardTimeCode_InfluenceQuantitiesQuery;
    private Query<InfluenceQuantity> regressionObject_InfluenceQuantitiesQuery;
    private Query<InfluenceQuantity> influenceFactor_InfluenceQuantitiesQuery;
    /**
     * Cached SELECT text for deep loads, built once by getSelectDeep.
     */
    private String selectDeep;

    public InfluenceQuantityDao(DaoConfig config) {
        super(config);
    }
    
    public InfluenceQuantityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when a row is inserted
        // without one; the other columns accept NULL, matching the nullable wrapper fields.
        db.execSQL("CREATE TABLE " + constraint + "\"INFLUENCE_QUANTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HAS_VALUE\" INTEGER," + // 1: hasValue
                "\"VALUE\" REAL," + // 2: value
                "\"STANDARD_TIME_CODE_ID\" INTEGER," + // 3: standardTimeCodeId
                "\"REGRESSION_OBJECT_ID\" INTEGER," + // 4: regressionObjectId
                "\"INFLUENCE_FACTOR_ID\" INTEGER);"); // 5: influenceFactorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFLUENCE_QUANTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfluenceQuantity entity) {
        // Clears values from the statement's previous use, so a null field, which is skipped
        // below, is stored as NULL rather than as an older value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unset id leaves slot 1 unbound, letting SQLite pick the row id that
            // updateKeyAfterInsert copies back.
            stmt.bindLong(1, id);
        }
 
        Boolean hasValue = entity.getHasValue();
        if (hasValue != null) {
            // Booleans are stored as 1 or 0 in an INTEGER column.
            stmt.bindLong(2, hasValue ? 1L: 0L);
        }
 
        Double value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(3, value);
        }
 
        Long standardTimeCodeId = entity.getStandardTimeCodeId();
        if (standardTimeCodeId != null) {
            stmt.bindLong(4, standardTimeCodeId);
        }
 
        Long regressionObjectId = entity.getRegressionObjectId();
        if (regressionObjectId != null) {
            stmt.bindLong(5, regressionObjectId);
        }
 
        Long influenceFactorId = entity.getInfluenceFactorId();
        if (influenceFactorId != null) {
            stmt.bindLong(6, influenceFactorId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InfluenceQuantity entity) {
        // Same slots and null handling as the DatabaseStatement overload; the two must stay in
        // step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean hasValue = entity.getHasValue();
        if (hasValue != null) {
            stmt.bindLong(2, hasValue ? 1L: 0L);
        }
 
        Double value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(3, value);
        }
 
        Long standardTimeCodeId = entity.getStandardTimeCodeId();
        if (standardTimeCodeId != null) {
            stmt.bindLong(4, standardTimeCodeId);
        }
 
        Long regressionObjectId = entity.getRegressionObjectId();
        if (regressionObjectId != null) {
            stmt.bindLong(5, regressionObjectId);
        }
 
        Long influenceFactorId = entity.getInfluenceFactorId();
        if (influenceFactorId != null) {
            stmt.bindLong(6, influenceFactorId);
        }
    }

    @Override
    protected final void attachEntity(InfluenceQuantity entity) {
        // Base registration runs first, then the session is set so the entity can resolve
        // relations and run delete, update and refresh.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the same reader work when this table's columns do not start at column 0, as
        // in the joined deep-load rows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InfluenceQuantity readEntity(Cursor cursor, int offset) {
        // Every column is read null-safe; hasValue treats any nonzero integer as true, so a stored
        // 1 gives true and a stored 0 gives false.
        InfluenceQuantity entity = new InfluenceQuantity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // hasValue
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // standardTimeCodeId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // regressionObjectId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // influenceFactorId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InfluenceQuantity entity, int offset) {
        // Overwrites every field of an existing instance, including the foreign-key ids. Cached
        // relation objects are left as they are, and their getters reload them once the id no
        // longer matches.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHasValue(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setStandardTimeCodeId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRegressionObjectId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setInfluenceFactorId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InfluenceQuantity entity, long rowId) {
        // Copies the SQLite row id into the entity after insert, so later update, delete and
        // refresh calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InfluenceQuantity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfluenceQuantity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the InfluenceQuantity entities of a StandardTimeCode. */
    public List<InfluenceQuantity> _queryStandardTimeCode_InfluenceQuantities(Long standardTimeCodeId) {
        // Synchronizing on the DAO ensures the query is built at most once, even when several
        // threads arrive together.
        synchronized (this) {
            if (standardTimeCode_InfluenceQuantitiesQuery == null) {
                QueryBuilder<InfluenceQuantity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StandardTimeCodeId.eq(null));
                standardTimeCode_InfluenceQuantitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting parameter 0 here
        // does not change another thread's call.
        Query<InfluenceQuantity> query = standardTimeCode_InfluenceQuantitiesQuery.forCurrentThread();
        // Parameter 0 is the only condition and selects the rows whose STANDARD_TIME_CODE_ID
        // equals the given parent id.
        query.setParameter(0, standardTimeCodeId);
        return query.list();
    }

    /** Internal query for the InfluenceQuantity entities of a RegressionObject. */
    public List<InfluenceQuantity> _queryRegressionObject_InfluenceQuantities(Long regressionObjectId) {
        synchronized (this) {
            if (regressionObject_InfluenceQuantitiesQuery == null) {
                QueryBuilder<InfluenceQuantity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RegressionObjectId.eq(null));
                regressionObject_InfluenceQuantitiesQuery = queryBuilder.build();
            }
        }
        // Per-thread instance; parameter 0 selects the rows whose REGRESSION_OBJECT_ID equals the
        // given id.
        Query<InfluenceQuantity> query = regressionObject_InfluenceQuantitiesQuery.forCurrentThread();
        query.setParameter(0, regressionObjectId);
        return query.list();
    }

    /** Internal query for the InfluenceQuantity entities of an InfluenceFactor. */
    public List<InfluenceQuantity> _queryInfluenceFactor_InfluenceQuantities(Long influenceFactorId) {
        synchronized (this) {
            if (influenceFactor_InfluenceQuantitiesQuery == null) {
                QueryBuilder<InfluenceQuantity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.InfluenceFactorId.eq(null));
                influenceFactor_InfluenceQuantitiesQuery = queryBuilder.build();
            }
        }
        // Per-thread instance; parameter 0 selects the rows whose INFLUENCE_FACTOR_ID equals the
        // given id.
        Query<InfluenceQuantity> query = influenceFactor_InfluenceQuantitiesQuery.forCurrentThread();
        query.setParameter(0, influenceFactorId);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column order T, T0, T1, T2 must match the offsets walked by loadCurrentDeep.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getStandardTimeCodeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getRegressionObjectDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getInfluenceFactorDao().getAllColumns());
            builder.append(" FROM INFLUENCE_QUANTITY T");
            // LEFT JOIN keeps rows whose reference is null or points to no row; their joined
            // columns come back NULL.
            builder.append(" LEFT JOIN STANDARD_TIME_CODE T0 ON T.\"STANDARD_TIME_CODE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN REGRESSION_OBJECT T1 ON T.\"REGRESSION_OBJECT_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN INFLUENCE_FACTOR T2 ON T.\"INFLUENCE_FACTOR_ID\"=T2.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected InfluenceQuantity loadCurrentDeep(Cursor cursor, boolean lock) {
        InfluenceQuantity entity = loadCurrent(cursor, 0, lock);
        // Related columns start after this table's six. For example, the StandardTimeCode columns
        // begin at index 6, and the next table's columns begin at 6 plus the StandardTimeCode
        // column count.
        int offset = getAllColumns().length;

        StandardTimeCode standardTimeCode = loadCurrentOther(daoSession.getStandardTimeCodeDao(), cursor, offset);
        // Using the setter stores object, id and resolved key together, so the entity's later
        // getter does not query again.
        entity.setStandardTimeCode(standardTimeCode);
        offset += daoSession.getStandardTimeCodeDao().getAllColumns().length;

        RegressionObject regressionObject = loadCurrentOther(daoSession.getRegressionObjectDao(), cursor, offset);
        entity.setRegressionObject(regressionObject);
        offset += daoSession.getRegressionObjectDao().getAllColumns().length;

        InfluenceFactor influenceFactor = loadCurrentOther(daoSession.getInfluenceFactorDao(), cursor, offset);
        entity.setInfluenceFactor(influenceFactor);

        return entity;    
    }

    public InfluenceQuantity loadDeep(Long key) {
        // The deep lookup binds a single key value, so the entity must have exactly one
        // primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key equality with a ? marker, which is filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this method does not already hold the identity scope, unlike
            // the list loader.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new InfluenceQuantity objects. */
    public List<InfluenceQuantity> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<InfluenceQuantity> list = new ArrayList<InfluenceQuantity>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole loop and reserves room for count
            // entries, so each row is then loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, so a failing row does not leave the identity scope held.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<InfluenceQuantity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether loading succeeds or throws; callers pass ownership of the
            // cursor here.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<InfluenceQuantity> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, which ends in a space, so it should
        // start with a clause such as WHERE. It may use the aliases T, T0, T1 and T2, and the
        // selectionArg values fill its ? marks in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps RegressionObject entities to the REGRESSION_OBJECT table for greenDAO's AbstractDao.
 * bindValues writes the three columns at the Properties ordinal plus one, readEntity reads them
 * back at the cursor offset plus the ordinal, and updateKeyAfterInsert copies the row id into the
 * entity. attachEntity gives each loaded entity the DaoSession it needs for lazy relations. The
 * deep methods left join REGRESSION_FEATURE so one cursor row fills both an object and its
 * feature, and a cached parameterised query returns the objects of one RegressionFeature.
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

/**
 * DAO for table "REGRESSION_OBJECT".
 */
public class RegressionObjectDao extends AbstractDao<RegressionObject, Long> {

    public static final String TABLENAME = "REGRESSION_OBJECT";

    /**
     * Properties of entity RegressionObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * number is a Java short kept in an INTEGER column; bindValues widens it to long and
         * readEntity reads it back with getShort.
         */
        public final static Property Number = new Property(1, short.class, "number", false, "NUMBER");
        /**
         * Foreign key to REGRESSION_FEATURE."_id", primitive and NOT NULL, so 0 is stored when it
         * was never set.
         */
        public final static Property RegressionFeatureId = new Property(2, long.class, "regressionFeatureId", false, "REGRESSION_FEATURE_ID");
    }

    /**
     * Null unless the two-argument constructor was used; attachEntity and the deep loading methods
     * depend on it.
     */
    private DaoSession daoSession;

    /**
     * Created once on the first call; afterwards only its parameter changes.
     */
    private Query<RegressionObject> regressionFeature_RegressionObjectsQuery;

    public RegressionObjectDao(DaoConfig config) {
        super(config);
    }
    
    public RegressionObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's row id, so an insert with no bound id gets a fresh
        // one.
        db.execSQL("CREATE TABLE " + constraint + "\"REGRESSION_OBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NUMBER\" INTEGER NOT NULL ," + // 1: number
                "\"REGRESSION_FEATURE_ID\" INTEGER NOT NULL );"); // 2: regressionFeatureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGRESSION_OBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegressionObject entity) {
        // Clearing first stops parameters from a previously bound entity from leaking into this
        // row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound so SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNumber());
        stmt.bindLong(3, entity.getRegressionFeatureId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegressionObject entity) {
        // Must match the DatabaseStatement overload above; only the statement type differs.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNumber());
        stmt.bindLong(3, entity.getRegressionFeatureId());
    }

    @Override
    protected final void attachEntity(RegressionObject entity) {
        super.attachEntity(entity);
        // Without this the entity's lazy getters and delete/update/refresh throw, because the
        // entity counts as detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RegressionObject readEntity(Cursor cursor, int offset) {
        // Only id can be NULL; number and regressionFeatureId are NOT NULL columns read straight
        // into primitives.
        RegressionObject entity = new RegressionObject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1), // number
            cursor.getLong(offset + 2) // regressionFeatureId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RegressionObject entity, int offset) {
        // Overwrites an existing instance, for refreshing an entity that is already in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.getShort(offset + 1));
        entity.setRegressionFeatureId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RegressionObject entity, long rowId) {
        // Gives the entity the key SQLite assigned, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RegressionObject entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RegressionObject entity) {
        // A null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "regressionObjects" to-many relationship of RegressionFeature. */
    public List<RegressionObject> _queryRegressionFeature_RegressionObjects(long regressionFeatureId) {
        // Synchronized only while creating the shared query, so two threads cannot build it at
        // once.
        synchronized (this) {
            if (regressionFeature_RegressionObjectsQuery == null) {
                QueryBuilder<RegressionObject> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0; the real regressionFeatureId is set on each call.
                queryBuilder.where(Properties.RegressionFeatureId.eq(null));
                regressionFeature_RegressionObjectsQuery = queryBuilder.build();
            }
        }
        // A per-thread instance lets concurrent calls set different parameters.
        Query<RegressionObject> query = regressionFeature_RegressionObjectsQuery.forCurrentThread();
        query.setParameter(0, regressionFeatureId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Selects the 3 REGRESSION_OBJECT columns as T, followed by all REGRESSION_FEATURE
            // columns as T0, with a trailing space for an appended WHERE; the text is built once
            // and cached.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRegressionFeatureDao().getAllColumns());
            builder.append(" FROM REGRESSION_OBJECT T");
            // LEFT JOIN keeps objects whose feature row is missing, with NULL in the T0 columns.
            builder.append(" LEFT JOIN REGRESSION_FEATURE T0 ON T.\"REGRESSION_FEATURE_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RegressionObject loadCurrentDeep(Cursor cursor, boolean lock) {
        RegressionObject entity = loadCurrent(cursor, 0, lock);
        // The feature's columns follow the 3 columns of this entity, so here offset is 3.
        int offset = getAllColumns().length;

        RegressionFeature regressionFeature = loadCurrentOther(daoSession.getRegressionFeatureDao(), cursor, offset);
        // setRegressionFeature throws on null, so this check keeps an unmatched join row from
        // failing; the to-one then stays unresolved and is loaded on the first
        // getRegressionFeature.
        if(regressionFeature != null) {
            entity.setRegressionFeature(regressionFeature);
        }

        return entity;    
    }

    public RegressionObject loadDeep(Long key) {
        // Only one primary-key column is supported, matching the single bound key string.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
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
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RegressionObject objects. */
    public List<RegressionObject> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RegressionObject> list = new ArrayList<RegressionObject>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for all rows, which is why each row is loaded with lock
                // false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<RegressionObject> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor even when reading fails.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RegressionObject> queryDeep(String where, String... selectionArg) {
        // where is joined directly after the select text, so it must carry its own WHERE keyword
        // and use the T/T0 aliases.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps AllowanceDependency objects to and from the ALLOWANCE_DEPENDENCY table on top of greenDAO's
 * AbstractDao. createTable and dropTable manage the table, bindValues fills insert and update
 * statements, and readEntity rebuilds entities from a cursor starting at a column offset. Each
 * entity it attaches receives the DAO's DaoSession for its lazy Allowance lookup and its own
 * delete, update and refresh. The deep-load methods share one cached SELECT that left-joins
 * ALLOWANCE, read the dependency's three columns first and the Allowance columns after, and set
 * the joined Allowance on each result.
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
 * DAO for table "ALLOWANCE_DEPENDENCY".
 */
public class AllowanceDependencyDao extends AbstractDao<AllowanceDependency, Long> {

    public static final String TABLENAME = "ALLOWANCE_DEPENDENCY";

    /**
     * Properties of entity AllowanceDependency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give the column order used by bindValues (plus one), readEntity (plus
         * the offset) and createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Reference = new Property(1, String.class, "reference", false, "REFERENCE");
        public final static Property AllowanceId = new Property(2, long.class, "allowanceId", false, "ALLOWANCE_ID");
    }

    /**
     * Null with the one-argument constructor; the deep-load methods dereference it, so they need
     * the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryAllowance_Dependencies and reused by every later call.
     */
    private Query<AllowanceDependency> allowance_DependenciesQuery;

    public AllowanceDependencyDao(DaoConfig config) {
        super(config);
    }
    
    public AllowanceDependencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY, so a NULL id on insert makes SQLite assign the
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "\"ALLOWANCE_DEPENDENCY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REFERENCE\" TEXT," + // 1: reference
                "\"ALLOWANCE_ID\" INTEGER NOT NULL );"); // 2: allowanceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALLOWANCE_DEPENDENCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllowanceDependency entity) {
        // A null reference or id is skipped below, so clearing first keeps values from an earlier
        // entity out of those parameters.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(2, reference);
        }
        // Always bound: the field is a primitive long and ALLOWANCE_ID is NOT NULL.
        stmt.bindLong(3, entity.getAllowanceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AllowanceDependency entity) {
        // Same binding as the DatabaseStatement overload, for the Android SQLiteStatement; both
        // must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(2, reference);
        }
        stmt.bindLong(3, entity.getAllowanceId());
    }

    @Override
    protected final void attachEntity(AllowanceDependency entity) {
        super.attachEntity(entity);
        // Gives the attached entity the session its getAllowance and delete, update and refresh
        // calls rely on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AllowanceDependency readEntity(Cursor cursor, int offset) {
        // Nullable id and reference pass through isNull to become Java null; ALLOWANCE_ID is read
        // directly as a long.
        AllowanceDependency entity = new AllowanceDependency( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reference
            cursor.getLong(offset + 2) // allowanceId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AllowanceDependency entity, int offset) {
        // Overwrites every field of an existing instance in place, as when it is refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReference(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAllowanceId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AllowanceDependency entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AllowanceDependency entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AllowanceDependency entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "dependencies" to-many relationship of Allowance. */
    public List<AllowanceDependency> _queryAllowance_Dependencies(long allowanceId) {
        // The lock covers only the one-time build so concurrent first calls cannot each build a
        // query.
        synchronized (this) {
            if (allowance_DependenciesQuery == null) {
                QueryBuilder<AllowanceDependency> queryBuilder = queryBuilder();
                // eq(null) reserves placeholder 0, filled per call by setParameter below.
                queryBuilder.where(Properties.AllowanceId.eq(null));
                allowance_DependenciesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread instance, so setting the parameter cannot clash with
        // another thread's run.
        Query<AllowanceDependency> query = allowance_DependenciesQuery.forCurrentThread();
        query.setParameter(0, allowanceId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Dependency columns come first under T, then Allowance columns under T0;
            // loadCurrentDeep's offset relies on this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAllowanceDao().getAllColumns());
            builder.append(" FROM ALLOWANCE_DEPENDENCY T");
            // The LEFT JOIN keeps dependencies whose Allowance row is missing, with every T0
            // column NULL.
            builder.append(" LEFT JOIN ALLOWANCE T0 ON T.\"ALLOWANCE_ID\"=T0.\"_id\"");
            // The trailing space lets a WHERE clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected AllowanceDependency loadCurrentDeep(Cursor cursor, boolean lock) {
        AllowanceDependency entity = loadCurrent(cursor, 0, lock);
        // With 3 dependency columns, the joined Allowance columns start at cursor index 3.
        int offset = getAllColumns().length;

        Allowance allowance = loadCurrentOther(daoSession.getAllowanceDao(), cursor, offset);
        // Null when the join found no Allowance; the relation then stays unresolved and loads
        // lazily on first getAllowance.
        if(allowance != null) {
            entity.setAllowance(allowance);
        }

        return entity;    
    }

    public AllowanceDependency loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? for the single key argument below.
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
    
    /** Reads all available rows from the given cursor and returns a list of new AllowanceDependency objects. */
    public List<AllowanceDependency> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<AllowanceDependency> list = new ArrayList<AllowanceDependency>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for all rows and sized for count entries, so
                // each row loads with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failed row read from leaving the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<AllowanceDependency> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AllowanceDependency> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joined SELECT, so it must supply its own WHERE
        // keyword and use the T or T0 aliases; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps Updating entities to the six-column UPDATING table, whose non-key columns are all
 * primitives declared NOT NULL, so binding and reading need null checks only for the id. Two
 * cached parameterized queries serve the updatings relations of Timestudy and WorkCycleElement.
 * Deep loading LEFT JOINs TIMESTUDY, WORK_CYCLE_ELEMENT and REGRESSION_OBJECT in one SELECT, and
 * loadCurrentDeep walks each joined row by accumulated column counts to build the updating and its
 * three related entities. attachEntity and the deep methods rely on daoSession, set only by the
 * two-argument constructor.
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
 * DAO for table "UPDATING".
*/
public class UpdatingDao extends AbstractDao<Updating, Long> {

    /**
     * Must stay equal to the quoted table name repeated in createTable, dropTable and
     * getSelectDeep.
     */
    public static final String TABLENAME = "UPDATING";

    /**
     * Properties of entity Updating.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and the readEntity offset; bind
         * indexes are ordinal plus one, e.g. RegressionObjectId with ordinal 5 binds at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Preselection = new Property(2, int.class, "preselection", false, "PRESELECTION");
        /**
         * The three foreign keys are primitive longs on NOT NULL columns, so every updating
         * carries all three ids.
         */
        public final static Property TimestudyId = new Property(3, long.class, "timestudyId", false, "TIMESTUDY_ID");
        public final static Property WorkCycleElementId = new Property(4, long.class, "workCycleElementId", false, "WORK_CYCLE_ELEMENT_ID");
        public final static Property RegressionObjectId = new Property(5, long.class, "regressionObjectId", false, "REGRESSION_OBJECT_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * read it.
     */
    private DaoSession daoSession;

    /**
     * One cached query per parent relation, each built on its first use and reused afterwards.
     */
    private Query<Updating> timestudy_UpdatingsQuery;
    private Query<Updating> workCycleElement_UpdatingsQuery;

    public UpdatingDao(DaoConfig config) {
        super(config);
    }
    
    public UpdatingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix leaves a plain CREATE TABLE, which SQLite rejects if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"PRESELECTION\" INTEGER NOT NULL ," + // 2: preselection
                "\"TIMESTUDY_ID\" INTEGER NOT NULL ," + // 3: timestudyId
                "\"WORK_CYCLE_ELEMENT_ID\" INTEGER NOT NULL ," + // 4: workCycleElementId
                "\"REGRESSION_OBJECT_ID\" INTEGER NOT NULL );"); // 5: regressionObjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Updating entity) {
        // Clearing first means a null id binds as NULL, letting SQLite choose the rowid on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Every field after id is a primitive, so these bindings never skip a value.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPreselection());
        stmt.bindLong(4, entity.getTimestudyId());
        stmt.bindLong(5, entity.getWorkCycleElementId());
        stmt.bindLong(6, entity.getRegressionObjectId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Updating entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; the
        // two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPreselection());
        stmt.bindLong(4, entity.getTimestudyId());
        stmt.bindLong(5, entity.getWorkCycleElementId());
        stmt.bindLong(6, entity.getRegressionObjectId());
    }

    @Override
    protected final void attachEntity(Updating entity) {
        super.attachEntity(entity);
        // Gives the updating its session so its relation getters can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Updating readEntity(Cursor cursor, int offset) {
        // Only the id is null-checked; the rest are NOT NULL columns read in column order from
        // offset.
        Updating entity = new Updating( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // preselection
            cursor.getLong(offset + 3), // timestudyId
            cursor.getLong(offset + 4), // workCycleElementId
            cursor.getLong(offset + 5) // regressionObjectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Updating entity, int offset) {
        // Refreshes an existing instance in place in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setPreselection(cursor.getInt(offset + 2));
        entity.setTimestudyId(cursor.getLong(offset + 3));
        entity.setWorkCycleElementId(cursor.getLong(offset + 4));
        entity.setRegressionObjectId(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Updating entity, long rowId) {
        // "_id" is INTEGER PRIMARY KEY, an alias of SQLite's rowid, so the insert's row id becomes
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Updating entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Updating entity) {
        // Unlike getKey, there is no null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "updatings" to-many relationship of Timestudy. */
    public List<Updating> _queryTimestudy_Updatings(long timestudyId) {
        // The DAO lock ensures the shared query is built only once; running it happens outside the
        // lock.
        synchronized (this) {
            if (timestudy_UpdatingsQuery == null) {
                QueryBuilder<Updating> queryBuilder = queryBuilder();
                // eq(null) leaves placeholder 0, which each call fills with its timestudy id.
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_UpdatingsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setParameter does not race with other
        // callers.
        Query<Updating> query = timestudy_UpdatingsQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        return query.list();
    }

    /** Internal query to resolve the "updatings" to-many relationship of WorkCycleElement. */
    public List<Updating> _queryWorkCycleElement_Updatings(long workCycleElementId) {
        synchronized (this) {
            if (workCycleElement_UpdatingsQuery == null) {
                QueryBuilder<Updating> queryBuilder = queryBuilder();
                // Separate cached query with its own placeholder, filled per call with the work
                // cycle element id.
                queryBuilder.where(Properties.WorkCycleElementId.eq(null));
                workCycleElement_UpdatingsQuery = queryBuilder.build();
            }
        }
        Query<Updating> query = workCycleElement_UpdatingsQuery.forCurrentThread();
        query.setParameter(0, workCycleElementId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Lazily builds and caches the joined SELECT; concurrent first calls build identical text.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is T (updating), T0 (timestudy), T1 (work cycle element), T2
            // (regression object); loadCurrentDeep reads the row in this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getWorkCycleElementDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getRegressionObjectDao().getAllColumns());
            builder.append(" FROM UPDATING T");
            // LEFT JOINs keep an updating even when a foreign key matches no row, leaving that
            // alias's columns NULL.
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN WORK_CYCLE_ELEMENT T1 ON T.\"WORK_CYCLE_ELEMENT_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN REGRESSION_OBJECT T2 ON T.\"REGRESSION_OBJECT_ID\"=T2.\"_id\"");
            // The trailing space lets "WHERE " or a queryDeep clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Updating loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is passed through: true from loadDeep, false from a batch load that
        // already holds the lock.
        Updating entity = loadCurrent(cursor, 0, lock);
        // The related columns start after the six UPDATING columns, at index 6.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
         // The guard leaves the relation unset when no timestudy is produced for this row.
         if(timestudy != null) {
            entity.setTimestudy(timestudy);
        }
        // With n timestudy columns and m work cycle element columns, T1 starts at 6 + n and T2 at
        // 6 + n + m.
        offset += daoSession.getTimestudyDao().getAllColumns().length;

        WorkCycleElement workCycleElement = loadCurrentOther(daoSession.getWorkCycleElementDao(), cursor, offset);
         if(workCycleElement != null) {
            entity.setWorkCycleElement(workCycleElement);
        }
        offset += daoSession.getWorkCycleElementDao().getAllColumns().length;

        RegressionObject regressionObject = loadCurrentOther(daoSession.getRegressionObjectDao(), cursor, offset);
         if(regressionObject != null) {
            entity.setRegressionObject(regressionObject);
        }

        return entity;    
    }

    public Updating loadDeep(Long key) {
        // Requires exactly one primary-key column, since a single argument is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so only the updating's own id is matched.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows return null; more than one row throws IllegalStateException.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no outer identity-scope lock is held.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<Updating> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Updating> list = new ArrayList<Updating>(count);
        
        // On an empty cursor the list stays empty and the identity scope is never locked.
        if (cursor.moveToFirst()) {
            // One lock covers the whole batch, so rows load with lock false; the finally block
            // unlocks even if a row fails.
            if (identityScope != null) {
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
        // The cursor is left open; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    protected List<Updating> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Updating> queryDeep(String where, String... selectionArg) {
        // The clause is appended verbatim after the joins, so it must start with a keyword such as
        // WHERE and qualify columns by alias, e.g. "WHERE T.\"TYPE\"=?".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

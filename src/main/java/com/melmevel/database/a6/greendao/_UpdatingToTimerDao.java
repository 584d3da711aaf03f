/*
 * Maps rows of a link table, each pairing an updating id with a timer id, to and from
 * _UpdatingToTimer objects through greenDAO. createTable, Properties, bindValues and readEntity
 * share the column order id, updating id, timer id. One lazily built, per-thread query returns the
 * link rows for a given updating id. The deep methods left-join the updating and timer tables,
 * read each row's three column blocks in order and set both relations on the link entity. The
 * session from the two-argument constructor is needed by attachEntity and by every deep method.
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
 * DAO for table "__UPDATING_TO_TIMER".
*/
public class _UpdatingToTimerDao extends AbstractDao<_UpdatingToTimer, Long> {

    /**
     * Must match the name quoted in the table SQL and the bare name used in the deep SELECT.
     */
    public static final String TABLENAME = "__UPDATING_TO_TIMER";

    /**
     * Properties of entity _UpdatingToTimer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key stored as "_id"; nullable until insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpdatingId = new Property(1, long.class, "updatingId", false, "UPDATING_ID");
        /**
         * Ordinal 2, a primitive long for the NOT NULL timer column.
         */
        public final static Property TimerId = new Property(2, long.class, "timerId", false, "TIMER_ID");
    }

    /**
     * Only the session constructor sets this; attachEntity and the deep methods read it.
     */
    private DaoSession daoSession;

    /**
     * Built once under the DAO's monitor, then used through per-thread copies.
     */
    private Query<_UpdatingToTimer> updating_TimerIdsQuery;

    public _UpdatingToTimerDao(DaoConfig config) {
        super(config);
    }
    
    public _UpdatingToTimerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid, so an unbound id on insert gets a generated
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"__UPDATING_TO_TIMER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UPDATING_ID\" INTEGER NOT NULL ," + // 1: updatingId
                "\"TIMER_ID\" INTEGER NOT NULL );"); // 2: timerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"__UPDATING_TO_TIMER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, _UpdatingToTimer entity) {
        // Clearing matters because statements are reused: a null id would otherwise keep the
        // previous entity's binding at index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUpdatingId());
        stmt.bindLong(3, entity.getTimerId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, _UpdatingToTimer entity) {
        // Must bind the same positions as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUpdatingId());
        stmt.bindLong(3, entity.getTimerId());
    }

    @Override
    protected final void attachEntity(_UpdatingToTimer entity) {
        super.attachEntity(entity);
        // Gives the entity the session after base registration, enabling its getters and active
        // operations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public _UpdatingToTimer readEntity(Cursor cursor, int offset) {
        // Only the id column may be NULL; the two foreign keys are NOT NULL and read directly.
        _UpdatingToTimer entity = new _UpdatingToTimer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // updatingId
            cursor.getLong(offset + 2) // timerId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, _UpdatingToTimer entity, int offset) {
        // Refreshes the instance in place, so held references stay valid.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdatingId(cursor.getLong(offset + 1));
        entity.setTimerId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(_UpdatingToTimer entity, long rowId) {
        // An insert with a null id that lands on rowid 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(_UpdatingToTimer entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(_UpdatingToTimer entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "timerIds" to-many relationship of Updating. */
    public List<_UpdatingToTimer> _queryUpdating_TimerIds(long updatingId) {
        // Locks only the lazy build, so concurrent first callers share one query.
        synchronized (this) {
            if (updating_TimerIdsQuery == null) {
                QueryBuilder<_UpdatingToTimer> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 for the id bound below.
                queryBuilder.where(Properties.UpdatingId.eq(null));
                updating_TimerIdsQuery = queryBuilder.build();
            }
        }
        // Taking a per-thread copy keeps one thread's parameter out of another thread's query.
        Query<_UpdatingToTimer> query = updating_TimerIdsQuery.forCurrentThread();
        query.setParameter(0, updatingId);
        return query.list();
    }

    /**
     * Deep SELECT text, cached after its first build.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order T, T0 (updating), T1 (timer) fixes the offsets that loadCurrentDeep
            // reads.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUpdatingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getTimerDao().getAllColumns());
            builder.append(" FROM __UPDATING_TO_TIMER T");
            // With LEFT JOIN, a link row whose updating is missing still appears, with NULL in all
            // T0 columns.
            builder.append(" LEFT JOIN UPDATING T0 ON T.\"UPDATING_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN TIMER T1 ON T.\"TIMER_ID\"=T1.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected _UpdatingToTimer loadCurrentDeep(Cursor cursor, boolean lock) {
        _UpdatingToTimer entity = loadCurrent(cursor, 0, lock);
        // The updating columns start at 3, after this table's three columns.
        int offset = getAllColumns().length;

        Updating updating = loadCurrentOther(daoSession.getUpdatingDao(), cursor, offset);
         // Null means the join found no row; the relation is then resolved lazily by the entity's
         // getter.
         if(updating != null) {
            entity.setUpdating(updating);
        }
        // Advances to T1 so the timer is read from its own columns.
        offset += daoSession.getUpdatingDao().getAllColumns().length;

        Timer timer = loadCurrentOther(daoSession.getTimerDao(), cursor, offset);
         if(timer != null) {
            entity.setTimer(timer);
        }

        return entity;    
    }

    public _UpdatingToTimer loadDeep(Long key) {
        // The key is bound as a single value, so exactly one primary-key column is required.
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
                // Zero rows gives null; more than one row for one key is an error.
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Takes the identity-scope lock itself, since no caller holds it.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<_UpdatingToTimer> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<_UpdatingToTimer> list = new ArrayList<_UpdatingToTimer>(count);
        
        // Empty cursors return an empty list without locking; otherwise the scope stays locked for
        // the whole loop and is unlocked in finally.
        if (cursor.moveToFirst()) {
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
        return list;
    }
    
    protected List<_UpdatingToTimer> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even if loading throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<_UpdatingToTimer> queryDeep(String where, String... selectionArg) {
        // The argument follows the joins directly, so it must begin with a clause keyword and may
        // use the aliases T, T0 and T1.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps SwitchValue entities to rows of the SWITCH_VALUE table for greenDAO. It creates and drops
 * the table, binds entity fields to statement parameters in column order, and reads cursor rows
 * back into entities, attaching each one to the session so its own active methods work. Besides
 * the single-table path inherited from AbstractDao, a deep path LEFT JOINs TIME_CATEGORY_BLOCK and
 * fills each entity's block from the same row. A cached per-parent query lists the switch values
 * that belong to one block id.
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
 * DAO for table "SWITCH_VALUE".
*/
public class SwitchValueDao extends AbstractDao<SwitchValue, Long> {

    public static final String TABLENAME = "SWITCH_VALUE";

    /**
     * Properties of entity SwitchValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix the column order used by createTable and the cursor reads; statement
         * bind indexes are the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, Boolean.class, "value", false, "VALUE");
        public final static Property TimeCategoryBlockId = new Property(3, long.class, "timeCategoryBlockId", false, "TIME_CATEGORY_BLOCK_ID");
    }

    private DaoSession daoSession;

    private Query<SwitchValue> timeCategoryBlock_SwitchValuesQuery;

    public SwitchValueDao(DaoConfig config) {
        super(config);
    }
    
    public SwitchValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns a row id when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SWITCH_VALUE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VALUE\" INTEGER," + // 2: value
                "\"TIME_CATEGORY_BLOCK_ID\" INTEGER NOT NULL );"); // 3: timeCategoryBlockId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SWITCH_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SwitchValue entity) {
        // The statement can be reused across rows, so earlier bindings are cleared first; any
        // field skipped below because it is null is then bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean value = entity.getValue();
        if (value != null) {
            // Stored as 1 or 0; a null Boolean leaves the column NULL.
            stmt.bindLong(3, value ? 1L: 0L);
        }
        stmt.bindLong(4, entity.getTimeCategoryBlockId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SwitchValue entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean value = entity.getValue();
        if (value != null) {
            stmt.bindLong(3, value ? 1L: 0L);
        }
        stmt.bindLong(4, entity.getTimeCategoryBlockId());
    }

    @Override
    protected final void attachEntity(SwitchValue entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its relation getter and its delete, update and
        // refresh can run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for plain queries, later in
        // joined rows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SwitchValue readEntity(Cursor cursor, int offset) {
        SwitchValue entity = new SwitchValue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // value
            cursor.getLong(offset + 3) // timeCategoryBlockId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SwitchValue entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setTimeCategoryBlockId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SwitchValue entity, long rowId) {
        // Writes the SQLite row id back, so an entity inserted with a null id ends up keyed.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SwitchValue entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SwitchValue entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "switchValues" to-many relationship of TimeCategoryBlock. */
    public List<SwitchValue> _queryTimeCategoryBlock_SwitchValues(long timeCategoryBlockId) {
        // The query is built once, under the DAO lock, with a placeholder value in the where
        // clause, and is reused afterwards.
        synchronized (this) {
            if (timeCategoryBlock_SwitchValuesQuery == null) {
                QueryBuilder<SwitchValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TimeCategoryBlockId.eq(null));
                timeCategoryBlock_SwitchValuesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread yields this thread's instance of the query, so setting parameter 0 here
        // does not disturb other threads that share the cached query.
        Query<SwitchValue> query = timeCategoryBlock_SwitchValuesQuery.forCurrentThread();
        query.setParameter(0, timeCategoryBlockId);
        return query.list();
    }

    /**
     * Cached SELECT prefix for the join, built on first use.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // T holds this table's columns and T0 the block's; this order fixes where
            // loadCurrentDeep starts reading the block.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimeCategoryBlockDao().getAllColumns());
            builder.append(" FROM SWITCH_VALUE T");
            // The LEFT JOIN keeps switch values whose block row is missing; all T0 columns are
            // then NULL.
            builder.append(" LEFT JOIN TIME_CATEGORY_BLOCK T0 ON T.\"TIME_CATEGORY_BLOCK_ID\"=T0.\"_id\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected SwitchValue loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock tells the inherited loader whether to take the identity scope lock itself; the list
        // loader already holds it, so it passes false.
        SwitchValue entity = loadCurrent(cursor, 0, lock);
        // The block's columns follow this entity's four, so here they start at index 4.
        int offset = getAllColumns().length;

        TimeCategoryBlock timeCategoryBlock = loadCurrentOther(daoSession.getTimeCategoryBlockDao(), cursor, offset);
         // The joined block is null when the LEFT JOIN matched no row, and the setter throws on
         // null, so it is only set when present; the id read from the row stays either way.
         if(timeCategoryBlock != null) {
            entity.setTimeCategoryBlock(timeCategoryBlock);
        }

        return entity;    
    }

    public SwitchValue loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key goes in as a bound string argument for the placeholder that appendColumnsEqValue
        // writes.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null; more than one row for a single key throws and reports the count.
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
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<SwitchValue> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes both the list and the identity scope up front; an empty cursor returns an
        // empty list without any locking.
        int count = cursor.getCount();
        List<SwitchValue> list = new ArrayList<SwitchValue>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, and the finally block releases it
                // even if reading a row throws.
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
    
    protected List<SwitchValue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Unlike loadAllDeepFromCursor, this always closes the cursor, including when reading
            // throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SwitchValue> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the join prefix, so it must carry its own keyword, such
        // as WHERE, and may refer to the T and T0 aliases; selectionArg fills its ? placeholders
        // in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

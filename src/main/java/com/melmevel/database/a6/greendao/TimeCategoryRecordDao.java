/*
 * Maps TimeCategoryRecord objects to rows of TIME_CATEGORY_RECORD on top of greenDAO's
 * AbstractDao. It creates and drops the table, binds entity fields to statement parameters, reads
 * rows back from cursors and attaches each entity to the session so its relation getters and
 * active methods work. Two cached queries list the records of one work cycle element or of one
 * time category block. The deep-load methods left-join both related tables in one SELECT and fill
 * the record's to-one relations from the wider row.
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
 * DAO for table "TIME_CATEGORY_RECORD".
*/
public class TimeCategoryRecordDao extends AbstractDao<TimeCategoryRecord, Long> {

    public static final String TABLENAME = "TIME_CATEGORY_RECORD";

    /**
     * Properties of entity TimeCategoryRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 4 follow the column order of createTable; bind indexes are the ordinal
         * plus one and cursor offsets are offset plus the ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, int.class, "category", false, "CATEGORY");
        public final static Property Shortcut = new Property(2, String.class, "shortcut", false, "SHORTCUT");
        public final static Property WorkCycleElementId = new Property(3, long.class, "workCycleElementId", false, "WORK_CYCLE_ELEMENT_ID");
        public final static Property TimeCategoryBlockId = new Property(4, long.class, "timeCategoryBlockId", false, "TIME_CATEGORY_BLOCK_ID");
    }

    /**
     * Stays null if the one-argument constructor is used, and attachEntity then passes null,
     * leaving entities detached.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and kept for the DAO's lifetime; creation is guarded by
     * synchronized(this).
     */
    private Query<TimeCategoryRecord> workCycleElement_TimeCategoryRecordsQuery;
    private Query<TimeCategoryRecord> timeCategoryBlock_TimeCategoryRecordsQuery;

    public TimeCategoryRecordDao(DaoConfig config) {
        super(config);
    }
    
    public TimeCategoryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_CATEGORY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY\" INTEGER NOT NULL ," + // 1: category
                "\"SHORTCUT\" TEXT," + // 2: shortcut
                "\"WORK_CYCLE_ELEMENT_ID\" INTEGER NOT NULL ," + // 3: workCycleElementId
                "\"TIME_CATEGORY_BLOCK_ID\" INTEGER NOT NULL );"); // 4: timeCategoryBlockId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_CATEGORY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeCategoryRecord entity) {
        // Clearing first makes a skipped null id or shortcut bind as SQL NULL rather than keep the
        // previous entity's value; a NULL _id lets SQLite assign the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so index 1 is the _id column with ordinal 0.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategory());
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(3, shortcut);
        }
        stmt.bindLong(4, entity.getWorkCycleElementId());
        stmt.bindLong(5, entity.getTimeCategoryBlockId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeCategoryRecord entity) {
        // Same bindings as the DatabaseStatement version, applied to Android's native statement
        // type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategory());
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(3, shortcut);
        }
        stmt.bindLong(4, entity.getWorkCycleElementId());
        stmt.bindLong(5, entity.getTimeCategoryBlockId());
    }

    @Override
    protected final void attachEntity(TimeCategoryRecord entity) {
        super.attachEntity(entity);
        // Gives every entity the DAO handles the session it needs to resolve relations and to run
        // delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block of columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimeCategoryRecord readEntity(Cursor cursor, int offset) {
        // offset lets this read an entity whose columns begin partway through a wider row, as in
        // loadCurrentDeep, where this table's columns come first.
        TimeCategoryRecord entity = new TimeCategoryRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shortcut
            cursor.getLong(offset + 3), // workCycleElementId
            cursor.getLong(offset + 4) // timeCategoryBlockId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeCategoryRecord entity, int offset) {
        // Overwrites all five fields of an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.getInt(offset + 1));
        entity.setShortcut(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWorkCycleElementId(cursor.getLong(offset + 3));
        entity.setTimeCategoryBlockId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeCategoryRecord entity, long rowId) {
        // Copies the row id from the insert into the entity so it now has a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeCategoryRecord entity) {
        // Tolerates a null entity by returning null, while hasKey below dereferences the entity
        // directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeCategoryRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "timeCategoryRecords" to-many relationship of WorkCycleElement. */
    public List<TimeCategoryRecord> _queryWorkCycleElement_TimeCategoryRecords(long workCycleElementId) {
        // The lock makes sure only one thread builds the query; each caller then works on
        // forCurrentThread's per-thread instance, so setting its parameter does not disturb other
        // threads.
        synchronized (this) {
            if (workCycleElement_TimeCategoryRecordsQuery == null) {
                QueryBuilder<TimeCategoryRecord> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkCycleElementId.eq(null));
                workCycleElement_TimeCategoryRecordsQuery = queryBuilder.build();
            }
        }
        Query<TimeCategoryRecord> query = workCycleElement_TimeCategoryRecordsQuery.forCurrentThread();
        // Parameter 0 is the only condition, the work cycle element id column, so the list holds
        // every record pointing to that element.
        query.setParameter(0, workCycleElementId);
        return query.list();
    }

    /** Internal query to resolve the "timeCategoryRecords" to-many relationship of TimeCategoryBlock. */
    public List<TimeCategoryRecord> _queryTimeCategoryBlock_TimeCategoryRecords(long timeCategoryBlockId) {
        synchronized (this) {
            if (timeCategoryBlock_TimeCategoryRecordsQuery == null) {
                QueryBuilder<TimeCategoryRecord> queryBuilder = queryBuilder();
                // Same pattern as above, keyed on the TIME_CATEGORY_BLOCK_ID column.
                queryBuilder.where(Properties.TimeCategoryBlockId.eq(null));
                timeCategoryBlock_TimeCategoryRecordsQuery = queryBuilder.build();
            }
        }
        Query<TimeCategoryRecord> query = timeCategoryBlock_TimeCategoryRecordsQuery.forCurrentThread();
        query.setParameter(0, timeCategoryBlockId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on first use and reused for every later deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns are added in the order T, T0, T1, and loadCurrentDeep reads them back in the
            // same order by offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWorkCycleElementDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getTimeCategoryBlockDao().getAllColumns());
            builder.append(" FROM TIME_CATEGORY_RECORD T");
            // LEFT JOIN keeps a record even when no related row matches; that row's columns then
            // come back as NULL.
            builder.append(" LEFT JOIN WORK_CYCLE_ELEMENT T0 ON T.\"WORK_CYCLE_ELEMENT_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN TIME_CATEGORY_BLOCK T1 ON T.\"TIME_CATEGORY_BLOCK_ID\"=T1.\"_id\"");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TimeCategoryRecord loadCurrentDeep(Cursor cursor, boolean lock) {
        TimeCategoryRecord entity = loadCurrent(cursor, 0, lock);
        // This table has five columns, so the WorkCycleElement columns start at offset 5 and the
        // block columns at 5 plus WorkCycleElementDao's column count.
        int offset = getAllColumns().length;

        WorkCycleElement workCycleElement = loadCurrentOther(daoSession.getWorkCycleElementDao(), cursor, offset);
         // Skipped when the join found no row, since the setter throws DaoException on null.
         if(workCycleElement != null) {
            entity.setWorkCycleElement(workCycleElement);
        }
        offset += daoSession.getWorkCycleElementDao().getAllColumns().length;

        TimeCategoryBlock timeCategoryBlock = loadCurrentOther(daoSession.getTimeCategoryBlockDao(), cursor, offset);
         if(timeCategoryBlock != null) {
            entity.setTimeCategoryBlock(timeCategoryBlock);
        }

        return entity;    
    }

    public TimeCategoryRecord loadDeep(Long key) {
        // Deep loading by key requires a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument, not written into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null and more than one row throws, so only a single match is loaded.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this single-row path has not locked the identity scope
            // itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<TimeCategoryRecord> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<TimeCategoryRecord> list = new ArrayList<TimeCategoryRecord>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and sizes it for count rows, so
            // each row is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // An empty cursor skips this loop and returns an empty list.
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
    
    protected List<TimeCategoryRecord> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The finally block closes the cursor even when loading a row throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TimeCategoryRecord> queryDeep(String where, String... selectionArg) {
        // where is added right after the joined SELECT, so it must include its own WHERE keyword
        // and can use the aliases T, T0 and T1; selectionArg fills its ? parameters.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

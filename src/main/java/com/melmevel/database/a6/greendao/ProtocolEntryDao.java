/*
 * Stores ProtocolEntry objects in the PROTOCOL_ENTRY table and reads them back, either alone or
 * joined with their Timestudy row. AbstractDao calls bindValues to fill insert and update
 * statements and updateKeyAfterInsert to copy the new row id back. It calls readEntity to build
 * objects from cursor columns and attachEntity to hand the DaoSession to each entity. The deep
 * methods build one SELECT with a LEFT JOIN to TIMESTUDY and read the entry columns first, then
 * the Timestudy columns after them. They link the two objects so getTimestudy needs no extra
 * query. This class also builds and caches the query behind Timestudy's list of protocol entries.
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
 * DAO for table "PROTOCOL_ENTRY".
 */
public class ProtocolEntryDao extends AbstractDao<ProtocolEntry, Long> {

    public static final String TABLENAME = "PROTOCOL_ENTRY";

    /**
     * Properties of entity ProtocolEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Type uses the primitive byte class, so its column is NOT NULL and bindValues always
         * binds it.
         */
        public final static Property Type = new Property(1, byte.class, "type", false, "TYPE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property MeasureNumber = new Property(4, Integer.class, "measureNumber", false, "MEASURE_NUMBER");
        public final static Property FTime = new Property(5, Boolean.class, "fTime", false, "F_TIME");
        public final static Property PrEntry = new Property(6, Byte.class, "prEntry", false, "PR_ENTRY");
        public final static Property OldValue = new Property(7, Long.class, "oldValue", false, "OLD_VALUE");
        public final static Property NewValue = new Property(8, Long.class, "newValue", false, "NEW_VALUE");
        public final static Property WorkCycleElementId = new Property(9, Long.class, "workCycleElementId", false, "WORK_CYCLE_ELEMENT_ID");
        /**
         * This is the foreign key that the deep SELECT joins on against TIMESTUDY's "_id". It is a
         * primitive long, so it can never be null.
         */
        public final static Property TimestudyId = new Property(10, long.class, "timestudyId", false, "TIMESTUDY_ID");
    }

    /**
     * Only the two-argument constructor sets this. attachEntity and the deep methods depend on it
     * being there.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then shared. Each call works on a per-thread copy obtained from it.
     */
    private Query<ProtocolEntry> timestudy_ProtocolEntriesQuery;

    public ProtocolEntryDao(DaoConfig config) {
        super(config);
    }
    
    public ProtocolEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and TIMESTUDY_ID are NOT NULL, matching the primitive fields. Boolean and byte
        // values go into INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"PROTOCOL_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TEXT\" TEXT," + // 2: text
                "\"TIMESTAMP\" INTEGER," + // 3: timestamp
                "\"MEASURE_NUMBER\" INTEGER," + // 4: measureNumber
                "\"F_TIME\" INTEGER," + // 5: fTime
                "\"PR_ENTRY\" INTEGER," + // 6: prEntry
                "\"OLD_VALUE\" INTEGER," + // 7: oldValue
                "\"NEW_VALUE\" INTEGER," + // 8: newValue
                "\"WORK_CYCLE_ELEMENT_ID\" INTEGER," + // 9: workCycleElementId
                "\"TIMESTUDY_ID\" INTEGER NOT NULL );"); // 10: timestudyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROTOCOL_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProtocolEntry entity) {
        // Cleared first so every nullable field that is null on this entity is stored as SQL NULL,
        // not as a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because a byte cannot be null; a type of -1 is stored as -1.
        stmt.bindLong(2, entity.getType());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
 
        Integer measureNumber = entity.getMeasureNumber();
        if (measureNumber != null) {
            stmt.bindLong(5, measureNumber);
        }
 
        Boolean fTime = entity.getFTime();
        if (fTime != null) {
            // The boolean is stored as 1 or 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(6, fTime ? 1L: 0L);
        }
 
        Byte prEntry = entity.getPrEntry();
        if (prEntry != null) {
            stmt.bindLong(7, prEntry);
        }
 
        Long oldValue = entity.getOldValue();
        if (oldValue != null) {
            stmt.bindLong(8, oldValue);
        }
 
        Long newValue = entity.getNewValue();
        if (newValue != null) {
            stmt.bindLong(9, newValue);
        }
 
        Long workCycleElementId = entity.getWorkCycleElementId();
        if (workCycleElementId != null) {
            stmt.bindLong(10, workCycleElementId);
        }
        // Always bound, so an entry whose timestudyId was never set is stored with 0.
        stmt.bindLong(11, entity.getTimestudyId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProtocolEntry entity) {
        // Mirrors the DatabaseStatement overload index for index. Both must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
 
        Integer measureNumber = entity.getMeasureNumber();
        if (measureNumber != null) {
            stmt.bindLong(5, measureNumber);
        }
 
        Boolean fTime = entity.getFTime();
        if (fTime != null) {
            stmt.bindLong(6, fTime ? 1L: 0L);
        }
 
        Byte prEntry = entity.getPrEntry();
        if (prEntry != null) {
            stmt.bindLong(7, prEntry);
        }
 
        Long oldValue = entity.getOldValue();
        if (oldValue != null) {
            stmt.bindLong(8, oldValue);
        }
 
        Long newValue = entity.getNewValue();
        if (newValue != null) {
            stmt.bindLong(9, newValue);
        }
 
        Long workCycleElementId = entity.getWorkCycleElementId();
        if (workCycleElementId != null) {
            stmt.bindLong(10, workCycleElementId);
        }
        stmt.bindLong(11, entity.getTimestudyId());
    }

    @Override
    protected final void attachEntity(ProtocolEntry entity) {
        super.attachEntity(entity);
        // Passes the session on, which also sets the entity's myDao. After that, delete, update,
        // refresh and the lazy getTimestudy work on entities this DAO attaches.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; a NULL "_id" yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProtocolEntry readEntity(Cursor cursor, int offset) {
        ProtocolEntry entity = new ProtocolEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            (byte) cursor.getShort(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // measureNumber
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // fTime
            cursor.isNull(offset + 6) ? null : (byte) cursor.getShort(offset + 6), // prEntry
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // oldValue
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // newValue
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // workCycleElementId
            cursor.getLong(offset + 10) // timestudyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProtocolEntry entity, int offset) {
        // Overwrites every field of an existing instance from the row. NULL columns set nullable
        // fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType((byte) cursor.getShort(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMeasureNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFTime(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPrEntry(cursor.isNull(offset + 6) ? null : (byte) cursor.getShort(offset + 6));
        entity.setOldValue(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setNewValue(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setWorkCycleElementId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTimestudyId(cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProtocolEntry entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so the SQLite rowId of the insert is the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProtocolEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProtocolEntry entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "protocolEntries" to-many relationship of Timestudy. */
    public List<ProtocolEntry> _queryTimestudy_ProtocolEntries(long timestudyId) {
        // Locks on the DAO so only one thread builds the shared query.
        synchronized (this) {
            if (timestudy_ProtocolEntriesQuery == null) {
                QueryBuilder<ProtocolEntry> queryBuilder = queryBuilder();
                // Creates the TIMESTUDY_ID condition with parameter 0 empty; setParameter fills it
                // on each call.
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_ProtocolEntriesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here cannot
        // change a query another thread is running. The list is queried fresh each time and not
        // kept here.
        Query<ProtocolEntry> query = timestudy_ProtocolEntriesQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        return query.list();
    }

    /**
     * Caches the deep SELECT text after the first getSelectDeep call.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result has the form SELECT T.columns,T0.columns FROM PROTOCOL_ENTRY T LEFT JOIN
            // TIMESTUDY T0 ON T."TIMESTUDY_ID"=T0."_id", with a trailing space.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(" FROM PROTOCOL_ENTRY T");
            // A LEFT JOIN keeps entries that have no matching Timestudy row; their T0 columns come
            // back NULL.
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ProtocolEntry loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the entry from column 0. The lock flag tells the base class whether it must lock
        // the identity scope itself.
        ProtocolEntry entity = loadCurrent(cursor, 0, lock);
        // The Timestudy columns start right after the entry's 11 columns, so offset is 11.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
        // When nothing is read for the Timestudy, the relation is left unresolved and getTimestudy
        // queries for it later.
        if(timestudy != null) {
            entity.setTimestudy(timestudy);
        }

        return entity;    
    }

    public ProtocolEntry loadDeep(Long key) {
        // Deep loading by one key value requires a single primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the condition T."_id"=?, and the key is passed as a string argument. For
        // example, key 42 becomes the argument "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws IllegalStateException. The cursor is
            // closed in both cases by the finally block.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no outer lock is held for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ProtocolEntry objects. */
    public List<ProtocolEntry> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ProtocolEntry> list = new ArrayList<ProtocolEntry>(count);
        
        // An empty cursor returns the empty list without locking anything.
        if (cursor.moveToFirst()) {
            // identityScope is null when the DAO runs without an identity cache. Otherwise it is
            // locked once for the whole batch and sized for count entries, which is why each row
            // is read with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The scope is unlocked even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ProtocolEntry> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading fails.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ProtocolEntry> queryDeep(String where, String... selectionArg) {
        // The where text is appended as given, so the caller writes the whole clause using the
        // aliases T and T0. For example, pass "WHERE T.\"TYPE\"=?" with the argument "2".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

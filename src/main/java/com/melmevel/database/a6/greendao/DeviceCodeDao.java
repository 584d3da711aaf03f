/*
 * Maps DeviceCode onto the DEVICE_CODE table for greenDAO's AbstractDao: DDL used by DaoMaster,
 * binding fields to statement slots in column order, reading them back from a cursor at an offset,
 * and copying the generated key into the entity. It also runs the query behind Timestudy's to-many
 * list of device codes. Its deep loads LEFT JOIN TIMESTUDY, so one query fills both a DeviceCode
 * and its Timestudy. Attached entities receive the session so their lazy relation works.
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
 * DAO for table "DEVICE_CODE".
 */
public class DeviceCodeDao extends AbstractDao<DeviceCode, Long> {

    public static final String TABLENAME = "DEVICE_CODE";

    /**
     * Properties of entity DeviceCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each property is its column offset in a cursor and its position in the
         * CREATE TABLE statement below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property TimestudyId = new Property(2, long.class, "timestudyId", false, "TIMESTUDY_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to each entity, and the
     * deep-load methods get the Timestudy DAO from it.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then shared; each call takes a per-thread copy of it.
     */
    private Query<DeviceCode> timestudy_DeviceCodesQuery;

    public DeviceCodeDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the key SQLite's rowid, so a row inserted with a NULL id
        // gets a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEVICE_CODE\" TEXT," + // 1: deviceCode
                "\"TIMESTUDY_ID\" INTEGER NOT NULL );"); // 2: timestudyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceCode entity) {
        // Clearing is needed because null fields skip binding; without it, a value bound for an
        // earlier entity would stay in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based and follow the column order: 1 is _id, 2 is DEVICE_CODE, 3 is
            // TIMESTUDY_ID. An unbound id stays NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        // Always bound because the field is primitive.
        stmt.bindLong(3, entity.getTimestudyId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceCode entity) {
        // Same binding for the raw Android statement type; both overloads must keep the same slot
        // order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        stmt.bindLong(3, entity.getTimestudyId());
    }

    @Override
    protected final void attachEntity(DeviceCode entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it receives the session so its relation
        // getters and active methods work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset allows reading from joined rows, where this entity's columns may not start at
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceCode readEntity(Cursor cursor, int offset) {
        // Reads positions offset+0 to offset+2 in Properties order; TIMESTUDY_ID is read without a
        // null check because the column is NOT NULL.
        DeviceCode entity = new DeviceCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
            cursor.getLong(offset + 2) // timestudyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceCode entity, int offset) {
        // Overwrites the fields of an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestudyId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceCode entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the insert's row id is the key itself, so it becomes
        // the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceCode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceCode entity) {
        // Unlike getKey, this assumes a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "deviceCodes" to-many relationship of Timestudy. */
    public List<DeviceCode> _queryTimestudy_DeviceCodes(long timestudyId) {
        // The lock ensures the shared query is built only once.
        synchronized (this) {
            if (timestudy_DeviceCodesQuery == null) {
                QueryBuilder<DeviceCode> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call fills it through setParameter.
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_DeviceCodesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's instance, so setting its parameter does not
        // affect calls on other threads.
        Query<DeviceCode> query = timestudy_DeviceCodesQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        // Example: _queryTimestudy_DeviceCodes(5) returns every row whose TIMESTUDY_ID is 5, or an
        // empty list if there is none.
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT over the T columns and then the T0 columns, FROM DEVICE_CODE T LEFT
            // JOIN TIMESTUDY T0. The trailing space lets callers append a WHERE clause; the LEFT
            // JOIN keeps device codes that have no matching timestudy row.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(" FROM DEVICE_CODE T");
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DeviceCode loadCurrentDeep(Cursor cursor, boolean lock) {
        DeviceCode entity = loadCurrent(cursor, 0, lock);
        // DeviceCode has three columns, so the Timestudy columns start at offset 3 in each joined
        // row.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
        // When the joined row is absent no Timestudy comes back, and the relation stays unresolved
        // for a later lazy load; setTimestudy otherwise marks it resolved.
        if(timestudy != null) {
            entity.setTimestudy(timestudy);
        }

        return entity;    
    }

    public DeviceCode loadDeep(Long key) {
        // Deep loading by key requires a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key selects one row of the join.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; isLast is false when more than one row matched, which raises
            // the exception.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true because this single load does not hold the identity-scope lock, unlike the
            // list path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DeviceCode objects. */
    public List<DeviceCode> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and, below, the identity scope.
        int count = cursor.getCount();
        List<DeviceCode> list = new ArrayList<DeviceCode>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the scope once for the whole batch and reserves room for count entries, so
            // each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, even when a row fails to load.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list and never takes the lock.
        return list;
    }
    
    protected List<DeviceCode> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DeviceCode> queryDeep(String where, String... selectionArg) {
        // where is appended right after the join text, so it must begin with a keyword such as
        // WHERE, and columns must use the T or T0 alias; selectionArg fills its ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

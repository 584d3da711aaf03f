/*
 * Maps ZSwitch objects to the ZSWITCH table for greenDAO's AbstractDao, and each row links through
 * TIME_CATEGORY_CLASSIFICATION_ID to a TimeCategoryClassification row. On the basic path,
 * bindValues writes fields into statements, readKey and readEntity read them back at a column
 * offset, and attachEntity passes the shared DaoSession to each entity. The deep methods build one
 * LEFT JOIN select, cached in selectDeep, and read the switch columns followed by the
 * classification columns from the same row, so one query loads both objects.
 * _queryTimeCategoryClassification_Switches serves the other direction, listing the switches of
 * one classification.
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
 * DAO for table "ZSWITCH".
*/
public class ZSwitchDao extends AbstractDao<ZSwitch, Long> {

    public static final String TABLENAME = "ZSWITCH";

    /**
     * Properties of entity ZSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        /**
         * value is a nullable Boolean stored in an INTEGER column as 1 or 0, with NULL kept for
         * null.
         */
        public final static Property Value = new Property(3, Boolean.class, "value", false, "VALUE");
        /**
         * Primitive long and NOT NULL in the table; it is the join key in getSelectDeep and the
         * filter in _queryTimeCategoryClassification_Switches.
         */
        public final static Property TimeCategoryClassificationId = new Property(4, long.class, "timeCategoryClassificationId", false, "TIME_CATEGORY_CLASSIFICATION_ID");
    }

    private DaoSession daoSession;

    /**
     * Built once on first use and then shared; each caller works on a per-thread copy obtained
     * through forCurrentThread.
     */
    private Query<ZSwitch> timeCategoryClassification_SwitchesQuery;

    public ZSwitchDao(DaoConfig config) {
        super(config);
    }
    
    public ZSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ZSWITCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TEXT\" TEXT," + // 2: text
                "\"VALUE\" INTEGER," + // 3: value
                "\"TIME_CATEGORY_CLASSIFICATION_ID\" INTEGER NOT NULL );"); // 4: timeCategoryClassificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZSWITCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZSwitch entity) {
        // A null id, name, text or value leaves its slot unbound, so clearing first makes it NULL
        // instead of a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        Boolean value = entity.getValue();
        if (value != null) {
            // true binds 1 and false binds 0; readEntity reverses this with getShort != 0, so any
            // nonzero stored number reads back as true.
            stmt.bindLong(4, value ? 1L: 0L);
        }
        stmt.bindLong(5, entity.getTimeCategoryClassificationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZSwitch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        Boolean value = entity.getValue();
        if (value != null) {
            stmt.bindLong(4, value ? 1L: 0L);
        }
        stmt.bindLong(5, entity.getTimeCategoryClassificationId());
    }

    @Override
    protected final void attachEntity(ZSwitch entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ZSwitch readEntity(Cursor cursor, int offset) {
        ZSwitch entity = new ZSwitch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // value
            cursor.getLong(offset + 4) // timeCategoryClassificationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZSwitch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setTimeCategoryClassificationId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ZSwitch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZSwitch entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ZSwitch entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "switches" to-many relationship of TimeCategoryClassification. */
    public List<ZSwitch> _queryTimeCategoryClassification_Switches(long timeCategoryClassificationId) {
        // Guards the one-time build so that concurrent first calls do not each build and assign
        // the shared query.
        synchronized (this) {
            if (timeCategoryClassification_SwitchesQuery == null) {
                QueryBuilder<ZSwitch> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0; setParameter below fills in the
                // real id on every call.
                queryBuilder.where(Properties.TimeCategoryClassificationId.eq(null));
                timeCategoryClassification_SwitchesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter here does not
        // disturb other threads using the shared query.
        Query<ZSwitch> query = timeCategoryClassification_SwitchesQuery.forCurrentThread();
        query.setParameter(0, timeCategoryClassificationId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Builds the select once and caches it, with all ZSWITCH columns under alias T and then all
     * classification columns under T0. The trailing space lets callers append a clause that begins
     * with WHERE directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimeCategoryClassificationDao().getAllColumns());
            builder.append(" FROM ZSWITCH T");
            // A LEFT JOIN keeps switches that have no matching classification row; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN TIME_CATEGORY_CLASSIFICATION T0 ON T.\"TIME_CATEGORY_CLASSIFICATION_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the switch from the first columns and the classification from the columns after them;
     * with five ZSWITCH columns, the classification starts at offset 5. A null classification
     * leaves the switch's relation untouched.
     */
    protected ZSwitch loadCurrentDeep(Cursor cursor, boolean lock) {
        ZSwitch entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        TimeCategoryClassification timeCategoryClassification = loadCurrentOther(daoSession.getTimeCategoryClassificationDao(), cursor, offset);
         if(timeCategoryClassification != null) {
            entity.setTimeCategoryClassification(timeCategoryClassification);
        }

        return entity;    
    }

    /**
     * A null key returns null without querying, no row returns null, and more than one row throws
     * IllegalStateException; the finally block closes the cursor in every case.
     */
    public ZSwitch loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key condition on alias T with a ? placeholder, which keyArray fills.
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
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<ZSwitch> loadAllDeepFromCursor(Cursor cursor) {
        // The batch runs with the identity scope locked once and sized for count entries, which is
        // why loadCurrentDeep gets lock false here; an empty cursor returns an empty list without
        // locking.
        int count = cursor.getCount();
        List<ZSwitch> list = new ArrayList<ZSwitch>(count);
        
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
                // Unlocking in finally means the scope does not stay locked if reading a row
                // throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ZSwitch> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ZSwitch> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, so it must carry its own
        // WHERE keyword, for example WHERE T.NAME=? with one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

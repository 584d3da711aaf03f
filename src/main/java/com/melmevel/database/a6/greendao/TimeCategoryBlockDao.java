/*
 * Maps TimeCategoryBlock entities to the TIME_CATEGORY_BLOCK table: it creates and drops the
 * table, binds entity fields to statement slots on write and reads them back from cursor columns
 * by position. AbstractDao drives these hooks, and attachEntity hands each loaded or inserted
 * entity the shared DaoSession so its lazy relations and delete/update/refresh calls work. A
 * cached parameterised query serves Timestudy's to-many list of blocks by TIMESTUDY_ID. The
 * deep-load methods build one LEFT JOIN select with the Timestudy table, then split each row by
 * column offset into a block and its Timestudy.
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
 * DAO for table "TIME_CATEGORY_BLOCK".
*/
public class TimeCategoryBlockDao extends AbstractDao<TimeCategoryBlock, Long> {

    /**
     * Same table name as the literal used in createTable, dropTable and the deep select.
     */
    public static final String TABLENAME = "TIME_CATEGORY_BLOCK";

    /**
     * Properties of entity TimeCategoryBlock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each column's cursor index (read at offset plus ordinal) and, plus
         * one, its bind slot; only Id is the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category = new Property(2, int.class, "category", false, "CATEGORY");
        public final static Property CheckSum = new Property(3, long.class, "checkSum", false, "CHECK_SUM");
        public final static Property TimestudyId = new Property(4, long.class, "timestudyId", false, "TIMESTUDY_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it.
     */
    private DaoSession daoSession;

    /**
     * Built lazily once and reused by every call; each call works on a per-thread copy.
     */
    private Query<TimeCategoryBlock> timestudy_TimeCategoryBlocksQuery;

    /**
     * Leaves daoSession null, so entities attached through this DAO get no session and the
     * deep-load methods cannot reach TimestudyDao.
     */
    public TimeCategoryBlockDao(DaoConfig config) {
        super(config);
    }
    
    public TimeCategoryBlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the plain CREATE TABLE fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with no id lets SQLite
        // choose one; CATEGORY, CHECK_SUM and TIMESTUDY_ID are NOT NULL to match the primitive
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_CATEGORY_BLOCK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CATEGORY\" INTEGER NOT NULL ," + // 2: category
                "\"CHECK_SUM\" INTEGER NOT NULL ," + // 3: checkSum
                "\"TIMESTUDY_ID\" INTEGER NOT NULL );"); // 4: timestudyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_CATEGORY_BLOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeCategoryBlock entity) {
        // Clearing first resets every slot to NULL, so a null id or name that is skipped below is
        // written as NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slot 1 is column 0 ("_id"); slots are one-based while Property ordinals are
            // zero-based.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCategory());
        stmt.bindLong(4, entity.getCheckSum());
        stmt.bindLong(5, entity.getTimestudyId());
    }

    /**
     * Same bindings as the DatabaseStatement variant but for a raw Android statement; both must
     * use the same slots in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeCategoryBlock entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCategory());
        stmt.bindLong(4, entity.getCheckSum());
        stmt.bindLong(5, entity.getTimestudyId());
    }

    @Override
    protected final void attachEntity(TimeCategoryBlock entity) {
        super.attachEntity(entity);
        // After the base class records the entity, this gives it the session so its relation
        // getters and delete/update/refresh no longer throw the detached error.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset; a NULL "_id"
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimeCategoryBlock readEntity(Cursor cursor, int offset) {
        // Arguments follow Property order and offset shifts all five, e.g. offset 0 reads columns
        // 0 to 4; a NULL NAME becomes null while the NOT NULL columns are read directly.
        TimeCategoryBlock entity = new TimeCategoryBlock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // category
            cursor.getLong(offset + 3), // checkSum
            cursor.getLong(offset + 4) // timestudyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeCategoryBlock entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, for reloading an entity
        // in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.getInt(offset + 2));
        entity.setCheckSum(cursor.getLong(offset + 3));
        entity.setTimestudyId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeCategoryBlock entity, long rowId) {
        // Copies the SQLite row id into the entity, e.g. an insert returning row 42 sets id to 42
        // and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeCategoryBlock entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeCategoryBlock entity) {
        // An entity with no id counts as not yet stored; this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao run update and refresh for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "timeCategoryBlocks" to-many relationship of Timestudy. */
    public List<TimeCategoryBlock> _queryTimestudy_TimeCategoryBlocks(long timestudyId) {
        // Synchronizing makes concurrent first callers build the shared query only once.
        synchronized (this) {
            if (timestudy_TimeCategoryBlocksQuery == null) {
                QueryBuilder<TimeCategoryBlock> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real timestudyId is set on each call
                // below.
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_TimeCategoryBlocksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by the calling thread, so setting its
        // parameter does not disturb other threads using the shared query.
        Query<TimeCategoryBlock> query = timestudy_TimeCategoryBlocksQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on first use and then reused, since it depends only on the two
     * column lists.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Block columns come first under alias T, then all Timestudy columns under T0, so
            // Timestudy data starts right after the block's five columns.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(" FROM TIME_CATEGORY_BLOCK T");
            // LEFT JOIN keeps blocks whose Timestudy row is missing; such rows carry NULL in every
            // T0 column.
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            // Trailing space lets callers append a "WHERE ..." clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TimeCategoryBlock loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the block from column 0; lock tells the identity scope whether to lock for this
        // one load.
        TimeCategoryBlock entity = loadCurrent(cursor, 0, lock);
        // With five block columns the Timestudy columns begin at index 5, which is where
        // TimestudyDao reads its entity.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
         // setTimestudy also sets timestudyId and the resolved key, so a later getTimestudy does
         // not query again; when no Timestudy was read the relation is left to resolve lazily.
         if(timestudy != null) {
            entity.setTimestudy(timestudy);
        }

        return entity;    
    }

    public TimeCategoryBlock loadDeep(Long key) {
        // Deep load by key needs a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality on T."_id" with a placeholder, filled from key.toString(), e.g. key
        // 7 is passed as "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row for one key breaks the unique-result rule and
            // throws.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held for this single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor closes whether a row was found, none was, or an exception was thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<TimeCategoryBlock> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<TimeCategoryBlock> list = new ArrayList<TimeCategoryBlock>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and given room for count
            // entries, so each row then loads with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlock runs even if reading a row throws, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<TimeCategoryBlock> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TimeCategoryBlock> queryDeep(String where, String... selectionArg) {
        // where is appended after the select's trailing space and must hold the whole clause, e.g.
        // "WHERE T.\"CATEGORY\"=?" with selectionArg "3"; columns need the T or T0 alias because
        // both tables have "_id".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

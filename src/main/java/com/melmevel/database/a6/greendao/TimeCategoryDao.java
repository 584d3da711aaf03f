/*
 * Maps TimeCategory entities to the ten-column TIME_CATEGORY table: it creates and drops the
 * table, writes fields into statement slots and reads them back from cursor columns by position,
 * storing the three flags as INTEGER 0 or 1. AbstractDao calls these hooks, and attachEntity gives
 * each entity the DaoSession its relations and delete/update/refresh calls need. A shared
 * parameterised query returns the categories of one classification for
 * TimeCategoryClassification's to-many getter. The deep-load methods LEFT JOIN
 * TIME_CATEGORY_CLASSIFICATION, split each row at the tenth column into a category and its
 * classification, and link the two.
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
 * DAO for table "TIME_CATEGORY".
*/
public class TimeCategoryDao extends AbstractDao<TimeCategory, Long> {

    /**
     * Same name as the literal in createTable, dropTable and the deep select.
     */
    public static final String TABLENAME = "TIME_CATEGORY";

    /**
     * Properties of entity TimeCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the cursor index offset plus n and the bind slot n plus one; only Id is the
         * primary key, in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Shortcut = new Property(1, String.class, "shortcut", false, "SHORTCUT");
        public final static Property TextId = new Property(2, String.class, "textId", false, "TEXT_ID");
        /**
         * category is a short in the entity but stored as INTEGER.
         */
        public final static Property Category = new Property(3, short.class, "category", false, "CATEGORY");
        /**
         * The three boolean properties are stored as INTEGER 0 or 1.
         */
        public final static Property FrequencyDistribution = new Property(4, boolean.class, "frequencyDistribution", false, "FREQUENCY_DISTRIBUTION");
        public final static Property PrUsePossible = new Property(5, boolean.class, "prUsePossible", false, "PR_USE_POSSIBLE");
        public final static Property PrInfluence = new Property(6, boolean.class, "prInfluence", false, "PR_INFLUENCE");
        public final static Property PercentBase = new Property(7, String.class, "percentBase", false, "PERCENT_BASE");
        public final static Property LevelingTimeCategory = new Property(8, String.class, "levelingTimeCategory", false, "LEVELING_TIME_CATEGORY");
        /**
         * Foreign key to TIME_CATEGORY_CLASSIFICATION."_id", used by the deep join and the to-many
         * query.
         */
        public final static Property TimeCategoryClassificationId = new Property(9, long.class, "timeCategoryClassificationId", false, "TIME_CATEGORY_CLASSIFICATION_ID");
    }

    /**
     * Set only by the two-argument constructor; needed by attachEntity and every deep-load method.
     */
    private DaoSession daoSession;

    /**
     * Cached query for categories of one classification, built once and shared.
     */
    private Query<TimeCategory> timeCategoryClassification_TimecategoriesQuery;

    /**
     * Leaves daoSession null, so attached entities get no session and the deep select cannot reach
     * TimeCategoryClassificationDao.
     */
    public TimeCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public TimeCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS the statement fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases the rowid, so a null id on insert lets SQLite assign
        // one; the four text columns may be NULL while the primitive-backed columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SHORTCUT\" TEXT," + // 1: shortcut
                "\"TEXT_ID\" TEXT," + // 2: textId
                "\"CATEGORY\" INTEGER NOT NULL ," + // 3: category
                "\"FREQUENCY_DISTRIBUTION\" INTEGER NOT NULL ," + // 4: frequencyDistribution
                "\"PR_USE_POSSIBLE\" INTEGER NOT NULL ," + // 5: prUsePossible
                "\"PR_INFLUENCE\" INTEGER NOT NULL ," + // 6: prInfluence
                "\"PERCENT_BASE\" TEXT," + // 7: percentBase
                "\"LEVELING_TIME_CATEGORY\" TEXT," + // 8: levelingTimeCategory
                "\"TIME_CATEGORY_CLASSIFICATION_ID\" INTEGER NOT NULL );"); // 9: timeCategoryClassificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeCategory entity) {
        // Clearing first sets every slot to NULL, so skipped null values in slots 1, 2, 3, 8 and 9
        // are stored as NULL, not left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot 1 is column 0 ("_id"); slots are one-based while ordinals are zero-based.
            stmt.bindLong(1, id);
        }
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(2, shortcut);
        }
 
        String textId = entity.getTextId();
        if (textId != null) {
            stmt.bindString(3, textId);
        }
        stmt.bindLong(4, entity.getCategory());
        // Booleans become 1 or 0, e.g. a true frequencyDistribution is stored as 1.
        stmt.bindLong(5, entity.getFrequencyDistribution() ? 1L: 0L);
        stmt.bindLong(6, entity.getPrUsePossible() ? 1L: 0L);
        stmt.bindLong(7, entity.getPrInfluence() ? 1L: 0L);
 
        String percentBase = entity.getPercentBase();
        if (percentBase != null) {
            stmt.bindString(8, percentBase);
        }
 
        String levelingTimeCategory = entity.getLevelingTimeCategory();
        if (levelingTimeCategory != null) {
            stmt.bindString(9, levelingTimeCategory);
        }
        // Slot 10 is the last column; the NOT NULL foreign key is always bound.
        stmt.bindLong(10, entity.getTimeCategoryClassificationId());
    }

    /**
     * Same bindings for a raw Android statement; this must list the same ten slots in the same
     * order as the variant above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeCategory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(2, shortcut);
        }
 
        String textId = entity.getTextId();
        if (textId != null) {
            stmt.bindString(3, textId);
        }
        stmt.bindLong(4, entity.getCategory());
        stmt.bindLong(5, entity.getFrequencyDistribution() ? 1L: 0L);
        stmt.bindLong(6, entity.getPrUsePossible() ? 1L: 0L);
        stmt.bindLong(7, entity.getPrInfluence() ? 1L: 0L);
 
        String percentBase = entity.getPercentBase();
        if (percentBase != null) {
            stmt.bindString(8, percentBase);
        }
 
        String levelingTimeCategory = entity.getLevelingTimeCategory();
        if (levelingTimeCategory != null) {
            stmt.bindString(9, levelingTimeCategory);
        }
        stmt.bindLong(10, entity.getTimeCategoryClassificationId());
    }

    @Override
    protected final void attachEntity(TimeCategory entity) {
        super.attachEntity(entity);
        // After the base class records the entity, this gives it the session so its relation
        // getters and delete/update/refresh calls work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key is the first column of this entity's block at offset; a NULL "_id" gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimeCategory readEntity(Cursor cursor, int offset) {
        // Ten columns read in Property order from offset; NULL text columns become null while NOT
        // NULL ones are read directly.
        TimeCategory entity = new TimeCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shortcut
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // textId
            cursor.getShort(offset + 3), // category
            cursor.getShort(offset + 4) != 0, // frequencyDistribution
            cursor.getShort(offset + 5) != 0, // prUsePossible
            cursor.getShort(offset + 6) != 0, // prInfluence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // percentBase
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // levelingTimeCategory
            cursor.getLong(offset + 9) // timeCategoryClassificationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeCategory entity, int offset) {
        // Overwrites every field of an existing instance, using the same layout and conversions as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShortcut(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTextId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.getShort(offset + 3));
        entity.setFrequencyDistribution(cursor.getShort(offset + 4) != 0);
        entity.setPrUsePossible(cursor.getShort(offset + 5) != 0);
        entity.setPrInfluence(cursor.getShort(offset + 6) != 0);
        entity.setPercentBase(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevelingTimeCategory(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimeCategoryClassificationId(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeCategory entity, long rowId) {
        // The SQLite row id returned by the insert becomes the entity's id and key, e.g. row 42
        // gives id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeCategory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeCategory entity) {
        // A null id means not yet inserted; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update and refresh these entities.
        return true;
    }
    
    /** Internal query to resolve the "timecategories" to-many relationship of TimeCategoryClassification. */
    public List<TimeCategory> _queryTimeCategoryClassification_Timecategories(long timeCategoryClassificationId) {
        // Synchronizing ensures concurrent first callers build the shared query only once.
        synchronized (this) {
            if (timeCategoryClassification_TimecategoriesQuery == null) {
                QueryBuilder<TimeCategory> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0; the real classification id is set per call below.
                queryBuilder.where(Properties.TimeCategoryClassificationId.eq(null));
                timeCategoryClassification_TimecategoriesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // does not affect other threads.
        Query<TimeCategory> query = timeCategoryClassification_TimecategoriesQuery.forCurrentThread();
        query.setParameter(0, timeCategoryClassificationId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on first use and reused because it depends only on the column lists.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Category columns come first under alias T, then classification columns under T0, so
            // the classification starts at index 10.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimeCategoryClassificationDao().getAllColumns());
            builder.append(" FROM TIME_CATEGORY T");
            // LEFT JOIN keeps categories with no matching classification row; those rows have NULL
            // in every T0 column.
            builder.append(" LEFT JOIN TIME_CATEGORY_CLASSIFICATION T0 ON T.\"TIME_CATEGORY_CLASSIFICATION_ID\"=T0.\"_id\"");
            // Trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TimeCategory loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock tells the identity scope whether this single load must lock it itself.
        TimeCategory entity = loadCurrent(cursor, 0, lock);
        // Ten category columns means TimeCategoryClassificationDao reads its entity from index 10
        // onward.
        int offset = getAllColumns().length;

        TimeCategoryClassification timeCategoryClassification = loadCurrentOther(daoSession.getTimeCategoryClassificationDao(), cursor, offset);
         // The classification is linked only when one was read; otherwise the entity keeps only
         // its foreign key id.
         if(timeCategoryClassification != null) {
            entity.setTimeCategoryClassification(timeCategoryClassification);
        }

        return entity;    
    }

    public TimeCategory loadDeep(Long key) {
        // Deep load by key requires a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality on T."_id" with a placeholder, bound to key.toString(), e.g. "7" for
        // key 7.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row for a single key throws instead of picking one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no batch lock on the identity scope is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception path.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<TimeCategory> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<TimeCategory> list = new ArrayList<TimeCategory>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once and given room for count entries, so each row
            // below loads with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlock runs even if a row fails to load, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, even when reading throws.
     */
    protected List<TimeCategory> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TimeCategory> queryDeep(String where, String... selectionArg) {
        // where is appended after the select's trailing space and must hold the full clause, e.g.
        // "WHERE T.\"CATEGORY\"=?" with argument "2"; the T or T0 alias is needed since both
        // tables have "_id".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

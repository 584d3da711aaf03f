/*
 * Maps TimeCategoryText entities to the TIME_CATEGORY_TEXT table and back, with five columns whose
 * order is shared by createTable, the Properties ordinals, bindValues and readEntity. Writes go
 * through bindValues, which fills a statement in that column order; reads go through readEntity,
 * which takes values from a cursor starting at a given offset. Deep loading builds one SELECT that
 * LEFT JOINs TIME_CATEGORY_CLASSIFICATION, and loadCurrentDeep splits each row by column counts
 * into the text entity and its classification. The deep methods and attachEntity rely on
 * daoSession, which only the two-argument constructor sets.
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

/**
 * DAO for table "TIME_CATEGORY_TEXT".
*/
public class TimeCategoryTextDao extends AbstractDao<TimeCategoryText, Long> {

    /**
     * Must stay equal to the quoted table name that createTable, dropTable and the FROM clause of
     * getSelectDeep repeat as literals.
     */
    public static final String TABLENAME = "TIME_CATEGORY_TEXT";

    /**
     * Properties of entity TimeCategoryText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and the value readEntity adds to
         * its offset, while the statement bind index is ordinal plus one, e.g. LangId with ordinal
         * 1 binds at index 2. Only Id is flagged as primary key, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LangId = new Property(1, String.class, "langId", false, "LANG_ID");
        public final static Property TextId = new Property(2, String.class, "textId", false, "TEXT_ID");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        /**
         * Primitive long, so it is never null; this matches the NOT NULL column and lets
         * bindValues and readEntity skip null checks for it.
         */
        public final static Property TimeCategoryClassificationId = new Property(4, long.class, "timeCategoryClassificationId", false, "TIME_CATEGORY_CLASSIFICATION_ID");
    }

    /**
     * Set only by the two-argument constructor; a DAO built with the one-argument constructor
     * leaves it null.
     */
    private DaoSession daoSession;


    public TimeCategoryTextDao(DaoConfig config) {
        super(config);
    }
    
    public TimeCategoryTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_CATEGORY_TEXT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANG_ID\" TEXT," + // 1: langId
                "\"TEXT_ID\" TEXT," + // 2: textId
                "\"TEXT\" TEXT," + // 3: text
                "\"TIME_CATEGORY_CLASSIFICATION_ID\" INTEGER NOT NULL );"); // 4: timeCategoryClassificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_CATEGORY_TEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeCategoryText entity) {
        // Clearing first means a null field, which is skipped below, binds as SQL NULL rather than
        // keeping a value left over from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String langId = entity.getLangId();
        if (langId != null) {
            stmt.bindString(2, langId);
        }
 
        String textId = entity.getTextId();
        if (textId != null) {
            stmt.bindString(3, textId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        // Bound unconditionally because the getter returns a primitive long.
        stmt.bindLong(5, entity.getTimeCategoryClassificationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeCategoryText entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; the
        // two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String langId = entity.getLangId();
        if (langId != null) {
            stmt.bindString(2, langId);
        }
 
        String textId = entity.getTextId();
        if (textId != null) {
            stmt.bindString(3, textId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getTimeCategoryClassificationId());
    }

    @Override
    protected final void attachEntity(TimeCategoryText entity) {
        super.attachEntity(entity);
        // Handing the session to the entity lets its lazy relation getters and active-entity
        // methods reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at ordinal 0 from the offset; a NULL key comes back as null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimeCategoryText readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; offset is where this entity's columns begin in the row, 0
        // for a plain load and later positions when the row comes from a join.
        TimeCategoryText entity = new TimeCategoryText( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // langId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // textId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.getLong(offset + 4) // timeCategoryClassificationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeCategoryText entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns in the same order as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLangId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTextId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeCategoryClassificationId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeCategoryText entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so the
        // insert's row id is the new key; storing it makes hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeCategoryText entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeCategoryText entity) {
        // Unlike getKey, there is no null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Cached deep SELECT text; null until getSelectDeep first builds it.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Built lazily without a lock; concurrent first calls each build identical text, so either
        // assignment gives the same result.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Own columns first under alias T, then the classification's under T0; loadCurrentDeep
            // depends on this order to compute offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimeCategoryClassificationDao().getAllColumns());
            builder.append(" FROM TIME_CATEGORY_TEXT T");
            // LEFT JOIN keeps a text row even when its classification id matches no row, in which
            // case every T0 column is NULL.
            builder.append(" LEFT JOIN TIME_CATEGORY_CLASSIFICATION T0 ON T.\"TIME_CATEGORY_CLASSIFICATION_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep append "WHERE " and queryDeep append a caller's
            // clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TimeCategoryText loadCurrentDeep(Cursor cursor, boolean lock) {
        // The text entity occupies the row from index 0; lock is passed through so loadDeep locks
        // for its one row while a batch caller that already holds the lock passes false.
        TimeCategoryText entity = loadCurrent(cursor, 0, lock);
        // Related columns start right after this table's: with five columns here, T0's first
        // column is at index 5.
        int offset = getAllColumns().length;

        TimeCategoryClassification timeCategoryClassification = loadCurrentOther(daoSession.getTimeCategoryClassificationDao(), cursor, offset);
         // The guard leaves the relation unset when no classification is produced for this row.
         if(timeCategoryClassification != null) {
            entity.setTimeCategoryClassification(timeCategoryClassification);
        }

        return entity;    
    }

    public TimeCategoryText loadDeep(Long key) {
        // Requires exactly one primary-key column, since the WHERE clause below binds a single
        // argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key matches only the text table's id, not the joined table's.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text, e.g. key 42 becomes the argument "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows return null; more than one row throws, since a lookup by primary key is
            // expected to yield one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no outer identity-scope lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<TimeCategoryText> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes both the list and the identity scope before iterating.
        int count = cursor.getCount();
        List<TimeCategoryText> list = new ArrayList<TimeCategoryText>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, so each row is loaded with
            // lock false; the finally block unlocks even if a row fails.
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
        // An empty cursor yields an empty list without locking; the cursor stays open, so callers
        // close it unless they go through loadDeepAllAndCloseCursor.
        return list;
    }
    
    protected List<TimeCategoryText> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TimeCategoryText> queryDeep(String where, String... selectionArg) {
        // The clause is appended verbatim after the joined FROM, so it must begin with a keyword
        // such as WHERE and name columns through the aliases, e.g. queryDeep("WHERE
        // T.\"LANG_ID\"=?", "en").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

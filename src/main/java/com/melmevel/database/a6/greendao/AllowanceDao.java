/*
 * Maps Allowance objects to and from the ALLOWANCE table on top of greenDAO's AbstractDao. The
 * static methods create and drop the table. bindValues writes an entity into an insert or update
 * statement, and the readEntity overloads rebuild an entity from a cursor row starting at a given
 * column offset. The DAO keeps its DaoSession and hands it to each entity it attaches, so relation
 * lookups and entity-side delete, update and refresh can reach their DAOs. The deep-load methods
 * share one cached SELECT that left-joins TIME_CATEGORY_CLASSIFICATION, read the Allowance columns
 * first and the joined ones after, and attach the joined object to each Allowance.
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
 * DAO for table "ALLOWANCE".
 */
public class AllowanceDao extends AbstractDao<Allowance, Long> {

    public static final String TABLENAME = "ALLOWANCE";

    /**
     * Properties of entity Allowance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are column positions: bindValues uses them plus one and readEntity uses
         * them plus the offset, so this order, createTable and those methods must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Shortcut = new Property(1, String.class, "shortcut", false, "SHORTCUT");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property TimeCategoryClassificationId = new Property(3, long.class, "timeCategoryClassificationId", false, "TIME_CATEGORY_CLASSIFICATION_ID");
    }

    /**
     * Stays null with the one-argument constructor; getSelectDeep and loadCurrentDeep dereference
     * it, so deep loading needs the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryTimeCategoryClassification_Allowances and reused by every
     * later call.
     */
    private Query<Allowance> timeCategoryClassification_AllowancesQuery;

    public AllowanceDao(DaoConfig config) {
        super(config);
    }
    
    public AllowanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false SQLite fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, inserting NULL there makes SQLite assign the row id,
        // which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"ALLOWANCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SHORTCUT\" TEXT," + // 1: shortcut
                "\"TEXT\" TEXT," + // 2: text
                "\"TIME_CATEGORY_CLASSIFICATION_ID\" INTEGER NOT NULL );"); // 3: timeCategoryClassificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALLOWANCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Allowance entity) {
        // Null fields below are skipped rather than bound, so clearing first makes each skipped
        // parameter NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert gets a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(2, shortcut);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        // Always bound, because the field is a primitive long and the column is NOT NULL.
        stmt.bindLong(4, entity.getTimeCategoryClassificationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Allowance entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(2, shortcut);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.getTimeCategoryClassificationId());
    }

    @Override
    protected final void attachEntity(Allowance entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the session is handed over so its lazy
        // relation and its own delete, update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, 0 for plain queries and larger when
        // joined columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Allowance readEntity(Cursor cursor, int offset) {
        // isNull turns SQL NULL into Java null for nullable columns; the foreign key is read
        // straight into a long.
        Allowance entity = new Allowance( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shortcut
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.getLong(offset + 3) // timeCategoryClassificationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Allowance entity, int offset) {
        // Overwrites every field of an existing instance in place, as when it is refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShortcut(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeCategoryClassificationId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Allowance entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Allowance entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Allowance entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "allowances" to-many relationship of TimeCategoryClassification. */
    public List<Allowance> _queryTimeCategoryClassification_Allowances(long timeCategoryClassificationId) {
        // The lock covers only the one-time build, so two threads cannot each build and store a
        // query.
        synchronized (this) {
            if (timeCategoryClassification_AllowancesQuery == null) {
                QueryBuilder<Allowance> queryBuilder = queryBuilder();
                // eq(null) reserves placeholder 0, which setParameter fills on each call instead
                // of rebuilding the query.
                queryBuilder.where(Properties.TimeCategoryClassificationId.eq(null));
                timeCategoryClassification_AllowancesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread instance, so setting the parameter does not disturb
        // another thread's run.
        Query<Allowance> query = timeCategoryClassification_AllowancesQuery.forCurrentThread();
        query.setParameter(0, timeCategoryClassificationId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Allowance columns come first under alias T and classification columns follow under
            // T0; loadCurrentDeep's offset depends on this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimeCategoryClassificationDao().getAllColumns());
            builder.append(" FROM ALLOWANCE T");
            // The LEFT JOIN keeps Allowance rows whose classification row is missing, with every
            // T0 column NULL.
            builder.append(" LEFT JOIN TIME_CATEGORY_CLASSIFICATION T0 ON T.\"TIME_CATEGORY_CLASSIFICATION_ID\"=T0.\"_id\"");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Allowance loadCurrentDeep(Cursor cursor, boolean lock) {
        Allowance entity = loadCurrent(cursor, 0, lock);
        // With 4 Allowance columns, the classification's columns start at cursor index 4.
        int offset = getAllColumns().length;

        TimeCategoryClassification timeCategoryClassification = loadCurrentOther(daoSession.getTimeCategoryClassificationDao(), cursor, offset);
        // Null when the join found no classification row; the relation then stays unresolved and
        // loads lazily later.
        if(timeCategoryClassification != null) {
            entity.setTimeCategoryClassification(timeCategoryClassification);
        }

        return entity;    
    }

    public Allowance loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key string fills the single placeholder.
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
    
    /** Reads all available rows from the given cursor and returns a list of new Allowance objects. */
    public List<Allowance> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Allowance> list = new ArrayList<Allowance>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole loop and sized for count
                // entries, which is why each row loads with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failed row read from leaving the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Allowance> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Allowance> queryDeep(String where, String... selectionArg) {
        // where is appended as-is, so it must start with its own keyword such as WHERE and use the
        // T or T0 aliases; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

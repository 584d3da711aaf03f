/*
 * Maps TiText entities to rows of the TI_TEXT table for greenDAO. It creates and drops the table,
 * binds the id, three texts, a binary environment blob and the required timestudy id to statement
 * parameters, and reads cursor rows back into entities attached to the session. The plain
 * single-table path comes from AbstractDao. A deep path LEFT JOINs TIMESTUDY so each entity's
 * Timestudy is filled from the same row. A cached query lists every TiText of one timestudy id for
 * that parent's to-many relation.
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
 * DAO for table "TI_TEXT".
*/
public class TiTextDao extends AbstractDao<TiText, Long> {

    public static final String TABLENAME = "TI_TEXT";

    /**
     * Properties of entity TiText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property ordinals 0 to 5 must match the createTable column order and the cursor
         * offsets read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property AlphaCode = new Property(3, String.class, "alphaCode", false, "ALPHA_CODE");
        public final static Property Environment = new Property(4, byte[].class, "environment", false, "ENVIRONMENT");
        public final static Property TimestudyId = new Property(5, long.class, "timestudyId", false, "TIMESTUDY_ID");
    }

    private DaoSession daoSession;

    private Query<TiText> timestudy_TiTextsQuery;

    public TiTextDao(DaoConfig config) {
        super(config);
    }
    
    public TiTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TIMESTUDY_ID is NOT NULL; the other columns accept NULL, which is how null entity
        // fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"TI_TEXT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TEXT\" TEXT," + // 2: text
                "\"ALPHA_CODE\" TEXT," + // 3: alphaCode
                "\"ENVIRONMENT\" BLOB," + // 4: environment
                "\"TIMESTUDY_ID\" INTEGER NOT NULL );"); // 5: timestudyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TI_TEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TiText entity) {
        // Statements are reused, so bindings are cleared first; each null field below is then
        // simply left unbound and stored as NULL.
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
 
        String alphaCode = entity.getAlphaCode();
        if (alphaCode != null) {
            stmt.bindString(4, alphaCode);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            // The byte array is bound as a BLOB exactly as it is; an empty array is not null and
            // is bound like any other array.
            stmt.bindBlob(5, environment);
        }
        // Always bound, because the primitive long cannot be null; index 6 corresponds to ordinal
        // 5.
        stmt.bindLong(6, entity.getTimestudyId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TiText entity) {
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
 
        String alphaCode = entity.getAlphaCode();
        if (alphaCode != null) {
            stmt.bindString(4, alphaCode);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(5, environment);
        }
        stmt.bindLong(6, entity.getTimestudyId());
    }

    @Override
    protected final void attachEntity(TiText entity) {
        super.attachEntity(entity);
        // Without this call the loaded TiText would throw on getTimestudy, getMeasuredValues,
        // delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is 0 for plain queries; deep queries pass the position of this table's first
        // column in the joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TiText readEntity(Cursor cursor, int offset) {
        TiText entity = new TiText( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alphaCode
            cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4), // environment
            cursor.getLong(offset + 5) // timestudyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TiText entity, int offset) {
        // Overwrites every field of an existing instance in place, so a refresh never leaves
        // values from the old row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlphaCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnvironment(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
        entity.setTimestudyId(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TiText entity, long rowId) {
        // The SQLite row id becomes the entity id, so an insert with a null id leaves the entity
        // keyed for later update or delete.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TiText entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TiText entity) {
        // Dereferences the entity, so unlike getKey it throws on null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tiTexts" to-many relationship of Timestudy. */
    public List<TiText> _queryTimestudy_TiTexts(long timestudyId) {
        // Building the query is guarded so two threads cannot both create it; once it exists,
        // later calls skip the builder.
        synchronized (this) {
            if (timestudy_TiTextsQuery == null) {
                QueryBuilder<TiText> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which setParameter fills for each call.
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_TiTextsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy, so the parameter set here applies to this call
        // alone.
        Query<TiText> query = timestudy_TiTextsQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        // A timestudy id with no rows returns an empty list.
        return query.list();
    }

    private String selectDeep;

    /**
     * Built once and cached in selectDeep; the result ends in a space so a WHERE clause can follow
     * directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Timestudy columns are aliased T0 and come after all TI_TEXT columns; loadCurrentDeep
            // relies on this order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(" FROM TI_TEXT T");
            // With a LEFT JOIN a text whose timestudy row is missing is still returned, with its
            // T0 columns NULL.
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TiText loadCurrentDeep(Cursor cursor, boolean lock) {
        // Passing lock true makes the loader lock the identity scope itself; callers that already
        // hold it pass false.
        TiText entity = loadCurrent(cursor, 0, lock);
        // TI_TEXT has six columns, so the Timestudy columns start at cursor index 6.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
         // setTimestudy rejects null, so a text with no joined timestudy keeps only its stored
         // timestudyId and resolves lazily later.
         if(timestudy != null) {
            entity.setTimestudy(timestudy);
        }

        return entity;    
    }

    public TiText loadDeep(Long key) {
        // The deep lookup supports only a single primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a placeholder condition on T's primary key column, which the single key argument
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result means no row has this key, so null is returned; a second row makes
            // the key ambiguous and throws with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<TiText> loadAllDeepFromCursor(Cursor cursor) {
        // The list capacity and the identity scope reservation both use the full row count.
        int count = cursor.getCount();
        List<TiText> list = new ArrayList<TiText>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope stays locked while all rows are read and is unlocked in finally even
                // if a row fails; with no identity scope, no locking happens.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock false because this method already holds the identity scope lock.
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
    
    protected List<TiText> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor even when loading throws; loadAllDeepFromCursor leaves closing to
            // its caller.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TiText> queryDeep(String where, String... selectionArg) {
        // The caller's clause follows the join prefix verbatim, so it needs its own WHERE and may
        // use the T and T0 aliases, with selectionArg filling its placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

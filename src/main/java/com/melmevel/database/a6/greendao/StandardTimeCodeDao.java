/*
 * Maps StandardTimeCode objects to rows of the STANDARD_TIME_CODE table for greenDAO. It creates
 * and drops the table, writes an entity's seven fields into insert and update statements, and
 * reads entities back from cursor rows. The Properties ordinals, the CREATE TABLE column order,
 * the bind indices (ordinal plus one) and the cursor offsets must stay aligned. Deep loads join
 * each row with its TIMESTUDY row and hand the Timestudy to the entity through setTimestudy. A
 * lazily built query lists the codes of one timestudy for that entity's to-many relation.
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
 * DAO for table "STANDARD_TIME_CODE".
*/
public class StandardTimeCodeDao extends AbstractDao<StandardTimeCode, Long> {

    public static final String TABLENAME = "STANDARD_TIME_CODE";

    /**
     * Properties of entity StandardTimeCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's index within this entity's block of a row, so
         * MelmevelIdentifier at 4 is bound at index 5 and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property AlphaCode = new Property(3, String.class, "alphaCode", false, "ALPHA_CODE");
        public final static Property MelmevelIdentifier = new Property(4, String.class, "melmevelIdentifier", false, "MELMEVEL_IDENTIFIER");
        public final static Property Environment = new Property(5, byte[].class, "environment", false, "ENVIRONMENT");
        /**
         * Backed by a primitive long and a NOT NULL column, so it is never null-checked when bound
         * or read.
         */
        public final static Property TimestudyId = new Property(6, long.class, "timestudyId", false, "TIMESTUDY_ID");
    }

    /**
     * Stays null with the single-argument constructor; attachEntity then detaches entities and the
     * deep loads cannot reach TimestudyDao.
     */
    private DaoSession daoSession;

    /**
     * Cached after its first build in _queryTimestudy_StandardTimeCodes.
     */
    private Query<StandardTimeCode> timestudy_StandardTimeCodesQuery;

    public StandardTimeCodeDao(DaoConfig config) {
        super(config);
    }
    
    public StandardTimeCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; _id as INTEGER PRIMARY KEY gets
        // the rowid when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STANDARD_TIME_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TEXT\" TEXT," + // 2: text
                "\"ALPHA_CODE\" TEXT," + // 3: alphaCode
                "\"MELMEVEL_IDENTIFIER\" TEXT," + // 4: melmevelIdentifier
                "\"ENVIRONMENT\" BLOB," + // 5: environment
                "\"TIMESTUDY_ID\" INTEGER NOT NULL );"); // 6: timestudyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STANDARD_TIME_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StandardTimeCode entity) {
        // Clearing first makes any field skipped below bind as NULL, so nothing remains from a
        // previous entity bound to the same statement.
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite chooses the key on insert.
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
 
        String melmevelIdentifier = entity.getMelmevelIdentifier();
        if (melmevelIdentifier != null) {
            stmt.bindString(5, melmevelIdentifier);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(6, environment);
        }
        // Bound unconditionally because the column forbids NULL and the getter returns a
        // primitive.
        stmt.bindLong(7, entity.getTimestudyId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StandardTimeCode entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must be
        // edited together.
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
 
        String melmevelIdentifier = entity.getMelmevelIdentifier();
        if (melmevelIdentifier != null) {
            stmt.bindString(5, melmevelIdentifier);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(6, environment);
        }
        stmt.bindLong(7, entity.getTimestudyId());
    }

    @Override
    protected final void attachEntity(StandardTimeCode entity) {
        super.attachEntity(entity);
        // Sets the entity's session and DAO; without them delete, update, refresh and the lazy
        // relation getters throw a DaoException for a detached entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at the start of the entity's columns; NULL gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StandardTimeCode readEntity(Cursor cursor, int offset) {
        // offset is where the entity's seven columns begin, which lets the deep loads read it from
        // a joined row.
        StandardTimeCode entity = new StandardTimeCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alphaCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // melmevelIdentifier
            cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // environment
            cursor.getLong(offset + 6) // timestudyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StandardTimeCode entity, int offset) {
        // Refills an existing instance in place, column for column in the same order as the
        // constructing reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlphaCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMelmevelIdentifier(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnvironment(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
        entity.setTimestudyId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StandardTimeCode entity, long rowId) {
        // Copies the rowid SQLite gave the inserted row into the entity, so hasKey turns true and
        // later updates hit that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StandardTimeCode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StandardTimeCode entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "standardTimeCodes" to-many relationship of Timestudy. */
    public List<StandardTimeCode> _queryTimestudy_StandardTimeCodes(long timestudyId) {
        // Locks only the lazy build, so concurrent first calls still create a single query.
        synchronized (this) {
            if (timestudy_StandardTimeCodesQuery == null) {
                QueryBuilder<StandardTimeCode> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_StandardTimeCodesQuery = queryBuilder.build();
            }
        }
        // The per-thread copy means setParameter below affects only the calling thread.
        Query<StandardTimeCode> query = timestudy_StandardTimeCodesQuery.forCurrentThread();
        // Binds the single TimestudyId condition; timestudyId 5 returns each code whose
        // TIMESTUDY_ID is 5.
        query.setParameter(0, timestudyId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table is aliased T and TIMESTUDY T0, and a WHERE clause given to queryDeep must
            // use these prefixes because both have an _id column.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(" FROM STANDARD_TIME_CODE T");
            // LEFT JOIN keeps codes without a matching timestudy, with NULL in every T0 column.
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected StandardTimeCode loadCurrentDeep(Cursor cursor, boolean lock) {
        // The code's own columns occupy indices 0 to 6 of the joined row.
        StandardTimeCode entity = loadCurrent(cursor, 0, lock);
        // Timestudy columns start after the seven, so offset is 7.
        int offset = getAllColumns().length;

        // loadCurrentOther yields null for a NULL joined key, and setTimestudy throws on null, so
        // the check keeps such rows loadable.
        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
         if(timestudy != null) {
            // setTimestudy also stores the timestudy's id as the resolved key, so a later
            // getTimestudy returns it without querying.
            entity.setTimestudy(timestudy);
        }

        return entity;    
    }

    public StandardTimeCode loadDeep(Long key) {
        // Fails unless the key is a single column, as only one value is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=?, so key 12 is looked up with the argument string "12".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                // A missing row returns null, like a null key.
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for a key raises an IllegalStateException reporting the row
                // count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true since only this one row is loaded under the identity scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Released whether the method returns or throws.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<StandardTimeCode> loadAllDeepFromCursor(Cursor cursor) {
        // The count presizes the list and reserves room in the identity scope.
        int count = cursor.getCount();
        List<StandardTimeCode> list = new ArrayList<StandardTimeCode>(count);
        
        // With no rows, nothing is locked and the empty list is returned.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole batch, which is why each row loads with lock false;
                // finally releases it if a row throws.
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
    
    protected List<StandardTimeCode> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor even when reading fails.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<StandardTimeCode> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join, e.g. "WHERE T.\"ALPHA_CODE\"=?" with one
        // argument; the cursor is closed after reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

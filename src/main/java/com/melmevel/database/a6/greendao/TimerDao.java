/*
 * Maps Timer entities to the nine-column TIMER table, with createTable, the Properties ordinals,
 * bindValues and readEntity sharing one column order. Primitive fields are always bound and read
 * directly, while nullable ones are skipped on bind and null-checked on read.
 * _queryTimestudy_Timers serves the Timestudy-to-timers relation through one cached parameterized
 * query. Deep loading LEFT JOINs TIMESTUDY and PROTOCOL_ENTRY, and loadCurrentDeep splits each
 * joined row by column counts into the timer and its two related entities. The deep methods and
 * attachEntity rely on daoSession, set only by the two-argument constructor.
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
 * DAO for table "TIMER".
*/
public class TimerDao extends AbstractDao<Timer, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable, dropTable and getSelectDeep.
     */
    public static final String TABLENAME = "TIMER";

    /**
     * Properties of entity Timer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and the readEntity offset;
         * statement bind indexes are ordinal plus one, e.g. Environment with ordinal 6 binds at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, short.class, "number", false, "NUMBER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property AlphaCode = new Property(4, String.class, "alphaCode", false, "ALPHA_CODE");
        public final static Property TimeCategory = new Property(5, int.class, "timeCategory", false, "TIME_CATEGORY");
        /**
         * The byte array maps to the BLOB column ENVIRONMENT.
         */
        public final static Property Environment = new Property(6, byte[].class, "environment", false, "ENVIRONMENT");
        public final static Property TimestudyId = new Property(7, long.class, "timestudyId", false, "TIMESTUDY_ID");
        /**
         * The only nullable foreign key; TimestudyId is a primitive backed by a NOT NULL column.
         */
        public final static Property ProtocolEntryId = new Property(8, Long.class, "protocolEntryId", false, "PROTOCOL_ENTRY_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * read it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryTimestudy_Timers call and reused for every later one.
     */
    private Query<Timer> timestudy_TimersQuery;

    public TimerDao(DaoConfig config) {
        super(config);
    }
    
    public TimerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix leaves a plain CREATE TABLE, which SQLite rejects if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIMER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NUMBER\" INTEGER NOT NULL ," + // 1: number
                "\"NAME\" TEXT," + // 2: name
                "\"TEXT\" TEXT," + // 3: text
                "\"ALPHA_CODE\" TEXT," + // 4: alphaCode
                "\"TIME_CATEGORY\" INTEGER NOT NULL ," + // 5: timeCategory
                "\"ENVIRONMENT\" BLOB," + // 6: environment
                "\"TIMESTUDY_ID\" INTEGER NOT NULL ," + // 7: timestudyId
                "\"PROTOCOL_ENTRY_ID\" INTEGER);"); // 8: protocolEntryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Timer entity) {
        // Clearing first makes every skipped null field bind as SQL NULL instead of a leftover
        // value from a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // number, timeCategory and timestudyId are primitives, so they are bound unconditionally.
        stmt.bindLong(2, entity.getNumber());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
 
        String alphaCode = entity.getAlphaCode();
        if (alphaCode != null) {
            stmt.bindString(5, alphaCode);
        }
        stmt.bindLong(6, entity.getTimeCategory());
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(7, environment);
        }
        stmt.bindLong(8, entity.getTimestudyId());
 
        Long protocolEntryId = entity.getProtocolEntryId();
        if (protocolEntryId != null) {
            // When protocolEntryId is null, index 9 stays cleared, giving NULL in
            // PROTOCOL_ENTRY_ID.
            stmt.bindLong(9, protocolEntryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Timer entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; the
        // two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNumber());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
 
        String alphaCode = entity.getAlphaCode();
        if (alphaCode != null) {
            stmt.bindString(5, alphaCode);
        }
        stmt.bindLong(6, entity.getTimeCategory());
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(7, environment);
        }
        stmt.bindLong(8, entity.getTimestudyId());
 
        Long protocolEntryId = entity.getProtocolEntryId();
        if (protocolEntryId != null) {
            stmt.bindLong(9, protocolEntryId);
        }
    }

    @Override
    protected final void attachEntity(Timer entity) {
        super.attachEntity(entity);
        // Gives the timer its session so its lazy relations and active-entity methods can run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Timer readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset, which is 0 for a plain load and later for a
        // joined row; columns declared NOT NULL are read without isNull checks.
        Timer entity = new Timer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1), // number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alphaCode
            cursor.getInt(offset + 5), // timeCategory
            cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6), // environment
            cursor.getLong(offset + 7), // timestudyId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // protocolEntryId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Timer entity, int offset) {
        // Refreshes an existing timer in place, using the same column order as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.getShort(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlphaCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeCategory(cursor.getInt(offset + 5));
        entity.setEnvironment(cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6));
        entity.setTimestudyId(cursor.getLong(offset + 7));
        entity.setProtocolEntryId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Timer entity, long rowId) {
        // "_id" is INTEGER PRIMARY KEY, an alias of SQLite's rowid, so the insert's row id becomes
        // the timer's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Timer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Timer entity) {
        // Unlike getKey, there is no null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "timers" to-many relationship of Timestudy. */
    public List<Timer> _queryTimestudy_Timers(long timestudyId) {
        // Locking on the DAO ensures the shared query is built only once even with concurrent
        // first calls.
        synchronized (this) {
            if (timestudy_TimersQuery == null) {
                QueryBuilder<Timer> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder, parameter 0, which each call fills with its
                // timestudy id.
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_TimersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here cannot disturb another thread's call.
        Query<Timer> query = timestudy_TimersQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Lazily builds and caches the joined SELECT; concurrent first calls build identical text.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is T (timer), then T0 (timestudy), then T1 (protocol entry);
            // loadCurrentDeep reads the row in exactly this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProtocolEntryDao().getAllColumns());
            builder.append(" FROM TIMER T");
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            // LEFT JOIN keeps timers whose PROTOCOL_ENTRY_ID is NULL or matches no row, with every
            // T1 column NULL.
            builder.append(" LEFT JOIN PROTOCOL_ENTRY T1 ON T.\"PROTOCOL_ENTRY_ID\"=T1.\"_id\"");
            // The trailing space lets "WHERE " or a queryDeep clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Timer loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is passed through: loadDeep passes true, while loadAllDeepFromCursor
        // already holds the lock and passes false.
        Timer entity = loadCurrent(cursor, 0, lock);
        // Timestudy columns start after the nine TIMER columns, at index 9.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
         // The guard is needed because setTimestudy throws DaoException on null.
         if(timestudy != null) {
            entity.setTimestudy(timestudy);
        }
        // Advances past the timestudy's columns: if TIMESTUDY has n columns, the protocol entry's
        // start at 9 + n.
        offset += daoSession.getTimestudyDao().getAllColumns().length;

        ProtocolEntry protocolEntry = loadCurrentOther(daoSession.getProtocolEntryDao(), cursor, offset);
        // No guard, since setProtocolEntry accepts null; it copies the result's id, or null, into
        // protocolEntryId and marks that key as resolved.
        entity.setProtocolEntry(protocolEntry);

        return entity;    
    }

    public Timer loadDeep(Long key) {
        // Requires exactly one primary-key column, since only one argument is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key is matched against the timer's id rather than a joined
        // table's.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows return null; more than one row throws IllegalStateException.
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
    public List<Timer> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and the identity scope before iterating.
        int count = cursor.getCount();
        List<Timer> list = new ArrayList<Timer>(count);
        
        if (cursor.moveToFirst()) {
            // One lock covers the whole batch, so each row loads with lock false; the finally
            // block releases it even when a row fails.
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
        // An empty cursor yields an empty list; this method leaves the cursor open for the caller
        // to close.
        return list;
    }
    
    protected List<Timer> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Timer> queryDeep(String where, String... selectionArg) {
        // The clause is appended verbatim after the joins, so it must start with a keyword such as
        // WHERE and qualify columns by alias, e.g. "WHERE T.\"TIMESTUDY_ID\"=?".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

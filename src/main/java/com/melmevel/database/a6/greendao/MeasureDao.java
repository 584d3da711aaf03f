/*
 * Maps Measure objects to the MEASURE table for greenDAO. For inserts and updates, bindValues
 * writes fields to statement slots 1 to 7; for loads, readEntity reads them back from seven cursor
 * columns. attachEntity gives each entity the shared DaoSession. The three flags are stored as
 * INTEGER 0 or 1. _queryTimestudy_Measures lists the measures of one timestudy through a lazily
 * built, per-thread query. The deep methods join each row with its TIMESTUDY row, so the measures
 * they return carry their timestudy already set.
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
 * DAO for table "MEASURE".
 */
public class MeasureDao extends AbstractDao<Measure, Long> {

    public static final String TABLENAME = "MEASURE";

    /**
     * Properties of entity Measure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each property's column position in createTable, bindValues (ordinal + 1)
         * and readEntity (offset + ordinal); a change must keep all three aligned.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, Integer.class, "number", false, "NUMBER");
        public final static Property FZeit = new Property(2, long.class, "fZeit", false, "F_ZEIT");
        /**
         * A boolean maps to an INTEGER column holding 1 for true and 0 for false.
         */
        public final static Property Wildcard = new Property(3, boolean.class, "wildcard", false, "WILDCARD");
        public final static Property Manual = new Property(4, boolean.class, "manual", false, "MANUAL");
        public final static Property Video = new Property(5, boolean.class, "video", false, "VIDEO");
        public final static Property TimestudyId = new Property(6, long.class, "timestudyId", false, "TIMESTUDY_ID");
    }

    /**
     * Set only by the session constructor; attachEntity and the deep-load methods rely on it.
     */
    private DaoSession daoSession;

    /**
     * Shared query, created once under the DAO's lock in _queryTimestudy_Measures.
     */
    private Query<Measure> timestudy_MeasuresQuery;

    public MeasureDao(DaoConfig config) {
        super(config);
    }
    
    public MeasureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // fZeit, the flags and timestudyId are primitives on the entity, so their columns are NOT
        // NULL; only _id and NUMBER accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NUMBER\" INTEGER," + // 1: number
                "\"F_ZEIT\" INTEGER NOT NULL ," + // 2: fZeit
                "\"WILDCARD\" INTEGER NOT NULL ," + // 3: wildcard
                "\"MANUAL\" INTEGER NOT NULL ," + // 4: manual
                "\"VIDEO\" INTEGER NOT NULL ," + // 5: video
                "\"TIMESTUDY_ID\" INTEGER NOT NULL );"); // 6: timestudyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Measure entity) {
        // Clearing first makes any skipped slot (null id or number) bind as NULL instead of
        // keeping a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(2, number);
        }
        stmt.bindLong(3, entity.getFZeit());
        // Flags become 1L or 0L, e.g. wildcard true, manual false and video true bind 1, 0, 1 into
        // slots 4 to 6.
        stmt.bindLong(4, entity.getWildcard() ? 1L: 0L);
        stmt.bindLong(5, entity.getManual() ? 1L: 0L);
        stmt.bindLong(6, entity.getVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.getTimestudyId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Measure entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind
        // the same slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(2, number);
        }
        stmt.bindLong(3, entity.getFZeit());
        stmt.bindLong(4, entity.getWildcard() ? 1L: 0L);
        stmt.bindLong(5, entity.getManual() ? 1L: 0L);
        stmt.bindLong(6, entity.getVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.getTimestudyId());
    }

    @Override
    protected final void attachEntity(Measure entity) {
        super.attachEntity(entity);
        // Gives the entity the session, which its lazy relation getters and its delete, update and
        // refresh calls need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from the first column of the measure block inside a wider
        // joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Measure readEntity(Cursor cursor, int offset) {
        // Any nonzero stored flag reads as true, so a stored 2 would also load as true.
        Measure entity = new Measure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // number
            cursor.getLong(offset + 2), // fZeit
            cursor.getShort(offset + 3) != 0, // wildcard
            cursor.getShort(offset + 4) != 0, // manual
            cursor.getShort(offset + 5) != 0, // video
            cursor.getLong(offset + 6) // timestudyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Measure entity, int offset) {
        // Refreshes an instance already in memory; every field is overwritten, including the flags
        // and timestudyId.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFZeit(cursor.getLong(offset + 2));
        entity.setWildcard(cursor.getShort(offset + 3) != 0);
        entity.setManual(cursor.getShort(offset + 4) != 0);
        entity.setVideo(cursor.getShort(offset + 5) != 0);
        entity.setTimestudyId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Measure entity, long rowId) {
        // The row id from the insert becomes the entity's id, since _id is the INTEGER PRIMARY
        // KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Measure entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Measure entity) {
        // An entity without an id has no key yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "measures" to-many relationship of Timestudy. */
    public List<Measure> _queryTimestudy_Measures(long timestudyId) {
        // Only creation of the shared query is locked; the value given to eq is overwritten per
        // call by setParameter.
        synchronized (this) {
            if (timestudy_MeasuresQuery == null) {
                QueryBuilder<Measure> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TimestudyId.eq(null));
                timestudy_MeasuresQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own instance, so parameter 0 set here stays local; e.g. timestudyId
        // 3 returns every measure whose TIMESTUDY_ID is 3.
        Query<Measure> query = timestudy_MeasuresQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once as SELECT T.<measure columns>,T0.<timestudy columns> FROM MEASURE T LEFT JOIN
        // TIMESTUDY T0 on the matching id, ending in a space so WHERE can follow; the LEFT JOIN
        // keeps measures whose timestudy row is missing.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(" FROM MEASURE T");
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Measure loadCurrentDeep(Cursor cursor, boolean lock) {
        Measure entity = loadCurrent(cursor, 0, lock);
        // The measure's seven columns come first, so the timestudy block starts at offset 7.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
        // Checked because Measure.setTimestudy throws DaoException on null; with no joined
        // timestudy the relation is left unset.
        if(timestudy != null) {
            entity.setTimestudy(timestudy);
        }

        return entity;    
    }

    public Measure loadDeep(Long key) {
        // Deep loading needs a single primary-key column; the key is passed as a string, e.g. 42
        // becomes "42" for the T."_id" condition.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows yield null, and more than one row raises IllegalStateException with the
            // count; the cursor is closed in finally on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this lone load holds no batch lock on the identity scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Measure objects. */
    public List<Measure> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Measure> list = new ArrayList<Measure>(count);
        
        if (cursor.moveToFirst()) {
            // One lock on the identity scope covers the whole batch, with room reserved for count
            // entries, so each row loads with lock false; unlock is in finally. An empty cursor
            // returns an empty list without locking, and the cursor stays open for the caller.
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
        return list;
    }
    
    protected List<Measure> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor even when reading a row throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Measure> queryDeep(String where, String... selectionArg) {
        // The where text directly follows the prefix's trailing space, so it must start with
        // WHERE, e.g. "WHERE T.\"WILDCARD\"=?" with argument "1".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

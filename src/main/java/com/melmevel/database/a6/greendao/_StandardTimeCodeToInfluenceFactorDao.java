/*
 * Maps link rows between StandardTimeCode and InfluenceFactor to and from their table for
 * greenDAO's AbstractDao. Writes go through bindValues and, on insert, updateKeyAfterInsert. Reads
 * go through readKey and readEntity, and attachEntity then gives each entity the session its lazy
 * getters need. The two _query methods serve the to-many lists of the two target types, each from
 * one cached query. The deep methods build a single LEFT JOIN select that returns a link and both
 * targets in one row, then read the three column blocks in that same order.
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
 * DAO for table "__STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR".
 */
public class _StandardTimeCodeToInfluenceFactorDao extends AbstractDao<_StandardTimeCodeToInfluenceFactor, Long> {

    public static final String TABLENAME = "__STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR";

    /**
     * Properties of entity _StandardTimeCodeToInfluenceFactor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets readEntity uses, and each ordinal plus one is the
         * bind position in bindValues. Reordering the columns means changing both.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StandardTimeCodeId = new Property(1, long.class, "standardTimeCodeId", false, "STANDARD_TIME_CODE_ID");
        public final static Property InfluenceFactorId = new Property(2, long.class, "influenceFactorId", false, "INFLUENCE_FACTOR_ID");
    }

    /**
     * Set only by the two-argument constructor. The deep select, deep loading and attachEntity all
     * read it, so the one-argument constructor leaves them without a session.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then reused. Each call binds its parameter on a per-thread copy,
     * never on this shared instance.
     */
    private Query<_StandardTimeCodeToInfluenceFactor> standardTimeCode_InfluenceFactorsQuery;
    private Query<_StandardTimeCodeToInfluenceFactor> influenceFactor_StandardTimeCodesQuery;

    public _StandardTimeCodeToInfluenceFactorDao(DaoConfig config) {
        super(config);
    }
    
    public _StandardTimeCodeToInfluenceFactorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it aliases the row id and gets a value when
        // inserted as NULL. Neither id column declares a foreign key; the links are followed only
        // by the entity getters and the deep joins.
        db.execSQL("CREATE TABLE " + constraint + "\"__STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STANDARD_TIME_CODE_ID\" INTEGER NOT NULL ," + // 1: standardTimeCodeId
                "\"INFLUENCE_FACTOR_ID\" INTEGER NOT NULL );"); // 2: influenceFactorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"__STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, _StandardTimeCodeToInfluenceFactor entity) {
        // Clearing first matters because a null id is left unbound. Slot 1 is then NULL and SQLite
        // assigns the id, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStandardTimeCodeId());
        stmt.bindLong(3, entity.getInfluenceFactorId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, _StandardTimeCodeToInfluenceFactor entity) {
        // Same binding as the DatabaseStatement overload, for Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStandardTimeCodeId());
        stmt.bindLong(3, entity.getInfluenceFactorId());
    }

    @Override
    protected final void attachEntity(_StandardTimeCodeToInfluenceFactor entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, giving it the session so its
        // relation getters and active operations can reach the DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same read work on a block of columns inside a wider row, as in the
        // deep select.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public _StandardTimeCodeToInfluenceFactor readEntity(Cursor cursor, int offset) {
        _StandardTimeCodeToInfluenceFactor entity = new _StandardTimeCodeToInfluenceFactor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // standardTimeCodeId
            cursor.getLong(offset + 2) // influenceFactorId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, _StandardTimeCodeToInfluenceFactor entity, int offset) {
        // Fills an existing instance in place, using the same column order as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStandardTimeCodeId(cursor.getLong(offset + 1));
        entity.setInfluenceFactorId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(_StandardTimeCodeToInfluenceFactor entity, long rowId) {
        // SQLite returns the new row id on insert. Storing it here makes the entity keyed from
        // then on, so later update and delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(_StandardTimeCodeToInfluenceFactor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(_StandardTimeCodeToInfluenceFactor entity) {
        // Expects a non-null entity; getKey is the variant that accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "standardTimeCode_InfluenceFactors" to-many relationship of StandardTimeCode. */
    public List<_StandardTimeCodeToInfluenceFactor> _queryStandardTimeCode_InfluenceFactors(long standardTimeCodeId) {
        synchronized (this) {
            if (standardTimeCode_InfluenceFactorsQuery == null) {
                QueryBuilder<_StandardTimeCodeToInfluenceFactor> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, and the real id is bound on each call. For
                // standardTimeCodeId 7 the list holds every link row whose STANDARD_TIME_CODE_ID
                // is 7, so duplicate link rows each appear.
                queryBuilder.where(Properties.StandardTimeCodeId.eq(null));
                standardTimeCode_InfluenceFactorsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance owned by this thread, so binding the parameter
        // cannot disturb a concurrent caller.
        Query<_StandardTimeCodeToInfluenceFactor> query = standardTimeCode_InfluenceFactorsQuery.forCurrentThread();
        query.setParameter(0, standardTimeCodeId);
        return query.list();
    }

    /** Internal query to resolve the "influenceFactor_StandardTimeCodes" to-many relationship of InfluenceFactor. */
    public List<_StandardTimeCodeToInfluenceFactor> _queryInfluenceFactor_StandardTimeCodes(long influenceFactorId) {
        synchronized (this) {
            if (influenceFactor_StandardTimeCodesQuery == null) {
                QueryBuilder<_StandardTimeCodeToInfluenceFactor> queryBuilder = queryBuilder();
                // Same cached-query scheme as above, filtering on INFLUENCE_FACTOR_ID.
                queryBuilder.where(Properties.InfluenceFactorId.eq(null));
                influenceFactor_StandardTimeCodesQuery = queryBuilder.build();
            }
        }
        Query<_StandardTimeCodeToInfluenceFactor> query = influenceFactor_StandardTimeCodesQuery.forCurrentThread();
        query.setParameter(0, influenceFactorId);
        return query.list();
    }

    /**
     * Cached SELECT and LEFT JOIN text without a WHERE clause, built once because the column lists
     * do not change.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getStandardTimeCodeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getInfluenceFactorDao().getAllColumns());
            builder.append(" FROM __STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR T");
            // LEFT JOIN keeps the link row when a target row is missing; its T0 or T1 columns then
            // come back NULL.
            builder.append(" LEFT JOIN STANDARD_TIME_CODE T0 ON T.\"STANDARD_TIME_CODE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN INFLUENCE_FACTOR T1 ON T.\"INFLUENCE_FACTOR_ID\"=T1.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected _StandardTimeCodeToInfluenceFactor loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offsets must follow the column order of getSelectDeep. With 3 link columns and n
        // StandardTimeCode columns, StandardTimeCode is read from offset 3 and InfluenceFactor
        // from offset 3 + n.
        _StandardTimeCodeToInfluenceFactor entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        StandardTimeCode standardTimeCode = loadCurrentOther(daoSession.getStandardTimeCodeDao(), cursor, offset);
        // A missing target is skipped because the setter refuses null. The lazy getter will then
        // try to load it on first access.
        if (standardTimeCode != null) {
            entity.setStandardTimeCode(standardTimeCode);
        }
        offset += daoSession.getStandardTimeCodeDao().getAllColumns().length;

        InfluenceFactor influenceFactor = loadCurrentOther(daoSession.getInfluenceFactorDao(), cursor, offset);
        if (influenceFactor != null) {
            entity.setInfluenceFactor(influenceFactor);
        }

        return entity;    
    }

    public _StandardTimeCodeToInfluenceFactor loadDeep(Long key) {
        // Refuses entities with more than one key column; here the key is _id alone.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument for the placeholder that
        // appendColumnsEqValue writes.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no outer identity-scope lock is held here, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of entities with their relations loaded. */
    public List<_StandardTimeCodeToInfluenceFactor> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<_StandardTimeCodeToInfluenceFactor> list = new ArrayList<_StandardTimeCodeToInfluenceFactor>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // which is why each row is read with lock false. An empty cursor skips the lock and
            // yields an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so the scope is never left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<_StandardTimeCodeToInfluenceFactor> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<_StandardTimeCodeToInfluenceFactor> queryDeep(String where, String... selectionArg) {
        // where is appended unchanged after the trailing space, so it must include its own WHERE
        // keyword and refer to the tables as T, T0 and T1. The cursor is closed after reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

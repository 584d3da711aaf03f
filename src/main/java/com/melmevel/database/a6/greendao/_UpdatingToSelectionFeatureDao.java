/*
 * Maps rows of a link table, each pairing an updating id with a selection-feature id, to and from
 * _UpdatingToSelectionFeature objects through greenDAO. createTable, Properties, bindValues and
 * readEntity share the column order id, updating id, selection feature id. One lazily built,
 * per-thread query returns the link rows for a given updating id. The deep methods left-join the
 * updating and selection-feature tables, read each row's three column blocks in sequence and
 * attach the joined objects. The DaoSession from the two-argument constructor is needed by
 * attachEntity and by every deep method.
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
 * DAO for table "__UPDATING_TO_SELECTION_FEATURE".
*/
public class _UpdatingToSelectionFeatureDao extends AbstractDao<_UpdatingToSelectionFeature, Long> {

    /**
     * Must match the quoted name in createTable and dropTable and the bare name in the deep
     * SELECT.
     */
    public static final String TABLENAME = "__UPDATING_TO_SELECTION_FEATURE";

    /**
     * Properties of entity _UpdatingToSelectionFeature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key stored as "_id"; the boxed Long lets null stand for a row not
         * yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long at ordinal 1, in line with its NOT NULL column.
         */
        public final static Property UpdatingId = new Property(1, long.class, "updatingId", false, "UPDATING_ID");
        public final static Property SelectionFeatureId = new Property(2, long.class, "selectionFeatureId", false, "SELECTION_FEATURE_ID");
    }

    /**
     * Set only by the session constructor; relation attachment and the deep methods read it.
     */
    private DaoSession daoSession;

    /**
     * Created on first use under the DAO's monitor and reused afterwards through per-thread
     * copies.
     */
    private Query<_UpdatingToSelectionFeature> updating_SelectionFeatureIdsQuery;

    public _UpdatingToSelectionFeatureDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor is required for deep loading, because the joined DAOs are fetched from the
     * session.
     */
    public _UpdatingToSelectionFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The "_id" INTEGER PRIMARY KEY column is SQLite's rowid, so leaving it unbound on insert
        // generates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"__UPDATING_TO_SELECTION_FEATURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UPDATING_ID\" INTEGER NOT NULL ," + // 1: updatingId
                "\"SELECTION_FEATURE_ID\" INTEGER NOT NULL );"); // 2: selectionFeatureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"__UPDATING_TO_SELECTION_FEATURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, _UpdatingToSelectionFeature entity) {
        // Clearing matters because statements are reused: a null id would otherwise keep the prior
        // entity's value at index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are column ordinal plus one.
        stmt.bindLong(2, entity.getUpdatingId());
        stmt.bindLong(3, entity.getSelectionFeatureId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, _UpdatingToSelectionFeature entity) {
        // Mirrors the DatabaseStatement overload for the platform statement; both must bind the
        // same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUpdatingId());
        stmt.bindLong(3, entity.getSelectionFeatureId());
    }

    @Override
    protected final void attachEntity(_UpdatingToSelectionFeature entity) {
        super.attachEntity(entity);
        // Gives the entity the session after base registration, so its relation getters and active
        // operations can run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; offset is non-zero when this entity's columns follow others
        // in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public _UpdatingToSelectionFeature readEntity(Cursor cursor, int offset) {
        // Only the id column is nullable, so only it is checked for NULL before reading.
        _UpdatingToSelectionFeature entity = new _UpdatingToSelectionFeature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // updatingId
            cursor.getLong(offset + 2) // selectionFeatureId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, _UpdatingToSelectionFeature entity, int offset) {
        // Updates the given instance field by field, so existing references see the refreshed
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdatingId(cursor.getLong(offset + 1));
        entity.setSelectionFeatureId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(_UpdatingToSelectionFeature entity, long rowId) {
        // Copies the generated rowid into the entity; an insert landing on rowid 7 leaves getId()
        // at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(_UpdatingToSelectionFeature entity) {
        // Tolerates a null entity by returning null, unlike hasKey, which dereferences it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(_UpdatingToSelectionFeature entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on link rows.
        return true;
    }
    
    /** Internal query to resolve the "selectionFeatureIds" to-many relationship of Updating. */
    public List<_UpdatingToSelectionFeature> _queryUpdating_SelectionFeatureIds(long updatingId) {
        // Synchronizing only the build keeps concurrent first calls from creating two queries.
        synchronized (this) {
            if (updating_SelectionFeatureIdsQuery == null) {
                QueryBuilder<_UpdatingToSelectionFeature> queryBuilder = queryBuilder();
                // The null operand reserves parameter 0, which is bound per call.
                queryBuilder.where(Properties.UpdatingId.eq(null));
                updating_SelectionFeatureIdsQuery = queryBuilder.build();
            }
        }
        // A per-thread copy, so the parameter bound here is not seen by other threads.
        Query<_UpdatingToSelectionFeature> query = updating_SelectionFeatureIdsQuery.forCurrentThread();
        query.setParameter(0, updatingId);
        // Every link row for the updating id, possibly an empty list.
        return query.list();
    }

    /**
     * Cached deep SELECT text, built once on demand.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns run T, then T0 (updating), then T1 (selection feature); loadCurrentDeep
            // reads them by offset in this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUpdatingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSelectionFeatureDao().getAllColumns());
            builder.append(" FROM __UPDATING_TO_SELECTION_FEATURE T");
            // Unmatched link rows survive the LEFT JOIN with NULL in all T0 columns.
            builder.append(" LEFT JOIN UPDATING T0 ON T.\"UPDATING_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN SELECTION_FEATURE T1 ON T.\"SELECTION_FEATURE_ID\"=T1.\"_id\"");
            // Trailing space so a WHERE clause can be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected _UpdatingToSelectionFeature loadCurrentDeep(Cursor cursor, boolean lock) {
        _UpdatingToSelectionFeature entity = loadCurrent(cursor, 0, lock);
        // The updating block starts right after this table's three columns, at index 3.
        int offset = getAllColumns().length;

        Updating updating = loadCurrentOther(daoSession.getUpdatingDao(), cursor, offset);
         // A null result means no joined row matched, so the relation stays unresolved until its
         // getter loads it.
         if(updating != null) {
            entity.setUpdating(updating);
        }
        // Skips the updating columns so the selection feature read starts at T1.
        offset += daoSession.getUpdatingDao().getAllColumns().length;

        SelectionFeature selectionFeature = loadCurrentOther(daoSession.getSelectionFeatureDao(), cursor, offset);
         if(selectionFeature != null) {
            entity.setSelectionFeature(selectionFeature);
        }

        return entity;    
    }

    public _UpdatingToSelectionFeature loadDeep(Long key) {
        // Requires exactly one primary-key column, since a single key value is bound.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality placeholder on T's key column, bound from keyArray.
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
            // Locks the identity scope itself because this is a single-row load.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<_UpdatingToSelectionFeature> loadAllDeepFromCursor(Cursor cursor) {
        // Counted first so the list and the identity scope can be presized.
        int count = cursor.getCount();
        List<_UpdatingToSelectionFeature> list = new ArrayList<_UpdatingToSelectionFeature>(count);
        
        if (cursor.moveToFirst()) {
            // Holding the scope lock across the loop is why rows load with lock false; finally
            // releases it on any exception.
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
    
    protected List<_UpdatingToSelectionFeature> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Always closes the cursor, even when reading throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<_UpdatingToSelectionFeature> queryDeep(String where, String... selectionArg) {
        // The argument is appended after the joins, so it must start with a clause keyword and may
        // refer to the aliases T, T0 and T1.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps MathExpression objects to the eleven-column MATH_EXPRESSION table through greenDAO's
 * AbstractDao. bindValues writes fields into slots 1 to 11, and readEntity reads them back from a
 * cursor offset in the same order. The three int columns are always bound and read directly; the
 * nullable columns are bound only when non-null and read with an isNull check. Unlike
 * InfluenceFactorDao, it keeps no session, attaches nothing to entities and has no join; its only
 * relation support is a lazily built, cached query that lists expressions by SWITCH_ID.
 */
package com.melmevel.database.a6.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "MATH_EXPRESSION".
 */
public class MathExpressionDao extends AbstractDao<MathExpression, Long> {

    public static final String TABLENAME = "MATH_EXPRESSION";

    /**
     * Properties of entity MathExpression.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal, 0 to 10, is the cursor offset readEntity uses; the bind slot is the
         * ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        /**
         * int-typed properties correspond to the NOT NULL INTEGER columns in createTable.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property RefType = new Property(4, int.class, "refType", false, "REF_TYPE");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
        public final static Property AccessType = new Property(6, int.class, "accessType", false, "ACCESS_TYPE");
        public final static Property Reference = new Property(7, String.class, "reference", false, "REFERENCE");
        public final static Property TimeCategoryId = new Property(8, Long.class, "timeCategoryId", false, "TIME_CATEGORY_ID");
        public final static Property SwitchId = new Property(9, Long.class, "switchId", false, "SWITCH_ID");
        public final static Property FunctionId = new Property(10, Long.class, "functionId", false, "FUNCTION_ID");
    }

    /**
     * Built on the first call of _queryZSwitch_MathExpressions and reused on every later call.
     */
    private Query<MathExpression> zSwitch_MathExpressionsQuery;

    public MathExpressionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; this DAO does not keep its own reference.
     */
    public MathExpressionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table does not make the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATH_EXPRESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PARENT_ID\" INTEGER," + // 1: parentId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"NAME\" TEXT," + // 3: name
                "\"REF_TYPE\" INTEGER NOT NULL ," + // 4: refType
                "\"VALUE\" TEXT," + // 5: value
                "\"ACCESS_TYPE\" INTEGER NOT NULL ," + // 6: accessType
                "\"REFERENCE\" TEXT," + // 7: reference
                "\"TIME_CATEGORY_ID\" INTEGER," + // 8: timeCategoryId
                "\"SWITCH_ID\" INTEGER," + // 9: switchId
                "\"FUNCTION_ID\" INTEGER);"); // 10: functionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATH_EXPRESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MathExpression entity) {
        // Clearing matters because a reused statement would otherwise keep the previous entity's
        // values in slots skipped for null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the primary key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
        // Slot = ordinal + 1: type has ordinal 2 and is bound to slot 3; int fields are always
        // bound.
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getRefType());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
        stmt.bindLong(7, entity.getAccessType());
 
        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(8, reference);
        }
 
        Long timeCategoryId = entity.getTimeCategoryId();
        if (timeCategoryId != null) {
            stmt.bindLong(9, timeCategoryId);
        }
 
        Long switchId = entity.getSwitchId();
        if (switchId != null) {
            stmt.bindLong(10, switchId);
        }
 
        Long functionId = entity.getFunctionId();
        if (functionId != null) {
            stmt.bindLong(11, functionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MathExpression entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getRefType());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
        stmt.bindLong(7, entity.getAccessType());
 
        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(8, reference);
        }
 
        Long timeCategoryId = entity.getTimeCategoryId();
        if (timeCategoryId != null) {
            stmt.bindLong(9, timeCategoryId);
        }
 
        Long switchId = entity.getSwitchId();
        if (switchId != null) {
            stmt.bindLong(10, switchId);
        }
 
        Long functionId = entity.getFunctionId();
        if (functionId != null) {
            stmt.bindLong(11, functionId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column at the offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MathExpression readEntity(Cursor cursor, int offset) {
        // The int columns are NOT NULL, so they are read without an isNull check; every other
        // column maps NULL to null.
        MathExpression entity = new MathExpression( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // refType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // value
            cursor.getInt(offset + 6), // accessType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reference
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // timeCategoryId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // switchId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // functionId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MathExpression entity, int offset) {
        // Refresh variant that overwrites an existing instance in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRefType(cursor.getInt(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccessType(cursor.getInt(offset + 6));
        entity.setReference(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeCategoryId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSwitchId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setFunctionId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MathExpression entity, long rowId) {
        // Copies the row id from the insert into the entity, which also changes its hashCode.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MathExpression entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MathExpression entity) {
        // True only once the entity has an id, for example after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "mathExpressions" to-many relationship of ZSwitch. */
    public List<MathExpression> _queryZSwitch_MathExpressions(Long switchId) {
        // Synchronized so that concurrent first calls build the cached query only once.
        synchronized (this) {
            if (zSwitch_MathExpressionsQuery == null) {
                QueryBuilder<MathExpression> queryBuilder = queryBuilder();
                // eq(null) leaves parameter slot 0 open, and setParameter fills it on each call.
                queryBuilder.where(Properties.SwitchId.eq(null));
                zSwitch_MathExpressionsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so parameters set here stay on this thread.
        Query<MathExpression> query = zSwitch_MathExpressionsQuery.forCurrentThread();
        query.setParameter(0, switchId);
        return query.list();
    }

}

/*
 * Maps Parameter objects to the PARAMETER table for greenDAO. bindValues fills statement slots 1
 * to 3 for inserts and updates, readEntity reads the three columns back, and updateKeyAfterInsert
 * stores the generated row id on the entity. Unlike the other DAOs here, it keeps no DaoSession,
 * overrides no attachEntity and has no relation queries.
 */
package com.melmevel.database.a6.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PARAMETER".
 */
public class ParameterDao extends AbstractDao<Parameter, Long> {

    public static final String TABLENAME = "PARAMETER";

    /**
     * Properties of entity Parameter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give column positions: slot ordinal + 1 when binding and offset + ordinal when
         * reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property MathFunctionId = new Property(2, long.class, "mathFunctionId", false, "MATH_FUNCTION_ID");
    }

    public ParameterDao(DaoConfig config) {
        super(config);
    }
    
    public ParameterDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO does not keep it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides _id, only VALUE accepts NULL; MATH_FUNCTION_ID is NOT NULL because the field is
        // a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"PARAMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VALUE\" TEXT," + // 1: value
                "\"MATH_FUNCTION_ID\" INTEGER NOT NULL );"); // 2: mathFunctionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARAMETER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Parameter entity) {
        // Reused statements keep old bindings, so they are cleared first; a null id or value then
        // binds as NULL, and a NULL _id lets SQLite assign the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getMathFunctionId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Parameter entity) {
        // Binds the same slots as the DatabaseStatement overload; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getMathFunctionId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the parameter block at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Parameter readEntity(Cursor cursor, int offset) {
        Parameter entity = new Parameter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.getLong(offset + 2) // mathFunctionId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Parameter entity, int offset) {
        // Refreshes an existing instance in place, overwriting all three fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMathFunctionId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Parameter entity, long rowId) {
        // The insert's row id equals _id here, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Parameter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Parameter entity) {
        // A null id means no key yet, as before the first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps TimeCategoryClassification entities to the three-column TIME_CATEGORY_CLASSIFICATION table:
 * it creates and drops the table, binds id, name and checksum to statement slots on write, and
 * rebuilds entities from cursor columns by position. AbstractDao calls these hooks, and
 * attachEntity gives each entity the session its lazy to-many getters and delete/update/refresh
 * calls need.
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
 * DAO for table "TIME_CATEGORY_CLASSIFICATION".
*/
public class TimeCategoryClassificationDao extends AbstractDao<TimeCategoryClassification, Long> {

    public static final String TABLENAME = "TIME_CATEGORY_CLASSIFICATION";

    /**
     * Properties of entity TimeCategoryClassification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are cursor indexes relative to offset and, plus one, bind slots.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CheckSum = new Property(2, long.class, "checkSum", false, "CHECK_SUM");
    }

    /**
     * Read only by attachEntity; stays null with the one-argument constructor, leaving entities
     * detached.
     */
    private DaoSession daoSession;


    public TimeCategoryClassificationDao(DaoConfig config) {
        super(config);
    }
    
    public TimeCategoryClassificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases the rowid, so an insert without an id gets one from
        // SQLite; only NAME may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_CATEGORY_CLASSIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CHECK_SUM\" INTEGER NOT NULL );"); // 2: checkSum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_CATEGORY_CLASSIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeCategoryClassification entity) {
        // Clearing resets all slots to NULL, so a skipped null id or name is stored as NULL
        // instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCheckSum());
    }

    /**
     * Must bind the same three slots as the DatabaseStatement variant above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeCategoryClassification entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCheckSum());
    }

    @Override
    protected final void attachEntity(TimeCategoryClassification entity) {
        super.attachEntity(entity);
        // Gives the entity its session after the base class registers it, so relation getters stop
        // throwing the detached error.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimeCategoryClassification readEntity(Cursor cursor, int offset) {
        // Columns read in Property order from offset, e.g. offset 10 reads columns 10 to 12 when
        // this entity follows ten other columns in a joined row.
        TimeCategoryClassification entity = new TimeCategoryClassification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2) // checkSum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeCategoryClassification entity, int offset) {
        // Refreshes an existing instance field by field from the same column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCheckSum(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeCategoryClassification entity, long rowId) {
        // The new row id becomes the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeCategoryClassification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeCategoryClassification entity) {
        // A null id means the entity has not been inserted yet; a non-null entity is expected.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update and refresh these entities.
        return true;
    }
    
}

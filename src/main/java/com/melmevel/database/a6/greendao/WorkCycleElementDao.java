/*
 * Maps WorkCycleElement objects to and from the WORK_CYCLE_ELEMENT table through greenDAO's
 * AbstractDao. The bindValues methods turn an entity into statement parameters by column position.
 * The readEntity methods turn a cursor row back into an entity using the same positions listed in
 * Properties. Three lazily built queries list elements by timestudy, timer or standard time code
 * id, one per foreign key column. The deep-load methods build one SELECT that LEFT JOINs the three
 * related tables, then read the main entity and each related entity from consecutive column ranges
 * of the same row. The DaoSession stored by the two-argument constructor feeds attachEntity and
 * the related DAOs used for deep loading.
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
 * DAO for table "WORK_CYCLE_ELEMENT".
 */
public class WorkCycleElementDao extends AbstractDao<WorkCycleElement, Long> {

    /**
     * Used by neither createTable, dropTable nor getSelectDeep, which spell the table name
     * literally, so a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "WORK_CYCLE_ELEMENT";

    /**
     * Properties of entity WorkCycleElement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must agree with the bind index minus one in
         * bindValues and with the cursor offset in readEntity; for example Name is ordinal 2,
         * bound at index 3 and read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive short, so the column is NOT NULL and it is always bound and read without a
         * null check.
         */
        public final static Property Number = new Property(1, short.class, "number", false, "NUMBER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Hco = new Property(4, String.class, "hco", false, "HCO");
        public final static Property MelmevelIdentifier = new Property(5, String.class, "melmevelIdentifier", false, "MELMEVEL_IDENTIFIER");
        /**
         * Boolean stored in an INTEGER column as 1 or 0, with a null field left as SQL NULL.
         */
        public final static Property Cyclic = new Property(6, Boolean.class, "cyclic", false, "CYCLIC");
        public final static Property CycleReferenceQuantity = new Property(7, Double.class, "cycleReferenceQuantity", false, "CYCLE_REFERENCE_QUANTITY");
        public final static Property ResultByReferenceQuantity = new Property(8, Boolean.class, "resultByReferenceQuantity", false, "RESULT_BY_REFERENCE_QUANTITY");
        public final static Property UpdatingSelectionFeatureCount = new Property(9, Integer.class, "updatingSelectionFeatureCount", false, "UPDATING_SELECTION_FEATURE_COUNT");
        public final static Property UserData = new Property(10, byte[].class, "userData", false, "USER_DATA");
        public final static Property Environment = new Property(11, byte[].class, "environment", false, "ENVIRONMENT");
        /**
         * Primitive long, the only NOT NULL foreign key; the boxed timer and SCO ids below may be
         * NULL.
         */
        public final static Property TimestudyId = new Property(12, long.class, "timestudyId", false, "TIMESTUDY_ID");
        public final static Property TimerPreselectionId = new Property(13, Long.class, "timerPreselectionId", false, "TIMER_PRESELECTION_ID");
        public final static Property ScoId = new Property(14, Long.class, "scoId", false, "SCO_ID");
    }

    /**
     * Each query is built once on first use inside a synchronized block, with one placeholder
     * parameter that is filled per call.
     */
    private Query<WorkCycleElement> standardTimeCode_WorkCycleElementsQuery;
    private Query<WorkCycleElement> timer_WorkCycleElementsQuery;
    private Query<WorkCycleElement> timestudy_WorkCycleElementsQuery;

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached through this DAO receive a null session and
     * deep loading cannot look up the related DAOs.
     */
    public WorkCycleElementDao(DaoConfig config) {
        super(config);
    }

    public WorkCycleElementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // "WORK_CYCLE_ELEMENT"", so running it against an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only NUMBER and TIMESTUDY_ID are NOT NULL, matching the primitive fields; _id is INTEGER
        // PRIMARY KEY, so SQLite assigns a rowid when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_CYCLE_ELEMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NUMBER\" INTEGER NOT NULL ," + // 1: number
                "\"NAME\" TEXT," + // 2: name
                "\"TEXT\" TEXT," + // 3: text
                "\"HCO\" TEXT," + // 4: hco
                "\"MELMEVEL_IDENTIFIER\" TEXT," + // 5: melmevelIdentifier
                "\"CYCLIC\" INTEGER," + // 6: cyclic
                "\"CYCLE_REFERENCE_QUANTITY\" REAL," + // 7: cycleReferenceQuantity
                "\"RESULT_BY_REFERENCE_QUANTITY\" INTEGER," + // 8: resultByReferenceQuantity
                "\"UPDATING_SELECTION_FEATURE_COUNT\" INTEGER," + // 9: updatingSelectionFeatureCount
                "\"USER_DATA\" BLOB," + // 10: userData
                "\"ENVIRONMENT\" BLOB," + // 11: environment
                "\"TIMESTUDY_ID\" INTEGER NOT NULL ," + // 12: timestudyId
                "\"TIMER_PRESELECTION_ID\" INTEGER," + // 13: timerPreselectionId
                "\"SCO_ID\" INTEGER);"); // 14: scoId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_CYCLE_ELEMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkCycleElement entity) {
        // Clearing first matters because the statement is reused: a field that is null now leaves
        // its slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so an insert writes NULL into the INTEGER PRIMARY
            // KEY column and SQLite picks the new id.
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
 
        String hco = entity.getHco();
        if (hco != null) {
            stmt.bindString(5, hco);
        }
 
        String melmevelIdentifier = entity.getMelmevelIdentifier();
        if (melmevelIdentifier != null) {
            stmt.bindString(6, melmevelIdentifier);
        }
 
        Boolean cyclic = entity.getCyclic();
        if (cyclic != null) {
            // true is written as 1 and false as 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(7, cyclic ? 1L: 0L);
        }
 
        Double cycleReferenceQuantity = entity.getCycleReferenceQuantity();
        if (cycleReferenceQuantity != null) {
            stmt.bindDouble(8, cycleReferenceQuantity);
        }
 
        Boolean resultByReferenceQuantity = entity.getResultByReferenceQuantity();
        if (resultByReferenceQuantity != null) {
            stmt.bindLong(9, resultByReferenceQuantity ? 1L: 0L);
        }
 
        Integer updatingSelectionFeatureCount = entity.getUpdatingSelectionFeatureCount();
        if (updatingSelectionFeatureCount != null) {
            // The Integer is widened to long, the only integer binding the statement offers.
            stmt.bindLong(10, updatingSelectionFeatureCount);
        }
 
        byte[] userData = entity.getUserData();
        if (userData != null) {
            stmt.bindBlob(11, userData);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(12, environment);
        }
        // Always bound, since the getter returns a primitive long and the column is NOT NULL.
        stmt.bindLong(13, entity.getTimestudyId());
 
        Long timerPreselectionId = entity.getTimerPreselectionId();
        if (timerPreselectionId != null) {
            stmt.bindLong(14, timerPreselectionId);
        }
 
        Long scoId = entity.getScoId();
        if (scoId != null) {
            stmt.bindLong(15, scoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkCycleElement entity) {
        // Mirrors the DatabaseStatement overload slot for slot; a column change has to be made in
        // both.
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
 
        String hco = entity.getHco();
        if (hco != null) {
            stmt.bindString(5, hco);
        }
 
        String melmevelIdentifier = entity.getMelmevelIdentifier();
        if (melmevelIdentifier != null) {
            stmt.bindString(6, melmevelIdentifier);
        }
 
        Boolean cyclic = entity.getCyclic();
        if (cyclic != null) {
            stmt.bindLong(7, cyclic ? 1L: 0L);
        }
 
        Double cycleReferenceQuantity = entity.getCycleReferenceQuantity();
        if (cycleReferenceQuantity != null) {
            stmt.bindDouble(8, cycleReferenceQuantity);
        }
 
        Boolean resultByReferenceQuantity = entity.getResultByReferenceQuantity();
        if (resultByReferenceQuantity != null) {
            stmt.bindLong(9, resultByReferenceQuantity ? 1L: 0L);
        }
 
        Integer updatingSelectionFeatureCount = entity.getUpdatingSelectionFeatureCount();
        if (updatingSelectionFeatureCount != null) {
            stmt.bindLong(10, updatingSelectionFeatureCount);
        }
 
        byte[] userData = entity.getUserData();
        if (userData != null) {
            stmt.bindBlob(11, userData);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(12, environment);
        }
        stmt.bindLong(13, entity.getTimestudyId());
 
        Long timerPreselectionId = entity.getTimerPreselectionId();
        if (timerPreselectionId != null) {
            stmt.bindLong(14, timerPreselectionId);
        }
 
        Long scoId = entity.getScoId();
        if (scoId != null) {
            stmt.bindLong(15, scoId);
        }
    }

    @Override
    protected final void attachEntity(WorkCycleElement entity) {
        // The base logic runs first; the entity then receives this DAO's session, which is null
        // under the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkCycleElement readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order. The offset allows reading from a joined
        // row whose columns for this entity start later. Boolean columns use getShort != 0, so 1
        // gives true, 0 false and NULL null. NUMBER and TIMESTUDY_ID are read without a null check
        // because the schema forbids NULL there.
        WorkCycleElement entity = new WorkCycleElement( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1), // number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hco
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // melmevelIdentifier
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // cyclic
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // cycleReferenceQuantity
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // resultByReferenceQuantity
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // updatingSelectionFeatureCount
            cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10), // userData
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11), // environment
            cursor.getLong(offset + 12), // timestudyId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // timerPreselectionId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // scoId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkCycleElement entity, int offset) {
        // Overwrites every field of the given entity, setting nullable fields to null where the
        // row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.getShort(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHco(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMelmevelIdentifier(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCyclic(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setCycleReferenceQuantity(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setResultByReferenceQuantity(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setUpdatingSelectionFeatureCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUserData(cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10));
        entity.setEnvironment(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
        entity.setTimestudyId(cursor.getLong(offset + 12));
        entity.setTimerPreselectionId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setScoId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WorkCycleElement entity, long rowId) {
        // The rowId returned by the insert becomes the id; with an INTEGER PRIMARY KEY column it
        // equals the stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WorkCycleElement entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(WorkCycleElement entity) {
        // Unlike getKey, this dereferences the entity without checking it for null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes entities of this DAO updatable.
        return true;
    }
    
    /** Internal query to resolve the "workCycleElements" to-many relationship of Timestudy. */
    public List<WorkCycleElement> _queryTimestudy_WorkCycleElements(long timestudyId) {
        // The lock keeps two threads from building the query at once; eq(null) only creates the
        // placeholder that setParameter(0, ...) fills on each call.
        synchronized (this) {
            if (timestudy_WorkCycleElementsQuery == null) {
                QueryBuilder<WorkCycleElement> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TimestudyId.eq(null));
                // Elements of a timestudy come back sorted by NUMBER ascending; the timer and SCO
                // queries have no ORDER BY.
                queryBuilder.orderRaw("T.'NUMBER' ASC");
                timestudy_WorkCycleElementsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // cannot change a list call running on another thread.
        Query<WorkCycleElement> query = timestudy_WorkCycleElementsQuery.forCurrentThread();
        query.setParameter(0, timestudyId);
        return query.list();
    }

    /** Internal query to resolve the "workCycleElements" to-many relationship of Timer. */
    public List<WorkCycleElement> _queryTimer_WorkCycleElements(Long timerPreselectionId) {
        synchronized (this) {
            // Same lazy, locked construction as the timestudy query, keyed on
            // TIMER_PRESELECTION_ID and unordered.
            if (timer_WorkCycleElementsQuery == null) {
                QueryBuilder<WorkCycleElement> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TimerPreselectionId.eq(null));
                timer_WorkCycleElementsQuery = queryBuilder.build();
            }
        }
        Query<WorkCycleElement> query = timer_WorkCycleElementsQuery.forCurrentThread();
        query.setParameter(0, timerPreselectionId);
        return query.list();
    }

    /** Internal query to resolve the "workCycleElements" to-many relationship of StandardTimeCode. */
    public List<WorkCycleElement> _queryStandardTimeCode_WorkCycleElements(Long scoId) {
        synchronized (this) {
            // Same lazy, locked construction, keyed on SCO_ID and unordered.
            if (standardTimeCode_WorkCycleElementsQuery == null) {
                QueryBuilder<WorkCycleElement> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ScoId.eq(null));
                standardTimeCode_WorkCycleElementsQuery = queryBuilder.build();
            }
        }
        Query<WorkCycleElement> query = standardTimeCode_WorkCycleElementsQuery.forCurrentThread();
        query.setParameter(0, scoId);
        return query.list();
    }

    /**
     * Holds the joined SELECT text, built on the first call to getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are appended in the order T, T0, T1, T2; loadCurrentDeep computes its
            // offsets from the same order. The string ends with a space so a WHERE clause can
            // follow directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTimestudyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getTimerDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getStandardTimeCodeDao().getAllColumns());
            builder.append(" FROM WORK_CYCLE_ELEMENT T");
            // LEFT JOINs keep an element whose foreign key matches no row, and the related columns
            // then come back NULL.
            builder.append(" LEFT JOIN TIMESTUDY T0 ON T.\"TIMESTUDY_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN TIMER T1 ON T.\"TIMER_PRESELECTION_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN STANDARD_TIME_CODE T2 ON T.\"SCO_ID\"=T2.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    

    protected WorkCycleElement loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity occupies the first block of columns, starting at offset 0.
        WorkCycleElement entity = loadCurrent(cursor, 0, lock);

        // With this table's 15 columns, the timestudy block starts at index 15, and each later
        // block starts after the previous block's column count.
        int offset = getAllColumns().length;

        Timestudy timestudy = loadCurrentOther(daoSession.getTimestudyDao(), cursor, offset);
        // The timestudy is assigned only when one was read, while the timer and standard time code
        // below are set even when null.
        if (timestudy != null) {
            entity.setTimestudy(timestudy);
        }
        // Advancing by the timestudy DAO's column count lands on the first T1 column, matching the
        // append order in getSelectDeep.
        offset += daoSession.getTimestudyDao().getAllColumns().length;

        Timer timer = loadCurrentOther(daoSession.getTimerDao(), cursor, offset);
        entity.setTimer(timer);
        offset += daoSession.getTimerDao().getAllColumns().length;

        StandardTimeCode standardTimeCode = loadCurrentOther(daoSession.getStandardTimeCodeDao(), cursor, offset);
        entity.setStandardTimeCode(standardTimeCode);

        return entity;    
    }

    public WorkCycleElement loadDeep(Long key) {
        // Requires a single-column primary key, because the WHERE clause below binds exactly one
        // value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Produces a condition on T."_id" with one placeholder, qualified by alias because the
        // joined tables also have an _id column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, as rawQuery only takes string parameters.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws, reporting the count, since a primary
            // key lookup should match at most once.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing lock true lets the identity scope be locked for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new WorkCycleElement objects. */
    public List<WorkCycleElement> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<WorkCycleElement> list = new ArrayList<WorkCycleElement>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // rows; loadCurrentDeep is therefore called with lock false, and the finally block
            // always unlocks.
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
    
    protected List<WorkCycleElement> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even if loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<WorkCycleElement> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the join's trailing space, so it must start with
        // its own keyword such as WHERE. Columns must carry the T, T0, T1 or T2 alias because
        // names like _id occur in several joined tables. selectionArg fills the ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}

/*
 * Maps MeasuredValue objects to rows of the MEASURED_VALUE table through greenDAO's AbstractDao,
 * with sixteen columns whose order is shared by the Properties ordinals, the CREATE TABLE text,
 * the bind indexes and the cursor offsets. On writes, bindValues copies entity fields into
 * statement parameters 1 to 16 and leaves nullable fields unbound so they store NULL. On reads,
 * readEntity builds or refreshes an entity from cursor columns that start at a given offset, and
 * attachEntity hands the DaoSession to each loaded entity. The same session supplies the other
 * DAOs used by the deep-load path, which joins five related tables and splits each joined row by
 * their column counts. Five cached, lazily built queries list the rows that hold a given foreign
 * key.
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
 * DAO for table "MEASURED_VALUE".
*/
public class MeasuredValueDao extends AbstractDao<MeasuredValue, Long> {

    /**
     * Hard-coded again as the table name in the SQL strings of createTable, dropTable and
     * getSelectDeep, so a rename must change all of them.
     */
    public static final String TABLENAME = "MEASURED_VALUE";

    /**
     * Properties of entity MeasuredValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor index relative to the offset and is one less than
         * its bind index; for example, PerformanceRate has ordinal 1, is read at offset + 1 and is
         * bound at parameter 2. Only Id is flagged as the primary key, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PerformanceRate = new Property(1, Integer.class, "performanceRate", false, "PERFORMANCE_RATE");
        public final static Property ReferenceQuantity = new Property(2, Double.class, "referenceQuantity", false, "REFERENCE_QUANTITY");
        public final static Property Bracket = new Property(3, Boolean.class, "bracket", false, "BRACKET");
        public final static Property Interruption = new Property(4, Boolean.class, "interruption", false, "INTERRUPTION");
        public final static Property PerformanceRateAssigned = new Property(5, Boolean.class, "performanceRateAssigned", false, "PERFORMANCE_RATE_ASSIGNED");
        public final static Property InterruptionStart = new Property(6, Boolean.class, "interruptionStart", false, "INTERRUPTION_START");
        public final static Property InterruptionEnd = new Property(7, Boolean.class, "interruptionEnd", false, "INTERRUPTION_END");
        /**
         * Stored in an INTEGER column and read back through getShort cast to byte, so only values
         * in -128..127 come back unchanged.
         */
        public final static Property InterruptionNumber = new Property(8, Byte.class, "interruptionNumber", false, "INTERRUPTION_NUMBER");
        public final static Property PreviousMeasureId = new Property(9, Long.class, "previousMeasureId", false, "PREVIOUS_MEASURE_ID");
        public final static Property PreviousInterruptionMeasuredValueId = new Property(10, Long.class, "previousInterruptionMeasuredValueId", false, "PREVIOUS_INTERRUPTION_MEASURED_VALUE_ID");
        /**
         * These three use primitive long, matching the NOT NULL columns; they are always bound and
         * read without null checks.
         */
        public final static Property WorkCycleElementId = new Property(11, long.class, "workCycleElementId", false, "WORK_CYCLE_ELEMENT_ID");
        public final static Property MeasureId = new Property(12, long.class, "measureId", false, "MEASURE_ID");
        public final static Property TimerId = new Property(13, long.class, "timerId", false, "TIMER_ID");
        public final static Property TiTextId = new Property(14, Long.class, "tiTextId", false, "TI_TEXT_ID");
        public final static Property RegressionObjectId = new Property(15, Long.class, "regressionObjectId", false, "REGRESSION_OBJECT_ID");
    }

    /**
     * Only the two-argument constructor sets this, and attachEntity and the deep-load methods read
     * it, so those need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Query templates for the foreign-key lookups, null until the first call of the matching
     * method builds and caches them.
     */
    private Query<MeasuredValue> workCycleElement_MeasuredValuesQuery;
    private Query<MeasuredValue> measure_MeasuredValuesQuery;
    private Query<MeasuredValue> timer_MeasuredValuesQuery;
    private Query<MeasuredValue> tiText_MeasuredValuesQuery;
    private Query<MeasuredValue> regressionObject_MeasuredValuesQuery;

    public MeasuredValueDao(DaoConfig config) {
        super(config);
    }
    
    public MeasuredValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the call can run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay in step with the Property ordinals and the bind indexes; the
        // three NOT NULL columns are the ones backed by primitive long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURED_VALUE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERFORMANCE_RATE\" INTEGER," + // 1: performanceRate
                "\"REFERENCE_QUANTITY\" REAL," + // 2: referenceQuantity
                "\"BRACKET\" INTEGER," + // 3: bracket
                "\"INTERRUPTION\" INTEGER," + // 4: interruption
                "\"PERFORMANCE_RATE_ASSIGNED\" INTEGER," + // 5: performanceRateAssigned
                "\"INTERRUPTION_START\" INTEGER," + // 6: interruptionStart
                "\"INTERRUPTION_END\" INTEGER," + // 7: interruptionEnd
                "\"INTERRUPTION_NUMBER\" INTEGER," + // 8: interruptionNumber
                "\"PREVIOUS_MEASURE_ID\" INTEGER," + // 9: previousMeasureId
                "\"PREVIOUS_INTERRUPTION_MEASURED_VALUE_ID\" INTEGER," + // 10: previousInterruptionMeasuredValueId
                "\"WORK_CYCLE_ELEMENT_ID\" INTEGER NOT NULL ," + // 11: workCycleElementId
                "\"MEASURE_ID\" INTEGER NOT NULL ," + // 12: measureId
                "\"TIMER_ID\" INTEGER NOT NULL ," + // 13: timerId
                "\"TI_TEXT_ID\" INTEGER," + // 14: tiTextId
                "\"REGRESSION_OBJECT_ID\" INTEGER);"); // 15: regressionObjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURED_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasuredValue entity) {
        // The statement is reused across entities, and null fields skip their bind, so without
        // clearing, a null field would keep the previous entity's value instead of storing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, and for an INTEGER PRIMARY KEY column SQLite
            // then picks the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        Integer performanceRate = entity.getPerformanceRate();
        if (performanceRate != null) {
            stmt.bindLong(2, performanceRate);
        }
 
        Double referenceQuantity = entity.getReferenceQuantity();
        if (referenceQuantity != null) {
            stmt.bindDouble(3, referenceQuantity);
        }
 
        Boolean bracket = entity.getBracket();
        if (bracket != null) {
            // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(4, bracket ? 1L: 0L);
        }
 
        Boolean interruption = entity.getInterruption();
        if (interruption != null) {
            stmt.bindLong(5, interruption ? 1L: 0L);
        }
 
        Boolean performanceRateAssigned = entity.getPerformanceRateAssigned();
        if (performanceRateAssigned != null) {
            stmt.bindLong(6, performanceRateAssigned ? 1L: 0L);
        }
 
        Boolean interruptionStart = entity.getInterruptionStart();
        if (interruptionStart != null) {
            stmt.bindLong(7, interruptionStart ? 1L: 0L);
        }
 
        Boolean interruptionEnd = entity.getInterruptionEnd();
        if (interruptionEnd != null) {
            stmt.bindLong(8, interruptionEnd ? 1L: 0L);
        }
 
        Byte interruptionNumber = entity.getInterruptionNumber();
        if (interruptionNumber != null) {
            // The Byte is widened to long for binding; its sign is kept, so -5 is stored as -5.
            stmt.bindLong(9, interruptionNumber);
        }
 
        Long previousMeasureId = entity.getPreviousMeasureId();
        if (previousMeasureId != null) {
            stmt.bindLong(10, previousMeasureId);
        }
 
        Long previousInterruptionMeasuredValueId = entity.getPreviousInterruptionMeasuredValueId();
        if (previousInterruptionMeasuredValueId != null) {
            stmt.bindLong(11, previousInterruptionMeasuredValueId);
        }
        // Primitive fields have no null case, so these three parameters are bound on every call.
        stmt.bindLong(12, entity.getWorkCycleElementId());
        stmt.bindLong(13, entity.getMeasureId());
        stmt.bindLong(14, entity.getTimerId());
 
        Long tiTextId = entity.getTiTextId();
        if (tiTextId != null) {
            stmt.bindLong(15, tiTextId);
        }
 
        Long regressionObjectId = entity.getRegressionObjectId();
        if (regressionObjectId != null) {
            stmt.bindLong(16, regressionObjectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasuredValue entity) {
        // Same binding as the DatabaseStatement overload for the plain Android statement type; the
        // two must be kept identical or rows would differ by code path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer performanceRate = entity.getPerformanceRate();
        if (performanceRate != null) {
            stmt.bindLong(2, performanceRate);
        }
 
        Double referenceQuantity = entity.getReferenceQuantity();
        if (referenceQuantity != null) {
            stmt.bindDouble(3, referenceQuantity);
        }
 
        Boolean bracket = entity.getBracket();
        if (bracket != null) {
            stmt.bindLong(4, bracket ? 1L: 0L);
        }
 
        Boolean interruption = entity.getInterruption();
        if (interruption != null) {
            stmt.bindLong(5, interruption ? 1L: 0L);
        }
 
        Boolean performanceRateAssigned = entity.getPerformanceRateAssigned();
        if (performanceRateAssigned != null) {
            stmt.bindLong(6, performanceRateAssigned ? 1L: 0L);
        }
 
        Boolean interruptionStart = entity.getInterruptionStart();
        if (interruptionStart != null) {
            stmt.bindLong(7, interruptionStart ? 1L: 0L);
        }
 
        Boolean interruptionEnd = entity.getInterruptionEnd();
        if (interruptionEnd != null) {
            stmt.bindLong(8, interruptionEnd ? 1L: 0L);
        }
 
        Byte interruptionNumber = entity.getInterruptionNumber();
        if (interruptionNumber != null) {
            stmt.bindLong(9, interruptionNumber);
        }
 
        Long previousMeasureId = entity.getPreviousMeasureId();
        if (previousMeasureId != null) {
            stmt.bindLong(10, previousMeasureId);
        }
 
        Long previousInterruptionMeasuredValueId = entity.getPreviousInterruptionMeasuredValueId();
        if (previousInterruptionMeasuredValueId != null) {
            stmt.bindLong(11, previousInterruptionMeasuredValueId);
        }
        stmt.bindLong(12, entity.getWorkCycleElementId());
        stmt.bindLong(13, entity.getMeasureId());
        stmt.bindLong(14, entity.getTimerId());
 
        Long tiTextId = entity.getTiTextId();
        if (tiTextId != null) {
            stmt.bindLong(15, tiTextId);
        }
 
        Long regressionObjectId = entity.getRegressionObjectId();
        if (regressionObjectId != null) {
            stmt.bindLong(16, regressionObjectId);
        }
    }

    @Override
    protected final void attachEntity(MeasuredValue entity) {
        super.attachEntity(entity);
        // Gives the loaded entity the session it uses to reach related DAOs after loading.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, and the offset lets the same read
        // work inside joined rows where the block does not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeasuredValue readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order; each nullable column is checked with isNull first,
        // because getLong or getInt on NULL would return 0 rather than null.
        MeasuredValue entity = new MeasuredValue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // performanceRate
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // referenceQuantity
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // bracket
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // interruption
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // performanceRateAssigned
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // interruptionStart
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // interruptionEnd
            cursor.isNull(offset + 8) ? null : (byte) cursor.getShort(offset + 8), // interruptionNumber
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // previousMeasureId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // previousInterruptionMeasuredValueId
            cursor.getLong(offset + 11), // workCycleElementId
            cursor.getLong(offset + 12), // measureId
            cursor.getLong(offset + 13), // timerId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // tiTextId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // regressionObjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeasuredValue entity, int offset) {
        // Refreshes an existing instance in place with the same per-column rules as the
        // constructing overload, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPerformanceRate(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setReferenceQuantity(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setBracket(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setInterruption(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPerformanceRateAssigned(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setInterruptionStart(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setInterruptionEnd(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setInterruptionNumber(cursor.isNull(offset + 8) ? null : (byte) cursor.getShort(offset + 8));
        entity.setPreviousMeasureId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPreviousInterruptionMeasuredValueId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWorkCycleElementId(cursor.getLong(offset + 11));
        entity.setMeasureId(cursor.getLong(offset + 12));
        entity.setTimerId(cursor.getLong(offset + 13));
        entity.setTiTextId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setRegressionObjectId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MeasuredValue entity, long rowId) {
        // Writes the row id from the insert back into the entity; for example, inserting with a
        // null id that SQLite assigns rowid 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeasuredValue entity) {
        // A null entity yields a null key instead of an exception; hasKey below has no such check
        // and needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MeasuredValue entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "measuredValues" to-many relationship of WorkCycleElement. */
    public List<MeasuredValue> _queryWorkCycleElement_MeasuredValues(long workCycleElementId) {
        // Locking on the DAO makes concurrent first calls build the template only once; eq(null)
        // only reserves the placeholder that setParameter fills on each call.
        synchronized (this) {
            if (workCycleElement_MeasuredValuesQuery == null) {
                QueryBuilder<MeasuredValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkCycleElementId.eq(null));
                workCycleElement_MeasuredValuesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy, so setting the parameter here does not disturb
        // other threads using the shared template.
        Query<MeasuredValue> query = workCycleElement_MeasuredValuesQuery.forCurrentThread();
        // Index 0 is the single placeholder from the where clause built above.
        query.setParameter(0, workCycleElementId);
        return query.list();
    }

    /** Internal query to resolve the "measuredValues" to-many relationship of Measure. */
    public List<MeasuredValue> _queryMeasure_MeasuredValues(long measureId) {
        synchronized (this) {
            if (measure_MeasuredValuesQuery == null) {
                QueryBuilder<MeasuredValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MeasureId.eq(null));
                measure_MeasuredValuesQuery = queryBuilder.build();
            }
        }
        Query<MeasuredValue> query = measure_MeasuredValuesQuery.forCurrentThread();
        query.setParameter(0, measureId);
        return query.list();
    }

    /** Internal query to resolve the "measuredValues" to-many relationship of Timer. */
    public List<MeasuredValue> _queryTimer_MeasuredValues(long timerId) {
        synchronized (this) {
            if (timer_MeasuredValuesQuery == null) {
                QueryBuilder<MeasuredValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TimerId.eq(null));
                timer_MeasuredValuesQuery = queryBuilder.build();
            }
        }
        Query<MeasuredValue> query = timer_MeasuredValuesQuery.forCurrentThread();
        query.setParameter(0, timerId);
        return query.list();
    }

    /** Internal query to resolve the "measuredValues" to-many relationship of TiText. */
    public List<MeasuredValue> _queryTiText_MeasuredValues(Long tiTextId) {
        synchronized (this) {
            if (tiText_MeasuredValuesQuery == null) {
                QueryBuilder<MeasuredValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TiTextId.eq(null));
                tiText_MeasuredValuesQuery = queryBuilder.build();
            }
        }
        Query<MeasuredValue> query = tiText_MeasuredValuesQuery.forCurrentThread();
        query.setParameter(0, tiTextId);
        return query.list();
    }

    /** Internal query to resolve the "measuredValues" to-many relationship of RegressionObject. */
    public List<MeasuredValue> _queryRegressionObject_MeasuredValues(Long regressionObjectId) {
        synchronized (this) {
            if (regressionObject_MeasuredValuesQuery == null) {
                QueryBuilder<MeasuredValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RegressionObjectId.eq(null));
                regressionObject_MeasuredValuesQuery = queryBuilder.build();
            }
        }
        Query<MeasuredValue> query = regressionObject_MeasuredValuesQuery.forCurrentThread();
        query.setParameter(0, regressionObjectId);
        return query.list();
    }

    /**
     * Cached SQL prefix for deep loads, built on first use from the column lists of this DAO and
     * the five related DAOs.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Alias order T, T0 to T4 fixes the column layout that loadCurrentDeep walks, so both
            // must list the tables in the same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWorkCycleElementDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMeasureDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getTimerDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getTiTextDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getRegressionObjectDao().getAllColumns());
            // LEFT JOIN keeps a MEASURED_VALUE row even when a referenced row is absent or the
            // foreign key is NULL; that table's columns then come back NULL.
            builder.append(" FROM MEASURED_VALUE T");
            builder.append(" LEFT JOIN WORK_CYCLE_ELEMENT T0 ON T.\"WORK_CYCLE_ELEMENT_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN MEASURE T1 ON T.\"MEASURE_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN TIMER T2 ON T.\"TIMER_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN TI_TEXT T3 ON T.\"TI_TEXT_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN REGRESSION_OBJECT T4 ON T.\"REGRESSION_OBJECT_ID\"=T4.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected MeasuredValue loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns come first in each joined row, so they are read from offset 0.
        MeasuredValue entity = loadCurrent(cursor, 0, lock);
        // Each related block starts where the previous one ends; this table has 16 columns, so
        // WorkCycleElement starts at 16, and if its DAO has n columns, Measure starts at 16 + n.
        int offset = getAllColumns().length;

        WorkCycleElement workCycleElement = loadCurrentOther(daoSession.getWorkCycleElementDao(), cursor, offset);
        // The three required relations are set only when a row was found, while TiText and
        // RegressionObject below are set even when the result is null.
        if(workCycleElement != null) {
            entity.setWorkCycleElement(workCycleElement);
        }
        // The offset advances whether or not a row was found, because the joined columns are
        // present in either case.
        offset += daoSession.getWorkCycleElementDao().getAllColumns().length;

        Measure measure = loadCurrentOther(daoSession.getMeasureDao(), cursor, offset);
        if(measure != null) {
            entity.setMeasure(measure);
        }
        offset += daoSession.getMeasureDao().getAllColumns().length;

        Timer timer = loadCurrentOther(daoSession.getTimerDao(), cursor, offset);
        if(timer != null) {
            entity.setTimer(timer);
        }
        offset += daoSession.getTimerDao().getAllColumns().length;

        TiText tiText = loadCurrentOther(daoSession.getTiTextDao(), cursor, offset);
        entity.setTiText(tiText);
        offset += daoSession.getTiTextDao().getAllColumns().length;

        RegressionObject regressionObject = loadCurrentOther(daoSession.getRegressionObjectDao(), cursor, offset);
        entity.setRegressionObject(regressionObject);

        return entity;    
    }

    public MeasuredValue loadDeep(Long key) {
        // Deep loading by key works only for a single-column primary key.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");;
        // Appends the key-column equality with a placeholder, filled from keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] keyArray = { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            // An empty result gives null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock = true because no identity-scope lock is held here, unlike the list
            // loader below.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including the early null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MeasuredValue objects. */
    public List<MeasuredValue> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and the identity-scope reservation in advance.
        int count = cursor.getCount();
        List<MeasuredValue> list = new ArrayList<MeasuredValue>(count);
        
        if (cursor.moveToFirst()) {
            // The scope lock is held for the whole loop, so each row is loaded with lock = false;
            // the finally block releases it even if a row fails to load.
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
    
    protected List<MeasuredValue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after reading all rows, or when reading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MeasuredValue> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT, so it must begin with WHERE
        // and qualify columns with alias T, because the joined tables also have an "_id" column.
        // For example, queryDeep("WHERE T.\"MEASURE_ID\"=?", "5") lists the rows whose measure id
        // is 5, each with its related objects loaded.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

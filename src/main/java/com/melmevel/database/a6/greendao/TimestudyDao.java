/*
 * Maps Timestudy objects to rows of the TIMESTUDY SQLite table for greenDAO, the object-relational
 * library this class extends. createTable and dropTable manage the schema. The two bindValues
 * methods copy entity fields into statement parameters 1 to 33 for inserts and updates. The
 * readEntity methods copy cursor columns offset+0 to offset+32 back into a new or existing entity.
 * After an insert, updateKeyAfterInsert writes the generated row id into the entity, and
 * attachEntity hands each managed entity the session. One column order is shared by the Properties
 * ordinals, the CREATE TABLE text, the bind indices (ordinal plus one) and the cursor offsets, so
 * every place must change together.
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
 * DAO for table "TIMESTUDY".
*/
public class TimestudyDao extends AbstractDao<Timestudy, Long> {

    /**
     * The SQL strings in createTable and dropTable spell out this same table name rather than
     * using the constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "TIMESTUDY";

    /**
     * Properties of entity Timestudy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it equals the cursor offset used in
         * readEntity and is one less than the parameter index in bindValues. The last argument
         * must match the quoted column name in createTable. The true flag marks this as the
         * primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Name is the only non-key column created NOT NULL. bindValues binds it without a null
         * check, and readEntity reads it without an isNull test, unlike every other column.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property OzeitFileName = new Property(4, String.class, "ozeitFileName", false, "OZEIT_FILE_NAME");
        /**
         * Created and Modified are Long values stored in INTEGER columns. bindValues writes them
         * with bindLong and readEntity reads them with getLong.
         */
        public final static Property Created = new Property(5, Long.class, "created", false, "CREATED");
        public final static Property Modified = new Property(6, Long.class, "modified", false, "MODIFIED");
        public final static Property TimeUnit = new Property(7, String.class, "timeUnit", false, "TIME_UNIT");
        public final static Property MelmevelIdentifier = new Property(8, String.class, "melmevelIdentifier", false, "MELMEVEL_IDENTIFIER");
        public final static Property Guid = new Property(9, String.class, "guid", false, "GUID");
        /**
         * Each Boolean property is stored as INTEGER 1 or 0 and decoded on read by testing the
         * stored value against zero. A NULL column stays a null Boolean, so the Java side has
         * three states.
         */
        public final static Property PrForwards = new Property(10, Boolean.class, "prForwards", false, "PR_FORWARDS");
        public final static Property StatisticsWithPr = new Property(11, Boolean.class, "statisticsWithPr", false, "STATISTICS_WITH_PR");
        public final static Property PrForMachine = new Property(12, Boolean.class, "prForMachine", false, "PR_FOR_MACHINE");
        public final static Property PrForMaterial = new Property(13, Boolean.class, "prForMaterial", false, "PR_FOR_MATERIAL");
        public final static Property EpsilonLeveling = new Property(14, Boolean.class, "epsilonLeveling", false, "EPSILON_LEVELING");
        public final static Property EpsilonLevelingTC = new Property(15, String.class, "epsilonLevelingTC", false, "EPSILON_LEVELING_TC");
        public final static Property EpsilonLevelingWCE = new Property(16, Boolean.class, "epsilonLevelingWCE", false, "EPSILON_LEVELING_WCE");
        public final static Property CappKnowledgeMode = new Property(17, Boolean.class, "cappKnowledgeMode", false, "CAPP_KNOWLEDGE_MODE");
        /**
         * Stored in an INTEGER column, bound by widening the Short to long, and read back with
         * getShort. A stored value outside the short range would not survive the read unchanged.
         */
        public final static Property CappKnowledgeLength = new Property(18, Short.class, "cappKnowledgeLength", false, "CAPP_KNOWLEDGE_LENGTH");
        public final static Property Cyclic = new Property(19, Boolean.class, "cyclic", false, "CYCLIC");
        public final static Property ResultByReferenceQuantity = new Property(20, Boolean.class, "resultByReferenceQuantity", false, "RESULT_BY_REFERENCE_QUANTITY");
        /**
         * Alpha and TargetEpsilon use REAL columns, bound with bindDouble and read with getDouble.
         */
        public final static Property Alpha = new Property(21, Double.class, "alpha", false, "ALPHA");
        public final static Property TargetEpsilon = new Property(22, Double.class, "targetEpsilon", false, "TARGET_EPSILON");
        public final static Property Ns = new Property(23, Integer.class, "ns", false, "NS");
        /**
         * The column name given here must stay identical to the one in createTable, because
         * queries built from this Property refer to the column by this exact string.
         */
        public final static Property IgnoreRQBracket = new Property(24, Boolean.class, "ignoreRQBracket", false, "IGNORE_RQBRACKET");
        public final static Property UpdatingSelectionFeatureCount = new Property(25, Integer.class, "updatingSelectionFeatureCount", false, "UPDATING_SELECTION_FEATURE_COUNT");
        /**
         * UserData and Environment are byte arrays kept as BLOB columns. Their content is opaque
         * to this class, which copies the bytes in and out unchanged.
         */
        public final static Property UserData = new Property(26, byte[].class, "userData", false, "USER_DATA");
        public final static Property Environment = new Property(27, byte[].class, "environment", false, "ENVIRONMENT");
        public final static Property DbVersion = new Property(28, Integer.class, "dbVersion", false, "DB_VERSION");
        public final static Property JsonVersion = new Property(29, Integer.class, "jsonVersion", false, "JSON_VERSION");
        public final static Property LastMeasureNumber = new Property(30, Integer.class, "lastMeasureNumber", false, "LAST_MEASURE_NUMBER");
        /**
         * LastFZeit and LastTimerStop are the last two columns (offsets 31 and 32, bind indices 32
         * and 33). A new column appended after them takes ordinal 33 and bind index 34.
         */
        public final static Property LastFZeit = new Property(31, Long.class, "lastFZeit", false, "LAST_FZEIT");
        public final static Property LastTimerStop = new Property(32, Long.class, "lastTimerStop", false, "LAST_TIMER_STOP");
    }

    /**
     * Holds the session passed to the two-argument constructor. It is null when the one-argument
     * constructor is used, and attachEntity then passes null to every entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, leaving daoSession null.
     */
    public TimestudyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session locally as well as passing it to the base class, because attachEntity
     * needs it to hand to each entity.
     */
    public TimestudyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", and SQLite then
        // does nothing when the table already exists. With false, creating an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the key an alias of SQLite's rowid. Inserting NULL there
        // lets SQLite pick the key, which updateKeyAfterInsert then copies back into the entity.
        // Column order here must match the bind indices and cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMESTUDY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"TEXT\" TEXT," + // 2: text
                "\"FILE_NAME\" TEXT," + // 3: fileName
                "\"OZEIT_FILE_NAME\" TEXT," + // 4: ozeitFileName
                "\"CREATED\" INTEGER," + // 5: created
                "\"MODIFIED\" INTEGER," + // 6: modified
                "\"TIME_UNIT\" TEXT," + // 7: timeUnit
                "\"MELMEVEL_IDENTIFIER\" TEXT," + // 8: melmevelIdentifier
                "\"GUID\" TEXT," + // 9: guid
                "\"PR_FORWARDS\" INTEGER," + // 10: prForwards
                "\"STATISTICS_WITH_PR\" INTEGER," + // 11: statisticsWithPr
                "\"PR_FOR_MACHINE\" INTEGER," + // 12: prForMachine
                "\"PR_FOR_MATERIAL\" INTEGER," + // 13: prForMaterial
                "\"EPSILON_LEVELING\" INTEGER," + // 14: epsilonLeveling
                "\"EPSILON_LEVELING_TC\" TEXT," + // 15: epsilonLevelingTC
                "\"EPSILON_LEVELING_WCE\" INTEGER," + // 16: epsilonLevelingWCE
                "\"CAPP_KNOWLEDGE_MODE\" INTEGER," + // 17: cappKnowledgeMode
                "\"CAPP_KNOWLEDGE_LENGTH\" INTEGER," + // 18: cappKnowledgeLength
                "\"CYCLIC\" INTEGER," + // 19: cyclic
                "\"RESULT_BY_REFERENCE_QUANTITY\" INTEGER," + // 20: resultByReferenceQuantity
                "\"ALPHA\" REAL," + // 21: alpha
                "\"TARGET_EPSILON\" REAL," + // 22: targetEpsilon
                "\"NS\" INTEGER," + // 23: ns
                "\"IGNORE_RQBRACKET\" INTEGER," + // 24: ignoreRQBracket
                "\"UPDATING_SELECTION_FEATURE_COUNT\" INTEGER," + // 25: updatingSelectionFeatureCount
                "\"USER_DATA\" BLOB," + // 26: userData
                "\"ENVIRONMENT\" BLOB," + // 27: environment
                "\"DB_VERSION\" INTEGER," + // 28: dbVersion
                "\"JSON_VERSION\" INTEGER," + // 29: jsonVersion
                "\"LAST_MEASURE_NUMBER\" INTEGER," + // 30: lastMeasureNumber
                "\"LAST_FZEIT\" INTEGER," + // 31: lastFZeit
                "\"LAST_TIMER_STOP\" INTEGER);"); // 32: lastTimerStop
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true produces DROP TABLE IF EXISTS "TIMESTUDY", which is harmless
        // when the table is missing. With false, dropping a missing table is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMESTUDY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index n receives the column at ordinal n-1: index 1 is _id and index 33 is
     * LAST_TIMER_STOP. Null fields are skipped rather than bound, so they go to SQLite as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Timestudy entity) {
        // The statement is reused across entities. Without clearing, a field that is null now, and
        // therefore skipped, would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL after clearBindings. On insert SQLite then
        // assigns a fresh rowid as the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null guard, unlike all the other fields: the entity must carry a name before it is
        // saved, matching the column's NOT NULL constraint.
        stmt.bindString(2, entity.getName());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        String ozeitFileName = entity.getOzeitFileName();
        if (ozeitFileName != null) {
            stmt.bindString(5, ozeitFileName);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(6, created);
        }
 
        Long modified = entity.getModified();
        if (modified != null) {
            stmt.bindLong(7, modified);
        }
 
        String timeUnit = entity.getTimeUnit();
        if (timeUnit != null) {
            stmt.bindString(8, timeUnit);
        }
 
        String melmevelIdentifier = entity.getMelmevelIdentifier();
        if (melmevelIdentifier != null) {
            stmt.bindString(9, melmevelIdentifier);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(10, guid);
        }
 
        Boolean prForwards = entity.getPrForwards();
        if (prForwards != null) {
            // True becomes 1 and false becomes 0. readEntity reverses this with getShort(...) !=
            // 0, so any nonzero stored value reads back as true.
            stmt.bindLong(11, prForwards ? 1L: 0L);
        }
 
        Boolean statisticsWithPr = entity.getStatisticsWithPr();
        if (statisticsWithPr != null) {
            stmt.bindLong(12, statisticsWithPr ? 1L: 0L);
        }
 
        Boolean prForMachine = entity.getPrForMachine();
        if (prForMachine != null) {
            stmt.bindLong(13, prForMachine ? 1L: 0L);
        }
 
        Boolean prForMaterial = entity.getPrForMaterial();
        if (prForMaterial != null) {
            stmt.bindLong(14, prForMaterial ? 1L: 0L);
        }
 
        Boolean epsilonLeveling = entity.getEpsilonLeveling();
        if (epsilonLeveling != null) {
            stmt.bindLong(15, epsilonLeveling ? 1L: 0L);
        }
 
        String epsilonLevelingTC = entity.getEpsilonLevelingTC();
        if (epsilonLevelingTC != null) {
            stmt.bindString(16, epsilonLevelingTC);
        }
 
        Boolean epsilonLevelingWCE = entity.getEpsilonLevelingWCE();
        if (epsilonLevelingWCE != null) {
            stmt.bindLong(17, epsilonLevelingWCE ? 1L: 0L);
        }
 
        Boolean cappKnowledgeMode = entity.getCappKnowledgeMode();
        if (cappKnowledgeMode != null) {
            stmt.bindLong(18, cappKnowledgeMode ? 1L: 0L);
        }
 
        Short cappKnowledgeLength = entity.getCappKnowledgeLength();
        if (cappKnowledgeLength != null) {
            // The Short is widened to long for binding. For example, 12 is stored as INTEGER 12
            // and read back with getShort as 12.
            stmt.bindLong(19, cappKnowledgeLength);
        }
 
        Boolean cyclic = entity.getCyclic();
        if (cyclic != null) {
            stmt.bindLong(20, cyclic ? 1L: 0L);
        }
 
        Boolean resultByReferenceQuantity = entity.getResultByReferenceQuantity();
        if (resultByReferenceQuantity != null) {
            stmt.bindLong(21, resultByReferenceQuantity ? 1L: 0L);
        }
 
        Double alpha = entity.getAlpha();
        if (alpha != null) {
            // Double values are bound as-is into the REAL column. A null Double is skipped rather
            // than unboxed, which avoids a NullPointerException.
            stmt.bindDouble(22, alpha);
        }
 
        Double targetEpsilon = entity.getTargetEpsilon();
        if (targetEpsilon != null) {
            stmt.bindDouble(23, targetEpsilon);
        }
 
        Integer ns = entity.getNs();
        if (ns != null) {
            // Integer values are unboxed and widened to long for bindLong. They are read back with
            // getInt, which matches their range.
            stmt.bindLong(24, ns);
        }
 
        Boolean ignoreRQBracket = entity.getIgnoreRQBracket();
        if (ignoreRQBracket != null) {
            stmt.bindLong(25, ignoreRQBracket ? 1L: 0L);
        }
 
        Integer updatingSelectionFeatureCount = entity.getUpdatingSelectionFeatureCount();
        if (updatingSelectionFeatureCount != null) {
            stmt.bindLong(26, updatingSelectionFeatureCount);
        }
 
        byte[] userData = entity.getUserData();
        if (userData != null) {
            // Only non-null arrays are bound. Skipping null leaves the BLOB column NULL, which
            // readEntity turns back into a null array.
            stmt.bindBlob(27, userData);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(28, environment);
        }
 
        Integer dbVersion = entity.getDbVersion();
        if (dbVersion != null) {
            stmt.bindLong(29, dbVersion);
        }
 
        Integer jsonVersion = entity.getJsonVersion();
        if (jsonVersion != null) {
            stmt.bindLong(30, jsonVersion);
        }
 
        Integer lastMeasureNumber = entity.getLastMeasureNumber();
        if (lastMeasureNumber != null) {
            stmt.bindLong(31, lastMeasureNumber);
        }
 
        Long lastFZeit = entity.getLastFZeit();
        if (lastFZeit != null) {
            stmt.bindLong(32, lastFZeit);
        }
 
        Long lastTimerStop = entity.getLastTimerStop();
        if (lastTimerStop != null) {
            // Index 33 is the last parameter and equals the column count. Adding a field means a
            // new index here, in the SQLiteStatement overload, in both readEntity methods, in
            // Properties and in createTable.
            stmt.bindLong(33, lastTimerStop);
        }
    }

    /**
     * Performs the same binding for a raw Android SQLiteStatement, using the same indices and null
     * handling. Both overloads must be kept identical or inserts would differ depending on which
     * statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Timestudy entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so a Timestudy with a null name fails here before reaching the database.
        stmt.bindString(2, entity.getName());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        String ozeitFileName = entity.getOzeitFileName();
        if (ozeitFileName != null) {
            stmt.bindString(5, ozeitFileName);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(6, created);
        }
 
        Long modified = entity.getModified();
        if (modified != null) {
            stmt.bindLong(7, modified);
        }
 
        String timeUnit = entity.getTimeUnit();
        if (timeUnit != null) {
            stmt.bindString(8, timeUnit);
        }
 
        String melmevelIdentifier = entity.getMelmevelIdentifier();
        if (melmevelIdentifier != null) {
            stmt.bindString(9, melmevelIdentifier);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(10, guid);
        }
 
        Boolean prForwards = entity.getPrForwards();
        if (prForwards != null) {
            // Booleans are encoded exactly as in the other overload: true to 1 and false to 0,
            // with null left unbound.
            stmt.bindLong(11, prForwards ? 1L: 0L);
        }
 
        Boolean statisticsWithPr = entity.getStatisticsWithPr();
        if (statisticsWithPr != null) {
            stmt.bindLong(12, statisticsWithPr ? 1L: 0L);
        }
 
        Boolean prForMachine = entity.getPrForMachine();
        if (prForMachine != null) {
            stmt.bindLong(13, prForMachine ? 1L: 0L);
        }
 
        Boolean prForMaterial = entity.getPrForMaterial();
        if (prForMaterial != null) {
            stmt.bindLong(14, prForMaterial ? 1L: 0L);
        }
 
        Boolean epsilonLeveling = entity.getEpsilonLeveling();
        if (epsilonLeveling != null) {
            stmt.bindLong(15, epsilonLeveling ? 1L: 0L);
        }
 
        String epsilonLevelingTC = entity.getEpsilonLevelingTC();
        if (epsilonLevelingTC != null) {
            stmt.bindString(16, epsilonLevelingTC);
        }
 
        Boolean epsilonLevelingWCE = entity.getEpsilonLevelingWCE();
        if (epsilonLevelingWCE != null) {
            stmt.bindLong(17, epsilonLevelingWCE ? 1L: 0L);
        }
 
        Boolean cappKnowledgeMode = entity.getCappKnowledgeMode();
        if (cappKnowledgeMode != null) {
            stmt.bindLong(18, cappKnowledgeMode ? 1L: 0L);
        }
 
        Short cappKnowledgeLength = entity.getCappKnowledgeLength();
        if (cappKnowledgeLength != null) {
            stmt.bindLong(19, cappKnowledgeLength);
        }
 
        Boolean cyclic = entity.getCyclic();
        if (cyclic != null) {
            stmt.bindLong(20, cyclic ? 1L: 0L);
        }
 
        Boolean resultByReferenceQuantity = entity.getResultByReferenceQuantity();
        if (resultByReferenceQuantity != null) {
            stmt.bindLong(21, resultByReferenceQuantity ? 1L: 0L);
        }
 
        Double alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindDouble(22, alpha);
        }
 
        Double targetEpsilon = entity.getTargetEpsilon();
        if (targetEpsilon != null) {
            stmt.bindDouble(23, targetEpsilon);
        }
 
        Integer ns = entity.getNs();
        if (ns != null) {
            stmt.bindLong(24, ns);
        }
 
        Boolean ignoreRQBracket = entity.getIgnoreRQBracket();
        if (ignoreRQBracket != null) {
            stmt.bindLong(25, ignoreRQBracket ? 1L: 0L);
        }
 
        Integer updatingSelectionFeatureCount = entity.getUpdatingSelectionFeatureCount();
        if (updatingSelectionFeatureCount != null) {
            stmt.bindLong(26, updatingSelectionFeatureCount);
        }
 
        byte[] userData = entity.getUserData();
        if (userData != null) {
            // SQLiteStatement.bindBlob also rejects null, which is why the null check is needed
            // here and not just a convention.
            stmt.bindBlob(27, userData);
        }
 
        byte[] environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindBlob(28, environment);
        }
 
        Integer dbVersion = entity.getDbVersion();
        if (dbVersion != null) {
            stmt.bindLong(29, dbVersion);
        }
 
        Integer jsonVersion = entity.getJsonVersion();
        if (jsonVersion != null) {
            stmt.bindLong(30, jsonVersion);
        }
 
        Integer lastMeasureNumber = entity.getLastMeasureNumber();
        if (lastMeasureNumber != null) {
            stmt.bindLong(31, lastMeasureNumber);
        }
 
        Long lastFZeit = entity.getLastFZeit();
        if (lastFZeit != null) {
            stmt.bindLong(32, lastFZeit);
        }
 
        Long lastTimerStop = entity.getLastTimerStop();
        if (lastTimerStop != null) {
            stmt.bindLong(33, lastTimerStop);
        }
    }

    /**
     * Runs the base-class attach first, then gives the entity this DAO's session. With the
     * one-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(Timestudy entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is the cursor index of this entity's first column. It is nonzero when the query puts
     * other columns first. The key sits at offset+0, and a NULL key reads as null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Timestudy whose constructor arguments follow the column order exactly. For
     * example, with offset 5 the id is read from column 5, the name from 6 and lastTimerStop from
     * 37. Every value except name is tested with isNull first, so NULL columns become null instead
     * of 0 or false.
     */
    @Override
    public Timestudy readEntity(Cursor cursor, int offset) {
        Timestudy entity = new Timestudy(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ozeitFileName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // created
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // modified
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeUnit
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // melmevelIdentifier
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // guid
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // prForwards
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // statisticsWithPr
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // prForMachine
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // prForMaterial
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // epsilonLeveling
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // epsilonLevelingTC
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // epsilonLevelingWCE
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // cappKnowledgeMode
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18), // cappKnowledgeLength
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // cyclic
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // resultByReferenceQuantity
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // alpha
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // targetEpsilon
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // ns
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // ignoreRQBracket
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // updatingSelectionFeatureCount
            cursor.isNull(offset + 26) ? null : cursor.getBlob(offset + 26), // userData
            cursor.isNull(offset + 27) ? null : cursor.getBlob(offset + 27), // environment
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // dbVersion
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // jsonVersion
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // lastMeasureNumber
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // lastFZeit
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32) // lastTimerStop
        );
        // The new entity is returned without a session. Setting the session is left to
        // attachEntity, which the base class calls.
        return entity;
    }
     
    /**
     * Refills an existing instance in place from the same columns and offsets as the constructing
     * readEntity, for callers that reload an object they already hold. Every field is overwritten,
     * including the id.
     */
    @Override
    public void readEntity(Cursor cursor, Timestudy entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Name is set from getString without an isNull test, matching the NOT NULL column and the
        // unguarded bind.
        entity.setName(cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOzeitFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setModified(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTimeUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMelmevelIdentifier(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // 1 or any nonzero value becomes true, 0 becomes false and NULL becomes null, the same
        // decoding the constructing readEntity uses.
        entity.setPrForwards(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setStatisticsWithPr(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setPrForMachine(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPrForMaterial(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setEpsilonLeveling(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setEpsilonLevelingTC(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEpsilonLevelingWCE(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setCappKnowledgeMode(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        // Read with getShort and passed without a comparison, because this column holds a number
        // rather than a flag.
        entity.setCappKnowledgeLength(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18));
        entity.setCyclic(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setResultByReferenceQuantity(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setAlpha(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setTargetEpsilon(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setNs(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setIgnoreRQBracket(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setUpdatingSelectionFeatureCount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        // Blob columns come back as new byte arrays from the cursor, or null when the column is
        // NULL.
        entity.setUserData(cursor.isNull(offset + 26) ? null : cursor.getBlob(offset + 26));
        entity.setEnvironment(cursor.isNull(offset + 27) ? null : cursor.getBlob(offset + 27));
        entity.setDbVersion(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setJsonVersion(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setLastMeasureNumber(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setLastFZeit(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        // Offset 32 is the last column, so a query must supply at least offset+33 columns for this
        // entity or the cursor read fails.
        entity.setLastTimerStop(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
     }
    
    /**
     * rowId is the row id SQLite reports for the insert. Because _id aliases the rowid, it is also
     * the new primary key. For example, inserting with a null id into a table whose largest id is
     * 7 typically yields 8, which is stored in the entity and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(Timestudy entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Unlike hasKey, this accepts null. It returns null both for a null entity and for an entity
     * that has not been saved with a key.
     */
    @Override
    public Long getKey(Timestudy entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Does not check for a null entity, so passing null throws NullPointerException. It returns
     * false for an entity whose id is still null, for example before its first insert.
     */
    @Override
    public boolean hasKey(Timestudy entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true because Timestudy has setters. updateKeyAfterInsert and the filling readEntity
     * depend on those setters to change an existing instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

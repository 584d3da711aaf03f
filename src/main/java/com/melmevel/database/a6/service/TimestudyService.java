/*
 * A singleton service that wraps DatabaseManager calls for timestudies and rethrows every
 * SQLException as an unchecked MelmevelFatalError. The public createTimestudy fills a new
 * Timestudy with fresh timestamps, identifier and GUID, inserts it, and then creates its
 * updatings, time category blocks, allowance values and switch values through other singleton
 * services. createTimestudyFromFramework copies an existing study inside one DaoSession
 * transaction. The new study row is inserted first, and the dependent records are then copied in
 * an order where old-to-new id maps from earlier steps feed later ones. The mutable id field is
 * shared state: each insert overwrites it, and the transactional copy passes its result back
 * through it.
 */
package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.DateUtil;
import com.melmevel.util.OGUID;
import com.melmevel.util.OTimestamp;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.MelmevelIdentifier;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Base service class for the entity <tt>Timestudy</tt> containing methods for creating, finding and deleting timestudies.
 *
 *
 */
public class TimestudyService {

    // region Singleton-Stuff
    private DatabaseManager databaseManager = DatabaseManager.getInstance();
    /**
     * Created on the first getInstance call and reused by every later caller, so the id field
     * below is shared by all of them.
     */
    private static TimestudyService instance = null;

    private TimestudyService() {
    }

    public static TimestudyService getInstance() {
        if (instance == null)
            instance = new TimestudyService();
        return instance;
    }
    // endregion

    // region Attributes
    private static final int DB_VERSION = 2;
    /**
     * Holds the id returned by the most recent insert, whether it came from an addTimestudy
     * overload or from createTimestudyFromFramework; it is not tied to any one Timestudy.
     */
    private long id;

    /**
     * Returns 0, the Java default for a long field, until some insert has run on this instance.
     */
    public final long getId() {
        return id;
    }
    // endregion

    // region "Find" methods
    public final Timestudy findTimestudyById(long id) {
        try {
            return databaseManager.findTimestudyById(id);
        } catch (SQLException e) {
            // SQLException is checked, so it is wrapped here and callers declare nothing; every
            // database wrapper in this class follows the same pattern.
            throw new MelmevelFatalError(e);
        }
    }

    public final Timestudy findTimestudyByName(String name) {
        try {
            return databaseManager.findTimestudyByName(name);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    public final List<Timestudy> findAllTimestudies() {
        try {
            return databaseManager.getAllTimestudies();
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }
    // endregion

    // region "CreateTimestudy" methods
    public final long createTimestudy(String name, String text, String fileName, String timeUnit,
                                      boolean prForwards, boolean ignoreRQBracket, boolean statisticsWithPr, boolean prForMachine, boolean prForMaterial,
                                      boolean epsilonLeveling, String epsilonLevelingTC, boolean epsilonLevelingWCE, boolean cappKnowledgeMode, short cappKnowledgeLength,
                                      boolean cyclic, boolean resultByReferenceQuantity, double alpha, double targetEpsilon, int ns,
                                      Map<Integer, Integer> updatingsMap, int updatingSelectionFeatureCount,
                                      String[] timeCategoryBlockNames, List<Map<String, Double>> allowanceValueMaps, List<Map<String, Boolean>> switchValueMaps) {
        // The new row is stamped with schema version DB_VERSION, and its creation and modification
        // times are set to the same instant. Its timer, measure and FZeit counters start at zero.
        Timestudy timestudy = new Timestudy();
        timestudy.setName(name);
        timestudy.setText(text);
        timestudy.setFileName(fileName);
        timestudy.setTimeUnit(timeUnit);

        timestudy.setStatisticsWithPr(statisticsWithPr);

        timestudy.setPrForwards(prForwards);
        timestudy.setCyclic(cyclic);
        timestudy.setResultByReferenceQuantity(resultByReferenceQuantity);
        timestudy.setIgnoreRQBracket(ignoreRQBracket);
        
        timestudy.setAlpha(alpha);
        timestudy.setTargetEpsilon(targetEpsilon);
        timestudy.setNs(ns);
        timestudy.setEpsilonLeveling(epsilonLeveling);
        timestudy.setEpsilonLevelingTC(epsilonLevelingTC);
        timestudy.setEpsilonLevelingWCE(epsilonLevelingWCE);

        timestudy.setCappKnowledgeMode(cappKnowledgeMode);
        timestudy.setCappKnowledgeLength(cappKnowledgeLength);
        timestudy.setPrForMachine(prForMachine);
        timestudy.setPrForMaterial(prForMaterial);

        timestudy.setUpdatingSelectionFeatureCount(updatingSelectionFeatureCount);

        timestudy.setDbVersion(DB_VERSION);

        // OTimestamp gives seconds, and DateUtil converts them to milliseconds since 1970. Storing
        // one value in both created and modified means a fresh study always has equal timestamps.
        long timestampMillis = DateUtil.getMillisecondsFrom1970(new OTimestamp().seconds());
        timestudy.setCreated(timestampMillis);
        timestudy.setModified(timestampMillis);
        timestudy.setLastFZeit(0L);
        timestudy.setLastTimerStop(0L);
        timestudy.setLastMeasureNumber(0);
        // A new identifier and study GUID are generated for each call, so two studies created with
        // identical arguments still differ in these fields.
        timestudy.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
        timestudy.setGuid(OGUID.generateStudyGUID());
        // The study is inserted before any child record is created, and the children are handed
        // either this same Timestudy object or a block id derived from it. The call also
        // overwrites the shared id field.
        long newTimestudyId = addTimestudy(timestudy);

        UpdatingService updatingService = UpdatingService.getInstance();
        // Each map value is passed to createUpdating as the first argument and its key as the
        // second. An empty map creates no updatings.
        for (Map.Entry<Integer, Integer> updatingPair : updatingsMap.entrySet()) {
            updatingService.createUpdating(updatingPair.getValue(), updatingPair.getKey(), timestudy);
        }

        TimeCategoryBlockService timeCategoryBlockService = TimeCategoryBlockService.getInstance();
        AllowanceValueService allowanceValueService = AllowanceValueService.getInstance();
        SwitchValueService switchValueService = SwitchValueService.getInstance();
        // The names array and the two lists are parallel: index i pairs timeCategoryBlockNames[i]
        // with allowanceValueMaps.get(i) and switchValueMaps.get(i). If either list is shorter
        // than the array, get(i) throws IndexOutOfBoundsException partway through, after the study
        // row has already been inserted.
        for (int i = 0; i < timeCategoryBlockNames.length; i++) {
            // Block positions are 1-based. With names {"A", "B"}, block "A" gets position 1 and
            // block "B" gets position 2, and each block's allowances and switches are attached to
            // the id returned here.
            long timecategoryBlockId = timeCategoryBlockService.createTimeCategoryBlock(timeCategoryBlockNames[i], i + 1, timestudy);
            for (Map.Entry<String, Double> allowanceValuePairs : allowanceValueMaps.get(i).entrySet()) {
                allowanceValueService.createAllowanceValue(allowanceValuePairs.getKey(), allowanceValuePairs.getValue(), timecategoryBlockId);
            }
            for (Map.Entry<String, Boolean> switchValuePairs : switchValueMaps.get(i).entrySet()) {
                switchValueService.createSwitchValue(switchValuePairs.getKey(), switchValuePairs.getValue(), timecategoryBlockId);
            }
        }

        return newTimestudyId;
    }

    public final long addTimestudy(Timestudy timestudy) {
        try {
            // The returned id is stored in the shared field as well as returned, so getId reflects
            // this insert afterwards.
            id = databaseManager.addTimestudy(timestudy);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }

        return id;
    }

    public final void updateTimestudy(Timestudy timestudy) {
        try {
            databaseManager.updateTimestudy(timestudy);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Adds the given <tt>Timestudy</tt> to the database including a specified list of <tt>Updatings</tt>
     *
     * @param timestudy A <tt>Timestudy</tt> to insert into the database.
     * @param updatings A list of <tt>Updatings</tt> to insert together with the <tt>Timestudy</tt>
     * @return The id of the inserted <tt>Timestudy</tt>
     */
    public long addTimestudy(Timestudy timestudy, List<Updating> updatings) {
        try {
            // This overload hands the study and its updatings to DatabaseManager in one call,
            // instead of creating the updatings afterwards as createTimestudy does.
            id = databaseManager.addTimestudy(timestudy, updatings);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }

        return id;
    }
    // endregion

    // region "DeleteTimestudy" methods
    public final boolean deleteTimestudy(String name) {
        // The name is first resolved to a row and then deleted by id. If the lookup returns null,
        // the getId call throws NullPointerException before any delete happens.
        Timestudy timestudy = findTimestudyByName(name);
        return deleteTimestudyById(timestudy.getId());
    }

    public final boolean deleteTimestudy(Timestudy timestudy) {
        return deleteTimestudyById(timestudy.getId());
    }

    public final boolean deleteTimestudyById(DBIdentifier dbTimestudy) {
        // DBIdentifier callers are reduced to the same long-id path, so all four delete overloads
        // end in one DatabaseManager call.
        return deleteTimestudyById(dbTimestudy.getId());
    }

    /**
     * Always returns true; a failure surfaces as MelmevelFatalError instead.
     */
    public final boolean deleteTimestudyById(long id) {
        try {
            databaseManager.deleteTimestudy(id);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        return true;
    }
    // endregion

    // region "CreateTimestudyFromFramework" method
    public final long createTimestudyFromFramework(final String newName, final String newText, final String nFileName, final Timestudy oldTimestudy) {
        // The copy runs inside a single database transaction.
        databaseManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // runInTx takes a Runnable, which cannot return a value, so the new id is passed
                // out through the id field and read after runInTx returns. If any copy step
                // throws, greenDAO ends the transaction without marking it successful and
                // rethrows, so no partial copy is committed and the return below is never reached.
                id = createTimestudyFromFrameworkInTx(newName, newText, nFileName, oldTimestudy);
            }
        });

        return id;
    }

    /**
     * Starts no transaction of its own; createTimestudyFromFramework supplies one, and a caller of
     * this method directly must do the same to keep the copy atomic.
     */
    public final long createTimestudyFromFrameworkInTx(String newName, String newText, String newFilename, Timestudy oldTimestudy) {
        long newTimestudyId;
        // Collects old-to-new updating ids from two sources: the study's own updatings and the
        // second map returned by copyWCEs. The final step needs both sets in one map.
        SimpleArrayMap<Long, Long> updatingIdConversionMap = new SimpleArrayMap<>();
        SimpleArrayMap<Long, Long> timerIdConversionMap;
        SimpleArrayMap<Long, Long> selectionFeatureIdConversionMap;
        List<SimpleArrayMap<Long, Long>> wceConversionMaps;

        // The private overload copies every setting from oldTimestudy and takes only the name,
        // text and file name from the arguments.
        newTimestudyId = createTimestudy(newName, newText, newFilename, oldTimestudy);

        updatingIdConversionMap.putAll(createTimestudyUpdatings(oldTimestudy, newTimestudyId));

        // The influence factor map is required by both the standard time code copy and the
        // regression feature copy, so influence factors must be copied before either of them.
        SimpleArrayMap<Long, Long> influenceFactorIdConversionMap = copyInfluenceFactors(oldTimestudy, newTimestudyId);
        copySCOsAndInfluenceQuantities(oldTimestudy, influenceFactorIdConversionMap, newTimestudyId);

        timerIdConversionMap = copyTimers(oldTimestudy, newTimestudyId);

        copyRegressionFeaturesAndInfluenceQuantities(oldTimestudy, influenceFactorIdConversionMap, newTimestudyId);

        selectionFeatureIdConversionMap = copySelectionFeatures(oldTimestudy, newTimestudyId);

        copyTiTexts(oldTimestudy, newTimestudyId);

        // copyWCEs returns a list of two maps. Element 0 goes to the time category block copy, and
        // element 1 is merged into the updating map; a list with fewer than two elements would
        // throw here.
        wceConversionMaps = copyWCEs(oldTimestudy, newTimestudyId);
        copyTimecategoryBlocksAllowancesAndTimcategoryRecords(oldTimestudy, wceConversionMaps.get(0), newTimestudyId);
        updatingIdConversionMap.putAll(wceConversionMaps.get(1));

        // This runs last because it consumes the updating, timer and selection feature maps, which
        // are complete only after all earlier copies have run.
        copyUpdatingTimersAnsSelectionFeaturess(oldTimestudy, updatingIdConversionMap, timerIdConversionMap, selectionFeatureIdConversionMap);

        return newTimestudyId;
    }

    private long createTimestudy(String name, String text, String fileName, Timestudy oldTimestudy) {
        // Twenty-one arguments resolve to the private overload below, not to the public
        // createTimestudy. The order of the getters must match that overload's parameter order,
        // since several adjacent parameters share a type and would not be caught by the compiler
        // if swapped.
        return createTimestudy(name, text, fileName,
                oldTimestudy.getStatisticsWithPr(), oldTimestudy.getPrForwards(),
                oldTimestudy.getEpsilonLeveling(), oldTimestudy.getEpsilonLevelingTC(), oldTimestudy.getEpsilonLevelingWCE(),
                oldTimestudy.getPrForMachine(), oldTimestudy.getPrForMaterial(),
                oldTimestudy.getCappKnowledgeMode(), oldTimestudy.getCappKnowledgeLength(), oldTimestudy.getIgnoreRQBracket(), oldTimestudy.getUpdatingSelectionFeatureCount(),
                oldTimestudy.getCyclic(), oldTimestudy.getResultByReferenceQuantity(),
                oldTimestudy.getAlpha(), oldTimestudy.getTargetEpsilon(), oldTimestudy.getNs(),
                oldTimestudy.getTimeUnit(), oldTimestudy.getEnvironment());
    }

    private SimpleArrayMap<Long, Long> createTimestudyUpdatings(Timestudy oldTimestudy, long newTimestudyId) {
        // Copies the updatings that belong to the old study onto the new study id and returns
        // their old-to-new id map.
        return UpdatingService.getInstance().copyUpdatings(oldTimestudy.getId(), 0L, 0L, newTimestudyId);
    }

    private long createTimestudy(String name, String text, String fileName,
                                 boolean statisticsWithPr, boolean prForwards,
                                 boolean epsilonLeveling, String epsilonLevelingTC, boolean epsilonLevelingWCE,
                                 boolean prForMachine, boolean prForMaterial,
                                 boolean cappKnowledgeMode, short cappKnowledgeLength, boolean ignoreRQBracket, int updatingSelectionFeatureCount,
                                 boolean cyclic, boolean resultByReferenceQuantity,
                                 double alpha, double targetEpsilon, int ns,
                                 String timeUnit, byte[] environment) {
        // Unlike the public createTimestudy, this builder copies the environment bytes and creates
        // no updatings or time category blocks itself. It also leaves lastFZeit and
        // lastMeasureNumber unset rather than zeroing them.
        Timestudy timestudy = new Timestudy();
        timestudy.setName(name);
        timestudy.setText(text);
        timestudy.setFileName(fileName);

        timestudy.setStatisticsWithPr(statisticsWithPr);

        timestudy.setPrForwards(prForwards);
        timestudy.setEpsilonLeveling(epsilonLeveling);
        timestudy.setEpsilonLevelingTC(epsilonLevelingTC);
        timestudy.setEpsilonLevelingWCE(epsilonLevelingWCE);
        timestudy.setPrForMachine(prForMachine);
        timestudy.setPrForMaterial(prForMaterial);

        timestudy.setCappKnowledgeMode(cappKnowledgeMode);
        timestudy.setCappKnowledgeLength(cappKnowledgeLength);
        timestudy.setIgnoreRQBracket(ignoreRQBracket);

        timestudy.setUpdatingSelectionFeatureCount(updatingSelectionFeatureCount);

        timestudy.setCyclic(cyclic);
        timestudy.setResultByReferenceQuantity(resultByReferenceQuantity);
        timestudy.setAlpha(alpha);
        timestudy.setTargetEpsilon(targetEpsilon);
        timestudy.setNs(ns);

        timestudy.setTimeUnit(timeUnit);
        timestudy.setEnvironment(environment);

        timestudy.setDbVersion(DB_VERSION);
        long timestampMillis = DateUtil.getMillisecondsFrom1970(new OTimestamp().seconds());
        timestudy.setCreated(timestampMillis);
        timestudy.setModified(timestampMillis);
        timestudy.setLastTimerStop(0L);
        timestudy.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
        timestudy.setGuid(OGUID.generateStudyGUID());
        // This insert sets the shared id field. Inside the transaction, the Runnable then assigns
        // the same value to id again.
        return addTimestudy(timestudy);
    }

    private void copyTimecategoryBlocksAllowancesAndTimcategoryRecords(Timestudy oldTimestudy,
                                                                       SimpleArrayMap<Long, Long> wceConversionMap, long newTimestudyId) {
        // Each private copy helper from here down forwards to the singleton service for its
        // entity. The maps they return are consumed only by createTimestudyFromFrameworkInTx.
        TimeCategoryBlockService.getInstance().copyTimecategoryBlocksAllowancesAndTimcategoryRecords(oldTimestudy, wceConversionMap, newTimestudyId);
    }

    private SimpleArrayMap<Long, Long> copyInfluenceFactors(Timestudy oldTimestudy, long newTimestudyId) {
        return InfluenceFactorService.getInstance().copyInfluenceFactors(oldTimestudy, newTimestudyId);
    }

    private void copySCOsAndInfluenceQuantities(Timestudy oldTimestudy, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap, long newTimestudyId) {
        // Receives the influence factor map built by copyInfluenceFactors, which is why that copy
        // has to finish first.
        StandardTimeCodeService.getInstance().copyStandardTimeCodesAndInfluenceQuantities(oldTimestudy, influenceFactorIdConversionMap, newTimestudyId);
    }

    private SimpleArrayMap<Long, Long> copyTimers(Timestudy oldTimestudy, long newTimestudyId) {
        return TimerService.getInstance().copyTimers(oldTimestudy, newTimestudyId);
    }

    private void copyRegressionFeaturesAndInfluenceQuantities(Timestudy oldTimestudy, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap, long newTimestudyId) {
        RegressionFeatureService.getInstance().copyRegressionFeaturesAndInfluenceQuantities(oldTimestudy, influenceFactorIdConversionMap, newTimestudyId);
    }

    private SimpleArrayMap<Long, Long> copySelectionFeatures(Timestudy oldTimestudy, long newTimestudyId) {
        return SelectionFeatureService.getInstance().copySelectionFeatures(oldTimestudy, newTimestudyId);
    }

    private void copyTiTexts(Timestudy oldTimestudy, long newTimestudyId) {
        TiTextService.getInstance().copyTiTexts(oldTimestudy, newTimestudyId);
    }

    private List<SimpleArrayMap<Long, Long>> copyWCEs(Timestudy oldTimestudy, long newTimestudyId) {
        // The returned list is indexed positionally by the caller, so the meaning of each element
        // depends on its position in the list.
        return WorkCycleElementService.getInstance().copyWCEs(oldTimestudy, newTimestudyId);
    }

    private void copyUpdatingTimersAnsSelectionFeaturess(Timestudy oldTimestudy, SimpleArrayMap<Long, Long> updatingIdConversionMap,
                                                         SimpleArrayMap<Long, Long> timerIdConversionMap, SimpleArrayMap<Long, Long> selectionFeatureIdConversionMap) {
        // Gets the merged updating map together with the timer and selection feature maps, so the
        // old study's updating links can be expressed in terms of the new ids.
        UpdatingService.getInstance().copyUpdatingTimersAnsSelectionFeaturess(oldTimestudy, updatingIdConversionMap, timerIdConversionMap, selectionFeatureIdConversionMap);
    }
    // endregion
}

/*
 * Gives the rest of the app one process-wide entry point to a greenDAO database of time studies
 * and their dependent records, time category classifications and users. init creates the single
 * instance around a DatabaseHelper, and getInstance returns it. For each entity type a private
 * getter takes the DAO from the helper on first use and keeps it in a field, and the public find,
 * add, update and delete methods sit on top of those DAOs as query builders, raw SQL joins or key
 * lookups. Single-row finders return the first matching row or null. Deleting a whole time study
 * or a time category block runs in one DaoSession transaction and removes child rows before the
 * rows they point to.
 */
package com.melmevel.database.a6.manager;

import android.content.Context;
import android.util.Log;

import com.melmevel.a6.datamodel.FortschreibungArten;
import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.greendao.AllowanceDao;
import com.melmevel.database.a6.greendao.AllowanceDependency;
import com.melmevel.database.a6.greendao.AllowanceDependencyDao;
import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.database.a6.greendao.AllowanceValueDao;
import com.melmevel.database.a6.greendao.DaoSession;
import com.melmevel.database.a6.greendao.DeviceCode;
import com.melmevel.database.a6.greendao.DeviceCodeDao;
import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.InfluenceFactorDao;
import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.InfluenceQuantityDao;
import com.melmevel.database.a6.greendao.MathExpression;
import com.melmevel.database.a6.greendao.MathExpressionDao;
import com.melmevel.database.a6.greendao.MathFunction;
import com.melmevel.database.a6.greendao.MathFunctionDao;
import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.MeasureDao;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.MeasuredValueDao;
import com.melmevel.database.a6.greendao.Parameter;
import com.melmevel.database.a6.greendao.ParameterDao;
import com.melmevel.database.a6.greendao.Profile;
import com.melmevel.database.a6.greendao.ProfileDao;
import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.ProtocolEntryDao;
import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.greendao.RegressionFeatureDao;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.RegressionObjectDao;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.SelectionFeatureDao;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.StandardTimeCodeDao;
import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.database.a6.greendao.SwitchValueDao;
import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.TiTextDao;
import com.melmevel.database.a6.greendao.TimeCategory;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.TimeCategoryBlockDao;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.greendao.TimeCategoryClassificationDao;
import com.melmevel.database.a6.greendao.TimeCategoryDao;
import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.greendao.TimeCategoryRecordDao;
import com.melmevel.database.a6.greendao.TimeCategoryText;
import com.melmevel.database.a6.greendao.TimeCategoryTextDao;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.TimerDao;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.TimestudyDao;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.greendao.UpdatingDao;
import com.melmevel.database.a6.greendao.User;
import com.melmevel.database.a6.greendao.UserDao;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.greendao.WorkCycleElementDao;
import com.melmevel.database.a6.greendao.ZSwitch;
import com.melmevel.database.a6.greendao.ZSwitchDao;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeature;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeatureDao;
import com.melmevel.database.a6.greendao._StandardTimeCodeToInfluenceFactor;
import com.melmevel.database.a6.greendao._StandardTimeCodeToInfluenceFactorDao;
import com.melmevel.database.a6.greendao._UpdatingToSelectionFeature;
import com.melmevel.database.a6.greendao._UpdatingToSelectionFeatureDao;
import com.melmevel.database.a6.greendao._UpdatingToTimer;
import com.melmevel.database.a6.greendao._UpdatingToTimerDao;
import com.melmevel.a6.service.UserRoles;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.Query;

/**
 * Database Manager.
 *
 * Handling all database accesses with an out facing API.
 */
public class DatabaseManager  {

    /**
     * Tag for the Log.e calls that report a SQLException caught inside a transaction runnable.
     */
    private static final String LOG_TAG = DatabaseManager.class.getSimpleName();

    /**
     * Created once in the constructor. Every DAO getter and getDaoSession read from it, so all
     * cached DAOs below share this helper's session.
     */
    private DatabaseHelper helper;
    /**
     * Holds the single manager. It stays null until init has run, and getInstance hands back
     * whatever it holds, null included.
     */
    private static DatabaseManager instance;
    
    /**
     * DAO cache. Each field starts null, and its matching private getter fills it from the helper
     * on the first call and returns the same object afterwards. A new entity type needs a field
     * and a getter in this same shape.
     */
    private TimestudyDao timestudyDao;
    private WorkCycleElementDao workCycleElementDao;
    private TimeCategoryRecordDao timeCategoryRecordDao;
    private TimerDao timerDao;
    private TiTextDao tiTextDao;
    private RegressionFeatureDao regressionFeatureDao;
    private StandardTimeCodeDao standardTimeCodeDao;
    private InfluenceFactorDao influenceFactorDao;
    private InfluenceQuantityDao influenceQuantityDao;
    private RegressionObjectDao regressionObjectDao;
    private SelectionFeatureDao selectionFeatureDao;
    private MeasureDao measureDao;
    private MeasuredValueDao measuredValueDao;
    private _MeasuredValueToSelectionFeatureDao measuredValueToSelectionFeatureDao;
    private _StandardTimeCodeToInfluenceFactorDao standardTimeCodeToInfluenceFactorDao;
    private ProtocolEntryDao protocolEntryDao;
    private DeviceCodeDao deviceCodeDao;
    private UpdatingDao updatingDao;
    private _UpdatingToSelectionFeatureDao _updatingToSelectionFeatureDao;
    private _UpdatingToTimerDao _updatingToTimerDao;
    private TimeCategoryBlockDao timeCategoryBlockDao;
    private AllowanceValueDao allowanceValueDao;
    private SwitchValueDao switchValueDao;
    private TimeCategoryClassificationDao timeCategoryClassificationDao;
    private AllowanceDao allowanceDao;
    private AllowanceDependencyDao allowanceDependencyDao;
    private ZSwitchDao switchDao;
    private MathFunctionDao mathFunctionDao;
    private MathExpressionDao mMathExpressionDao;
    private ParameterDao mParameterDao;
    private TimeCategoryTextDao timeCategoryTextDao;
    private TimeCategoryDao timeCategoryDao;
    private UserDao mUserDao;
    private ProfileDao mProfileDao;

    /**
     * Only the first call creates the manager. Later calls keep that instance, and the context
     * they pass is ignored. Call this once, for example at application start, before any code
     * calls getInstance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    /**
     * Returns null if init has not run yet, so callers that run before init get a
     * NullPointerException on their first database call.
     */
    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Private so that the only way to get a manager is through init and the static instance field.
     */
    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

    /**
     * Asks the helper each time and caches nothing here. The transactional methods use this
     * session's runInTx to group several DAO calls.
     */
    public DaoSession getDaoSession() {
        return helper.getDaoSession();
    }

    /**
     * Lazy getter: the first call copies the helper's DAO into timestudyDao, and later calls
     * return the cached object. Every other private DAO getter in this class works the same way.
     */
    private TimestudyDao getTimestudyDao() {
        if (timestudyDao == null) {
            timestudyDao = getHelper().getTimestudyDao();
        }
        return timestudyDao;
    }

    /**
     * loadAll reads every time study row with no filter and no ORDER BY. An empty table gives an
     * empty list, not null.
     */
    public final List<Timestudy> getAllTimestudies() throws SQLException {
        return getTimestudyDao().loadAll();
    }
    
    public final Timestudy findTimestudyById(long id) throws SQLException {
    	return getTimestudyDao().load(id);
    }

    /**
     * greenDAO's unique() returns null when no study has this name and throws a DaoException when
     * more than one does, so duplicate study names make this lookup fail instead of choosing one.
     */
    public final Timestudy findTimestudyByName(String name) throws SQLException {
        Query<Timestudy> query = getTimestudyDao().queryBuilder()
                .where(TimestudyDao.Properties.Name.eq(name))
                .build();
        return query.unique();
    }

    /**
     * greenDAO's insert returns the new row id and also writes it into the entity's id field. The
     * overload below relies on that.
     */
    public final long addTimestudy(Timestudy timestudy) throws SQLException {
        return getTimestudyDao().insert(timestudy);
    }

    /**
     * Inserts the study and then each updating inside one DaoSession transaction. It does not set
     * any link between them, so each Updating must already carry whatever references it needs. The
     * returned id is the one that insert stored in the study.
     */
    public final long addTimestudy(final Timestudy timestudy, final List<Updating> updatings) throws SQLException {
        getHelper().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    // The study is inserted first so that its row exists before the updatings
                    // inside the same transaction. An empty updatings list inserts only the study,
                    // and a null list throws when the loop starts.
                    addTimestudy(timestudy);
                    for (Updating updating : updatings) {
                        addUpdating(updating);
                    }
                } catch (SQLException e) {
                    // Only the checked SQLException declared by the helpers is caught here, and
                    // the runnable then ends normally, so runInTx commits. Runtime database errors
                    // leave the runnable, and runInTx then rolls back and rethrows them.
                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                }
            }
        });
        // Reads the key that insert wrote into the entity during the transaction. It is null if
        // the runnable never reached the insert.
        return timestudy.getId();
    }

    public final void updateTimestudy(Timestudy timestudy) throws SQLException {
        getTimestudyDao().update(timestudy);
    }

    /**
     * refresh reloads the entity's fields from its database row by key and overwrites any unsaved
     * in-memory changes.
     */
    public final void refreshTimestudy(Timestudy timestudy) throws SQLException {
        getTimestudyDao().refresh(timestudy);
    }

    /**
     * Wraps the cascade in deleteTimestudyInTx in one transaction, so the many per-row deletes are
     * applied together. A checked SQLException is logged and the transaction still commits, while
     * a runtime error rolls everything back.
     */
    public final void deleteTimestudy(final long id) throws SQLException {
        getHelper().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteTimestudyInTx(id);
                } catch (SQLException e) {
                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                }
            }
        });
    }

    /**
     * getId().longValue() throws a NullPointerException for a study that was never inserted,
     * because its id is still null.
     */
    public final void deleteTimestudy(Timestudy timestudy) throws SQLException {
        deleteTimestudy(timestudy.getId().longValue());
    }

    /**
     * Deletes everything that hangs off a study, table by table, and the study row last. Inside
     * each group, child and link rows go before the row they reference, so no step leaves rows
     * pointing at a key that is already gone. Entities are loaded through queries, so they are
     * attached to the session, which their own delete() calls need. It must run inside a
     * transaction such as the one in deleteTimestudy.
     */
    private void deleteTimestudyInTx(long timestudyId) throws SQLException {
        // The unsorted raw query is enough here because deletion order among elements does not
        // matter, and it saves the ORDER BY.
        List<WorkCycleElement> wceList = findWorkCycleElementsWithTimestudyIdWithoutSorting(timestudyId);
        for (WorkCycleElement wce : wceList) {
            // Time category records point at a work cycle element, so they are removed before the
            // element itself.
            List<TimeCategoryRecord> timeCategoryList = wce.getTimeCategoryRecords();
            for (TimeCategoryRecord timeCategoryRecord : timeCategoryList) {
                timeCategoryRecord.delete();
            }
            wce.delete();
        }

        // Measured values of each timer are removed before the timer that owns them.
        List<Timer> timers = findTimersWithTimestudyId(timestudyId);
        for (Timer timer : timers) {
            List<MeasuredValue> measuredValues = timer.getMeasuredValues();
            for (MeasuredValue measuredValue : measuredValues) {
                measuredValue.delete();
            }
            timer.delete();
        }

        // A standard time code owns influence quantities and link rows to influence factors. Both
        // are removed before the code row.
        List<StandardTimeCode> standardTimeCodeList = findStandardTimeCodesByTimestudyId(timestudyId);
        for (StandardTimeCode pco : standardTimeCodeList) {
            List<InfluenceQuantity> influenceQuantityList = pco.getInfluenceQuantities();
            for (InfluenceQuantity influenceQuantity : influenceQuantityList) {
                influenceQuantity.delete();
            }
            // These are rows of the standard-time-code-to-influence-factor link table. The
            // influence factors themselves are deleted in the next block.
            List<_StandardTimeCodeToInfluenceFactor> pci = pco.getInfluenceFactors();
            for (_StandardTimeCodeToInfluenceFactor factor : pci) {
                factor.delete();
            }
            pco.delete();
        }

        // Quantities are found here by factor id rather than through a relation, so this also
        // catches quantities that are still tied to this factor under any owner. Rows already
        // removed in the loop above are no longer returned by this query.
        List<InfluenceFactor> influenceFactorList = findInfluenceFactorsByTimestudyId(timestudyId);
        for (InfluenceFactor influenceFactor : influenceFactorList) {
            List<InfluenceQuantity> influenceQuantityList1 = findInfluenceQuantitiesByInfluenceFactor(influenceFactor);
            for (InfluenceQuantity influenceQuantity : influenceQuantityList1) {
                influenceQuantity.delete();
            }
            influenceFactor.delete();
        }

        // Texts have no children here, so they are deleted one by one.
        List<TiText> textList = findTiTextsWithTimestudyId(timestudyId);
        for (TiText text : textList) {
            text.delete();
        }

        // Three levels: each regression feature owns regression objects, and each object owns
        // influence quantities. Deletion runs from the innermost level outward.
        List<RegressionFeature> regressionFeatureList = findRegressionFeaturesWithTimestudyId(timestudyId);
        for (RegressionFeature regressionFeature : regressionFeatureList) {
            List<RegressionObject> regressionObjectList = regressionFeature.getRegressionObjects();
            for (RegressionObject regressionObject : regressionObjectList) {
                List<InfluenceQuantity> influenceQuantityList1 = regressionObject.getInfluenceQuantities();
                for (InfluenceQuantity influenceQuantity : influenceQuantityList1) {
                    influenceQuantity.delete();
                }
                regressionObject.delete();
            }
            regressionFeature.delete();
        }

        // The link rows between measured values and this feature are removed before the feature.
        // The measured values themselves were deleted with their timers above.
        List<SelectionFeature> selectionFeatureList = findSelectionFeaturesByTimestudyId(timestudyId);
        for (SelectionFeature selectionFeature : selectionFeatureList) {
            List<_MeasuredValueToSelectionFeature> measuredValueLinks = selectionFeature.getMeasuredValues();
            for (_MeasuredValueToSelectionFeature _measuredValueToSelectionFeature : measuredValueLinks) {
                _measuredValueToSelectionFeature.delete();
            }
            selectionFeature.delete();
        }

        // Measures, protocol entries and device codes below are flat tables keyed by study id, so
        // each row is deleted directly.
        List<Measure> measureList = findMeasuresWithTimestudyId(timestudyId);
        for (Measure measure : measureList) {
            measure.delete();
        }

        List<ProtocolEntry> protocolEntryList = findProtocolEntriesWithTimestudyId(timestudyId);
        for (ProtocolEntry protocolEntry : protocolEntryList) {
            protocolEntry.delete();
        }

        List<DeviceCode> deviceCodeList = findDeviceCodesWithTimestudyId(timestudyId);
        for (DeviceCode deviceCode : deviceCodeList) {
            deviceCode.delete();
        }

        // Each updating has link rows to timers and to selection features. Both link lists are
        // cleared before the updating row.
        List<Updating> updatingList = findUpdatingsByTimestudyId(timestudyId);
        for (Updating updating : updatingList) {
            List<_UpdatingToTimer> _updatingToTimers = updating.getTimerIds();
            for (_UpdatingToTimer _updatingToTimer : _updatingToTimers) {
                _updatingToTimer.delete();
            }
            List<_UpdatingToSelectionFeature> _updatingToFeatures = updating.getSelectionFeatureIds();
            for (_UpdatingToSelectionFeature updatingToFeature : _updatingToFeatures) {
                updatingToFeature.delete();
            }
            updating.delete();
        }

        // Time category blocks own allowance values and switch values, the same cascade that
        // deleteTimeCategoryBlock performs in its own transaction.
        List<TimeCategoryBlock> timeCategoryBlocks = findTimeCategoryBlocksByTimeStudyId(timestudyId);
        for (TimeCategoryBlock timeCategoryBlock : timeCategoryBlocks) {
            List<AllowanceValue> allowanceValueList = timeCategoryBlock.getAllowanceValues();
            for (AllowanceValue allowanceValue : allowanceValueList) {
                allowanceValue.delete();
            }
            List<SwitchValue> switchValueList = timeCategoryBlock.getSwitchValues();
            for (SwitchValue switchValue : switchValueList) {
                switchValue.delete();
            }
            timeCategoryBlock.delete();
        }
        // Finally delete the Timestudy.
        getHelper().getTimestudyDao().deleteByKey(timestudyId);
    }
    
    /**
     * Lazy getter for the work cycle element DAO, following the same caching pattern.
     */
    private WorkCycleElementDao getWorkCycleElementDao() {
    	if (workCycleElementDao == null) {
    		workCycleElementDao = getHelper().getWorkCycleElementDao();
    	}
    	return workCycleElementDao;
    }

    /**
     * Find WorkCycleElements sorted by their Number.
     *
     * @param id TimestudyId.
     * @return List of WorkCycleElements with the result of the query.
     * @throws SQLException Database lookup failed.
     */
    public final List<WorkCycleElement> findWorkCycleElementsWithTimestudyId(long id) throws SQLException {
        Query<WorkCycleElement> query = getWorkCycleElementDao().queryBuilder()
                .where(WorkCycleElementDao.Properties.TimestudyId.eq(id))
                .orderAsc(WorkCycleElementDao.Properties.Number)
                .build();
        return query.list();
    }

    /**
     * greenDAO's queryRawCreate puts its own SELECT over the element table, aliased T, in front of
     * this text, so only the WHERE part is written here. The column name TIMESTUDY_ID is bound to
     * the schema and is not checked at compile time. Rows come back in whatever order SQLite
     * returns them.
     */
    public final List<WorkCycleElement> findWorkCycleElementsWithTimestudyIdWithoutSorting(long id) throws SQLException {
        return getWorkCycleElementDao()
                .queryRawCreate(" where T.TIMESTUDY_ID = ?", id)
                .list();
    }

    public final WorkCycleElement findWorkCycleElementById(long id) throws SQLException {
        return getWorkCycleElementDao().load(id);
    }

    /**
     * Looks an element up by its number within one study. If several rows share the number, the
     * first row of the unordered result wins, and no match gives null.
     */
    public final WorkCycleElement findWorkCycleElementByNumber (long timestudyId, int number) throws SQLException {
        Query<WorkCycleElement> query = getWorkCycleElementDao().queryBuilder()
                .where(WorkCycleElementDao.Properties.TimestudyId.eq(timestudyId),
                        WorkCycleElementDao.Properties.Number.eq(number))
                .build();
        // The size check and the get each evaluate query.list(), so the query runs twice when a
        // row exists. The same first-row-or-null pattern is used by the other single-row finders
        // in this class.
        return (query.list().size() > 0) ? query.list().get(0) : null;

    }

    public final long addWorkCycleElement(WorkCycleElement elements) throws SQLException {
        return getWorkCycleElementDao().insert(elements);
    }

    /**
     * greenDAO's insertWithoutSettingPk writes the row but does not copy the new key back into the
     * entity, so the returned row id is the only way to learn it.
     */
    public final long addWorkCycleElementWithoutSettingPk(WorkCycleElement elements) throws SQLException {
        return getWorkCycleElementDao().insertWithoutSettingPk(elements);
    }

    public final void updateWorkCycleElement(WorkCycleElement elements) throws SQLException {
        getWorkCycleElementDao().update(elements);
    }

    /**
     * Removes the element's time category records first and then the element row. This runs
     * outside a transaction, so a failure part way leaves some records deleted while the element
     * remains.
     */
    public final void deleteWorkCycleElement(WorkCycleElement elements) throws SQLException {
        // getTimeCategoryRecords loads through the entity's relation, so the entity must be
        // attached to the session, for example loaded through this manager.
        List<TimeCategoryRecord> timeCategoryRecords = elements.getTimeCategoryRecords();
        for (TimeCategoryRecord timeCategoryRecord : timeCategoryRecords) {
            timeCategoryRecord.delete();
        }
        getWorkCycleElementDao().deleteByKey(elements.getId());
    }

    /**
     * ******************  TIME CATEGORY RECORD  ******************
     */

    private TimeCategoryRecordDao getTimeCategoryRecordDao() {
        // Lazy getter for the time category record DAO.
        if (timeCategoryRecordDao == null) {
            timeCategoryRecordDao = getHelper().getTimeCategoryRecordDao();
        }
        return timeCategoryRecordDao;
    }

    public final TimeCategoryRecord findTimeCategoryRecordById(long id) throws SQLException {
        return getTimeCategoryRecordDao().load(id);
    }

    /**
     * One record per element and category is expected. With duplicates the first row is returned,
     * and no match gives null.
     */
    public final TimeCategoryRecord findTimeCategoryRecordByWCEIdAndCategory(long workCycleElementId, int category) throws SQLException {
        Query<TimeCategoryRecord> query = getTimeCategoryRecordDao().queryBuilder()
                .where(TimeCategoryRecordDao.Properties.WorkCycleElementId.eq(workCycleElementId), TimeCategoryRecordDao.Properties.Category.eq(category))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Delegates by id. An element that was never inserted has a null id, and unboxing it throws.
     */
    public final List<TimeCategoryRecord> findTimeCategoryRecordByWCE(WorkCycleElement workCycleElement) throws SQLException {
        return findTimeCategoryRecordsByWCEId(workCycleElement.getId());
    }

    /**
     * Returns every record of the element regardless of category, unordered, or an empty list.
     */
    public final List<TimeCategoryRecord> findTimeCategoryRecordsByWCEId(long workCycleElementId) throws SQLException {
        Query<TimeCategoryRecord> query = getTimeCategoryRecordDao().queryBuilder()
                .where(TimeCategoryRecordDao.Properties.WorkCycleElementId.eq(workCycleElementId))
                .build();
        return query.list();
    }

    public final long addTimeCategoryRecord(TimeCategoryRecord timeCategoryRecord) throws SQLException {
        return getTimeCategoryRecordDao().insert(timeCategoryRecord);
    }

    public final void updateTimeCategoryRecord(TimeCategoryRecord timeCategoryRecord) throws SQLException {
        getTimeCategoryRecordDao().update(timeCategoryRecord);
    }

    public final void deleteTimeCategoryRecord(TimeCategoryRecord timeCategoryRecord) throws SQLException {
        // Both delete overloads end in deleteByKey, so only the id of the passed record matters.
        deleteTimeCategoryRecord(timeCategoryRecord.getId());
    }

    public final void deleteTimeCategoryRecord(long id) throws SQLException {
        getTimeCategoryRecordDao().deleteByKey(id);
    }

    /**
     * ******************  TIMER  ******************
     */
    
    private TimerDao getTimerDao() {
    	// Lazy getter for the timer DAO.
    	if (timerDao == null) {
    		timerDao = getHelper().getTimerDao();
    	}
    	return timerDao;
    }

    /**
     * All timers of a study with no ordering. deleteTimestudyInTx uses it to reach each timer's
     * measured values.
     */
    public final List<Timer> findTimersWithTimestudyId(long timestudyId) throws SQLException {
        Query<Timer> query = getTimerDao().queryBuilder().where(TimerDao.Properties.TimestudyId.eq(timestudyId)).build();
        return query.list();
    }

    public final Timer findTimerById(long id) throws SQLException {
    	return getTimerDao().load(id);
    }

    /**
     * Timer number is unique per study only by convention. The first match is returned, or null
     * when there is none.
     */
    public final Timer findTimerByNumber (long timestudyId, int number) throws SQLException {
        Query<Timer> query = getTimerDao().queryBuilder()
                .where(TimerDao.Properties.TimestudyId.eq(timestudyId), TimerDao.Properties.Number.eq(number))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Filters by study and time category and sorts ascending by number. For example, timers
     * numbered 3, 1 and 2 in category 0 come back as 1, 2, 3.
     */
    public final List<Timer> findTimersWithCategoryAndTimestudyId(int category, long timestudyId) throws SQLException {
        Query<Timer> query = getTimerDao().queryBuilder()
                .where(TimerDao.Properties.TimestudyId.eq(timestudyId), TimerDao.Properties.TimeCategory.eq(category))
                .orderAsc(TimerDao.Properties.Number)
                .build();
        return query.list();
    }

    public final long addTimer(Timer timer) throws SQLException {
        return getTimerDao().insert(timer);
    }

    public final void updateTimer(Timer timer) throws SQLException {
        getTimerDao().update(timer);
    }
    
    public final void deleteTimer(Timer timer) throws SQLException {
    	deleteTimer(timer.getId());
    }
    
    /**
     * Deletes only the timer row. Its measured values and updating links are left in place, unlike
     * in the study cascade.
     */
    public final void deleteTimer(long id) throws SQLException {
    	getTimerDao().deleteByKey(id);
    }

    /**
     * ******************  TiText  ******************
     */

    private TiTextDao getTiTextDao() {
        // Lazy getter for the TiText DAO.
        if (tiTextDao == null) {
            tiTextDao = getHelper().getTiTextDao();
        }
        return tiTextDao;
    }

    /**
     * Returns every text of a study, unordered. The study cascade deletes them one by one.
     */
    public final List<TiText> findTiTextsWithTimestudyId(long timestudyId) throws SQLException {
        Query<TiText> query = getTiTextDao().queryBuilder()
                .where(TiTextDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final TiText findTiTextById (long id) throws SQLException {
        return getTiTextDao().load(id);
    }

    /**
     * Convenience overload that uses the stored study's id. The study must have been inserted,
     * because a null id fails to unbox.
     */
    public final TiText findTiTextByName(String name, Timestudy timestudy) throws SQLException {
        return findTiTextByName(name, timestudy.getId());
    }

    /**
     * Names are matched exactly within one study. Duplicates resolve to the first row, and no
     * match gives null.
     */
    public final TiText findTiTextByName(String name, long timestudyId) throws SQLException {
        Query<TiText> query = getTiTextDao().queryBuilder()
                .where(TiTextDao.Properties.TimestudyId.eq(timestudyId), TiTextDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addTiText(TiText tiText) throws SQLException {
        return getTiTextDao().insert(tiText);
    }

    public final void updateTiText(TiText tiText) throws SQLException {
        getTiTextDao().update(tiText);
    }

    public final void deleteTiText(long id) throws SQLException {
        getTiTextDao().deleteByKey(id);
    }

    /**
     * greenDAO's delete(entity) removes by the entity's key and also drops it from the session's
     * identity scope.
     */
    public final void deleteTiText(TiText tiText) throws SQLException {
        getTiTextDao().delete(tiText);
    }

    /**
     * ******************  TIMESTUDY REGRESSION FEATURE  ******************
     */

    private RegressionFeatureDao getRegressionFeatureDao() {
        // Lazy getter for the regression feature DAO.
        if (regressionFeatureDao == null) {
            regressionFeatureDao = getHelper().getRegressionFeatureDao();
        }
        return regressionFeatureDao;
    }

    public final List<RegressionFeature> findRegressionFeaturesWithTimestudyId(long timestudyId) throws SQLException {
        Query<RegressionFeature> query = getRegressionFeatureDao().queryBuilder()
                .where(RegressionFeatureDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final RegressionFeature findRegressionFeatureById(long id) throws SQLException {
        return getRegressionFeatureDao().load(id);
    }

    public final RegressionFeature findRegressionFeatureByName(String name, Timestudy timestudy) throws SQLException {
        return findRegressionFeatureByName(name,timestudy.getId());
    }

    /**
     * Exact name match within a study, giving the first row or null. findRegressionObjectsByName
     * and findRegressionObjectByNameAndNumber build on this.
     */
    public final RegressionFeature findRegressionFeatureByName(String name, long timestudyId) throws SQLException {
        Query<RegressionFeature> query = getRegressionFeatureDao().queryBuilder()
                .where(RegressionFeatureDao.Properties.TimestudyId.eq(timestudyId), RegressionFeatureDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addRegressionFeature(RegressionFeature timestudyRegressionFeature) throws SQLException {
        return getRegressionFeatureDao().insert(timestudyRegressionFeature);
    }

    public final void updateRegressionFeature(RegressionFeature timestudyRegressionFeature) throws SQLException {
        getRegressionFeatureDao().update(timestudyRegressionFeature);
    }

    public final void deleteRegressionFeature(long id) throws SQLException {
        // Removes only the feature row. Its regression objects and their quantities stay, unlike
        // in deleteTimestudyInTx.
        getRegressionFeatureDao().deleteByKey(id);
    }

    public final void deleteRegressionFeature(RegressionFeature timestudyRegressionFeature) throws SQLException {
        getRegressionFeatureDao().delete(timestudyRegressionFeature);
    }

    /**
     * ******************  TIMESTUDY PCO  ******************
     */

    private StandardTimeCodeDao getStandardTimeCodeDao() {
        // Lazy getter for the standard time code DAO.
        if (standardTimeCodeDao == null) {
            standardTimeCodeDao = getHelper().getStandardTimeCodeDao();
        }
        return standardTimeCodeDao;
    }

    /**
     * Every standard time code of a study, unordered. The study cascade walks these to reach their
     * quantities and link rows.
     */
    public final List<StandardTimeCode> findStandardTimeCodesByTimestudyId(long timestudyId) throws SQLException {
        Query<StandardTimeCode> query = getStandardTimeCodeDao().queryBuilder()
                .where(StandardTimeCodeDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final StandardTimeCode findStandardTimeCodeById (long id) throws SQLException {
        return getStandardTimeCodeDao().load(id);
    }

    public final StandardTimeCode findStandardTimeCodeByName(String name, Timestudy timestudy) throws SQLException {
        return findStandardTimeCodeByName(name, timestudy.getId());
    }

    /**
     * Exact name match within one study, giving the first row or null.
     */
    public final StandardTimeCode findStandardTimeCodeByName(String name, long timestudyId) throws SQLException {
        Query<StandardTimeCode> query = getStandardTimeCodeDao().queryBuilder()
                .where(StandardTimeCodeDao.Properties.TimestudyId.eq(timestudyId), StandardTimeCodeDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addStandardTimeCode(StandardTimeCode timestudyPCO) throws SQLException {
        return getStandardTimeCodeDao().insert(timestudyPCO);
    }

    public final void updateStandardTimeCode(StandardTimeCode timestudyPCO) throws SQLException {
        getStandardTimeCodeDao().update(timestudyPCO);
    }

    public final void deleteStandardTimeCode(long id) throws SQLException {
        // Removes only the code row. Its influence quantities and link rows are not touched here.
        getStandardTimeCodeDao().deleteByKey(id);
    }

    public final void deleteStandardTimeCode(StandardTimeCode timestudyPCO) throws SQLException {
        getStandardTimeCodeDao().delete(timestudyPCO);
    }

    /**
     * ******************  INFLUENCE FACTORS  ******************
     */

    private InfluenceFactorDao getInfluenceFactorDao() {
        // Lazy getter for the influence factor DAO.
        if (influenceFactorDao == null) {
            influenceFactorDao = getHelper().getInfluenceFactorDao();
        }
        return influenceFactorDao;
    }

    /**
     * Every influence factor of a study, unordered, used by the cascade to find factor-owned
     * quantities.
     */
    public final List<InfluenceFactor> findInfluenceFactorsByTimestudyId(long timestudyId) throws SQLException {
        Query<InfluenceFactor> query = getInfluenceFactorDao().queryBuilder()
                .where(InfluenceFactorDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    /**
     * Raw join: T is the influence factor table and R the standard-time-code-to-influence-factor
     * link table, and the result keeps the factors that have a link row to the given code.
     * Example: link rows (code 7, factor 2) and (code 7, factor 5) make an id of 7 return factors
     * 2 and 5. A factor linked twice to the same code appears twice.
     */
    public final List<InfluenceFactor> findInfluenceFactorsBySCOId(long timestudyPCOId) throws SQLException {
        return getInfluenceFactorDao().queryRawCreate(
                ", __STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR R "
                        + " where T._ID = R.INFLUENCE_FACTOR_ID "
                        + "and R.STANDARD_TIME_CODE_ID = ?", timestudyPCOId)
                .list();
    }

    public final InfluenceFactor findInfluenceFactorById (long id) throws SQLException {
        return getInfluenceFactorDao().load(id);
    }

    public final InfluenceFactor findInfluenceFactorByName(String name, Timestudy timestudy) throws SQLException {
        return findInfluenceFactorByName(name, timestudy.getId());
    }

    /**
     * Exact name match within a study, giving the first row or null.
     */
    public final InfluenceFactor findInfluenceFactorByName(String name, long timestudyId) throws SQLException {
        Query<InfluenceFactor> query = getInfluenceFactorDao().queryBuilder()
                .where(InfluenceFactorDao.Properties.TimestudyId.eq(timestudyId), InfluenceFactorDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addInfluenceFactor(InfluenceFactor timestudyInfluenceFactor) throws SQLException {
        return getInfluenceFactorDao().insert(timestudyInfluenceFactor);
    }

    public final void updateInfluenceFactor(InfluenceFactor timestudyInfluenceFactor) throws SQLException {
        getInfluenceFactorDao().update(timestudyInfluenceFactor);
    }

    public final void deleteInfluenceFactor(long id) throws SQLException {
        getInfluenceFactorDao().deleteByKey(id);
    }

    public final void deleteInfluenceFactor(InfluenceFactor timestudyInfluenceFactor) throws SQLException {
        getInfluenceFactorDao().delete(timestudyInfluenceFactor);
    }

    /**
     * ******************  INFLUENCE QUANTITIES  ******************
     */

    private InfluenceQuantityDao getInfluenceQuantityDao() {
        // Lazy getter for the influence quantity DAO.
        if (influenceQuantityDao == null) {
            influenceQuantityDao = getHelper().getInfluenceQuantityDao();
        }
        return influenceQuantityDao;
    }

    public final InfluenceQuantity findInfluenceQuantityById(long id) throws SQLException {
        return getInfluenceQuantityDao().load(id);
    }
    
    /**
     * Same query as the next overload, but takes a bare factor id. The code must be stored,
     * because PCO.getId() is read. The first match is returned, or null.
     */
    public final InfluenceQuantity findInfluenceQuantity(StandardTimeCode PCO, long influenceFactorId) throws SQLException {
    	Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
        		.where(InfluenceQuantityDao.Properties.StandardTimeCodeId.eq(PCO.getId()), InfluenceQuantityDao.Properties.InfluenceFactorId.eq(influenceFactorId))
        		.build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * A quantity is located by the pair (standard time code, influence factor). Both entities need
     * ids, since their getId() results go straight into the query.
     */
    public final InfluenceQuantity findInfluenceQuantity(StandardTimeCode PCO, InfluenceFactor influenceFactor) throws SQLException {
        Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
                .where(InfluenceQuantityDao.Properties.StandardTimeCodeId.eq(PCO.getId()), InfluenceQuantityDao.Properties.InfluenceFactorId.eq(influenceFactor.getId()))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * The same pair lookup, keyed by regression object instead of standard time code.
     */
    public final InfluenceQuantity findInfluenceQuantity(RegressionObject regressionObject, long influenceFactorId) throws SQLException {
        Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
                .where(InfluenceQuantityDao.Properties.RegressionObjectId.eq(regressionObject.getId()), InfluenceQuantityDao.Properties.InfluenceFactorId.eq(influenceFactorId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final InfluenceQuantity findInfluenceQuantity(RegressionObject regressionObject, InfluenceFactor influenceFactor) throws SQLException {
        Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
                .where(InfluenceQuantityDao.Properties.RegressionObjectId.eq(regressionObject.getId()), InfluenceQuantityDao.Properties.InfluenceFactorId.eq(influenceFactor.getId()))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Delegates by id, which is read by unboxing influenceFactor.getId(), so the factor must be
     * stored. deleteTimestudyInTx uses this to find factor-owned quantities.
     */
    public final List<InfluenceQuantity> findInfluenceQuantitiesByInfluenceFactor(InfluenceFactor influenceFactor) throws SQLException {
        return findInfluenceQuantitiesByInfluenceFactorId(influenceFactor.getId());
    }
    
    public final List<InfluenceQuantity> findInfluenceQuantitiesByInfluenceFactorId(long influenceFactorId) throws SQLException {
    	Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
    			.where(InfluenceQuantityDao.Properties.InfluenceFactorId.eq(influenceFactorId))
    			.build();
    	return query.list();
    }

    public final List<InfluenceQuantity> findInfluenceQuantitiesByStandardTimeCode(StandardTimeCode PCO) throws SQLException {
        return findInfluenceQuantitiesByStandardTimeCodeId(PCO.getId());
    }

    /**
     * Returns every quantity stored against the code, whether or not its factor is currently
     * linked to that code. The Linked variant below narrows that down.
     */
    public final List<InfluenceQuantity> findInfluenceQuantitiesByStandardTimeCodeId(long timestudyPCOId) throws SQLException {
        Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
                .where(InfluenceQuantityDao.Properties.StandardTimeCodeId.eq(timestudyPCOId))
                .build();
        return query.list();
    }

    /**
     * Joins quantities T with the link table R and keeps the quantities of this code whose factor
     * also has a link row to the same code. Example: the code has quantities for factors 2 and 3
     * but is linked only to factor 2, so only the factor-2 quantity is returned.
     */
    public final List<InfluenceQuantity> findLinkedInfluenceQuantitiesByStandardTimeCodeId(long timestudyPCOId) throws SQLException {
        return getInfluenceQuantityDao().queryRawCreate(
                ", __STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR R "
                        + " where R.STANDARD_TIME_CODE_ID = T.STANDARD_TIME_CODE_ID"
                        + " and R.INFLUENCE_FACTOR_ID = T.INFLUENCE_FACTOR_ID"
                        + " and T.STANDARD_TIME_CODE_ID = ?", timestudyPCOId).list();
    }

    public final List<InfluenceQuantity> findInfluenceQuantitiesByRegressionObject(RegressionObject regressionObject) throws SQLException {
        return findInfluenceQuantitiesByRegressionObjectId(regressionObject.getId());
    }

    public final List<InfluenceQuantity> findInfluenceQuantitiesByRegressionObjectId(long regressionObjectId) throws SQLException {
        Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
                .where(InfluenceQuantityDao.Properties.RegressionObjectId.eq(regressionObjectId))
                .build();
        return query.list();
    }

    /**
     * Quantities that match both the regression object and the standard time code columns.
     */
    public final List<InfluenceQuantity> findInfluenceQuantitiesByRegressionObjectIdAndPCOId(
            long regressionObjectId, long timestudyPCOId) throws SQLException {
        Query<InfluenceQuantity> query = getInfluenceQuantityDao().queryBuilder()
                .where(InfluenceQuantityDao.Properties.RegressionObjectId.eq(regressionObjectId), InfluenceQuantityDao.Properties.StandardTimeCodeId.eq(timestudyPCOId))
                .build();
        return query.list();
    }

    /**
     * Quantities of the regression object whose factor is linked to the given standard time code
     * in the link table. T's own standard time code column is not checked. Example: object 4 has
     * quantities for factors 2 and 3, and code 7 links only factor 3, so arguments (4, 7) return
     * the factor-3 quantity.
     */
    public final List<InfluenceQuantity> findLinkedInfluenceQuantitiesByRegressionObjectIdAndPCOId(
            long regressionObjectId, long timestudyPCOId) throws SQLException {
        return getInfluenceQuantityDao().queryRawCreate(
                ", __STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR R "
                        + " where R.INFLUENCE_FACTOR_ID = T.INFLUENCE_FACTOR_ID"
                        + " and T.REGRESSION_OBJECT_ID = ?"
                        + " and R.STANDARD_TIME_CODE_ID = ?", regressionObjectId, timestudyPCOId).list();
    }

    public final long addInfluenceQuantity(InfluenceQuantity influenceQuantity) throws SQLException {
        return getInfluenceQuantityDao().insert(influenceQuantity);
    }

    public final void updateInfluenceQuantity(InfluenceQuantity influenceQuantity) throws SQLException {
        getInfluenceQuantityDao().update(influenceQuantity);
    }

    public final void deleteInfluenceQuantity(long id) throws SQLException {
        // Removes just this quantity row by key.
        getInfluenceQuantityDao().deleteByKey(id);
    }

    public final void deleteInfluenceQuantity(InfluenceQuantity influenceQuantity) throws SQLException {
        getInfluenceQuantityDao().delete(influenceQuantity);
    }

    /**
     * ******************  SELECTION FEATURE  ******************
     */

    private SelectionFeatureDao getSelectionFeatureDao() {
        // Lazy getter for the selection feature DAO.
        if (selectionFeatureDao == null) {
            selectionFeatureDao = getHelper().getSelectionFeatureDao();
        }
        return selectionFeatureDao;
    }

    /**
     * Every selection feature of a study, unordered, used by the cascade to reach their
     * measured-value links.
     */
    public final List<SelectionFeature> findSelectionFeaturesByTimestudyId(long timestudyId) throws SQLException {
        Query<SelectionFeature> query = getSelectionFeatureDao().queryBuilder()
                .where(SelectionFeatureDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final SelectionFeature findSelectionFeatureById(long id) throws SQLException {
        return getSelectionFeatureDao().load(id);
    }

    public final SelectionFeature findSelectionFeatureByName(String name, Timestudy timestudy) throws SQLException {
        return findSelectionFeatureByName(name, timestudy.getId());
    }

    /**
     * Exact name match within one study, giving the first row or null.
     */
    public final SelectionFeature findSelectionFeatureByName(String name, long timestudyId) throws SQLException {
        Query<SelectionFeature> query = getSelectionFeatureDao().queryBuilder()
                .where(SelectionFeatureDao.Properties.TimestudyId.eq(timestudyId), SelectionFeatureDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addSelectionFeature(SelectionFeature timestudyOMERKMAL) throws SQLException {
        return getSelectionFeatureDao().insert(timestudyOMERKMAL);
    }

    public final void updateSelectionFeature(SelectionFeature timestudyOMERKMAL) throws SQLException {
        getSelectionFeatureDao().update(timestudyOMERKMAL);
    }

    public final void deleteSelectionFeature(long id) throws SQLException {
        // Removes only the feature row. Link rows to measured values and to updatings are left as
        // they are.
        getSelectionFeatureDao().deleteByKey(id);
    }

    public final void deleteSelectionFeature(SelectionFeature timestudyOMERKMAL) throws SQLException {
        getSelectionFeatureDao().delete(timestudyOMERKMAL);
    }

    /**
     * ******************  REGRESSION OBJECT  ******************
     */

    private RegressionObjectDao getRegressionObjectDao() {
        // Lazy getter for the regression object DAO.
        if (regressionObjectDao == null) {
            regressionObjectDao = getHelper().getRegressionObjectDao();
        }
        return regressionObjectDao;
    }

    /**
     * Regression objects have no study column of their own, so this joins them (T) to their
     * regression feature (R) and filters on the feature's study id.
     */
    public final List<RegressionObject> findRegressionObjectsByTimestudyId(long timestudyId) throws SQLException {
        return getRegressionObjectDao().queryRawCreate(
                ", REGRESSION_FEATURE R"
                        + " where T.REGRESSION_FEATURE_ID = R._ID"
                        + " and R.TIMESTUDY_ID = ?",
                timestudyId)
                .list();
    }

    public final RegressionObject findRegressionObjectById (long id) throws SQLException {
        return getRegressionObjectDao().load(id);
    }

    /**
     * Resolves the feature by name first. When no feature has that name, the lookup yields null
     * and reading its id throws, so the name must exist in the study.
     */
    public final List<RegressionObject> findRegressionObjectsByName(String name, Timestudy timestudy) throws SQLException {
        return findRegressionObjectsByRegressionFeature(findRegressionFeatureByName(name,timestudy));
    }

    public final List<RegressionObject> findRegressionObjectsByRegressionFeature(RegressionFeature timestudyRegressionFeature) throws SQLException {
        return findRegressionObjectsByRegressionFeatureId(timestudyRegressionFeature.getId());
    }

    public final List<RegressionObject> findRegressionObjectsByRegressionFeatureId(long timestudyRegressionFeatureId) throws SQLException {
        Query<RegressionObject> query = getRegressionObjectDao().queryBuilder()
                .where(RegressionObjectDao.Properties.RegressionFeatureId.eq(timestudyRegressionFeatureId))
                .build();
        return query.list();
    }

    public final RegressionObject findRegressionObjectByNameAndNumber(String name, short number, Timestudy timestudy) throws SQLException {
        // Resolves the feature by name and lets the overload below turn a missing feature into a
        // null result.
        return findRegressionObjectByNameAndNumber(number, findRegressionFeatureByName(name, timestudy));
    }

    public final RegressionObject findRegressionObjectByNameAndNumber(short number, RegressionFeature timestudyRegressionFeature) throws SQLException {
        // Unlike findRegressionObjectsByName, a null feature gives null here instead of throwing.
        return (timestudyRegressionFeature == null) ? null : findRegressionObjectByNameAndNumber(number, timestudyRegressionFeature.getId());
    }

    /**
     * Finds the sibling with the given number inside the same regression feature as the object
     * passed in.
     */
    public final RegressionObject findRegressionObjectByNameAndNumber(short number, RegressionObject timestudyRegressionObject) throws SQLException {
        return findRegressionObjectByNameAndNumber(number, timestudyRegressionObject.getRegressionFeatureId());
    }

    /**
     * Number is compared within one feature, and the first match or null is returned. The name in
     * the method name plays no part in this overload's query.
     */
    public final RegressionObject findRegressionObjectByNameAndNumber(short number, long timestudyRegressionFeatureId) throws SQLException {
        Query<RegressionObject> query = getRegressionObjectDao().queryBuilder()
                .where(RegressionObjectDao.Properties.RegressionFeatureId.eq(timestudyRegressionFeatureId), RegressionObjectDao.Properties.Number.eq(number))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addRegressionObject(RegressionObject timestudyRegressionObject) throws SQLException {
        return getRegressionObjectDao().insert(timestudyRegressionObject);
    }

    public final void updateRegressionObject(RegressionObject timestudyRegressionObject) throws SQLException {
        getRegressionObjectDao().update(timestudyRegressionObject);
    }

    public final void deleteRegressionObject(long id) throws SQLException {
        // Removes only the object row. Its influence quantities and measured values stay.
        getRegressionObjectDao().deleteByKey(id);
    }

    /**
     * ******************  MEASURES  ******************
     */

    private MeasureDao getMeasureDao() {
        // Lazy getter for the measure DAO.
        if (measureDao == null) {
            measureDao = getHelper().getMeasureDao();
        }
        return measureDao;
    }

    /**
     * All measures of a study, unordered, also used by the cascade.
     */
    public final List<Measure> findMeasuresWithTimestudyId(long timestudyId) throws SQLException {
        Query<Measure> query = getMeasureDao().queryBuilder()
                .where(MeasureDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final Measure findMeasureById (long id) throws SQLException {
        return getMeasureDao().load(id);
    }

    @Deprecated
    public final int findLastMeasureNumber(long timestudyId) throws SQLException  {
        Query<Measure> query = getMeasureDao().queryBuilder()
                .where(MeasureDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        List<Measure> list = query.list();
        for (int i = list.size() - 1; i >= 0; i--) {
            int number = list.get(i).getNumber().intValue();
            if (number != 0) {
                return number;
            }
        }
        return 0;
    }

    public final long addMeasure(Measure timestudyMEASURE) throws SQLException {
        return getMeasureDao().insert(timestudyMEASURE);
    }

    public final void updateMeasure(Measure timestudyMEASURE) throws SQLException {
        getMeasureDao().update(timestudyMEASURE);
    }

    public final void deleteMeasure(Measure timestudyMEASURE) throws SQLException {
        deleteMeasure(timestudyMEASURE.getId());
    }

    public final void deleteMeasure(long id) throws SQLException {
        getMeasureDao().deleteByKey(id);
    }

    /**
     * ******************  MEASURED VALUE  ******************
     */

    private MeasuredValueDao getMeasuredValueDao() {
        // Lazy getter for the measured value DAO.
        if (measuredValueDao == null) {
            measuredValueDao = getHelper().getMeasuredValueDao();
        }
        return measuredValueDao;
    }

    /**
     * The four finders below each filter on one foreign key column and return every matching
     * measured value, unordered, or an empty list.
     */
    public final List<MeasuredValue> findMeasuredValuesWithWorkCycleElementId(long workCycleElementId) throws SQLException {
        Query<MeasuredValue> query = getMeasuredValueDao().queryBuilder()
                .where(MeasuredValueDao.Properties.WorkCycleElementId.eq(workCycleElementId))
                .build();
        return query.list();
    }

    public final List<MeasuredValue> findMeasuredValuesWithRegressionObjectId(long timestudyRegressionObjectId) throws SQLException {
        Query<MeasuredValue> query = getMeasuredValueDao().queryBuilder()
                .where(MeasuredValueDao.Properties.RegressionObjectId.eq(timestudyRegressionObjectId))
                .build();
        return query.list();
    }
    
    public final List<MeasuredValue> findMeasuredValuesWithTimerId(long timerId) throws SQLException {
    	Query<MeasuredValue> query = getMeasuredValueDao().queryBuilder()
    			.where(MeasuredValueDao.Properties.TimerId.eq(timerId))
    			.build();
    	return query.list();
    }

    public final List<MeasuredValue> findMeasuredValuesWithMeasureId(long measureId) throws SQLException {
        Query<MeasuredValue> query = getMeasuredValueDao().queryBuilder()
                .where(MeasuredValueDao.Properties.MeasureId.eq(measureId))
                .build();
        return query.list();
    }

    public final MeasuredValue findMeasuredValueById(long id) throws SQLException {
        return getMeasuredValueDao().load(id);
    }

    public final long addMeasuredValue(MeasuredValue timestudyMESSWERT) throws SQLException {
        return getMeasuredValueDao().insert(timestudyMESSWERT);
    }

    public final void updateMeasuredValue(MeasuredValue measuredValue) throws SQLException {
        getMeasuredValueDao().update(measuredValue);
    }

    public final void deleteMeasuredValue(MeasuredValue measuredValue) throws SQLException {
        deleteMeasuredValue(measuredValue.getId());
    }

    /**
     * Deletes the value row only. Its links to selection features stay in their table.
     */
    public final void deleteMeasuredValue(long measuredValueId) throws SQLException {
        getMeasuredValueDao().deleteByKey(measuredValueId);
    }

    /**
     * ****************  CLASSIFICATION OF MESSWERTE  ****************
     */

    private _MeasuredValueToSelectionFeatureDao get_MeasuredValueToSelectionFeatureDao() {
        // Lazy getter for the measured-value-to-selection-feature link DAO.
        if (measuredValueToSelectionFeatureDao == null) {
            measuredValueToSelectionFeatureDao = getHelper().get_MeasuredValueToSelectionFeatureDao();
        }
        return measuredValueToSelectionFeatureDao;
    }

    /**
     * Finds the link row for the pair. Both entities must be stored, because their ids are read.
     * Duplicate pairs resolve to the first row.
     */
    public final _MeasuredValueToSelectionFeature findMeasuredValueToSelectionFeature(MeasuredValue measuredValue, SelectionFeature selectionFeature) throws SQLException {
        Query<_MeasuredValueToSelectionFeature> query = get_MeasuredValueToSelectionFeatureDao().queryBuilder()
                .where(_MeasuredValueToSelectionFeatureDao.Properties.MeasuredValueId.eq(measuredValue.getId()), _MeasuredValueToSelectionFeatureDao.Properties.SelectionFeatureId.eq(selectionFeature.getId()))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addMeasuredValueToSelectionFeature(_MeasuredValueToSelectionFeature classification) throws SQLException {
        return get_MeasuredValueToSelectionFeatureDao().insert(classification);
    }

    /**
     * Builds a new link row from the two entities. The greenDAO to-one setters take the ids from
     * the entities, so both should be inserted before this call. Inserting the same pair twice
     * creates two rows, because nothing checks for an existing link.
     */
    public final long addMeasuredValueToSelectionFeature(MeasuredValue measuredValue, SelectionFeature selectionFeature) throws SQLException {
        _MeasuredValueToSelectionFeature classification = new _MeasuredValueToSelectionFeature();
        classification.setMeasuredValue(measuredValue);
        classification.setSelectionFeature(selectionFeature);
        return addMeasuredValueToSelectionFeature(classification);
    }

    public final void updateMeasuredValueToSelectionFeature(_MeasuredValueToSelectionFeature classification) throws SQLException {
        get_MeasuredValueToSelectionFeatureDao().update(classification);
    }

    public final void deleteMeasuredValueToSelectionFeature(MeasuredValue measuredValue, SelectionFeature selectionFeature) throws SQLException {
        // Looks up the link first, so if the pair is not linked the lookup gives null and getId()
        // throws.
        deleteMeasuredValueToSelectionFeature(findMeasuredValueToSelectionFeature(measuredValue, selectionFeature).getId());
    }

    public final void deleteMeasuredValueToSelectionFeature(_MeasuredValueToSelectionFeature classification) throws SQLException {
        deleteMeasuredValueToSelectionFeature(classification.getId());
    }

    public final void deleteMeasuredValueToSelectionFeature(long _measuredValueToSelectionFeatureId) throws SQLException {
        get_MeasuredValueToSelectionFeatureDao().deleteByKey(_measuredValueToSelectionFeatureId);
    }

    /**
     * ****************  CLASSIFICATION OF BASIC INFLUENCE FACTORS TO STANDARD TIME CODES  ****************
     */

    private _StandardTimeCodeToInfluenceFactorDao get_StandardTimeCodeToInfluenceFactorDao() {
        // Lazy getter for the standard-time-code-to-influence-factor link DAO.
        if (standardTimeCodeToInfluenceFactorDao == null) {
            standardTimeCodeToInfluenceFactorDao = getHelper().get_StandardTimeCodeToInfluenceFactorDao();
        }
        return standardTimeCodeToInfluenceFactorDao;
    }

    /**
     * Locates the link between a code and a factor. These rows drive the Linked quantity queries
     * and findInfluenceFactorsBySCOId above.
     */
    public final _StandardTimeCodeToInfluenceFactor findStandardTimeCodeToInfluenceFactor(StandardTimeCode PCO, InfluenceFactor influenceFactor) throws SQLException {
        Query<_StandardTimeCodeToInfluenceFactor> query = get_StandardTimeCodeToInfluenceFactorDao().queryBuilder()
                .where(_StandardTimeCodeToInfluenceFactorDao.Properties.StandardTimeCodeId.eq(PCO.getId()), _StandardTimeCodeToInfluenceFactorDao.Properties.InfluenceFactorId.eq(influenceFactor.getId()))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addStandardTimeCodeToInfluenceFactor(_StandardTimeCodeToInfluenceFactor classification) throws SQLException {
        return get_StandardTimeCodeToInfluenceFactorDao().insert(classification);
    }

    public final void updateStandardTimeCodeToInfluenceFactor(_StandardTimeCodeToInfluenceFactor classification) throws SQLException {
        get_StandardTimeCodeToInfluenceFactorDao().update(classification);
    }

    public final void deleteStandardTimeCodeToInfluenceFactor(StandardTimeCode PCO, InfluenceFactor influenceFactor) throws SQLException {
        // As with the measured-value link, an unlinked pair makes the lookup return null and this
        // call throw.
        deleteStandardTimeCodeToInfluenceFactor(findStandardTimeCodeToInfluenceFactor(PCO, influenceFactor).getId());
    }

    public final void deleteStandardTimeCodeToInfluenceFactor(_StandardTimeCodeToInfluenceFactor classification) throws SQLException {
        deleteStandardTimeCodeToInfluenceFactor(classification.getId());
    }

    public final void deleteStandardTimeCodeToInfluenceFactor(long _StandardTimeCodeToInfluenceFactorId) throws SQLException {
        get_StandardTimeCodeToInfluenceFactorDao().deleteByKey(_StandardTimeCodeToInfluenceFactorId);
    }

    /**
     * ******************  PROTOCOL ENTRY  ******************
     */

    private ProtocolEntryDao getProtocolEntryDao() {
        // Lazy getter for the protocol entry DAO.
        if (protocolEntryDao == null) {
            protocolEntryDao = getHelper().getProtocolEntryDao();
        }
        return protocolEntryDao;
    }

    public final ProtocolEntry findProtocolEntryById(long id) throws SQLException {
        return getProtocolEntryDao().load(id);
    }

    /**
     * All protocol entries of a study with no ordering.
     */
    public final List<ProtocolEntry> findProtocolEntriesWithTimestudyId(long timestudyId) throws SQLException {
        Query<ProtocolEntry> query = getProtocolEntryDao().queryBuilder()
                .where(ProtocolEntryDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final long addProtocolEntry(ProtocolEntry timestudyPROTOKOLLEINTRAG) throws SQLException {
        return getProtocolEntryDao().insert(timestudyPROTOKOLLEINTRAG);
    }

    public final void updateProtocolEntry(ProtocolEntry timestudyPROTOKOLLEINTRAG) throws SQLException {
        getProtocolEntryDao().update(timestudyPROTOKOLLEINTRAG);
    }

    public final void deleteProtocolEntry(ProtocolEntry timestudyPROTOKOLLEINTRAG) throws SQLException {
        deleteProtocolEntry(timestudyPROTOKOLLEINTRAG.getId());
    }

    public final void deleteProtocolEntry(long id) throws SQLException {
        getProtocolEntryDao().deleteByKey(id);
    }

    /**
     * ******************  DEVICE CODE  ******************
     */

    private DeviceCodeDao getDeviceCodeDao() {
        // Lazy getter for the device code DAO.
        if (deviceCodeDao == null) {
            deviceCodeDao = getHelper().getDeviceCodeDao();
        }
        return deviceCodeDao;
    }

    public final List<DeviceCode> findDeviceCodesWithTimestudyId(long timestudyId) throws SQLException {
        Query<DeviceCode> query = getDeviceCodeDao().queryBuilder()
                .where(DeviceCodeDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final DeviceCode findDeviceCodeById(long id) throws SQLException {
        return getDeviceCodeDao().load(id);
    }

    /**
     * Matches the code across every study, so the same code stored in several studies returns
     * several rows.
     */
    public final List<DeviceCode> findDeviceCodeByCode(String code) throws SQLException {
        Query<DeviceCode> query = getDeviceCodeDao().queryBuilder()
                .where(DeviceCodeDao.Properties.DeviceCode.eq(code))
                .build();
        return query.list();
    }

    /**
     * Same code match narrowed to one study. This can still return more than one row, because
     * nothing here keeps codes unique.
     */
    public final List<DeviceCode> findDeviceCodesByCodeAndTimestudyId(String code, long timestudyId) throws SQLException {
        Query<DeviceCode> query = getDeviceCodeDao().queryBuilder()
                .where(DeviceCodeDao.Properties.DeviceCode.eq(code), DeviceCodeDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final long addDeviceCode(DeviceCode timestudyDeviceCode) throws SQLException {
        return getDeviceCodeDao().insert(timestudyDeviceCode);
    }

    public final void updateDeviceCode(DeviceCode timestudyDeviceCode) throws SQLException {
        getDeviceCodeDao().update(timestudyDeviceCode);
    }

    public final void deleteDeviceCode(DeviceCode timestudyDeviceCode) throws SQLException {
        deleteDeviceCode(timestudyDeviceCode.getId());
    }

    public final void deleteDeviceCode(long id) throws SQLException {
        getDeviceCodeDao().deleteByKey(id);
    }

    /**
     * ******************  UPDATING  ******************
     */

    private UpdatingDao getUpdatingDao() {
        // Lazy getter for the updating DAO.
        if (updatingDao == null) {
            updatingDao = getHelper().getUpdatingDao();
        }
        return updatingDao;
    }

    public final Updating findUpdatingById(long id) throws SQLException {
        return getUpdatingDao().load(id);
    }

    /**
     * Every updating of a study, including both the rows with work cycle element id 0 and those
     * tied to a specific element.
     */
    public final List<Updating> findUpdatingsByTimestudyId(long timestudyId) throws SQLException {
        Query<Updating> query = getUpdatingDao().queryBuilder()
                .where(UpdatingDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    /**
     * Updatings tied to one work cycle element of the study, unordered.
     */
    public final List<Updating> findUpdatingsByWCEIdAndTimestudyId(long workCycleElementId, long timestudyId) throws SQLException {
        Query<Updating> query = getUpdatingDao().queryBuilder()
                .where(UpdatingDao.Properties.TimestudyId.eq(timestudyId), UpdatingDao.Properties.WorkCycleElementId.eq(workCycleElementId))
                .build();
        return query.list();
    }

    /**
     * Narrows the element's updatings to one preselection value and returns the first match or
     * null. The timer-id and feature-id lookups further down rely on it finding a row.
     */
    public final Updating findUpdatingByPreselectionWCEIdAndTimestudyId(int preselection, long workCycleElementId, long timestudyId) throws SQLException {
        Query<Updating> query = getUpdatingDao().queryBuilder()
                .where(UpdatingDao.Properties.TimestudyId.eq(timestudyId), UpdatingDao.Properties.WorkCycleElementId.eq(workCycleElementId), UpdatingDao.Properties.Preselection.eq(preselection))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Builds a short status string from an element's updatings. The preselection argument is not
     * used in the query and only appears in the output. Once any updatings exist, at least five
     * are read, at sorted positions 0 to 4, and each type must be a valid index into
     * FortschreibungArten.TYPE_AS_STRING.
     */
    public final String findUpdatingInfoByWCEIdAndTimestudyId(int preselection, long workCycleElementId, long timestudyId) throws SQLException {
        Query<Updating> query = getUpdatingDao().queryBuilder()
                .where(UpdatingDao.Properties.TimestudyId.eq(timestudyId), UpdatingDao.Properties.WorkCycleElementId.eq(workCycleElementId))
                .build();
        List<Updating> pUpdatingList = query.list();

        // Sort ascending by preselection.
        Collections.sort(pUpdatingList, new Comparator<Updating>() {
            @Override
            public int compare(Updating updating1, Updating updating2) {
                // Double.compare on the widened int preselections orders them ascending.
                // Collections.sort is stable, so equal preselections keep their query order.
                return Double.compare(updating1.getPreselection(), updating2.getPreselection());
            }
        });
        // Layout: U, then the type strings of positions 0, 1 and 2, then " S" and the position-3
        // part, then " O" and the type string of position 4.
        String s = "U";
        if (pUpdatingList.size() > 0) {
            s += FortschreibungArten.TYPE_AS_STRING[pUpdatingList.get(0).getType()];
            s += FortschreibungArten.TYPE_AS_STRING[pUpdatingList.get(1).getType()];
            s += FortschreibungArten.TYPE_AS_STRING[pUpdatingList.get(2).getType()];
            s += " S";
            // A type of 3 at position 3 is printed as the preselection argument instead of a
            // looked-up string. Example: with preselection 7 the S part reads "S7".
            if (pUpdatingList.get(3).getType() == 3) {
                s += preselection;
            } else {
                s += FortschreibungArten.TYPE_AS_STRING[pUpdatingList.get(3).getType()];
            }
            s += " O";
            s += FortschreibungArten.TYPE_AS_STRING[pUpdatingList.get(4).getType()];
        } else {
            // With no updatings every slot shows a dash, giving "U--- S- O-".
            s = "U---" + " S-" + " O-";
        }
        return s;
    }

    /**
     * Only rows with work cycle element id 0 are considered here, so updatings tied to a specific
     * element are never returned. The first match by type, or null.
     */
    public final Updating findUpdatingByTypeAndTimestudyId(int type, long timestudyId) throws SQLException {
        Query<Updating> query = getUpdatingDao().queryBuilder()
                .where(UpdatingDao.Properties.TimestudyId.eq(timestudyId)
                        , UpdatingDao.Properties.WorkCycleElementId.eq(0), UpdatingDao.Properties.Type.eq(type))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * The same element-id-0 restriction, keyed by preselection. The timer-id and feature-id
     * lookups below call it and expect a row.
     */
    public final Updating findUpdatingByPreselectionAndTimestudyId(int preselection, long timestudyId) throws SQLException {
        Query<Updating> query = getUpdatingDao().queryBuilder()
                .where(UpdatingDao.Properties.TimestudyId.eq(timestudyId)
                        , UpdatingDao.Properties.WorkCycleElementId.eq(0), UpdatingDao.Properties.Preselection.eq(preselection))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Combines type and preselection for the element-id-0 rows and returns the first match or
     * null.
     */
    public final Updating findUpdating(int type, int preselection, long timestudyId) throws SQLException {
        Query<Updating> query = getUpdatingDao().queryBuilder()
                .where(UpdatingDao.Properties.TimestudyId.eq(timestudyId)
                        , UpdatingDao.Properties.Type.eq(type)
                        , UpdatingDao.Properties.WorkCycleElementId.eq(0), UpdatingDao.Properties.Preselection.eq(preselection))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addUpdating(Updating timestudyUpdating) throws SQLException {
        return getUpdatingDao().insert(timestudyUpdating);
    }

    public final long addUpdatingWithoutSettingPk(Updating timestudyUpdating) throws SQLException {
        // As with work cycle elements, the new key is returned but not written back into the
        // entity.
        return getUpdatingDao().insertWithoutSettingPk(timestudyUpdating);
    }

    public final void updateUpdating(Updating timestudyUpdating) throws SQLException {
        getUpdatingDao().update(timestudyUpdating);
    }

    public final void deleteUpdating(Updating timestudyUpdating) throws SQLException {
        deleteUpdating(timestudyUpdating.getId());
    }

    public final void deleteUpdating(long id) throws SQLException {
        // Deletes only the updating row. Its timer and selection feature link rows remain.
        getUpdatingDao().deleteByKey(id);
    }

    /**
     * ************************* CLASSIFICATION OF UPDATING AND TIMER *******************************
     */

    private _UpdatingToTimerDao get_UpdatingToTimerDao() {
        // Lazy getter for the updating-to-timer link DAO.
        if (_updatingToTimerDao == null) {
            _updatingToTimerDao = getHelper().get_UpdatingToTimerDao();
        }
        return _updatingToTimerDao;
    }

    /**
     * Reads the link rows of one updating and returns just their timer ids, in query order. The
     * updating must be stored, because its id is read. No links give an empty list.
     */
    public final List<Long> findUpdatingTimerIdsByUpdating(Updating updating) throws SQLException {
        Query<_UpdatingToTimer> query = get_UpdatingToTimerDao().queryBuilder()
                .where(_UpdatingToTimerDao.Properties.UpdatingId.eq(updating.getId()))
                .build();
        List<_UpdatingToTimer> timerIdList = query.list();
        List<Long> timerIdArrayList = new ArrayList<Long>();
        for (_UpdatingToTimer timerId : timerIdList) {
            timerIdArrayList.add(timerId.getTimerId());
        }
        return timerIdArrayList;
    }

    public final List<Long> findUpdatingTimerIdsByPreselectionAndTimestudyId(int preselection, long timestudyId) throws SQLException {
        // If no element-id-0 updating has this preselection, null is passed on and reading its id
        // throws.
        return findUpdatingTimerIdsByUpdating(findUpdatingByPreselectionAndTimestudyId(preselection, timestudyId));
    }

    /**
     * Same id extraction, for an updating tied to a work cycle element. The preselection lookup
     * must find a row, or updating.getId() throws.
     */
    public final List<Long> findUpdatingTimerIdsByPreselectionWCEIdAndTimestudyId(int preselection, long workCycleElementId, long timestudyId) throws SQLException {
        Updating updating = findUpdatingByPreselectionWCEIdAndTimestudyId(preselection, workCycleElementId, timestudyId);
        Query<_UpdatingToTimer> query = get_UpdatingToTimerDao().queryBuilder()
                .where(_UpdatingToTimerDao.Properties.UpdatingId.eq(updating.getId()))
                .build();
        List<_UpdatingToTimer> timerIdList = query.list();
        List<Long> timerIdArrayList = new ArrayList<Long>();
        for (_UpdatingToTimer timerId : timerIdList) {
            timerIdArrayList.add(timerId.getTimerId());
        }
        return timerIdArrayList;
    }

    /**
     * Mirror of the timer-id method for selection feature links. It uses the selection feature
     * link DAO getter defined in the next section.
     */
    public final List<Long> findUpdatingSelectionFeatureIdsByUpdating(Updating updating) throws SQLException {
        Query<_UpdatingToSelectionFeature> query = get_UpdatingToSelectionFeatureDao().queryBuilder()
                .where(_UpdatingToSelectionFeatureDao.Properties.UpdatingId.eq(updating.getId()))
                .build();
        List<_UpdatingToSelectionFeature> selectionFeatureIdList = query.list();
        List<Long> selectionFeatureIdArrayList = new ArrayList<Long>();
        for (_UpdatingToSelectionFeature selectionFeatureId : selectionFeatureIdList) {
            selectionFeatureIdArrayList.add(selectionFeatureId.getSelectionFeatureId());
        }
        return selectionFeatureIdArrayList;
    }

    /**
     * The to-one setters copy the ids of timer and updating into the link, so both should already
     * be inserted. The same pair can be linked more than once.
     */
    public final long addUpdatingTimer(Timer timer, Updating updating) throws SQLException {
        _UpdatingToTimer classification = new _UpdatingToTimer();
        classification.setTimer(timer);
        classification.setUpdating(updating);
        return addUpdatingToTimer(classification);
    }

    public final long addUpdatingToTimer(_UpdatingToTimer classification) throws SQLException {
        return get_UpdatingToTimerDao().insert(classification);
    }

    public final void updateUpdatingToTimer(_UpdatingToTimer classification) throws SQLException {
        get_UpdatingToTimerDao().update(classification);
    }

    /**
     * Looks up the link by both ids and returns the first match or null.
     */
    public final _UpdatingToTimer findUpdatingTimer(Timer timer, Updating updating) throws SQLException {
        Query<_UpdatingToTimer> query = get_UpdatingToTimerDao().queryBuilder()
                .where(_UpdatingToTimerDao.Properties.TimerId.eq(timer.getId()), _UpdatingToTimerDao.Properties.UpdatingId.eq(updating.getId()))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final void deleteUpdatingTimer(Timer timer, Updating updating) throws SQLException {
        // When the timer is not linked to the updating, the lookup returns null and the delete
        // overload throws on classification.getId().
        deleteUpdatingToTimer(findUpdatingTimer(timer, updating));
    }

    public final void deleteUpdatingToTimer(_UpdatingToTimer classification) throws SQLException {
        deleteUpdatingToTimer(classification.getId());
    }

    public final void deleteUpdatingToTimer(long _updatingToTimerId) throws SQLException {
        get_UpdatingToTimerDao().deleteByKey(_updatingToTimerId);
    }

    /**
     * ****************  CLASSIFICATION OF UPDATING AND SELECTIONFEATURES  ****************
     */

    private _UpdatingToSelectionFeatureDao get_UpdatingToSelectionFeatureDao() {
        // Lazy getter for the updating-to-selection-feature link DAO.
        if (_updatingToSelectionFeatureDao == null) {
            _updatingToSelectionFeatureDao = getHelper().get_UpdatingToSelectionFeatureDao();
        }
        return _updatingToSelectionFeatureDao;
    }

    /**
     * Resolves the element-id-0 updating for the preselection and returns its linked feature ids.
     * A missing updating makes updating.getId() throw.
     */
    public final List<Long> findUpdatingSelectionFeatureIdsByPreselectionAndTimestudyId(int preselection, long timestudyId) throws SQLException {
        Updating updating = findUpdatingByPreselectionAndTimestudyId(preselection, timestudyId);
        Query<_UpdatingToSelectionFeature> query = get_UpdatingToSelectionFeatureDao().queryBuilder()
                .where(_UpdatingToSelectionFeatureDao.Properties.UpdatingId.eq(updating.getId()))
                .build();
        List<_UpdatingToSelectionFeature> selectionFeatureIdList = query.list();
        List<Long> selectionFeatureIdArrayList = new ArrayList<Long>();
        for (_UpdatingToSelectionFeature selectionFeatureId : selectionFeatureIdList) {
            selectionFeatureIdArrayList.add(selectionFeatureId.getSelectionFeatureId());
        }
        return selectionFeatureIdArrayList;
    }

    /**
     * Same as above, for the updating of one work cycle element. It expects the preselection
     * lookup to find a row.
     */
    public final List<Long> findUpdatingSelectionFeatureIdsByPreselectionWCEIdAndTimestudyId(int preselection, long workCycleElementId, long timestudyId) throws SQLException {
        Updating updating = findUpdatingByPreselectionWCEIdAndTimestudyId(preselection, workCycleElementId, timestudyId);
        Query<_UpdatingToSelectionFeature> query = get_UpdatingToSelectionFeatureDao().queryBuilder()
                .where(_UpdatingToSelectionFeatureDao.Properties.UpdatingId.eq(updating.getId()))
                .build();
        List<_UpdatingToSelectionFeature> selectionFeatureIdList = query.list();
        List<Long> selectionFeatureIdArrayList = new ArrayList<Long>();
        for (_UpdatingToSelectionFeature selectionFeatureId : selectionFeatureIdList) {
            selectionFeatureIdArrayList.add(selectionFeatureId.getSelectionFeatureId());
        }
        return selectionFeatureIdArrayList;
    }

    /**
     * Returns the first link row for the pair, or null.
     */
    public final _UpdatingToSelectionFeature findUpdatingSelectionFeature(SelectionFeature selectionFeature, Updating updating) throws SQLException {
        Query<_UpdatingToSelectionFeature> query = get_UpdatingToSelectionFeatureDao().queryBuilder()
                .where(_UpdatingToSelectionFeatureDao.Properties.SelectionFeatureId.eq(selectionFeature.getId())
                        , _UpdatingToSelectionFeatureDao.Properties.UpdatingId.eq(updating.getId()))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;

    }

    /**
     * Builds a link from two stored entities through their to-one setters. Duplicate pairs are not
     * checked.
     */
    public final long addUpdatingSelectionFeature(SelectionFeature selectionFeature, Updating updating) throws SQLException {
        _UpdatingToSelectionFeature classification = new _UpdatingToSelectionFeature();
        classification.setSelectionFeature(selectionFeature);
        classification.setUpdating(updating);
        return addUpdatingSelectionFeature(classification);
    }

    public final long addUpdatingSelectionFeature(_UpdatingToSelectionFeature classification) throws SQLException {
        return get_UpdatingToSelectionFeatureDao().insert(classification);
    }

    public final void deleteUpdatingSelectionFeature(SelectionFeature selectionFeature, Updating updating) throws SQLException {
        // An unlinked pair yields a null lookup, and the overload then throws reading its id.
        deleteUpdatingToSelectionFeature(findUpdatingSelectionFeature(selectionFeature, updating));
    }

    public final void deleteUpdatingToSelectionFeature(_UpdatingToSelectionFeature classification) throws SQLException {
        deleteUpdatingToSelectionFeature(classification.getId());
    }

    public final void deleteUpdatingToSelectionFeature(long _updatingToSelectionFeatureId) throws SQLException {
        get_UpdatingToSelectionFeatureDao().deleteByKey(_updatingToSelectionFeatureId);
    }

    /**
     * ******************************************************
     * ***************  SIMPLE TIME STUDY *******************
     * ******************************************************
     */

    /**
     * ************ TIME CATEGORY BLOCK *************
     */

    private TimeCategoryBlockDao getTimeCategoryBlockDao() {
        // Lazy getter for the time category block DAO.
        if (timeCategoryBlockDao == null) {
            timeCategoryBlockDao = getHelper().getTimeCategoryBlockDao();
        }
        return timeCategoryBlockDao;
    }

    public final TimeCategoryBlock findTimeCategoryBlockById(long id) throws SQLException {
        return getTimeCategoryBlockDao().load(id);
    }

    public final List<TimeCategoryBlock> findTimeCategoryBlocksByTimeStudy(Timestudy timestudy) throws SQLException {
        return findTimeCategoryBlocksByTimeStudyId(timestudy.getId());
    }

    /**
     * All blocks of a study, unordered. Both the study cascade and callers read from here.
     */
    public final List<TimeCategoryBlock> findTimeCategoryBlocksByTimeStudyId(long timestudyId) throws SQLException {
        Query<TimeCategoryBlock> query = getTimeCategoryBlockDao().queryBuilder()
                .where(TimeCategoryBlockDao.Properties.TimestudyId.eq(timestudyId))
                .build();
        return query.list();
    }

    public final TimeCategoryBlock findTimeCategoryBlockByTimestudyAndCategory(Timestudy timestudy, int category) throws SQLException {
        return findTimeCategoryBlockByTimestudyIdAndCategory(timestudy.getId(), category);
    }

    /**
     * A block per category is expected. Duplicates resolve to the first row, and none gives null.
     */
    public final TimeCategoryBlock findTimeCategoryBlockByTimestudyIdAndCategory(long timestudyId, int category) throws SQLException {
        Query<TimeCategoryBlock> query = getTimeCategoryBlockDao().queryBuilder()
                .where(TimeCategoryBlockDao.Properties.TimestudyId.eq(timestudyId), TimeCategoryBlockDao.Properties.Category.eq(category))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock) throws SQLException {
        return getTimeCategoryBlockDao().insert(timeCategoryBlock);
    }

    public final void updateTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock) throws SQLException {
        getTimeCategoryBlockDao().update(timeCategoryBlock);
    }

    /**
     * Deletes the block's allowance values and switch values and then the block, all in one
     * transaction. The block is reached through its relations, so it must be attached to the
     * session. Nothing here catches exceptions, so a runtime failure rolls the whole delete back.
     */
    public final void deleteTimeCategoryBlock(final TimeCategoryBlock timeCategoryBlock) throws SQLException {
        getHelper().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                List<AllowanceValue> allowanceValueList = timeCategoryBlock.getAllowanceValues();
                for (AllowanceValue allowanceValue : allowanceValueList) {
                    allowanceValue.delete();
                }
                List<SwitchValue> switchValueList = timeCategoryBlock.getSwitchValues();
                for (SwitchValue switchValue : switchValueList) {
                    switchValue.delete();
                }
                getTimeCategoryBlockDao().deleteByKey(timeCategoryBlock.getId());
            }
        });
    }

    /**
     * ************ ALLOWANCE VALUE *************
     */

    private AllowanceValueDao getAllowanceValueDao() {
        // Lazy getter for the allowance value DAO.
        if (allowanceValueDao == null) {
            allowanceValueDao = getHelper().getAllowanceValueDao();
        }
        return allowanceValueDao;
    }

    public final AllowanceValue findAllowanceValueById(long id) throws SQLException {
        return getAllowanceValueDao().load(id);
    }

    /**
     * Exact name match inside one block, giving the first row or null.
     */
    public final AllowanceValue findAllowanceValueByNameAndTimeCategoryBlockId(String name, long timeCategoryBlockId) throws SQLException {
        Query<AllowanceValue> query = getAllowanceValueDao().queryBuilder()
                .where(AllowanceValueDao.Properties.Name.eq(name), AllowanceValueDao.Properties.TimeCategoryBlockId.eq(timeCategoryBlockId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addAllowanceValue(AllowanceValue allowanceValue) throws SQLException {
        return getAllowanceValueDao().insert(allowanceValue);
    }

    public final void updateAllowanceValue(AllowanceValue allowanceValue) throws SQLException {
        getAllowanceValueDao().update(allowanceValue);
    }

    public final void deleteAllowanceValue(AllowanceValue allowanceValue) throws SQLException {
        deleteAllowanceValue(allowanceValue.getId());
    }

    public final void deleteAllowanceValue(long id) throws SQLException {
        getAllowanceValueDao().deleteByKey(id);
    }

    /**
     * ************ SWITCH VALUE *************
     */

    private SwitchValueDao getSwitchValueDao() {
        // Lazy getter for the switch value DAO.
        if (switchValueDao == null) {
            switchValueDao = getHelper().getSwitchValueDao();
        }
        return switchValueDao;
    }

    public final SwitchValue findSwitchValueById(long id) throws SQLException {
        return getSwitchValueDao().load(id);
    }

    /**
     * Exact name match inside one block, giving the first row or null.
     */
    public final SwitchValue findSwitchValueByNameAndTimeCategoryBlockId(String name, long timeCategoryBlockId) throws SQLException {
        Query<SwitchValue> query = getSwitchValueDao().queryBuilder()
                .where(SwitchValueDao.Properties.Name.eq(name), SwitchValueDao.Properties.TimeCategoryBlockId.eq(timeCategoryBlockId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addSwitchValue(SwitchValue switchValue) throws SQLException {
        return getSwitchValueDao().insert(switchValue);
    }

    public final void updateSwitchValue(SwitchValue switchValue) throws SQLException {
        getSwitchValueDao().update(switchValue);
    }

    public final void deleteSwitchValue(SwitchValue switchValue) throws SQLException {
        deleteSwitchValue(switchValue.getId());
    }

    public final void deleteSwitchValue(long id) throws SQLException {
        getSwitchValueDao().deleteByKey(id);
    }

    /**
     * ************ ZTimeCategoryClassification  *************
     */

    private TimeCategoryClassificationDao getTimeCategoryClassificationDao() {
        // Lazy getter for the time category classification DAO.
        if (timeCategoryClassificationDao == null) {
            timeCategoryClassificationDao = getHelper().getTimeCategoryClassificationDao();
        }
        return timeCategoryClassificationDao;
    }

    public final List<TimeCategoryClassification> getAllTimeCategoryClassifications() throws SQLException {
        return getTimeCategoryClassificationDao().loadAll();
    }

    /**
     * Exact, case-sensitive name match. existsTimeCategoryClassification and
     * addTimeCategoryClassification rely on it.
     */
    public final TimeCategoryClassification findTimeCategoryClassificationByName(String name) throws SQLException {
        Query<TimeCategoryClassification> query = getTimeCategoryClassificationDao().queryBuilder()
                .where(TimeCategoryClassificationDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Uses SQL LIKE with the name as the pattern. SQLite's LIKE ignores ASCII letter case by
     * default, and any % or _ in the name acts as a wildcard. Example: "abc" matches a stored
     * "ABC".
     */
    public final TimeCategoryClassification findTimeCategoryClassificationByNameIgnoreCase(String name) throws SQLException {
        Query<TimeCategoryClassification> query = getTimeCategoryClassificationDao().queryBuilder()
                .where(TimeCategoryClassificationDao.Properties.Name.like(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final TimeCategoryClassification findTimeCategoryClassificationByNameAndCheckSum(String name, String checkSum) throws SQLException {
        // Successive where calls are joined with AND, so both name and checksum must match.
        Query<TimeCategoryClassification> query = getTimeCategoryClassificationDao().queryBuilder()
                .where(TimeCategoryClassificationDao.Properties.Name.eq(name))
                .where(TimeCategoryClassificationDao.Properties.CheckSum.eq(checkSum))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final boolean existsTimeCategoryClassification(String name) throws SQLException {
        return findTimeCategoryClassificationByName(name) != null;
    }

    public final long addTimeCategoryClassification(TimeCategoryClassification timeCategoryClassification) throws SQLException {
        // Inserts only when no classification has exactly this name. Otherwise nothing is written
        // and -1 is returned instead of a row id. The check and the insert are separate statements
        // outside a transaction.
        if (!existsTimeCategoryClassification(timeCategoryClassification.getName())) {
            return getTimeCategoryClassificationDao().insert(timeCategoryClassification);
        }
        return -1;
    }

    /**
     * ************ ZTIME CATEGORY  *************
     */

    private TimeCategoryDao getTimeCategoryDao() {
        // Lazy getter for the time category DAO.
        if (timeCategoryDao == null) {
            timeCategoryDao = getHelper().getTimeCategoryDao();
        }
        return timeCategoryDao;
    }

    /**
     * The name parameter is compared with the Shortcut column, within one classification. The
     * first match or null.
     */
    public final TimeCategory findTimeCategoryByName(String name, long timeCategoryClassificationId) throws SQLException {
        Query<TimeCategory> query = getTimeCategoryDao().queryBuilder()
                .where(TimeCategoryDao.Properties.Shortcut.eq(name), TimeCategoryDao.Properties.TimeCategoryClassificationId.eq(timeCategoryClassificationId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addTimeCategory(TimeCategory timeCategory) throws SQLException {
        return getTimeCategoryDao().insert(timeCategory);
    }


    /**
     * ************ ZALLOWANCE  *************
     */

    private AllowanceDao getAllowanceDao() {
        // Lazy getter for the allowance DAO.
        if (allowanceDao == null) {
            allowanceDao = getHelper().getAllowanceDao();
        }
        return allowanceDao;
    }

    public final Allowance findAllowanceById(long id) throws SQLException {
        return getAllowanceDao().load(id);
    }

    /**
     * Shortcut match within one classification, giving the first row or null.
     */
    public final Allowance findAllowanceByNameAndTimeCategoryClassification(String shortcut, long timeCategoryClassificationId) throws SQLException {
        Query<Allowance> query = getAllowanceDao().queryBuilder()
                .where(AllowanceDao.Properties.Shortcut.eq(shortcut), AllowanceDao.Properties.TimeCategoryClassificationId.eq(timeCategoryClassificationId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Parents are allowances T that have a dependency row R whose REFERENCE equals the given
     * shortcut. Example: allowance A has a dependency referencing "B", so ("B", c) returns A when
     * A belongs to classification c.
     */
    public final List<Allowance> findAllowanceParents(String shortcut, long timeCategoryClassificationId) throws SQLException {
        return getAllowanceDao().queryRawCreate(
                ", ALLOWANCE_DEPENDENCY R " +
                        "where T._id = R.ALLOWANCE_ID " +
                        "and R.REFERENCE = ?" +
                        "and T.TIME_CATEGORY_CLASSIFICATION_ID = ? ",
                shortcut, timeCategoryClassificationId).list();
    }

    /**
     * Children are allowances T whose shortcut is referenced by the dependency rows of the given
     * allowance. Example: allowance A with id 5 has dependencies referencing "B" and "C", so (5,
     * c) returns the allowances with shortcuts B and C in classification c.
     */
    public final List<Allowance> findAllowanceChildren(long id, long timeCategoryClassificationId) throws SQLException {
        return getAllowanceDao().queryRawCreate(
                ", ALLOWANCE_DEPENDENCY R " +
                        "where T.SHORTCUT = R.REFERENCE " +
                        "and R.ALLOWANCE_ID = ?" +
                        "and T.TIME_CATEGORY_CLASSIFICATION_ID = ?",
                id, timeCategoryClassificationId).list();
    }

    public final long addAllowance(Allowance allowance) throws SQLException {
        return getAllowanceDao().insert(allowance);
    }

    public void updateAllowance(Allowance allowance) throws SQLException {
        getAllowanceDao().update(allowance);
    }

    public void deleteAllowance(long id) throws SQLException {
        getAllowanceDao().deleteByKey(id);
    }

    public void deleteAllowance(Allowance allowance) throws SQLException {
        getAllowanceDao().delete(allowance);
    }

    /**
     * ************ ZALLOWANCE_DEPENDENCY  *************
     */

    private AllowanceDependencyDao getAllowanceDependencyDao() {
        // Lazy getter for the allowance dependency DAO.
        if (allowanceDependencyDao == null) {
            allowanceDependencyDao = getHelper().getAllowanceDependencyDao();
        }
        return allowanceDependencyDao;
    }

    public final AllowanceDependency findAllowanceDependencyById(long id) throws SQLException {
        return getAllowanceDependencyDao().load(id);
    }

    /**
     * Matches the reference across all allowances and returns the first dependency row or null.
     */
    public final AllowanceDependency findAllowanceDependencyByReference(String reference) throws SQLException {
        Query<AllowanceDependency> query = getAllowanceDependencyDao().queryBuilder()
                .where(AllowanceDependencyDao.Properties.Reference.eq(reference))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final Allowance findAllowanceByAllowanceDependencyReference(String reference) throws SQLException {
        // Looks in the allowance table, not the dependency table, for the allowance whose shortcut
        // equals the reference. Every classification is searched, so the first match may come from
        // any of them.
        Query<Allowance> query = getAllowanceDao().queryBuilder()
                .where(AllowanceDao.Properties.Shortcut.eq(reference))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * All dependency rows owned by one allowance, in query order.
     */
    public final List<AllowanceDependency> findAllowancDependenciesByAllowanceId(long id) throws SQLException {
        return getAllowanceDependencyDao().queryBuilder()
                .where(AllowanceDependencyDao.Properties.AllowanceId.eq(id))
                .build()
                .list();
    }

    public final long addAllowanceDependency(AllowanceDependency allowance) throws SQLException {
        return getAllowanceDependencyDao().insert(allowance);
    }

    public void updateAllowanceDependency(AllowanceDependency allowance) throws SQLException {
        getAllowanceDependencyDao().update(allowance);
    }

    public void deleteAllowanceDependency(long id) throws SQLException {
        getAllowanceDependencyDao().deleteByKey(id);
    }

    public void deleteAllowanceDependency(AllowanceDependency allowance) throws SQLException {
        getAllowanceDependencyDao().delete(allowance);
    }

    /**
     * ************ SWITCH  *************
     */

    private ZSwitchDao getSwitchDao() {
        // Lazy getter for the switch DAO.
        if (switchDao == null) {
            switchDao = getHelper().getSwitchDao();
        }
        return switchDao;
    }

    /**
     * All switches defined for one classification, unordered.
     */
    public final List<ZSwitch> findSwitchesByTimeCategoryClassification(long timeCategoryClassificationId) throws SQLException {
        Query<ZSwitch> query = getSwitchDao().queryBuilder()
                .where(ZSwitchDao.Properties.TimeCategoryClassificationId.eq(timeCategoryClassificationId))
                .build();
        return query.list();
    }
    /**
     * Exact name match within a classification, giving the first row or null.
     */
    public final ZSwitch findSwitchByNameAndTCC(String name, long timeCategoryClassificationId) throws SQLException {
        Query<ZSwitch> query = getSwitchDao().queryBuilder()
                .where(ZSwitchDao.Properties.Name.eq(name), ZSwitchDao.Properties.TimeCategoryClassificationId.eq(timeCategoryClassificationId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addSwitch(ZSwitch zs) throws SQLException {
        return getSwitchDao().insert(zs);
    }

    public void updateSwitch(ZSwitch zs) throws SQLException {
        getSwitchDao().update(zs);
    }

    public void deleteSwitch(long id) throws SQLException {
        getSwitchDao().deleteByKey(id);
    }

    public void deleteSwitch(ZSwitch zs) throws SQLException {
        getSwitchDao().delete(zs);
    }

    /**
     * ************ MATHFUNCTION  *************
     */

    private MathFunctionDao getMathFunctionDao() {
        // Lazy getter for the math function DAO.
        if (mathFunctionDao == null) {
            mathFunctionDao = getHelper().getMathFunctionDao();
        }
        return mathFunctionDao;
    }

    public final MathFunction findMathFunctionById(long id) throws SQLException {
        return getMathFunctionDao().load(id);
    }

    public final MathFunction findMathFunctionByName(String name, long timeCategoryClassificationId) throws SQLException {
        // Substring match: the name is wrapped in % wildcards for LIKE, so "ab" finds a shortcut
        // "xaby", and several hits resolve to the first row of the unordered result. Any % or _
        // inside the name also acts as a wildcard.
        Query<MathFunction> query = getMathFunctionDao().queryBuilder()
                .where(MathFunctionDao.Properties.Shortcut.like("%" + name + "%"), MathFunctionDao.Properties.TimeCategoryClassificationId.eq(timeCategoryClassificationId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addMathFunction(MathFunction function) throws SQLException {
        return getMathFunctionDao().insert(function);
    }

    public void updateMathFunction(MathFunction function) throws SQLException {
        getMathFunctionDao().update(function);
    }

    public void deleteMathFunction(long id) throws SQLException {
        getMathFunctionDao().deleteByKey(id);
    }

    public void deleteMathFunction(MathFunction function) throws SQLException {
        getMathFunctionDao().delete(function);
    }

    /**
     * ************ MATH EXPRESSION  *************
     */

    private MathExpressionDao getMathExpressionDao() {
        // Lazy getter for the math expression DAO.
        if (mMathExpressionDao == null) {
            mMathExpressionDao = getHelper().getMathExpressionDao();
        }
        return mMathExpressionDao;
    }

    public final MathExpression findMathExpressionById(long id) throws SQLException {
        return getMathExpressionDao().load(id);
    }

    /**
     * Query the expressions of a time category, sorted by their parent id.
     *
     * @param timeCategoryId TimeCategoryId.
     * @return List of MathExpressions.
     * @throws SQLException Database lookup failed.
     */
    public final List<MathExpression> findMathExpressions(long timeCategoryId) throws SQLException {
        Query<MathExpression> query = getMathExpressionDao().queryBuilder()
                .where(MathExpressionDao.Properties.TimeCategoryId.eq(timeCategoryId))
                .build();
        // The query has no ORDER BY, so the sort is done in memory. Long.compareTo means a null
        // parent id throws. Collections.sort is stable, so parent ids 3, 0, 3, 1 come out as 0, 1,
        // 3, 3 with the two 3s in query order.
        List<MathExpression> list = query.list();
        Collections.sort(list, new Comparator<MathExpression>() {

            @Override
            public int compare(MathExpression mathExpression, MathExpression mathExpression2) {
                return mathExpression.getParentId().compareTo(mathExpression2.getParentId());
            }
        });
        return list;
    }

    public final MathExpression findMathExpressionTopParent(long timeCategoryId) throws SQLException {
        // The top expression of a time category is the one with parent id 0. If several exist, the
        // first is returned, and none gives null.
        Query<MathExpression> query = getMathExpressionDao().queryBuilder()
                .where(MathExpressionDao.Properties.TimeCategoryId.eq(timeCategoryId),
                        MathExpressionDao.Properties.ParentId.eq(0))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Find the top parent expression built from a function.
     *
     * @param functionId FunctionId.
     * @return The top parent expression, or null if none exists.
     * @throws SQLException Database lookup failed.
     */
    public final MathExpression findMathExpressionTopParentFunction(long functionId) throws SQLException {
        Query<MathExpression> query = getMathExpressionDao().queryBuilder()
                .where(MathExpressionDao.Properties.FunctionId.eq(functionId),
                        MathExpressionDao.Properties.ParentId.eq(0))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * All direct children of one expression, in query order. The singular variant below returns
     * only the first of them.
     */
    public final List<MathExpression> findMathExpressionsOfParentId(long parentId) throws SQLException {
        return getMathExpressionDao().queryBuilder()
                .where(MathExpressionDao.Properties.ParentId.eq(parentId))
                .build()
                .list();
    }

    /**
     * First child of the given parent, or null when it has none.
     */
    public final MathExpression findMathExpressionOfParentId(long parentId) throws SQLException {
        Query<MathExpression> query = getMathExpressionDao().queryBuilder()
                .where(MathExpressionDao.Properties.ParentId.eq(parentId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addMathExpression(MathExpression mathExpression) throws SQLException {
        return getMathExpressionDao().insert(mathExpression);
    }

    /**
     * ************ PARAMETER  *************
     */

    private ParameterDao getParameterDao() {
        // Lazy getter for the parameter DAO.
        if (mParameterDao == null) {
            mParameterDao = getHelper().getParameterDao();
        }
        return mParameterDao;
    }

    public final Parameter findParameterById(long id) throws SQLException {
        return getParameterDao().load(id);
    }

    public final long addParameter(Parameter parameter) throws SQLException {
        return getParameterDao().insert(parameter);
    }

    /**
     * ************ TIME CATEGORY TEXT  *************
     */

    private TimeCategoryTextDao getTimeCategoryTextDao() {
        // Lazy getter for the time category text DAO.
        if (timeCategoryTextDao == null) {
            timeCategoryTextDao = getHelper().getTimeCategoryTextDao();
        }
        return timeCategoryTextDao;
    }

    /**
     * All texts of one language within a classification, unordered.
     */
    public final List<TimeCategoryText> findTimeCategoryTextsByLangIdAndTCC(String langId, long timeCategoryClassificationId) throws SQLException {
        Query<TimeCategoryText> query = getTimeCategoryTextDao().queryBuilder()
                .where(TimeCategoryTextDao.Properties.LangId.eq(langId), TimeCategoryTextDao.Properties.TimeCategoryClassificationId.eq(timeCategoryClassificationId))
                .build();
        return query.list();
    }

    public final List<String> findTCCLanguages(long timeCategoryClassificationId) throws SQLException {
        // GROUP BY returns one row per language, and the HashSet removes any remaining duplicate
        // ids. The set has no order, so the returned list's order is unspecified. Example: texts
        // in de, en and de give a two-element list.
        List<TimeCategoryText> list = getTimeCategoryTextDao().queryRawCreate("WHERE T.TIME_CATEGORY_CLASSIFICATION_ID = ? GROUP BY T.LANG_ID", timeCategoryClassificationId).list();
        Set<String> localeSet = new HashSet<String>();
        for (TimeCategoryText timeCategoryText : list) {
            localeSet.add(timeCategoryText.getLangId());
        }
        List<String> localeList = new ArrayList<String>();
        localeList.addAll(localeSet);
        return localeList;
    }

    /**
     * The helpId parameter is matched against TextId, and the language and classification narrow
     * it to a single text. The first match or null.
     */
    public final TimeCategoryText findTimeCategoryTextByLangAndTCC(String helpId, String langId, long timeCategoryClassificationId) throws SQLException {
        Query<TimeCategoryText> query = getTimeCategoryTextDao().queryBuilder()
                .where(TimeCategoryTextDao.Properties.TextId.eq(helpId), TimeCategoryTextDao.Properties.LangId.eq(langId), TimeCategoryTextDao.Properties.TimeCategoryClassificationId.eq(timeCategoryClassificationId))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    public final long addTimeCategoryText(TimeCategoryText timeCategoryText) throws SQLException {
        return getTimeCategoryTextDao().insert(timeCategoryText);
    }

    /**
     * ************ T_USER  *************
     */

    private UserDao getUserDao() {
        // Lazy getter for the user DAO.
        if (mUserDao == null) {
            mUserDao = getHelper().getUserDao();
        }
        return mUserDao;
    }

    public final User findUserById(long id) throws SQLException {
        return getUserDao().load(id);
    }

    /**
     * Exact name match. If names repeat, the first row wins, and no match gives null.
     */
    public final User findUserByName(String name) throws SQLException {
        Query<User> query = getUserDao().queryBuilder()
                .where(UserDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Returns the first user whose role equals UserRoles.ADMINISTRATOR, or null when there is
     * none.
     */
    public final User findAdministrator() throws SQLException {
        Query<User> query = getUserDao().queryBuilder()
                .where(UserDao.Properties.Role.eq(UserRoles.ADMINISTRATOR))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Every user, sorted ascending by name in SQL.
     */
    public List<User> findAllUsers() throws SQLException {
        return getUserDao().queryBuilder()
                .orderAsc(UserDao.Properties.Name)
                .build().list();
    }

    public final long addUser(User user) throws SQLException {
        return getUserDao().insert(user);
    }

    public void updateUser(User user) throws SQLException {
        getUserDao().update(user);
    }

    public void deleteUser(long id) throws SQLException {
        getUserDao().deleteByKey(id);
    }

    public void deleteUser(User user) throws SQLException {
        getUserDao().delete(user);
    }

    /**
     * ************ T_PROFILE  *************
     */

    private ProfileDao getProfileDao() {
        // Lazy getter for the profile DAO.
        if (mProfileDao == null) {
            mProfileDao = getHelper().getProfileDao();
        }
        return mProfileDao;
    }

    /**
     * Exact name match giving the first profile or null.
     */
    public final Profile findProfileByName(String name) throws SQLException {
        Query<Profile> query = getProfileDao().queryBuilder()
                .where(ProfileDao.Properties.Name.eq(name))
                .build();
        return (query.list().size() > 0) ? query.list().get(0) : null;
    }

    /**
     * Every profile, sorted ascending by name.
     */
    public List<Profile> findAllProfiles() throws SQLException {
        return getProfileDao().queryBuilder()
                .orderAsc(ProfileDao.Properties.Name)
                .build().list();
    }

    public final long addProfile(Profile profile) throws SQLException {
        return getProfileDao().insert(profile);
    }

    public void updateProfile(Profile profile) throws SQLException {
        getProfileDao().update(profile);
    }

    public void deleteProfile(long id) throws SQLException {
        getProfileDao().deleteByKey(id);
    }

    public void deleteProfile(Profile profile) throws SQLException {
        getProfileDao().delete(profile);
    }
}

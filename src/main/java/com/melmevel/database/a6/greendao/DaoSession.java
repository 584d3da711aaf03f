/*
 * Builds one database session that owns a DAO for each of 35 entity types, all created in the
 * constructor from configs supplied by the caller. The constructor runs in three fixed phases.
 * First it copies each DAO's config out of the supplied map and gives the copy an identity scope
 * of the requested kind. Then it constructs each DAO from its copied config and this session, and
 * finally it registers each DAO under its entity class with the greenDAO base class. The copied
 * configs are the shared state: each DAO works through its own config, and clear() empties every
 * config's identity scope at once, while callers reach the DAOs through the plain getters at the
 * end.
 */
package com.melmevel.database.a6.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each entity type appears in seven places that must stay in step: a config field, a DAO field, a
 * clone-and-init pair, a DAO construction, a registration, a clear call and a getter. Adding or
 * removing a type means editing all seven, and the supplied config map must also carry the new DAO
 * class as a key.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone made in the constructor. These clones, not the entries of
     * the map handed in, carry this session's identity scopes, and clear() reaches those scopes
     * only through these fields.
     */
    private final DaoConfig timestudyDaoConfig;
    private final DaoConfig protocolEntryDaoConfig;
    private final DaoConfig timerDaoConfig;
    private final DaoConfig standardTimeCodeDaoConfig;
    private final DaoConfig workCycleElementDaoConfig;
    private final DaoConfig measureDaoConfig;
    private final DaoConfig tiTextDaoConfig;
    private final DaoConfig influenceFactorDaoConfig;
    private final DaoConfig selectionFeatureDaoConfig;
    private final DaoConfig regressionFeatureDaoConfig;
    private final DaoConfig regressionObjectDaoConfig;
    private final DaoConfig influenceQuantityDaoConfig;
    private final DaoConfig measuredValueDaoConfig;
    /**
     * Fields for the underscore-prefixed types keep the exact class name, including its leading
     * underscore and capital letter, so the field name and the type name read the same.
     */
    private final DaoConfig _MeasuredValueToSelectionFeatureDaoConfig;
    private final DaoConfig _StandardTimeCodeToInfluenceFactorDaoConfig;
    private final DaoConfig deviceCodeDaoConfig;
    private final DaoConfig updatingDaoConfig;
    private final DaoConfig _UpdatingToTimerDaoConfig;
    private final DaoConfig _UpdatingToSelectionFeatureDaoConfig;
    private final DaoConfig timeCategoryBlockDaoConfig;
    private final DaoConfig allowanceValueDaoConfig;
    private final DaoConfig switchValueDaoConfig;
    private final DaoConfig timeCategoryRecordDaoConfig;
    private final DaoConfig mathFunctionDaoConfig;
    private final DaoConfig allowanceDaoConfig;
    private final DaoConfig allowanceDependencyDaoConfig;
    private final DaoConfig zSwitchDaoConfig;
    private final DaoConfig timeCategoryDaoConfig;
    private final DaoConfig timeCategoryClassificationDaoConfig;
    private final DaoConfig mathExpressionDaoConfig;
    private final DaoConfig parameterDaoConfig;
    private final DaoConfig parameterNameDaoConfig;
    private final DaoConfig timeCategoryTextDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig profileDaoConfig;

    /**
     * Every DAO field is final and assigned exactly once in the constructor, so a getter returns
     * the same instance for the whole life of the session.
     */
    private final TimestudyDao timestudyDao;
    private final ProtocolEntryDao protocolEntryDao;
    private final TimerDao timerDao;
    private final StandardTimeCodeDao standardTimeCodeDao;
    private final WorkCycleElementDao workCycleElementDao;
    private final MeasureDao measureDao;
    private final TiTextDao tiTextDao;
    private final InfluenceFactorDao influenceFactorDao;
    private final SelectionFeatureDao selectionFeatureDao;
    private final RegressionFeatureDao regressionFeatureDao;
    private final RegressionObjectDao regressionObjectDao;
    private final InfluenceQuantityDao influenceQuantityDao;
    private final MeasuredValueDao measuredValueDao;
    private final _MeasuredValueToSelectionFeatureDao _MeasuredValueToSelectionFeatureDao;
    private final _StandardTimeCodeToInfluenceFactorDao _StandardTimeCodeToInfluenceFactorDao;
    private final DeviceCodeDao deviceCodeDao;
    private final UpdatingDao updatingDao;
    private final _UpdatingToTimerDao _UpdatingToTimerDao;
    private final _UpdatingToSelectionFeatureDao _UpdatingToSelectionFeatureDao;
    private final TimeCategoryBlockDao timeCategoryBlockDao;
    private final AllowanceValueDao allowanceValueDao;
    private final SwitchValueDao switchValueDao;
    private final TimeCategoryRecordDao timeCategoryRecordDao;
    private final MathFunctionDao mathFunctionDao;
    private final AllowanceDao allowanceDao;
    private final AllowanceDependencyDao allowanceDependencyDao;
    private final ZSwitchDao zSwitchDao;
    private final TimeCategoryDao timeCategoryDao;
    private final TimeCategoryClassificationDao timeCategoryClassificationDao;
    private final MathExpressionDao mathExpressionDao;
    private final ParameterDao parameterDao;
    private final ParameterNameDao parameterNameDao;
    private final TimeCategoryTextDao timeCategoryTextDao;
    private final UserDao userDao;
    private final ProfileDao profileDao;

    /**
     * The map must hold an entry for each of the 35 DAO classes used below; for a missing key get
     * returns null and the following clone() throws a NullPointerException, so no session is
     * built. The same IdentityScopeType is applied to every config, so all DAOs of one session
     * cache entities in the same way.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base class receives the database first, before any config is copied or any DAO is
        // created.
        super(db);

        // The scope is set on the object returned by clone(), not on the map's entry, so the map
        // is left unchanged. A second session built from the same map clones again and gets a
        // scope of its own.
        timestudyDaoConfig = daoConfigMap.get(TimestudyDao.class).clone();
        // With IdentityScopeType.SESSION, loading the same key twice through this DAO yields the
        // same entity object until the scope is cleared. The scope kind is fixed here for the life
        // of the session.
        timestudyDaoConfig.initIdentityScope(type);

        protocolEntryDaoConfig = daoConfigMap.get(ProtocolEntryDao.class).clone();
        protocolEntryDaoConfig.initIdentityScope(type);

        timerDaoConfig = daoConfigMap.get(TimerDao.class).clone();
        timerDaoConfig.initIdentityScope(type);

        standardTimeCodeDaoConfig = daoConfigMap.get(StandardTimeCodeDao.class).clone();
        standardTimeCodeDaoConfig.initIdentityScope(type);

        workCycleElementDaoConfig = daoConfigMap.get(WorkCycleElementDao.class).clone();
        workCycleElementDaoConfig.initIdentityScope(type);

        measureDaoConfig = daoConfigMap.get(MeasureDao.class).clone();
        measureDaoConfig.initIdentityScope(type);

        tiTextDaoConfig = daoConfigMap.get(TiTextDao.class).clone();
        tiTextDaoConfig.initIdentityScope(type);

        influenceFactorDaoConfig = daoConfigMap.get(InfluenceFactorDao.class).clone();
        influenceFactorDaoConfig.initIdentityScope(type);

        selectionFeatureDaoConfig = daoConfigMap.get(SelectionFeatureDao.class).clone();
        selectionFeatureDaoConfig.initIdentityScope(type);

        regressionFeatureDaoConfig = daoConfigMap.get(RegressionFeatureDao.class).clone();
        regressionFeatureDaoConfig.initIdentityScope(type);

        regressionObjectDaoConfig = daoConfigMap.get(RegressionObjectDao.class).clone();
        regressionObjectDaoConfig.initIdentityScope(type);

        influenceQuantityDaoConfig = daoConfigMap.get(InfluenceQuantityDao.class).clone();
        influenceQuantityDaoConfig.initIdentityScope(type);

        measuredValueDaoConfig = daoConfigMap.get(MeasuredValueDao.class).clone();
        measuredValueDaoConfig.initIdentityScope(type);

        // The map key is the class literal, so the lookup needs an entry for exactly this class; a
        // config registered under any other class is not found here.
        _MeasuredValueToSelectionFeatureDaoConfig = daoConfigMap.get(_MeasuredValueToSelectionFeatureDao.class).clone();
        _MeasuredValueToSelectionFeatureDaoConfig.initIdentityScope(type);

        _StandardTimeCodeToInfluenceFactorDaoConfig = daoConfigMap.get(_StandardTimeCodeToInfluenceFactorDao.class).clone();
        _StandardTimeCodeToInfluenceFactorDaoConfig.initIdentityScope(type);

        deviceCodeDaoConfig = daoConfigMap.get(DeviceCodeDao.class).clone();
        deviceCodeDaoConfig.initIdentityScope(type);

        updatingDaoConfig = daoConfigMap.get(UpdatingDao.class).clone();
        updatingDaoConfig.initIdentityScope(type);

        _UpdatingToTimerDaoConfig = daoConfigMap.get(_UpdatingToTimerDao.class).clone();
        _UpdatingToTimerDaoConfig.initIdentityScope(type);

        _UpdatingToSelectionFeatureDaoConfig = daoConfigMap.get(_UpdatingToSelectionFeatureDao.class).clone();
        _UpdatingToSelectionFeatureDaoConfig.initIdentityScope(type);

        timeCategoryBlockDaoConfig = daoConfigMap.get(TimeCategoryBlockDao.class).clone();
        timeCategoryBlockDaoConfig.initIdentityScope(type);

        allowanceValueDaoConfig = daoConfigMap.get(AllowanceValueDao.class).clone();
        allowanceValueDaoConfig.initIdentityScope(type);

        switchValueDaoConfig = daoConfigMap.get(SwitchValueDao.class).clone();
        switchValueDaoConfig.initIdentityScope(type);

        timeCategoryRecordDaoConfig = daoConfigMap.get(TimeCategoryRecordDao.class).clone();
        timeCategoryRecordDaoConfig.initIdentityScope(type);

        mathFunctionDaoConfig = daoConfigMap.get(MathFunctionDao.class).clone();
        mathFunctionDaoConfig.initIdentityScope(type);

        allowanceDaoConfig = daoConfigMap.get(AllowanceDao.class).clone();
        allowanceDaoConfig.initIdentityScope(type);

        allowanceDependencyDaoConfig = daoConfigMap.get(AllowanceDependencyDao.class).clone();
        allowanceDependencyDaoConfig.initIdentityScope(type);

        zSwitchDaoConfig = daoConfigMap.get(ZSwitchDao.class).clone();
        zSwitchDaoConfig.initIdentityScope(type);

        timeCategoryDaoConfig = daoConfigMap.get(TimeCategoryDao.class).clone();
        timeCategoryDaoConfig.initIdentityScope(type);

        timeCategoryClassificationDaoConfig = daoConfigMap.get(TimeCategoryClassificationDao.class).clone();
        timeCategoryClassificationDaoConfig.initIdentityScope(type);

        mathExpressionDaoConfig = daoConfigMap.get(MathExpressionDao.class).clone();
        mathExpressionDaoConfig.initIdentityScope(type);

        parameterDaoConfig = daoConfigMap.get(ParameterDao.class).clone();
        parameterDaoConfig.initIdentityScope(type);

        parameterNameDaoConfig = daoConfigMap.get(ParameterNameDao.class).clone();
        parameterNameDaoConfig.initIdentityScope(type);

        timeCategoryTextDaoConfig = daoConfigMap.get(TimeCategoryTextDao.class).clone();
        timeCategoryTextDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        profileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        // At this point all 35 configs exist and have their identity scopes; no DAO has been
        // created yet.
        profileDaoConfig.initIdentityScope(type);

        // Every config is finished before the first DAO is built, so each DAO receives a config
        // whose identity scope is already set. Passing this while the constructor is still running
        // means that, during these lines, getters for DAOs further down the list still return
        // null.
        timestudyDao = new TimestudyDao(timestudyDaoConfig, this);
        protocolEntryDao = new ProtocolEntryDao(protocolEntryDaoConfig, this);
        timerDao = new TimerDao(timerDaoConfig, this);
        standardTimeCodeDao = new StandardTimeCodeDao(standardTimeCodeDaoConfig, this);
        workCycleElementDao = new WorkCycleElementDao(workCycleElementDaoConfig, this);
        measureDao = new MeasureDao(measureDaoConfig, this);
        tiTextDao = new TiTextDao(tiTextDaoConfig, this);
        influenceFactorDao = new InfluenceFactorDao(influenceFactorDaoConfig, this);
        selectionFeatureDao = new SelectionFeatureDao(selectionFeatureDaoConfig, this);
        regressionFeatureDao = new RegressionFeatureDao(regressionFeatureDaoConfig, this);
        regressionObjectDao = new RegressionObjectDao(regressionObjectDaoConfig, this);
        influenceQuantityDao = new InfluenceQuantityDao(influenceQuantityDaoConfig, this);
        measuredValueDao = new MeasuredValueDao(measuredValueDaoConfig, this);
        // Construction order follows the field order; nothing in the shown code makes one DAO
        // depend on another being built first.
        _MeasuredValueToSelectionFeatureDao = new _MeasuredValueToSelectionFeatureDao(_MeasuredValueToSelectionFeatureDaoConfig, this);
        _StandardTimeCodeToInfluenceFactorDao = new _StandardTimeCodeToInfluenceFactorDao(_StandardTimeCodeToInfluenceFactorDaoConfig, this);
        deviceCodeDao = new DeviceCodeDao(deviceCodeDaoConfig, this);
        updatingDao = new UpdatingDao(updatingDaoConfig, this);
        _UpdatingToTimerDao = new _UpdatingToTimerDao(_UpdatingToTimerDaoConfig, this);
        _UpdatingToSelectionFeatureDao = new _UpdatingToSelectionFeatureDao(_UpdatingToSelectionFeatureDaoConfig, this);
        timeCategoryBlockDao = new TimeCategoryBlockDao(timeCategoryBlockDaoConfig, this);
        allowanceValueDao = new AllowanceValueDao(allowanceValueDaoConfig, this);
        switchValueDao = new SwitchValueDao(switchValueDaoConfig, this);
        timeCategoryRecordDao = new TimeCategoryRecordDao(timeCategoryRecordDaoConfig, this);
        mathFunctionDao = new MathFunctionDao(mathFunctionDaoConfig, this);
        allowanceDao = new AllowanceDao(allowanceDaoConfig, this);
        allowanceDependencyDao = new AllowanceDependencyDao(allowanceDependencyDaoConfig, this);
        zSwitchDao = new ZSwitchDao(zSwitchDaoConfig, this);
        timeCategoryDao = new TimeCategoryDao(timeCategoryDaoConfig, this);
        timeCategoryClassificationDao = new TimeCategoryClassificationDao(timeCategoryClassificationDaoConfig, this);
        mathExpressionDao = new MathExpressionDao(mathExpressionDaoConfig, this);
        parameterDao = new ParameterDao(parameterDaoConfig, this);
        parameterNameDao = new ParameterNameDao(parameterNameDaoConfig, this);
        timeCategoryTextDao = new TimeCategoryTextDao(timeCategoryTextDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        profileDao = new ProfileDao(profileDaoConfig, this);

        // Registration hands each entity class and its DAO to AbstractDaoSession, which keeps the
        // pairing so the session's generic methods taking an entity or an entity class can find
        // the right DAO. An entity class left out here fails those lookups, although its getter
        // below still works.
        registerDao(Timestudy.class, timestudyDao);
        registerDao(ProtocolEntry.class, protocolEntryDao);
        registerDao(Timer.class, timerDao);
        registerDao(StandardTimeCode.class, standardTimeCodeDao);
        registerDao(WorkCycleElement.class, workCycleElementDao);
        registerDao(Measure.class, measureDao);
        registerDao(TiText.class, tiTextDao);
        registerDao(InfluenceFactor.class, influenceFactorDao);
        registerDao(SelectionFeature.class, selectionFeatureDao);
        registerDao(RegressionFeature.class, regressionFeatureDao);
        registerDao(RegressionObject.class, regressionObjectDao);
        registerDao(InfluenceQuantity.class, influenceQuantityDao);
        registerDao(MeasuredValue.class, measuredValueDao);
        // The type parameters of registerDao tie the entity class to a DAO for that same entity,
        // so a DAO paired with the wrong class does not compile.
        registerDao(_MeasuredValueToSelectionFeature.class, _MeasuredValueToSelectionFeatureDao);
        registerDao(_StandardTimeCodeToInfluenceFactor.class, _StandardTimeCodeToInfluenceFactorDao);
        registerDao(DeviceCode.class, deviceCodeDao);
        registerDao(Updating.class, updatingDao);
        registerDao(_UpdatingToTimer.class, _UpdatingToTimerDao);
        registerDao(_UpdatingToSelectionFeature.class, _UpdatingToSelectionFeatureDao);
        registerDao(TimeCategoryBlock.class, timeCategoryBlockDao);
        registerDao(AllowanceValue.class, allowanceValueDao);
        registerDao(SwitchValue.class, switchValueDao);
        registerDao(TimeCategoryRecord.class, timeCategoryRecordDao);
        registerDao(MathFunction.class, mathFunctionDao);
        registerDao(Allowance.class, allowanceDao);
        registerDao(AllowanceDependency.class, allowanceDependencyDao);
        registerDao(ZSwitch.class, zSwitchDao);
        registerDao(TimeCategory.class, timeCategoryDao);
        registerDao(TimeCategoryClassification.class, timeCategoryClassificationDao);
        registerDao(MathExpression.class, mathExpressionDao);
        registerDao(Parameter.class, parameterDao);
        registerDao(ParameterName.class, parameterNameDao);
        registerDao(TimeCategoryText.class, timeCategoryTextDao);
        registerDao(User.class, userDao);
        // After this line all 35 entity classes are registered and the session is ready for use.
        registerDao(Profile.class, profileDao);
    }
    
    /**
     * Drops the entities cached by every identity scope in this session, and issues no database
     * statement. Objects that callers already hold stay as they are, but with a session scope a
     * later load of the same key builds a new object from the database instead of returning the
     * cached one.
     */
    public void clear() {
        // Each call touches only the scope of its own cloned config, so clearing one session
        // leaves other sessions built from the same map untouched.
        timestudyDaoConfig.clearIdentityScope();
        protocolEntryDaoConfig.clearIdentityScope();
        timerDaoConfig.clearIdentityScope();
        standardTimeCodeDaoConfig.clearIdentityScope();
        workCycleElementDaoConfig.clearIdentityScope();
        measureDaoConfig.clearIdentityScope();
        tiTextDaoConfig.clearIdentityScope();
        influenceFactorDaoConfig.clearIdentityScope();
        selectionFeatureDaoConfig.clearIdentityScope();
        regressionFeatureDaoConfig.clearIdentityScope();
        regressionObjectDaoConfig.clearIdentityScope();
        influenceQuantityDaoConfig.clearIdentityScope();
        measuredValueDaoConfig.clearIdentityScope();
        _MeasuredValueToSelectionFeatureDaoConfig.clearIdentityScope();
        _StandardTimeCodeToInfluenceFactorDaoConfig.clearIdentityScope();
        deviceCodeDaoConfig.clearIdentityScope();
        updatingDaoConfig.clearIdentityScope();
        _UpdatingToTimerDaoConfig.clearIdentityScope();
        _UpdatingToSelectionFeatureDaoConfig.clearIdentityScope();
        timeCategoryBlockDaoConfig.clearIdentityScope();
        allowanceValueDaoConfig.clearIdentityScope();
        switchValueDaoConfig.clearIdentityScope();
        timeCategoryRecordDaoConfig.clearIdentityScope();
        mathFunctionDaoConfig.clearIdentityScope();
        allowanceDaoConfig.clearIdentityScope();
        allowanceDependencyDaoConfig.clearIdentityScope();
        zSwitchDaoConfig.clearIdentityScope();
        timeCategoryDaoConfig.clearIdentityScope();
        timeCategoryClassificationDaoConfig.clearIdentityScope();
        mathExpressionDaoConfig.clearIdentityScope();
        parameterDaoConfig.clearIdentityScope();
        parameterNameDaoConfig.clearIdentityScope();
        timeCategoryTextDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        // A config added to the class but left out of this list would keep its cached entities
        // across clear() while all the others are emptied.
        profileDaoConfig.clearIdentityScope();
    }

    /**
     * Getters are plain field reads with no lazy creation. Once the constructor has returned, none
     * of them returns null.
     */
    public TimestudyDao getTimestudyDao() {
        return timestudyDao;
    }

    public ProtocolEntryDao getProtocolEntryDao() {
        return protocolEntryDao;
    }

    public TimerDao getTimerDao() {
        return timerDao;
    }

    public StandardTimeCodeDao getStandardTimeCodeDao() {
        return standardTimeCodeDao;
    }

    public WorkCycleElementDao getWorkCycleElementDao() {
        return workCycleElementDao;
    }

    public MeasureDao getMeasureDao() {
        return measureDao;
    }

    public TiTextDao getTiTextDao() {
        return tiTextDao;
    }

    public InfluenceFactorDao getInfluenceFactorDao() {
        return influenceFactorDao;
    }

    public SelectionFeatureDao getSelectionFeatureDao() {
        return selectionFeatureDao;
    }

    public RegressionFeatureDao getRegressionFeatureDao() {
        return regressionFeatureDao;
    }

    public RegressionObjectDao getRegressionObjectDao() {
        return regressionObjectDao;
    }

    public InfluenceQuantityDao getInfluenceQuantityDao() {
        return influenceQuantityDao;
    }

    public MeasuredValueDao getMeasuredValueDao() {
        return measuredValueDao;
    }

    /**
     * The getter name keeps the underscore of its type, giving get_ followed by the class name
     * rather than the usual capitalised form.
     */
    public _MeasuredValueToSelectionFeatureDao get_MeasuredValueToSelectionFeatureDao() {
        return _MeasuredValueToSelectionFeatureDao;
    }

    public _StandardTimeCodeToInfluenceFactorDao get_StandardTimeCodeToInfluenceFactorDao() {
        return _StandardTimeCodeToInfluenceFactorDao;
    }

    public DeviceCodeDao getDeviceCodeDao() {
        return deviceCodeDao;
    }

    /**
     * The DAO returned here is bound to this session's config, so a call to clear() also drops any
     * Updating entities this DAO has cached.
     */
    public UpdatingDao getUpdatingDao() {
        return updatingDao;
    }

    public _UpdatingToTimerDao get_UpdatingToTimerDao() {
        return _UpdatingToTimerDao;
    }

    public _UpdatingToSelectionFeatureDao get_UpdatingToSelectionFeatureDao() {
        return _UpdatingToSelectionFeatureDao;
    }

    public TimeCategoryBlockDao getTimeCategoryBlockDao() {
        return timeCategoryBlockDao;
    }

    public AllowanceValueDao getAllowanceValueDao() {
        return allowanceValueDao;
    }

    public SwitchValueDao getSwitchValueDao() {
        return switchValueDao;
    }

    public TimeCategoryRecordDao getTimeCategoryRecordDao() {
        return timeCategoryRecordDao;
    }

    public MathFunctionDao getMathFunctionDao() {
        return mathFunctionDao;
    }

    public AllowanceDao getAllowanceDao() {
        return allowanceDao;
    }

    public AllowanceDependencyDao getAllowanceDependencyDao() {
        return allowanceDependencyDao;
    }

    /**
     * The returned DAO is the same final instance each time; holding it after clear() is fine,
     * because clear() empties scopes but never replaces DAOs.
     */
    public ZSwitchDao getZSwitchDao() {
        return zSwitchDao;
    }

    public TimeCategoryDao getTimeCategoryDao() {
        return timeCategoryDao;
    }

    public TimeCategoryClassificationDao getTimeCategoryClassificationDao() {
        return timeCategoryClassificationDao;
    }

    public MathExpressionDao getMathExpressionDao() {
        return mathExpressionDao;
    }

    public ParameterDao getParameterDao() {
        return parameterDao;
    }

    public ParameterNameDao getParameterNameDao() {
        return parameterNameDao;
    }

    public TimeCategoryTextDao getTimeCategoryTextDao() {
        return timeCategoryTextDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * There is one getter for each DAO field, 35 in all, matching the 35 registrations in the
     * constructor.
     */
    public ProfileDao getProfileDao() {
        return profileDao;
    }
}

package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class MeasuredValue {

    private Long id;      //primary key id of element saved in the database

    private Integer performanceRate;    //performance rate (Leistungsgrad)

    private Double referenceQuantity;    //reference quantity (Bezugsmenge)

    private Boolean bracket;     //true if the measured value is in a bracket

    private Boolean  interruption;    //true when measured value for interruption

    private Boolean  performanceRateAssigned;    //true when a performance rate is assigned

    private Boolean  interruptionStart;    //true for interruption start

    private Boolean  interruptionEnd;    //true for interruption end

    private Byte interruptionNumber;    //interruption number

    private Long previousMeasureId;     //id of previous measure node

    private Long previousInterruptionMeasuredValueId;    //id of previous interruption measured value

    /**
     * workCycleElementId, measureId and timerId are primitive longs, so they are required.
     * tiTextId and regressionObjectId are Longs and may be null.
     */
    private long workCycleElementId;    //id of work cycle element node (foreign key from this entity to associated cycle element)

    private long measureId;    //id of measure node (foreign key from this entity to associated measure)

    private long timerId;    //id of timer node (foreign key from this entity to associated timer)

    private Long tiTextId;   //id of ti text node (foreign key from this entity to associated ti text)

    private Long regressionObjectId;   //id of regression object node (foreign key from this entity to associated regression object)

    private WorkCycleElement workCycleElement;

    private Measure measure;

    private Timer timer;

    private TiText tiText;

    private RegressionObject regressionObject;

    private List<_MeasuredValueToSelectionFeature> selectionFeatures;

/**
 * Used to resolve relations
 */
private transient DaoSession daoSession;

/**
 * Used for active entity operations.
 */
private transient MeasuredValueDao myDao;

/**
 * Each resolved key holds the id that the cached target was loaded for. Null means nothing has
 * been loaded yet.
 */
private transient Long workCycleElement__resolvedKey;

private transient Long measure__resolvedKey;

private transient Long timer__resolvedKey;

private transient Long tiText__resolvedKey;

private transient Long regressionObject__resolvedKey;

public MeasuredValue(Long id) {
    this.id = id;
}

public MeasuredValue(Long id, Integer performanceRate, Double referenceQuantity,
        Boolean bracket, Boolean interruption, Boolean performanceRateAssigned,
        Boolean interruptionStart, Boolean interruptionEnd, Byte interruptionNumber,
        Long previousMeasureId, Long previousInterruptionMeasuredValueId,
        long workCycleElementId, long measureId, long timerId, Long tiTextId,
        Long regressionObjectId) {
    this.id = id;
    this.performanceRate = performanceRate;
    this.referenceQuantity = referenceQuantity;
    this.bracket = bracket;
    this.interruption = interruption;
    this.performanceRateAssigned = performanceRateAssigned;
    this.interruptionStart = interruptionStart;
    this.interruptionEnd = interruptionEnd;
    this.interruptionNumber = interruptionNumber;
    this.previousMeasureId = previousMeasureId;
    this.previousInterruptionMeasuredValueId = previousInterruptionMeasuredValueId;
    this.workCycleElementId = workCycleElementId;
    this.measureId = measureId;
    this.timerId = timerId;
    this.tiTextId = tiTextId;
    this.regressionObjectId = regressionObjectId;
}

/**
 * With this constructor the three required ids stay 0 until they are set.
 */
public MeasuredValue() {
}

/**
 * called by internal mechanisms, do not call yourself.
 */
public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    // A null session also clears myDao. After that, relation getters and delete, update and
    // refresh throw until the entity is attached again.
    myDao = daoSession != null ? daoSession.getMeasuredValueDao() : null;
}

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPerformanceRate() {
        return this.performanceRate;
    }

    public void setPerformanceRate(Integer performanceRate) {
        this.performanceRate = performanceRate;
    }

    public Double getReferenceQuantity() {
        return this.referenceQuantity;
    }

    public void setReferenceQuantity(Double referenceQuantity) {
        this.referenceQuantity = referenceQuantity;
    }

    public Boolean getBracket() {
        return this.bracket;
    }

    public void setBracket(Boolean bracket) {
        this.bracket = bracket;
    }

    public Boolean getInterruption() {
        return this.interruption;
    }

    public void setInterruption(Boolean interruption) {
        this.interruption = interruption;
    }

    public Boolean getPerformanceRateAssigned() {
        return this.performanceRateAssigned;
    }

    public void setPerformanceRateAssigned(Boolean performanceRateAssigned) {
        this.performanceRateAssigned = performanceRateAssigned;
    }

    public Boolean getInterruptionStart() {
        return this.interruptionStart;
    }

    public void setInterruptionStart(Boolean interruptionStart) {
        this.interruptionStart = interruptionStart;
    }

    public Boolean getInterruptionEnd() {
        return this.interruptionEnd;
    }

    public void setInterruptionEnd(Boolean interruptionEnd) {
        this.interruptionEnd = interruptionEnd;
    }

    public Byte getInterruptionNumber() {
        return this.interruptionNumber;
    }

    public void setInterruptionNumber(Byte interruptionNumber) {
        this.interruptionNumber = interruptionNumber;
    }

    public Long getPreviousMeasureId() {
        return this.previousMeasureId;
    }

    public void setPreviousMeasureId(Long previousMeasureId) {
        this.previousMeasureId = previousMeasureId;
    }

    public Long getPreviousInterruptionMeasuredValueId() {
        return this.previousInterruptionMeasuredValueId;
    }

    public void setPreviousInterruptionMeasuredValueId(Long previousInterruptionMeasuredValueId) {
        this.previousInterruptionMeasuredValueId = previousInterruptionMeasuredValueId;
    }

    public long getWorkCycleElementId() {
        return this.workCycleElementId;
    }

    public void setWorkCycleElementId(long workCycleElementId) {
        this.workCycleElementId = workCycleElementId;
    }

    public long getMeasureId() {
        return this.measureId;
    }

    public void setMeasureId(long measureId) {
        this.measureId = measureId;
    }

    public long getTimerId() {
        return this.timerId;
    }

    public void setTimerId(long timerId) {
        this.timerId = timerId;
    }

    public Long getTiTextId() {
        return this.tiTextId;
    }

    public void setTiTextId(Long tiTextId) {
        this.tiTextId = tiTextId;
    }

    public Long getRegressionObjectId() {
        return this.regressionObjectId;
    }

    public void setRegressionObjectId(Long regressionObjectId) {
        this.regressionObjectId = regressionObjectId;
    }

    /**
 * To-one relationship, resolved on first access.
 */
public WorkCycleElement getWorkCycleElement() {
    long __key = this.workCycleElementId;
    // The cached target is reused only while the resolved key equals the current
    // workCycleElementId, so changing that id through setWorkCycleElementId makes the next call
    // load again.
    if (workCycleElement__resolvedKey == null || !workCycleElement__resolvedKey.equals(__key)) {
        __throwIfDetached();
        WorkCycleElementDao targetDao = daoSession.getWorkCycleElementDao();
        // The load runs outside the lock. Two threads may both load, and the last one to assign
        // wins. If no row has this id, load can return null and that null is cached.
        WorkCycleElement workCycleElementNew = targetDao.load(__key);
        // The target and its resolved key are assigned together under the lock, so other
        // synchronized code never sees one without the other.
        synchronized (this) {
            workCycleElement = workCycleElementNew;
        	workCycleElement__resolvedKey = __key;
        }
    }
    return workCycleElement;
}

/** called by internal mechanisms, do not call yourself. */
public void setWorkCycleElement(WorkCycleElement workCycleElement) {
    // The id field is a primitive long, so there is no null to store; clearing this relation is
    // refused instead.
    if (workCycleElement == null) {
        throw new DaoException(
                "To-one property 'workCycleElementId' has not-null constraint; cannot set to-one to null");
    }
    // The id and the resolved key are set together, so the next getter call returns this object
    // without a database load.
    synchronized (this) {
        this.workCycleElement = workCycleElement;
        workCycleElementId = workCycleElement.getId();
        workCycleElement__resolvedKey = workCycleElementId;
    }
}

/**
 * To-one relationship, resolved on first access.
 */
public Measure getMeasure() {
    long __key = this.measureId;
    if (measure__resolvedKey == null || !measure__resolvedKey.equals(__key)) {
        __throwIfDetached();
        MeasureDao targetDao = daoSession.getMeasureDao();
        Measure measureNew = targetDao.load(__key);
        synchronized (this) {
            measure = measureNew;
        	measure__resolvedKey = __key;
        }
    }
    return measure;
}

/** called by internal mechanisms, do not call yourself. */
public void setMeasure(Measure measure) {
    if (measure == null) {
        throw new DaoException(
                "To-one property 'measureId' has not-null constraint; cannot set to-one to null");
    }
    synchronized (this) {
        this.measure = measure;
        measureId = measure.getId();
        measure__resolvedKey = measureId;
    }
}

/**
 * To-one relationship, resolved on first access.
 */
public Timer getTimer() {
    long __key = this.timerId;
    if (timer__resolvedKey == null || !timer__resolvedKey.equals(__key)) {
        __throwIfDetached();
        TimerDao targetDao = daoSession.getTimerDao();
        Timer timerNew = targetDao.load(__key);
        synchronized (this) {
            timer = timerNew;
        	timer__resolvedKey = __key;
        }
    }
    return timer;
}

/** called by internal mechanisms, do not call yourself. */
public void setTimer(Timer timer) {
    if (timer == null) {
        throw new DaoException(
                "To-one property 'timerId' has not-null constraint; cannot set to-one to null");
    }
    synchronized (this) {
        this.timer = timer;
        timerId = timer.getId();
        timer__resolvedKey = timerId;
    }
}

/**
 * To-one relationship, resolved on first access.
 */
public TiText getTiText() {
    Long __key = this.tiTextId;
    // A null tiTextId leaves the resolved key null after loading, so every call with no ti text
    // repeats the lookup.
    if (tiText__resolvedKey == null
            || !tiText__resolvedKey.equals(__key)) {
        __throwIfDetached();
        TiTextDao targetDao = daoSession.getTiTextDao();
        TiText tiTextNew = targetDao.load(__key);
        synchronized (this) {
            tiText = tiTextNew;
        	tiText__resolvedKey = __key;
        }
    }
    return tiText;
}

/** called by internal mechanisms, do not call yourself. */
public void setTiText(TiText tiText) {
    // Unlike the required relations, null is accepted here and clears tiTextId, because the id is
    // a nullable Long.
    synchronized (this) {
        this.tiText = tiText;
        tiTextId = tiText == null ? null : tiText.getId();
        tiText__resolvedKey = tiTextId;
    }
}

/**
 * To-one relationship, resolved on first access.
 */
public RegressionObject getRegressionObject() {
    Long __key = this.regressionObjectId;
    if (regressionObject__resolvedKey == null
            || !regressionObject__resolvedKey.equals(__key)) {
        __throwIfDetached();
        RegressionObjectDao targetDao = daoSession.getRegressionObjectDao();
        RegressionObject regressionObjectNew = targetDao.load(__key);
        synchronized (this) {
            regressionObject = regressionObjectNew;
        	regressionObject__resolvedKey = __key;
        }
    }
    return regressionObject;
}

/** called by internal mechanisms, do not call yourself. */
public void setRegressionObject(RegressionObject regressionObject) {
    synchronized (this) {
        this.regressionObject = regressionObject;
        // Passing null clears regressionObjectId. That id is optional, like tiTextId.
        regressionObjectId = regressionObject == null ? null
                : regressionObject.getId();
        regressionObject__resolvedKey = regressionObjectId;
    }
}

/**
 * To-many relationship, resolved on first access (and after reset).
 */
public List<_MeasuredValueToSelectionFeature> getSelectionFeatures() {
    // The list is cached until resetSelectionFeatures clears it. Changes made in the database
    // after the first call are not seen before a reset.
    if (selectionFeatures == null) {
        __throwIfDetached();
        _MeasuredValueToSelectionFeatureDao targetDao = daoSession.get_MeasuredValueToSelectionFeatureDao();
        List<_MeasuredValueToSelectionFeature> selectionFeaturesNew = targetDao
                ._queryMeasuredValue_SelectionFeatures(id);
        synchronized (this) {
            // Checked again under the lock, so when two threads query at the same time, both get
            // the first list stored.
            if (selectionFeatures == null) {
                selectionFeatures = selectionFeaturesNew;
            }
        }
    }
    return selectionFeatures;
}

/** Resets a to-many relationship, making the next get call to query for a fresh result. */
public synchronized void resetSelectionFeatures() {
    // Only the cached list is dropped. Nothing is deleted from the database.
    selectionFeatures = null;
}

/**
 * Convenient call for {@link AbstractDao#delete(Object)}.
 * Entity must attached to an entity context.
 */
public void delete() {
    // Throws a DaoException when detached, before myDao is used.
    __throwIfDetached();
    myDao.delete(this);
}

/**
 * Convenient call for {@link AbstractDao#update(Object)}.
 * Entity must attached to an entity context.
 */
public void update() {
    __throwIfDetached();
    myDao.update(this);
}

/**
 * Convenient call for {@link AbstractDao#refresh(Object)}.
 * Entity must attached to an entity context.
 */
public void refresh() {
    __throwIfDetached();
    myDao.refresh(this);
}

/** Throws if this entity is not attached to a DAO. */
private void __throwIfDetached() {
    // Only myDao is checked. Relation getters use daoSession, and __setDaoSession always sets both
    // fields together.
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
}

@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id counts. For id 5 the hash is 31 * 1 + 5 = 36, and a null id gives 31. Calling
        // setId changes the hash, which matters while the entity is held in a hash-based
        // collection.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // MeasuredValue.
        if (getClass() != obj.getClass())
            return false;
        MeasuredValue other = (MeasuredValue) obj;
        // Two entities that both have a null id, such as unsaved ones, compare equal.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}

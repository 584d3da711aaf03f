/*
 * Updating is a stored row with a type, a preselection and three foreign keys, tied to a session
 * through __setDaoSession. The to-one getters load each related entity lazily and cache it against
 * the key it was loaded for. The to-many getters load join-row lists once, until they are reset.
 * Relation getters and delete, update and refresh need an attached session and throw DaoException
 * before it is set. compareTo orders instances by descending preselection.
 */
package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Updating implements Comparable<Updating> {

    private Long id;
    private int type;
    private int preselection;
    /**
     * The three foreign keys are primitive longs, so they can never hold null; this is why the
     * to-one setters reject a null entity.
     */
    private long timestudyId;
    private long workCycleElementId;
    private long regressionObjectId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UpdatingDao myDao;

    private Timestudy timestudy;
    /**
     * Holds the timestudyId value that the cached timestudy was loaded for. getTimestudy compares
     * it with the current key to decide whether the cache is stale.
     */
    private transient Long timestudy__resolvedKey;

    private WorkCycleElement workCycleElement;
    private transient Long workCycleElement__resolvedKey;

    private RegressionObject regressionObject;
    private transient Long regressionObject__resolvedKey;

    /**
     * A null list means not loaded yet; the getters fill it on first access and the reset methods
     * null it again.
     */
    private List<_UpdatingToTimer> timerIds;
    private List<_UpdatingToSelectionFeature> selectionFeatureIds;

    public Updating() {
    }

    public Updating(Long id) {
        this.id = id;
    }

    public Updating(Long id, int type, int preselection, long timestudyId, long workCycleElementId, long regressionObjectId) {
        this.id = id;
        this.type = type;
        this.preselection = preselection;
        this.timestudyId = timestudyId;
        this.workCycleElementId = workCycleElementId;
        this.regressionObjectId = regressionObjectId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Both fields are set together here, so a non-null myDao means daoSession is also set. A
        // null session detaches the entity, and later relation or persistence calls then throw.
        myDao = daoSession != null ? daoSession.getUpdatingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPreselection() {
        return preselection;
    }

    public void setPreselection(int preselection) {
        this.preselection = preselection;
    }

    public long getTimestudyId() {
        return timestudyId;
    }

    public void setTimestudyId(long timestudyId) {
        this.timestudyId = timestudyId;
    }

    public long getWorkCycleElementId() {
        return workCycleElementId;
    }

    public void setWorkCycleElementId(long workCycleElementId) {
        this.workCycleElementId = workCycleElementId;
    }

    public long getRegressionObjectId() {
        return regressionObjectId;
    }

    public void setRegressionObjectId(long regressionObjectId) {
        this.regressionObjectId = regressionObjectId;
    }

    /** To-one relationship, resolved on first access. */
    public Timestudy getTimestudy() {
        // The key is read once, so the staleness check, the load and the cached key all use the
        // same value even if setTimestudyId runs meanwhile. For example, with resolvedKey 5 and
        // setTimestudyId(7), 7 differs from 5 and load(7) runs on the next call.
        long __key = this.timestudyId;
        if (timestudy__resolvedKey == null || !timestudy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimestudyDao targetDao = daoSession.getTimestudyDao();
            // The load runs outside the lock. If no row exists, a null is cached with the key
            // marked resolved, so later calls return null without querying again until the key
            // changes.
            Timestudy timestudyNew = targetDao.load(__key);
            // The entity and its resolved key are written under one lock so other synchronized
            // sections never see one without the other.
            synchronized (this) {
                timestudy = timestudyNew;
            	timestudy__resolvedKey = __key;
            }
        }
        return timestudy;
    }

    public void setTimestudy(Timestudy timestudy) {
        if (timestudy == null) {
            throw new DaoException("To-one property 'timestudyId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.timestudy = timestudy;
            // getId() returns a Long that is unboxed into the primitive key, so passing an entity
            // whose id is null throws NullPointerException. In that case this.timestudy has
            // already been replaced.
            timestudyId = timestudy.getId();
            timestudy__resolvedKey = timestudyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WorkCycleElement getWorkCycleElement() {
        long __key = this.workCycleElementId;
        if (workCycleElement__resolvedKey == null || !workCycleElement__resolvedKey.equals(__key)) {
            __throwIfDetached();
            WorkCycleElementDao targetDao = daoSession.getWorkCycleElementDao();
            WorkCycleElement workCycleElementNew = targetDao.load(__key);
            synchronized (this) {
                workCycleElement = workCycleElementNew;
            	workCycleElement__resolvedKey = __key;
            }
        }
        return workCycleElement;
    }

    public void setWorkCycleElement(WorkCycleElement workCycleElement) {
        if (workCycleElement == null) {
            throw new DaoException("To-one property 'workCycleElementId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.workCycleElement = workCycleElement;
            workCycleElementId = workCycleElement.getId();
            workCycleElement__resolvedKey = workCycleElementId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public RegressionObject getRegressionObject() {
        long __key = this.regressionObjectId;
        if (regressionObject__resolvedKey == null || !regressionObject__resolvedKey.equals(__key)) {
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

    public void setRegressionObject(RegressionObject regressionObject) {
        if (regressionObject == null) {
            throw new DaoException("To-one property 'regressionObjectId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.regressionObject = regressionObject;
            regressionObjectId = regressionObject.getId();
            regressionObject__resolvedKey = regressionObjectId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<_UpdatingToTimer> getTimerIds() {
        if (timerIds == null) {
            __throwIfDetached();
            // The join rows are queried by this entity's own id, not by any of the foreign keys.
            List<_UpdatingToTimer> timerIdsNew = daoSession.get_UpdatingToTimerDao()._queryUpdating_TimerIds(id);
            synchronized (this) {
                // The second check under the lock keeps whichever list was stored first; a list
                // fetched concurrently by another thread is discarded, so callers share one
                // instance.
                if(timerIds == null) {
                    timerIds = timerIdsNew;
                }
            }
        }
        return timerIds;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTimerIds() {
        // Synchronized on the same monitor as the guarded assignment in getTimerIds, so a reset
        // cannot interleave with a store in progress.
        timerIds = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<_UpdatingToSelectionFeature> getSelectionFeatureIds() {
        if (selectionFeatureIds == null) {
            __throwIfDetached();
            List<_UpdatingToSelectionFeature> selectionFeatureIdsNew = daoSession.get_UpdatingToSelectionFeatureDao()._queryUpdating_SelectionFeatureIds(id);
            synchronized (this) {
                if(selectionFeatureIds == null) {
                    selectionFeatureIds = selectionFeatureIdsNew;
                }
            }
        }
        return selectionFeatureIds;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSelectionFeatureIds() {
        selectionFeatureIds = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
        // The active operations run through myDao, which comes from the session; the detach check
        // turns a missing session into a DaoException rather than a NullPointerException.
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Only myDao is tested. That covers the relation getters too, because __setDaoSession sets
        // daoSession and myDao together.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int compareTo(Updating updating) {
        // The argument's preselection is compared with this one's, reversing natural order so
        // higher preselection sorts first. For example, with this at 2 and the other at 5, Integer
        // 5 compared with 2 is positive, so this sorts after the other and a sorted list reads 5,
        // 2. Equal preselections compare as 0.
        return ((Integer)updating.getPreselection()).compareTo(this.getPreselection());
    }
}

/*
 * Holds one link row pairing an updating id with a timer id, and caches the Updating and Timer it
 * points to, loading them on demand through an attached DaoSession. Each getter compares the
 * current foreign key with the key it last resolved and reloads only when they differ, so changing
 * an id field makes the next get fetch afresh. delete, update and refresh hand the entity to its
 * DAO, so __setDaoSession with a non-null session must have run first.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "__UPDATING_TO_TIMER".
 */
public class _UpdatingToTimer {

    /**
     * Null until the entity is inserted, when the DAO writes the generated key back.
     */
    private Long id;
    private long updatingId;
    private long timerId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient _UpdatingToTimerDao myDao;

    private Updating updating;
    /**
     * The key the cached updating was loaded for; null means it has not been resolved yet.
     */
    private transient Long updating__resolvedKey;

    private Timer timer;
    private transient Long timer__resolvedKey;

    public _UpdatingToTimer() {
    }

    public _UpdatingToTimer(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the column order that the DAO's readEntity reads.
     */
    public _UpdatingToTimer(Long id, long updatingId, long timerId) {
        this.id = id;
        this.updatingId = updatingId;
        this.timerId = timerId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.get_UpdatingToTimerDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUpdatingId() {
        return updatingId;
    }

    public void setUpdatingId(long updatingId) {
        // The cached updating is not cleared here; getUpdating detects the changed key and
        // reloads.
        this.updatingId = updatingId;
    }

    public long getTimerId() {
        return timerId;
    }

    public void setTimerId(long timerId) {
        this.timerId = timerId;
    }

    /** To-one relationship, resolved on first access. */
    public Updating getUpdating() {
        long __key = this.updatingId;
        // If the resolved key is 5 and updatingId is now 7, this reloads with 7; a load that finds
        // nothing caches null under 7, so repeated calls skip the query until the id changes.
        if (updating__resolvedKey == null || !updating__resolvedKey.equals(__key)) {
            // A detached entity may still return an already cached value, but cannot load a new
            // one.
            __throwIfDetached();
            UpdatingDao targetDao = daoSession.getUpdatingDao();
            Updating updatingNew = targetDao.load(__key);
            // The load runs outside the lock; only the value and its key are published together,
            // so readers never see one without the other.
            synchronized (this) {
                updating = updatingNew;
            	updating__resolvedKey = __key;
            }
        }
        return updating;
    }

    public void setUpdating(Updating updating) {
        if (updating == null) {
            // The foreign key column is NOT NULL, so the relation cannot be cleared.
            throw new DaoException("To-one property 'updatingId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.updating = updating;
            // Copies the target's id and marks it resolved, so the next getUpdating returns this
            // object without a load.
            updatingId = updating.getId();
            updating__resolvedKey = updatingId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Timer getTimer() {
        long __key = this.timerId;
        // Same key comparison as getUpdating, applied to timerId.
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

    public void setTimer(Timer timer) {
        if (timer == null) {
            throw new DaoException("To-one property 'timerId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timer = timer;
            // Keeps timerId and the cached timer consistent under the lock.
            timerId = timer.getId();
            timer__resolvedKey = timerId;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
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
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

/*
 * Holds one MEASURE row: a nullable number, a long fZeit, three flags and the owning timestudy id.
 * Once the DAO's attachEntity calls __setDaoSession, the entity can work on the database itself.
 * That session is what getTimestudy and getMeasuredValues use to load related rows lazily, and
 * what delete, update and refresh use through myDao. All of these throw DaoException while the
 * entity is detached. Equality and hash codes depend only on id.
 */
package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "MEASURE".
 */
public class Measure {

    private Long id;
    private Integer number;
    private long fZeit;
    private boolean wildcard;
    private boolean manual;
    private boolean video;
    private long timestudyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MeasureDao myDao;

    private Timestudy timestudy;
    /**
     * The id for which timestudy was last resolved; it is compared with timestudyId so the cached
     * object is reloaded after the id changes.
     */
    private transient Long timestudy__resolvedKey;

    /**
     * Null means not loaded yet; filled on the first getMeasuredValues call and cleared by
     * resetMeasuredValues.
     */
    private List<MeasuredValue> measuredValues;

    public Measure() {
    }

    public Measure(Long id) {
        this.id = id;
    }

    public Measure(Long id, Integer number, long fZeit, boolean wildcard, boolean manual, boolean video, long timestudyId) {
        this.id = id;
        this.number = number;
        this.fZeit = fZeit;
        this.wildcard = wildcard;
        this.manual = manual;
        this.video = video;
        this.timestudyId = timestudyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by also clearing myDao.
        myDao = daoSession != null ? daoSession.getMeasureDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public long getFZeit() {
        return fZeit;
    }

    public void setFZeit(long fZeit) {
        this.fZeit = fZeit;
    }

    public boolean getWildcard() {
        return wildcard;
    }

    public void setWildcard(boolean wildcard) {
        this.wildcard = wildcard;
    }

    public boolean getManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public boolean getVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public long getTimestudyId() {
        return timestudyId;
    }

    public void setTimestudyId(long timestudyId) {
        this.timestudyId = timestudyId;
    }

    /** To-one relationship, resolved on first access. */
    public Timestudy getTimestudy() {
        long __key = this.timestudyId;
        // Example: resolved for id 5, then setTimestudyId(6) makes the keys differ, so the next
        // call loads timestudy 6. The load runs outside the lock and only the two assignments are
        // synchronized; a load that finds no row caches null.
        if (timestudy__resolvedKey == null || !timestudy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimestudyDao targetDao = daoSession.getTimestudyDao();
            Timestudy timestudyNew = targetDao.load(__key);
            synchronized (this) {
                timestudy = timestudyNew;
            	timestudy__resolvedKey = __key;
            }
        }
        return timestudy;
    }

    public void setTimestudy(Timestudy timestudy) {
        // TIMESTUDY_ID is NOT NULL, so a null target is rejected; setting an object also copies
        // its id and marks it resolved, so getTimestudy returns it without a query.
        if (timestudy == null) {
            throw new DaoException("To-one property 'timestudyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timestudy = timestudy;
            timestudyId = timestudy.getId();
            timestudy__resolvedKey = timestudyId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MeasuredValue> getMeasuredValues() {
        // Queries the MeasuredValue rows for this measure's id on first access. The second null
        // check under the lock keeps the first stored list if two threads race. Later database
        // changes are not seen until resetMeasuredValues.
        if (measuredValues == null) {
            __throwIfDetached();
            MeasuredValueDao targetDao = daoSession.getMeasuredValueDao();
            List<MeasuredValue> measuredValuesNew = targetDao._queryMeasure_MeasuredValues(id);
            synchronized (this) {
                if(measuredValues == null) {
                    measuredValues = measuredValuesNew;
                }
            }
        }
        return measuredValues;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMeasuredValues() {
        measuredValues = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null until a session is attached, or again after __setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id counts: with a null id the result is 31, so all unsaved measures share one hash
        // code and, by equals below, equal one another.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact class, so a subclass instance never equals a Measure.
        if (getClass() != obj.getClass())
            return false;
        Measure other = (Measure) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

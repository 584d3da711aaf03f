/*
 * Holds one SELECTION_FEATURE row and, once a DaoSession is attached through __setDaoSession,
 * resolves its Timestudy and its _MeasuredValueToSelectionFeature links lazily through the
 * session's DAOs. The to-one is cached together with the key it was loaded for and is reloaded
 * when timestudyId changes. The to-many list is loaded once and kept until resetMeasuredValues.
 * delete, update and refresh forward to the entity's own DAO and throw DaoException while it is
 * detached, and equality and hash code depend only on id.
 */
package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SELECTION_FEATURE".
 */
public class SelectionFeature {

    private Long id;
    private String name;
    private String text;
    private String alphaCode;
    private byte[] environment;
    /**
     * Foreign key to Timestudy; setTimestudy keeps it in step with the timestudy field.
     */
    private long timestudyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SelectionFeatureDao myDao;

    private Timestudy timestudy;
    /**
     * Key of the cached timestudy; null means nothing has been loaded yet.
     */
    private transient Long timestudy__resolvedKey;

    /**
     * Null until first read, and again after resetMeasuredValues.
     */
    private List<_MeasuredValueToSelectionFeature> measuredValues;

    public SelectionFeature() {
    }

    public SelectionFeature(Long id) {
        this.id = id;
    }

    public SelectionFeature(Long id, String name, String text, String alphaCode, byte[] environment, long timestudyId) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.alphaCode = alphaCode;
        this.environment = environment;
        this.timestudyId = timestudyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getSelectionFeatureDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAlphaCode() {
        return alphaCode;
    }

    public void setAlphaCode(String alphaCode) {
        this.alphaCode = alphaCode;
    }

    public byte[] getEnvironment() {
        return environment;
    }

    public void setEnvironment(byte[] environment) {
        this.environment = environment;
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
        // Reloads when nothing is cached or timestudyId has changed: after loading for 5 and
        // calling setTimestudyId(7), the next call loads 7. A load that finds no row caches null
        // for that key and is not retried.
        if (timestudy__resolvedKey == null || !timestudy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimestudyDao targetDao = daoSession.getTimestudyDao();
            Timestudy timestudyNew = targetDao.load(__key);
            // Value and key are set together under the lock, so another thread never sees one
            // without the other.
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
            // Unboxes the target's id, so the target must already have an id; timestudyId then
            // follows it.
            timestudyId = timestudy.getId();
            // Marking this key as resolved stops the next getTimestudy from replacing the instance
            // just set.
            timestudy__resolvedKey = timestudyId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<_MeasuredValueToSelectionFeature> getMeasuredValues() {
        if (measuredValues == null) {
            __throwIfDetached();
            _MeasuredValueToSelectionFeatureDao targetDao = daoSession.get_MeasuredValueToSelectionFeatureDao();
            // Queried outside the lock; if two threads race, the re-check below keeps the first
            // list and drops the other.
            List<_MeasuredValueToSelectionFeature> measuredValuesNew = targetDao._querySelectionFeature_MeasuredValues(id);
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
        // Changes to the link rows are not seen until this is called.
        measuredValues = null;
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
        // myDao is null until a session is attached, and again after a null session is set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id counts, matching equals; every entity with a null id hashes to 31.
        result = prime * result
                + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SelectionFeature other = (SelectionFeature) obj;
        // Two entities whose ids are both null compare equal.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }
}

/*
 * Holds one DEVICE_CODE row: a nullable key, a text code and a required timestudy key. It caches
 * the related Timestudy together with the key it was loaded for, so getTimestudy reloads only
 * after timestudyId changes. delete, update and refresh forward to the DAO that __setDaoSession
 * installs when the DAO attaches the entity, and throw before that. Equality and hashing look at
 * id alone.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DEVICE_CODE".
 */
public class DeviceCode {

    /**
     * Stays null for a new object until an insert, when DeviceCodeDao.updateKeyAfterInsert writes
     * the generated row id back.
     */
    private Long id;
    private String deviceCode;
    /**
     * Primitive, so it is never null and defaults to 0; the column is NOT NULL.
     */
    private long timestudyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DeviceCodeDao myDao;

    private Timestudy timestudy;
    /**
     * Records which timestudyId the cached timestudy belongs to; null means nothing has been
     * loaded yet.
     */
    private transient Long timestudy__resolvedKey;

    public DeviceCode() {
    }

    public DeviceCode(Long id) {
        this.id = id;
    }

    public DeviceCode(Long id, String deviceCode, long timestudyId) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.timestudyId = timestudyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getDeviceCodeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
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
        // Example: loaded for key 5, then setTimestudyId(7) makes 5 differ from 7, so the
        // Timestudy with key 7 is loaded. A missing row caches null under that key, and no new
        // query runs until the key changes.
        if (timestudy__resolvedKey == null || !timestudy__resolvedKey.equals(__key)) {
            // The lookup needs daoSession, so a detached entity fails here rather than with a null
            // dereference.
            __throwIfDetached();
            TimestudyDao targetDao = daoSession.getTimestudyDao();
            Timestudy timestudyNew = targetDao.load(__key);
            // The object and its key are written together under the entity's monitor, the same
            // lock setTimestudy takes.
            synchronized (this) {
                timestudy = timestudyNew;
            	timestudy__resolvedKey = __key;
            }
        }
        return timestudy;
    }

    public void setTimestudy(Timestudy timestudy) {
        if (timestudy == null) {
            // Null is refused because timestudyId is primitive and its column is NOT NULL.
            throw new DaoException("To-one property 'timestudyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timestudy = timestudy;
            // Copies the target's key into the foreign key and marks the cache resolved for it, so
            // the next getTimestudy runs no query.
            timestudyId = timestudy.getId();
            timestudy__resolvedKey = timestudyId;
        }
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For a null id this gives 31 * 1 + 0 = 31; the hash changes once an insert assigns the
        // id.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeviceCode other = (DeviceCode) obj;
        // Two entities that both have a null id compare equal; no field besides id is compared.
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

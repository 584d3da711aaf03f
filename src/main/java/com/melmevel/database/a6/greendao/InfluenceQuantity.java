/*
 * Holds one INFLUENCE_QUANTITY row: a key, an optional flag and number, and three foreign-key ids
 * pointing at a StandardTimeCode, a RegressionObject and an InfluenceFactor. The matching DAO
 * fills the fields from a cursor and calls __setDaoSession when it attaches the entity. Until
 * then, the relation getters and delete, update and refresh throw DaoException. Each relation
 * getter loads its target lazily through the session and caches it together with the key it was
 * loaded for, while each relation setter writes object, id and cached key together. Equality and
 * hashing use only the id.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

@SuppressWarnings("unused")
public class InfluenceQuantity {

    /**
     * Row key; stays null until the DAO copies the SQLite row id back after insert.
     */
    private Long id;
    private Boolean hasValue;
    private Double value;
    /**
     * Foreign-key id; getStandardTimeCode compares it with standardTimeCode__resolvedKey to decide
     * whether the cached object is stale.
     */
    private Long standardTimeCodeId;
    private Long regressionObjectId;
    private Long influenceFactorId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient InfluenceQuantityDao myDao;

    private StandardTimeCode standardTimeCode;
    /**
     * Id that the cached standardTimeCode was loaded or set for; null means nothing is cached yet.
     */
    private transient Long standardTimeCode__resolvedKey;

    private RegressionObject regressionObject;
    private transient Long regressionObject__resolvedKey;

    private InfluenceFactor influenceFactor;
    private transient Long influenceFactor__resolvedKey;


    public InfluenceQuantity() {
    }

    public InfluenceQuantity(Long id) {
        this.id = id;
    }

    public InfluenceQuantity(Long id, Boolean hasValue, Double value, Long standardTimeCodeId, Long regressionObjectId, Long influenceFactorId) {
        this.id = id;
        this.hasValue = hasValue;
        this.value = value;
        this.standardTimeCodeId = standardTimeCodeId;
        this.regressionObjectId = regressionObjectId;
        this.influenceFactorId = influenceFactorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached so __throwIfDetached
        // fails.
        myDao = daoSession != null ? daoSession.getInfluenceQuantityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getHasValue() {
        return hasValue;
    }

    public void setHasValue(Boolean hasValue) {
        this.hasValue = hasValue;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Long getStandardTimeCodeId() {
        return standardTimeCodeId;
    }

    /**
     * Changing only the id leaves the cached object in place; getStandardTimeCode sees the
     * mismatch with the resolved key and reloads.
     */
    public void setStandardTimeCodeId(Long standardTimeCodeId) {
        this.standardTimeCodeId = standardTimeCodeId;
    }

    public Long getRegressionObjectId() {
        return regressionObjectId;
    }

    public void setRegressionObjectId(Long regressionObjectId) {
        this.regressionObjectId = regressionObjectId;
    }

    public Long getInfluenceFactorId() {
        return influenceFactorId;
    }

    public void setInfluenceFactorId(Long influenceFactorId) {
        this.influenceFactorId = influenceFactorId;
    }

    /** To-one relationship, resolved on first access. */
    public StandardTimeCode getStandardTimeCode() {
        Long __key = this.standardTimeCodeId;
        // Reloads when nothing is cached or when the id changed since the last load. When
        // standardTimeCodeId is null, the resolved key stays null too, so every call goes back to
        // the DAO.
        if (standardTimeCode__resolvedKey == null || !standardTimeCode__resolvedKey.equals(__key)) {
            __throwIfDetached();
            StandardTimeCodeDao targetDao = daoSession.getStandardTimeCodeDao();
            // The load runs outside the lock; only the two cache fields are written under it, so
            // they always change as a pair.
            StandardTimeCode standardTimeCodeNew = targetDao.load(__key);
            synchronized (this) {
                standardTimeCode = standardTimeCodeNew;
            	standardTimeCode__resolvedKey = __key;
            }
        }
        return standardTimeCode;
    }

    public void setStandardTimeCode(StandardTimeCode standardTimeCode) {
        synchronized (this) {
            this.standardTimeCode = standardTimeCode;
            // Keeps the foreign key in step with the object; passing null clears both.
            standardTimeCodeId = standardTimeCode == null ? null : standardTimeCode.getId();
            // Marks the object as resolved for its id so the next get does not reload; an object
            // whose id is null still leaves the key null.
            standardTimeCode__resolvedKey = standardTimeCodeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public RegressionObject getRegressionObject() {
        Long __key = this.regressionObjectId;
        // Same staleness check as getStandardTimeCode, against regressionObjectId.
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
        synchronized (this) {
            this.regressionObject = regressionObject;
            regressionObjectId = regressionObject == null ? null : regressionObject.getId();
            regressionObject__resolvedKey = regressionObjectId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public InfluenceFactor getInfluenceFactor() {
        Long __key = this.influenceFactorId;
        // Same staleness check as getStandardTimeCode, against influenceFactorId.
        if (influenceFactor__resolvedKey == null || !influenceFactor__resolvedKey.equals(__key)) {
            __throwIfDetached();
            InfluenceFactorDao targetDao = daoSession.getInfluenceFactorDao();
            InfluenceFactor influenceFactorNew = targetDao.load(__key);
            synchronized (this) {
                influenceFactor = influenceFactorNew;
            	influenceFactor__resolvedKey = __key;
            }
        }
        return influenceFactor;
    }

    public void setInfluenceFactor(InfluenceFactor influenceFactor) {
        synchronized (this) {
            this.influenceFactor = influenceFactor;
            influenceFactorId = influenceFactor == null ? null : influenceFactor.getId();
            influenceFactor__resolvedKey = influenceFactorId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // myDao comes from __setDaoSession, so this works only after the DAO has attached the
        // entity.
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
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
        // Only the id counts: id 7 gives 31 * 1 + 7 = 38, and a null id gives 31, matching equals
        // where two entities with null ids compare equal.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so an instance of a subclass never equals an instance of
        // this class.
        if (getClass() != obj.getClass())
            return false;
        InfluenceQuantity other = (InfluenceQuantity) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

/*
 * Holds one link row pairing a StandardTimeCode id with an InfluenceFactor id, and turns each id
 * into its target object on demand through the DaoSession it is attached to. The owning DAO's
 * attachEntity calls __setDaoSession; until then the relation getters and delete, update and
 * refresh throw DaoException. Each getter caches the loaded target together with the key it was
 * loaded for, and each setter updates the id field, the cached object and that key together.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "__STANDARD_TIME_CODE_TO_INFLUENCE_FACTOR".
 */
public class _StandardTimeCodeToInfluenceFactor {

    /**
     * Null for an entity not yet stored; on insert the DAO writes the generated row id back here.
     */
    private Long id;
    private long standardTimeCodeId;
    private long influenceFactorId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient _StandardTimeCodeToInfluenceFactorDao myDao;

    private StandardTimeCode standardTimeCode;
    /**
     * Key that standardTimeCode was loaded for; null means not resolved yet. It is compared with
     * standardTimeCodeId on every get, so changing the id forces a reload.
     */
    private transient Long standardTimeCode__resolvedKey;

    private InfluenceFactor influenceFactor;
    private transient Long influenceFactor__resolvedKey;


    public _StandardTimeCodeToInfluenceFactor() {
    }

    public _StandardTimeCodeToInfluenceFactor(Long id) {
        this.id = id;
    }

    public _StandardTimeCodeToInfluenceFactor(Long id, long standardTimeCodeId, long influenceFactorId) {
        this.id = id;
        this.standardTimeCodeId = standardTimeCodeId;
        this.influenceFactorId = influenceFactorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which is the only thing __throwIfDetached tests, so
        // passing null detaches the entity.
        myDao = daoSession != null ? daoSession.get_StandardTimeCodeToInfluenceFactorDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStandardTimeCodeId() {
        return standardTimeCodeId;
    }

    public void setStandardTimeCodeId(long standardTimeCodeId) {
        this.standardTimeCodeId = standardTimeCodeId;
    }

    public long getInfluenceFactorId() {
        return influenceFactorId;
    }

    public void setInfluenceFactorId(long influenceFactorId) {
        this.influenceFactorId = influenceFactorId;
    }

    /** To-one relationship, resolved on first access. */
    public StandardTimeCode getStandardTimeCode() {
        long __key = this.standardTimeCodeId;
        // Reloads when never resolved or when the id has changed since. For example, after
        // resolving for 5, setStandardTimeCodeId(9) makes the next call load row 9. If no row has
        // that id the result is null, and that null is cached for the key.
        if (standardTimeCode__resolvedKey == null || !standardTimeCode__resolvedKey.equals(__key)) {
            __throwIfDetached();
            StandardTimeCodeDao targetDao = daoSession.getStandardTimeCodeDao();
            StandardTimeCode standardTimeCodeNew = targetDao.load(__key);
            synchronized (this) {
                standardTimeCode = standardTimeCodeNew;
            	standardTimeCode__resolvedKey = __key;
            }
        }
        return standardTimeCode;
    }

    public void setStandardTimeCode(StandardTimeCode standardTimeCode) {
        // Null is refused because standardTimeCodeId is a primitive long backed by a NOT NULL
        // column, so there is no way to store an absent link.
        if (standardTimeCode == null) {
            throw new DaoException("To-one property 'standardTimeCodeId' has not-null constraint; cannot set to-one to null");
        }
        // All three fields are set under the same lock, so a later getStandardTimeCode finds a
        // matching resolved key and returns this object without loading.
        synchronized (this) {
            this.standardTimeCode = standardTimeCode;
            standardTimeCodeId = standardTimeCode.getId();
            standardTimeCode__resolvedKey = standardTimeCodeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public InfluenceFactor getInfluenceFactor() {
        // Same lazy scheme as getStandardTimeCode, keyed on influenceFactorId and loaded through
        // the InfluenceFactor DAO.
        long __key = this.influenceFactorId;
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
        if (influenceFactor == null) {
            throw new DaoException("To-one property 'influenceFactorId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.influenceFactor = influenceFactor;
            influenceFactorId = influenceFactor.getId();
            influenceFactor__resolvedKey = influenceFactorId;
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

    /**
     * Throws unless __setDaoSession was called with a non-null session, for example on an instance
     * created with new and never loaded or inserted.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

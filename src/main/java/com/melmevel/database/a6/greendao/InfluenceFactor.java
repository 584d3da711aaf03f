package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "INFLUENCE_FACTOR".
 */
public class InfluenceFactor {

    private Long id;
    private String name;
    private String text;
    private String measureUnit;
    private byte[] environment;
    private long timestudyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient InfluenceFactorDao myDao;

    private Timestudy timestudy;
    private transient Long timestudy__resolvedKey;

    private List<InfluenceQuantity> influenceQuantities;
    private List<_StandardTimeCodeToInfluenceFactor> standardTimeCodes;

    public InfluenceFactor() {
    }

    public InfluenceFactor(Long id) {
        this.id = id;
    }

    public InfluenceFactor(Long id, String name, String text, String measureUnit, byte[] environment, long timestudyId) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.measureUnit = measureUnit;
        this.environment = environment;
        this.timestudyId = timestudyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getInfluenceFactorDao() : null;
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

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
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
    public List<InfluenceQuantity> getInfluenceQuantities() {
        if (influenceQuantities == null) {
            __throwIfDetached();
            InfluenceQuantityDao targetDao = daoSession.getInfluenceQuantityDao();
            List<InfluenceQuantity> influenceQuantitiesNew = targetDao._queryInfluenceFactor_InfluenceQuantities(id);
            synchronized (this) {
                if(influenceQuantities == null) {
                    influenceQuantities = influenceQuantitiesNew;
                }
            }
        }
        return influenceQuantities;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetInfluenceQuantities() {
        influenceQuantities = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<_StandardTimeCodeToInfluenceFactor> getStandardTimeCodes() {
        if (standardTimeCodes == null) {
            __throwIfDetached();
            _StandardTimeCodeToInfluenceFactorDao targetDao = daoSession.get_StandardTimeCodeToInfluenceFactorDao();
            List<_StandardTimeCodeToInfluenceFactor> standardTimeCodesNew = targetDao._queryInfluenceFactor_StandardTimeCodes(id);
            synchronized (this) {
                if(standardTimeCodes == null) {
                    standardTimeCodes = standardTimeCodesNew;
                }
            }
        }
        return standardTimeCodes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStandardTimeCodes() {
        standardTimeCodes = null;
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
        InfluenceFactor other = (InfluenceFactor) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

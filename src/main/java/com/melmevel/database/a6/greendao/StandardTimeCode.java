package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "STANDARD_TIME_CODE".
 */
public class StandardTimeCode {

    private Long id;
    private String name;
    private String text;
    private String alphaCode;
    private String melmevelIdentifier;
    private byte[] environment;
    private long timestudyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StandardTimeCodeDao myDao;

    private Timestudy timestudy;
    private transient Long timestudy__resolvedKey;

    private List<InfluenceQuantity> influenceQuantities;

    private List<_StandardTimeCodeToInfluenceFactor> influenceFactors;

    private List<WorkCycleElement> workCycleElements;

    public StandardTimeCode() {
    }

    public StandardTimeCode(Long id) {
        this.id = id;
    }

    public StandardTimeCode(Long id, String name, String text, String alphaCode, String melmevelIdentifier, byte[] environment, long timestudyId) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.alphaCode = alphaCode;
        this.melmevelIdentifier = melmevelIdentifier;
        this.environment = environment;
        this.timestudyId = timestudyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStandardTimeCodeDao() : null;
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

    public String getMelmevelIdentifier() {
        return melmevelIdentifier;
    }

    public void setMelmevelIdentifier(String melmevelIdentifier) {
        this.melmevelIdentifier = melmevelIdentifier;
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
            List<InfluenceQuantity> influenceQuantitiesNew = targetDao._queryStandardTimeCode_InfluenceQuantities(id);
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
    public List<_StandardTimeCodeToInfluenceFactor> getInfluenceFactors() {
        if (influenceFactors == null) {
            __throwIfDetached();
            _StandardTimeCodeToInfluenceFactorDao targetDao = daoSession.get_StandardTimeCodeToInfluenceFactorDao();
            List<_StandardTimeCodeToInfluenceFactor> influenceFactorsNew = targetDao._queryStandardTimeCode_InfluenceFactors(id);
            synchronized (this) {
                if(influenceFactors == null) {
                    influenceFactors = influenceFactorsNew;
                }
            }
        }
        return influenceFactors;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetInfluenceFactors() {
        influenceFactors = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<WorkCycleElement> getWorkCycleElements() {
        if (workCycleElements == null) {
            __throwIfDetached();
            WorkCycleElementDao targetDao = daoSession.getWorkCycleElementDao();
            List<WorkCycleElement> workCycleElementsNew = targetDao._queryStandardTimeCode_WorkCycleElements(id);
            synchronized (this) {
                if(workCycleElements == null) {
                    workCycleElements = workCycleElementsNew;
                }
            }
        }
        return workCycleElements;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWorkCycleElements() {
        workCycleElements = null;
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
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
        StandardTimeCode other = (StandardTimeCode) obj;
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

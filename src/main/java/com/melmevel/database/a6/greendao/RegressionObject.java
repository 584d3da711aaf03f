package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REGRESSION_OBJECT".
 */
public class RegressionObject {

    private Long id;
    private short number;
    private long regressionFeatureId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegressionObjectDao myDao;

    private RegressionFeature regressionFeature;
    private transient Long regressionFeature__resolvedKey;

    private List<InfluenceQuantity> influenceQuantities;
    private List<MeasuredValue> measuredValues;

    public RegressionObject() {
    }

    public RegressionObject(Long id) {
        this.id = id;
    }

    public RegressionObject(Long id, short number, long regressionFeatureId) {
        this.id = id;
        this.number = number;
        this.regressionFeatureId = regressionFeatureId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRegressionObjectDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public short getNumber() {
        return number;
    }

    public void setNumber(short number) {
        this.number = number;
    }

    public long getRegressionFeatureId() {
        return regressionFeatureId;
    }

    public void setRegressionFeatureId(long regressionFeatureId) {
        this.regressionFeatureId = regressionFeatureId;
    }

    /** To-one relationship, resolved on first access. */
    public RegressionFeature getRegressionFeature() {
        long __key = this.regressionFeatureId;
        if (regressionFeature__resolvedKey == null || !regressionFeature__resolvedKey.equals(__key)) {
            __throwIfDetached();
            RegressionFeatureDao targetDao = daoSession.getRegressionFeatureDao();
            RegressionFeature regressionFeatureNew = targetDao.load(__key);
            synchronized (this) {
                regressionFeature = regressionFeatureNew;
            	regressionFeature__resolvedKey = __key;
            }
        }
        return regressionFeature;
    }

    public void setRegressionFeature(RegressionFeature regressionFeature) {
        if (regressionFeature == null) {
            throw new DaoException("To-one property 'regressionFeatureId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.regressionFeature = regressionFeature;
            regressionFeatureId = regressionFeature.getId();
            regressionFeature__resolvedKey = regressionFeatureId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<InfluenceQuantity> getInfluenceQuantities() {
        if (influenceQuantities == null) {
            __throwIfDetached();
            InfluenceQuantityDao targetDao = daoSession.getInfluenceQuantityDao();
            List<InfluenceQuantity> influenceQuantitiesNew = targetDao._queryRegressionObject_InfluenceQuantities(id);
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
    public List<MeasuredValue> getMeasuredValues() {
        if (measuredValues == null) {
            __throwIfDetached();
            MeasuredValueDao targetDao = daoSession.getMeasuredValueDao();
            List<MeasuredValue> measuredValuesNew = targetDao._queryRegressionObject_MeasuredValues(id);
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
        RegressionObject other = (RegressionObject) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

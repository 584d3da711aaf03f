/*
 * Holds one link row pairing a MeasuredValue id with a SelectionFeature id, with greenDAO
 * active-entity support. Each id backs a lazily loaded to-one object: its getter loads through the
 * DaoSession when the cached resolved key differs from the current id, and its setter stores
 * object, id and resolved key together. __setDaoSession supplies the session and DAO, and until it
 * has been called, relation loading, delete, update and refresh throw the detached error.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "__MEASURED_VALUE_TO_SELECTION_FEATURE".
 */
public class _MeasuredValueToSelectionFeature {

    private Long id;
    /**
     * Primitive, so neither id can be null; the no-argument and id-only constructors leave both at
     * 0.
     */
    private long measuredValueId;
    private long selectionFeatureId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient _MeasuredValueToSelectionFeatureDao myDao;

    private MeasuredValue measuredValue;
    /**
     * Records the id that measuredValue was loaded for; it is null until first resolved, and Java
     * serialization skips it.
     */
    private transient Long measuredValue__resolvedKey;

    private SelectionFeature selectionFeature;
    private transient Long selectionFeature__resolvedKey;

    public _MeasuredValueToSelectionFeature() {
    }

    public _MeasuredValueToSelectionFeature(Long id) {
        this.id = id;
    }

    public _MeasuredValueToSelectionFeature(Long id, long measuredValueId, long selectionFeatureId) {
        this.id = id;
        this.measuredValueId = measuredValueId;
        this.selectionFeatureId = selectionFeatureId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.get_MeasuredValueToSelectionFeatureDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMeasuredValueId() {
        return measuredValueId;
    }

    public void setMeasuredValueId(long measuredValueId) {
        this.measuredValueId = measuredValueId;
    }

    public long getSelectionFeatureId() {
        return selectionFeatureId;
    }

    public void setSelectionFeatureId(long selectionFeatureId) {
        this.selectionFeatureId = selectionFeatureId;
    }

    /** To-one relationship, resolved on first access. */
    public MeasuredValue getMeasuredValue() {
        long __key = this.measuredValueId;
        // Reloads only when the id differs from the last resolved one; after loading for id 3,
        // setMeasuredValueId(5) makes the next call load id 5. A load that finds no row caches
        // null for that id.
        if (measuredValue__resolvedKey == null || !measuredValue__resolvedKey.equals(__key)) {
            __throwIfDetached();
            MeasuredValueDao targetDao = daoSession.getMeasuredValueDao();
            MeasuredValue measuredValueNew = targetDao.load(__key);
            // The load runs outside the lock, and the object and its key are then assigned
            // together under it, as in the setter.
            synchronized (this) {
                measuredValue = measuredValueNew;
            	measuredValue__resolvedKey = __key;
            }
        }
        return measuredValue;
    }

    public void setMeasuredValue(MeasuredValue measuredValue) {
        // null is refused because measuredValueId is a primitive long with a not-null constraint.
        if (measuredValue == null) {
            throw new DaoException("To-one property 'measuredValueId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.measuredValue = measuredValue;
            // Setting the resolved key to the new id marks the given object as already loaded, so
            // the next getter call returns it without a query.
            measuredValueId = measuredValue.getId();
            measuredValue__resolvedKey = measuredValueId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SelectionFeature getSelectionFeature() {
        long __key = this.selectionFeatureId;
        // Uses the same caching rule as getMeasuredValue, keyed on selectionFeatureId.
        if (selectionFeature__resolvedKey == null || !selectionFeature__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SelectionFeatureDao targetDao = daoSession.getSelectionFeatureDao();
            SelectionFeature selectionFeatureNew = targetDao.load(__key);
            synchronized (this) {
                selectionFeature = selectionFeatureNew;
            	selectionFeature__resolvedKey = __key;
            }
        }
        return selectionFeature;
    }

    public void setSelectionFeature(SelectionFeature selectionFeature) {
        if (selectionFeature == null) {
            throw new DaoException("To-one property 'selectionFeatureId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.selectionFeature = selectionFeature;
            selectionFeatureId = selectionFeature.getId();
            selectionFeature__resolvedKey = selectionFeatureId;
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
     * __setDaoSession sets myDao and daoSession together, so this one check also covers the
     * daoSession use in the relation getters.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

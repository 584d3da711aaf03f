/*
 * Holds one link row pairing an Updating id with a SelectionFeature id, and resolves each id to
 * its object on demand through the DaoSession it is attached to. __setDaoSession supplies the
 * session and this type's DAO; without them the relation getters and delete, update and refresh
 * throw DaoException. Each relation keeps the loaded object together with the key it was loaded
 * for, and each setter updates the id, the object and that key together.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity linking an Updating to a SelectionFeature.
 */
public class _UpdatingToSelectionFeature {

    /**
     * Null for an entity that has not been stored yet.
     */
    private Long id;
    private long updatingId;
    private long selectionFeatureId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient _UpdatingToSelectionFeatureDao myDao;

    private Updating updating;
    /**
     * Key that the cached updating belongs to; null until it is first resolved or set.
     */
    private transient Long updating__resolvedKey;

    private SelectionFeature selectionFeature;
    private transient Long selectionFeature__resolvedKey;


    public _UpdatingToSelectionFeature() {
    }

    public _UpdatingToSelectionFeature(Long id) {
        this.id = id;
    }

    public _UpdatingToSelectionFeature(Long id, long updatingId, long selectionFeatureId) {
        this.id = id;
        this.updatingId = updatingId;
        this.selectionFeatureId = selectionFeatureId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao serves as the attached flag: a null session leaves it null, and the active
        // operations then refuse to run.
        myDao = daoSession != null ? daoSession.get_UpdatingToSelectionFeatureDao() : null;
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
        this.updatingId = updatingId;
    }

    public long getSelectionFeatureId() {
        return selectionFeatureId;
    }

    public void setSelectionFeatureId(long selectionFeatureId) {
        this.selectionFeatureId = selectionFeatureId;
    }

    /** To-one relationship, resolved on first access. */
    public Updating getUpdating() {
        long __key = this.updatingId;
        // A change of updatingId since the last resolve invalidates the cache. For example, after
        // resolving for 3, setUpdatingId(4) makes the next call load row 4. A missing row is
        // cached as null for that key.
        if (updating__resolvedKey == null || !updating__resolvedKey.equals(__key)) {
            __throwIfDetached();
            UpdatingDao targetDao = daoSession.getUpdatingDao();
            Updating updatingNew = targetDao.load(__key);
            synchronized (this) {
                updating = updatingNew;
            	updating__resolvedKey = __key;
            }
        }
        return updating;
    }

    public void setUpdating(Updating updating) {
        // Null is refused because updatingId is a primitive long and cannot represent an absent
        // link.
        if (updating == null) {
            throw new DaoException("To-one property 'updatingId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.updating = updating;
            updatingId = updating.getId();
            updating__resolvedKey = updatingId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SelectionFeature getSelectionFeature() {
        long __key = this.selectionFeatureId;
        // Same lazy scheme as getUpdating, keyed on selectionFeatureId and loaded through the
        // SelectionFeature DAO.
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
            // Taking the id from the object keeps the stored key and the cached object consistent,
            // so the getter will not reload.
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
     * Throws unless __setDaoSession was called with a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

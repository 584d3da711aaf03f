/*
 * Holds one ALLOWANCE row and lazily loads its related rows through the DaoSession.
 * __setDaoSession attaches the entity, and delete, update, refresh and both relation getters throw
 * DaoException until it is set. The to-one relation is cached together with the key it was loaded
 * for. The to-many list is cached until resetDependencies clears it. Equality and hashing use only
 * id.
 */
package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ALLOWANCE".
 */
public class Allowance {

    private Long id;
    private String shortcut;
    private String text;
    /**
     * This is a primitive foreign key, so it can never be null; this is why
     * setTimeCategoryClassification rejects null.
     */
    private long timeCategoryClassificationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AllowanceDao myDao;

    private TimeCategoryClassification timeCategoryClassification;
    /**
     * Records which foreign key the cached object belongs to, so the getter can tell when the key
     * has changed.
     */
    private transient Long timeCategoryClassification__resolvedKey;

    /**
     * A null value means the list is not loaded yet; getDependencies fills it on first access.
     */
    private List<AllowanceDependency> dependencies;

    public Allowance() {
    }

    public Allowance(Long id) {
        this.id = id;
    }

    public Allowance(Long id, String shortcut, String text, long timeCategoryClassificationId) {
        this.id = id;
        this.shortcut = shortcut;
        this.text = text;
        this.timeCategoryClassificationId = timeCategoryClassificationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which __throwIfDetached treats as detached.
        myDao = daoSession != null ? daoSession.getAllowanceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimeCategoryClassificationId() {
        return timeCategoryClassificationId;
    }

    public void setTimeCategoryClassificationId(long timeCategoryClassificationId) {
        this.timeCategoryClassificationId = timeCategoryClassificationId;
    }

    /** To-one relationship, resolved on first access. */
    public TimeCategoryClassification getTimeCategoryClassification() {
        long __key = this.timeCategoryClassificationId;
        // The getter reloads when nothing has been resolved or when the key changed afterwards.
        // For example, after resolving key 3, a call to setTimeCategoryClassificationId(5) makes
        // the next get load key 5.
        if (timeCategoryClassification__resolvedKey == null || !timeCategoryClassification__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimeCategoryClassificationDao targetDao = daoSession.getTimeCategoryClassificationDao();
            // If no row matches, load returns null, and that null is cached under the key.
            TimeCategoryClassification timeCategoryClassificationNew = targetDao.load(__key);
            // The lock keeps the object and its key updated as one pair for other threads.
            synchronized (this) {
                timeCategoryClassification = timeCategoryClassificationNew;
            	timeCategoryClassification__resolvedKey = __key;
            }
        }
        return timeCategoryClassification;
    }

    public void setTimeCategoryClassification(TimeCategoryClassification timeCategoryClassification) {
        if (timeCategoryClassification == null) {
            throw new DaoException("To-one property 'timeCategoryClassificationId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timeCategoryClassification = timeCategoryClassification;
            // getId returns a Long, so a target that has not been saved yet, with a null id,
            // throws a NullPointerException on unboxing here.
            timeCategoryClassificationId = timeCategoryClassification.getId();
            timeCategoryClassification__resolvedKey = timeCategoryClassificationId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AllowanceDependency> getDependencies() {
        if (dependencies == null) {
            __throwIfDetached();
            AllowanceDependencyDao targetDao = daoSession.getAllowanceDependencyDao();
            // Queries the dependency rows whose allowance key equals this entity's id.
            List<AllowanceDependency> dependenciesNew = targetDao._queryAllowance_Dependencies(id);
            synchronized (this) {
                // Another thread may have filled the list while the query ran; the first list
                // stored is kept.
                if(dependencies == null) {
                    dependencies = dependenciesNew;
                }
            }
        }
        return dependencies;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDependencies() {
        dependencies = null;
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
        // Only id is hashed. For example, id 7 gives 31 * 1 + 7 = 38, and a null id gives 31.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is compared instead of using instanceof, so a subclass instance never equals an
        // Allowance.
        if (getClass() != obj.getClass())
            return false;
        Allowance other = (Allowance) obj;
        // Two entities whose ids are both null count as equal.
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

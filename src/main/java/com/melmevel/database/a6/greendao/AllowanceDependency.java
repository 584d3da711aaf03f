/*
 * Holds one ALLOWANCE_DEPENDENCY row: an id, a reference text and the id of the Allowance it
 * points to, plus a lazily loaded Allowance. Once a DAO attaches it through __setDaoSession,
 * getAllowance can load that Allowance and delete, update and refresh go through the entity's own
 * DAO; on a detached instance these throw DaoException.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ALLOWANCE_DEPENDENCY".
 */
public class AllowanceDependency {

    private Long id;
    private String reference;
    /**
     * Foreign key to ALLOWANCE; being primitive it is never null, matching the NOT NULL column.
     */
    private long allowanceId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AllowanceDependencyDao myDao;

    private Allowance allowance;
    /**
     * The allowanceId the cached allowance was loaded for; null means nothing is resolved yet.
     * Transient, so Java serialization skips it.
     */
    private transient Long allowance__resolvedKey;

    public AllowanceDependency() {
    }

    public AllowanceDependency(Long id) {
        this.id = id;
    }

    public AllowanceDependency(Long id, String reference, long allowanceId) {
        this.id = id;
        this.reference = reference;
        this.allowanceId = allowanceId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and __throwIfDetached rejects later
        // calls.
        myDao = daoSession != null ? daoSession.getAllowanceDependencyDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public long getAllowanceId() {
        return allowanceId;
    }

    public void setAllowanceId(long allowanceId) {
        this.allowanceId = allowanceId;
    }

    /** To-one relationship, resolved on first access. */
    public Allowance getAllowance() {
        long __key = this.allowanceId;
        // Reloads when nothing is cached or the key changed; for example after setAllowanceId(7)
        // with key 5 cached, the next call loads Allowance 7.
        if (allowance__resolvedKey == null || !allowance__resolvedKey.equals(__key)) {
            __throwIfDetached();
            AllowanceDao targetDao = daoSession.getAllowanceDao();
            // load returns null when no row exists; that null is cached against the key and not
            // retried until allowanceId changes.
            Allowance allowanceNew = targetDao.load(__key);
            // The database read runs outside the lock; only the paired write of object and key is
            // guarded, so readers never see one updated without the other.
            synchronized (this) {
                allowance = allowanceNew;
            	allowance__resolvedKey = __key;
            }
        }
        return allowance;
    }

    public void setAllowance(Allowance allowance) {
        // Null is refused because allowanceId is NOT NULL and has no null form.
        if (allowance == null) {
            throw new DaoException("To-one property 'allowanceId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.allowance = allowance;
            // Copies the target's id into both the foreign key and the cache key, so the next
            // getAllowance returns this object without a query.
            allowanceId = allowance.getId();
            allowance__resolvedKey = allowanceId;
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
        // Only id counts, so two unsaved instances with null ids are equal, and the hash changes
        // once an insert assigns an id.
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
        AllowanceDependency other = (AllowanceDependency) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

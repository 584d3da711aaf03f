/*
 * Holds one ALLOWANCE_VALUE row: an id, a name, an optional numeric value and the id of the
 * TimeCategoryBlock it belongs to, plus a lazily loaded TimeCategoryBlock. After a DAO attaches it
 * through __setDaoSession, getTimeCategoryBlock can load that block and delete, update and refresh
 * go through the entity's own DAO. A detached instance throws DaoException for these.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ALLOWANCE_VALUE".
 */
public class AllowanceValue {

    private Long id;
    private String name;
    /**
     * A boxed Double, so a missing value stays null and is stored as SQL NULL in the REAL column.
     */
    private Double value;
    /**
     * Foreign key to TIME_CATEGORY_BLOCK; primitive, so never null, matching the NOT NULL column.
     */
    private long timeCategoryBlockId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AllowanceValueDao myDao;

    private TimeCategoryBlock timeCategoryBlock;
    /**
     * The timeCategoryBlockId the cached block was loaded for; null means unresolved. Transient,
     * so Java serialization skips it.
     */
    private transient Long timeCategoryBlock__resolvedKey;

    public AllowanceValue() {
    }

    public AllowanceValue(Long id) {
        this.id = id;
    }

    public AllowanceValue(Long id, String name, Double value, long timeCategoryBlockId) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.timeCategoryBlockId = timeCategoryBlockId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, and later delete, update or refresh calls then throw.
        myDao = daoSession != null ? daoSession.getAllowanceValueDao() : null;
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

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public long getTimeCategoryBlockId() {
        return timeCategoryBlockId;
    }

    public void setTimeCategoryBlockId(long timeCategoryBlockId) {
        this.timeCategoryBlockId = timeCategoryBlockId;
    }

    /** To-one relationship, resolved on first access. */
    public TimeCategoryBlock getTimeCategoryBlock() {
        long __key = this.timeCategoryBlockId;
        // Reloads when nothing is cached or the key changed; for example if block 3 is cached and
        // setTimeCategoryBlockId(8) is called, the next call loads block 8.
        if (timeCategoryBlock__resolvedKey == null || !timeCategoryBlock__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimeCategoryBlockDao targetDao = daoSession.getTimeCategoryBlockDao();
            // load returns null when no row exists; that null is cached against the key and not
            // retried until timeCategoryBlockId changes.
            TimeCategoryBlock timeCategoryBlockNew = targetDao.load(__key);
            // The read happens outside the lock; only the paired write of block and key is
            // guarded, so they are always seen together.
            synchronized (this) {
                timeCategoryBlock = timeCategoryBlockNew;
            	timeCategoryBlock__resolvedKey = __key;
            }
        }
        return timeCategoryBlock;
    }

    public void setTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock) {
        // Null is refused because timeCategoryBlockId is NOT NULL and has no null form.
        if (timeCategoryBlock == null) {
            throw new DaoException("To-one property 'timeCategoryBlockId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timeCategoryBlock = timeCategoryBlock;
            // Copies the block's id into both the foreign key and the cache key, so the next
            // getter call skips the query.
            timeCategoryBlockId = timeCategoryBlock.getId();
            timeCategoryBlock__resolvedKey = timeCategoryBlockId;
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
        AllowanceValue other = (AllowanceValue) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

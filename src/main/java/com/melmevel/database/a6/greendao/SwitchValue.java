/*
 * Holds one row of the SWITCH_VALUE table: a nullable name and Boolean value plus the required id
 * of its TimeCategoryBlock. The DAO builds instances from rows and attaches them through
 * __setDaoSession, which sets both the session and this entity's DAO. Until then, delete, update,
 * refresh and the block getter throw DaoException. The block is cached together with the key it
 * was resolved for, so the getter and setter keep timeCategoryBlock, timeCategoryBlockId and that
 * key in step.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SWITCH_VALUE".
 */
public class SwitchValue {

    private Long id;
    private String name;
    private Boolean value;
    /**
     * Primitive, so it is never null, matching the NOT NULL column; the shorter constructors leave
     * it at 0.
     */
    private long timeCategoryBlockId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SwitchValueDao myDao;

    private TimeCategoryBlock timeCategoryBlock;
    /**
     * Key the cached block belongs to; null means nothing has been resolved yet, and any mismatch
     * with timeCategoryBlockId forces a reload on the next get.
     */
    private transient Long timeCategoryBlock__resolvedKey;

    public SwitchValue() {
    }

    public SwitchValue(Long id) {
        this.id = id;
    }

    public SwitchValue(Long id, String name, Boolean value, long timeCategoryBlockId) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.timeCategoryBlockId = timeCategoryBlockId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and __throwIfDetached rejects
        // every active operation afterwards.
        myDao = daoSession != null ? daoSession.getSwitchValueDao() : null;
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

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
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
        // Reloads only when nothing was resolved yet or the id changed since. For example, after
        // setTimeCategoryBlockId(7) with a resolved key of 3, the next call loads block 7.
        // Whatever load returns, null included, is cached under that key.
        if (timeCategoryBlock__resolvedKey == null || !timeCategoryBlock__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimeCategoryBlockDao targetDao = daoSession.getTimeCategoryBlockDao();
            TimeCategoryBlock timeCategoryBlockNew = targetDao.load(__key);
            // The load runs outside the lock; only the two fields are written together, so a
            // reader never sees a block paired with another key.
            synchronized (this) {
                timeCategoryBlock = timeCategoryBlockNew;
            	timeCategoryBlock__resolvedKey = __key;
            }
        }
        return timeCategoryBlock;
    }

    public void setTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock) {
        if (timeCategoryBlock == null) {
            throw new DaoException("To-one property 'timeCategoryBlockId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timeCategoryBlock = timeCategoryBlock;
            // The foreign key comes from the given block, so the id, the cached object and the
            // resolved key agree without a database read.
            timeCategoryBlockId = timeCategoryBlock.getId();
            timeCategoryBlock__resolvedKey = timeCategoryBlockId;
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

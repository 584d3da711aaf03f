/*
 * Holds one row of the TIME_CATEGORY_RECORD table: an integer category, an optional shortcut text
 * and the ids of one WorkCycleElement and one TimeCategoryBlock. Once TimeCategoryRecordDao
 * attaches it through __setDaoSession, the two related objects can be loaded on demand and cached
 * against the id they were loaded for. delete, update and refresh hand the entity to its DAO and
 * work only while it is attached.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TIME_CATEGORY_RECORD".
 */
public class TimeCategoryRecord {

    /**
     * Stays null until a row exists; TimeCategoryRecordDao.updateKeyAfterInsert fills it with the
     * new row id.
     */
    private Long id;
    private int category;
    private String shortcut;
    /**
     * Primitive, so it cannot be null and is 0 on a new entity until set; the matching column is
     * NOT NULL.
     */
    private long workCycleElementId;
    private long timeCategoryBlockId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TimeCategoryRecordDao myDao;

    /**
     * Cached WorkCycleElement, valid only while workCycleElement__resolvedKey equals
     * workCycleElementId.
     */
    private WorkCycleElement workCycleElement;
    /**
     * Null means the relation has not been resolved yet; transient, so it is not kept with
     * serialized state.
     */
    private transient Long workCycleElement__resolvedKey;

    private TimeCategoryBlock timeCategoryBlock;
    private transient Long timeCategoryBlock__resolvedKey;

    public TimeCategoryRecord() {
    }

    public TimeCategoryRecord(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order TimeCategoryRecordDao.readEntity reads from the
     * cursor.
     */
    public TimeCategoryRecord(Long id, int category, String shortcut, long workCycleElementId, long timeCategoryBlockId) {
        this.id = id;
        this.category = category;
        this.shortcut = shortcut;
        this.workCycleElementId = workCycleElementId;
        this.timeCategoryBlockId = timeCategoryBlockId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes every later __throwIfDetached call throw.
        myDao = daoSession != null ? daoSession.getTimeCategoryRecordDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public long getWorkCycleElementId() {
        return workCycleElementId;
    }

    public void setWorkCycleElementId(long workCycleElementId) {
        this.workCycleElementId = workCycleElementId;
    }

    public long getTimeCategoryBlockId() {
        return timeCategoryBlockId;
    }

    public void setTimeCategoryBlockId(long timeCategoryBlockId) {
        this.timeCategoryBlockId = timeCategoryBlockId;
    }

    /** To-one relationship, resolved on first access. */
    public WorkCycleElement getWorkCycleElement() {
        long __key = this.workCycleElementId;
        // Reloads when nothing is cached or the id changed since the last load: with resolved key
        // 5, calling setWorkCycleElementId(7) makes the next call load id 7.
        if (workCycleElement__resolvedKey == null || !workCycleElement__resolvedKey.equals(__key)) {
            __throwIfDetached();
            WorkCycleElementDao targetDao = daoSession.getWorkCycleElementDao();
            // If no row has this id, null is cached under the key and returned again without a new
            // lookup until the id changes.
            WorkCycleElement workCycleElementNew = targetDao.load(__key);
            // Only the cache update is locked; the database load runs outside the lock.
            synchronized (this) {
                workCycleElement = workCycleElementNew;
            	workCycleElement__resolvedKey = __key;
            }
        }
        return workCycleElement;
    }

    /**
     * The given object must already have an id, since its Long id is unboxed into the primitive
     * field and a null id throws NullPointerException.
     */
    public void setWorkCycleElement(WorkCycleElement workCycleElement) {
        if (workCycleElement == null) {
            throw new DaoException("To-one property 'workCycleElementId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.workCycleElement = workCycleElement;
            workCycleElementId = workCycleElement.getId();
            // Records the key as resolved so the getter returns this object without a database
            // load.
            workCycleElement__resolvedKey = workCycleElementId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TimeCategoryBlock getTimeCategoryBlock() {
        long __key = this.timeCategoryBlockId;
        // Same reload rule as the work cycle element: a changed timeCategoryBlockId forces a fresh
        // load.
        if (timeCategoryBlock__resolvedKey == null || !timeCategoryBlock__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimeCategoryBlockDao targetDao = daoSession.getTimeCategoryBlockDao();
            TimeCategoryBlock timeCategoryBlockNew = targetDao.load(__key);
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
            // Like setWorkCycleElement, needs the block to carry a non-null id.
            timeCategoryBlockId = timeCategoryBlock.getId();
            timeCategoryBlock__resolvedKey = timeCategoryBlockId;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Throws DaoException when the entity was never attached or was attached with a null
        // session.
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
     * Checks myDao only, since __setDaoSession sets myDao and daoSession together.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

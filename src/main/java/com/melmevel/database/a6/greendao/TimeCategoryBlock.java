package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TIME_CATEGORY_BLOCK".
 */
public class TimeCategoryBlock {

    private Long id;
    private String name;
    private int category;
    private long checkSum;
    private long timestudyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TimeCategoryBlockDao myDao;

    private Timestudy timestudy;
    private transient Long timestudy__resolvedKey;

    private List<AllowanceValue> allowanceValues;

    private List<SwitchValue> switchValues;

    private List<TimeCategoryRecord> timeCategoryRecords;

    public TimeCategoryBlock() {
    }

    public TimeCategoryBlock(Long id) {
        this.id = id;
    }

    public TimeCategoryBlock(Long id, String name, int category, long checkSum, long timestudyId) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.checkSum = checkSum;
        this.timestudyId = timestudyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTimeCategoryBlockDao() : null;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(long checkSum) {
        this.checkSum = checkSum;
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
    public List<AllowanceValue> getAllowanceValues() {
        if (allowanceValues == null) {
            __throwIfDetached();
            AllowanceValueDao targetDao = daoSession.getAllowanceValueDao();
            List<AllowanceValue> allowanceValuesNew = targetDao._queryTimeCategoryBlock_AllowanceValues(id);
            synchronized (this) {
                if(allowanceValues == null) {
                    allowanceValues = allowanceValuesNew;
                }
            }
        }
        return allowanceValues;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAllowanceValues() {
        allowanceValues = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SwitchValue> getSwitchValues() {
        if (switchValues == null) {
            __throwIfDetached();
            SwitchValueDao targetDao = daoSession.getSwitchValueDao();
            List<SwitchValue> switchValuesNew = targetDao._queryTimeCategoryBlock_SwitchValues(id);
            synchronized (this) {
                if(switchValues == null) {
                    switchValues = switchValuesNew;
                }
            }
        }
        return switchValues;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSwitchValues() {
        switchValues = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TimeCategoryRecord> getTimeCategoryRecords() {
        if (timeCategoryRecords == null) {
            __throwIfDetached();
            TimeCategoryRecordDao targetDao = daoSession.getTimeCategoryRecordDao();
            List<TimeCategoryRecord> timeCategoryRecordsNew = targetDao._queryTimeCategoryBlock_TimeCategoryRecords(id);
            synchronized (this) {
                if(timeCategoryRecords == null) {
                    timeCategoryRecords = timeCategoryRecordsNew;
                }
            }
        }
        return timeCategoryRecords;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTimeCategoryRecords() {
        timeCategoryRecords = null;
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

package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TIME_CATEGORY_CLASSIFICATION".
 */
public class TimeCategoryClassification {

    private Long id;
    private String name;
    private long checkSum;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TimeCategoryClassificationDao myDao;

    private List<TimeCategory> timecategories;

    private List<Allowance> allowances;

    private List<ZSwitch> switches;

    private List<MathFunction> mathFunctions;

    public TimeCategoryClassification() {
    }

    public TimeCategoryClassification(Long id) {
        this.id = id;
    }

    public TimeCategoryClassification(Long id, String name, long checkSum) {
        this.id = id;
        this.name = name;
        this.checkSum = checkSum;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTimeCategoryClassificationDao() : null;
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

    public long getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(long checkSum) {
        this.checkSum = checkSum;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TimeCategory> getTimecategories() {
        if (timecategories == null) {
            __throwIfDetached();
            TimeCategoryDao targetDao = daoSession.getTimeCategoryDao();
            List<TimeCategory> timecategoriesNew = targetDao._queryTimeCategoryClassification_Timecategories(id);
            synchronized (this) {
                if(timecategories == null) {
                    timecategories = timecategoriesNew;
                }
            }
        }
        return timecategories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTimecategories() {
        timecategories = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Allowance> getAllowances() {
        if (allowances == null) {
            __throwIfDetached();
            AllowanceDao targetDao = daoSession.getAllowanceDao();
            List<Allowance> allowancesNew = targetDao._queryTimeCategoryClassification_Allowances(id);
            synchronized (this) {
                if(allowances == null) {
                    allowances = allowancesNew;
                }
            }
        }
        return allowances;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAllowances() {
        allowances = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ZSwitch> getSwitches() {
        if (switches == null) {
            __throwIfDetached();
            ZSwitchDao targetDao = daoSession.getZSwitchDao();
            List<ZSwitch> switchesNew = targetDao._queryTimeCategoryClassification_Switches(id);
            synchronized (this) {
                if(switches == null) {
                    switches = switchesNew;
                }
            }
        }
        return switches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSwitches() {
        switches = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MathFunction> getMathFunctions() {
        if (mathFunctions == null) {
            __throwIfDetached();
            MathFunctionDao targetDao = daoSession.getMathFunctionDao();
            List<MathFunction> mathFunctionsNew = targetDao._queryTimeCategoryClassification_MathFunctions(id);
            synchronized (this) {
                if(mathFunctions == null) {
                    mathFunctions = mathFunctionsNew;
                }
            }
        }
        return mathFunctions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMathFunctions() {
        mathFunctions = null;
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

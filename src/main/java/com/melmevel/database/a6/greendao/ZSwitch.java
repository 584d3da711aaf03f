package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity with a required to-one link through timeCategoryClassificationId and a lazily loaded list
 * of MathExpression children.
 */
public class ZSwitch {

    private Long id;
    private String name;
    private String text;
    private Boolean value;
    private long timeCategoryClassificationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ZSwitchDao myDao;

    private TimeCategoryClassification timeCategoryClassification;
    private transient Long timeCategoryClassification__resolvedKey;

    private List<MathExpression> mathExpressions;

    public ZSwitch() {
    }

    public ZSwitch(Long id) {
        this.id = id;
    }

    public ZSwitch(Long id, String name, String text, Boolean value, long timeCategoryClassificationId) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.value = value;
        this.timeCategoryClassificationId = timeCategoryClassificationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, so later delete, update, refresh and unresolved
        // relation reads throw.
        myDao = daoSession != null ? daoSession.getZSwitchDao() : null;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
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
        // The cached target is valid only while resolvedKey equals the current id. Changing
        // timeCategoryClassificationId forces a reload on next access.
        if (timeCategoryClassification__resolvedKey == null || !timeCategoryClassification__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimeCategoryClassificationDao targetDao = daoSession.getTimeCategoryClassificationDao();
            // Loaded outside the lock. load returns null if no row has that id, and that null is
            // then cached for this key.
            TimeCategoryClassification timeCategoryClassificationNew = targetDao.load(__key);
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
            // The target must already have an id, because a null id fails when unboxed to long.
            timeCategoryClassificationId = timeCategoryClassification.getId();
            timeCategoryClassification__resolvedKey = timeCategoryClassificationId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MathExpression> getMathExpressions() {
        if (mathExpressions == null) {
            __throwIfDetached();
            MathExpressionDao targetDao = daoSession.getMathExpressionDao();
            // Queried by this entity's id, and the result stays cached until resetMathExpressions.
            List<MathExpression> mathExpressionsNew = targetDao._queryZSwitch_MathExpressions(id);
            synchronized (this) {
                // Rechecked under the lock so that a list set by another thread in the meantime is
                // kept.
                if(mathExpressions == null) {
                    mathExpressions = mathExpressionsNew;
                }
            }
        }
        return mathExpressions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMathExpressions() {
        mathExpressions = null;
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
        // myDao is null until a session is attached, or after a null session is set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

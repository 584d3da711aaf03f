/*
 * Holds one row of TIME_CATEGORY_TEXT: a language id, a text id, the text and the id of the
 * TimeCategoryClassification it belongs to. After the session is set, the classification is loaded
 * on first access and cached against the id it was loaded for. delete, update and refresh go
 * through TimeCategoryTextDao and need the entity to be attached.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TIME_CATEGORY_TEXT".
 */
public class TimeCategoryText {

    /**
     * Null until the entity is stored and given a row id.
     */
    private Long id;
    private String langId;
    private String textId;
    private String text;
    /**
     * Primitive, so it is 0 rather than null until set.
     */
    private long timeCategoryClassificationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TimeCategoryTextDao myDao;

    /**
     * Cached classification, valid only while timeCategoryClassification__resolvedKey equals
     * timeCategoryClassificationId.
     */
    private TimeCategoryClassification timeCategoryClassification;
    /**
     * Null means the classification has not been loaded yet; transient, so it is not kept with
     * serialized state.
     */
    private transient Long timeCategoryClassification__resolvedKey;

    public TimeCategoryText() {
    }

    public TimeCategoryText(Long id) {
        this.id = id;
    }

    public TimeCategoryText(Long id, String langId, String textId, String text, long timeCategoryClassificationId) {
        this.id = id;
        this.langId = langId;
        this.textId = textId;
        this.text = text;
        this.timeCategoryClassificationId = timeCategoryClassificationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so later active calls throw DaoException.
        myDao = daoSession != null ? daoSession.getTimeCategoryTextDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getTextId() {
        return textId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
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
        // Reloads when nothing is cached or the id changed: with resolved key 3, setting the id to
        // 4 makes the next call load id 4.
        if (timeCategoryClassification__resolvedKey == null || !timeCategoryClassification__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimeCategoryClassificationDao targetDao = daoSession.getTimeCategoryClassificationDao();
            // A missing row caches null under the key, so repeated calls return null without
            // querying again until the id changes.
            TimeCategoryClassification timeCategoryClassificationNew = targetDao.load(__key);
            synchronized (this) {
                timeCategoryClassification = timeCategoryClassificationNew;
            	timeCategoryClassification__resolvedKey = __key;
            }
        }
        return timeCategoryClassification;
    }

    public void setTimeCategoryClassification(TimeCategoryClassification timeCategoryClassification) {
        // A null argument is refused because the id field is a primitive that must hold a value.
        if (timeCategoryClassification == null) {
            throw new DaoException("To-one property 'timeCategoryClassificationId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timeCategoryClassification = timeCategoryClassification;
            // The classification needs a non-null id, since its Long id is unboxed into the
            // primitive field.
            timeCategoryClassificationId = timeCategoryClassification.getId();
            timeCategoryClassification__resolvedKey = timeCategoryClassificationId;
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

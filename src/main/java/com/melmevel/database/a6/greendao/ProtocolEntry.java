/*
 * Holds one protocol entry row: an id, a byte type, a text, a timestamp, several optional numbers
 * and flags, and the id of the Timestudy it belongs to. Once ProtocolEntryDao attaches it through
 * __setDaoSession, it can load its Timestudy lazily and delete, update or refresh itself through
 * that DAO. A detached instance throws DaoException from those calls. The cached Timestudy is tied
 * to the key it was loaded for, so changing timestudyId makes the next getTimestudy load again.
 */
package com.melmevel.database.a6.greendao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PROTOCOL_ENTRY".
 */
public class ProtocolEntry {

    private Long id;
    /**
     * A primitive byte because the TYPE column is NOT NULL; a new entry starts with 0.
     */
    private byte type;
    private String text;
    private Long timestamp;
    private Integer measureNumber;
    private Boolean fTime;
    private Byte prEntry;
    private Long oldValue;
    private Long newValue;
    private Long workCycleElementId;
    /**
     * A primitive long matching the NOT NULL TIMESTUDY_ID column; it stays 0 until set.
     */
    private long timestudyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProtocolEntryDao myDao;

    private Timestudy timestudy;
    /**
     * The timestudyId that the cached timestudy was loaded or set for. It is null until the first
     * resolution and, being transient, is not serialized.
     */
    private transient Long timestudy__resolvedKey;

    public ProtocolEntry() {
    }

    public ProtocolEntry(Long id) {
        this.id = id;
    }

    public ProtocolEntry(Long id, byte type, String text, Long timestamp, Integer measureNumber, Boolean fTime, Byte prEntry, Long oldValue, Long newValue, Long workCycleElementId, long timestudyId) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.timestamp = timestamp;
        this.measureNumber = measureNumber;
        this.fTime = fTime;
        this.prEntry = prEntry;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.workCycleElementId = workCycleElementId;
        this.timestudyId = timestudyId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also sets myDao to null, so delete, update, refresh and getTimestudy then
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getProtocolEntryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getMeasureNumber() {
        return measureNumber;
    }

    public void setMeasureNumber(Integer measureNumber) {
        this.measureNumber = measureNumber;
    }

    public Boolean getFTime() {
        return fTime;
    }

    public void setFTime(Boolean fTime) {
        this.fTime = fTime;
    }

    public Byte getPrEntry() {
        return prEntry;
    }

    public void setPrEntry(Byte prEntry) {
        this.prEntry = prEntry;
    }

    public Long getOldValue() {
        return oldValue;
    }

    public void setOldValue(Long oldValue) {
        this.oldValue = oldValue;
    }

    public Long getNewValue() {
        return newValue;
    }

    public void setNewValue(Long newValue) {
        this.newValue = newValue;
    }

    public Long getWorkCycleElementId() {
        return workCycleElementId;
    }

    public void setWorkCycleElementId(Long workCycleElementId) {
        this.workCycleElementId = workCycleElementId;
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
        // A load runs when nothing has been resolved yet or timestudyId changed since. For
        // example, a resolved key of 3 with timestudyId later set to 7 loads Timestudy 7. If no
        // row matches, null is cached for that key and returned without another query.
        if (timestudy__resolvedKey == null || !timestudy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimestudyDao targetDao = daoSession.getTimestudyDao();
            Timestudy timestudyNew = targetDao.load(__key);
            // The lock only covers storing the object and its key together, so they stay paired.
            // The load itself runs outside it, so two threads may both query and the later one's
            // result stays.
            synchronized (this) {
                timestudy = timestudyNew;
            	timestudy__resolvedKey = __key;
            }
        }
        return timestudy;
    }

    public void setTimestudy(Timestudy timestudy) {
        // Null is refused because the foreign key is a primitive and its column is NOT NULL.
        if (timestudy == null) {
            throw new DaoException("To-one property 'timestudyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timestudy = timestudy;
            // Setting the object also rewrites timestudyId and the resolved key, so the next
            // getTimestudy returns this instance without a query.
            timestudyId = timestudy.getId();
            timestudy__resolvedKey = timestudyId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails before touching the DAO when the entity was never attached or was given a null
        // session.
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
        // The hash uses only id, matching equals; id 7 gives 38, and a null id gives 31.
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
        ProtocolEntry other = (ProtocolEntry) obj;
        // Entries with null ids are equal to each other; otherwise ids are compared by value.
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}

/*
 * Holds one TIMER row's values plus cached links to related entities. To-one Timestudy and
 * ProtocolEntry are resolved lazily: each getter compares the stored foreign key with the key it
 * last loaded and reloads through the session when they differ. To-many MeasuredValue and
 * WorkCycleElement lists are queried once and kept until their reset method clears them. Relation
 * lookups and delete, update and refresh need the DaoSession and TimerDao set by __setDaoSession,
 * and throw DaoException until the entity is attached. Equality and hashing use only id.
 */
package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TIMER".
 */
public class Timer {

    private Long id;
    /**
     * Stored as a short and written to the INTEGER NOT NULL column NUMBER.
     */
    private short number;
    private String name;
    private String text;
    private String alphaCode;
    private int timeCategory;
    /**
     * Kept as a BLOB; the constructor and setter store the array reference passed in.
     */
    private byte[] environment;
    /**
     * Primitive, so every timer has a timestudy id, whereas protocolEntryId is a Long and may be
     * null.
     */
    private long timestudyId;
    private Long protocolEntryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TimerDao myDao;

    private Timestudy timestudy;
    /**
     * Key for which timestudy was last loaded; null means never resolved, and a mismatch with
     * timestudyId forces a reload.
     */
    private transient Long timestudy__resolvedKey;

    private ProtocolEntry protocolEntry;
    private transient Long protocolEntry__resolvedKey;

    /**
     * Null means not loaded yet; resetMeasuredValues sets it back to null.
     */
    private List<MeasuredValue> measuredValues;

    private List<WorkCycleElement> workCycleElements;

    public Timer() {
    }

    public Timer(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the TIMER column order that TimerDao.readEntity follows.
     */
    public Timer(Long id, short number, String name, String text, String alphaCode, int timeCategory, byte[] environment, long timestudyId, Long protocolEntryId) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.text = text;
        this.alphaCode = alphaCode;
        this.timeCategory = timeCategory;
        this.environment = environment;
        this.timestudyId = timestudyId;
        this.protocolEntryId = protocolEntryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session, so passing null detaches the entity from both.
        myDao = daoSession != null ? daoSession.getTimerDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public short getNumber() {
        return number;
    }

    public void setNumber(short number) {
        this.number = number;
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

    public String getAlphaCode() {
        return alphaCode;
    }

    public void setAlphaCode(String alphaCode) {
        this.alphaCode = alphaCode;
    }

    public int getTimeCategory() {
        return timeCategory;
    }

    public void setTimeCategory(int timeCategory) {
        this.timeCategory = timeCategory;
    }

    public byte[] getEnvironment() {
        return environment;
    }

    public void setEnvironment(byte[] environment) {
        this.environment = environment;
    }

    public long getTimestudyId() {
        return timestudyId;
    }

    public void setTimestudyId(long timestudyId) {
        this.timestudyId = timestudyId;
    }

    public Long getProtocolEntryId() {
        return protocolEntryId;
    }

    public void setProtocolEntryId(Long protocolEntryId) {
        this.protocolEntryId = protocolEntryId;
    }

    /** To-one relationship, resolved on first access. */
    public Timestudy getTimestudy() {
        long __key = this.timestudyId;
        // The long key is boxed for the comparison; e.g. after setTimestudyId(7) while the
        // resolved key is 3, the next call loads row 7.
        if (timestudy__resolvedKey == null || !timestudy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimestudyDao targetDao = daoSession.getTimestudyDao();
            Timestudy timestudyNew = targetDao.load(__key);
            // Only the assignment is locked, while the load runs outside it, so the cached entity
            // and its resolved key are always updated as a pair.
            synchronized (this) {
                timestudy = timestudyNew;
            	timestudy__resolvedKey = __key;
            }
        }
        return timestudy;
    }

    public void setTimestudy(Timestudy timestudy) {
        if (timestudy == null) {
            // timestudyId is a primitive backed by a NOT NULL column, so a null timestudy is
            // rejected.
            throw new DaoException("To-one property 'timestudyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timestudy = timestudy;
            timestudyId = timestudy.getId();
            // Recording the resolved key keeps the next getTimestudy from reloading the entity
            // just set.
            timestudy__resolvedKey = timestudyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ProtocolEntry getProtocolEntry() {
        Long __key = this.protocolEntryId;
        if (protocolEntry__resolvedKey == null || !protocolEntry__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ProtocolEntryDao targetDao = daoSession.getProtocolEntryDao();
            ProtocolEntry protocolEntryNew = targetDao.load(__key);
            synchronized (this) {
                protocolEntry = protocolEntryNew;
            	protocolEntry__resolvedKey = __key;
            }
        }
        return protocolEntry;
    }

    public void setProtocolEntry(ProtocolEntry protocolEntry) {
        synchronized (this) {
            this.protocolEntry = protocolEntry;
            // A null entity clears the foreign key, because this relation is optional.
            protocolEntryId = protocolEntry == null ? null : protocolEntry.getId();
            protocolEntry__resolvedKey = protocolEntryId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MeasuredValue> getMeasuredValues() {
        // Checked again inside the lock, so when two threads load concurrently the first stored
        // list is kept and both return it.
        if (measuredValues == null) {
            __throwIfDetached();
            MeasuredValueDao targetDao = daoSession.getMeasuredValueDao();
            List<MeasuredValue> measuredValuesNew = targetDao._queryTimer_MeasuredValues(id);
            synchronized (this) {
                if(measuredValues == null) {
                    measuredValues = measuredValuesNew;
                }
            }
        }
        return measuredValues;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMeasuredValues() {
        // The next getMeasuredValues call queries the database again.
        measuredValues = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<WorkCycleElement> getWorkCycleElements() {
        if (workCycleElements == null) {
            __throwIfDetached();
            WorkCycleElementDao targetDao = daoSession.getWorkCycleElementDao();
            List<WorkCycleElement> workCycleElementsNew = targetDao._queryTimer_WorkCycleElements(id);
            synchronized (this) {
                if(workCycleElements == null) {
                    workCycleElements = workCycleElementsNew;
                }
            }
        }
        return workCycleElements;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWorkCycleElements() {
        workCycleElements = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Fails with DaoException unless __setDaoSession has given the entity a non-null session.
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
        // myDao stays null until __setDaoSession is called with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int hashCode() {
        // Only id contributes: id 5 gives 31 * 1 + 5 = 36, and every timer with a null id hashes
        // to 31.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Timer other = (Timer) obj;
        // Two timers with null ids compare equal; a subclass instance never equals a Timer because
        // getClass must match.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }
}

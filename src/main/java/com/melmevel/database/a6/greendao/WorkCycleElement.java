/*
 * Holds one work cycle element row as a greenDAO entity: plain column fields, three foreign keys,
 * and lazily loaded related objects fetched through an attached DaoSession. __setDaoSession must
 * run before any relation getter or before delete, update or refresh; otherwise __throwIfDetached
 * raises DaoException. To-one getters cache the loaded object together with the key it was loaded
 * for, and reload when the key field has changed since. To-many getters query once and keep the
 * list until the matching reset method clears it. Sorting runs by number in descending order,
 * while equality and hashing look only at id.
 */
package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class WorkCycleElement implements Comparable<WorkCycleElement> {

    /**
     * Primary key and the only field equals and hashCode read, so two elements with the same id
     * are equal whatever their other columns hold, and two elements that both have a null id are
     * equal as well.
     */
    private Long id;
    /** Not-null value. */
    private short number;
    private String name;
    private String text;
    private String hco;
    private String melmevelIdentifier;
    private Boolean cyclic;
    private Double cycleReferenceQuantity;
    private Boolean resultByReferenceQuantity;
    private Integer updatingSelectionFeatureCount;
    private byte[] userData;
    private byte[] environment;
    /**
     * Foreign key for the timestudy relation; as a primitive long it cannot hold null, which is
     * why setTimestudy rejects a null argument.
     */
    private long timestudyId;
    /**
     * Nullable foreign key that getTimer loads by and that setTimer rewrites.
     */
    private Long timerPreselectionId;
    /**
     * Nullable foreign key that getStandardTimeCode loads by and that setStandardTimeCode
     * rewrites.
     */
    private Long scoId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WorkCycleElementDao myDao;

    private StandardTimeCode standardTimeCode;
    /**
     * Key that standardTimeCode was last loaded for; when it differs from scoId, for example after
     * setScoId, the next getStandardTimeCode call reloads.
     */
    private transient Long standardTimeCode__resolvedKey;

    private Timestudy timestudy;
    private transient Long timestudy__resolvedKey;

    private Timer timer;
    private transient Long timer__resolvedKey;

    /**
     * The three to-many lists stay null until their getter first runs, and their reset methods set
     * them back to null.
     */
    private List<TimeCategoryRecord> timeCategoryRecords;

    private List<Updating> updatings;

    private List<MeasuredValue> measuredValues;

    public WorkCycleElement() {
    }

    public WorkCycleElement(Long id) {
        this.id = id;
    }

    /**
     * Fills every column, but leaves the relation caches empty and the entity detached until
     * __setDaoSession is called.
     */
    public WorkCycleElement(Long id, short number, String name, String text, String hco, String melmevelIdentifier, Boolean cyclic, Double cycleReferenceQuantity, Boolean resultByReferenceQuantity, Integer updatingSelectionFeatureCount, byte[] userData, byte[] environment, long timestudyId, Long timerPreselectionId, Long scoId) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.text = text;
        this.hco = hco;
        this.melmevelIdentifier = melmevelIdentifier;
        this.cyclic = cyclic;
        this.cycleReferenceQuantity = cycleReferenceQuantity;
        this.resultByReferenceQuantity = resultByReferenceQuantity;
        this.updatingSelectionFeatureCount = updatingSelectionFeatureCount;
        this.userData = userData;
        this.environment = environment;
        this.timestudyId = timestudyId;
        this.timerPreselectionId = timerPreselectionId;
        this.scoId = scoId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is the field __throwIfDetached checks, so passing a null session detaches the
        // entity again.
        myDao = daoSession != null ? daoSession.getWorkCycleElementDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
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

    public String getHco() {
        return hco;
    }

    public void setHco(String hco) {
        this.hco = hco;
    }

    public String getMelmevelIdentifier() {
        return melmevelIdentifier;
    }

    public void setMelmevelIdentifier(String melmevelIdentifier) {
        this.melmevelIdentifier = melmevelIdentifier;
    }

    public Boolean getCyclic() {
        return cyclic;
    }

    public void setCyclic(Boolean cyclic) {
        this.cyclic = cyclic;
    }

    public Double getCycleReferenceQuantity() {
        return cycleReferenceQuantity;
    }

    public void setCycleReferenceQuantity(Double cycleReferenceQuantity) {
        this.cycleReferenceQuantity = cycleReferenceQuantity;
    }

    public Boolean getResultByReferenceQuantity() {
        return resultByReferenceQuantity;
    }

    public void setResultByReferenceQuantity(Boolean resultByReferenceQuantity) {
        this.resultByReferenceQuantity = resultByReferenceQuantity;
    }

    public Integer getUpdatingSelectionFeatureCount() {
        return updatingSelectionFeatureCount;
    }

    public void setUpdatingSelectionFeatureCount(Integer updatingSelectionFeatureCount) {
        this.updatingSelectionFeatureCount = updatingSelectionFeatureCount;
    }

    public byte[] getUserData() {
        return userData;
    }

    public void setUserData(byte[] userData) {
        this.userData = userData;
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

    public Long getTimerPreselectionId() {
        return timerPreselectionId;
    }

    public void setTimerPreselectionId(Long timerPreselectionId) {
        this.timerPreselectionId = timerPreselectionId;
    }

    public Long getScoId() {
        return scoId;
    }

    public void setScoId(Long scoId) {
        this.scoId = scoId;
    }

    /** To-one relationship, resolved on first access. */
    public Timestudy getTimestudy() {
        // Example: timestudyId is 5 and the resolved key is null, so load(5) runs and 5 is stored;
        // later calls with 5 reuse the cached object, and after setTimestudyId(7) the keys differ
        // and 7 is loaded.
        long __key = this.timestudyId;
        if (timestudy__resolvedKey == null || !timestudy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimestudyDao targetDao = daoSession.getTimestudyDao();
            // The load runs outside the lock; only the object and its key are assigned together
            // under synchronization, so other synchronized code never sees one updated without the
            // other.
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
            // Null is refused because timestudyId is a primitive column that needs a value.
            throw new DaoException("To-one property 'timestudyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.timestudy = timestudy;
            // The key and the resolved key are both set from the given object, so the next
            // getTimestudy returns it without querying.
            timestudyId = timestudy.getId();
            timestudy__resolvedKey = timestudyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Timer getTimer() {
        Long __key = this.timerPreselectionId;
        // When timerPreselectionId is null, timer__resolvedKey also ends up null, so every call
        // takes this branch and needs an attached session.
        if (timer__resolvedKey == null || !timer__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimerDao targetDao = daoSession.getTimerDao();
            Timer timerNew = targetDao.load(__key);
            synchronized (this) {
                timer = timerNew;
            	timer__resolvedKey = __key;
            }
        }
        return timer;
    }

    public void setTimer(Timer timer) {
        synchronized (this) {
            this.timer = timer;
            // Null is allowed here, unlike setTimestudy, and clears the foreign key.
            timerPreselectionId = timer == null ? null : timer.getId();
            timer__resolvedKey = timerPreselectionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public StandardTimeCode getStandardTimeCode() {
        Long __key = this.scoId;
        if (standardTimeCode__resolvedKey == null || !standardTimeCode__resolvedKey.equals(__key)) {
            __throwIfDetached();
            StandardTimeCodeDao targetDao = daoSession.getStandardTimeCodeDao();
            StandardTimeCode standardTimeCodeNew = targetDao.load(__key);
            synchronized (this) {
                standardTimeCode = standardTimeCodeNew;
            	standardTimeCode__resolvedKey = __key;
            }
        }
        return standardTimeCode;
    }

    public void setStandardTimeCode(StandardTimeCode standardTimeCode) {
        synchronized (this) {
            this.standardTimeCode = standardTimeCode;
            // Passing null clears scoId, and the resolved key then matches it, as in setTimer.
            scoId = standardTimeCode == null ? null : standardTimeCode.getId();
            standardTimeCode__resolvedKey = scoId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MeasuredValue> getMeasuredValues() {
        // Queries rows whose reference points at this element's id, then stores the result only if
        // no other thread stored a list first, so concurrent first calls all end up returning one
        // list.
        if (measuredValues == null) {
            __throwIfDetached();
            MeasuredValueDao targetDao = daoSession.getMeasuredValueDao();
            List<MeasuredValue> measuredValuesNew = targetDao._queryWorkCycleElement_MeasuredValues(id);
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
        // The next getMeasuredValues call queries again; edits made to the old list were never
        // written to the database.
        measuredValues = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Updating> getUpdatings() {
        if (updatings == null) {
            __throwIfDetached();
            UpdatingDao targetDao = daoSession.getUpdatingDao();
            // Same query-once pattern as getMeasuredValues, keyed by this element's id.
            List<Updating> updatingsNew = targetDao._queryWorkCycleElement_Updatings(id);
            synchronized (this) {
                if(updatings == null) {
                    updatings = updatingsNew;
                }
            }
        }
        return updatings;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUpdatings() {
        updatings = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TimeCategoryRecord> getTimeCategoryRecords() {
        if (timeCategoryRecords == null) {
            __throwIfDetached();
            TimeCategoryRecordDao targetDao = daoSession.getTimeCategoryRecordDao();
            // Same query-once pattern as getMeasuredValues, keyed by this element's id.
            List<TimeCategoryRecord> timeCategoryRecordsNew = targetDao._queryWorkCycleElement_TimeCategoryRecords(id);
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

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // Needs the DAO set by __setDaoSession; a detached entity throws before reaching the
        // database.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // Writes the current field values through the same DAO; relation lists are not written by
        // this call.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Reloads the fields from the database through the attached DAO.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Attachment is judged only by myDao, which __setDaoSession sets from the session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

	@Override
	public int compareTo(WorkCycleElement another) {
		// The arguments are swapped, so the order is descending: with this number 3 and the other
		// 5, Short(5).compareTo(3) is positive and 3 sorts after 5. Equal numbers give 0 even when
		// the ids differ.
		return  ((Short)another.getNumber()).compareTo(getNumber());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash depends only on id, so a null id gives 31 and elements that are equal by id hash
		// alike.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of a subclass never equals a WorkCycleElement.
		if (getClass() != obj.getClass())
			return false;
		WorkCycleElement other = (WorkCycleElement) obj;
		// Two null ids count as equal, in line with hashCode giving both the same value.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

}

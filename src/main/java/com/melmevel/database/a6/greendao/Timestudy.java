package com.melmevel.database.a6.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity for one timestudy row. Column values are plain fields. The to-many lists are loaded
 * lazily through daoSession, which needs the entity to be attached. Equality and hash code depend
 * only on id, so two instances with the same id count as the same key in maps and sets.
 */
public class Timestudy {

    /**
     * Null until the row gets a key. Changing it while the entity is in a hashed collection
     * changes its hash. Relation lists already loaded for the old id stay cached until their reset
     * method runs.
     */
    private Long id;
    private String name;
    private String text;
    private String fileName;
    private String ozeitFileName;
    private Long created;
    private Long modified;
    private String timeUnit;
    private String melmevelIdentifier;
    private String guid;
    private Boolean prForwards;
    private Boolean statisticsWithPr;
    private Boolean prForMachine;
    private Boolean prForMaterial;
    private Boolean epsilonLeveling;
    private String epsilonLevelingTC;
    private Boolean epsilonLevelingWCE;
    private Boolean cappKnowledgeMode;
    private Short cappKnowledgeLength;
    private Boolean cyclic;
    private Boolean resultByReferenceQuantity;
    private Double alpha;
    private Double targetEpsilon;
    private Integer ns;
    private Boolean ignoreRQBracket;
    private Integer updatingSelectionFeatureCount;
    /**
     * The byte array setters, getters and constructor keep the array reference as given. Writing
     * into a returned array changes this entity's value without any setter call.
     */
    private byte[] userData;
    private byte[] environment;
    private Integer dbVersion;
    private Integer jsonVersion;
    private Integer lastMeasureNumber;
    private Long lastFZeit;
    private Long lastTimerStop;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TimestudyDao myDao;

    /**
     * A null list means not loaded yet. Each getter fills its list once, and the matching reset
     * sets it back to null.
     */
    private List<ProtocolEntry> protocolEntries;
    private List<Timer> timers;
    private List<StandardTimeCode> standardTimeCodes;
    private List<WorkCycleElement> workCycleElements;
    private List<Measure> measures;
    private List<TiText> tiTexts;
    private List<InfluenceFactor> influenceFactors;
    private List<SelectionFeature> selectionFeatures;
    private List<RegressionFeature> regressionFeatures;
    private List<DeviceCode> deviceCodes;
    private List<Updating> updatings;
    private List<TimeCategoryBlock> timeCategoryBlocks;

    /**
     * Leaves every field null and the entity detached. Relation getters, delete, update and
     * refresh throw DaoException until __setDaoSession receives a session.
     */
    public Timestudy() {
    }

    public Timestudy(Long id) {
        this.id = id;
    }

    /**
     * Sets column values only. The session stays unset and every relation list stays unloaded.
     */
    public Timestudy(Long id, String name, String text, String fileName, String ozeitFileName, Long created, Long modified, String timeUnit, String melmevelIdentifier, String guid, Boolean prForwards, Boolean statisticsWithPr, Boolean prForMachine, Boolean prForMaterial, Boolean epsilonLeveling, String epsilonLevelingTC, Boolean epsilonLevelingWCE, Boolean cappKnowledgeMode, Short cappKnowledgeLength, Boolean cyclic, Boolean resultByReferenceQuantity, Double alpha, Double targetEpsilon, Integer ns, Boolean ignoreRQBracket, Integer updatingSelectionFeatureCount, byte[] userData, byte[] environment, Integer dbVersion, Integer jsonVersion, Integer lastMeasureNumber, Long lastFZeit, Long lastTimerStop) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.fileName = fileName;
        this.ozeitFileName = ozeitFileName;
        this.created = created;
        this.modified = modified;
        this.timeUnit = timeUnit;
        this.melmevelIdentifier = melmevelIdentifier;
        this.guid = guid;
        this.prForwards = prForwards;
        this.statisticsWithPr = statisticsWithPr;
        this.prForMachine = prForMachine;
        this.prForMaterial = prForMaterial;
        this.epsilonLeveling = epsilonLeveling;
        this.epsilonLevelingTC = epsilonLevelingTC;
        this.epsilonLevelingWCE = epsilonLevelingWCE;
        this.cappKnowledgeMode = cappKnowledgeMode;
        this.cappKnowledgeLength = cappKnowledgeLength;
        this.cyclic = cyclic;
        this.resultByReferenceQuantity = resultByReferenceQuantity;
        this.alpha = alpha;
        this.targetEpsilon = targetEpsilon;
        this.ns = ns;
        this.ignoreRQBracket = ignoreRQBracket;
        this.updatingSelectionFeatureCount = updatingSelectionFeatureCount;
        this.userData = userData;
        this.environment = environment;
        this.dbVersion = dbVersion;
        this.jsonVersion = jsonVersion;
        this.lastMeasureNumber = lastMeasureNumber;
        this.lastFZeit = lastFZeit;
        this.lastTimerStop = lastTimerStop;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. myDao becomes null, and that is the only condition
        // __throwIfDetached checks.
        myDao = daoSession != null ? daoSession.getTimestudyDao() : null;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOzeitFileName() {
        return ozeitFileName;
    }

    public void setOzeitFileName(String ozeitFileName) {
        this.ozeitFileName = ozeitFileName;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getModified() {
        return modified;
    }

    public void setModified(Long modified) {
        this.modified = modified;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getMelmevelIdentifier() {
        return melmevelIdentifier;
    }

    public void setMelmevelIdentifier(String melmevelIdentifier) {
        this.melmevelIdentifier = melmevelIdentifier;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Boolean getPrForwards() {
        return prForwards;
    }

    public void setPrForwards(Boolean prForwards) {
        this.prForwards = prForwards;
    }

    public Boolean getStatisticsWithPr() {
        return statisticsWithPr;
    }

    public void setStatisticsWithPr(Boolean statisticsWithPr) {
        this.statisticsWithPr = statisticsWithPr;
    }

    public Boolean getPrForMachine() {
        return prForMachine;
    }

    public void setPrForMachine(Boolean prForMachine) {
        this.prForMachine = prForMachine;
    }

    public Boolean getPrForMaterial() {
        return prForMaterial;
    }

    public void setPrForMaterial(Boolean prForMaterial) {
        this.prForMaterial = prForMaterial;
    }

    public Boolean getEpsilonLeveling() {
        return epsilonLeveling;
    }

    public void setEpsilonLeveling(Boolean epsilonLeveling) {
        this.epsilonLeveling = epsilonLeveling;
    }

    public String getEpsilonLevelingTC() {
        return epsilonLevelingTC;
    }

    public void setEpsilonLevelingTC(String epsilonLevelingTC) {
        this.epsilonLevelingTC = epsilonLevelingTC;
    }

    public Boolean getEpsilonLevelingWCE() {
        return epsilonLevelingWCE;
    }

    public void setEpsilonLevelingWCE(Boolean epsilonLevelingWCE) {
        this.epsilonLevelingWCE = epsilonLevelingWCE;
    }

    public Boolean getCappKnowledgeMode() {
        return cappKnowledgeMode;
    }

    public void setCappKnowledgeMode(Boolean cappKnowledgeMode) {
        this.cappKnowledgeMode = cappKnowledgeMode;
    }

    public Short getCappKnowledgeLength() {
        return cappKnowledgeLength;
    }

    public void setCappKnowledgeLength(Short cappKnowledgeLength) {
        this.cappKnowledgeLength = cappKnowledgeLength;
    }

    public Boolean getCyclic() {
        return cyclic;
    }

    public void setCyclic(Boolean cyclic) {
        this.cyclic = cyclic;
    }

    public Boolean getResultByReferenceQuantity() {
        return resultByReferenceQuantity;
    }

    public void setResultByReferenceQuantity(Boolean resultByReferenceQuantity) {
        this.resultByReferenceQuantity = resultByReferenceQuantity;
    }

    public Double getAlpha() {
        return alpha;
    }

    public void setAlpha(Double alpha) {
        this.alpha = alpha;
    }

    public Double getTargetEpsilon() {
        return targetEpsilon;
    }

    public void setTargetEpsilon(Double targetEpsilon) {
        this.targetEpsilon = targetEpsilon;
    }

    public Integer getNs() {
        return ns;
    }

    public void setNs(Integer ns) {
        this.ns = ns;
    }

    public Boolean getIgnoreRQBracket() {
        return ignoreRQBracket;
    }

    public void setIgnoreRQBracket(Boolean ignoreRQBracket) {
        this.ignoreRQBracket = ignoreRQBracket;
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

    public Integer getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(Integer dbVersion) {
        this.dbVersion = dbVersion;
    }

    public Integer getJsonVersion() {
        return jsonVersion;
    }

    public void setJsonVersion(Integer jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    public Integer getLastMeasureNumber() {
        return lastMeasureNumber;
    }

    public void setLastMeasureNumber(Integer lastMeasureNumber) {
        this.lastMeasureNumber = lastMeasureNumber;
    }

    public Long getLastFZeit() {
        return lastFZeit;
    }

    public void setLastFZeit(Long lastFZeit) {
        this.lastFZeit = lastFZeit;
    }

    public Long getLastTimerStop() {
        return lastTimerStop;
    }

    public void setLastTimerStop(Long lastTimerStop) {
        this.lastTimerStop = lastTimerStop;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ProtocolEntry> getProtocolEntries() {
        // Double-checked lazy load. The query runs outside the lock, so two threads may both
        // query. Only the first result to reach the lock is stored; the other is dropped, and
        // later calls return the stored list.
        if (protocolEntries == null) {
            __throwIfDetached();
            // Queries with the id current at this moment. Adding to or removing from the returned
            // list writes nothing to the database.
            List<ProtocolEntry> protocolEntriesNew = daoSession.getProtocolEntryDao()._queryTimestudy_ProtocolEntries(id);
            synchronized (this) {
                if(protocolEntries == null) {
                    protocolEntries = protocolEntriesNew;
                }
            }
        }
        return protocolEntries;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProtocolEntries() {
        // Only clears the cache. The next getProtocolEntries call queries again and sees rows
        // changed since the last load.
        protocolEntries = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Timer> getTimers() {
        // Same load-once pattern as getProtocolEntries, with TimerDao and the current id.
        if (timers == null) {
            __throwIfDetached();
            List<Timer> timersNew = daoSession.getTimerDao()._queryTimestudy_Timers(id);
            synchronized (this) {
                if(timers == null) {
                    timers = timersNew;
                }
            }
        }
        return timers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTimers() {
        timers = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StandardTimeCode> getStandardTimeCodes() {
        // Same load-once pattern, with StandardTimeCodeDao.
        if (standardTimeCodes == null) {
            __throwIfDetached();
            List<StandardTimeCode> standardTimeCodesNew = daoSession.getStandardTimeCodeDao()._queryTimestudy_StandardTimeCodes(id);
            synchronized (this) {
                if(standardTimeCodes == null) {
                    standardTimeCodes = standardTimeCodesNew;
                }
            }
        }
        return standardTimeCodes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStandardTimeCodes() {
        standardTimeCodes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<WorkCycleElement> getWorkCycleElements() {
        // Same load-once pattern, with WorkCycleElementDao.
        if (workCycleElements == null) {
            __throwIfDetached();
            List<WorkCycleElement> workCycleElementsNew = daoSession.getWorkCycleElementDao()._queryTimestudy_WorkCycleElements(id);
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Measure> getMeasures() {
        // Same load-once pattern, with MeasureDao.
        if (measures == null) {
            __throwIfDetached();
            List<Measure> measuresNew = daoSession.getMeasureDao()._queryTimestudy_Measures(id);
            synchronized (this) {
                if(measures == null) {
                    measures = measuresNew;
                }
            }
        }
        return measures;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMeasures() {
        measures = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TiText> getTiTexts() {
        // Same load-once pattern, with TiTextDao.
        if (tiTexts == null) {
            __throwIfDetached();
            List<TiText> tiTextsNew = daoSession.getTiTextDao()._queryTimestudy_TiTexts(id);
            synchronized (this) {
                if(tiTexts == null) {
                    tiTexts = tiTextsNew;
                }
            }
        }
        return tiTexts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTiTexts() {
        tiTexts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<InfluenceFactor> getInfluenceFactors() {
        // Same load-once pattern, with InfluenceFactorDao.
        if (influenceFactors == null) {
            __throwIfDetached();
            List<InfluenceFactor> influenceFactorsNew = daoSession.getInfluenceFactorDao()._queryTimestudy_InfluenceFactors(id);
            synchronized (this) {
                if(influenceFactors == null) {
                    influenceFactors = influenceFactorsNew;
                }
            }
        }
        return influenceFactors;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetInfluenceFactors() {
        influenceFactors = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SelectionFeature> getSelectionFeatures() {
        // Same load-once pattern, with SelectionFeatureDao.
        if (selectionFeatures == null) {
            __throwIfDetached();
            List<SelectionFeature> selectionFeaturesNew = daoSession.getSelectionFeatureDao()._queryTimestudy_SelectionFeatures(id);
            synchronized (this) {
                if(selectionFeatures == null) {
                    selectionFeatures = selectionFeaturesNew;
                }
            }
        }
        return selectionFeatures;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSelectionFeatures() {
        selectionFeatures = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RegressionFeature> getRegressionFeatures() {
        // Same load-once pattern, with RegressionFeatureDao.
        if (regressionFeatures == null) {
            __throwIfDetached();
            List<RegressionFeature> regressionFeaturesNew = daoSession.getRegressionFeatureDao()._queryTimestudy_RegressionFeatures(id);
            synchronized (this) {
                if(regressionFeatures == null) {
                    regressionFeatures = regressionFeaturesNew;
                }
            }
        }
        return regressionFeatures;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRegressionFeatures() {
        regressionFeatures = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DeviceCode> getDeviceCodes() {
        // Same load-once pattern, with DeviceCodeDao.
        if (deviceCodes == null) {
            __throwIfDetached();
            List<DeviceCode> deviceCodesNew = daoSession.getDeviceCodeDao()._queryTimestudy_DeviceCodes(id);
            synchronized (this) {
                if(deviceCodes == null) {
                    deviceCodes = deviceCodesNew;
                }
            }
        }
        return deviceCodes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDeviceCodes() {
        deviceCodes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Updating> getUpdatings() {
        // Same load-once pattern, with UpdatingDao.
        if (updatings == null) {
            __throwIfDetached();
            List<Updating> updatingsNew = daoSession.getUpdatingDao()._queryTimestudy_Updatings(id);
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
    public List<TimeCategoryBlock> getTimeCategoryBlocks() {
        // Same load-once pattern, with TimeCategoryBlockDao.
        if (timeCategoryBlocks == null) {
            __throwIfDetached();
            List<TimeCategoryBlock> timeCategoryBlocksNew = daoSession.getTimeCategoryBlockDao()._queryTimestudy_TimeCategoryBlocks(id);
            synchronized (this) {
                if(timeCategoryBlocks == null) {
                    timeCategoryBlocks = timeCategoryBlocksNew;
                }
            }
        }
        return timeCategoryBlocks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTimeCategoryBlocks() {
        timeCategoryBlocks = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // The detach check comes first, so a detached entity throws DaoException instead of
        // calling a null myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        // Writes all current column values back. Cached relation lists are not part of the write.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        // Reloads the columns from the database. Cached relation lists are left as they are until
        // reset.
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Only checks myDao. All relation getters and active operations go through this before they
     * use the session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With prime 31 and seed 1, the result is 31 + id.hashCode(). For example, id 5 gives 36
        // and a null id gives 31, so all entities without an id share one hash.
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
        // Uses getClass rather than instanceof, so a subclass instance never equals a Timestudy
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Timestudy other = (Timestudy) obj;
        // Two instances whose ids are both null compare equal, which matches hashCode giving both
        // 31.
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

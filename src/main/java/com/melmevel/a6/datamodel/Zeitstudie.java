/*
 * Wraps one persisted Timestudy row and reaches its related records (timers, work-cycle elements,
 * measures, log entries, preselection rows, time-category blocks) through the singleton services.
 * Setters of stored fields change the row and save it at once. Timer use runs through startUhr,
 * which adds a measured value on work-cycle element 0 and a start log entry, and stopUhr, which
 * either undoes both or logs a stop whose time is derived from measured time. Lists of work-cycle
 * elements, timers and one time-category block are cached in fields and rebuilt when they go
 * stale. Categories 1 to 3 map to preselections 0 to 2, and setUserName should precede logging
 * because every log entry carries the user name.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.datamodel.ProtokollArt;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.DeviceCodeService;
import com.melmevel.database.a6.service.InfluenceFactorService;
import com.melmevel.database.a6.service.MeasureService;
import com.melmevel.database.a6.service.RegressionFeatureService;
import com.melmevel.database.a6.service.RegressionObjectService;
import com.melmevel.database.a6.service.SelectionFeatureService;
import com.melmevel.database.a6.service.StandardTimeCodeService;
import com.melmevel.database.a6.service.TiTextService;
import com.melmevel.database.a6.service.TimeCategoryBlockService;
import com.melmevel.database.a6.service.TimerService;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.UpdatingService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.util.DateUtil;
import com.melmevel.util.OTimestamp;
import com.melmevel.util.MelmevelZeiteinheit;

import java.util.List;
import java.util.Map;

/**
 * Equality and hashing go through the wrapped row, so two instances around equal rows compare
 * equal and hash alike.
 */
public class Zeitstudie {
    /**
     * The row behind all accessors; setters change it and then call updateTimestudy, so each
     * stored field change is one database write.
     */
    private Timestudy timestudy;
    /**
     * Appended to the text of each log entry written by the protokolliere methods; it stays null
     * until setUserName is called.
     */
    private String userName;
    /**
     * Built lazily by getAblaufabschnitte and replaced with a freshly loaded list after each
     * create, insert, remove, delete or move, so later reads see the stored numbering.
     */
    private AAListe aaListe = null;
    MessungListe messungListe;
    /**
     * Overwritten by every call to getSelektionsMerkmale, so it holds the list built most recently
     * rather than a lasting cache.
     */
    SelektionsMerkmalListe selektionsMerkmalListe;
    /**
     * Overwritten by every call to getRegressionsObjekte, holding only the most recently built
     * list.
     */
    RegressionsObjektListe regressionsObjektListe;
    /**
     * Caches one block, the one for the category asked most recently; getZeitartblockDirect
     * replaces it when another category is requested.
     */
    Zeitartblock zeitartblock;
    /**
     * Reused by getUhren until the stored timer count differs from its size, then rebuilt.
     */
    UhrListe uhrListe;

    /**
     * Any timer still marked started goes through stopUhr, which logs its stop or removes its
     * start if nothing else was measured.
     */
    public void repair() {
        // stopUhren tests each timer again, so this guard only skips the loop when no timer runs.
        if (isAnyUhrStarted()) {
            stopUhren();
        }
    }

    /**
     * Writes only when the log holds a stop later than the stored one. Both lastTimerStop and
     * modified are set to that instant and saved in one update. The log's seconds since 1980 are
     * compared in the stored milliseconds since 1970; a log without stops (0) writes nothing.
     */
    public void exit() {
        final long lastTimerStop = findLastTimerStop();
        if (lastTimerStop > 0 && DateUtil.getMillisecondsFrom1970(lastTimerStop) > getLastTimerStop()) {
            timestudy.setLastTimerStop(DateUtil.getMillisecondsFrom1970(lastTimerStop));
            timestudy.setModified(DateUtil.getMillisecondsFrom1970(lastTimerStop));

            TimestudyService.getInstance().updateTimestudy(timestudy);
        }
    }

    /**
     * Converts the stored milliseconds since 1970 to seconds since 1980, the unit the log
     * timestamps use.
     */
    protected long getCreated() {
        return DateUtil.getSecondsFrom1980(timestudy.getCreated());
    }

    /**
     * Takes seconds since 1980 and stores milliseconds since 1970, saving the row at once.
     */
    protected void setCreated(long created) {
        timestudy.setCreated(DateUtil.getMillisecondsFrom1970(created));
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    /**
     * Same conversion as getCreated, applied to the modification time that exit also writes.
     */
    protected long getModified() {
        return DateUtil.getSecondsFrom1980(timestudy.getModified());
    }

    /**
     * Seconds since 1980 in, milliseconds since 1970 stored and saved immediately.
     */
    protected void setModified(long modified) {
        timestudy.setModified(DateUtil.getMillisecondsFrom1970(modified));
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    /**
     * Loads the row by the identifier's id; the work-cycle list is left for getAblaufabschnitte to
     * build on first use.
     */
    public Zeitstudie(DBIdentifier zeitstudieId) {
        timestudy = TimestudyService.getInstance().findTimestudyById(zeitstudieId.getId());
        if (aaListe != null)
            aaListe = new AAListe(timestudy);
    }

    /**
     * Builds the work-cycle list eagerly from the row it is given, without reloading the row.
     */
    public Zeitstudie(Timestudy timestudy) {
        this.timestudy = timestudy;
        aaListe = new AAListe(timestudy);
    }

    public Timestudy getTimestudy() {
        return timestudy;
    }

    /**
     * Replaces the wrapped row without saving it and without rebuilding aaListe, uhrListe or
     * zeitartblock, which were built from the previous row.
     */
    public void setTimestudy(Timestudy timestudy) {
        this.timestudy = timestudy;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Creates one device-code row linked to this study for each call; the same value given twice
     * yields two rows.
     */
    public void addDeviceCode(String value) {
        DeviceCodeService.getInstance().createDeviceCode(value, timestudy);
    }

    // latest timestamp of all clock-stop entries in the log
    private long findLastTimerStop() {
        // Stays 0 when the log holds no STOP entry, which exit reads as no stop at all.
        long lastTimerStop = 0;
        for (final Protokolleintrag eintrag : getProtokoll()) {
            if (eintrag.getArt() == ProtokollArt.STOP) {
                lastTimerStop = Math.max(lastTimerStop, eintrag.getTimestamp());
            }
        }

        return lastTimerStop;
    }


    /**
     * Returns the stored milliseconds since 1970 unconverted, unlike getCreated and getModified,
     * which return seconds since 1980.
     */
    public long getLastTimerStop() {
        return timestudy.getLastTimerStop();
    }

    public byte[] getEnvironment() {
        return timestudy.getEnvironment();
    }

    public String getName() {
        return timestudy.getName();
    }

    /**
     * Like every stored-field setter here, this changes one field and saves the whole row; the
     * combined setters for epsilon leveling and CAPP mode write two fields in one save.
     */
    public void setName(String name) {
        timestudy.setName(name);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public String getMelmevelIdentifier() {
        return timestudy.getMelmevelIdentifier();
    }

    public void setMelmevelIdentifier(String melmevelIdentifier) {
        timestudy.setMelmevelIdentifier(melmevelIdentifier);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public String getOzeitFileName() {
        return timestudy.getOzeitFileName();
    }

    public String getFileName() {
        return timestudy.getFileName();
    }

    public void setFileName(String fileName) {
        timestudy.setFileName(fileName);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public String getText() {
        return timestudy.getText();
    }

    public void setText(String text) {
        timestudy.setText(text);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    /**
     * Reads the prForwards column; setLgVorwaerts writes the same column.
     */
    public boolean getLgVorwaerts() {
        return timestudy.getPrForwards();
    }

    public void setLgVorwaerts(boolean vorwaerts) {
        timestudy.setPrForwards(vorwaerts);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getIgnoreRQBracket() {
        return timestudy.getIgnoreRQBracket();
    }

    public void setIgnoreRQBracket(boolean value) {
        timestudy.setIgnoreRQBracket(value);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getZyklisch() {
        return timestudy.getCyclic();
    }

    public void setZyklisch(boolean zyklisch) {
        timestudy.setCyclic(zyklisch);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getResultByReferenceQuantity() {
        return timestudy.getResultByReferenceQuantity();
    }

    public void setResultByReferenceQuantity(boolean value) {
        timestudy.setResultByReferenceQuantity(value);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    /**
     * The unit is stored as the constant's name, so the text must exactly match a constant for
     * valueOf; the value then goes through asNumber and back through from.
     */
    public MelmevelZeiteinheit getZeiteinheit() {
        return MelmevelZeiteinheit.from(MelmevelZeiteinheit.valueOf
                (timestudy.getTimeUnit()).asNumber());
    }

    /**
     * Stores name(), the form getZeiteinheit expects to read back.
     */
    public void setZeiteinheit(MelmevelZeiteinheit zeiteinheit) {
        timestudy.setTimeUnit(zeiteinheit.name());
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public double getAlpha() {
        return timestudy.getAlpha();
    }

    public void setAlpha(double alpha) {
        timestudy.setAlpha(alpha);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public double getZielEpsilon() {
        return timestudy.getTargetEpsilon();
    }

    public void setZielEpsilon(double targetEpsilon) {
        timestudy.setTargetEpsilon(targetEpsilon);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public int getNs() {
        // A null Ns reads as 8; the default is returned only and never written to the row.
        return timestudy.getNs() != null ? timestudy.getNs() : 8;
    }

    public void setNs(int ns) {
        timestudy.setNs(ns);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getEpsilonLeveling() {
        Boolean epsLeveling = timestudy.getEpsilonLeveling();
        // A null column reads as false; nothing is written back.
        return (epsLeveling == null) ? Boolean.FALSE : epsLeveling;
    }

    public void setEpsilonLeveling(boolean epsilonLeveling) {
        timestudy.setEpsilonLeveling(epsilonLeveling);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public String getEpsilonLevelingTC() {
        return timestudy.getEpsilonLevelingTC();
    }

    public void setEpsilonLevelingTC(String epsilonLevelingTC) {
        timestudy.setEpsilonLevelingTC(epsilonLevelingTC);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    /**
     * Sets both the flag and its TC text and saves them in a single update, unlike calling the two
     * single setters.
     */
    public void setEpsilonLeveling(boolean epsilonLeveling, String epsilonLevelingTC) {
        timestudy.setEpsilonLeveling(epsilonLeveling);
        timestudy.setEpsilonLevelingTC(epsilonLevelingTC);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getEpsilonLevelingWCE() {
        return timestudy.getEpsilonLevelingWCE();
    }

    public void setEpsilonLevelingWCE(boolean epsilonLevelingWCE) {
        timestudy.setEpsilonLevelingWCE(epsilonLevelingWCE);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean isCappKnowledgeMode() {
        return timestudy.getCappKnowledgeMode();
    }

    /**
     * Turning the mode off also resets the stored length to 0 in the same save; turning it on
     * keeps the length already stored.
     */
    public void setCappKnowledgeMode(boolean cappKnowledgeMode) {
        timestudy.setCappKnowledgeMode(cappKnowledgeMode);
        if (!cappKnowledgeMode)
            timestudy.setCappKnowledgeLength((short) 0);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public short getCappKnowledgeModeLength() {
        return timestudy.getCappKnowledgeLength();
    }

    public void setCappKnowledgeModeLength(short cappKnowledgeLength) {
        timestudy.setCappKnowledgeLength(cappKnowledgeLength);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    /**
     * Stores both values as given, so unlike the single-argument form a nonzero length can be kept
     * with the mode off.
     */
    public void setCappKnowledgeMode(boolean cappKnowledgeMode, short
            cappKnowledgeLength) {
        timestudy.setCappKnowledgeMode(cappKnowledgeMode);
        timestudy.setCappKnowledgeLength(cappKnowledgeLength);

        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getStatisticsWithPr() {
        return timestudy.getStatisticsWithPr();
    }

    public void setStatisticsWithPr(boolean statisticsWithPr) {
        timestudy.setStatisticsWithPr(statisticsWithPr);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getPrForMachine() {
        return timestudy.getPrForMachine();
    }

    public void setPrForMachine(boolean prForMachine) {
        timestudy.setPrForMachine(prForMachine);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    public boolean getPrForMaterial() {
        return timestudy.getPrForMaterial();
    }

    public void setPrForMaterial(boolean prForMaterial) {
        timestudy.setPrForMaterial(prForMaterial);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    // kategorie: 1 = person, 2 = machine, 3 = material
    public UhrListe getUpdatingUhrListe(int kategorie) {
        switch (kategorie) {
            case 1:
                return getUpdatingPersonUhrListe();
            case 2:
                return getUpdatingMaschineUhrListe();
            case 3:
                return getUpdatingMaterialUhrListe();
            default:
                // Any category outside 1 to 3 yields null, so callers must check before iterating.
                return null;
        }
    }

    /**
     * Same category mapping as getUpdatingUhrListe, but an unknown category falls back to the
     * person type instead of null.
     */
    public int getUpdatingUhrType(int kategorie) {
        switch (kategorie) {
            case 1:
                return getUpdatingPersonType();
            case 2:
                return getUpdatingMachineType();
            case 3:
                return getUpdatingMaterialType();
            default:
                return getUpdatingPersonType();
        }
    }

    // vorwahl: 0 = person, 1 = machine, 2 = material, 3 = selection feature, 4 = object
    private int getUpdatingType(int vorwahl) {
        return UpdatingService.getInstance().findUpdatingByPreselectionAndTimestudyId
                (vorwahl, timestudy.getId()).getType();
    }

    /**
     * Creates the preselection row with the given type when none exists, otherwise changes the
     * type of the existing row and saves it.
     */
    private void setUpdatingType(int update, int vorwahl) {
        final UpdatingService updatingService = UpdatingService.getInstance();
        Updating updating = updatingService.findUpdatingByPreselectionAndTimestudyId
                (vorwahl, timestudy.getId());

        // createUpdating takes the type first and the preselection second, matching this method's
        // parameter order.
        if (updating == null)
            updatingService.createUpdating(update, vorwahl, timestudy);
        else {
            updating.setType(update);
            updatingService.updateUpdating(updating);
        }
    }

    public void setUpdatingPersonType(int update) {
        setUpdatingType(update, 0);
    }

    public int getUpdatingPersonType() {
        return getUpdatingType(0);
    }

    /**
     * Ids of the timers linked to the preselection row for vorwahl in this study.
     */
    private List<Long> getUpdatingUhrIds(int vorwahl) {
        return UpdatingService.getInstance().findUpdatingTimerIdsByPreselectionAndTimestudyId
                (vorwahl, timestudy.getId());
    }

    private List<Long> getUpdatingPersonUhrIds() {
        return getUpdatingUhrIds(0);
    }

    /**
     * Preselection 0 holds the person timers; the list is built from stored ids on each call.
     */
    public UhrListe getUpdatingPersonUhrListe() {
        List<Long> uhrIds = getUpdatingPersonUhrIds();
        return new UhrListe(uhrIds);
    }

    private List<Long> getUpdatingMaschineUhrIds() {
        return getUpdatingUhrIds(1);
    }

    /**
     * Preselection 1 holds the machine timers.
     */
    public UhrListe getUpdatingMaschineUhrListe() {
        List<Long> uhrIds = getUpdatingMaschineUhrIds();
        return new UhrListe(uhrIds);
    }

    private List<Long> getUpdatingMaterialUhrIds() {
        return getUpdatingUhrIds(2);
    }

    /**
     * Preselection 2 holds the material timers.
     */
    public UhrListe getUpdatingMaterialUhrListe() {
        List<Long> uhrIds = getUpdatingMaterialUhrIds();
        return new UhrListe(uhrIds);
    }

    /**
     * The result has one entry per timer of uhrListe, in its order, each being what getUhrIndex
     * reports for that timer in a fresh list of all timers of uhrKategorie; an empty uhrListe
     * gives an empty array.
     */
    public int[] getUhrIndexes(UhrListe uhrListe, int uhrKategorie) {
        int[] uhrIndexes = new int[uhrListe.size()];

        UhrListe uLst = new UhrListe(this, uhrKategorie);
        // j advances once per timer, so entry j belongs to the j-th timer of uhrListe.
        int j = 0;
        for (Uhr uhr : uhrListe) {
            uhrIndexes[j++] = uLst.getUhrIndex(uhr);
        }

        return uhrIndexes;
    }

    /**
     * true links the timer to the preselection vorwahl, false removes that link.
     */
    public void setUpdatingUhr(Uhr uhr, int vorwahl, boolean update) {
        if (update)
            createUpdatungUhr(uhr, vorwahl);
        else
            removeUpdatingUhr(uhr, vorwahl);
    }

    /**
     * Adds a link between the preselection row vorwahl and the timer's stored row.
     */
    public void createUpdatungUhr(Uhr uhr, int vorwahl) {
        UpdatingService.getInstance().addUpdatingTimer(vorwahl, uhr.getTimer(),
                timestudy.getId());
    }

    /**
     * Deletes the link between the preselection row vorwahl and the timer's row.
     */
    public void removeUpdatingUhr(Uhr uhr, int vorwahl) {
        UpdatingService.getInstance().deleteUpdatingTimer(vorwahl, uhr.getTimer(),
                timestudy.getId());
    }

    /**
     * The timer's own category chooses the preselection: 1 person, 2 machine, 3 material; any
     * other category adds nothing.
     */
    public void createUpdatingUhr(Uhr uhr) {
        switch (uhr.getKategorie()) {
            case 1:
                setUpdatingPerson(uhr, true);
                break;
            case 2:
                setUpdatingMaschine(uhr, true);
                break;
            case 3:
                setUpdatingMaterial(uhr, true);
                break;
        }
    }

    /**
     * Same category choice as createUpdatingUhr, unlinking instead; other categories are ignored.
     */
    public void removeUpdatingUhr(Uhr uhr) {
        switch (uhr.getKategorie()) {
            case 1:
                setUpdatingPerson(uhr, false);
                break;
            case 2:
                setUpdatingMaschine(uhr, false);
                break;
            case 3:
                setUpdatingMaterial(uhr, false);
                break;
        }
    }

    /**
     * Reads the linked person timers once, then unlinks each from preselection 0.
     */
    public void removeUpdatingsPerson() {
        UhrListe origUmin = getUpdatingPersonUhrListe();

        for (Uhr uhr : origUmin) {
            removeUpdatingUhr(uhr, 0);
        }
    }

    /**
     * Reads the linked machine timers once, then unlinks each from preselection 1.
     */
    public void removeUpdatingsMaschine() {
        UhrListe origUmin = getUpdatingMaschineUhrListe();

        for (Uhr uhr : origUmin) {
            removeUpdatingUhr(uhr, 1);
        }
    }

    /**
     * Reads the linked material timers once, then unlinks each from preselection 2.
     */
    public void removeUpdatingsMaterial() {
        UhrListe origUmin = getUpdatingMaterialUhrListe();

        for (Uhr uhr : origUmin) {
            removeUpdatingUhr(uhr, 2);
        }
    }

    /**
     * Categories 1 to 3 clear person, machine or material links; any other value does nothing.
     */
    public void removeAllUpdatingsUhr(int kategorie) {
        switch (kategorie) {
            case 1:
                removeUpdatingsPerson();
                break;
            case 2:
                removeUpdatingsMaschine();
                break;
            case 3:
                removeUpdatingsMaterial();
                break;
        }
    }

    /**
     * Preselection 0 is the person one; b true links and false unlinks.
     */
    public void setUpdatingPerson(Uhr uhr, boolean b) {
        setUpdatingUhr(uhr, 0, b);
    }

    public void setUpdatingMaschine(Uhr uhr, boolean b) {
        setUpdatingUhr(uhr, 1, b);
    }

    public void setUpdatingMaterial(Uhr uhr, boolean b) {
        setUpdatingUhr(uhr, 2, b);
    }

    /**
     * Preselection 1 is the machine one; its row must exist for getUpdatingType.
     */
    public int getUpdatingMachineType() {
        return getUpdatingType(1);
    }

    public void setUpdatingMachineType(int update) {
        setUpdatingType(update, 1);
    }

    /**
     * Preselection 2 is the material one.
     */
    public int getUpdatingMaterialType() {
        return getUpdatingType(2);
    }

    public void setUpdatingMaterialType(int update) {
        setUpdatingType(update, 2);
    }

    /**
     * Preselection 3 is the selection-feature one.
     */
    public int getUpdatingSelectionFeatureType() {
        return getUpdatingType(3);
    }

    public void setUpdatingSelectionFeatureType(int update) {
        setUpdatingType(update, 3);
    }

    public int getUpdatingSelectionFeatureCount() {
        // A null count reads as 0 without writing back.
        Integer count = timestudy.getUpdatingSelectionFeatureCount();
        return (count == null) ? 0 : count;
    }

    public void setUpdatingSelectionFeatureCount(int count) {
        timestudy.setUpdatingSelectionFeatureCount(count);
        TimestudyService.getInstance().updateTimestudy(timestudy);
    }

    /**
     * Ids of the selection features linked to the preselection row vorwahl.
     */
    private List<Long> getUpdatingSelectionFatureIds(int vorwahl) {
        return UpdatingService.getInstance().findUpdatingSelectionFeatureIdsByPreselectionAndTimestudyId
                (vorwahl, timestudy.getId());
    }

    /**
     * Preselection 3 holds the linked selection features.
     */
    public SelektionsMerkmalListe getUpdatingSelectionFeatures() {
        List<Long> selFeatureIds = getUpdatingSelectionFatureIds(3);
        return new SelektionsMerkmalListe(selFeatureIds);
    }

    /**
     * Same pattern as getUhrIndexes: one entry per feature of smListe, each the index reported for
     * it within a fresh list of all the study's selection features.
     */
    public int[] getSelektionsMerkmalIndexes(SelektionsMerkmalListe smListe) {
        int[] uhrIndexes = new int[smListe.size()];

        SelektionsMerkmalListe sLst = new SelektionsMerkmalListe(this);
        int j = 0;
        for (SelektionsMerkmal sm : smListe) {
            uhrIndexes[j++] = sLst.getSelektionsMerkmalIndex(sm);
        }

        return uhrIndexes;
    }

    /**
     * b true links the feature to preselection 3, false deletes that link.
     */
    public void setUpdatingSelectionFeature(SelektionsMerkmal selFeature, boolean b) {
        if (b)
            UpdatingService.getInstance().addUpdatingSelectionFeature(
                    3, selFeature.getSelectionFeature(), timestudy.getId());
        else
            UpdatingService.getInstance().deleteUpdatingSelectionFeature(
                    3, selFeature.getSelectionFeature(), timestudy.getId());
    }

    /**
     * Preselection 4 is the object one.
     */
    public int getUpdatingObjectType() {
        return getUpdatingType(4);
    }

    public void setUpdatingObjectType(int update) {
        setUpdatingType(update, 4);
    }

    /**
     * The row for preselection 4 must exist; null is returned only when that row has no regression
     * object.
     */
    public RegressionsObjekt getUpdatingObject() {
        Updating updating = UpdatingService.getInstance().findUpdatingByPreselectionAndTimestudyId
                (4, timestudy.getId());
        if (updating.getRegressionObject() == null)
            return null;
        return new RegressionsObjekt(updating.getRegressionObject());
    }

    /**
     * nr is a position in a freshly built RegressionsObjektListe, not a stored object number.
     */
    public void setUpdatingObject(int nr) {
        setUpdatingObject(new RegressionsObjektListe(this).get(nr));
    }

    /**
     * Needs the preselection-4 row to exist already; unlike setUpdatingType, nothing creates it
     * here.
     */
    public void setUpdatingObject(RegressionsObjekt regressionsObjekt) {
        final UpdatingService updatingService = UpdatingService.getInstance();
        Updating updating = updatingService.findUpdatingByPreselectionAndTimestudyId
                (4, timestudy.getId());
        updating.setRegressionObject(regressionsObjekt.getRegressionObject());
        updatingService.updateUpdating(updating);
    }

    public void removeUpdatingObject() {
        final UpdatingService updatingService = UpdatingService.getInstance();
        Updating updating = updatingService.findUpdatingByPreselectionAndTimestudyId
                (4, timestudy.getId());
        // The link is cleared by writing id 0L and saving the row.
        updating.setRegressionObjectId(0L);
        updatingService.updateUpdating(updating);
    }

    /**
     * Creates the preselection row on demand, so this also works for a category whose row was
     * never written.
     */
    public UhrListe getVorgewaehlteUhren(int kategorie) {
        Fortschreibung uhrFortschreibung = getUhrFortschreibungDirect(kategorie);
        // Covers both a missing wrapper and one whose isNull reports no stored row.
        if (uhrFortschreibung == null || uhrFortschreibung.isNull())
            uhrFortschreibung = createUhrFortschreibung(kategorie);

        return uhrFortschreibung.getUhren();
    }

    private Fortschreibung createUhrFortschreibung(int kategorie) {
        // The type would be read from the very record that is missing, so it starts as 0 (none).
        long fortschrID = UpdatingService.getInstance().createUpdating
                (0, getVorwahlFromKategorie(kategorie), timestudy);

        // The id of the row just created builds the wrapper directly, with no second lookup.
        return new Fortschreibung(fortschrID);
    }

    /**
     * Preselection 4; unlike getVorgewaehlteUhren nothing is created when the row is missing.
     */
    public RegressionsObjekt getVorgewaehltesObjekt() {
        return getFortschreibungDirect(4).getObjekt();
    }

    public void setVorgewaehltesObjekt(RegressionsObjekt regressionsObjekt) {
        getFortschreibungDirect(4).setObjekt(regressionsObjekt);
    }

    /**
     * Removes the object only when the preselection-4 row exists, so with no row this does
     * nothing.
     */
    void removeVorgewaehltesObjekt() {
        Fortschreibung fortschreibung = getFortschreibungDirect(4);

        if (!fortschreibung.isNull())
            fortschreibung.removeObjekt();
    }

    /**
     * Preselection 3 holds the selection features.
     */
    public SelektionsMerkmalListe getVorgewaehlteSelMerkmale() {
        return getFortschreibungDirect(3).getSelektionsMerkmale();
    }

    /**
     * Converts the category to its preselection, for example category 3 to preselection 2.
     */
    public Fortschreibung getUhrFortschreibungDirect(int kategorie) {
        return getFortschreibungDirect(getVorwahlFromKategorie(kategorie));
    }

    /**
     * Builds a new wrapper on each call; nothing is cached.
     */
    public Fortschreibung getFortschreibungDirect(int vorwahl) {
        return new Fortschreibung(vorwahl, this);
    }

    /**
     * Built on first use and reused until a structure change replaces it.
     */
    public AAListe getAblaufabschnitte() {
        if (aaListe == null)
            aaListe = new AAListe(timestudy);
        return aaListe;
    }

    /**
     * Built fresh rather than taken from aaListe, so dropping the system element leaves the cache
     * untouched; it is dropped only when it is the first element.
     */
    public AAListe getAAListeWithoutSystemAA() {
        AAListe ablaufabschnitte = new AAListe(timestudy);

        if (ablaufabschnitte.size() > 0 && ablaufabschnitte.get(0).getNummer() == Ablaufabschnitt.SYSTEM_AA_NR)
            ablaufabschnitte.remove(0);
        return ablaufabschnitte;
    }

    /**
     * Counts the row's element list directly without building wrappers, with the same
     * first-element rule as getAAListeWithoutSystemAA.
     */
    public int getAnzahlAAsWithoutSystemAA() {
        List<WorkCycleElement> workCycleElements = timestudy.getWorkCycleElements();

        int anzahl = workCycleElements.size();
        if (anzahl > 0 && workCycleElements.get(0).getNumber() == Ablaufabschnitt.SYSTEM_AA_NR)
            anzahl--;
        return anzahl;
    }

    /**
     * The new element takes the study's current cyclic and result-by-reference-quantity settings;
     * the id returned by the service builds the wrapper.
     */
    public Ablaufabschnitt createAblaufabschnitt(short nummer) {
        long zeitstudieId = WorkCycleElementService.getInstance().createWorkCycleElement(nummer, getZyklisch(),
                getResultByReferenceQuantity(), timestudy);
        Ablaufabschnitt ablaufabschnitt = new Ablaufabschnitt(zeitstudieId);
        // Rebuilt so the cached list includes the element just stored.
        aaListe = new AAListe(timestudy);
        return ablaufabschnitt;
    }

    public Ablaufabschnitt getAblaufabschnitt(short nummer) {
        return getAblaufabschnitte().getAblaufabschnitt(nummer);
    }

    // the system work cycle element has number 0
    private Ablaufabschnitt assumeSystemAA() {
        // Looks up element 0 and creates it only if absent, so each timer start has an element to
        // attach its value to.
        Ablaufabschnitt ablaufabschnitt;
        ablaufabschnitt = getAblaufabschnitt((short) 0);
        if (ablaufabschnitt == null)
            ablaufabschnitt = createAblaufabschnitt((short) 0);
        return ablaufabschnitt;
    }

    /**
     * True at the first element that is cyclic and not the system element; system elements never
     * count.
     */
    public boolean hasZyklAA() {
        for (Ablaufabschnitt ablaufabschnitt : getAblaufabschnitte())
            if (ablaufabschnitt.getZyklisch())
                if (!ablaufabschnitt.isSystemAA())
                    return true;
        return false;
    }

    public Ablaufabschnitt getNextZyklAA(Ablaufabschnitt ablaufabschnitt) {
        return getAblaufabschnitte().getNextZyklAA(ablaufabschnitt);
    }

    /**
     * Delegates to the cached list, then reloads it so later reads see the renumbered elements.
     */
    public short insertAblaufabschnitt(short before) {
        short nummer = getAblaufabschnitte().insertAblaufabschnitt(before);
        // Reloading here keeps the cache in step with the numbers the insert stored.
        aaListe = new AAListe(timestudy);
        return nummer;
    }

    public short removeAblaufabschnitt(short nummer) {
        // The returned short comes from the list's removal and is passed on unchanged.
        short info = getAblaufabschnitte().removeAblaufabschnitt(nummer);
        aaListe = new AAListe(timestudy);
        return info;
    }

    public void deleteAblaufabschnitt(short nummer) {
        getAblaufabschnitte().deleteAblaufabschnitt(nummer);
        // Reloaded after deletion so the cache no longer holds the deleted element.
        aaListe = new AAListe(timestudy);
    }

    public short moveAblaufabschnitt(short from, short to) {
        // After the move the list is reloaded so its order matches the stored numbers.
        short info = getAblaufabschnitte().moveAblaufabschnitt(from, to);
        aaListe = new AAListe(timestudy);
        return info;
    }

    /**
     * Walks a freshly built log and asks each entry to drop its reference to the element.
     */
    void removeFromProtokoll(Ablaufabschnitt ablaufabschnitt) {
        for (Protokolleintrag eintrag : getProtokoll()) {
            eintrag.removeAA(ablaufabschnitt);
        }
    }

    public List<String> getHCOs() {
        return getAblaufabschnitte().getHCOList();
    }

    /**
     * null only for an empty list; otherwise index goes straight to the list.
     */
    public String getHCOAt(int index) {
        final List<String> HCOList = getHCOs();
        return (HCOList.isEmpty()) ? null : HCOList.get(index);
    }

    public int getAnzahlHCOs() {
        return getHCOs().size();
    }

    /**
     * Queries the stored timer count on every call; only a change in count triggers a rebuild, so
     * a same-size change keeps the old list.
     */
    public UhrListe getUhren() {
        if (uhrListe == null
                || uhrListe.size() != getAnzahlUhren())
            uhrListe = new UhrListe(this);
        return uhrListe;
    }

    /**
     * Built fresh on every call; the per-category list is never cached.
     */
    public UhrListe getUhren(int kategorie) {
        return new UhrListe(this, kategorie);
    }

    public int getAnzahlUhren() {
        return TimerService.getInstance().findTimersByTimestudyId
                (timestudy.getId()).size();
    }

    public int getAnzahlUhren(final int kategorie) {
        return TimerService.getInstance().findTimersByCategoryAndTimestudyId
                (kategorie, timestudy.getId()).size();
    }

    /**
     * null when the list reports no stored data; otherwise index goes straight to the list.
     */
    public Uhr getUhrAt(final int index) {
        final UhrListe uhrListe = getUhren();
        return (uhrListe.isNull()) ? null : uhrListe.get(index);
    }

    public Uhr getUhrWithKategorieAt(final int kategorie, final int index) {
        final UhrListe uhrListe = getUhren(kategorie);
        return (uhrListe.isNull()) ? null : uhrListe.get(index);
    }

    public Uhr getUhr(short nummer) {
        return getUhren().getUhr(nummer);
    }

    /**
     * Defaults to category 1, the person category.
     */
    public Uhr createUhr(short nummer) {
        return createUhr(nummer, 1);
    }

    /**
     * Leaves uhrListe as is; the next getUhren sees the count differ and rebuilds.
     */
    public Uhr createUhr(short nummer, int kategorie) {
        long uhrID = TimerService.getInstance().createTimer(nummer, kategorie, timestudy);
        return new Uhr(uhrID);
    }

    public void deleteUhr(Uhr uhr) {
        getUhren().deleteUhr(uhr);
    }

    /**
     * Order matters: the timer is marked started, a value on element 0 is stored, then the start
     * entry is logged with the last nonzero measure number and kept on the timer for stopUhr.
     */
    public Messwert startUhr(final Uhr uhr, OTimestamp timestamp, long fZeit, final String info,
                             boolean lichtSchranke, boolean gestartet) {
        uhr.start();
        // Passes automatisch false and the system element, for which createMesswert stores the
        // value under a measure numbered 0.
        Messwert messwert = createMesswert(fZeit, uhr, assumeSystemAA(), false);
        // Logged after the value so getLetzteMessungNr sees the measures as they stand after
        // storing it.
        Protokolleintrag protokolleintrag =
                protokolliereUhrStart(timestamp, getLetzteMessungNr(), uhr, info, lichtSchranke, gestartet);
        uhr.setStartProtokolleintrag(protokolleintrag);

        return messwert;
    }

    /**
     * Same order as the other startUhr, but the value joins the given measure, which
     * createMesswert may renumber.
     */
    public Messwert startUhr(final Uhr uhr, OTimestamp timestamp, final Messung messung,
                             final String info, boolean lichtSchranke, boolean gestartet) {
        uhr.start();
        Messwert messwert = createMesswert(messung, uhr, assumeSystemAA());
        Protokolleintrag protokolleintrag = protokolliereUhrStart(timestamp, getLetzteMessungNr(),
                uhr, info, lichtSchranke, gestartet);
        uhr.setStartProtokolleintrag(protokolleintrag);

        return messwert;
    }

    /**
     * Needs the timer's last value; with none at all the stop cannot be placed and an
     * IllegalStateException is thrown.
     */
    public void stopUhr(final Uhr uhr) {
        Messwert lastMesswert = uhr.getLastMesswert();

        if (lastMesswert == null)
            throw new IllegalStateException("Gestartete Uhr hat keinen Uhrstart");

        // When the last value is still the start value, nothing was measured since the start, so
        // the start entry and value are removed and no stop is logged.
        if (lastMesswert.isUhrStart()) {
            //Uhr mit Starte-Stoppe-quasi-gleichzeitig
            deleteProtokolleintrag(uhr.getStartProtokolleintrag());
            // deleteMesswert also deletes the measure once it holds no values.
            deleteMesswert(lastMesswert);
        } else {
            // The stop time comes from measured time, not the current time. The elapsed fZeit
            // between the last value and the last start is added to the start entry's timestamp.
            // For example, fZeit 4000 at the last value and 1000 at the last start give 3000
            // before the MelmevelZeiteinheit.Sek conversion.
            long fZeit = lastMesswert.getFZeit() - uhr.getLastUhrstart().getFZeit();
            OTimestamp timestamp = new OTimestamp(uhr.getStartProtokolleintrag().getTimestamp());
            timestamp.add(MelmevelZeiteinheit.Sek.inEinheitInt(fZeit));
            // The stop entry carries the number of the last value rather than the last measure
            // number.
            protokolliereUhrStop(timestamp, lastMesswert.getNummer(), uhr);
        }

        // Runs after either branch, so the timer always ends up stopped.
        uhr.stop();
    }

    /**
     * Stops only timers marked started; stopUhr throws for a started timer without values, ending
     * the loop.
     */
    public void stopUhren() {
        for (Uhr uhr : getUhren())
            if (uhr.isStarted())
                stopUhr(uhr);
    }

    /**
     * True at the first started timer in the cached list.
     */
    public boolean isAnyUhrStarted() {
        for (final Uhr uhr : getUhren())
            if (uhr.isStarted())
                return true;
        return false;
    }

    /**
     * Checks only timers of one category, through a freshly built list.
     */
    public boolean isAnyUhrStarted(int kategorie) {
        for (final Uhr uhr : getUhren(kategorie))
            if (uhr.isStarted())
                return true;
        return false;
    }

    public TiTextListe getTiTexte() {
        return new TiTextListe(this);
    }

    /**
     * The no-argument form passes this wrapper, the named form passes the row.
     */
    public TiText createTiText() {
        return getTiTexte().createTiText(this);
    }

    public TiText createTiText(String name, String code, String text) {
        return getTiTexte().createTiText(name, code, text, timestudy);
    }

    /**
     * Counts the row's collection directly instead of building the list wrapper.
     */
    public int getAnzahlTiTexte() {
        return timestudy.getTiTexts().size();
    }

    /**
     * null when the list reports no stored data.
     */
    public TiText getTiTextAt(int index) {
        TiTextListe tiTextListe = getTiTexte();
        return (tiTextListe.isNull()) ? null : tiTextListe.get(index);
    }

    /**
     * Existence is checked by name through the service, not through the list.
     */
    public boolean existsTiText(String name) {
        return TiTextService.getInstance().existsTiText(name, timestudy);
    }

    public void deleteTiText(TiText tiText) {
        getTiTexte().deleteTeText(tiText);
    }

    public PCOListe getPCOs() {
        return new PCOListe(this);
    }

    /**
     * Same create pattern as createTiText: this wrapper or the row with given fields.
     */
    public PCO createPCO() {
        return getPCOs().createPCO(this);
    }

    public PCO createPCO(String name, String code, String text) {
        return getPCOs().createPCO(name, code, text, timestudy);
    }

    /**
     * Counts the row's standard time codes directly.
     */
    public int getAnzahlPCOs() {
        return timestudy.getStandardTimeCodes().size();
    }

    public PCO getPCOAt(int index) {
        PCOListe pcoListe = getPCOs();
        return (pcoListe.isNull()) ? null : pcoListe.get(index);
    }

    /**
     * Existence by name through the service.
     */
    public boolean existsPCO(String name) {
        return StandardTimeCodeService.getInstance().existsStandardTimeCode(name, timestudy);
    }

    public boolean hasPCOs() {
        return !getPCOs().isEmpty();
    }

    public void deletePCO(PCO pco) {
        getPCOs().deletePCO(pco);
    }

    public EGListe getEGListe() {
        return new EGListe(this);
    }

    /**
     * Same create pattern, here for influence factors.
     */
    public Einflussgroesse createEinflussgroesse() {
        return getEGListe().createEinflussgroesse(this);
    }

    public Einflussgroesse createEinflussgroesse(String name, String code, String text) {
        return getEGListe().createEinflussgroesse(name, code, text, timestudy);
    }

    /**
     * Counts the row's influence factors directly.
     */
    public int getAnzahlEGs() {
        return timestudy.getInfluenceFactors().size();
    }

    public Einflussgroesse getEGAt(int index) {
        EGListe egListe = getEGListe();
        return (egListe.isNull()) ? null : egListe.get(index);
    }

    public boolean existsEG(String name) {
        return InfluenceFactorService.getInstance().existsInfluenceFactor(name, timestudy);
    }

    public void deleteEG(Einflussgroesse eg) {
        getEGListe().deleteEinflussgroesse(eg);
    }

    public RegressionsMerkmalListe getRegressionsMerkmalListe() {
        return new RegressionsMerkmalListe(this);
    }

    /**
     * Same create pattern; the named form takes a unit instead of a text.
     */
    public RegressionsMerkmal createRegressionsMerkmal() {
        return getRegressionsMerkmalListe().createRegressionsMerkmal(this);
    }

    public RegressionsMerkmal createRegressionsMerkmal(String name, String code, String unit) {
        return getRegressionsMerkmalListe().createRegressionsMerkmal(name, code, unit, timestudy);
    }

    /**
     * Counts the row's regression features directly.
     */
    public int getAnzahlRegressionsMerkmale() {
        return timestudy.getRegressionFeatures().size();
    }

    public RegressionsMerkmal getRegressionsMerkmalAt(int index) {
        RegressionsMerkmalListe rmListe = getRegressionsMerkmalListe();
        return (rmListe.isNull()) ? null : rmListe.get(index);
    }

    public boolean existsRegressionsMerkmal(String name) {
        return RegressionFeatureService.getInstance().existsRegressionFeature(name, timestudy);
    }

    public boolean hasRegressionsMerkmale() {
        return !getRegressionsMerkmalListe().isEmpty();
    }

    public void deleteRegressionsMerkmal(RegressionsMerkmal regressionsMerkmal) {
        getRegressionsMerkmalListe().deleteRegressionsMerkmal(regressionsMerkmal);
    }

    public RegressionsObjekt getRegressionsObjektAt(int index) {
        RegressionsObjektListe roListe = getRegressionsObjekte();
        return (roListe.isNull()) ? null : roListe.get(index);
    }

    /**
     * Rebuilds the list and stores it in the field on each call.
     */
    public RegressionsObjektListe getRegressionsObjekte() {
        regressionsObjektListe = new RegressionsObjektListe(this);
        return regressionsObjektListe;
    }

    /**
     * Object and feature data go to the list together with the row for creation.
     */
    public RegressionsObjekt createRegressionsObjektWithRegressionsMerkmal(String name, String info, String eigenschaft,
                                                                           short mnummer) {
        return getRegressionsObjekte().createRegressionsObjektWithRegressionsMerkmal
                (name, info, eigenschaft, mnummer, timestudy);
    }

    /**
     * A list reporting no stored data counts as 0.
     */
    public int getAnzahlRegressionsObjekte() {
        RegressionsObjektListe regrObjekte = getRegressionsObjekte();
        return (regrObjekte.isNull()) ? 0 : regrObjekte.size();
    }

    /**
     * Existence is checked by name and number together.
     */
    public boolean existsRegressionsObjekt(String name, short nummer) {
        return RegressionObjectService.getInstance().existsRegressionObject(name, nummer, timestudy);
    }

    public boolean hasRegressionsObjekte() {
        return !getRegressionsObjekte().isEmpty();
    }

    public void deleteRegressionsObjekt(RegressionsObjekt regressionsObjekt) {
        getRegressionsObjekte().deleteRegressionsObjekt(regressionsObjekt);
    }

    public SelektionsMerkmal getSelektionsMerkmalAt(int index) {
        SelektionsMerkmalListe smListe = getSelektionsMerkmale();
        return (smListe.isNull()) ? null : smListe.get(index);
    }

    /**
     * Rebuilt and stored in the field on each call.
     */
    public SelektionsMerkmalListe getSelektionsMerkmale() {
        selektionsMerkmalListe = new SelektionsMerkmalListe(this);
        return selektionsMerkmalListe;
    }

    public SelektionsMerkmal createSelektionsMerkmal(String name, String code, String unit) {
        return getSelektionsMerkmale().createSelektionsMerkmal(name, code, unit, timestudy);
    }

    /**
     * Builds the full list to count it, unlike the count methods that read the row's collections.
     */
    public int getAnzahlSelekiotnsMerkmale() {
        return getSelektionsMerkmale().size();
    }

    /**
     * nummer is used as a position in the list; the name found there is then checked through the
     * service.
     */
    public boolean existsSelektionsMerkmal(int nummer) {
        return existsSelektionsMerkmal(getSelektionsMerkmalAt(nummer).getName());
    }

    public boolean existsSelektionsMerkmal(String name) {
        return SelectionFeatureService.getInstance().existsSelectionFeature(name, timestudy);
    }

    public void deleteSelektionsMerkmal(SelektionsMerkmal selektionsMerkmal) {
        getSelektionsMerkmale().deleteSelektionsMerkmal(selektionsMerkmal);
    }

    /**
     * A new list is loaded from the row on each call.
     */
    public MessungListe getMessungen() {
        MessungListe messungListe = new MessungListe(timestudy);
        return messungListe;
    }

    /**
     * Delegates to the static factory with this study's row.
     */
    public Messung createMessung(int number, long tms, boolean automatic) {
        return MessungListe.createMessung(number, tms, automatic, timestudy);
    }

    /**
     * Scans measures from last to first and returns the first nonzero number, skipping the 0 that
     * createMesswert gives system-element values; for numbers 1, 2, 0, 0 it returns 2, and for an
     * empty or all-zero list 0.
     */
    private int getLetzteMessungNr() {
        final List<Measure> liste = timestudy.getMeasures();
        for (int i = liste.size() - 1; i >= 0; i--) {
            int nummer = liste.get(i).getNumber();
            if (nummer != 0)
                return nummer;
        }
        return 0;
    }

    /**
     * Values on the system element go under measure 0; others open a new measure one above the
     * last nonzero one, so after measure 7 the next is 8.
     */
    public Messwert createMesswert(long zeit, final Uhr uhr, final Ablaufabschnitt aa, boolean automatisch) {
        final int messungNr = (aa.isSystemAA()) ? 0 : getLetzteMessungNr() + 1;
        return createMessung(messungNr, zeit, automatisch).createMesswert(uhr.getTimer(), aa.getWorkCycleElement());
    }

    /**
     * A measure still numbered 0 gets the next number only when the element is not the system one;
     * a nonzero number is left unchanged.
     */
    public Messwert createMesswert(final Messung messung, final Uhr uhr, final Ablaufabschnitt aa) {
        if (messung.getNummer() == 0 && !aa.isSystemAA()) {
            int messungNr = getLetzteMessungNr() + 1;
            messung.setNummer(messungNr);
        }

        return messung.createMesswert(uhr.getTimer(), aa.getWorkCycleElement());
    }

    /**
     * The value is detached from its element and timer before it is deleted.
     */
    private void deleteMesswert(final Messwert messwert) {
        messwert.removeWorkCycleElement();
        messwert.removeTimer();
        messwert.delete();
        // the measure is only deleted once it has no measured values left
        final Measure measure = messwert.getMeasuredValue().getMeasure();
        if (measure.getMeasuredValues().isEmpty())
            MeasureService.getInstance().deleteMeasure(measure);
    }

    /**
     * Walks measures backwards from after the last one and returns the first real value found;
     * null when no measure has one.
     */
    public Messwert getLastRealMesswert() {
        // Relies on the measure list's iterator being an ObjectListIterator for the backward walk.
        ObjectListIterator<Messung> iterator = (ObjectListIterator)getMessungen().iterator();
        for (iterator.afterLast(); iterator.hasPrevious(); ) {
            Messwert lastReal = iterator.previous().getLastRealMesswert();
            if (lastReal != null)
                return lastReal;
        }
        return null;
    }

    /**
     * Same backward walk as getLastRealMesswert, looking for cyclic values.
     */
    public Messwert getLastZyklMesswert() {
        ObjectListIterator<Messung> iterator = (ObjectListIterator)getMessungen().iterator();
        for (iterator.afterLast(); iterator.hasPrevious(); ) {
            Messwert lastReal = iterator.previous().getLastZyklMesswert();
            if (lastReal != null)
                return lastReal;
        }
        return null;
    }

    /**
     * A new log wrapper on each call.
     */
    public Protokoll getProtokoll() {
        return new Protokoll(this);
    }

    /**
     * Each entry is bound to this study; the initialize methods fill its kind and data.
     */
    public Protokolleintrag createProtokolleintrag() {
        return new Protokolleintrag(this);
    }

    public Protokolleintrag protokolliereUhrStart(OTimestamp timestamp, int messungNr, final Uhr uhr, final String info,
                                                  boolean lichtSchranke, boolean gestartet) {
        final Protokolleintrag eintrag = createProtokolleintrag();
        // The user name is appended directly to info with no separator.
        eintrag.initializeUhrStart(timestamp, messungNr, uhr, info + userName, lichtSchranke, gestartet);
        return eintrag;
    }

    /**
     * Same as the other start logger, but takes a byte pcs in place of the started flag.
     */
    public Protokolleintrag protokolliereUhrStart(OTimestamp timestamp, int messungNr, final Uhr uhr,
                                                  final String info, boolean lichtSchranke, byte pcs) {
        final Protokolleintrag eintrag = createProtokolleintrag();
        eintrag.initializeUhrStart(timestamp, messungNr, uhr, info + userName, lichtSchranke, pcs);
        return eintrag;
    }

    /**
     * A stop entry's text is the user name alone.
     */
    public Protokolleintrag protokolliereUhrStop(OTimestamp timestamp, int messungNr, final Uhr uhr) {
        final Protokolleintrag eintrag = createProtokolleintrag();
        eintrag.initializeUhrStop(timestamp, messungNr, uhr, userName);
        return eintrag;
    }

    /**
     * The kind follows the values: vorher 0 gives initializeLgNachtrag, nachher 0 gives
     * initializeLgLoeschung, both nonzero gives initializeLgAenderung; for example 0 to 5 is a
     * Nachtrag, 5 to 0 a Loeschung, 5 to 7 an Aenderung, and 0 to 0 takes the first branch.
     */
    protected void protokolliereLgAenderung(OTimestamp timestamp, final Ablaufabschnitt aa, int messungNr, int vorher,
                                            int nachher) {
        final Protokolleintrag eintrag = createProtokolleintrag();
        if (vorher == 0)
            eintrag.initializeLgNachtrag(timestamp, aa, messungNr, nachher, userName);
        else if (nachher == 0)
            eintrag.initializeLgLoeschung(timestamp, aa, messungNr, vorher, userName);
        else
            eintrag.initializeLgAenderung(timestamp, aa, messungNr, vorher, nachher, userName);
    }

    /**
     * Element and measure number come from the value itself.
     */
    public void protokolliereLgAenderung(OTimestamp timestamp, final Messwert messwert,
                                         int vorher, int nachher) {
        protokolliereLgAenderung(timestamp, messwert.getAblaufabschnitt(), messwert.getNummer(),
                vorher, nachher);
    }

    /**
     * Each log action has two forms: one takes the number from a value, the other takes it
     * directly.
     */
    public void protokolliereTiTransfer(OTimestamp timestamp, final Messwert messwert,
                                        final Ablaufabschnitt von, final Ablaufabschnitt nach) {
        createProtokolleintrag().initializeTiTransfer(timestamp, messwert.getNummer(), von, nach,
                userName);
    }

    public void protokolliereTiTransfer(OTimestamp timestamp, int messungNr, final Ablaufabschnitt von,
                                        final Ablaufabschnitt nach) {
        createProtokolleintrag().initializeTiTransfer(timestamp, messungNr, von, nach,
                userName);
    }

    public void protokolliereTiKopie(OTimestamp timestamp, final Messwert messwert,
                                     final Ablaufabschnitt von, final Ablaufabschnitt nach) {
        createProtokolleintrag().initializeTiKopie(timestamp, messwert.getNummer(), von, nach,
                userName);
    }

    public void protokolliereTiKopie(OTimestamp timestamp, int messungNr, final Ablaufabschnitt von,
                                     final Ablaufabschnitt nach) {
        createProtokolleintrag().initializeTiKopie(timestamp, messungNr, von, nach,
                userName);
    }

    /**
     * Records the value's number, its element, the timer and the timer it is assigned to.
     */
    public void protokolliereZeitstrahlZuordnung(OTimestamp timestamp, final Messwert messwert,
                                                 final Ablaufabschnitt aa, final Uhr uhr, final Uhr zurUhr) {
        createProtokolleintrag().initializeZeitstrahlZuordnung(timestamp, messwert.getNummer(), aa,
                uhr, zurUhr, userName);
    }

    public void protokolliereZeitstrahlZuordnung(OTimestamp timestamp, int messungNr, final Ablaufabschnitt aa,
                                                 final Uhr uhr, final Uhr zurUhr) {
        createProtokolleintrag().initializeZeitstrahlZuordnung(timestamp, messungNr, aa,
                uhr, zurUhr, userName);
    }


    /**
     * Uses the last nonzero measure number, like timer starts.
     */
    public void protokolliereEFZeitUmsch(OTimestamp timestamp, boolean toEF) {
        createProtokolleintrag().initializeEFZeitUmsch(timestamp, getLetzteMessungNr(),
                toEF, userName);
    }

    /**
     * Same numbering as protokolliereEFZeitUmsch, for the other switch.
     */
    public void protokolliereLgVergabeUmsch(OTimestamp timestamp, boolean toEF) {
        createProtokolleintrag().initializeLgVergabeUmsch(timestamp, getLetzteMessungNr(),
                toEF, userName);
    }

    /**
     * The entry leaves the log before it is destroyed.
     */
    private void deleteProtokolleintrag(Protokolleintrag protokolleintrag) {
        getProtokoll().removeProtokolleintrag(protokolleintrag);
        protokolleintrag.destroy();
    }

    /**
     * Consistent with equals: equal rows give equal hashes.
     */
    @Override
    public int hashCode() {
        return timestudy.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // A non-Zeitstudie falls back to Object.equals, which is identity, so it never counts as
        // equal.
        if (other instanceof Zeitstudie) {
            Zeitstudie zs = (Zeitstudie) other;
            return timestudy.equals(zs.getTimestudy());
        } else
            return super.equals(other);
    }

    /**
     * null when no block is cached for the category.
     */
    public String getZAGName(int category) {
        Zeitartblock zeitartblock = getZeitartblockDirect(category);
        return (zeitartblock != null) ? zeitartblock.getName() : null;
    }

    public void setZAGName(int category, String name) {
        getZeitartblock(category).setName(name);
    }

    /**
     * Same as getZeitartblockDirect, including its caching.
     */
    public Zeitartblock getZeitartblock(int category) {
        return getZeitartblockDirect(category);
    }

    /**
     * Reuses the cached block only for the same category with a stored row; asking for 1, then 2,
     * then 1 queries three times, asking for 1 twice queries once.
     */
    public Zeitartblock getZeitartblockDirect(int category) {
        if (zeitartblock == null || zeitartblock.getTimeCategoryBlock() == null || zeitartblock.getKategorie() != category) {
            TimeCategoryBlock timeCategoryBlock = TimeCategoryBlockService.getInstance().
                    findTimeCategoryBlockByTimestudyAndCategory(category, timestudy);
            zeitartblock = new Zeitartblock(timeCategoryBlock);
        }
        return zeitartblock;
    }

    /**
     * Writes through the service without replacing the cached zeitartblock.
     */
    public void setZeitartblock(int category, String zeitartBlockName) {
        TimeCategoryBlockService.getInstance().setTimeCategoryBlock(zeitartBlockName, category, timestudy);
    }

    public double getAllowanceValue(int category, String tcName) {
        return getZeitartblock(category).getAllowanceValue(tcName);
    }

    public void setAllowanceValue(int category, String tcName, double value) {
        getZeitartblock(category).setAllowanceValue(tcName, value);
    }

    public boolean getSwitchValue(int category, String tcName) {
        return getZeitartblock(category).getSwitchValue(tcName);
    }

    public void setSwitchValue(int category, String tcName, boolean value) {
        getZeitartblock(category).setSwitchValue(tcName, value);
    }

    /**
     * Alias of getAllowanceValues.
     */
    public Map<String, Double> getZuschlagswerte(int category) {
        return getAllowanceValues(category);
    }

    public Map<String, Double> getAllowanceValues(int category) {
        return getZeitartblock(category).getZuschlagwerte();
    }

    public void setAllowanceValues(int category, Map<String, Double> allowances) {
        getZeitartblock(category).setZuschlagwerte(allowances);
    }

    /**
     * Alias of getAllowanceValue.
     */
    public double getZuschlagswert(int category, String allowanceName) {
        return getAllowanceValue(category, allowanceName);
    }

    /**
     * Clears only when a block was found for the category.
     */
    public void clearZuschlagswerte(int category) {
        final Zeitartblock zeitartblock = getZeitartblockDirect(category);
        if (zeitartblock != null)
            zeitartblock.clearZuschlagswerte();
    }

    /**
     * Alias of setAllowanceValues.
     */
    public void setZuschlagswerte(int category, Map<String, Double> allowances) {
        setAllowanceValues(category, allowances);
    }

    /**
     * Category 1, 2, 3 becomes preselection 0, 1, 2; other values are shifted the same way without
     * checks.
     */
    private short getVorwahlFromKategorie(int kategorie) {
        return (short) (kategorie - 1);
    }
}

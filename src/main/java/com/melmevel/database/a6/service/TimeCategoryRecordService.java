package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton wrapper for TimeCategoryRecord rows, rethrowing SQLException as MelmevelFatalError. After
 * inserts and single deletes it reloads the work cycle element's cached record list.
 */
public class TimeCategoryRecordService
{

    private DatabaseManager databaseManager;
    /**
     * Id of the last record inserted through this instance.
     */
    private long id;
    private static TimeCategoryRecordService instance;


    private TimeCategoryRecordService()
    {
        this.databaseManager = DatabaseManager.getInstance();
    }

    /**
     * Klasse nach dem Singleton Prinzip
     *
     * @return Instanz von TimeCategoryRecordService
     */
    public static TimeCategoryRecordService getInstance()
    {
        if (instance == null)
        {
            instance = new TimeCategoryRecordService();
        }
        return instance;
    }

    public final long getId()
    {
        return this.id;
    }

    public final TimeCategoryRecord findTimeCategoryRecordById(long id)
    {
        try
        {
            return this.databaseManager.findTimeCategoryRecordById(id);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Finde Zeitkategorieaufzeichnung fuer
     * bestimmtes Arbeitsfolgelelement
     *
     * @param workCycleElement WorkCycleElement
     *
     * @return Liste von TimeCategoryRecord
     */
    public final List<TimeCategoryRecord> findTimeCategoryRecordsByWCE(WorkCycleElement workCycleElement)
    {
        return this.findTimeCategoryRecordsByWCEId(workCycleElement.getId());
    }

    public final List<TimeCategoryRecord> findTimeCategoryRecordsByWCEId(long workCycleElementId)
    {
        try
        {
            return this.databaseManager.findTimeCategoryRecordsByWCEId(workCycleElementId);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Finde eine Timecategoryaufzeichnungen mit
     * bestimmter Arbeitsfolgeelement ID und Kategorie ID
     *
     * @param workCycleElement WorkCycleElement
     * @param categoryId       Kategorie Id
     *
     * @return TimecategoryRecord
     */
    public final TimeCategoryRecord findTimeCategoryRecordByWCEAndCategory(WorkCycleElement workCycleElement,
                                                                           int categoryId)
    {
        return this.findTimeCategoryRecordByWCEIdAndCategory(workCycleElement.getId(), categoryId);
    }

    /**
     * Finde eine Timecategoryaufzeichnungen mit
     * bestimmter Arbeitsfolgeelement ID und Kategorie ID
     *
     * @param workCycleElementId des WorkCycleElements
     * @param categoryId         des Timeblocks
     *
     * @return TimeCategoryRecord
     */
    public final TimeCategoryRecord findTimeCategoryRecordByWCEIdAndCategory(long workCycleElementId, int categoryId)
    {
        try
        {
            return this.databaseManager.findTimeCategoryRecordByWCEIdAndCategory(workCycleElementId, categoryId);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Erstelle neuen TimeCategoryRecord (TimeCategory)
     *
     * @param categoryId         Id
     * @param categoryShorthand  kuerzel
     * @param workCycleElement WorkCycleElement
     * @param timeCategoryBlock       Zeitkategorieblock
     *
     * @return Id des TimeCategoryRecords
     */
    public final long createTimeCategoryRecord(int categoryId,
                                               String categoryShorthand,
                                               WorkCycleElement workCycleElement,
                                               TimeCategoryBlock timeCategoryBlock)
    {
        TimeCategoryRecord timeCategoryRecord = new TimeCategoryRecord();

        timeCategoryRecord.setShortcut(categoryShorthand);
        timeCategoryRecord.setCategory(categoryId);
        // The element object is set directly; addTimeCategoryRecord needs it to refresh the
        // element's list.
        timeCategoryRecord.setWorkCycleElement(workCycleElement);
        timeCategoryRecord.setTimeCategoryBlock(timeCategoryBlock);

        return this.addTimeCategoryRecord(timeCategoryRecord);
    }

    /**
     * Erstelle eine neuen TimeCategoryRecord
     *
     * @param categoryId             Id
     * @param categoryShorthand      kuerzel
     * @param workCycleElementId       Id des Arbeitsfolgeelements
     * @param timeCategoryRecordBlockId Id des Zeitkategorieblocks
     *
     * @return Id der TimeCategoryAufnahme
     */
    public final long createTimeCategoryRecord(int categoryId,
                                               String categoryShorthand,
                                               long workCycleElementId,
                                               long timeCategoryRecordBlockId)
    {
        TimeCategoryRecord timeCategoryRecord = new TimeCategoryRecord();

        timeCategoryRecord.setShortcut(categoryShorthand);
        timeCategoryRecord.setCategory(categoryId);
        // Only ids are set; addTimeCategoryRecord resolves the element from workCycleElementId, so
        // that id must refer to an existing element.
        timeCategoryRecord.setWorkCycleElementId(workCycleElementId);
        timeCategoryRecord.setTimeCategoryBlockId(timeCategoryRecordBlockId);

        return this.addTimeCategoryRecord(timeCategoryRecord);
    }

    /**
     * Fuege eine neue Zeitkategorieaufzeichnung (TimeCategory) zur Datenbank hinzu
     *
     * @param timeCategoryRecord TimeCategoryAufnahme
     *
     * @return longId des TimeCategoryRecords
     */
    public final long addTimeCategoryRecord(TimeCategoryRecord timeCategoryRecord)
    {
        try
        {
            this.id = this.databaseManager.addTimeCategoryRecord(timeCategoryRecord);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }

        // Reset then get reloads the element's cached list so it includes the new record. The
        // block's cached list is reset too, so its next get includes the record.
        timeCategoryRecord.getWorkCycleElement().resetTimeCategoryRecords();
        timeCategoryRecord.getWorkCycleElement().getTimeCategoryRecords();
        resetBlock(timeCategoryRecord);

        return this.id;
    }

    /**
     * Aktualisiere eine Zeitkategorieaufnahme
     *
     * @param timeCategoryRecord Zeitkategorieaufnahme
     */
    public final void updateTimeCategoryRecord(TimeCategoryRecord timeCategoryRecord)
    {
        try
        {
            this.databaseManager.updateTimeCategoryRecord(timeCategoryRecord);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Alle Zeitkategorieaufnahmen eines Blocks entfernen
     *
     * @param timeCategoryBlock TimeCategoryBlock
     */
    public void deleteTimeCategoryRecords(TimeCategoryBlock timeCategoryBlock)
    {
        // Uses the block's cached list and each entity deletes its own row; the reset then makes
        // the next get reload from the database. An empty list deletes nothing but still resets.
        List<TimeCategoryRecord> timeCategoryRecords = timeCategoryBlock.getTimeCategoryRecords();
        for (TimeCategoryRecord timeCategoryRecord : timeCategoryRecords)
        {
            timeCategoryRecord.delete();
        }
        timeCategoryBlock.resetTimeCategoryRecords();
    }

    /**
     * Loesche einen TimeCategoryRecord unter Beachtung
     * des Arbeitsfolgeelements
     *
     * @param timeCategoryRecord
     *
     * @return true Erfolg
     */
    public final boolean deleteTimeCategoryRecord(TimeCategoryRecord timeCategoryRecord)
    {
        try
        {
            // After the row is removed, the object is still used to reach its element.
            this.databaseManager.deleteTimeCategoryRecord(timeCategoryRecord);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }

        // Reloads the element's list, and resets the block's, so they no longer hold the deleted record.
        timeCategoryRecord.getWorkCycleElement().resetTimeCategoryRecords();
        timeCategoryRecord.getWorkCycleElement().getTimeCategoryRecords();
        resetBlock(timeCategoryRecord);

        // Returns true on every path that does not throw.
        return true;
    }

    private static void resetBlock(TimeCategoryRecord timeCategoryRecord)
    {
        if (timeCategoryRecord.getTimeCategoryBlock() != null)
        {
            timeCategoryRecord.getTimeCategoryBlock().resetTimeCategoryRecords();
        }
    }

}

package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton wrapper for TimeCategoryBlock rows, rethrowing SQLException as MelmevelFatalError. It
 * also deletes and copies a block's records, allowances and switches through the other services.
 */
public class TimeCategoryBlockService
{
    private DatabaseManager databaseManager;
    /**
     * Id of the last block inserted through this instance.
     */
    private long id;
    private static TimeCategoryBlockService instance;

    private TimeCategoryBlockService()
    {
        this.databaseManager = DatabaseManager.getInstance();
    }

    /**
     * Klasse nach dem Singleton Prinzip
     *
     * @return Instanz von TimeCategoryBlockService
     */
    public static TimeCategoryBlockService getInstance()
    {
        if (instance == null)
        {
            instance = new TimeCategoryBlockService();
        }
        return instance;
    }

    public final long getId()
    {
        return this.id;
    }

    /**
     * Finde einen TimeCategoryBlock demn eine Id gegeben ist
     *
     * @param id
     *
     * @return TimeCategoryBlock
     */
    public final TimeCategoryBlock findTimeCategoryBlockById(long id)
    {
        try
        {
            return this.databaseManager.findTimeCategoryBlockById(id);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Finde Time Category Blocks
     * einer Zeitaufnahme
     *
     * @param timeStudy als Object
     *
     * @return Liste von TimeCategoryBlock
     */
    public final List<TimeCategoryBlock> findTimeCategoryBlocksByTimeStudy(Timestudy timeStudy)
    {
        return this.findTimeCategoryBlocksByTimeStudyId(timeStudy.getId());
    }

    /**
     * Finde Time Category Blocks
     * mit Hilfe der Zeitaufnahme Id
     *
     * @param currentTimeStudyId zeit Id
     *
     * @return Liste von TimeCategoryBlock
     */
    public final List<TimeCategoryBlock> findTimeCategoryBlocksByTimeStudyId(long currentTimeStudyId)
    {
        try
        {
            return this.databaseManager.findTimeCategoryBlocksByTimeStudyId(currentTimeStudyId);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Finde einen TimeCategoryBlock eines bestimmten Timestudys
     *
     * @param category  Kategorie als int Wert
     * @param currentTimeStudy des Zeitwerterfassers
     *
     * @return TimeCategoryBlock
     */
    public final TimeCategoryBlock findTimeCategoryBlockByTimestudyAndCategory(int category, Timestudy currentTimeStudy)
    {
        return this.findTimeCategoryBlockByTimestudyIdAndCategory(currentTimeStudy.getId(), category);
    }

    /**
     * Finde TimeCategoryBlock mit Hilfe der Zeitaufnahme Id
     *
     * @param currentTimeStudyId zeit Id
     * @param category           Kategorie
     *
     * @return TimeCategoryBlock
     */
    public final TimeCategoryBlock findTimeCategoryBlockByTimestudyIdAndCategory(long currentTimeStudyId, int category)
    {
        try
        {
            return this.databaseManager.findTimeCategoryBlockByTimestudyIdAndCategory(currentTimeStudyId, category);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Erstelle / aktualisiere einen TimeCategoryBlock
     *
     * @param name         String Name
     * @param categoryId   Id
     * @param currentTimeStudy als Objekt
     *
     * @return Id von TimeCategoryId
     */
    public final long setTimeCategoryBlock(String name, int categoryId, Timestudy currentTimeStudy)
    {
        // A block is identified by its study and category number, not by its row id.
        TimeCategoryBlock timeCategoryBlock = this.findTimeCategoryBlockByTimestudyAndCategory(categoryId,
                                                                                               currentTimeStudy);


        // If Name is set and not empty
        if (name != null && !name.equals(""))
        {
            // If exist Block
            if (timeCategoryBlock != null)
            {
                // existing name differ from the new
                if (!timeCategoryBlock.getName().equals(name))
                {
                    // A rename invalidates the block's content: after the new name is saved, its
                    // records, allowances and switches are deleted, while the block row and its id
                    // stay. The stored name must not be null, because equals is called on it.
                    timeCategoryBlock.setName(name);
                    this.updateTimeCategoryBlock(timeCategoryBlock);

                    TimeCategoryRecordService.getInstance().deleteTimeCategoryRecords(timeCategoryBlock);
                    AllowanceValueService.getInstance().deleteAllowanceValues(timeCategoryBlock);
                    SwitchValueService.getInstance().deleteSwitchValues(timeCategoryBlock);
                }
                // An unchanged name returns the existing id and leaves all children in place.
                return timeCategoryBlock.getId();
            }
            else
            {
                // New blocks created here get checksum 0.
                return this.createTimeCategoryBlock(name, categoryId, currentTimeStudy);
            }
        }
        // not set or empty
        else
        {
            // Existing Block delete
            if (timeCategoryBlock != null)
            {
                // The block row is removed first; the in-memory object is then still used to reach
                // and delete its children.
                this.deleteTimeCategoryBlock(timeCategoryBlock);

                TimeCategoryRecordService.getInstance().deleteTimeCategoryRecords(timeCategoryBlock);
                AllowanceValueService.getInstance().deleteAllowanceValues(timeCategoryBlock);
                SwitchValueService.getInstance().deleteSwitchValues(timeCategoryBlock);

                // -1 means no block exists for this category afterwards, both after a delete and
                // when there was nothing to delete.
                return -1;
            }
        }
        return -1;
    }

    /**
     * Kopiert die TimeCategoryBlocks einer Zeitaufnahme samt
     * AllowanceValues, SwitchValues und TimeCategoryRecords
     *
     * @param timeStudy             wo es liegt
     * @param workCycleElementIndexer Zuordnung alter zu neuen WorkCycleElement Ids
     * @param destTimeStudyId       in welchen Ta soll es kopiert werden
     */
    public void copyTimecategoryBlocksAllowancesAndTimcategoryRecords(Timestudy timeStudy,
                                                                      SimpleArrayMap<Long, Long> workCycleElementIndexer,
                                                                      long destTimeStudyId)
    {
        // The block copy comes first in each pass because allowances, switches and records are
        // created under its new id.
        for (TimeCategoryBlock timeCategoryBlock : timeStudy.getTimeCategoryBlocks())
        {
            // Blocks kopieren
            long timeCategoryBlockId = this.copyTimeCategoryBlock(timeCategoryBlock,
                                                                  destTimeStudyId);
            // Allowancen kopieren
            for (AllowanceValue allowanceValue : timeCategoryBlock.getAllowanceValues())
            {
                // getValue() is unboxed, so a null allowance value throws NullPointerException.
                AllowanceValueService.getInstance()
                        .createAllowanceValue(
                                allowanceValue.getName(),
                                allowanceValue.getValue().doubleValue(),
                                timeCategoryBlockId
                        );
            }

            // Switches kopieren
            for (SwitchValue switchValue : timeCategoryBlock.getSwitchValues())
            {
                SwitchValueService.getInstance()
                        .createSwitchValue(
                                switchValue.getName(),
                                switchValue.getValue().booleanValue(),
                                timeCategoryBlockId
                        );
            }

            // TimecaegoryRecords kopieren
            for (TimeCategoryRecord timeCategoryRecord : timeCategoryBlock.getTimeCategoryRecords())
            {
                // Work cycle element ids are translated through the map, which must hold every id
                // the records reference; a missing key makes get return null and longValue()
                // throw. Example: a record pointing to element 12, with entry 12 to 57, is copied
                // pointing to 57.
                TimeCategoryRecordService.getInstance().createTimeCategoryRecord(
                        timeCategoryRecord.getCategory(),
                        timeCategoryRecord.getShortcut(),
                        workCycleElementIndexer.get(timeCategoryRecord.getWorkCycleElementId()).longValue(),
                        timeCategoryBlockId
                );
            }

        }
    }

    /**
     * Kopiere einen TimeCategoryBlock
     *
     * @param timeCategoryBlock als Objekt
     * @param timeStudyId zeit Id
     *
     * @return Id des TimeCategoryBlocks
     */
    public final long copyTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock, long timeStudyId)
    {
        // Name, category and checksum are copied; the new block belongs to the target study.
        return this.createTimeCategoryBlock(timeCategoryBlock.getName(),
                                            timeCategoryBlock.getCategory(),
                                            timeCategoryBlock.getCheckSum(),
                                            timeStudyId);
    }

    public final long createTimeCategoryBlock(String name, int category, Timestudy timeStudy)
    {
        // Overload with checksum 0.
        return this.createTimeCategoryBlock(name, category, 0L, timeStudy);
    }

    /**
     * Erstelle ein neuen TimeCategoryBlock
     *
     * @param name     String Name
     * @param category Kategorie
     * @param checkSum Prüfsumme
     * @param timeStudyId zeit Id
     *
     * @return Id des TimeCategoryBlocks
     */
    public final long createTimeCategoryBlock(String name, int category, long checkSum, long timeStudyId)
    {
        TimeCategoryBlock timeCategoryBlock = new TimeCategoryBlock();

        timeCategoryBlock.setName(name);
        timeCategoryBlock.setCategory(category);
        timeCategoryBlock.setCheckSum(checkSum);
        // Only the study id is set, not the study object.
        timeCategoryBlock.setTimestudyId(timeStudyId);

        return this.addTimeCategoryBlock(timeCategoryBlock);
    }

    /**
     * Erstelle ein neuen TimeCategoryBlock
     *
     * @param name     String Name
     * @param category Kategorie
     * @param checkSum Prüfsumme
     * @param timeStudy zeit es ist ein Objekt
     *
     * @return Id des TimeCategoryBlocks
     */
    public final long createTimeCategoryBlock(String name, int category, long checkSum, Timestudy timeStudy)
    {
        TimeCategoryBlock timeCategoryBlock = new TimeCategoryBlock();

        timeCategoryBlock.setName(name);
        timeCategoryBlock.setCategory(category);
        timeCategoryBlock.setCheckSum(checkSum);
        timeCategoryBlock.setTimestudy(timeStudy);

        return this.addTimeCategoryBlock(timeCategoryBlock);
    }

    /**
     * Fuegt einen TimeCategoryBlock zur Datenbank hinzu
     *
     * @param timeCategoryBlock Object
     *
     * @return longId des TimeCategoryBlock
     */
    public final long addTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock)
    {
        try
        {
            // Only the row is written; no cached block list on the study is reset here.
            this.id = this.databaseManager.addTimeCategoryBlock(timeCategoryBlock);

            return this.id;
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Aktualisiere einen TimeCategoryBlock
     *
     * @param timeCategoryBlock TimeCategoryBlock
     */
    public final void updateTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock)
    {
        try
        {
            this.databaseManager.updateTimeCategoryBlock(timeCategoryBlock);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Loesche einen TimeCategoryBlock
     *
     * @param timeCategoryBlock TimeCategoryBlock
     *
     * @return true Erfolg
     */
    public final boolean deleteTimeCategoryBlock(TimeCategoryBlock timeCategoryBlock)
    {
        try
        {
            this.databaseManager.deleteTimeCategoryBlock(timeCategoryBlock);

            // Returns true on every path that does not throw.
            return true;
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }
}

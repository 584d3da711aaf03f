package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton wrapper around DatabaseManager for SwitchValue rows. Every SQLException is rethrown as
 * MelmevelFatalError, which the methods do not declare, so callers get no checked exception. Inserts
 * and deletes also reload the owning block's cached switch list.
 */
public class SwitchValueService
{
    private DatabaseManager databaseManager;
    /**
     * Id returned by the most recent addSwitchValue on this shared instance; zero until the first
     * insert.
     */
    private long id;
    private static SwitchValueService instance;


    private SwitchValueService()
    {
        this.databaseManager = DatabaseManager.getInstance();
    }

    /**
     * Klasse nach dem Singleton Prinzip
     *
     * @return Instanz von SwitchValueService
     */
    public static SwitchValueService getInstance()
    {
        // Created on the first call; every later call returns the same instance and therefore the
        // same id field.
        if (instance == null)
        {
            instance = new SwitchValueService();
        }
        return instance;
    }

    public final long getId()
    {
        return this.id;
    }

    /**
     * Finde einen SwitchValue durch eine Id
     *
     * @param id Id des Switches
     *
     * @return SwitchValue
     */
    public final SwitchValue findSwitchValueById(long id)
    {
        try
        {
            return this.databaseManager.findSwitchValueById(id);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Finde einen SwitchValue eines TimeCategoryBlocksIds
     *
     * @param name             SwitchValue Name
     * @param timeCategoryBlock als TimeCategoryBlock Objekt
     *
     * @return SwitchValue
     */
    public final SwitchValue findSwitchValueByNameAndTimeCategoryBlockId(String name,
                                                                         TimeCategoryBlock timeCategoryBlock)
    {
        // getId() returns a Long that is unboxed for the long overload, so the block must already
        // have an id or a NullPointerException is thrown.
        return this.findSwitchValueByNameAndTimeCategoryBlockId(name,
                timeCategoryBlock.getId());
    }

    /**
     * Finde einen SwitchValue eines TimeCategoryBlocksIds
     *
     * @param name        des Switchvalues
     * @param timeCategoryBlockId Id des TimeCategoryBlocks
     *
     * @return SwitchValue
     */
    public final SwitchValue findSwitchValueByNameAndTimeCategoryBlockId(String name,
                                                                         long timeCategoryBlockId)
    {
        try
        {
            return this.databaseManager.findSwitchValueByNameAndTimeCategoryBlockId(name, timeCategoryBlockId);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Erstelle einen SwitchValue
     *
     * @param name        Name des SwitchValues
     * @param value       Einschalt- / Ausschaltwert
     * @param timeCategoryBlockId Id des TimeCategoryBlocks
     *
     * @return ID des SwitchValue
     */
    public final long createSwitchValue(String name, boolean value, long timeCategoryBlockId)
    {
        // Only the block id is set, not the block object; addSwitchValue later resolves the block
        // through this id, so it must point at an existing block.
        SwitchValue switchValue = new SwitchValue();

        switchValue.setName(name);
        switchValue.setValue(value);
        switchValue.setTimeCategoryBlockId(timeCategoryBlockId);

        return this.addSwitchValue(switchValue);
    }

    /**
     * Erstelle einen SwitchValue
     *
     * @param name        Name des SwitchValues
     * @param value       Einschalt- / Ausschaltwert
     * @param timeCategoryBlock TimeCategoryBlock
     *
     * @return ID des SwitchValue
     */
    public final long createSwitchValue(String name, boolean value, TimeCategoryBlock timeCategoryBlock)
    {
        // The block must already be stored; longValue() on a missing id throws
        // NullPointerException.
        return this.createSwitchValue(name, value, timeCategoryBlock.getId().longValue());
    }

    /**
     * Fuege einen SwitchValue zur Datenbank hinzu
     * und aktualsiere Liste der Switchwerte
     * des Timeblocks
     *
     * @param switchValue
     *
     * @return ID des SwitchValue
     */
    public final long addSwitchValue(SwitchValue switchValue)
    {
        try
        {
            this.id = this.databaseManager.addSwitchValue(switchValue);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }

        // Reset drops the block's cached switch list and the following get reloads it, so the list
        // includes the new row. The returned list is discarded; only the reload matters.
        // getTimeCategoryBlock() must resolve to a block or this throws.
        switchValue.getTimeCategoryBlock().resetSwitchValues();
        switchValue.getTimeCategoryBlock().getSwitchValues();

        return this.id;
    }

    /**
     * Aktualisiere einen SwitchValue
     *
     * @param value       Switch Wert
     * @param switchValue SwitchValue
     */
    public final void updateSwitchValue(boolean value, SwitchValue switchValue)
    {
        // The value changes on the object before the write, so a failing write leaves the object
        // holding the new value while the row keeps the old one.
        switchValue.setValue(value);

        try
        {
            this.databaseManager.updateSwitchValue(switchValue);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Aktualisiere einen SwitchValue
     */
    public final void updateSwitchValue(SwitchValue switchValue)
    {
        try
        {
            this.databaseManager.updateSwitchValue(switchValue);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Loesche alle SwitchValues eines
     * TimeCategoryBlocks
     */
    public final void deleteSwitchValues(TimeCategoryBlock timeCategoryBlock)
    {
        // Iterates the block's cached list and each entity deletes its own row. The reset
        // afterwards stops the block from handing out the deleted entries. An empty list deletes
        // nothing but still resets.
        List<SwitchValue> switchValues = timeCategoryBlock.getSwitchValues();
        for (SwitchValue switchValue : switchValues)
        {
            switchValue.delete();
        }
        timeCategoryBlock.resetSwitchValues();
    }

    /**
     * Loesche einen SwitchValue aus der Datenbank
     *
     * @param switchValue SwitchValue
     */
    public final void deleteSwitchValue(SwitchValue switchValue)
    {
        try
        {
            databaseManager.deleteSwitchValue(switchValue);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }

        // Same refresh as after an insert, so the block's list no longer contains the removed
        // switch.
        switchValue.getTimeCategoryBlock().resetSwitchValues();
        switchValue.getTimeCategoryBlock().getSwitchValues();
    }
}

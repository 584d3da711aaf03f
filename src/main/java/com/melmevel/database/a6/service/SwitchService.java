/*
 * Manages ZSwitch rows that belong to a time category classification through the shared
 * DatabaseManager singleton, turning each SQLException into MelmevelFatalError. Lookups go by
 * switch value id, by classification, or by name within a classification. Adding or deleting a
 * switch refreshes the classification's cached switch list. The id of the last added switch is
 * kept in a field that getId returns.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.greendao.ZSwitch;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton service for ZSwitch rows grouped under a time category classification. Every
 * SQLException is rethrown as MelmevelFatalError.
 */
public class SwitchService {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SwitchService instance;
    private DatabaseManager databaseManager;
    /**
     * Written by each successful addSwitch and read through getId.
     */
    private long id;

    private SwitchService() {
        this.databaseManager = DatabaseManager.getInstance();
    }

    public static SwitchService getInstance() {
        if (instance == null) {
            instance = new SwitchService();
        }

        return instance;
    }

    public final long getId()
    {
        return id;
    }

    public final SwitchValue findSwitchValueById(long switchValueId) {
        try {
            return this.databaseManager.findSwitchValueById(switchValueId);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final List<ZSwitch> findSwitchesByTimeCategoryClassification(TimeCategoryClassification timeCategoryClassification) {
        // Reads the classification's id through longValue, so a classification whose id is still
        // null throws NullPointerException here.
        return this.findSwitchesByTimeCategoryClassification(timeCategoryClassification.getId().longValue());
    }

    public final List<ZSwitch> findSwitchesByTimeCategoryClassification(long timeCategoryClassificationId) {
        try {
            return this.databaseManager.findSwitchesByTimeCategoryClassification(timeCategoryClassificationId);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public ZSwitch findSwitchByNameAndTCC(String switchName, TimeCategoryClassification timeCategoryClassification) {
        try {
            // Lookup by switch name within the given classification's id.
            return this.databaseManager.findSwitchByNameAndTCC(switchName, timeCategoryClassification.getId());
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final long createSwitch(String Name, String Text, boolean Value, long TC) {
        ZSwitch sw = new ZSwitch();
        sw.setName(Name);
        sw.setText(Text);
        sw.setValue(Value);
        // Only the classification id is set; addSwitch later refreshes the classification reached
        // through getTimeCategoryClassification.
        sw.setTimeCategoryClassificationId(TC);

        return addSwitch(sw);
    }

    public final long createSwitch(String Name, String Text, boolean Value, TimeCategoryClassification TC) {
        // Delegates to the id overload, so both overloads store the same fields.
        return createSwitch(Name, Text, Value, TC.getId().longValue());
    }

    public final long addSwitch(ZSwitch zSwitch) {
        try {
            // The id is saved before the refresh so getId reports it.
            this.id = this.databaseManager.addSwitch(zSwitch);
            {
                // Reset then get reloads the classification's switch list so it includes the new
                // row.
                zSwitch.getTimeCategoryClassification().resetSwitches();
                zSwitch.getTimeCategoryClassification().getSwitches();
            }

            return this.id;
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void updatSwitche(String Name, ZSwitch zSwitch) {
        // The name is set on the entity before the database call, so the object keeps the new name
        // even when the update throws.
        zSwitch.setName(Name);

        try {
            this.databaseManager.updateSwitch(zSwitch);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void updateSwitch(ZSwitch zSwitch) {
        try {
            this.databaseManager.updateSwitch(zSwitch);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void deleteSwitch(ZSwitch zSwitch) {
        try {
            // Unlike the other services, the delete takes the whole entity rather than its id.
            this.databaseManager.deleteSwitch (zSwitch);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
        {
            // Reached only after a successful delete, since the catch throws.
            zSwitch.getTimeCategoryClassification().resetSwitches();
            zSwitch.getTimeCategoryClassification().getSwitches();
        }
    }
}

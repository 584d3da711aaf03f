package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.TimeCategory;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;

/**
 * Singleton lookup of time categories, rethrowing SQLException as MelmevelFatalError.
 */
public class TimeCategoryService
{
    private DatabaseManager databaseManager;
    private static TimeCategoryService instance;

    private TimeCategoryService()
    {
        this.databaseManager = DatabaseManager.getInstance();
    }

    /**
     * Klasse nach dem Singleton Prinzip
     *
     * @return Instanz von TimeCategoryService
     */
    public static TimeCategoryService getInstance()
    {
        if (instance == null)
        {
            instance = new TimeCategoryService();
        }
        return instance;
    }

    /**
     * Finde eine Kategorie nach dem Namen unter der Berueckischtigung
     * der Klassifizierungs Id
     *
     * @param categoryName        Name der Kategorie
     * @param timeCategoryClassification als Objekt
     *
     * @return object in der TimeCategory
     */
    public final TimeCategory findTimeCategoryByName(String categoryName,
                                                     TimeCategoryClassification timeCategoryClassification)
    {
        try
        {
            // The name is matched only within one classification, identified by its id, so the
            // classification must already be stored.
            return this.databaseManager.findTimeCategoryByName(categoryName, timeCategoryClassification.getId());
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }
}

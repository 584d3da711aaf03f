package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton wrapper for time category classifications, rethrowing SQLException as MelmevelFatalError.
 */
public class TimeCategoryClassificationService
{
    private DatabaseManager databaseManager;
    private long id;
    private static TimeCategoryClassificationService instance;

    private TimeCategoryClassificationService()
    {
        this.databaseManager = DatabaseManager.getInstance();
    }

    /**
     * Klasse nach dem Singleton Prinzip
     *
     * @return Instanz von TimeCategoryClassificationService
     */

    public static TimeCategoryClassificationService getInstance()
    {
        if (instance == null)
        {
            instance = new TimeCategoryClassificationService();
        }
        return instance;
    }

    public final long getId()
    {
        return this.id;
    }

    /**
     * Finde alle TimeCategoryClassifications
     *
     * @return Liste der TCC
     */
    public final List<TimeCategoryClassification> getAllTimeCategoryClassifications()
    {
        try
        {
            return this.databaseManager.getAllTimeCategoryClassifications();
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Finde eine Klassifizierung mit Hilfe des Namens
     *
     * @param tccName     String Name der TCC
     * @param checkSum    String
     *
     * @return Findet die Zeitkategorieklassifizierung
     */
    public final TimeCategoryClassification findTimeCategoryClassificationByName(String tccName,
                                                                                 String checkSum)
    {
        try
        {
            return this.databaseManager.findTimeCategoryClassificationByNameAndCheckSum(tccName, checkSum);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * @param tccName             String Name der TCC
     *
     * @return TimeCategoryClassification oder null
     */
    public final TimeCategoryClassification findTimeCategoryClassificationByName(String tccName)
    {
        TimeCategoryClassification timeCategoryClassification;

        try
        {
            timeCategoryClassification = this.databaseManager.findTimeCategoryClassificationByName(tccName);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }

        // When nothing is found, null is returned without touching any list.
        if (timeCategoryClassification == null)
        {
            return null;
        }

        // Each reset drops a cached child list; the gets below reload all four from the database,
        // so the returned object carries current children. Their results are discarded.
        timeCategoryClassification.resetTimecategories();
        timeCategoryClassification.resetAllowances();
        timeCategoryClassification.resetSwitches();
        timeCategoryClassification.resetMathFunctions();

        timeCategoryClassification.getTimecategories();
        timeCategoryClassification.getAllowances();
        timeCategoryClassification.getSwitches();
        timeCategoryClassification.getMathFunctions();

        return timeCategoryClassification;
    }

    /**
     * Gibt es eine bestimmte Zeitkategorieklassifizierung?
     *
     * @param tccName Name der Klasse als String
     * @param checkSum Id
     *
     * @return true Existiert
     */
    public final boolean existsTimeCategoryClassification(String tccName, String checkSum)
    {
        TimeCategoryClassification timeCategoryClassification;
        timeCategoryClassification = this.findTimeCategoryClassificationByName(tccName, checkSum);
        return timeCategoryClassification != null;
    }

    /**
     * Gibt es einen Eintrag mit diesem Namen
     *
     * @param className name
     *
     * @return boolean wert true:Exists(exisitiert) / false Exists exist nicht
     */
    public final boolean existsTimeCategoryClassification(String className)
    {
        TimeCategoryClassification timeCategoryClassification;
        // Goes through the one-argument lookup, so a hit also reloads the four child lists.
        timeCategoryClassification = this.findTimeCategoryClassificationByName(className);
        return timeCategoryClassification != null;
    }

    /**
     * @param tccClass name
     *
     * @return TimeCategoryClassification ohne Beachtung der Gross- / Kleinschreibung
     */
    public final TimeCategoryClassification findTimeCategoryClassificationByNameIgnoreCase(String tccClass)
    {
        try
        {
            return this.databaseManager.findTimeCategoryClassificationByNameIgnoreCase(tccClass);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Gibt es eine Kategorieklasse mit diesem Namen?
     *
     * @param className String Name der Klasse
     *
     * @return true Exists exisiert
     */
    public final boolean existsTimeCategoryClassificationIgnoreCase(String className)
    {
        TimeCategoryClassification timeCategoryClassification;
        // Unlike the exact-name lookup, the case-insensitive one does not reload any child list.
        timeCategoryClassification = this.findTimeCategoryClassificationByNameIgnoreCase(className);
        return timeCategoryClassification != null;
    }
}

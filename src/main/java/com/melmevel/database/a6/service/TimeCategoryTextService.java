package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.greendao.TimeCategoryText;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton lookup of time category texts and their languages, rethrowing SQLException as
 * MelmevelFatalError.
 */
public class TimeCategoryTextService
{
    private DatabaseManager databaseManager;
    private static TimeCategoryTextService instance;


    private TimeCategoryTextService()
    {
        this.databaseManager = DatabaseManager.getInstance();
    }

    /**
     * Klasse nach dem Singleton Prinzip
     *
     * @return Instanz von TimeCategoryTextService
     */
    public static TimeCategoryTextService getInstance()
    {
        if (instance == null)
        {
            instance = new TimeCategoryTextService();
        }
        return instance;
    }

    /**
     * Sprachen einer Klassifizierung finden
     *
     * @param timeCategoryClass als Objekt
     *
     * @return Liste von String
     */
    public final List<String> findTCCLanguages(TimeCategoryClassification timeCategoryClass)
    {
        try
        {
            // Languages are looked up by the classification's id, so the classification must
            // already be stored.
            return this.databaseManager.findTCCLanguages(timeCategoryClass.getId());
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Findet eine Liste von TimeCategoryTexten einer
     * Sprache und einer Klassifizierung
     *
     * @param tccName             Sprache
     * @param timeCategoryClassId Klassifizierung
     *
     * @return Liste von TimeCategoryText
     */
    public final List<TimeCategoryText> findTimeCategoryTextsByLanguageAndTCC(String tccName,
                                                                              TimeCategoryClassification timeCategoryClassId)
    {
        try
        {
            // tccName is passed as the language argument of the lookup, together with the
            // classification id.
            return this.databaseManager.findTimeCategoryTextsByLangIdAndTCC(tccName,
                                                                            timeCategoryClassId.getId());
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Findet einen TimeCategoryText einer Klassifizierung
     *
     * @param tccId
     * @param tccName
     * @param timeCategoryClassId Klassifizierung
     *
     * @return TimeCategoryText
     */
    public final TimeCategoryText findTimeCategoryTextByTextIdAndTCC(String tccId, String tccName,
                                                                     TimeCategoryClassification timeCategoryClassId)
    {

        try
        {
            // tccId and tccName are passed in this order to the language-and-classification
            // lookup; swapping them changes which text is found.
            return this.databaseManager.findTimeCategoryTextByLangAndTCC(tccId,
                                                                         tccName,
                                                                         timeCategoryClassId.getId());
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

}

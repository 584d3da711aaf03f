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
     * @param langId              Sprache
     * @param timeCategoryClassification Klassifizierung
     *
     * @return Liste von TimeCategoryText
     */
    public final List<TimeCategoryText> findTimeCategoryTextsByLanguageAndTCC(String langId,
                                                                              TimeCategoryClassification timeCategoryClassification)
    {
        try
        {
            // langId is passed as the language argument of the lookup, together with the
            // classification id.
            return this.databaseManager.findTimeCategoryTextsByLangIdAndTCC(langId,
                                                                            timeCategoryClassification.getId());
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Findet einen TimeCategoryText einer Klassifizierung
     *
     * @param textId
     * @param langId
     * @param timeCategoryClassification Klassifizierung
     *
     * @return TimeCategoryText
     */
    public final TimeCategoryText findTimeCategoryTextByTextIdAndTCC(String textId, String langId,
                                                                     TimeCategoryClassification timeCategoryClassification)
    {

        try
        {
            // textId and langId are passed in this order to the language-and-classification
            // lookup; swapping them changes which text is found.
            return this.databaseManager.findTimeCategoryTextByLangAndTCC(textId,
                                                                         langId,
                                                                         timeCategoryClassification.getId());
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

}

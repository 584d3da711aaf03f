package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;

/**
 * Singleton wrapper around DatabaseManager for TiText rows, rethrowing every SQLException as
 * MelmevelFatalError. Inserts and deletes reload the owning time study's cached TiText list.
 */
public class TiTextService
{
    private DatabaseManager databaseManager;
    /**
     * Id of the last TiText inserted through this shared instance, including each copy made by
     * copyTiTexts.
     */
    private long id;
    private static TiTextService instance;


    private TiTextService()
    {
        databaseManager = DatabaseManager.getInstance();
    }

    /**
     * Klasse nach dem Singleton Prinzip
     *
     * @return Instanz von TiTextService
     */
    public static TiTextService getInstance()
    {
        if (instance == null)
        {
            instance = new TiTextService();
        }
        return instance;
    }

    public final long getId()
    {
        return id;
    }

    /**
     * Findet einen TiText mit Hilfe der Id
     *
     * @param id TiTextId
     *
     * @return TiText
     */
    public final TiText findTiText(long id)
    {
        // Same manager call as findTiTextById.
        try
        {
            return this.databaseManager.findTiTextById(id);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Findet einen TiText mit Hilfe der Id
     *
     * @param id TiTextId
     *
     * @return TiText
     */
    public final TiText findTiTextById(long id)
    {
        try
        {
            return this.databaseManager.findTiTextById(id);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Findet einen TiText mit Hilfe des Namens
     *
     * @param name       TiTexts Name
     * @param timeStudy Objekt
     *
     * @return TiText
     */
    public final TiText findTiTextByName(String name, Timestudy timeStudy)
    {
        try
        {
            return this.databaseManager.findTiTextByName(name, timeStudy);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt den Index eines TiTexts in der Liste
     * der TiTexts einer Zeitaufnahme
     *
     * @param tiText             die Zeitaufnahme Texte
     * @param currentTimeStudy   Zeitaufnahme
     *
     * @return index von TiText
     */
    public final int getTiTextIndex(TiText tiText, Timestudy currentTimeStudy)
    {
        try
        {
            // The list is read fresh from the database, not from the study's cached list. indexOf
            // compares with equals and returns -1 when the text is not part of this study.
            return this.databaseManager.findTiTextsWithTimestudyId(currentTimeStudy.getId()).indexOf(tiText);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Pruefe ob ein TiText schon existiert
     *
     * @param name             Name des TiTexts
     * @param currentTimeStudy Zeitaufnahme
     *
     * @return true wenn vorhanden
     */
    public final boolean existsTiText(String name, Timestudy currentTimeStudy)
    {
        TiText tiText = this.findTiTextByName(name, currentTimeStudy);

        // Relies on the name lookup returning null when the study has no text with this name.
        return tiText != null;
    }

    /**
     * Erstelle einen leeren TiText
     *
     * @param currentTimestudy Zeitaufnahme
     *
     * @return Id des TiTexts
     */
    public final long createTiText(Timestudy currentTimestudy)
    {
        // Name, alpha code and text stay unset; only the study link is filled.
        TiText tiText = new TiText();

        tiText.setTimestudy(currentTimestudy);

        return this.addTiText(tiText);
    }

    /**
     * Erstelle einen TiText
     *
     * @param name             Name des TiTexts
     * @param alphaCode        Alpha Code
     * @param text             des TiTexts
     * @param currentTimeStudy des TiTexts
     *
     * @return Id des TiTexts
     */
    public final long createTiText(String name, String alphaCode, String text, Timestudy currentTimeStudy)
    {
        TiText tiText = new TiText();

        tiText.setName(name);
        tiText.setAlphaCode(alphaCode);
        tiText.setText(text);
        tiText.setTimestudy(currentTimeStudy);

        return this.addTiText(tiText);
    }

    /**
     * Erstelle einen TiText
     *
     * @param name               Name des TiTexts
     * @param alphaCode          Alpha Code
     * @param text               des TiTexts
     * @param currentTimeStudyId zeit Id
     *
     * @return Id des TiTexts
     */
    public final long createTiText(String name, String alphaCode, String text, long currentTimeStudyId)
    {
        TiText tiText = new TiText();

        tiText.setName(name);
        tiText.setAlphaCode(alphaCode);
        tiText.setText(text);
        // Only the study id is set; addTiText then resolves the study from it, so the id must
        // refer to an existing study.
        tiText.setTimestudyId(currentTimeStudyId);

        return this.addTiText(tiText);
    }

    /**
     * Fuege einen TiText zur Datenbank hinzu und
     * aktualisiert die TiTexte in den Zeitaufnahme
     * Objekt
     *
     * @param tiText
     *
     * @return longId des TiTexts
     */
    public final long addTiText(TiText tiText)
    {
        try
        {
            this.id = this.databaseManager.addTiText(tiText);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }

        // Reset then get reloads the study's cached list so it contains the new text; the returned
        // list is unused.
        tiText.getTimestudy().resetTiTexts();
        tiText.getTimestudy().getTiTexts();

        return this.id;
    }

    /**
     * Aktualisiere einen TiText
     *
     * @param tiText Obj TiText
     */
    public final void updateTiText(TiText tiText)
    {
        try
        {
            this.databaseManager.updateTiText(tiText);
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Aktualisiere einen TiText
     *
     * @param tiText    Obj TiText
     * @param name      String Name
     * @param alphaCode String AlphaCode
     * @param text      String Text
     */
    public final void updateTiText(TiText tiText, String name, String alphaCode, String text)
    {
        // The setters run before the write, so a failing update leaves the object changed but the
        // row unchanged.
        tiText.setName(name);
        tiText.setAlphaCode(alphaCode);
        tiText.setText(text);

        updateTiText(tiText);
    }

    /**
     * Delte einen TiText mit der Id
     * des TiTextObjekts
     *
     * @param tiText Objekt
     */
    public final void deleteTiText(TiText tiText)
    {
        try
        {
            // Deletes by id only; the in-memory object is still used afterwards to reach its
            // study.
            this.databaseManager.deleteTiText(tiText.getId());
        }
        catch (SQLException e)
        {
            throw new MelmevelFatalError(e);
        }

        tiText.getTimestudy().resetTiTexts();
        tiText.getTimestudy().getTiTexts();
    }

    /**
     * Kopiert die TiTexte einer Zeitaufnahme
     * in eine andere Zeitaufnahme
     *
     * @param sourceTimestudy    Zeitaufnahme mit den Texten
     * @param currentTimeStudyId Id der Ziel-Zeitaufnahme
     */
    public final void copyTiTexts(Timestudy sourceTimestudy, long currentTimeStudyId)
    {
        // Copies name, alpha code and text only; each copy gets a new id in the target study. A
        // source study with no texts creates nothing.
        for (TiText text : sourceTimestudy.getTiTexts())
        {
            this.createTiText(text.getName(), text.getAlphaCode(), text.getText(), currentTimeStudyId);
        }
    }
}

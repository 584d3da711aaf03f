/*
 * Defines the integer ids of the R menu entries and maps each id to the string resource of its
 * button label. RMenuAdapter compares the configured ids against these constants and takes labels
 * from getButtonTextId, so a value here decides which button a configured id produces.
 */
package com.melmevel.android.a6.activity;

import com.melmevel.android.a6.R;

/**
 * Definiert die Eintraege des R-Menues und liefert die zugehoerigen
 * Button-Texte.
 */
public class RMenuEntry {

    /**
     * Only static members are used, so no instance is ever created.
     */
    private RMenuEntry() {
    }

    /**
     * Each value is compared against the ids from getRMenuButtonIDs, so it must stay positive,
     * since RMenuAdapter hides negative ids; duplicate values would not compile in the switch
     * statements that use them.
     */
    public static final int MESSPUNKT = 1;
    public static final int ZYKLUS = 2;
    public static final int PLUS = 3;
    public static final int KLAMMER = 4;
    public static final int STOP = 5;
    /**
     * Not a single button: RMenuAdapter turns this id into one button per Lg value between the
     * configured minimum and maximum, each labelled with this entry's text plus the value.
     */
    public static final int LG_X = 6;
    public static final int BM = 7;
    /**
     * A single button whose click calls onLg without a value.
     */
    public static final int LG = 8;
    public static final int TI_KOPIE = 9;
    public static final int OBJEKT = 10;
    public static final int SEL_MERKMAL = 11;
    public static final int UHR = 12;
    public static final int TI_TEXT = 13;
    public static final int VERTEILZEIT = 14;
    public static final int TI_TRANSFER = 15;
    public static final int EM = 16;


    public static final int UNTERBRECHNUNG = 17;

    /**
     * Anlagenauftrag-Name.
     */
    public static final int AA_NAME = 18;

    /**
     * Anlagenauftrag-Text.
     */
    public static final int AA_TEXT = 19;

    public static final int STUDIEN_TEXT = 20;
    public static final int AA_EINFUEGEN = 21;
    public static final int AA_ENTFERNEN = 22;
    public static final int AA_VERSCHIEBEN = 23;
    public static final int AA_KOPIEREN = 24;
    public static final int AA_LOESCHEN = 25;
    public static final int PLATZHALTER = 26;
    public static final int ZYKLUS_ABBRUCH = 27;
    public static final int PCO = 28;
    public static final int EG = 29;

    public static final int FORTSCHREIBUNG = 30;
    public static final int ZART_AUSWERTUNG = 31;
    public static final int EINSTELLUNGEN = 32;
    public static final int HILFE = 33;
    public static final int INFO = 34;

    /**
     * Neue Uhr starten (Schnellstart).
     */
    public static final int NEUE_UHR_STARTEN = 35;

    public static final int PCOEM = 36;
    public static final int VORWAHL = 37;

    /**
     * Liste der Uhren.
     */
    public static final int UHREN = 38;
    public static final int STUDIO = 39;
    public static final int VIDEO = 40;
    public static final int AUDIO = 41;
    public static final int PHOTO = 42;

    public final static int NUM_ENTRIES = 38;

    /**
     * Liefert die TextID zum Ermitteln des Button-Textes
     *
     * @param entry der gewaehlte Button
     * @return die TextID des Buttons, 0 fuer unbekannte Eintraege
     */
    public static int getButtonTextId(int entry) {
        // Every constant from 1 to 42 has a case; any other id falls to the default.
        switch (entry) {
            case MESSPUNKT:
                return R.string.idbMesspunkt;
            case ZYKLUS:
                return R.string.idbZyklus;
            case PLUS:
                return R.string.idbPlus;
            case KLAMMER:
                return R.string.idbKlammer;
            case STOP:
                return R.string.idbStop;
            case LG_X:
                // Used as the prefix of each expanded Lg button label.
                return R.string.idbLgX;
            case BM:
                return R.string.idbBM;
            case LG:
                return R.string.idbLg;
            case TI_KOPIE:
                return R.string.idbTiKopie;
            case OBJEKT:
                return R.string.idbObjekt;
            case SEL_MERKMAL:
                return R.string.idbSelMerkmal;
            case UHR:
                return R.string.idbUhr;
            case TI_TEXT:
                return R.string.idbTiText;
            case VERTEILZEIT:
                return R.string.idbVerteilz;
            case TI_TRANSFER:
                return R.string.idbTiTransfer;
            case EM:
                return R.string.idbEM;
            case UNTERBRECHNUNG:
                return R.string.idbUnterbrechnung;
            case AA_NAME:
                return R.string.idbAAName;
            case AA_TEXT:
                return R.string.idbAAText;
            case STUDIEN_TEXT:
                return R.string.idbStudientext;
            case AA_EINFUEGEN:
                return R.string.idbAAEinfuegen;
            case AA_ENTFERNEN:
                return R.string.idbAAEntfernen;
            case AA_VERSCHIEBEN:
                return R.string.idbAAVerschieben;
            case AA_KOPIEREN:
                return R.string.idbAAKopieren;
            case AA_LOESCHEN:
                return R.string.idbAALoeschen;
            case PLATZHALTER:
                return R.string.idbPlatzhalter;
            case ZYKLUS_ABBRUCH:
                return R.string.idbZyklusAbbruch;
            case PCO:
                return R.string.idbPCO;
            case EG:
                return R.string.idbEG;
            case FORTSCHREIBUNG:
                return R.string.idbFortschreibung;
            case ZART_AUSWERTUNG:
                return R.string.idbZArtAuswertung;
            case EINSTELLUNGEN:
                return R.string.idbEinstellungen;
            case HILFE:
                return R.string.idbHilfe;
            case INFO:
                return R.string.idbInfo;
            case NEUE_UHR_STARTEN:
                return R.string.idbNeueUhrStarten;
            case PCOEM:
                return R.string.idbPCOEM;
            case VORWAHL:
                return R.string.idbVorwahl;
            case UHREN:
                return R.string.idbUhren;
            case STUDIO:
                return R.string.idbStudio;
            case VIDEO:
                return R.string.idbVideo;
            case AUDIO:
                return R.string.idbAudio;
            case PHOTO:
                return R.string.idbPhoto;
            default:
                // Android never assigns resource id 0, so callers read it as no text;
                // getRMenuListData then falls back to '---'.
                return 0;
        }
    }
}

package com.melmevel.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZeitartKategorie {

    /**
     * Source retention makes this a lint check only; the constructor accepts any int at runtime.
     */
    @IntDef({MENSCH, MASCHINE, MATERIAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryType {
    }

    /**
     * Mensch
     */
    public static final int MENSCH = 1;
    /**
     * Maschine
     */
    public static final int MASCHINE = 2;
    /**
     * Material
     */
    public static final int MATERIAL = 3;

    /**
     * Vergabezeit
     */
    public static final int VERGABE_ZEIT = 1;
    /**
     * Summenzeit
     */
    public static final int SUMMEN_ZEIT = 2;
    /**
     * Verteilzeit
     */
    public static final int VERTEIL_ZEIT = 3;
    /**
     * Zuschlagszeit
     */
    public static final int ZUSCHLAGS_ZEIT = 4;
    /**
     * Ergebniszeit
     */
    public static final int ERGEBNIS_ZEIT = 5;

    /**
     * Kategorien in der Reihenfolge von Optionen
     */
    public static final int[] TIME_CATEGORIES = {MENSCH, MASCHINE, MATERIAL};
    /**
     * Bezeichnungen von Optionen
     */
    public static final String[] OPTION_TIME_CATEGORIES = {"mensch", "maschine", "material"};
    /**
     * Anzahl von Zeitarten Kategorien
     */
    public static final int LENGTH = TIME_CATEGORIES.length;

    @CategoryType
    public final int timeCategory;

    /**
     *
     * @param timeCategory int
     */
    public ZeitartKategorie(@CategoryType int timeCategory) {
        this.timeCategory = timeCategory;
    }

    /**
     * Erzeugt aus einem Index innerhalb des TIME_CATEGORIES Arrays die entsprechende Kategorie,
     * MENSCH für Indizes außerhalb
     *
     * @param anyCategoryIndex int
     */
    public static @CategoryType
    int asCategory(int anyCategoryIndex) {
        // Categories are 1-based and indices 0-based, so index i maps to i+1 (2 gives MATERIAL);
        // an index of LENGTH or above yields MENSCH.
        return (anyCategoryIndex < LENGTH) ? 1 + anyCategoryIndex : MENSCH;
    }

    /**
     *
     * @param category int
     * @return int
     */
    public static int asIndex(@CategoryType int category) {
        // Inverse of asCategory for 1 to 3; this relies on TIME_CATEGORIES listing the constants
        // in ascending order.
        return category - 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {
    }
}

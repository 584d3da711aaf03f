/*
 * Pairs an evaluation mode with a Zeitart; both are fixed at construction, since the class has no
 * setters.
 */
package com.melmevel.a6.statistics;

import com.melmevel.a6.datamodel.Zeitart;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZAAuswertungParameter {
    /**
     * Marks int parameters meant to take one of the mode constants below; with SOURCE retention it
     * is discarded at compile time and enforces nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Auswertungstyp {}

    /** Normale Evaluation */
    public static final int NORMAL_EVAL = 3;
    /** Evaluation der Zeitarten hinsichtlich ihrer Beeinflussbarkeit */
    public static final int BEEINFLUSSBARKEIT_EVAL = 1;
    /** Evaluation abhängiger AAs */
    public static final int ABHAENGIGE_AAS_EVAL = 2;

    private int modus;
    private Zeitart zeitart;

    public ZAAuswertungParameter(@Auswertungstyp int modus, Zeitart zeitart) {
        this.modus = modus;
        this.zeitart = zeitart;
    }

    public int getModus() {
        return modus;
    }

    public Zeitart getZeitart() {
        return zeitart;
    }
}

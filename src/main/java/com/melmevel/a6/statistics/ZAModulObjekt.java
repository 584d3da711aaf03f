/*
 * Evaluates a formula held for this object and keeps its Zeitartgliederung, which can be swapped
 * at any time through the setter. The formula comes from initialize, which builds it from a
 * database expression with this object passed in as its context; value then forwards the
 * evaluation parameters to that formula.
 */
package com.melmevel.a6.statistics;

import com.melmevel.a6.datamodel.SchalterListe;
import com.melmevel.a6.datamodel.ZAFunktionListe;
import com.melmevel.a6.datamodel.ZeitartListe;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.datamodel.ZuschlagListe;
import com.melmevel.a6.statistics.math.MathExpression;

public class ZAModulObjekt {

	// Super-Klasse für alle ZAModul-Darstellbaren Objekte

    // Die ZA-Formel
    private MathExpression formel;

    /** Objekt Bezeichnung */
    protected String text;
    /** Objekt Kuerzel */
    protected String kuerzel;
    protected Zeitartgliederung zeitartgliederung;
    private ZeitartListe zeitartListe;

    private ZAFunktionListe zAFunktionListe;
    private ZuschlagListe zuschlagListe;
    private SchalterListe schalterListe;


    public ZAModulObjekt(Zeitartgliederung _zeitartgliederung) {
        zeitartgliederung = _zeitartgliederung;
    }

    public Zeitartgliederung getZeitartgliederung() {
        return zeitartgliederung;
    }

    public void setZeitartgliederung(Zeitartgliederung _zeitartgliederung) {
        zeitartgliederung = _zeitartgliederung;
    }

    /**
     * Each call replaces the previous formula, so later value calls use the newest expression.
     */
    public void initialize(com.melmevel.database.a6.greendao.MathExpression expression) {
        formel = MathExpression.<ZAModulObjekt>initialize(expression, this);
    }

    /**
     * Erzeugt den ZA-Wert zur berechneten Formel
     * @param parameter Auswertungsparameter
     * @return der Wert der Formel, 0 ohne Formel
     */
    public double value(ZAAuswertungParameter parameter) {
        // Before initialize has run, the formula is null, so any parameter yields 0.
        return formel != null ? formel.value(parameter) : 0.d;
    }

}

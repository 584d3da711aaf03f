/*
 * Computes one of eight single-argument standard functions on the topmost value of the inherited
 * parameter stack. value() calls pushParameters for the given evaluation context, then evaluate()
 * reads the last stack entry and dispatches on fktNr, then popParameters() is called. evaluate()
 * therefore needs a non-empty stack, as exists between that push and pop.
 */
package com.melmevel.a6.statistics.math;

import androidx.annotation.IntDef;

import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.util.MelmevelFatalError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MStdFunctionCall extends MFunctionCall {

    /* Kodierung der Funktionsarten (i.e. der konkreten Std-Funktionen) */
    public static final int SIN = 1;
    public static final int COS = 2;
    public static final int TAN = 3;
    public static final int SQRT = 4;
    public static final int ABS = 5;
    public static final int LN = 6;
    public static final int EXP = 7;
    public static final int FLOOR = 8;

    /**
     * The annotation only marks int values as one of the eight codes for lint checks; with SOURCE
     * retention it is absent at run time.
     */
    @IntDef(flag = false, value = {SIN, COS, TAN, SQRT, ABS, LN, EXP, FLOOR})
    @Retention(RetentionPolicy.SOURCE)
    @interface StdFunktionsArt {
    }

    /**
     * Code of the function evaluate() applies; any value other than the eight constants makes
     * evaluate() throw.
     */
    int fktNr;

    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        Zeitartgliederung zag = pParentObjekt.getZeitartgliederung();
        /* Die Funktionsart ist fest auf SIN gesetzt */
        fktNr = SIN;
        restoreParametersFrom(zag);
    }

    /**
     * Evaluiert bzw. berechnet eine der Standardfunktionen
     * (Sinus, Cosinus, . . .)
     * mit 1 Parameter
     *
     * @return double - Ergebnis der Std-Funktion
     */
    public double evaluate() {
        double param;
        int sz;

        if (parameterStack == null)
            throw new MelmevelFatalError();
        // A stack with no entries has no argument to read, so it is treated as fatal just like a
        // missing stack.
        if ((sz = parameterStack.size()) < 1)
            throw new MelmevelFatalError();

        // Only the last entry, at index size minus one, is used; with entries 2.0 and 0.5 the
        // argument is 0.5.
        param = parameterStack.get((double) (sz - 1));
        /* TODO: Sind die bei TAN und SQRT zurückgegebenen Werte sinnvoll ? */
        switch (fktNr) {
            case SIN:
                return Math.sin(param);
            case COS:
                return Math.cos(param);
            // Arguments outside a function's domain yield -1.0 instead of NaN or infinity, so SQRT
            // of -4.0 gives -1.0, as does LN of 0.0.
            case TAN:
                return (Math.cos(param) != 0.0) ? Math.tan(param) : -1.0;
            case SQRT:
                return  (param >= 0.0) ? Math.sqrt(param) : -1.0;
            case ABS:
                return Math.abs(param);
            case LN:
                return  (param > 0.0) ? Math.log(param) : -1.0;
            case EXP:
                // Arguments beyond ±256 give -1.0; for example 300.0 returns -1.0 while 256.0
                // returns e to the 256th, about 1.5e111.
                return ((-256.0 <= param) && (param <= 256.0)) ? Math.exp(param) : -1.0;
            case FLOOR:
                return Math.floor(param);
            default:
                throw new MelmevelFatalError();
        }
    }

    @Override
    public double value(ZAAuswertungParameter pZaap) {
        pushParameters(pZaap);
        // evaluate() reads the top of the stack filled by pushParameters for pZaap; the pop runs
        // only after the result is saved in val.
        double val = evaluate();
        popParameters();
        return val;
    }
}

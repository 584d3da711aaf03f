/*
 * Calls a named ZA function of the parent's Zeitartgliederung. restore looks the function up by
 * the record's name and restores the call parameters, and value evaluates it with those parameters
 * pushed.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.ZAFunktion;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.util.MelmevelFatalError;

public class MZAFunctionCall extends MFunctionCall {

    private ZAFunktion funktionRef;

    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        Zeitartgliederung zaRef;
        String name;

        zaRef = pParentObjekt.getZeitartgliederung();
        name = pMeExpr.getMathExpression().getName();
        if (name == null)
            throw new MelmevelFatalError();

        this.funktionRef = zaRef.getZAFunktion(name);
        restoreParametersFrom(zaRef);
    }

    @Override
    public double value(ZAAuswertungParameter pZaap) {
        double val;

        pushParameters(pZaap);
        // If restore left funktionRef null, the call yields 0, while the parameters are still
        // pushed and popped around it.
        val = (funktionRef == null) ? 0 : funktionRef.value(pZaap);
        popParameters();

        return val;
    }
}

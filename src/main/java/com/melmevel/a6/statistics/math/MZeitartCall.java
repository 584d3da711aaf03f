/*
 * Calls a named Zeitart as a function. restore resolves it by the record's name from the parent's
 * Zeitartgliederung and restores the parameters, and value evaluates it between pushParameters and
 * popParameters.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.util.MelmevelFatalError;

public class MZeitartCall extends MFunctionCall {

    private Zeitart zeitartRef;

    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        Zeitartgliederung zag;
        String name;

        zag = pParentObjekt.getZeitartgliederung();
        name = pMeExpr.getMathExpression().getName();
        if (name == null)
            throw new MelmevelFatalError();

        this.zeitartRef = zag.getZeitart(name);
        restoreParametersFrom(zag);
    }

    @Override
    public double value(ZAAuswertungParameter pZaap) {
        double val;

        pushParameters(pZaap);
        // A null zeitartRef gives 0 instead of throwing, with the parameters still pushed and
        // popped around it.
        val = (zeitartRef == null) ? 0 : zeitartRef.value(pZaap);
        popParameters();

        return val;
    }

}

/*
 * Calls an allowance as a function. restore loads the Allowance record by reference name and time
 * category classification, wraps it in a Zuschlag and restores the parameters. value evaluates the
 * Zuschlag with those parameters pushed for the duration of the call.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.datamodel.Zuschlag;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.service.AllowanceService;
import com.melmevel.util.MelmevelFatalError;

public class MZuschlagCall extends MFunctionCall {

    private Zuschlag zuschlagRef;


    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        Zeitartgliederung zag;
        String name;

        zag = pParentObjekt.getZeitartgliederung();
        name = pMeExpr.getMathExpression().getReference();
        if (name == null)
            throw new MelmevelFatalError();

        Allowance a = AllowanceService.getInstance().findAllowanceByNameAndTCC(name, zag.getTimeCategoryClassification());

        // restore always assigns a new Zuschlag, so the null branch in value applies only before
        // restore has run.
        this.zuschlagRef = new Zuschlag(a, zag);
        restoreParametersFrom(zag);
    }

    @Override
    public double value(ZAAuswertungParameter pZaap) {
        double val;

        pushParameters(pZaap);
        val = (zuschlagRef == null) ? 0 : zuschlagRef.value(pZaap);
        popParameters();

        return val;
    }
}

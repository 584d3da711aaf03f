/*
 * Reads an allowance's value without calling it. create accepts only ZUSCHLAG_ZUGRIFF, and restore
 * builds a Zuschlag from the Allowance found by reference name and time category classification.
 * value returns that Zuschlag's stored Zuschlagswert.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.datamodel.Zuschlag;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.service.AllowanceService;
import com.melmevel.util.MelmevelFatalError;

public class MZuschlagZugriff extends MStudienZugriff {

    private Zuschlag zuschlagRef;

    public static MZuschlagZugriff create(int accessType) {
        if (accessType == ZUSCHLAG_ZUGRIFF) {
            return new MZuschlagZugriff();
        }
        return null;
    }

    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        Zeitartgliederung zag;
        String name;

        zag = pParentObjekt.getZeitartgliederung();
        name = pMeExpr.getMathExpression().getReference();
        if (name == null)
            throw new MelmevelFatalError();

        Allowance a = AllowanceService.getInstance().findAllowanceByNameAndTCC(name, zag.getTimeCategoryClassification());

        zuschlagRef = new Zuschlag(a, zag);
    }

    @Override
    public double value(ZAAuswertungParameter pZaap) {
        // pZaap is ignored, so the result is the same for every evaluation; restore must run first
        // because zuschlagRef has no null check here.
        return zuschlagRef.getZuschlagswert();
    }
}

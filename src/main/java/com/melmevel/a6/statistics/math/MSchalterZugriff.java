/*
 * Evaluates a switch reference inside a math expression. The factory builds it only for
 * SCHALTER_ZUGRIFF. restore loads the ZSwitch record by reference name and the parent's time
 * category classification and wraps it in a Schalter. value then delegates to that Schalter.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.Schalter;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.greendao.ZSwitch;
import com.melmevel.database.a6.service.SwitchService;
import com.melmevel.util.MelmevelFatalError;

public class MSchalterZugriff extends MStudienZugriff {

    private Schalter schalterRef;

    /**
     * Returns null for any access type other than SCHALTER_ZUGRIFF, so callers must handle a
     * missing instance.
     */
    public static MSchalterZugriff create(int accessType) {
        if (accessType == SCHALTER_ZUGRIFF) {
            return new MSchalterZugriff();
        }
        return null;
    }

    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        Zeitartgliederung zag = pParentObjekt.getZeitartgliederung();
        String name = pMeExpr.getMathExpression().getReference();
        if (name == null)
            throw new MelmevelFatalError();

        ZSwitch zSwitch = SwitchService.getInstance().findSwitchByNameAndTCC(name, zag.getTimeCategoryClassification());

        schalterRef = new Schalter(zSwitch, zag);
    }

    @Override
    public double value(ZAAuswertungParameter pZaap) {
        return schalterRef.value(pZaap);
    }
}

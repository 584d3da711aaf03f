/*
 * Base for time-category accesses. create picks the T, TI or STI subclass by access type. restore
 * resolves the named Zeitart from the parent's Zeitartgliederung into zeitartRef, which the
 * subclasses read in value.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.util.MelmevelFatalError;

public abstract class MZeitZugriff extends MStudienZugriff {

    protected Zeitart zeitartRef;

    /**
     * Returns null for access types other than T_ZUGRIFF, TI_ZUGRIFF and STI_ZUGRIFF.
     */
    public static MZeitZugriff create(int accessType) {
        MZeitZugriff res = null;

        switch (accessType) {
            case T_ZUGRIFF:
                res = new MTZugriff();
                break;
            case TI_ZUGRIFF:
                res = new MTiZugriff();
                break;
            case STI_ZUGRIFF:
                res = new MSTiZugriff();
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        Zeitartgliederung zag;
        String nam;

        zag = pParentObjekt.getZeitartgliederung();
        // The lookup uses the reference field, unlike MZeitartCall, which uses the name field.
        nam = pMeExpr.getMathExpression().getReference();
        if (nam == null)
            throw new MelmevelFatalError();

        this.zeitartRef = zag.getZeitart(nam);
    }
}

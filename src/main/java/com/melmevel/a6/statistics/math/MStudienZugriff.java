/*
 * Defines the reference-type and access-type codes for study-access expressions, plus the two-step
 * factory that builds them. MathExpression.create first maps the record's access type to a
 * reference type with getReferenceType. create then dispatches on that reference type to the
 * matching subclass factory, which checks the access type again. A subclass instance therefore
 * exists only when both codes agree.
 */
package com.melmevel.a6.statistics.math;

import androidx.annotation.IntDef;

import com.melmevel.util.MelmevelFatalError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class MStudienZugriff extends MathExpression {

    public static final String ACCESS_TI = "ti";
    public static final String ACCESS_T = "t";
    public static final String ACCESS_STI = "vSti";
    public static final String ACCESS_ALLOWANCE = "allowance";
    public static final String ACCESS_SWITCH = "switch";

    /*
     * Referenztypen:
     * Zeitwertfunktion  (t, ti, vSti)
     * Zeitart
     * Zuschlagswert
     */
    public static final int ZA_FUNKTION_ID = 1;
    public static final int ZUSCHLAG_ID = 2;
    public static final int ZEITART_ID = 3;
    public static final int STD_FUNKTION_ID = 4;
    public static final int SCHALTER_ID = 5;

    /*
     * Kodierungen der Zugriffsarten
     */
    public static final int T_ZUGRIFF = 1;
    public static final int TI_ZUGRIFF = 2;
    public static final int STI_ZUGRIFF = 3;

    @IntDef(flag = false, value = {T_ZUGRIFF, TI_ZUGRIFF, STI_ZUGRIFF})
    @Retention(RetentionPolicy.SOURCE)
    @interface StdZugriffsArt {
    }
    /**
     * ZUSCHLAG_ZUGRIFF and SCHALTER_ZUGRIFF fall outside StdZugriffsArt, which covers only the
     * three time accesses; AccessType lists all five.
     */
    public static final int ZUSCHLAG_ZUGRIFF = 5;
    public static final int SCHALTER_ZUGRIFF = 6;
    @IntDef(flag = false, value = {T_ZUGRIFF, TI_ZUGRIFF, STI_ZUGRIFF, ZUSCHLAG_ZUGRIFF, SCHALTER_ZUGRIFF})
    @Retention(RetentionPolicy.SOURCE)
    @interface AccessType {
    }

    @IntDef(flag = false, value = {ZA_FUNKTION_ID, ZUSCHLAG_ID, ZEITART_ID, STD_FUNKTION_ID, SCHALTER_ID})
    @Retention(RetentionPolicy.SOURCE)
    @interface ReferenceType {
    }

    /**
     * Returns null for ZA_FUNKTION_ID, STD_FUNKTION_ID or unknown codes, and also when the
     * subclass factory rejects the access type. For example, create(ZEITART_ID, ZUSCHLAG_ZUGRIFF)
     * reaches MZeitZugriff.create(5), which has no case for 5.
     */
    public static MStudienZugriff create(int referenceType, int accessType) {
        MStudienZugriff res = null;
        switch (referenceType) {
            case ZEITART_ID:
                res = MZeitZugriff.create(accessType);
                break;
            case ZUSCHLAG_ID:
                res = MZuschlagZugriff.create(accessType);
                break;
            case SCHALTER_ID:
                res = MSchalterZugriff.create(accessType);
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Maps an access type to its reference type, e.g. TI_ZUGRIFF (2) to ZEITART_ID (3). Unknown
     * access types throw MelmevelFatalError and never return 0.
     */
    public static int getReferenceType(int pAccessType) {
        int res = 0;

        // T, TI and STI accesses all share ZEITART_ID; the concrete subclass is picked later by
        // MZeitZugriff.create.
        switch (pAccessType) {
            case T_ZUGRIFF:
            case TI_ZUGRIFF:
            case STI_ZUGRIFF:
                res = ZEITART_ID;
                break;
            case ZUSCHLAG_ZUGRIFF:
                res = ZUSCHLAG_ID;
                break;
            case SCHALTER_ZUGRIFF:
                res = SCHALTER_ID;
                break;
            default:
                throw new MelmevelFatalError();
        }
        return res;
    }
}

package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.util.MelmevelFatalError;

import java.util.Map;

/**
 * Evaluation tree node built from a stored expression record. All nodes share one static record:
 * the one most recently passed to initialize or setMathExpression.
 */
public abstract class MathExpression {

    /* Constants for Math Expressions */
    public static final int IF_STATEMENT = 1;
    public static final int OR_EXPR = 2;
    public static final int AND_EXPR = 3;
    public static final int LESS_THAN_EXPR = 4;
    public static final int LESS_OR_EQUAL_EXPR = 5;
    public static final int EQUAL_EXPR = 6;
    public static final int GREATER_OR_EQUAL_EXPR = 7;
    public static final int GREATER_THAN_EXPR = 8;
    public static final int NOT_EQUAL_EXPR = 9;
    public static final int PLUS_EXPR = 10;
    public static final int MINUS_EXPR = 11;
    public static final int MUL_EXPR =12;
    public static final int DIV_EXPR = 13;
    public static final int PERCENT_EXPR = 14;
    public static final int POW_EXPR = 15;
    public static final int UNARY_MINUS_EXPR = 16;
    public static final int PARAMETER_ACCESS_EZ = 17;
    public static final int FUNCTION_CALL = 18;
    public static final int CONSTANT_EZ = 19;
    public static final int STUDY_ACCESS = 20;
    /**
     * CASE_EXPR lies outside the consecutive range 1 to 20 used by the other expression types.
     */
    public static final int CASE_EXPR = 101;

    /* Constants for (double) true/false values for Binary Operators */
    public static final double TRUE_MATH = 1;
    public static final double FALSE_MATH = 0;

    private static com.melmevel.database.a6.greendao.MathExpression mMathExpression;



    /* Stack for actual parameter values (usually from a call stack),
     * manipulated by calls to pushParameters and popParameters
     */
    protected Map<Double, Double> parameterStack;

    /**
     * FUNCTION_CALL and STUDY_ACCESS read the shared record, so this must run only after the
     * record is set, as initialize does. Unknown types give null.
     */
    public static MathExpression create(int mathExpressionType) {
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (mathExpressionType) {
            case IF_STATEMENT:
                return new MConditional();

            case OR_EXPR:
                return new MOr();
            case AND_EXPR:
                return new MAnd();

            case LESS_THAN_EXPR:
                return new MLessThan();
            case LESS_OR_EQUAL_EXPR:
                return new MLessOrEqual();
            case EQUAL_EXPR:
                return new MEqual();
            case GREATER_OR_EQUAL_EXPR:
                return new MGreaterOrEqual();
            case GREATER_THAN_EXPR:
                return new MGreaterThan();
            case NOT_EQUAL_EXPR:
                return new MNotEqual();

            case PLUS_EXPR:
                return new MPlus();
            case MINUS_EXPR:
                return new MMinus();

            case MUL_EXPR:
                return new MMul();
            case DIV_EXPR:
                return new MDiv();
            case PERCENT_EXPR:
                return new MPercent();

            case POW_EXPR:
                return new MPow();

            case UNARY_MINUS_EXPR:
                return new MNegation();

            case PARAMETER_ACCESS_EZ:
                return new MParameterZugriff();

            case FUNCTION_CALL:
                return MFunctionCall.create(mMathExpression.getRefType());

            case CONSTANT_EZ:
                return new MConstant();

            case STUDY_ACCESS:
                // An unknown access type throws here through getReferenceType instead of returning
                // null.
                int accessType = mMathExpression.getAccessType();
                int referenceType = MStudienZugriff.getReferenceType(accessType);
                return MStudienZugriff.create(referenceType, accessType);

            case CASE_EXPR:
                return new MCase();
        }
        return null;
    }

    /**
     * Erzeugt bzw. initialisiert das Math-System des Objektes
     *
     * @param pMeExpr das MathExpression- (bzw. SteuerTabellen-) Objekt, welches (mit Inhalt) erzeugt wird
     * @return MathExpression - das Math-System des Objektes
     */
    public static MathExpression initialize(com.melmevel.database.a6.greendao.MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        // The record is stored before create and restore because both read it through the shared
        // field. A nested initialize inside restore replaces it, so restore must read its own
        // fields before recursing.
        mMathExpression = pMeExpr;
        MathExpression me;

        me = create(pMeExpr.getType());
        if (me == null)
            throw new MelmevelFatalError();

        // restore receives the new node itself and reaches the record only through
        // getMathExpression.
        me.restore(me, pParentObjekt);

        return me;
    }

    /**
     * Standard-Getter-Funktion der Klasse MathExpression
     *
     * @return com.melmevel.database.a6.greendao.MathExpression - Referenz auf das aktuelle MathExpression-Objekt
     */
    public com.melmevel.database.a6.greendao.MathExpression getMathExpression() {
        return mMathExpression;
    }

    /**
     * Standard-Setter-Funktion der Klasse MathExpression
     *
     * @param mMathExpression - Referenz auf das aktuelle MathExpression- (bzw. SteuerTabellen-) Objekt
     */
    public void setMathExpression(com.melmevel.database.a6.greendao.MathExpression mMathExpression) {
        // This changes the record seen by every instance, not only this one.
        MathExpression.mMathExpression = mMathExpression;
    }


    //---------------------------- 	Arthmetic Evaluation Functions	------------------------
    /**
     * Evaluiert das Math-System des Objektes
     * Setzt i.d.R. initialize voraus
     *
     * @return double - das Ergebnis der arithmetischen Operation
     */
    public abstract double value(ZAAuswertungParameter pZaap);

    public abstract void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt);

    public boolean asBoolean(double pVal) {
        /* !!!!! Vorsicht: wenn pVal==NaN, dann wird true zurückgeliefert! */
        return pVal != FALSE_MATH;
    }

    public double asDouble(boolean pb) {
        return pb ? TRUE_MATH : FALSE_MATH;
    }
}

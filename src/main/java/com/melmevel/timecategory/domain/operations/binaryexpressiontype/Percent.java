/*
 * Declares the expression type tagged "Percent", whose constructor passes the value 14 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Percent extends MathExpression {
    public static final String TAG = "Percent";

    public Percent() {
        super(14);
    }
}

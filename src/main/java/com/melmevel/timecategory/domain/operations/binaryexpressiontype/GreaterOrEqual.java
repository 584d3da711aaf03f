/*
 * Declares the expression type tagged "GreaterOrEqual", whose constructor passes the value 7 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class GreaterOrEqual extends MathExpression {
    public static final String TAG = "GreaterOrEqual";

    public GreaterOrEqual() {
        super(7);
    }
}

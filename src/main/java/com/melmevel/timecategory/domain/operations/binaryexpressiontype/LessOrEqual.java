/*
 * Declares the expression type tagged "LessOrEqual", whose constructor passes the value 5 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class LessOrEqual extends MathExpression {
    public static final String TAG = "LessOrEqual";

    public LessOrEqual() {
        super(5);
    }
}

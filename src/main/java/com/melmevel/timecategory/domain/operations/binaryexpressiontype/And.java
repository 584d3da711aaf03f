/*
 * Declares the expression type tagged "And", whose constructor passes 3 to MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class And extends MathExpression {
    public static final String TAG = "And";

    public And() {
        super(3);
    }
}

/*
 * Declares the expression type tagged "Mul", whose constructor passes 12 to MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Mul extends MathExpression {
    public static final String TAG = "Mul";

    public Mul() {
        super(12);
    }
}

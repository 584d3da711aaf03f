/*
 * Declares the expression type tagged "Minus", whose constructor passes the value 11 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Minus extends MathExpression {
    public static final String TAG = "Minus";

    public Minus() {
        super(11);
    }
}

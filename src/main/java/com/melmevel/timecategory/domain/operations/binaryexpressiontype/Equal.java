/*
 * Declares the expression type tagged "Equal", whose constructor passes the value 6 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Equal extends MathExpression {
    public static final String TAG = "Equal";

    public Equal() {
        super(6);
    }
}

/*
 * Declares the expression type tagged "Plus", whose constructor passes the value 10 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Plus extends MathExpression {
    public static final String TAG = "Plus";

    public Plus() {
        super(10);
    }
}

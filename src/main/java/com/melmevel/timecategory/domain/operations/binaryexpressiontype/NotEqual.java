/*
 * Declares the expression type tagged "NotEqual", whose constructor passes the value 9 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class NotEqual extends MathExpression {
    public static final String TAG = "NotEqual";

    public NotEqual() {
        super(9);
    }
}

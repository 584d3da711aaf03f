/*
 * Declares the expression type tagged "LessThan", whose constructor passes 4 to MathExpression, as
 * Less does.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class LessThan extends MathExpression {
    public static final String TAG = "LessThan";

    public LessThan() {
        super(4);
    }
}

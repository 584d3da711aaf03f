/*
 * Declares the expression type tagged "GreaterThan", whose constructor passes 8 to MathExpression,
 * as the deprecated Greater does.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class GreaterThan extends MathExpression {
    public static final String TAG = "GreaterThan";

    public GreaterThan() {
        super(8);
    }
}

/*
 * Declares the expression type tagged "Or", whose constructor passes 2 to MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Or extends MathExpression {
    public static final String TAG = "Or";

    public Or() {
        super(2);
    }
}

/*
 * Declares the expression type tagged "Div", whose constructor passes 13 to MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Div extends MathExpression {
    public static final String TAG = "Div";

    public Div() {
        super(13);
    }
}

/*
 * Declares the expression type tagged "Pow", whose constructor passes 15 to MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Pow extends MathExpression {
    public static final String TAG = "Pow";

    public Pow() {
        super(15);
    }
}

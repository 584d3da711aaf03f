/*
 * Declares the expression type tagged "Case", whose constructor passes the value 101 to
 * MathExpression.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

public class Case extends MathExpression {
    public static final String TAG = "Case";

    public Case() {
        super(101);
    }
}

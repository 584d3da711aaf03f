/*
 * Declares the deprecated expression type tagged "Less"; its constructor passes 4 to
 * MathExpression, the same value LessThan passes.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

/**
 * deprecated use {@link LessThan}
 */
@Deprecated
public class Less extends MathExpression {
    public static final String TAG = "Less";

    public Less() {
        super(4);
    }
}

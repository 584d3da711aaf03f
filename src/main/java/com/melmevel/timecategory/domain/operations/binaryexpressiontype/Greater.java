/*
 * Declares the deprecated expression type tagged "Greater"; its constructor passes 8 to
 * MathExpression, the same value GreaterThan passes.
 */
package com.melmevel.timecategory.domain.operations.binaryexpressiontype;

import com.melmevel.timecategory.domain.operations.MathExpression;

/**
 * deprecated use {@link GreaterThan}
 */
@Deprecated
public class Greater extends MathExpression {
    public static final String TAG = "Greater";

    public Greater() {
        super(8);
    }
}

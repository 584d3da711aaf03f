package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

/**
 * Logical NOT node: it converts the operand with asBoolean, inverts it and returns it through
 * asDouble. A missing operand throws.
 */
public class MNegation extends MUnExpr {
    @Override
    public double value(ZAAuswertungParameter zaap) {
        if (op == null)
            throw new MelmevelFatalError();
        return asDouble(!asBoolean(op.value(zaap)));
    }
}

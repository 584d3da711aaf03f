/*
 * Logical AND node: it converts both operands with asBoolean and returns the result through
 * asDouble. A missing operand throws MelmevelFatalError.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

public class MAnd extends MBinExpr {
	@Override
	public double value(ZAAuswertungParameter zaap) {
		if (op1 == null || op2 == null)
			throw new MelmevelFatalError();
		// && short-circuits, so op2 is not evaluated when op1 is false.
		return asDouble(asBoolean(op1.value(zaap)) && asBoolean(op2.value(zaap)));
	}
}

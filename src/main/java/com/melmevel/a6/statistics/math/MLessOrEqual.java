package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

/**
 * Less-or-equal comparison of the two operand doubles, converted with asDouble. A missing operand
 * throws MelmevelFatalError.
 */
public class MLessOrEqual extends MBinExpr {
	@Override
	public double value(ZAAuswertungParameter zaap) {
		if (op1 == null || op2 == null)
			throw new MelmevelFatalError();
		return asDouble(op1.value(zaap) <= op2.value(zaap));
	}
}

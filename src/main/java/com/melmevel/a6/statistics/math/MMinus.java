package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

/**
 * Subtraction node returning op1 minus op2. A missing operand throws MelmevelFatalError.
 */
public class MMinus extends MBinExpr {
	@Override
	public double value(ZAAuswertungParameter zaap) {
		if (op1 == null || op2 == null)
			throw new MelmevelFatalError();
		return op1.value(zaap) - op2.value(zaap);
	}
}

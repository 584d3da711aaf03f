package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

/**
 * Percentage node: op1 times op2 divided by 100, so 200 and 15 give 30. A missing operand throws.
 */
public class MPercent extends MBinExpr {
	@Override
	public double value(ZAAuswertungParameter zaap) {
		if (op1 == null || op2 == null)
			throw new MelmevelFatalError();
		return op1.value(zaap) * op2.value(zaap) / 100.0;
	}
}

package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

/**
 * Power node using Math.pow, so 2 and 10 give 1024; a negative base with a fractional exponent
 * gives NaN.
 */
public class MPow extends MBinExpr {
	@Override
	public double value(ZAAuswertungParameter zaap) {
		if (op1 == null || op2 == null)
			throw new MelmevelFatalError();
		return Math.pow(op1.value(zaap), op2.value(zaap));
	}
}

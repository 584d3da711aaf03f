/*
 * Case branch with condition op1 and result op2. Its own value is always 0, because MConditional
 * reads the operands directly.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;

public class MCase extends MBinExpr {
	@Override
	public double value(ZAAuswertungParameter zaap) {
		
		return 0;
	}
}

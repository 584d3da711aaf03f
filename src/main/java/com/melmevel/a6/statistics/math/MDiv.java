/*
 * Division node that throws MelmevelFatalError when an operand is missing.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

public class MDiv extends MBinExpr {
	@Override
	public double value(ZAAuswertungParameter zaap) {
		if (op1 == null || op2 == null)
			throw new MelmevelFatalError();
		// Division durch 0 liefert -1
		double op2Value = op2.value(zaap);
		// Both operands are evaluated before the zero check. For example, 6 and 3 give 2, while 6
		// and 0 give -1.
		double op1Value = op1.value(zaap);
		double value = op2Value == 0 ? -1 : op1Value / op2Value;
		return value;
	}
}

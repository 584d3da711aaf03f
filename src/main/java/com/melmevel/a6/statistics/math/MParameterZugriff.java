/*
 * Reads one argument of the current function call from the shared parameterStack, counting down
 * from the top.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.util.MelmevelFatalError;

public class MParameterZugriff extends MathExpression {

	private int index;		// One based

	@Override
	public void restore(MathExpression mexpr, ZAModulObjekt ze) {
	}

	@Override
	public double value(ZAAuswertungParameter zaap) {
		if (parameterStack == null)
			return 0;
		int size = parameterStack.size();
		if (index < 1 || index > size)
			throw new MelmevelFatalError();
		// Index 1 is the newest entry: with size 3, index 1 reads key 2.
		return parameterStack.get((double) (size-index));
	}
}

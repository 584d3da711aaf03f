/*
 * Numeric literal node: restore parses the value text of its own stored record once, and value
 * returns the cached number.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;

public class MConstant extends MathExpression {

	private double value;
	
	@Override
	public void restore(MathExpression mexpr, ZAModulObjekt ze) {
		// Double.parseDouble throws NumberFormatException on non-numeric text.
		value = Double.parseDouble(getMathExpression().getValue());
	}
	
	@Override
	public double value(ZAAuswertungParameter zaap) {
		return value;
	}
}

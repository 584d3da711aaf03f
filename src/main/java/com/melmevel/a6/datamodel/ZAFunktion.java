/*
 * Wraps one math function of a time category classification as a module object. initialize() finds
 * the function's top parent expression, then the expression whose parent is that one, and hands it
 * to the superclass initializer. Ordering follows the function id, and equality and hashing follow
 * the wrapped function.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.greendao.MathExpression;
import com.melmevel.database.a6.greendao.MathFunction;
import com.melmevel.database.a6.service.MathExpressionService;

public class ZAFunktion extends ZAModulObjekt implements Comparable<ZAFunktion>
{
	private MathFunction mathFunction;
	
	public ZAFunktion(MathFunction mathFunction, Zeitartgliederung zeitartgliederung)
	{
		super(zeitartgliederung);
		this.mathFunction = mathFunction;
	}
	
	public void initialize()
	{
		// Both lookups go through MathExpressionService. The second uses the id of the expression
		// found by the first, so this order is required.
		MathExpression topParentFunction = MathExpressionService.getInstance().findMathExpressionTopParentFunction(mathFunction.getId());
		MathExpression mathExpression = MathExpressionService.getInstance().findMathExpressionOfParentId(topParentFunction.getId());
		super.initialize(mathExpression);
	}
	
	public MathFunction getMathFunction()
	{
		return mathFunction;
	}
	
	public String getShortcut()
	{
		return mathFunction.getShortcut();
	}
	
	@Override
	public int compareTo(ZAFunktion other)
	{
		// Ascending by database id of the wrapped function.
		return Long.valueOf(mathFunction.getId()).compareTo(other.getMathFunction().getId());
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ZAFunktion that = (ZAFunktion) o;

		return mathFunction != null ? mathFunction.equals(that.mathFunction) : that.mathFunction == null;
	}

	@Override
	public int hashCode()
	{
		return mathFunction != null ? mathFunction.hashCode() : 0;
	}

}

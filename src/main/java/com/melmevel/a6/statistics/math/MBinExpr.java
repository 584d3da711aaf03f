/*
 * Base for two-operand nodes. restore loads the child records of the stored expression and builds
 * op1 and op2 from them in list order.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.service.MathExpressionService;
import com.melmevel.util.MelmevelFatalError;

import java.util.List;

public abstract class MBinExpr extends MathExpression {

	protected MathExpression op1;
	protected MathExpression op2;

	@Override
	public void restore(MathExpression mexpr, ZAModulObjekt ze) {
		
		long mexprId = mexpr.getMathExpression().getId();
		List<com.melmevel.database.a6.greendao.MathExpression> mexprList = MathExpressionService.getInstance()
				.findMathExpressionsOfParentId(mexprId);
		// Exactly two child records are required; any other count throws.
		if (mexprList.size() != 2)
			throw new MelmevelFatalError();

		// The order of the service's list decides which child becomes the left operand.
		op1 = initialize(mexprList.get(0), ze);
		op2 = initialize(mexprList.get(1), ze);
	}
}

/*
 * Multi-branch conditional. restore builds one child per stored child record. value walks the
 * children in order and returns the result of the first branch whose condition is true, or 0 if
 * none is.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.service.MathExpressionService;

import java.util.List;

public class MConditional extends MathExpression {
	
	private MathExpressionListe mexprListe;

	@Override
	public void restore(MathExpression mexpr, ZAModulObjekt ze) {
		
		long mexprId = mexpr.getMathExpression().getId();
		List<com.melmevel.database.a6.greendao.MathExpression> mexprCaseList = MathExpressionService.getInstance()
				.findMathExpressionsOfParentId(mexprId);
		int size = mexprCaseList.size();
		mexprListe = new MathExpressionListe(size);
		for (int i=0; i<size; i++) 
			this.mexprListe.add(i, initialize(mexprCaseList.get(i), ze));
	}

	@Override
	public double value(ZAAuswertungParameter zaap) {

		for (int i=0; i<mexprListe.size(); i++ ) {
			// Each child is cast to MCase, so a child of any other type throws ClassCastException.
			MathExpression op1 = ((MCase)mexprListe.get(i)).op1;
			MathExpression op2 = ((MCase)mexprListe.get(i)).op2;
			// Conditions are evaluated only up to the first true one, and only that branch's
			// result is evaluated.
			if (asBoolean(op1.value(zaap)))
				return op2.value(zaap);
		}
		return 0;
	}
}

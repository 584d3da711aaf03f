/*
 * Base for expressions with one operand, held in op. restore() fetches the stored expression whose
 * parent id is the id of pMeExpr's stored expression and initializes it as that operand.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.service.MathExpressionService;

public abstract class MUnExpr extends MathExpression {

    protected MathExpression op = null;

    @Override
    public void restore(MathExpression pMeExpr, ZAModulObjekt pParentObjekt) {
        long opId = pMeExpr.getMathExpression().getId();

        op = initialize(MathExpressionService.getInstance().findMathExpressionOfParentId(opId), pParentObjekt);
    }
}

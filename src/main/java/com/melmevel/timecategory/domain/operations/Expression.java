package com.melmevel.timecategory.domain.operations;

import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Case;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Expression represents a conditional expression: a list of cases, each with a condition
 * and a result.
 *
 */
public class Expression extends MathExpression {

	public static final String TAG = "Expression";

	public Cases mCases = new Cases();

	/**
	 * Constructor for Expression. Hands over the expression type of the conditional.
	 */
	public Expression() {
		super(1);
	}

	/**
	 * Reads the Case children with their operands; other nodes are skipped.
	 */
	public void readChildNodes(NodeList childNodes) {
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			if (Case.TAG.equals(item.getNodeName())) {
				Case aCase = new Case();
				aCase.getOperands(item.getChildNodes());
				mCases.add(aCase);
			}
		}
	}
}

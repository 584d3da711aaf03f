package com.melmevel.timecategory.domain.operations;

/**
 * Class Negation represents negation expressions
 *
 **/
public class Negation extends MathExpression {

	public static final String TAG = "Negation";

	/**
	 * Constructor for Negation. Hands over the expression type of the negation.
	 */
	public Negation() {
		// setExpressionType has no branch for Negation, so 16 stays its code.
		super(16);
	}



}

/*
 * Integer codes for the kinds of expression node. EXPRESSION_TYPE lists all 21 codes in
 * declaration order.
 */
package com.melmevel.a6.statistics.math;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ExpressionType {

	/**
	 * Source-only annotation: it serves as a marker in source code and is not kept in class files.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface Type {}

	int CONDITIONAL = 1;
	int OR = 2;
	int AND = 3;
	int LESS_THAN = 4;
	int LESS_OR_EQUAL = 5;
	int EQUAL = 6;
	int GREATER_OR_EQUAL = 7;
	int GREATER_THAN = 8;
	int NOT_EQUAL = 9;
	int PLUS = 10;
	int MINUS = 11;
	int MUL = 12;
	int DIV = 13;
	int PERCENT = 14;
	int POW = 15;
	int NEGATION = 16;
	int PARAMETER_ZUGRIFF = 17;
	int FUNCTION_CALL = 18;
	int CONSTANT = 19;
	int STUDIEN_ZUGRIFF = 20;
	/**
	 * CASE uses 101 rather than 21, so the codes do not form a contiguous range usable as array
	 * indices.
	 */
	int CASE = 101;

	int EXPRESSION_TYPE[] = {CONDITIONAL, OR, AND, LESS_THAN, LESS_OR_EQUAL, EQUAL, GREATER_OR_EQUAL,
			GREATER_THAN, NOT_EQUAL, PLUS, MINUS, MUL, DIV, PERCENT, POW, NEGATION, PARAMETER_ZUGRIFF,
			FUNCTION_CALL, CONSTANT, STUDIEN_ZUGRIFF, CASE};
}

/*
 * Base type for the nodes of a parsed expression tree, holding each node's operands and a numeric
 * kind. getOperands walks the element children of an XML node and maps each recognized tag name to
 * a node type, which it appends to mMathExpressions. For operator types it recurses, so nested XML
 * elements become nested operand lists. Constant only reads attributes, while Function and
 * StudyAccess fill themselves through their own readers. The remaining methods classify a node by
 * its runtime class through ordered instanceof chains, giving a numeric code, a display text and a
 * label.
 */
package com.melmevel.timecategory.domain.operations;

import com.melmevel.timecategory.domain.operations.binaryexpressiontype.And;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Case;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Div;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Equal;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Greater;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.GreaterOrEqual;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.GreaterThan;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Less;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.LessOrEqual;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.LessThan;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Minus;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Mul;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.NotEqual;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Or;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Percent;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Plus;
import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Pow;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * MathExpression is the superclass for all operation classes.
 *
 */
public class MathExpression {

	/**
	 * Operand nodes in the order their elements appear in the XML. getOperands only appends, so
	 * reading the same child list twice into one node leaves each operand in the list twice.
	 */
	public List<MathExpression> mMathExpressions = new ArrayList<>();
	/**
	 * Numeric kind of this node: the value the constructor received, until setExpressionType
	 * overwrites it based on the runtime class.
	 */
	private int expressionType;

	/**
	 * Constructor of MathExpression
	 */
	public MathExpression(int expressionType) {
		this.expressionType = expressionType;
	}

	/**
	 * Reads in the inormation on the operands of a math expression.
	 *
	 * @param childNodes A node list with the information on the math expression's operands
	 */
	public void getOperands(NodeList childNodes) {
		// Walks the DOM children in order. Text, comment and other non-element nodes are skipped,
		// so whitespace between tags never produces an operand.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			if (item instanceof Element) {
				String nodeName = item.getNodeName();
				// Unrecognized names are ignored without error, so nothing for them enters the
				// list.
				switch (nodeName) {
					// Each operator node is added to this list before its own children are read,
					// and the recursive call fills that child's list. For example,
					// <Plus><Constant/><Constant/></Plus> adds one Plus here, and its list holds
					// two Constants.
					case "Expression":
						Expression expression = new Expression();
						mMathExpressions.add(expression);
						expression.getOperands(item.getChildNodes());
						break;
					case "Negation":
						Negation negation = new Negation();
						mMathExpressions.add(negation);
						negation.getOperands(item.getChildNodes());
						break;
					case "LessThan":
						LessThan lt = new LessThan();
						mMathExpressions.add(lt);
						lt.getOperands(item.getChildNodes());
						break;
					case "GreaterThan":
						GreaterThan gt = new GreaterThan();
						mMathExpressions.add(gt);
						gt.getOperands(item.getChildNodes());
						break;
					case "GreaterOrEqual":
						GreaterOrEqual gte = new GreaterOrEqual();
						mMathExpressions.add(gte);
						gte.getOperands(item.getChildNodes());
						break;
					// A Constant is a leaf here: only its attributes are read, and any child
					// elements it has are ignored.
					case Constant.TAG:
						Constant constant = new Constant();
						constant.readAttributes(item.getAttributes());
						mMathExpressions.add(constant);
						break;
					case Parameter.TAG:
						Parameter parameter = new Parameter();
						mMathExpressions.add(parameter);
						parameter.getOperands(item.getChildNodes());
						break;
					case "LessOrEqual":
						LessOrEqual lte = new LessOrEqual();
						mMathExpressions.add(lte);
						lte.getOperands(item.getChildNodes());
						break;
					case "Or":
						Or or = new Or();
						mMathExpressions.add(or);
						or.getOperands(item.getChildNodes());
						break;
					case "And":
						And and = new And();
						mMathExpressions.add(and);
						and.getOperands(item.getChildNodes());
						break;
					case "Div":
						Div div = new Div();
						mMathExpressions.add(div);
						div.getOperands(item.getChildNodes());
						break;
					case "Mul":
						Mul mul = new Mul();
						mMathExpressions.add(mul);
						mul.getOperands(item.getChildNodes());
						break;
					case "Pow":
						Pow pow = new Pow();
						mMathExpressions.add(pow);
						pow.getOperands(item.getChildNodes());
						break;
					case "Case":
						Case aCase = new Case();
						mMathExpressions.add(aCase);
						aCase.getOperands(item.getChildNodes());
						break;
					case "Less":
						Less less = new Less();
						mMathExpressions.add(less);
						less.getOperands(item.getChildNodes());
						break;
					case "Plus":
						Plus plus = new Plus();
						mMathExpressions.add(plus);
						plus.getOperands(item.getChildNodes());
						break;
					case "Equal":
						Equal equal = new Equal();
						mMathExpressions.add(equal);
						equal.getOperands(item.getChildNodes());
						break;
					case "Minus":
						Minus minus = new Minus();
						mMathExpressions.add(minus);
						minus.getOperands(item.getChildNodes());
						break;
					case "Percent":
						Percent percent = new Percent();
						mMathExpressions.add(percent);
						percent.getOperands(item.getChildNodes());
						break;
					// Function and StudyAccess fill themselves through readAttributes and
					// readChildNodes instead of getOperands. They are appended only after that
					// reading finishes.
					case Function.TAG:
						Function function = new Function();
						function.readAttributes(item.getAttributes());
						function.readChildNodes(item.getChildNodes());
						mMathExpressions.add(function);
						break;
					case "NotEqual":
						NotEqual notEqual = new NotEqual();
						mMathExpressions.add(notEqual);
						notEqual.getOperands(item.getChildNodes());
						break;
					case "Greater":
						Greater greater = new Greater();
						mMathExpressions.add(greater);
						greater.getOperands(item.getChildNodes());
						break;
					case StudyAccess.TAG:
						StudyAccess studyAccess = new StudyAccess();
						studyAccess.readAttributes(item.getAttributes());
						studyAccess.readChildNodes(item.getChildNodes());
						mMathExpressions.add(studyAccess);
						break;
				}
			}
		}
	}

	/**
	 * Returns the stored code as it stands; it reflects the runtime class only after
	 * setExpressionType has run.
	 */
	public int getExpressionType() {
		return expressionType;
	}

	public void setExpressionType() {

		// The instanceof checks run in order and the first match wins, so if one listed class
		// extends another, its position decides the code. Greater and GreaterThan both get 8, and
		// Less and LessThan both get 4, so the code alone does not tell those pairs apart.
		// Negation, Parameter and any other class without a branch keep the value passed to the
		// constructor.
		if (this instanceof StudyAccess)
			expressionType = 17;
		else if (this instanceof Function)
			expressionType = 20;
		else if (this instanceof Constant)
			expressionType = 19;
		else if (this instanceof Expression)
			expressionType = 1;
		else if (this instanceof And)
			expressionType = 3;
		else if (this instanceof Div)
			expressionType = 13;
		else if (this instanceof Equal)
			expressionType = 6;
		else if (this instanceof Greater)
			expressionType = 8;
		else if (this instanceof GreaterOrEqual)
			expressionType = 7;
		else if (this instanceof GreaterThan)
			expressionType = 8;
		else if (this instanceof Less)
			expressionType = 4;
		else if (this instanceof LessOrEqual)
			expressionType = 5;
		else if (this instanceof LessThan)
			expressionType = 4;
		else if (this instanceof Minus)
			expressionType = 11;
		else if (this instanceof Mul)
			expressionType = 12;
		else if (this instanceof NotEqual)
			expressionType = 9;
		else if (this instanceof Or)
			expressionType = 2;
		else if (this instanceof Percent)
			expressionType = 14;
		else if (this instanceof Plus)
			expressionType = 10;
		else if (this instanceof Pow)
			expressionType = 15;
	}

	/**
	 * Returns the name of the expression
	 *
	 * @return the name of the expression
	 */
	public String getExpressionTypeName() {
		// Default result for every node other than StudyAccess, Function and Constant, including
		// Negation and Parameter, which have no branch.
		String result = " - ";
		// StudyAccess, Function and Constant return their own reference, name and value fields.
		// The empty operator branches leave the default in place, so a Plus node, for example,
		// returns " - ".
		if (this instanceof StudyAccess)
			result = ((StudyAccess) this).reference;
		else if (this instanceof Function)
			result = ((Function) this).name;
		else if (this instanceof Constant)
			result = ((Constant) this).value;
		else if (this instanceof Expression) {
		} else if (this instanceof And) {
		} else if (this instanceof Div) {
		} else if (this instanceof Equal) {
		} else if (this instanceof Greater) {
		} else if (this instanceof GreaterOrEqual) {
		} else if (this instanceof GreaterThan) {
		} else if (this instanceof Less) {
		} else if (this instanceof LessOrEqual) {
		} else if (this instanceof LessThan) {
		} else if (this instanceof Minus) {
		} else if (this instanceof Mul) {
		} else if (this instanceof NotEqual) {
		} else if (this instanceof Or) {
		} else if (this instanceof Percent) {
		} else if (this instanceof Plus) {
		} else if (this instanceof Pow) {
		}
		return result;
	}

	public String getExpressionTypeAsString() {
		// Gives a fixed label per runtime class, mostly the class name, except that StudyAccess is
		// labelled "Access". Negation and Parameter have no branch and keep " - ". As in
		// setExpressionType, the first matching instanceof check decides the label.
		String result = " - ";
		if (this instanceof StudyAccess)
			result = "Access";
		else if (this instanceof Function)
			result = "Function";
		else if (this instanceof Constant)
			result = "Constant";
		else if (this instanceof Expression)
			result = "Expression";
		else if (this instanceof And)
			result = "And";
		else if (this instanceof Div)
			result = "Div";
		else if (this instanceof Equal)
			result = "Equal";
		else if (this instanceof Greater)
			result = "Greater";
		else if (this instanceof GreaterOrEqual)
			result = "GreaterOrEqual";
		else if (this instanceof GreaterThan)
			result = "GreaterThan";
		else if (this instanceof Less)
			result = "Less";
		else if (this instanceof LessOrEqual)
			result = "LessOrEqual";
		else if (this instanceof LessThan)
			result = "LessThan";
		else if (this instanceof Minus)
			result = "Minus";
		else if (this instanceof Mul)
			result = "Mul";
		else if (this instanceof NotEqual)
			result = "NotEqual";
		else if (this instanceof Or)
			result = "Or";
		else if (this instanceof Percent)
			result = "Percent";
		else if (this instanceof Plus)
			result = "Plus";
		else if (this instanceof Pow)
			result = "Pow";
		return result;
	}

}

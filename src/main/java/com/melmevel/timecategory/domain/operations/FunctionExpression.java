/*
 * Turns the expression part of a function in a DOM tree into one MathExpression tree rooted at
 * mMathExpression. readChildNodes finds the first element child and maps its tag name to a node
 * type. Constant, Function, StudyAccess and Expression first read their attributes or children
 * through their own readers. Every recognized element's children then go to that node's
 * getOperands, which builds the nested operands recursively.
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * This class represents expressions in function in the xml source.
 *  Its purpose is to read in an expression part of a function in the xml source.
 */
public class FunctionExpression {

	public static final String TAG = "FunctionExpression";	
	/**
	 * Root of the parsed expression. It starts as null, and each readChildNodes call replaces it
	 * rather than adding to it.
	 */
	public MathExpression mMathExpression;
	
	// Only the first element child is read in.
	public void readChildNodes(NodeList childNodes) {

		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			// The DOM list also holds text nodes, such as whitespace between tags. Only Element
			// nodes are matched, so a leading text node does not count as the first child.
			if (item instanceof Element) {
				String nodeName = item.getNodeName();
				// The string switch matches names exactly and case-sensitively: for example <Plus>
				// gives a Plus node, while <plus> matches no case.
				switch (nodeName) {
					case "LessThan":
						mMathExpression = new LessThan();
						break;
					case "GreaterThan":
						mMathExpression = new GreaterThan();
						break;
					case "GreaterOrEqual":
						mMathExpression = new GreaterOrEqual();
						break;
					// These cases match on each class's TAG constant instead of a literal, so
					// changing that constant changes which element name is accepted.
					case Constant.TAG:
						Constant constant = new Constant();
						constant.readAttributes(item.getAttributes());
						mMathExpression = constant;
						break;
					case Parameter.TAG:
						mMathExpression = new Parameter();
						break;
					case "LessOrEqual":
						mMathExpression = new LessOrEqual();
						break;
					case "Or":
						mMathExpression = new Or();
						break;
					case "And":
						mMathExpression = new And();
						break;
					case "Div":
						mMathExpression = new Div();
						break;
					case "Mul":
						mMathExpression = new Mul();
						break;
					case "Pow":
						mMathExpression = new Pow();
						break;
					case "Case":
						mMathExpression = new Case();
						break;
					case "Less":
						mMathExpression = new Less();
						break;
					case "Plus":
						mMathExpression = new Plus();
						break;
					case "Equal":
						mMathExpression = new Equal();
						break;
					case "Minus":
						mMathExpression = new Minus();
						break;
					case "Expression":
						Expression expression = new Expression();
						expression.readChildNodes(item.getChildNodes());
						mMathExpression = expression;
						break;
					case "Percent":
						mMathExpression = new Percent();
						break;
					// Negation reads its operand through the shared getOperands call below.
					case Negation.TAG:
						mMathExpression = new Negation();
						break;
					case Function.TAG:
						// Function reads its attributes and children with its own readers here,
						// and the shared call below then also passes the same child nodes to
						// getOperands.
						Function function = new Function();
						function.readAttributes(item.getAttributes());
						function.readChildNodes(item.getChildNodes());
						mMathExpression = function;
						break;
					case "NotEqual":
						mMathExpression = new NotEqual();
						break;
					case "Greater":
						mMathExpression = new Greater();
						break;
					case StudyAccess.TAG:
						StudyAccess studyAccess = new StudyAccess();
						studyAccess.readAttributes(item.getAttributes());
						studyAccess.readChildNodes(item.getChildNodes());
						mMathExpression = studyAccess;
						break;
				}
				// Runs after whichever case matched, so operands are appended to the new node's
				// mMathExpressions list in document order.
				mMathExpression.getOperands(item.getChildNodes());
				break;
			}
			}

		}

}

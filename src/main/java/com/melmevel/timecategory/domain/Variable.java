/*
 * Reads a calculation variable from an element into a tree of operation objects. readAttributes
 * fills the name and the optional flags, each left at its Java default when the attribute is
 * absent. readChildNodes turns the first element child into mMathExpression, picking the operation
 * class by tag name. Some tags parse their own attributes or children first, and then each chosen
 * expression receives the element's children through getOperands. Both methods write public
 * fields, so callers read the result directly after the calls return.
 */
package com.melmevel.timecategory.domain;

import com.melmevel.timecategory.domain.operations.Constant;
import com.melmevel.timecategory.domain.operations.Expression;
import com.melmevel.timecategory.domain.operations.Function;
import com.melmevel.timecategory.domain.operations.MathExpression;
import com.melmevel.timecategory.domain.operations.Negation;
import com.melmevel.timecategory.domain.operations.Parameter;
import com.melmevel.timecategory.domain.operations.StudyAccess;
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A variable of the calculation. Can be used in any formula.
 */
public class Variable extends XMLBasis {

    public static final String TAG = "Variable";

    public short category;
    public boolean frequencyDistribution;
    public boolean prUsePossible;
    public boolean prInfluence;
    public String percentBase;

    /**
     * Root of the variable's formula, set by readChildNodes from the first element child; it stays
     * null if that method finds no element.
     */
    public MathExpression mMathExpression;

    public static final String CATEGORY = "category";
    public static final String FREQUENCY_DISTRIBUTION = "frequencyDistribution";
    /**
     * This lgUsePossible key is stored in the prUsePossible field by readAttributes, so the key
     * and field names differ.
     */
    public static final String LG_USE_POSSIBLE = "lgUsePossible";
    public static final String PR_INFLUENCE = "prInfluence";
    public static final String PERCENT_BASE = "percentBase";

    public void readAttributes(final NamedNodeMap attributes) {
        // Name is the one required attribute: if it is absent, getNamedItem returns null and
        // getNodeValue throws, while each attribute below is checked first.
        name = attributes.getNamedItem(NAME).getNodeValue();
        if (attributes.getNamedItem(DESCRIPTION) != null) {
            description = attributes.getNamedItem(DESCRIPTION).getNodeValue();
        }

        if (attributes.getNamedItem(CATEGORY) != null) {
            // Short.valueOf accepts decimal integers from -32768 to 32767; "3" gives 3, while
            // "40000" or "3.5" throws NumberFormatException.
            category = Short.valueOf(attributes.getNamedItem(CATEGORY).getNodeValue());
        }
        if (attributes.getNamedItem(FREQUENCY_DISTRIBUTION) != null) {
            // Boolean.valueOf gives true only for "true" in any letter case; "TRUE" gives true,
            // while "yes" or "1" give false rather than an error.
            frequencyDistribution = Boolean.valueOf(attributes.getNamedItem(FREQUENCY_DISTRIBUTION).getNodeValue());
        }
        if (attributes.getNamedItem(LG_USE_POSSIBLE) != null) {
            prUsePossible = Boolean.valueOf(attributes.getNamedItem(LG_USE_POSSIBLE).getNodeValue());
        }
        if (attributes.getNamedItem(PR_INFLUENCE) != null) {
            prInfluence = Boolean.valueOf(attributes.getNamedItem(PR_INFLUENCE).getNodeValue());
        }
        if (attributes.getNamedItem(PERCENT_BASE) != null) {
            // Kept as raw text with no parsing.
            percentBase = attributes.getNamedItem(PERCENT_BASE).getNodeValue();
        }

    }

    public void readChildNodes(NodeList childNodes) {

        // Only the first element child defines the expression of the variable.
        for (int i = 0; i < childNodes.getLength(); i++) {
            final Node item = childNodes.item(i);
            // Non-element nodes are skipped, so whitespace text before the first tag does not
            // count as the expression.
            if (item instanceof Element) {
                switch (item.getNodeName()) {

                    case "Constant":
                        final Constant constant = new Constant();
                        // A constant reads its value from the element's attributes before the
                        // shared getOperands step after the switch.
                        constant.readAttributes(item.getAttributes());
                        mMathExpression = constant;
                        break;
                    case "Parameter":
                        // Parameter, Case, the binary operators, Negation and Percent are only
                        // created in the switch; everything inside them comes from getOperands.
                        mMathExpression = new Parameter();
                        break;
                    case "Expression":
                        final Expression expression = new Expression();
                        // Expression's child nodes are read twice, once here through
                        // readChildNodes and again through getOperands after the switch.
                        expression.readChildNodes(item.getChildNodes());
                        mMathExpression = expression;
                        break;
                    case "Function":
                        final Function function = new Function();
                        // Function, like Access below, reads both its attributes and its children
                        // before getOperands runs.
                        function.readAttributes(item.getAttributes());
                        function.readChildNodes(item.getChildNodes());
                        mMathExpression = function;
                        break;

                    case "Case":
                        mMathExpression = new Case();
                        break;
                    case "Plus":
                        mMathExpression = new Plus();
                        break;

                    case "Div":
                        mMathExpression = new Div();
                        break;

                    case "Minus":
                        mMathExpression = new Minus();
                        break;

                    case "Mul":
                        mMathExpression = new Mul();
                        break;

                    case "Pow":
                        mMathExpression = new Pow();
                        break;

                    case "Greater":
                        mMathExpression = new Greater();
                        break;
                    case "GreaterThan":
                        mMathExpression = new GreaterThan();
                        break;

                    case "GreaterOrEqual":
                        mMathExpression = new GreaterOrEqual();
                        break;

                    case "Less":
                        mMathExpression = new Less();
                        break;

                    case "LessThan":
                        mMathExpression = new LessThan();
                        break;

                    case "LessOrEqual":
                        mMathExpression = new LessOrEqual();
                        break;

                    case "Equal":
                        mMathExpression = new Equal();
                        break;
                    case "NotEqual":
                        mMathExpression = new NotEqual();
                        break;

                    case "And":
                        mMathExpression = new And();
                        break;
                    case "Or":
                        mMathExpression = new Or();
                        break;
                    case "Negation":
                        mMathExpression = new Negation();
                        break;

                    case "Percent":
                        mMathExpression = new Percent();
                        break;
                    case "Access":
                        final StudyAccess studyAccess = new StudyAccess();
                        studyAccess.readAttributes(item.getAttributes());
                        studyAccess.readChildNodes(item.getChildNodes());
                        mMathExpression = studyAccess;
                        break;

                }

                // Each tag that matched a case passes its own child list here; for
                // <Plus><Constant/><Constant/></Plus>, a Plus is created and handed the Plus
                // element's children, which include the two Constant nodes.
                mMathExpression.getOperands(item.getChildNodes());
                // Returning stops the loop, so a later sibling element, such as a second
                // <Constant/> after the first, never replaces mMathExpression.
                return;
            }
        }
    }
}

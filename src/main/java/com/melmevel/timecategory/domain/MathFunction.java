/*
 * Builds a user-defined function from an element: readAttributes takes the required name and
 * optional description, and readChildNodes searches the children for FunctionExpression and
 * Parameters elements, parsing each from its own children.
 */
package com.melmevel.timecategory.domain;

import com.melmevel.timecategory.domain.operations.FunctionExpression;
import com.melmevel.timecategory.domain.operations.Parameters;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A user-defined function that can be applied in any formula.
 */
public class MathFunction extends XMLBasis {

    public static final String TAG = "MathFunction";

    public FunctionExpression mFunctionExpression;
    public Parameters mParameters;


    public MathFunction() {

    }

    public void readAttributes(final NamedNodeMap attributes) {
        name = attributes.getNamedItem(NAME).getNodeValue();
        // Description is optional, and the null check stops getNodeValue from being called on a
        // missing attribute.
        if (attributes.getNamedItem(DESCRIPTION) != null) {
            description = attributes.getNamedItem(DESCRIPTION).getNodeValue();
        }
    }

    public void readChildNodes(final NodeList childNodes) {

        for (int i = 0; i < childNodes.getLength(); i++) {
            final Node item = childNodes.item(i);
            // Text and comment nodes, such as whitespace between tags, are skipped, and element
            // names other than the two cases fall through the switch and are ignored.
            if (item instanceof Element) {
                switch (item.getNodeName()) {

                    case "FunctionExpression":
                        final FunctionExpression functionExpression = new FunctionExpression();
                        functionExpression.readChildNodes(item.getChildNodes());
                        // If there are several FunctionExpression children, each one overwrites
                        // the field, so the last one wins; the same holds for Parameters.
                        mFunctionExpression = functionExpression;

                        break;
                    case "Parameters":
                        final Parameters parameters = new Parameters();
                        parameters.readChildNodes(item.getChildNodes());
                        mParameters = parameters;

                        break;
                }
            }
        }


    }
}

/*
 * Turns each node of the list into a MathFunction, reading its attributes first and its child
 * nodes second, and appends them in list order.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The MathFunction elements of a calculation module.
 */
public class MathFunctions extends ArrayList<MathFunction> {

    public void readChlidNodes(final NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            // Every node is cast to Element, so the list must contain elements only; a whitespace
            // text node would throw ClassCastException.
            final Element element = (Element) nodes.item(i);
            final MathFunction mathFunction = new MathFunction();
            mathFunction.readAttributes(element.getAttributes());
            mathFunction.readChildNodes(element.getChildNodes());
            add(mathFunction);
        }
    }
}

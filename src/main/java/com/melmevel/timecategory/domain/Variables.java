/*
 * Turns each node of the list into a Variable, reading attributes and then child nodes, and
 * appends them in list order.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The Variable elements of a calculation module.
 */
public class Variables extends ArrayList<Variable> {

    public void readChlidNodes(final NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            // Every node is cast to Element, so callers must pass element nodes only; whitespace
            // text nodes would throw ClassCastException.
            final Element element = (Element) nodes.item(i);
            final Variable variable = new Variable();
            variable.readAttributes(element.getAttributes());
            variable.readChildNodes(element.getChildNodes());
            add(variable);
        }
    }
}

/*
 * Builds one Allowance per node of the list, reading its attributes before its child nodes, and
 * appends them in document order.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The Allowance elements of a calculation module.
 */
public class Allowances extends ArrayList<Allowance> {

    public void readChildNodes(final NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            // Every node is cast to Element, so the list must hold only elements; a whitespace
            // text node would throw ClassCastException.
            final Element element = (Element) nodes.item(i);
            final Allowance allowance = new Allowance();
            allowance.readAttributes(element.getAttributes());
            allowance.readChildNodes(element.getChildNodes());
            add(allowance);
        }
    }
}

/*
 * Reads each listed node into a Switch, attributes first and then child nodes, and appends them in
 * list order.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The Switch elements of a calculation module.
 */
public class Options extends ArrayList<Switch> {

    public void readChildNodes(final NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            // Every node is cast to Element, so only element nodes may be passed; a text node
            // throws ClassCastException.
            final Element element = (Element) nodes.item(i);
            final Switch aSwitch = new Switch();
            aSwitch.readAttributes(element.getAttributes());
            aSwitch.readChildNodes(element.getChildNodes());
            add(aSwitch);
        }
    }
}

/*
 * Turns each node of the list into a Language, reading attributes and then child nodes, and
 * appends them in list order.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The Language elements of a calculation module.
 */
public class LanguageList extends ArrayList<Language> {

    public void readChlidNodes(final NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            // Every node is cast to Element, so callers must pass element nodes only; a text node
            // such as whitespace throws ClassCastException.
            final Element element = (Element) nodes.item(i);
            final Language language = new Language();
            language.readAttributes(element.getAttributes());
            language.readChildNodes(element.getChildNodes());
            add(language);
        }
    }
}

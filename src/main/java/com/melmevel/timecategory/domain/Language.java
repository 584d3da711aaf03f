/*
 * Represents one language by its Name and Region attributes and builds its list of Item key/value
 * entries from the element's children.
 */
package com.melmevel.timecategory.domain;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class Language {

    public static final String TAG = "Language";

    public static final String LANGUAGE_NAME = "Name";
    public static final String REGION = "Region";

    public String name; // A string, representing the name of the language.
    public String region; // A string, representing the region of the language.
    public List<Item> items;

    public Language() {

    }


    public void readAttributes(final NamedNodeMap attributes) {
        name = attributes.getNamedItem(LANGUAGE_NAME).getNodeValue();
        region = attributes.getNamedItem(REGION).getNodeValue();
    }

    public void readChildNodes(final NodeList childNodes) {
        // A new list is made on each call, so reading again replaces the earlier items instead of
        // adding to them.
        items = new ArrayList<>();

        for (int i = 0; i < childNodes.getLength(); i++) {
            // Every child is cast to Element, so the node list must hold only element nodes; a
            // whitespace text node would throw ClassCastException.
            final Element element = (Element) childNodes.item(i);
            final Item item = new Item();
            item.readAttributes(element.getAttributes());
            items.add(item);
        }
    }
}

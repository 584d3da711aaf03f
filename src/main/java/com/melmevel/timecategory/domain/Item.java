/*
 * Holds one key/value pair read from an element's Key and Value attributes, the form Language
 * collects for each of its entries.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.NamedNodeMap;

public class Item {

    public static final String TAG = "Item";

    public static final String KEY = "Key";
    public static final String VALUE = "Value";

    public String key;
    public String value;

    public Item() {

    }

    public void readAttributes(final NamedNodeMap attributes) {
        key = attributes.getNamedItem(KEY).getNodeValue();
        value = attributes.getNamedItem(VALUE).getNodeValue();

    }
}

/*
 * Reads a checksum as a long from an element's Value attribute.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.NamedNodeMap;

/**
 * Calculation check sum.
 */
public class Checksum {

    public static final String TAG = "Checksum";
    public static final String VALUE = "Value";
    public long value;

    public Checksum() {

    }

    public void readAttributes(final NamedNodeMap attributes) {
        // Long.valueOf turns "42" into 42 but throws NumberFormatException on non-numeric text or
        // values outside the long range.
        value = Long.valueOf(attributes.getNamedItem(VALUE).getNodeValue());
    }


    public boolean checkChecksum() {
        return true;
    }
}

/*
 * Records the ref attribute of a dependency element as its reference string.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.NamedNodeMap;

public class Dependency extends XMLBasis {

    public static final String TAG = "Dependency";

    public static final String REF = "ref";

    public String reference;

    public Dependency() {

    }

    public void readAttributes(final NamedNodeMap attributes) {
        // The ref attribute is required, because a missing one makes getNamedItem return null.
        reference = attributes.getNamedItem(REF).getNodeValue();
    }

}

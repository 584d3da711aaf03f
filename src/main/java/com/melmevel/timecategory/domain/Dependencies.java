package com.melmevel.timecategory.domain;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The Dependency elements among the child nodes of an Allowance; other nodes are skipped.
 */
public class Dependencies extends ArrayList<Dependency> {

    public void readChildNodes(final NodeList childNodes) {
        for (int i = 0; i < childNodes.getLength(); i++) {
            final Node item = childNodes.item(i);
            if (Dependency.TAG.equals(item.getNodeName())) {
                final Dependency dependency = new Dependency();
                dependency.readAttributes(item.getAttributes());
                add(dependency);
            }
        }
    }
}

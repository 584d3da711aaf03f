/*
 * Reads an allowance element: readAttributes takes its required name and description, and
 * readChildNodes builds its dependency list from the element's children.
 */
package com.melmevel.timecategory.domain;

import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class Allowance extends XMLBasis {

    public static final String TAG = "Allowance";

    public List<Dependency> dependencies;


    public Allowance() {

    }

    public void readAttributes(final NamedNodeMap attributes) {
        name = attributes.getNamedItem(NAME).getNodeValue();
        description = attributes.getNamedItem(DESCRIPTION).getNodeValue();
    }

    public void readChildNodes(NodeList childNodes) {
        // Dependencies is assigned to a List<Dependency> field, so it is a List<Dependency> that
        // fills itself from the child nodes.
        Dependencies dependencies = new Dependencies();
        dependencies.readChildNodes(childNodes);
        this.dependencies = dependencies;
    }

}

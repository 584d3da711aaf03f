package com.melmevel.timecategory.domain.operations;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The Parameter children of a Parameters element; other nodes are skipped.
 */
public class Parameters extends ArrayList<Parameter> {

	public void readChildNodes(NodeList childNodes) {
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			if (Parameter.TAG.equals(item.getNodeName())) {
				Parameter parameter = new Parameter();
				parameter.readAttributes(item.getAttributes());
				add(parameter);
			}
		}
	}
}

/*
 * Holds a parameter reference. readAttributes takes the Name attribute, or the value attribute
 * only when Name is absent.
 */
package com.melmevel.timecategory.domain.operations;

import org.w3c.dom.NamedNodeMap;

public class Parameter extends MathExpression {

	public static final String TAG = "Parameter";
	public static final String NAME = "Name";
	public static final String VALUE = "value";

	public String name;
	public String value;

	public Parameter() {
		super(17);
	}

	public void readAttributes(NamedNodeMap namedNodeMap) {
		// Name takes priority: when both attributes are present, value stays null.
		if (namedNodeMap.getNamedItem(NAME) != null) {
			name = namedNodeMap.getNamedItem(NAME).getNodeValue();
		} else if (namedNodeMap.getNamedItem(VALUE) != null) {
			value = namedNodeMap.getNamedItem(VALUE).getNodeValue();
		}
	}
}

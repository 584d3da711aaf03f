/*
 * Reads an access reference from XML. The ref and type attributes set reference and accessType.
 * RefType child elements set refType, and text other than the three accepted values fails.
 */
package com.melmevel.timecategory.domain.operations;

import com.melmevel.util.MelmevelFatalError;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class StudyAccess represents an access reference.
 *
 */
public class StudyAccess extends MathExpression {

	public static final String VALUE_ZEITART = "Variable";
	public static final String VALUE_SCHALTER = "Switch";
	public static final String VALUE_ZUSCHLAG = "Allowance";
	public static final String TAG = "Access";
	public static final String REFERENCE = "ref";
	public static final String REFTYPE = "RefType";
	public static final String TYPE = "type";
	public String reference;
	public String type;
	public int refType;
	public int accessType;

	public StudyAccess() {
		super(20);
	}

	public void readAttributes(NamedNodeMap namedNodeMap) {
		// Both the ref and the type attributes are required here.
		reference = namedNodeMap.getNamedItem(REFERENCE).getNodeValue();
		type = namedNodeMap.getNamedItem(TYPE).getNodeValue();
		// Type strings outside the five cases leave accessType at 0. For example, type "ti" yields
		// 2.
		switch (type) {
			case "t":
				accessType = 1;
				break;
			case "ti":
				accessType = 2;
				break;
			case "vSti":
				accessType = 3;
				break;
			case "switch":
				accessType = 6;
				break;
			case "allowance":
				accessType = 5;
				break;
		}
	}

	public void readChildNodes(NodeList childNodes) {
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			// As in Function, the last RefType child wins, with none refType stays 0, and the
			// match is exact. The Function and StandardFunction kinds are not accepted here.
			if (childNode instanceof Element && childNode.getNodeName().equals(REFTYPE)) {
				String value = childNode.getTextContent();

				switch (value) {
					case VALUE_ZEITART:
						this.refType = 3;
						break;
					case VALUE_SCHALTER:
						this.refType = 5;
						break;
					case VALUE_ZUSCHLAG:
						this.refType = 2;
						break;
					default:
						throw new MelmevelFatalError();
				}

			}
		}
	}

}

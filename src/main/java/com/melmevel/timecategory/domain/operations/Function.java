/*
 * Reads a function reference from an XML element. The Name attribute becomes name, and each
 * RefType child element sets refType to a numeric code; unknown text fails. Callers in this
 * package call readAttributes first and then readChildNodes.
 */
package com.melmevel.timecategory.domain.operations;

import com.melmevel.util.MelmevelFatalError;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Function represents a function reference.
 *
 */
public class Function extends MathExpression {

	public static final String VALUE_ZEITART = "Variable";
	public static final String VALUE_SCHALTER = "Switch";
	public static final String VALUE_ZUSCHLAG = "Allowance";
	public static final String VALUE_FUNKTION = "Function";
	public static final String VALUE_STD_FUNKTION = "StandardFunction";
	public static final String TAG = "Function";
	public static final String NAME = "Name";
	public static final String REFTYPE = "RefType";
	public String name;
	public int refType;

	public Function() {
		// The node holds type code 18 until setExpressionType replaces it.
		super(18);
	}

	public void readAttributes(NamedNodeMap namedNodeMap) {
		// The Name attribute must be present, because getNamedItem returns null for a missing
		// attribute.
		name = namedNodeMap.getNamedItem(NAME).getNodeValue();
	}

	public void readChildNodes(NodeList childNodes) {
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			// Only element children named RefType count. If there are several, the last one wins,
			// and with none refType stays 0.
			if (childNode instanceof Element && childNode.getNodeName().equals(REFTYPE)) {
				String value = childNode.getTextContent();

				// Text is compared exactly, so surrounding whitespace matches no case and reaches
				// the default.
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
					case VALUE_FUNKTION:
						this.refType = 1;
						break;
					case VALUE_STD_FUNKTION:
						this.refType = 4;
						break;
					default:
						throw new MelmevelFatalError();
				}

			}
		}

	}

}

package com.melmevel.timecategory.domain.operations;

import org.w3c.dom.NamedNodeMap;

/**
 * This class represents a reference to a constant, which is referenced by a
 * basic operation in the formular.
 *
 */
public class Constant extends MathExpression {

    public static final String TAG = "Constant";
    public static final String VALUE = "Value";
    public String value;


    public Constant() {
        // Matches the code setExpressionType gives Constant.
        super(19);
    }

    public void readAttributes(NamedNodeMap namedNodeMap) {
        // A missing Value attribute makes getNamedItem return null and this throw.
        value = namedNodeMap.getNamedItem(VALUE).getNodeValue();
    }

}

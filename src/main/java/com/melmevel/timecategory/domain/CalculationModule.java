/*
 * Holds the parsed root of a calculation: its name and description attributes, plus checksum,
 * functions, allowances, options, variables and language sections that other code assigns.
 */
package com.melmevel.timecategory.domain;

import org.w3c.dom.NamedNodeMap;

public class CalculationModule {

    public static final String TAG = "CalculationModule";

    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";

    public String name;
    public String description;
    public Checksum checksum;
    public MathFunctions mathFunctions;
    public Allowances allowances;
    public Options options;
    public Variables variables;
    public LanguageList languageList;

    public CalculationModule() {

    }

    /**
     * Both attributes are required: if one is absent, getNamedItem returns null and getNodeValue
     * throws NullPointerException.
     */
    public void readAttributes(final NamedNodeMap attributes) {
        name = attributes.getNamedItem(NAME).getNodeValue();
        description = attributes.getNamedItem(DESCRIPTION).getNodeValue();
    }
}

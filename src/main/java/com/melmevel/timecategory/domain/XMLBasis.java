/*
 * Base class holding the shared name and description fields and the attribute keys used to read
 * them.
 */
package com.melmevel.timecategory.domain;

public class XMLBasis {

    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";

    public String name;
    public String description;

}

package com.melmevel.timecategory.domain;

/**
 * A switch of the calculation. It is read like a Variable: name, description and the expression
 * of its first element child.
 */
public class Switch extends Variable {

    public static final String TAG = "Switch";

}

/*
 * An empty class marked deprecated, with no state or behavior.
 */
package com.melmevel.timecategory.domain.operations;

@Deprecated
public class Conditional {

}

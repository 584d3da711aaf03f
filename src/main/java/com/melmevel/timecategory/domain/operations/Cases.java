/*
 * A list of Case objects that adds no behavior of its own.
 */
package com.melmevel.timecategory.domain.operations;

import com.melmevel.timecategory.domain.operations.binaryexpressiontype.Case;

import java.util.ArrayList;

public class Cases extends ArrayList<Case> {

}

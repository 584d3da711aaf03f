package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;

/**
 * Returns the sti value of the referenced time category for the given parameters, or 0 when no
 * reference is set.
 */
public class MSTiZugriff extends MZeitZugriff {

	@Override
	public double value(ZAAuswertungParameter zaap) {
		return zeitartRef == null ? 0 : zeitartRef.sti(zaap);
	}

}

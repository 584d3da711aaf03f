/*
 * Yields the Zeitart's t value for the evaluation parameters, or 0 when restore found no Zeitart.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.statistics.ZAAuswertungParameter;

public class MTZugriff extends MZeitZugriff {

    @Override
    public double value(ZAAuswertungParameter pZaap) {
        return (zeitartRef == null) ? 0 : zeitartRef.t(pZaap);
    }
}

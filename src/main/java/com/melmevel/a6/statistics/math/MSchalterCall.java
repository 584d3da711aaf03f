/*
 * Switch-call node. restore looks up the switch record by the reference name and by the
 * classification of the element's Zeitartgliederung, wraps it in a Schalter and prepares the
 * parameters. value pushes the parameters, evaluates the switch and pops them again.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.Schalter;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.greendao.ZSwitch;
import com.melmevel.database.a6.service.SwitchService;
import com.melmevel.util.MelmevelFatalError;

public class MSchalterCall extends MFunctionCall {

	private Schalter schalterRef;

	@Override
	public void restore(MathExpression mexpr, ZAModulObjekt ze) {
		
		Zeitartgliederung zag = ze.getZeitartgliederung();
		String ref = mexpr.getMathExpression().getReference();
		// A reference name is mandatory; without one restore throws MelmevelFatalError.
		if (ref == null)
			throw new MelmevelFatalError();
		ZSwitch zSwitch = SwitchService.getInstance()
				.findSwitchByNameAndTCC(ref, zag.getTimeCategoryClassification());
		schalterRef = new Schalter(zSwitch, zag);
		restoreParametersFrom(zag);
	}

	@Override
	public double value(ZAAuswertungParameter zaap) {
		double value;
		
		pushParameters(zaap);
		// Yields 0 when restore has not set a switch.
		if (schalterRef == null)
			return 0;
		value = schalterRef.value(zaap);
		// The pop comes after evaluation, so the switch is evaluated while the pushed parameters
		// are in place.
		popParameters();
		return value;
	}
}

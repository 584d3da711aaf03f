/*
 * Builds function-call expressions from a type id and keeps their arguments on the shared
 * parameterStack map, keyed by stack position as a double. pushParameters evaluates and appends
 * the arguments before a call, and popParameters removes the same count afterwards.
 */
package com.melmevel.a6.statistics.math;

import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.util.MelmevelFatalError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public abstract class MFunctionCall extends MathExpression {

	@Retention(RetentionPolicy.SOURCE)
	@interface ReferenceType {}

	public  static final int ZA_FUNKTION_ID  = 1;
	public  static final int ZUSCHLAG_ID     = 2;
	public  static final int ZEITART_ID      = 3;
	public  static final int STD_FUNKTION_ID = 4;
	public  static final int SCHALTER_ID     = 5;
	
	/**
	 * Returns null for any id other than the five constants.
	 */
	public static MFunctionCall create(@ReferenceType int typeId) {

		switch (typeId) {
			case ZA_FUNKTION_ID:  return new MZAFunctionCall();
			case ZUSCHLAG_ID:     return new MZuschlagCall();
			case ZEITART_ID:      return new MZeitartCall();
			case STD_FUNKTION_ID: return new MStdFunctionCall();
			case SCHALTER_ID:     return new MSchalterCall();
		}
		return null;
	}

	private MathExpressionListe parameterListe;

	public void restoreParametersFrom(Zeitartgliederung ze) {
		parameterListe = new MathExpressionListe(1);
	}

	public void pushParameters(ZAAuswertungParameter zaap) {
		if (parameterListe == null)
			return;
		final int n = parameterListe.size();
		if (n > 0) {
			// All arguments are evaluated before any is pushed, so a nested call inside an
			// argument sees the stack without this call's arguments.
			double paramValues[] = new double[n];
			for (int i = 0; i < n; i++)
				paramValues[i] = parameterListe.get(i).value(zaap);
			if (parameterStack == null)
				parameterStack = new HashMap<>();
			int oldSize = parameterStack.size();
			// Appends above existing entries: with 2 entries and n = 3, keys 2, 3 and 4 are added.
			for (int i = 0; i < n; i++)
				parameterStack.put((double) (oldSize + i), paramValues[i]);
		}
	}

	public void popParameters() {
		if (parameterStack == null)
			return;
		if (parameterStack.size() - parameterListe.size() < 0)
			throw new MelmevelFatalError();
		// Removes the highest key each time, so the last entries pushed go first.
		for (int i = 0; i < parameterListe.size(); i++)
			parameterStack.remove((double) (parameterStack.size() - 1));
	}
}

/*
 * Builds one ZAFunktion per math function of the given classification. initialize() then
 * initializes each in list order.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.MathFunction;

import java.util.ArrayList;

public class ZAFunktionListe extends ArrayList<ZAFunktion>
{
	public ZAFunktionListe(Zeitartgliederung zeitartgliederung)
	{
		for(MathFunction mathFunction : zeitartgliederung.getTimeCategoryClassification().getMathFunctions())
			add(new ZAFunktion(mathFunction, zeitartgliederung));
	}

	public void initialize()
	{
		for(ZAFunktion zaFunktion : this)
			zaFunktion.initialize();
	}
}

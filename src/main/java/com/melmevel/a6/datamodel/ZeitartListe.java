/*
 * ArrayList of Zeitart, either empty or built with one entry per time category of a
 * classification. initialize() runs each entry's initializer in list order.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.TimeCategory;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;

import java.util.ArrayList;

public class ZeitartListe extends ArrayList<Zeitart>
{
	public ZeitartListe()
	{
		super();
	}

	public ZeitartListe(Zeitartgliederung zeitartgliederung)
	{
		super();
		TimeCategoryClassification timeCategoryClassification = zeitartgliederung.getTimeCategoryClassification();
		
		// Without a classification, the list stays empty.
		if(timeCategoryClassification != null)
			for(TimeCategory timeCategory : timeCategoryClassification.getTimecategories())
				add(new Zeitart(timeCategory, zeitartgliederung));
	}

	public void initialize()
	{
		for(Zeitart zeitart : this)
			zeitart.initialize();
	}
}

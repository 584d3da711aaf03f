/*
 * Gives a list its regression object count and item texts. Each text is the object's name, a
 * space, and its number zero padded to three digits in the device language from the options, so
 * number 42 reads 042.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.options.OptionsFactory;
import com.melmevel.a6.service.ZeitstudieService;

import java.util.Locale;

public class RegressionsObjektListPresenter extends ListPresenter
{
	public RegressionsObjektListPresenter(ZeitstudieService studieService)
	{
		this.studieService = studieService;
	}
	
	public String getListItemText(int position)
	{
		RegressionsObjekt regressionsObjekt = studieService.getStudie().getRegressionsObjektAt(position);
		Locale currentLocale = OptionsFactory.getGeraeteEinstellungen().getLanguage();
		return regressionsObjekt.getName() + " " + String.format(currentLocale, "%03d", regressionsObjekt.getNummer());
	}

	public int getSize()
	{
		return studieService.getAnzahlRegressionsObjekte();
	}
}

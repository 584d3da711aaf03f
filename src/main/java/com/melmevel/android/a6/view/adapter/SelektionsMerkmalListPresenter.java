/*
 * Lists the names of the study's selection features by position for a ListPresenter. The count and
 * names come from the ZeitstudieService stored in the inherited field.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.a6.service.ZeitstudieService;

public class SelektionsMerkmalListPresenter extends ListPresenter
{
	public SelektionsMerkmalListPresenter(ZeitstudieService studieService)
	{
		this.studieService = studieService;
	}
	
	@Override
	public String getListItemText(int position)
	{
		SelektionsMerkmal selektionsMerkmal = studieService.getStudie().getSelektionsMerkmalAt(position);
		return selektionsMerkmal.getName();
	}

	@Override
	public int getSize()
	{
		return studieService.getAnzahlSelektionsMerkmale();
	}
}

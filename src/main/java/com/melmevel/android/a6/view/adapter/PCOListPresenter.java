/*
 * Lists the study's PCO names for a ListPresenter, reading the count and names from the
 * ZeitstudieService stored in the inherited field.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.service.ZeitstudieService;

public class PCOListPresenter extends ListPresenter
{
	public PCOListPresenter(ZeitstudieService studieService)
	{
		this.studieService = studieService;
	}
	
	@Override
	public String getListItemText(int position)
	{
		return studieService.getStudie().getPCOAt(position).getName();
	}
	
	@Override
	public int getSize()
	{
		return studieService.getAnzahlPCOs();
	}
}

/*
 * Presents the TiTexts of the study held by ZeitstudieService as plain list text. getSize gives
 * the service's TiText count, and getListItemText gives the name at a zero-based position, read
 * from the study on each call.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.TiText;
import com.melmevel.a6.service.ZeitstudieService;

public class TiTextListPresenter extends ListPresenter {
	
	// Constructor
	// ===========
	public TiTextListPresenter(ZeitstudieService studieService) {
		// Sets the studieService field inherited from ListPresenter.
		this.studieService = studieService;
	}
	
	// ListPresenter implementation
	// ============================
	@Override
	public String getListItemText(int position) {
		TiText tiText = studieService.getStudie().getTiTextAt(position);
		return tiText.getName();
	}

	@Override
	public int getSize() {
		return studieService.getAnzahlTiTexte();
	}
	
}

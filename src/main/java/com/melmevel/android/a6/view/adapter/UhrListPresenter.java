/*
 * Lists all clocks of the current study, each as number, start marker, short category name and
 * clock name, read from the study on every call.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.service.ZeitstudieService;

public class UhrListPresenter extends ListPresenter {
	
	// Variables
	// =========
	private ZeitstudieService studieService;
	private String[] categories;

	// Constructor
	// ===========
	public UhrListPresenter(ZeitstudieService studieService, String[] categories) {
		this.studieService = studieService;
		// The array is indexed by category minus one, so category 1 maps to categories[0]. Every
		// clock category must lie in 1..categories.length.
		this.categories = categories;
	}
	
	// Getters
	// =======
	public Uhr getUhr(int position) {
		return studieService.getStudie().getUhrAt(position);
	}
	
	
	// ListPresenter implementation
	// ============================
	@Override
	public String getListItemText(int position) {
		Uhr uhr = getUhr(position);
		// Started clocks get "+ " after the number, others get three spaces. getNummer is not cast
		// here, so its own string form is used.
		return uhr.getNummer() + (uhr.isStarted() ? "+ " : "   ") + categories[uhr.getKategorie()-1] + " " + uhr.getName();
	}

	@Override
	public int getSize() {
		return studieService.getAnzahlUhren();
	}
	
	public int getCategory(int position) {
		Uhr uhr = getUhr(position);
		return uhr.getKategorie();
	}
}

/*
 * Lists only the clocks of one category of the current study, each labelled as number, category
 * shortcut and name. getSize and getUhr both pass the stored category to the service, so positions
 * count within that category only.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.service.ZeitstudieService;

public class UhrCategoryListPresenter extends ListPresenter {
	
	// Variables
	// =========
	private ZeitstudieService studieService;
	private int category;
	private String categoryShortcut;

	// Constructor
	// ===========
	public UhrCategoryListPresenter(ZeitstudieService studieService, int category, String categoryShortcut) {
		this.studieService = studieService;
		this.category = category;
		this.categoryShortcut = categoryShortcut;
	}
	
	// Getters
	// =======
	public Uhr getUhr(int position) {
		return studieService.getStudie().getUhrWithKategorieAt(category, position);
	}
	
	// ListPresenter implementation
	// ============================
	@Override
	public String getListItemText(int position) {
		Uhr uhr = getUhr(position);
		String name = (studieService.isTimerName() ? uhr.getName() : uhr.getAlphaCode());
		// The number is cast to int to drop any fraction, so number 3, shortcut "T" and name "N"
		// give "3 T N". The service's isTimerName flag decides whether the name or the alpha code
		// is used.
		return (int)uhr.getNummer() + " " + categoryShortcut + " " + name;
	}

	@Override
	public int getSize() {
		return studieService.getAnzahlUhren(category);
	}
	
}

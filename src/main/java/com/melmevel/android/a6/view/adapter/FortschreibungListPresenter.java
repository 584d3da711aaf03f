/*
 * Supplies the rows of an update list: first the fixed study entries from the idsaUpdatingList
 * string array, then one row per process section of the current study, excluding system sections.
 * The section list is read once in the constructor, so a new presenter is needed to see changes.
 * Subclasses supply only the preselection kind that is passed to the info helpers.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.AAListe;
import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.MelmevelApplication;

public abstract class FortschreibungListPresenter {
	
	protected abstract int getVorwahl();
	
	private AAListe aaListe;
	private String[] studieListItemTexts;
	private String aaUnbenanntText;
	private ZeitstudieService studieService;
	
	public FortschreibungListPresenter() {
		aaUnbenanntText = MelmevelApplication.getApp().getString( R.string.idsUnbenannt);
		
		ORTIMa6App app = (ORTIMa6App)MelmevelApplication.getApp();
		studieService = app.getStudieService();
		studieListItemTexts = app.getResources().getStringArray( R.array.idsaUpdatingList);
		aaListe = studieService.getStudie().getAAListeWithoutSystemAA();
	}

	public int getCount() {
		return studieListItemTexts.length + aaListe.size();
	}

	public String getListItemText( int position) {
		// The split at 3 assumes idsaUpdatingList holds three entries, matching getCount; position
		// 5, for example, maps to section index 2.
		return position < 3 ? studieListItemTexts[position] : getAAListItemText( position - 3);
	}

	public String getForschreibung( int position) {
		return position < 3 ? ZeitstudieInfo.getFortschreibungInfos( position) : AAInfo.getFortschreibungInfos( aaListe.get( position - 3));
	}

	public String getVorwahl( int position) {
		return position < 3 ? ZeitstudieInfo.getStudieVorwahl( getVorwahl(), position) : AAInfo.getAAVorwahl( getVorwahl(), aaListe.get( position - 3));
	}
	
	private String getAAListItemText( int position) {
		
		Ablaufabschnitt ablaufabschnitt = aaListe.get( position);

		short aaNr = ablaufabschnitt.getNummer();
		StringBuilder text = new StringBuilder();
		text.append( String.valueOf( aaNr));

		// A cyclic section is marked with "*", so section 7 shows as "7*".
		boolean zyklisch = studieService.isAAZyklisch( ablaufabschnitt);
		if( zyklisch) {
			text.append( "*");
		}

		// A non-breaking space keeps the number and the name together when the text wraps.
		text.append( "\u00A0");
		
		// A null or blank name falls back to the idsUnbenannt text.
		if( ablaufabschnitt.getName() == null || ablaufabschnitt.getName().trim().length() == 0) {
			text.append( aaUnbenanntText);
		} else {
			text.append( ablaufabschnitt.getName());
		}
		return text.toString();
	}
}

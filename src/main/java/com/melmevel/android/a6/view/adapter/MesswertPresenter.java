/*
 * Turns one Messwert into the four strings of a list row: number, LG value, time and status flags.
 * Each string goes to the array position given by the index constants. The display options (time
 * unit, F time or single time, running number, clock number) are fields read on every call. The
 * abbreviation texts are fetched once from the string resources when the presenter is built.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.util.MelmevelZeiteinheit;

class MesswertPresenter
{
	private static final boolean DEBUG_LG = false;

	static final int NUM_ZEILEN = 4;
	
	/**
	 * These are positions within the returned array. The adapter writes element i into child
	 * TextView i, so these constants also fix the on-screen line order.
	 */
	private static final int N_INDEX = 0;
	private static final int LG_INDEX = 1;
	private static final int ZEIT_INDEX = 2;
	private static final int STATUS_INDEX = 3;

	private String bmText;
	private String tiText;
	private String object;
	private String selectionFeature;
	
	private boolean anzeigeFZeit;
	private boolean anzeigeKleinN;
	private MelmevelZeiteinheit zeiteinheit;
	private boolean uhrNrAnzeigen;

	MesswertPresenter(MelmevelZeiteinheit zeiteinheit, boolean anzeigeFZeit, boolean anzeigeKleinN, boolean uhrNrAnzeigen)
	{
		MelmevelApplication app = MelmevelApplication.getApp();
		bmText = app.getString(R.string.idsBMKuerzel);
		tiText = app.getString(R.string.idsTiTextKuerzel);
		object = app.getString(R.string.idsObjectKuerzel);
		selectionFeature = app.getString(R.string.idsSelectionFeatureKuerzel);

		this.zeiteinheit = zeiteinheit;
		this.anzeigeFZeit = anzeigeFZeit;
		this.anzeigeKleinN = anzeigeKleinN;
		this.uhrNrAnzeigen = uhrNrAnzeigen;
	}

	void setZeiteinheit(MelmevelZeiteinheit zeiteinheit)
	{
		this.zeiteinheit = zeiteinheit;
	}

	void setAnzeigeFZeit(boolean anzeigeFZeit)
	{
		this.anzeigeFZeit = anzeigeFZeit;
	}

	boolean getAnzeigeFZeit()
	{
		return anzeigeFZeit;
	}
	
	void setAnzeigeKleinN(boolean anzeigeKleinN)
	{
		this.anzeigeKleinN = anzeigeKleinN;
	}

	boolean getAnzeigeKleinN()
	{
		return anzeigeKleinN;
	}

	void setUhrNrAnzeigen(boolean uhrNrAnzeigen) {
		this.uhrNrAnzeigen = uhrNrAnzeigen;
	}

	String[] getMesswertTexte(Messwert messwert, int index)
	{
		String[] liTexte = new String[NUM_ZEILEN];
		// With anzeigeKleinN set, the caller's position is shown instead of the stored number.
		liTexte[N_INDEX] = String.valueOf((anzeigeKleinN ? index : messwert.getNummer()));
		int liLG = messwert.getDirectLg();
		// A zero LG value is shown as an empty line while DEBUG_LG is false.
		liTexte[LG_INDEX] = (liLG == 0) && !DEBUG_LG ? "" : String.valueOf(liLG);
		// Suffixes are applied in order: m or v (manual wins over video), then brackets, then +.
		// For example, a manual, bracketed single interruption of 12 units becomes (12m)+. A
		// placeholder starts as (-) and gets the same suffixes.
		liTexte[ZEIT_INDEX] = !messwert.isPlatzhalter() 
				? String.valueOf(zeiteinheit.inEinheitInt(anzeigeFZeit ? messwert.getFZeit() : messwert.getEinzelzeit())) 
				: "(-)";
		if (messwert.isManuell())
			liTexte[ZEIT_INDEX] += "m";
		else if (messwert.isVideo())
			liTexte[ZEIT_INDEX] += "v";
		if (messwert.getKlammer())
			liTexte[ZEIT_INDEX] = "("+liTexte[ZEIT_INDEX]+")";
		if (messwert.isEinfacheUnterbrechung())
			liTexte[ZEIT_INDEX] += "+";
		// Status starts empty so the following appends never meet null. For example, clock 2 with
		// the end of complex interruption 3 gives [2]E3.
		liTexte[STATUS_INDEX] = "";
		if (uhrNrAnzeigen)
			liTexte[STATUS_INDEX] = "[" + (int)messwert.getUhrNummer() + "]";
		if (messwert.isKomplexeUnterbrechung())
			liTexte[STATUS_INDEX] += (messwert.isUnterbrechungsende() ? "E" : "U") + messwert.getUbrNummer();
		// The BM marker is added only in non-cyclic sections.
		if (!messwert.getAblaufabschnitt().getZyklisch() && (messwert.getBM() > 0))
			liTexte[STATUS_INDEX] += bmText;
		if (messwert.getRegressionsObjekt() != null)
			liTexte[STATUS_INDEX] += object;
		if (messwert.getAnzahlSelektionsMerkmale() > 0)
			liTexte[STATUS_INDEX] += selectionFeature + messwert.getAnzahlSelektionsMerkmale();
		if (messwert.getTiText() != null)
			liTexte[STATUS_INDEX] += tiText;

		return liTexte;
	}
}

/*
 * Keeps the latest AAAuswertung for each time-type category in one process-wide instance. Callers
 * store an evaluation under its own kategorie and read it back by category number.
 */
package com.melmevel.android.a6.service;

import com.melmevel.util.ZeitartKategorie;

public class AAStatistkService
{
	private AAAuswertung [] auswertung;

	private static AAStatistkService aaStatistkService;
	
	private AAStatistkService()
	{
		super();
		// There is one slot per category, found through ZeitartKategorie.asIndex; each slot is
		// null until setAuswertung fills it.
		auswertung = new AAAuswertung[ZeitartKategorie.LENGTH];
	}
	
	/**
	 * The instance is created lazily on the first call, and later calls return that same object.
	 */
	public static AAStatistkService getInstance()
	{
		if(aaStatistkService == null) {
			aaStatistkService = new AAStatistkService();
		}
		return aaStatistkService;
	}
	
	public AAAuswertung getAuswertung(int kategorie)
	{
		return auswertung[ZeitartKategorie.asIndex(kategorie)];		
	}

	/**
	 * The slot is chosen by the evaluation's own kategorie, so the argument must not be null; an
	 * existing entry for that category is replaced.
	 */
	public void setAuswertung(AAAuswertung auswertung)
	{
		this.auswertung[ZeitartKategorie.asIndex(auswertung.kategorie)] = auswertung;		
	}

}

/*
 * Holds the current Ablaufabschnitt and reads its PCO and EG list through it. Every method but the
 * getter and setter dereferences actAA, so setActAA must be called with a non-null value first.
 */
package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.EGListe;
import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.PCO;

public class AAService {
	private Ablaufabschnitt actAA;
	
	public AAService() {
		
	}

	public Ablaufabschnitt getActAA() {
		return actAA;
	}

	public void setActAA(Ablaufabschnitt actAA) {
		this.actAA = actAA;
	}

	public PCO getPCO() {
		return actAA.getPCO();
	}
	
	public void setPCO(PCO pco) {
		actAA.setPCO(pco);
	}

	/**
	 * A missing PCO counts as zero EGs instead of failing.
	 */
	public int getAnzahlEGs() {
		PCO pco = getPCO();
		return pco == null ? 0 : pco.getEGListe().size();
	}

	public EGListe getEGListe() {
		PCO pco = getPCO();
		return pco == null ? null : pco.getEGListe();
	}

	/**
	 * iFeld is passed straight to the list, so it must lie in 0 to getAnzahlEGs() - 1.
	 */
	public Einflussgroesse getEGAt(int iFeld) {
		EGListe egListe = getEGListe();
		return egListe.isNull() ? null : egListe.get(iFeld);
	}
}

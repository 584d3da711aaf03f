package com.melmevel.a6.statistics;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.MesswertListe;
import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.ZSMath;
import com.melmevel.util.ZSMath.LgCalc;

/**
 * Dieses Objekt repräsentiert die Statistik eines Ablaufabschnitts für eine
 * Zeitartkategorie. Es muss invalidiert werden, wenn der zugeh. AA modifiziert
 * wurde; bei Bedarf wird es dann neu berechnet.
 */
public class AAStatistik {

	private final static boolean DEBUG_ASYNCHRONE_BERECHNUNG = false;

	/** AAStatContainer, mit dem diese Statistik assoziiert ist: von hier kommen die grundlegenden Einstellungen ... */
	private AAStatContainer aaStatContainer;

	/** Der Ablaufabschnitt, für den diese Statistik gemacht wird */
	protected Ablaufabschnitt aa;
	/* Kategorie, für die diese Statistik gemacht wird */
	private int kategorie;
	/** Gültigkeits-Flag */
	protected boolean valid = false;
	/** Gültigkeits-Flag für die LGs */
	protected boolean lgsValid = false;
	/** Summe der nicht geklammerten Einzelzeiten ohne offene Unterbrechungen */
	protected double summeTi;
	/** Summe der Quadrate dieser Einzelzeiten */
	protected double summeTi2;
	/** Anzahl dieser Einzelzeiten */
	protected int n;
	/** Summe der nicht geklammerten Einzelzeiten offener Unterbrechungen */
	protected double summeTO;
	/** Anzahl der offenen Unterbrechungen */
	protected int nO;
	/** Summe der geklammerten Einzelzeiten */
	protected double summeTK;
	/** Anzahl der geklammerten Einzelzeiten */
	protected int nK;
	/**
	 * Anzahl der vergebenen LGs (bei eingetragener LG-Berechnung).
	 */
	protected int nLg;
	/**
	 * Summe der LGs für die eingetragene bzw. arithmetische LG-Berechnung.
	 */
	protected double summeLg;

	/** Summe der mit LG gewichteten Einzelzeiten (ohne offene Unterbrechungen) */
	protected double summeTaui;
	/** Summe der Quadrate der mit LG gewichteten Einzelzeiten */
	protected double summeTaui2;
	/** Summe der mit LG gewichteten Einzelzeiten offener Unterbrechungen */
	protected double summeTauO;

	/** Zeitart der Messwerte der Statistik */
	private Zeitart zeitart;

	// Summe der Bedienmänner.
	protected double summeBM;


    /** Klasse zur Übertragung von Statistikinformationen */
	public class StatistikInfo {
    	public int anzahlMW = 0;		// wenn invalid, dann nicht beachten!
    	public boolean offen = true;
    	public boolean geklammert = false;
    	public double summeTi = 0.0;
    	public double lg = 0.0;
    	public int nLg = 0;
    	public double summeBM = 0.0;
    	public boolean isValid = false;

    	public void reset() {
    		anzahlMW = 0;		// wenn invalid, dann nicht beachten!
    		offen = true;
    		geklammert = false;
    		summeTi = 0.0;
    		lg = 0.0;
    		nLg = 0;
    		summeBM = 0.0;
    		isValid = false;
    	}
	}
	/**
	 * This one instance is reset and returned by every getStatistikInfo call, so its fields are
	 * overwritten by the next call and must be read before it.
	 */
	StatistikInfo statInfo = new StatistikInfo();

    /**
     * Ein Flag zum Abbrechen aktueller Berechnungen.
     */
    private static volatile boolean abortCalculating = false;

    /**
     * Erlaubt wieder Berechnungen, fall die Calculation abgebrochen wurde.
     */
    public static void allowCalculation() {
        // The flag is static and shared by all statistics. allesRechnen clears it after it has
        // given up on a calculation.
        abortCalculating = false;
    }

    /**
     * Bricht die aktuelle Berechnung ab.
     */
    public static void abortCalculation() {
    	abortCalculating = true;
    }

    /**
     * Liefert true, wenn die Berechnung der Statistik momentan abgebrochen ist.
     *
     * @return true, wenn die Berechnung der Statistik momentan abgebrochen ist.
     */
    public static boolean isCalculationAborted() {
        return abortCalculating;
    }


	/**
	 * Konstruktor, erzeugt leeres Statistik-Objekt.
	 *
	 * @param _aa:
	 *      Ablaufabschnitt, für den die Statistik gemacht werden soll.
	 * @param _kategorie:
	 *      Zeitartkategorie, für die die Statistik gemacht wird.
	 */
	public AAStatistik(Ablaufabschnitt _aa, int _kategorie) {
		aa = _aa;
		kategorie = _kategorie;
		reset();
		// Without any values there are no LGs to write, so the LGs count as valid.
		lgsValid = ! _aa.hasMesswert(); // initial: ist valide, wenn keine Messwerte
	}

	/**
	 * Setze die Statistikwerte zurück.
	 */
	protected void reset() {
		valid = false;
		n = 0;
		nO = 0;
		nK = 0;
		nLg = 0;
		summeTi = 0;
		summeTi2 = 0;
		summeTO = 0;
		summeTK = 0;
		summeTaui = 0.0;
		summeTaui2 = 0.0;
		summeTauO = 0.0;
		summeLg = 0.0;
		summeBM = 0.0;
	}



	/**
	 * Diese Methode liefert für einen gegebenen Messwert zurück, ob der Messwert
	 * für das Statistik-Objekt in die Berechnung wichtig ist, zusammen mit
	 * weiteren Infos (vergl. Klasse StatistikInfo).
	 *
	 * @param messwert:
	 *		Messwert
	 */
    public StatistikInfo getStatistikInfo(Messwert messwert) {
    	// wir gehen auf Beeinflussung für dieses Objekt ein?
    	boolean beeinflussbar = this.isBeeinflussbar();
    	// reset:
    	statInfo.reset();
    	boolean statInfoIsOk;
        if (messwert.isUnterbrechungsanfang()) {
            Messwert ggf_anfang = messwert.getUbrVorgaenger();		// kann null sein!
            if (ggf_anfang != null) {
                // The interruption is open when the value before its start is not an interruption
                // end.
                statInfo.offen = ! ggf_anfang.isUnterbrechungsende();
                statInfo.geklammert = false;
                statInfo.nLg = 0;
                statInfo.summeBM = statInfo.lg = statInfo.summeTi = 0;
            	// Walks the ring of predecessors of the interruption until it is back at the
            	// start. The chain must lead back to messwert: a null predecessor inside the loop
            	// throws a NullPointerException.
            	Messwert mw_tmp = messwert;
            	double summeLg_tmp = 0.0;
                int anz_mw = 0;
            	statInfoIsOk = false;
            	LgCalc lgBerechnung = aaStatContainer.lgBerechnung();
            	do {
            		boolean mw_platzhalter = mw_tmp.isPlatzhalter();
	                // A single bracketed value or placeholder brackets the whole interruption.
	                if (mw_tmp.getKlammer() || mw_platzhalter) {
	                	statInfo.geklammert = true;
	                }	// betrachte alle Messwerte der Unterbrechung dieser Kategorie
	                if (mw_tmp.getZeitartKategorie()==kategorie) {
	                	// Placeholders add no time, but their BM and LG still count.
	                	double zeit = mw_platzhalter ? 0.0 : mw_tmp.getEinzelzeit();
	                	statInfo.summeTi += zeit;
	                	statInfo.summeBM += mw_tmp.getBM();
	                	summeLg_tmp += (double)mw_tmp.getLg();
	                	anz_mw ++;
	                	if (beeinflussbar) {
		                	if (lgBerechnung==LgCalc.GEWOGEN) {
		                		statInfo.lg += zeit * mw_tmp.getLg();
		                	} else if (lgBerechnung==LgCalc.EINGETRAGEN && mw_tmp.getLgVergeben()) {
		                		statInfo.lg += mw_tmp.getLg();
		                		statInfo.nLg ++;
		                	}
	                	}
	                	statInfoIsOk = true;
	                } // wenn nicht für diese Kategorie relevant: ignorieren
	                mw_tmp = mw_tmp.getUbrVorgaenger();
            	} while (! mw_tmp.equals(messwert));

                // If no member belongs to this category, the info stays invalid and plus ignores
                // it.
                if (statInfoIsOk) {
                	// komplett... also weiter. ermittle dann LG
                	if (anz_mw > 0) {
	                	if (!beeinflussbar) {
	                		statInfo.lg = 1.0;
	                		statInfo.nLg = 0;
	                	} else if (lgBerechnung==LgCalc.GEWOGEN && statInfo.summeTi!=0) {
	                		// Weighted LG as a factor. Example: times 10 and 30 with LG 90 and 110
	                		// give (900 + 3300) / (40 * 100) = 1.05.
	                		statInfo.lg /= (statInfo.summeTi * 100.0);
	                	} else if (lgBerechnung==LgCalc.EINGETRAGEN && statInfo.nLg!=0) {
	                		statInfo.lg /= (statInfo.nLg * 100.0);
	                	} else {
	                		// arithmetische Berechnung...
	                		statInfo.lg = summeLg_tmp / (anz_mw * 100.0);
	                	}
                	} else {
                		throw new MelmevelFatalError();	// eigentlich nie passieren: es muss LG geben, sonst ist's invalid!
                	}
                }
            } else {
        		// A start without a predecessor yields an invalid info and is not counted.
        		statInfoIsOk = false;
            }
        } else if (messwert.isUnterbrechung()) {
            // das darf NICHT vorkommen
        	throw new MelmevelFatalError();
        } else {
        	statInfoIsOk = true;
        	statInfo.offen = false;
            if (messwert.isPlatzhalter()) {
            	statInfo.geklammert = true;
            	statInfo.summeTi = 0.0;
            } else {
            	statInfo.geklammert = messwert.getKlammer();			// Flag übernehmen
            	statInfo.summeTi = messwert.getEinzelzeit();		// Zeit übernehmen
            }
            statInfo.summeBM = messwert.getBM();
            if (!beeinflussbar) {
            	// wir berechnen OHNE Lgtippen: als Info jeweils 1 LG eingetragen.
            	statInfo.lg = 1.0;
            	statInfo.nLg = 0;
            } else {
            	// The LG is kept in percent and converted to a factor here, e.g. 95 becomes 0.95.
            	statInfo.lg = 0.01 * messwert.getLg();		// LG übernehmen
            	statInfo.nLg = messwert.getLgVergeben() ? 1 : 0;
            }
        }
        statInfo.isValid = statInfoIsOk;
        return statInfo;
    }


	/**
	 * Addiere den Messwert auf diese Statistik.
	 * Messwerte innerhalb einer Unterbrechung, die nicht deren Anfang sind, werden ignoriert.
	 *
     * @param messwert:
     *		Messwert, der hinzuaddiert wird.
	 */
	protected void plus(Messwert messwert) {

		// Only interruption starts and values outside interruptions are handled; the other members
		// are covered by the ring walk in getStatistikInfo.
		if (messwert.isUnterbrechungsanfang() || ! messwert.isUnterbrechung()) {

			StatistikInfo si = getStatistikInfo(messwert);
			if (si.isValid) {
				Zeitstudie zeitstudie = aa.getZeitstudie();
				// berechne tauI (nLg ist nur gesetzt, wenn der "Lg" vergeben WURDE!)
				double tauI = si.lg * si.summeTi;
				if (aaStatContainer.lgBerechnung()==LgCalc.EINGETRAGEN) {
	            	// nLg is nonzero only for set LGs, so only those add to the sum. For an
	            	// interruption, si.lg is already their mean.
	            	summeLg += si.nLg * si.lg;
	            	nLg += si.nLg;
	            }
				if (si.geklammert) {
					nK++;
					summeTK += si.summeTi;
					// When the study ignores brackets here, bracketed values add no BM.
					if (!zeitstudie.getIgnoreRQBracket()) {
						summeBM += si.summeBM;
					} // else ignorieren!
				} else {
					summeBM += si.summeBM;
					// Only unbracketed values enter the arithmetic sum, which matches the divisor
					// n + nO in mittelLg.
					if (aaStatContainer.lgBerechnung()==LgCalc.ARITHMETISCH) {
						summeLg += si.lg;
					}
					// Open interruptions stay out of n and the squared sums, so variance and
					// epsilon use closed values only.
					if (si.offen) {
						nO++;
						summeTO += si.summeTi;
						summeTauO += tauI;
					} else {
						n++;
						summeTi += si.summeTi;
						summeTi2 += si.summeTi * si.summeTi;;
						summeTaui += tauI;
						summeTaui2 += tauI * tauI;
					}
				}
			}
		}
	}

	// allesRechnen: return true, wenn alles gerechnet werden konnte
	protected boolean allesRechnen() {
		// Sums are cleared first, and the LGs are written before any value is read.
		reset();
		aaStatContainer.validateLgs(); // garantiere, daß LGs eingetragen sind
		// Berechne "normal":
		boolean bitsAreLost = false;
		for (Messwert messwert : aa.getMesswerte()) {
			// ist dieses Flag gesetzt, so hat ein anderer Thread "feuer" gegeben:
			// Eine Neuberechnung ist notwendig!
			bitsAreLost = isCalculationAborted();
			if (bitsAreLost) {
				// The abort flag is consumed here. valid stays false, so the next validate
				// recomputes from scratch.
				allowCalculation();	// Flag auf neutral!
				return false;		// nein, nicht gerechnet!
			}
	        int mwKategorie = messwert.getZeitartKategorie();
            boolean relevantKategorie = mwKategorie==kategorie;
            if (relevantKategorie && messwert.isUnterbrechung()) {
            	Messwert ggf_anfang = messwert.getUbrVorgaenger(); // kann null sein!
            	int vgKategorie = ggf_anfang==null ? mwKategorie : ggf_anfang.getZeitartKategorie();
            	// nur mit einem Vorgänger derselben Kategorie korrekt verbunden
                boolean ggf_ok_verbunden = ggf_anfang!=null && vgKategorie==kategorie;
                // A member not linked to a predecessor of this category is reconnected. The sums
                // gathered so far are dropped and valid stays false, so the next validate
                // recomputes all values over the new links.
                if (!ggf_ok_verbunden) {
                	// re-"connect" Unterbrechungen
                    aaStatContainer.getAblaufabschnitt().connectUnterbrechungen(messwert.getUbrNummer(), kategorie);
                    reset();
                    return false;	// nein, nicht gerechnet!
                } else
                	relevantKategorie = true;
            }
            // dieser Messwert gehört zur geforderten Kategorie?
            if (relevantKategorie) {
            	this.plus(messwert);
           	}
        }
		// regulär beendet und nicht invalidiert...
		this.valid = true;	// === !bitsAreLost.
		return true;
    }

    public boolean validate() {
        // Recomputes only when invalid. Returns false if the calculation was aborted.
        return valid || allesRechnen();
    }

    public void ensureValid() {
        validate();
    }

    // AA-berechnungen. Bei ungültiger Statistik wird sie neuberechnet...

    /**
     * Liefert bm(), bzw. 1.0, wenn TBinSummen nicht gesetzt oder bm() 0.0 ist.
     */
    public double realBM() {
        double bm = bm();
        // The fallback to 1.0 keeps tB and calcTAusgleich from dividing by zero.
        return !getTBinSummen() || bm==0.0 ? 1.0 : bm;
    }

    /**
     * Berechnet ti: bei nicht zyklischen AAs als Summe der Einzelzeiten,
     * bei zyklischen als deren Mittelwert.
     */
    public double ti() {
    	validate();
    	// summeTi grows only together with n, so with n == 0 a cyclic section yields 0.
    	double ti = summeTi;
    	if (!getZyklisch()) {
    		// die Zeiten offener Unterbrechungen dazurechnen.
        	// Achtung: Messwerte, die mit Klammern versehen sind, sind
        	// nicht berücksichtigt!
        	ti += summeTO;
    	} else {
    		// Zyklische Werte: nur den Mittelwert berücksichtigen.
    		if (n != 0.0) {
    			ti /= n;
    		}
    	}
        return ti;
    }

    /**
     * Berechnet den T-Zeitanteil als ti * mittelLg.
     */
    public double t() {
    	return ti() * mittelLg();
    }

    /**
     * Berechnet t() bezogen auf realBM().
     */
    public double tB() {
    	return t() / realBM();
    }

    /**
     * Liefert die Anzahl der nicht geklammerten Messwerte ohne offene Unterbrechungen.
     */
    public int n() {
        validate();
        return n;
    }

    /**
     * Liefert die Anzahl der offenen und der geklammerten Messwerte.
     */
    public int k() {
        validate();
        return nO+nK;
    }

    /**
     * Liefert die Anzahl aller validen Messwerte.
     */
    public int nTotal() {
        validate();
        return n+nO+nK;
    }

    /**
     * Berechnet den mittleren LG, Darstellung als Double-Lg.
     */
    public double mittelLg() {
    	// Without influence the LG is fixed at 1.0 and no recomputation is needed.
    	if (!isBeeinflussbar()) {
    		return 1.0;
    	}
        validate();
        double zaehler, nenner;
        if (aaStatContainer.lgBerechnung()==LgCalc.GEWOGEN) {
            zaehler = summeTaui + summeTauO;
            nenner = summeTi + summeTO;
        } else {
            zaehler = summeLg;			// hier egal, ob EINGETRAGEN, oder ARITHMETISCH
            if (aaStatContainer.lgBerechnung()==LgCalc.ARITHMETISCH) {
            	nenner = n+nO;
            } else {
            	nenner = nLg;
            }
        }
        // A zero divisor yields 1.0. Example GEWOGEN: summeTaui 42 over summeTi 40 gives 1.05
        // before rounding.
        return nenner != 0.0 ? ZSMath.lgRound(zaehler / nenner, aaStatContainer.lgRundungsregel()) : 1.0;
    }

    /**
     * Liefert die Summe der Bedienmänner bzw. bei zyklischen AAs den Zyklusbedienmann.
     */
	public double bm() {
    	if (getZyklisch()) {
    		// Cyclic sections take the cycle BM (0 becomes 1.0) and skip the recomputation.
    		double zbm = getZyklusBM();
    		return zbm==0.0 ? 1.0 : zbm;
    	}
        validate();
        return summeBM;
    }

    /**
     * Berechnet die Varianz der nicht geklammerten Messwerte ohne offene Unterbrechungen.
     *
     * @return
     *      Die Varianz dieser Messwerte
     */
    public double varianz() {
        validate();
        double sum, sum2;
        if (aaStatContainer.statistikMitLg()) {
        	sum = summeTaui;
        	sum2 = summeTaui2;
        } else {
        	sum = summeTi;
        	sum2 = summeTi2;
        }
        return ZSMath.varianz(n, sum, sum2);
    }

    /**
     * Berechnet die Standardabweichung dieser Messwerte.
     */
    protected double standardAbweichung() {
        return Math.sqrt(varianz());
    }

    /**
     * Berechnet den Variationskoeffizient der Messwerte
     */
    public double variationsKoeffizient() {
        validate();
        double mittelwert;
        if (aaStatContainer.statistikMitLg()) {
        	mittelwert = summeTaui;
        } else {
        	mittelwert = summeTi;
        }
        // With n == 0 the sum is also 0, so this gives NaN in double arithmetic, not an exception.
        mittelwert /= n;
        return ZSMath.variationsKoeffizient(standardAbweichung(), mittelwert);
    }

    /**
     * Berechnet den relativen Vertrauensbereich dieser Messwerte
     *
     * @return
     *      Der Vertrauensbereich
     */
    public double epsilon() {
        validate();
        double sum;
        if (aaStatContainer.statistikMitLg()) {
        	sum = summeTaui;
        } else {
        	sum = summeTi;
        }
        return ZSMath.epsilon(n, standardAbweichung(), sum/n, getAlpha());
    }

    /**
     * Berechnet die Anzahl notwendiger Messwerte für das Erreichen
     * der Ziel-Genauigkeit.
     */
    public int nTick() {
    	validate();
    	double sum;
    	if (aaStatContainer.statistikMitLg()) {
    		sum = summeTaui;
    	} else {
    		sum = summeTi;
    	}
    	final double mittelwert = sum / n;
    	final double standardAbweichung = standardAbweichung();
    	final double alpha = getAlpha();
    	return ZSMath.nTick(n, mittelwert, standardAbweichung, ZSMath.epsilon(n, standardAbweichung, mittelwert, alpha), alpha, getZielEpsilon());
    }

    public boolean hasMesswert() {
        return aa.hasMesswert();
    }

    public boolean genugMesswerte() {
		// Non-cyclic sections always have enough values; cyclic ones need at least getNs() counted
		// values.
		return !getZyklisch() ? true : n()>=aa.getZeitstudie().getNs();
    }

	/**
	 * Gibt Alpha aus der Zeitstudie zurück
	 *
	 * @return Double, der das Alpha der Zeitstudie darstellt
	 */
	protected double getAlpha() {
	    // Percent to fraction, e.g. 5 becomes 0.05.
	    return aa.getZeitstudie().getAlpha() / 100.0;
	}

	/**
	 * Gibt das Ziel-Epsilon aus der Zeitstudie zurück
	 *
	 * @return Double, das das Ziel-Epsilon der Zeitstudie darstellt
	 */
	protected double getZielEpsilon() {
	    return aa.getZeitstudie().getZielEpsilon() / 100.0;
	}

	/**
	 * Gibt TBinSummen aus dem Ablaufabschnitt zurück.
	 *
	 * @return das TBinSummen-Flag des Ablaufabschnitts
	 */
	public boolean getTBinSummen() {
		return aa.getTBinSummen();
	}

	/**
	 * Gibt Zyklisch aus dem Ablaufabschnitt zurück
	 * @return true wenn zyklischer Ablaufabschnitt, false wenn nicht zyklisch
	 */
	public boolean getZyklisch() { return aa.getZyklisch(); } // shortcut

	protected double getZyklusBM() {
		return aa.getZyklusBM();
	}

	/**
	 * @return
	 *          1 + Zuschlag in Prozent/100 bei Kategorie 1. Wenn nicht, immer 1.0
	 */
	double zuzAlsFaktor() {
		// Example: a Zuschlag of 12 gives the factor 1.12. All other categories get 1.0.
		return kategorie==1 ? 1.0 + aaStatContainer.getZuz(kategorie,zeitart)/100.0 : 1.0;
	}

	void removeZeitart() {
		if (zeitart != null) {
			// The call must leave zeitart null and the statistic invalid (setZeitart(null) does
			// both); otherwise MelmevelFatalError is thrown.
			zeitart.removeAAStatistik(this);
			if (zeitart != null) {
				throw new MelmevelFatalError(); // SO sollte es NIE sein!
			}
			if (valid) {
				throw new MelmevelFatalError(); // SO sollte es NIE sein!
			}
		}
	}

	public boolean statistikMitLg() {
		return aaStatContainer.statistikMitLg();
	}

	boolean isBeeinflussbar() {
		// falls ein LG-Wert berücksichtigt werden soll UND es
    	// eine Zeitart gibt:
    	return !aaStatContainer.lgBeruecksichtigen(kategorie) ? false : zeitart==null ? true : zeitart.isBeeinflussbar();
	}



	/**
	 * @return
     *     True, wenn der zugeh. Ablaufabschnitt als zyklische Tätigkeit definiert ist.
	 */
	public boolean zyklisch() {
		return aaStatContainer.zyklisch();
	}



	/**
	 * Berechnete Zeiten für bisherige Auswertung
	 * Diese werden als TAusgleich oder Zeitart-Zeiten verwendet, berechnet
	 * über ti, Zuschlag, mittelLg und BM.
	 *
	 * @param mitLg: Gilt Lg?
	 */
	public double calcTAusgleich(boolean mitLg) {
		// Example: ti 40, Zuschlag 10 % and BM 2 give 40 * 1.1 / 2 = 22; with mittelLg 1.05 the
		// result is 23.1.
		double value = ti()*zuzAlsFaktor() / realBM();
		return mitLg ? value * mittelLg() : value;
	}

	/**
	 * TAusgleich mit LG.
	 */
	public double tFuerZeitart() {
		return calcTAusgleich(true);
	}

	/**
	 * TAusgleich ohne LG.
	 */
	public double tiFuerZeitart() {
		return calcTAusgleich(false);
	}

	public double vstiFuerZeitart() {
		validate();
		// Unlike ti(), this also includes bracketed times.
		return summeTi + summeTO + summeTK;
	}

	public boolean hatMesswert() {
        for (Messwert mw : aaStatContainer.getMesswerte()) {
			if (mw.getKategorie()==kategorie) {
				return true;
			}
        }
        return false;
	}

	public MesswertListe getMesswerte() {
		return aaStatContainer.getMesswerte();
	}

	public double mittelLgNenner() {
	    validate();
	    return summeTi+summeTO;
	}

	public double mittelLgZaehler() {
	    validate();
	    // Numerator = total time * mean LG * Zuschlag factor.
	    return mittelLgNenner() * mittelLg() * zuzAlsFaktor();
	}

	public void setAAStatContainer(AAStatContainer _aaStatContainer) {
		if (_aaStatContainer==null) {
			throw new MelmevelFatalError(); // SO sollte es NIE sein!
		}
		aaStatContainer = _aaStatContainer;
	}

	public void setKategorie(int _kategorie) {
		// Only categories 1 to 3 are allowed; anything else is a fatal error.
		if (!(_kategorie==1 || _kategorie==2 || _kategorie==3)) {
			throw new MelmevelFatalError(); // SO sollte es NIE sein!
		}
		kategorie = _kategorie;
	}

	public Zeitart getZeitart() {
		return zeitart;
	}

	public void setZeitart(Zeitart _zeitart) {
		zeitart = _zeitart;
        // A new Zeitart can change isBeeinflussbar and the Zuschlag, so the sums must be
        // recomputed.
        invalidate();
	}

	public boolean isValid() {
		return valid;
	}

	public void invalidate() {
		valid = false;
	}

	public void invalidateLgs() {
		lgsValid = false;
		invalidate();	// dies hat auch zur Folge, das nächste Neuberechnung getriggert wird
	}
}

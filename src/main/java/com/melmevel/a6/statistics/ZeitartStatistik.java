/*
 * Caches statistics for one Zeitart in three groups, each with its own validity flag: the time
 * from Zeitart.value, access values summed over the direct AAs, and epsilon data from the
 * dependent AAs that have a measurement. Each validate method first calls
 * zeitart.validateStatistik and then recomputes its group only if that group's flag is false;
 * invalidate() clears all three. Cyclic AAs are collected in a PseudoAAListe, which gives n,
 * epsilon and the coefficient of variation. Percentages come from a basis Zeitart or from summing
 * other Zeitarten's percentages, and -100 marks a missing value.
 */
package com.melmevel.a6.statistics;

import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.statistics.cyclicevaluation.PseudoAAListe;
import com.melmevel.util.ZSMath;

import java.util.List;

public class ZeitartStatistik {
  private double t; // Zugriffswert
  private double ti;
  private double vsti;

  private double mittelLgNenner;
  private double mittelLgZaehler;
  private boolean allesZyklisch;
  private boolean allesBeeinflussbar;

  private PseudoAAListe zyklischerAnteil;

  private Zeitart zeitart;
  
  private boolean zugriffswerteValid;
  private boolean epsilonValid;
  private boolean zeitValid;
  private double zeit;
  
  public Zeitart getZeitart() {
    return zeitart;
  }
  
  public ZeitartStatistik(Zeitart zeitart) {
    zyklischerAnteil = new PseudoAAListe();
    
    this.zeitart = zeitart;
    zeitValid = false;
    zugriffswerteValid = false;
    epsilonValid = false;
  }
  
  public void invalidate() {
    zeitValid = false;
    zugriffswerteValid = false;
    epsilonValid = false;
  }
 
  public void zeitRechnen () {
    ZAAuswertungParameter params = new ZAAuswertungParameter(ZAAuswertungParameter.NORMAL_EVAL, zeitart);
    zeit = zeitart.value(params);
    zeitValid = true;    
  }
  
  public void zugriffswerteRechnen() {
    t = 0.0;
    ti = 0.0;
    vsti = 0.0;
    
    List<AAStatistik> direktAAs = zeitart.getDirektAAs();
    
    int size = direktAAs.size();
    for (int i = 0; i < size; i++) {
      AAStatistik aa = direktAAs.get(i); 
      
      // Each direct AA is brought up to date before its per-Zeitart values are added.
      aa.ensureValid();

      t += aa.tFuerZeitart();
      ti += aa.tiFuerZeitart();
      vsti += aa.vstiFuerZeitart();
    }
    zugriffswerteValid = true;
  }

  /**
   * The cyclic list is cleared and refilled on each run; AAs without a measurement are skipped
   * entirely, so with none measured both flags stay true and the mean-Lg sums stay zero.
   */
  public void epsilonRechnen () {
    zyklischerAnteil.invalidate();
    allesZyklisch = true;

    allesBeeinflussbar = true;
    
    mittelLgZaehler = 0.0;
    mittelLgNenner = 0.0;

    for (AAStatistik aa: zeitart.getAbhaengigeAAs()) {
      if (aa.hatMesswert()) {        
        if (!aa.isBeeinflussbar()) {
          allesBeeinflussbar = false;
        }
        
        mittelLgZaehler += aa.mittelLgZaehler();
        mittelLgNenner += aa.mittelLgNenner();

        if (aa.zyklisch()) {
          zyklischerAnteil.addAAStatistik(aa);
        } else {
          allesZyklisch = false;
        }        
      }
    }    

    zyklischerAnteil.auswerten(zeitart.alpha(), zeitart.zielEpsilon());
    epsilonValid = true;    
  }
  
  public void validateZeit() {
    zeitart.validateStatistik();
    if (!zeitValid) {
      zeitRechnen();
    }
  }
  
  public void validateZugriffswerte() {
    zeitart.validateStatistik();
    if (!zugriffswerteValid) {
      zugriffswerteRechnen();
    }
  }

  public void validateEpsilon() {
    zeitart.validateStatistik();
    if (!epsilonValid) {
      epsilonRechnen();
    }
  }

  public double t() {
    validateZugriffswerte();
    return t;
  }

  public double ti() {
    validateZugriffswerte();
    return ti;
  }

  public double vsti() {
    validateZugriffswerte();
    return vsti;
  }

  public double zeit() {
    validateZeit();
    return zeit;
  }

  public double prozent() {
    double zeit = this.zeit();
    return this.getProzent(zeit);
  }

  public double getProzentSumme() {
    boolean unbez = false;
    double sum = 0.0;

    // Negative percentages, such as the -100 marker, are skipped; e.g. 20 and -100 give 20, and if
    // none is non-negative the result is -100.
    for (Zeitart za : zeitart.getProzentSummeZeitarten()) {
      double proz = za.getStatistik().prozent();
      if (proz >= 0.0) {
        unbez = true;
        sum += proz;
      }
    }
    return unbez ? sum : -100.0;
  }

  public double getProzent(double zeit) {
    double proz;
    Zeitart pzart = zeitart.getProzentbasis();

    if (pzart == null) {
      proz = this.getProzentSumme();
    } else {
      double basis = pzart.getStatistik().zeit();
      // For example, a time of 30 on a basis of 120 gives 25; a zero basis gives -100.
      proz = (basis != 0.0) ? (zeit / basis) * 100.0 : -100.0;
    }
    return proz;
  }

  public double mittelLg () {
    validateEpsilon();
    // For example, a numerator of 45 and a denominator of 50 give 90 before rounding; a zero
    // denominator gives 100.
    return (mittelLgNenner != 0)
        ? ZSMath.lgRound((100.0 * mittelLgZaehler) / mittelLgNenner, zeitart.lgRundungsregel())
        : 100.0;
  }
  
  public double getMittelLg() {
    return this.mittelLg();
  }

  /**
   * Does not validate, so it reflects the last epsilonRechnen and is false before the first run.
   */
  public boolean allesBeeinflussbar() {
    return allesBeeinflussbar;
  }

  public boolean allesZyklisch() {
    validateEpsilon();
    return allesZyklisch;
  }

  public boolean allesNichtZyklisch() {
    validateEpsilon();
    return zyklischerAnteil.isEmpty()
        ? true
            : false;
  }

  public boolean hatAllesGleicheZB() {
    validateEpsilon();
    return zyklischerAnteil.anzahlZBs() == 1
        ? true
            : false;
  }

  public int n() {
    validateEpsilon();
    return allesNichtZyklisch()
        ? 0
            : zyklischerAnteil.n();
  }

  public double variationskoeffizient() {
    validateEpsilon();
    double varko = zyklischerAnteil.standardabweichung();
    double mittelt = zyklischerAnteil.mittelTiT();
    // Gives -1 with no cyclic part, more than one ZB or a negative deviation, 0 when the mean is
    // not positive, and otherwise a percentage, e.g. 2 / 40 gives 5.
    return (allesNichtZyklisch() || !hatAllesGleicheZB() || varko < 0.0)
        ? -1.0
            : (mittelt > 0.0)
            ? (varko * 100.0 / mittelt)
                : 0.0;
  }
  
  public double epsilon() {
    validateEpsilon();
    // The fraction becomes a percentage; -1 means there is no cyclic part.
    return (allesNichtZyklisch())
        ? -1.0
            : (100.0 * zyklischerAnteil.epsilon());
  }

  public int nTick() {
    validateEpsilon();
    // 0 unless there is a cyclic part with exactly one ZB.
    return (allesNichtZyklisch() || !hatAllesGleicheZB())
        ? 0
            : zyklischerAnteil.nTick();
  }
}

/*
 * Statistics for one time category of a study: holds the category's Zeitartgliederung and caches
 * surcharge flags, which it reads through the owning ZSStatContainer. Validity flags decide when
 * the Zeitartgliederung is asked again for influenceability and dependent AAs. setZSStatContainer
 * must be called before any method that reads parameters or surcharges. allesRechnen clears the
 * aggregate counters (summeT, nZaehler, summeTEps, epsZaehler2) that zeit, n and epsilon read,
 * keeping the container link and the Zeitartgliederung.
 */
package com.melmevel.a6.statistics;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.service.TCCService;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.ZSMath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZSStatistik {
  protected double nZaehler;
  protected double summeT;
  protected double epsZaehler2;
  protected double summeTEps;
  protected boolean hasZyklAA;

  private boolean zeitenValid;
  private boolean zuschlaegeValid;
  private boolean abhaengigeAAsValid;
  private boolean beeinflussbarkeitValid;
  
  private ZSStatContainer zsStatContainer;
  private Zeitartgliederung zag;
  protected HashMap<Ablaufabschnitt, AAStatContainer> aaStatContainerMap;
  protected Zeitstudie zeitstudie;
  private int kategorie;

  private boolean lg_auf_ttu;
  private boolean tuz_in_AA;
  private double zuz;

  /**
   * Keys passed to the container's surcharge lookup for this category.
   */
  private String NAME_LG_AUF_TTU = "NAME_LG_AUF_TTU";
  private String NAME_TUZ_IN_AA = "NAME_TUZ_IN_AA";
  private String NAME_ZUZ = "NAME_ZUZ";

  public Zeitartgliederung getZeitartgliederung() {
    return zag;
  }
  
  protected boolean valid;
  
  /**
   * Reads the study directly as a fraction, unlike alpha(), which goes through the container's
   * cached parameters.
   */
  protected double getAlpha() {
    return zeitstudie.getAlpha() / 100.0;
  }
  
  public ZSStatistik(Zeitstudie zeitstudie, int kategorie) {
    aaStatContainerMap = new HashMap<Ablaufabschnitt, AAStatContainer>();
    valid = false;
    
    this.zeitstudie = zeitstudie;
    this.kategorie = kategorie;
    
    reset();
  }
  
  protected void reset() {
    valid = false;
    zsStatContainer = null;
    zag = null;
    zeitenValid = false;
    zuschlaegeValid = false;
    abhaengigeAAsValid = false;
    beeinflussbarkeitValid = false;
    
    hasZyklAA = false;
    epsZaehler2 = 0.0;
    nZaehler = 0.0;
    summeT = 0.0;
    summeTEps = 0.0;  
  }

  /**
   * reset() nulls the container link and the Zeitartgliederung, so both are saved and restored
   * around it; valid then stays true until invalidate().
   */
  private boolean allesRechnen() {
    ZSStatContainer container = zsStatContainer;
    Zeitartgliederung gliederung = zag;
    reset();
    zsStatContainer = container;
    zag = gliederung;
    
    valid = true;
    return true;
  }
  
  private boolean validate() {
    return valid || allesRechnen();
  }

  public double zeit() {
    validate();
    return summeT;
  }
  
  /**
   * Gives -1 when no cyclic AA was counted, 0 when the numerator is negative or summeTEps is zero,
   * and otherwise the truncated ratio capped at Integer.MAX_VALUE, e.g. 12 / 4 gives 3.
   */
  public int n() {
    validate();
    
    double n = !hasZyklAA
        ? -1.0
        : (nZaehler < 0.0 || summeTEps == 0.0)
            ? 0.0
            : nZaehler / summeTEps;
        
    return (n > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int) n; 
  }

  /**
   * Gives NaN below two samples and 0 for a negative summeTEps; otherwise the ZSMath factor for
   * alpha and n-1 (e.g. 4 for n = 5) times sqrt(epsZaehler2) / summeTEps.
   */
  public double epsilon() {
    validate();
    
    int n = this.n();
    double epsilon;
    
    if (n < 2) {
      epsilon = Double.NaN;
    } else if (summeTEps < 0.0) {
      epsilon = 0.0;
    } else {
      double t = ZSMath.tAlphaBy2FGrad(this.getAlpha(), n - 1);
      epsilon = t * Math.sqrt(epsZaehler2) / summeTEps;        
    }
    
    return epsilon;
  }
  
  /**
   * The Zeitartgliederung comes from TCCService for this category and is initialised with this
   * statistic.
   */
  public void loadCalculationModule() {
    zag = TCCService.getInstance().getZeitartgliederung(kategorie);
    zag.initialize(this);
  }

  public void unloadZeitartmodul() {
    zag = null;
    this.invalidate();
  }
  
  /**
   * Clears every flag but keeps the container link and the Zeitartgliederung.
   */
  public void invalidate() {
    valid = false;
    beeinflussbarkeitValid = false;
    abhaengigeAAsValid = false;
    zuschlaegeValid = false;
    zeitenValid = false;
  }
  
  /**
   * A surcharge value of 0.0 means false for the two flags; any other value means true.
   */
  public void validateZuschlaege() {
    lg_auf_ttu = zsStatContainer.getZuschlagswert(kategorie, NAME_LG_AUF_TTU) != 0.0;
    tuz_in_AA = zsStatContainer.getZuschlagswert(kategorie, NAME_TUZ_IN_AA) != 0.0;
    zuz = zsStatContainer.getZuschlagswert(kategorie, NAME_ZUZ);
    zuschlaegeValid = true;    
  }

  /**
   * Runs only with a loaded module and when the container says Lg counts for this category; the
   * flag is set in every case, so it won't retry until invalidated.
   */
  public void beeinflussbarkeitBestimmen() {
    if (zag != null && zsStatContainer.lgBeruecksichtigen(kategorie)) {
      zag.initBeeinflussbarkeit();
    }
    beeinflussbarkeitValid = true;
  }

  public void abhaengigeAAsBestimmen() {
    if (zag != null) {
      zag.initAbhaengigeAAs();
    }
    abhaengigeAAsValid = true;
  }

  public boolean lg_auf_ttu() {
    if (!zuschlaegeValid) {
      validateZuschlaege();
    }
    return lg_auf_ttu;
  }
  
  public boolean tuz_in_AA() {
    if (!zuschlaegeValid) {
      validateZuschlaege();
    }
    return tuz_in_AA;      
  }
  
  public double zuz() {
    if (!zuschlaegeValid) {
      validateZuschlaege();
    }
    return zuz;
  }

  /**
   * Returns true when no module is loaded, false for an unknown Kuerzel, and on success
   * invalidates all cached flags; an empty Kuerzel is fatal.
   */
  public boolean addAAStatistikToZeitart(AAStatistik aaStatistik, String Kuerzel) {
    if (Kuerzel.isEmpty()) {
      throw new MelmevelFatalError();
    }

    if (zag == null) {
      return true;
    }

    Zeitart zeitart = zag.getZeitart(Kuerzel);
    if (zeitart == null) {
      return false;
    }

    zeitart.addAAStatistik(aaStatistik);
    this.invalidate();
    return true;
  }
    
  /**
   * Order matters: the Zeitartgliederung's statistics are invalidated before influenceability and
   * dependent AAs are recomputed.
   */
  public void validateZeiten() {
    if (!zeitenValid) {
      if (zag != null) {
        zag.invalidateStatistik();
      }
      validateBeeinflussbarkeit();
      validateAbhaengigeAAs();
      zeitenValid = true;
    }
  }
 
  public void validateBeeinflussbarkeit() {
    if (!beeinflussbarkeitValid) {
      beeinflussbarkeitBestimmen();
    }
  }

  public void validateAbhaengigeAAs() {
    if (!abhaengigeAAsValid) {
      abhaengigeAAsBestimmen();
    }
  }

  public double getZuschlagswert(String name) {
    return zsStatContainer.getZuschlagswert(kategorie, name);
  }

  public int lgRundungsregel() {
    return zsStatContainer.lgRundungsregel();
  }

  public double alpha() {
    return zsStatContainer.alpha();
  }

  public double zielEpsilon() {
    return zsStatContainer.zielEpsilon();
  }

  /**
   * A surcharge applies only when tuz_in_AA holds, the category is below 3 and the Zeitart is not
   * influenceable; otherwise 0.0.
   */
  public double getZuz(Zeitart zeitart) {
    return ((tuz_in_AA()
          && (zeitart.getZeitartKategorie() < 3))
          && !zeitart.isBeeinflussbar())
        ? zuz()
        : 0.0;
  }
  
  public void setZSStatContainer (ZSStatContainer zsStatContainer) {
    if (zsStatContainer == null) {
      throw new MelmevelFatalError();
    }

    this.zsStatContainer = zsStatContainer;
  }

  public void deleteAAStatistik(Ablaufabschnitt ablaufabschnitt) {
    // wird vom zsstatcontainer nicht aufgerufen
  }
  
  public void invalidateAAStatistik(Ablaufabschnitt ablaufabschnitt) {
    // wird vom zsstatcontainer nicht aufgerufen
  }
  
  public void invalidateLgs(Ablaufabschnitt ablaufabschnitt) {
    // wird vom zsstatcontainer nicht aufgerufen
  }
  
  /**
   * Only categories 1 to 3 are accepted.
   */
  public void setKategorie(int kategorie) {
    if (kategorie == 1
        || kategorie == 2
        || kategorie == 3) {
      this.kategorie = kategorie;
    } else {
      throw new MelmevelFatalError();
    }
  }

  public int getKategorie() {
    return kategorie;
  }

  public int getAnzahlZeitarten() {
    return (zag == null) ? 0 : zag.getAnzahlZeitarten();
  }

  /**
   * Fatal when no module is loaded.
   */
  public Zeitart getZeitart(int index) {
    if (zag == null) {
      throw new MelmevelFatalError();
    }

    return zag.getZeitart(index);
  }

  @Deprecated
  public List<String> getVergabeZeitartenTexte() {
    // Always a new list; empty when no module is loaded.
    List<String> list = new ArrayList<String>();
    if (zag != null) {
      list.addAll(zag.getVergabeZeitartenTexte());
    }
    return list;
  }
  
  public void invalidateZeiten() {
    zeitenValid = false;
  }
  
  public void invalidateZuschlaege() {
    this.invalidate();
  }

  /**
   * Marks times stale too, but leaves influenceability and surcharges valid.
   */
  public void invalidateAbhaengigeAAs() {
    abhaengigeAAsValid = false;
    this.invalidateZeiten();    
  }
}

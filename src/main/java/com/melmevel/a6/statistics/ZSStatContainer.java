/*
 * Organises the statistics of one time study: one ZSStatistik per time category, held in a fixed
 * array, and one AAStatContainer per Ablaufabschnitt, created on first request and kept in a map.
 * It also caches study-wide calculation parameters, taken partly from the global settings service
 * and partly from the Zeitstudie, and reloads them on the first getter call after
 * invalidateParameters(). Call initialize() after construction: it links each ZSStatistik back to
 * this container, loads calculation modules and assigns each non-system Ablaufabschnitt's
 * per-category statistic to its Zeitart by Kuerzel. The invalidate methods mark category times
 * stale and pass invalidation on to the affected AA containers.
 */
package com.melmevel.a6.statistics;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.ORTIMa6Globals;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.ZSMath;
import com.melmevel.util.ZeitartKategorie;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZSStatContainer {
  private Zeitstudie zeitstudie;
  
  private ZSStatistik[] zsStatistik;
  
  private boolean parametersValid;
  private ZSMath.LgCalc lgBerechnung;
  private boolean lgFuerMaschine;
  private boolean lgFuerMaterial;
  private int lgRundungsregel;
  private boolean statistikMitLg;
  private double alpha;
  private double zielEpsilon;
  private int ns;
  
  private Map<Ablaufabschnitt, AAStatContainer> aaStatistikContainerMap;
  
  public ZSStatContainer(Zeitstudie zeitstudie) {
    this.zeitstudie = zeitstudie;
    
    // One slot per category, in TIME_CATEGORIES order; getZSStatistik finds a category's slot
    // through ZeitartKategorie.asIndex.
    zsStatistik = new ZSStatistik[ZeitartKategorie.LENGTH];
    for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
      int kategorie = ZeitartKategorie.TIME_CATEGORIES[i];
      zsStatistik[i] = new ZSStatistik(zeitstudie, kategorie);
    }
    
    // Because parametersValid starts false, the first parameter getter call overwrites these
    // defaults with values from validateParameters.
    parametersValid = false;
    lgBerechnung = ORTIMa6Globals.DEFAULT_MITTEL_LG_BILDUNG;
    lgFuerMaschine = false;
    lgFuerMaterial = false;
    lgRundungsregel = -1;
    statistikMitLg = false;
    alpha = ORTIMa6Globals.DEFAULT_ALPHA;
    zielEpsilon = ORTIMa6Globals.DEFAULT_ZIEL_EPSILON;
    ns = ORTIMa6Globals.DEFAULT_NS;
    
    aaStatistikContainerMap = new HashMap<Ablaufabschnitt, AAStatContainer>();
  }
  
  public void initialize() {
    for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
      int kategorie = ZeitartKategorie.TIME_CATEGORIES[i];
      
      ZSStatistik zsStatistik = this.getZSStatistik(kategorie);
      // Without this link, the statistic's calls to getZuschlagswert, lgBeruecksichtigen and the
      // parameter getters would dereference null.
      zsStatistik.setZSStatContainer(this);
      
      String zagName = zeitstudie.getZAGName(kategorie);
      // Only categories whose Zeitartgliederung name is non-empty load a module; the others keep
      // zag null, so addAAStatistikToZeitart then returns true without assigning anything.
      if (zagName != null && zagName.length() > 0) {
        zsStatistik.loadCalculationModule();
      }
    }
    
    for (Ablaufabschnitt ablaufabschnitt: zeitstudie.getAblaufabschnitte()) {
      // System Ablaufabschnitte are skipped; for each other one, every category with a non-empty
      // Kuerzel gets the AA's statistic, and getAAStatContainer creates the container if needed.
      if (!ablaufabschnitt.isSystemAA()) {
        for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
          int kategorie = ZeitartKategorie.TIME_CATEGORIES[i];
          String zeitartKuerzel = ablaufabschnitt.getZeitartKuerzel(kategorie);
          if(!zeitartKuerzel.isEmpty()) {
            this.getZSStatistik(kategorie)
                .addAAStatistikToZeitart(
                    this.getAAStatContainer(ablaufabschnitt).getAAStatistik(kategorie),
                    zeitartKuerzel);
          }
        }
      }
    }
  }
    
  /**
   * Percentages from the study become fractions, e.g. alpha 5 becomes 0.05; the rounding rule is
   * -1 when rounding is switched off in settings.
   */
  private void validateParameters() {
    EinstellungenService einstellungenService = ORTIMa6App.getApp().getEinstellungenService();
    lgBerechnung = einstellungenService.getLgCalc();
    lgRundungsregel = (einstellungenService.isLgRunden())
        ? einstellungenService.getLgRundungsRegel() : -1;
        
    statistikMitLg = zeitstudie.getStatisticsWithPr();
    lgFuerMaschine = zeitstudie.getPrForMachine();
    lgFuerMaterial = zeitstudie.getPrForMaterial();
    
    alpha = zeitstudie.getAlpha() / 100.0;
    
    zielEpsilon = zeitstudie.getZielEpsilon() / 100.0;
    
    ns = zeitstudie.getNs();
    
    parametersValid = true;    
  }
   
  public void invalidateParameters() {
    parametersValid = false;
    this.invalidate();
  }  
  
  /**
   * Only containers already in the map are invalidated; Ablaufabschnitte without a container are
   * untouched.
   */
  private void invalidate() {
    for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
      zsStatistik[i].invalidateZeiten();
    }
    
    for (HashMap.Entry<Ablaufabschnitt, AAStatContainer> entry : aaStatistikContainerMap.entrySet()) {
      entry.getValue().invalidateStatistik();
    }
  }
  
  /**
   * Get-or-create, keyed by the Ablaufabschnitt itself, so repeated calls for the same object
   * return the same container.
   */
  private AAStatContainer assumeAAStatContainer(Ablaufabschnitt ablaufabschnitt) {
    if (!aaStatistikContainerMap.containsKey(ablaufabschnitt)) {
      AAStatContainer container = new AAStatContainer(this, ablaufabschnitt);
      aaStatistikContainerMap.put(ablaufabschnitt, container);
    }

    return aaStatistikContainerMap.get(ablaufabschnitt);
  }
    
  public AAStatContainer getAAStatContainer(Ablaufabschnitt ablaufabschnitt) {
    return assumeAAStatContainer(ablaufabschnitt);
  }
  
  /**
   * Returns null for an ID the study does not know, which setZeitartKuerzel uses to ignore such
   * IDs.
   */
  private AAStatContainer getAAStatContainer(short ablaufabschnittId) {
    Ablaufabschnitt ablaufabschnitt = zeitstudie.getAblaufabschnitt(ablaufabschnittId);
    return (ablaufabschnitt != null) ? assumeAAStatContainer(ablaufabschnitt) : null;
  }
  
  public void invalidateLgs(Ablaufabschnitt ablaufabschnitt) {
    for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
      zsStatistik[i].invalidateZeiten();
    }
    // Creates the container if none existed yet, so this never sees null for a non-null argument.
    getAAStatContainer(ablaufabschnitt).invalidateLgs();
  }
  
  public void invalidateAAStatistik(Ablaufabschnitt ablaufabschnitt) {
    if (ablaufabschnitt == null) {
      return;
    }
    
    for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
      zsStatistik[i].invalidateZeiten();
    }
    getAAStatContainer(ablaufabschnitt).invalidateStatistik();
  }
  
  /**
   * invalidateAbhaengigeAAs also marks times stale; after removal, a later getAAStatContainer for
   * the same Ablaufabschnitt builds a fresh container.
   */
  public void deleteAAStatistik(Ablaufabschnitt ablaufabschnitt) {
    for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
      zsStatistik[i].invalidateAbhaengigeAAs();
    }
    aaStatistikContainerMap.remove(ablaufabschnitt);
  }

  // entfernt die Zeitartzuordnung des Ablaufabschnitts mit der gegebenen ID
  // und setzt sie für Kategorie und Kürzel neu
  public void setZeitartKuerzel(short ablaufabschnittId, int kategorie, String kuerzel) {
    AAStatContainer aaStatContainer = this.getAAStatContainer(ablaufabschnittId);
   
    if (aaStatContainer == null) {
      return;
    }
    
    // The old assignment is removed first, so an empty Kuerzel just clears the category's
    // assignment.
    aaStatContainer.removeZeitart(kategorie);
    
    if (!kuerzel.isEmpty()) {
      // False means the loaded Zeitartgliederung has no Zeitart with this Kuerzel; by then the old
      // assignment is already gone.
      if (!this.getZSStatistik(kategorie).addAAStatistikToZeitart(
          aaStatContainer.getAAStatistik(kategorie),
          kuerzel)) {
      throw new MelmevelFatalError();
      }
    }
  }

  /**
   * Category 1 always counts, 2 follows the machine flag, 3 the material flag; any other value is
   * fatal.
   */
  boolean lgBeruecksichtigen(int kategorie) {
    if (!parametersValid) {
      validateParameters();      
    }
    
    switch (kategorie) {
    case 1:
      return true;
    case 2:
      return lgFuerMaschine;
    case 3:
      return lgFuerMaterial;
    default:
      throw new MelmevelFatalError();
    }        
  } 
  
  /**
   * This getter and the ones below share one rule: if parameters are stale, reload all of them
   * first, then return the cached field.
   */
  ZSMath.LgCalc lgBerechnung() {
    if (!parametersValid) {
      validateParameters();      
    }
    return lgBerechnung;    
  }
  
  int lgRundungsregel() {
    if (!parametersValid) {
      validateParameters();      
    }
    return lgRundungsregel;
  }
  
  public double alpha() {
    if (!parametersValid) {
      validateParameters();      
    }
    return alpha;   
  }
  
  double zielEpsilon() {
    if (!parametersValid) {
      validateParameters();      
    }
    return zielEpsilon;    
  }
  
  public int ns() {
    if (!parametersValid) {
      validateParameters();      
    }
    
    return ns;
  }
  
  boolean statistikMitLg() {
    if (!parametersValid) {
      validateParameters();      
    }
    return statistikMitLg;   
  }
  
  public void abortCalculations() {
    // A call on the class, not on this container's statistics.
    AAStatistik.abortCalculation();
  }

  private ZSStatistik getZSStatistik(int kategorie) {
    int asIndex = ZeitartKategorie.asIndex(kategorie);
    // Only an empty slot is refilled; a statistic created here has no container link and no loaded
    // module.
    if (zsStatistik[asIndex] == null) {
      zsStatistik[asIndex] = new ZSStatistik(zeitstudie, kategorie);
    }
    return zsStatistik[asIndex];
  }

  public List<String> getVergabeZeitartenTexte(int kategorie) {
    return getZSStatistik(kategorie).getVergabeZeitartenTexte();
  }
  
  double getZuz(int kategorie, Zeitart zeitart) {
    return getZSStatistik(kategorie).getZuz(zeitart);
  }
  
  /**
   * Reads the surcharge straight from the study, without caching.
   */
  double getZuschlagswert(int kategorie, String name) {
    return zeitstudie.getZuschlagswert(kategorie, name);
  }
}

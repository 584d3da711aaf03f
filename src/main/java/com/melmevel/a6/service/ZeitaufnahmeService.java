package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Messung;
import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.MesswertListe;
import com.melmevel.a6.datamodel.RegressionsMerkmalListe;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.a6.datamodel.SelektionsMerkmalListe;
import com.melmevel.a6.datamodel.TiText;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.UhrListe;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.statistics.AAStatContainer;
import com.melmevel.a6.statistics.AAStatistik;
import com.melmevel.a6.statistics.ZSStatContainer;
import com.melmevel.android.system.MelmevelSystemClock;
import com.melmevel.util.OTimestamp;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.MelmevelZeiteinheit;
import com.melmevel.util.ZSMath;
import com.melmevel.util.ZeitartKategorie;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fuehrt die Funktionen fuer die Zeitaufnahme aus.
 */
public class ZeitaufnahmeService {

    /**
     * Kann Zeitstrahl zugeordnet werden.
     *
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public static final int SUCCESS = 0;

    /**
     * Zuordnung nicht möglich, da Messwert manuell ist.
     *
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public static final int MANUAL = 1;

    /**
     * Zuordnung nicht möglich, da Messwert von Video stammt.
     *
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public static final int VIDEO = 2;

    /**
     * Der Messwert gehoert bereits zur gewaehlten Uhr.
     *
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public static final int IDENTICAL = 3;

    /**
     * Uhr ist nicht gestartet und hat keinen Messwert nach dem Messwert.
     *
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public static final int IS_NOT_STARTED = 4;

    /**
     * Uhr war zum Zeitpunkt des Messwerts nicht gestartet.
     *
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public static final int WAS_NOT_STARTED = 5;

    /**
     * Zeitstrahl hat bereits einen Messwert in der gleichen Messung.
     *
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public static final int ALREADY_USED = 6;

    /**
     * Services zum Zugriff auf die Studie.
     */
    private ZeitstudieService studieService;

    private AAService aaService;

    /**
     * Aktuelle Zeitstudie.
     */
    private Zeitstudie studie;

    /**
     * Cached only by copyAblaufabschnitt. It stays null until then.
     */
    private ZSStatContainer zsStatContainer;

    /**
     * Systemuhr fuer das Messen; muss gestartet werden, bevor gemessen wird.
     */
    private MelmevelSystemClock systemClock = new MelmevelSystemClock();

    /**
     * true, waehrend gemessen wird.
     */
    private boolean messungAktiv;

    /**
     * True, wenn der Leistungsgrad vor dem Messpunkt notiert wird.
     */
    private boolean lgVorMesspunkt;

    /**
     * When set, it overrides the section's own clock and category preselections in the clock list
     * methods.
     */
    private Uhr vorwahlUhr;

    private TiText vorwahlTiText;

    /**
     * The vorwahl regressions objekt.
     */
    private RegressionsObjekt vorwahlRegressionsObjekt;

    /**
     * Set by messen and kopiereTi. It is true when no object was preselected and the section asks
     * for one.
     */
    private boolean isObjektVorwahlAbfrage;

    /**
     * The preselected Leistungsgrad.
     */
    private int vorwahlLg;

    /**
     * The preselected Bezugsmenge.
     */
    private double vorwahlBM;

    /**
     * Set by messen and kopiereTi. It is true when no selection feature was preselected and the
     * section asks for them.
     */
    private boolean isSelektionsMerkmaleVorwahlAbfrage;

    /**
     * The selection feature indexes.
     */
    private Set<Integer> vorwahlSelektionsMerkmalIndexes = new HashSet<>();

    /**
     * Ggf. aktuelle Messung.
     */
    private Messung aktuelleMessung;
    /**
     * When true, getZeit(Uhr) shows the running FZeit. When false, it shows the span since the
     * clock's last Messwert.
     */
    private boolean anzeigeFZeit;
    private boolean lockDeviceOrientation;
    private boolean sleepMode;
    private boolean autoAwake;
    private boolean autoHideVorwahl;
    private boolean autoDeleteLgVorwahl;
    private boolean autoReturnAllowanceTime;
    private boolean multipleSelectTimers;
    private int aaNrAllowanceTime;

    /**
     * Gibt an, ob Ablaufstudie mit globaler Zyklusaufnahmetaste statt mit Zyklisch-Kennzeichnung
     * von Ablaufabschnitten durchgeführt wird.
     */
    private boolean zyklusFuerAblaufstudie;

    /**
     * If true, all simultaneous measuring points will be edited.
     */
    private boolean modifyGleichzeitigeMW;

    /**
     * True, wenn mit Leistungsgrad gemessen wird.
     */
    private boolean isMessenMitLg;

    /**
     * True, wenn automatisch das Uhrenzuordnungsfenster geöffnet wird.
     */
    private boolean openTimerAssignmentPage;

    /**
     * True = RQ bracket is ignored.
     */
    private boolean ignoreRQBracket;
    private boolean isEpsilonLeveling;
    private boolean isEpsilonLevelingPerWCE;
    private boolean isStatisticsWithPr;
    private boolean isPrForMachine;
    private boolean isPrForMaterial;

    /**
     * Art der Statistikrechnung
     */
    private ZSMath.LgCalc lgCalc;

    /**
     * Legt fest, ob die Leistungsgradwerte fuer die Statistik gerundet werden sollen.
     */
    private boolean isLgRunden;

    /**
     * Rundungsregel fuer das Runden der Leistungsgradwerte fuer die Statistik.
     */
    private int lgRundungsRegel;
    /**
     * Highest number used in an automatic object name of the form Obj plus three digits. It only
     * grows while the service lives.
     */
    private int lastAutoObjektNr;

    /**
     * Wenn true, wird fuer Ablaufabschnitte mit PCO automatisch ein Objekt vorgewaehlt,
     * sofern die EM-Eingabe nicht automatisch vor dem Messpunkt geoeffnet wird.
     */
    private boolean autoObjekt;

    /**
     * Eigenschaft, ob die EM-Eingabe automatisch geöffnet werden soll.
     */
    private boolean autoOpenEMEingabe;

    /**
     * Legt fest, ob die EM-Eingabe vor dem Messpunkt erfolgen soll.
     */
    private boolean emEingabeVorMP;

    /**
     * True, wenn die Studie einen zyklischen Ablaufabschnitt hat.
     */
    private boolean hasZyklAA;

    /**
     * Zuletzt verwendeter zyklischer Ablaufabschnitt.
     */
    private Ablaufabschnitt lastUsedZyklAA;

    /**
     * Uhren, die fuer die naechsten Messwerte vorbereitet werden.
     */
    private Set<Uhr> uhrenForNextMesswerte;

    /**
     * Uhren, die im Schlafmodus in der aktuellen Messung bereits verwendet wurden.
     */
    private HashSet<Uhr> uhrenForStopMessung = new HashSet<>();

    /**
     * Messwerte whose first LG entry is not logged. The list is cleared by each getUhrenFor call
     * and shrinks when an LG is set.
     */
    private List<Messwert> messwerteOhneLg;
    private ZyklusAbbruchService zyklusAbbruchService;

    /**
     * The last created auto object.
     */
    private RegressionsObjekt lastAutoCreatedObjekt;

    /**
     * Thread-Pool fuer die asynchronen Statistikaufgaben.
     */
    private static final ExecutorService service = Executors.newFixedThreadPool(10);
    /**
     * Die Zahl auto-erzeugter Objekte.
     */
    private int numAutoObjekte;

    /**
     * Creates the zeitaufnahme service.
     *
     * @param studieService the studie service
     * @param aaService the aa service
     * @param service the settings service
     */
    public ZeitaufnahmeService(ZeitstudieService studieService, AAService aaService, EinstellungenService service) {
        this.studieService = studieService;
        this.aaService = aaService;
        studie = studieService.getStudie();

        // Settings are copied once from the settings service. The setters below only change these
        // copies.
        lgVorMesspunkt = service.getLgVorMesspunkt();
        anzeigeFZeit = service.getAnzeigeFZeit();
        lockDeviceOrientation = service.isLockDeviceOrientation();
        sleepMode = service.isSleepMode();
        autoAwake = service.isAutoAwake();
        autoHideVorwahl = service.isAutoHideVorwahl();
        autoReturnAllowanceTime = service.isAutoReturnAllowanceTime();
        multipleSelectTimers = service.isMultipleSelectTimers();
        autoDeleteLgVorwahl = service.isAutoDeleteLgVorwahl();
        aaNrAllowanceTime = service.getAANrVerteilzeiten();
        zyklusFuerAblaufstudie = service.isZyklustasteFuerAblaufstudie();
        modifyGleichzeitigeMW = service.isModifyGleizeitigeMW();
        isMessenMitLg = service.isMessenMitLg();
        openTimerAssignmentPage = service.isOpenUhrenZuordnung();
        autoObjekt = service.isAutoObjekt();
        autoOpenEMEingabe = service.isAutoOpenEMEingabe();
        emEingabeVorMP = service.isEMEingabeVorMP();

        // Statistic options are copied from the study service at construction. The setters below
        // only change the copies held here.
        ignoreRQBracket = this.studieService.getIgnoreRQBracket();
        isEpsilonLeveling = this.studieService.isEpsilonLeveling();
        isEpsilonLevelingPerWCE = this.studieService.isEpsilonLevelingWCE();
        isStatisticsWithPr = this.studieService.isStatisticsWithPr();
        isPrForMachine = this.studieService.isPrForMachine();
        isPrForMaterial = this.studieService.isPrForMaterial();
        lgCalc = service.getLgCalc();
        isLgRunden = service.isLgRunden();
        lgRundungsRegel = service.getLgRundungsRegel();

        systemClock.setZeiteinheit(this.studieService.getZeiteinheit());
        // Resets the measurement state before the start FZeit is taken from the last real
        // Messwert.
        endMessung();

        messwerteOhneLg = new ArrayList<Messwert>();
        initStartFZeit();
        hasZyklAA = studie.hasZyklAA();
        lastUsedZyklAA = null;

        // Runs after autoDeleteLgVorwahl has been read, since it decides whether the LG
        // preselection is cleared.
        clearVorwahlen();

        lastAutoCreatedObjekt = null;
        numAutoObjekte = 0;
        // Must run after studie is set, because the name check looks up existing objects in the
        // study.
        detectLastAutoObjektNr();
    }

    /**
     * Wird beim Verlassen der Zeitaufnahme aufgerufen.
     */
    public void exitZeitaufnahme() {
        // Leaving the time study is delegated entirely to the study.
        studie.exit();
    }

    /**
     * Initialisiert die Startzeit der Systemuhr aufgrund des letzten
     * Messwertes der Studie.
     */
    private void initStartFZeit() {
        Messwert lastMesswert = studie.getLastRealMesswert();
        // A study without a real Messwert starts the system clock at FZeit 0.
        long fZeit = lastMesswert != null ? lastMesswert.getFZeit() : 0;
        systemClock.setStartFZeit(fZeit);
    }

    /**
     * Ruft diese Funktion auf, bevor gemessen wird.
     *
     * @param tickCount Momentane Systemzeit
     */
    public void beginMessung(long tickCount) {
        // While sleeping, a single Messung spans many calls, so begin and end are no-ops until
        // awake(). The checks below require that the previous measurement was closed by
        // endMessung. Note that messungAktiv is already true when they throw.
        if (isSleeping()) return;

        systemClock.setTickCountForMessung(tickCount);
        messungAktiv = true;

        if (aktuelleMessung != null) {
            throw new IllegalStateException("beginMessung: aktuelleMessung != null");
        }
        if (!uhrenForStopMessung.isEmpty()) {
            throw new IllegalStateException("beginMessung: uhrenForStopMessung is not empty");
        }
    }

    /**
     * Ruft diese Funktion auf, wenn das Messen beendet ist.
     */
    public void endMessung() {
        // Ignored while sleeping, so aktuelleMessung and the clocks used in it persist across
        // measurements until awake().
        if (isSleeping()) return;

        messungAktiv = false;
        aktuelleMessung = null;
        uhrenForStopMessung.clear();
    }

    /**
     * Legt fest, ob Leistungsgrad vor Messpunkt notiert werden soll.
     *
     * @param lgVorMesspunkt Wenn true, wird der LG vor dem Messpunkt notiert.
     * @see #getLgVorMesspunkt()
     */
    public void setLgVorMesspunkt(boolean lgVorMesspunkt) {
        this.lgVorMesspunkt = lgVorMesspunkt;
    }

    /**
     * True heisst, dass der Leistungsgrad vor dem Messpunkt notiert wird.
     *
     * @return True, wenn der Leistungsgrad vor dem Messpunkt notiert wird; false, wenn er nach dem Messpunkt notiert wird.
     * @see #setLgVorMesspunkt(boolean)
     */
    public boolean getLgVorMesspunkt() {
        return lgVorMesspunkt;
    }

    /**
     * Liefert die Eigenschaft, ob die Anzeigeorientierung gesperrt werden soll.
     *
     * @return True, wenn die Anzeigeorientierung gesperrt werden soll.
     */
    public boolean isLockDeviceOrientation() {
        return lockDeviceOrientation;
    }

    /**
     * Legt die Eigenschaft fest, ob die Anzeigeorientierung gesperrt werden soll.
     *
     * @param lockDeviceOrientation True, wenn die Anzeigeorientierung gesperrt werden soll.
     */
    public void setLockDeviceOrientation(boolean lockDeviceOrientation) {
        this.lockDeviceOrientation = lockDeviceOrientation;
    }

    /**
     * Liefert die Eigenschaft Schlafmodus.
     *
     * @return True, wenn der Schlafmodus eingestellt ist.
     */
    public boolean isSleepMode() {
        return sleepMode;
    }

    /**
     * Legt die Eigenschaft Schlafmodus fest.
     *
     * @param sleepMode True, wenn der Schlafmodus eingestellt ist.
     */
    public void setSleepMode(boolean sleepMode) {
        // Only the setting changes. Whether the clock is sleeping is decided by sleep() and
        // awake().
        this.sleepMode = sleepMode;
    }

    /**
     * Legt fest, ob die FZeit angezeigt wird.
     *
     * @param anzeigeFZeit Wenn true, wird die FZeit angezeigt.
     */
    public void setAnzeigeFZeit(boolean anzeigeFZeit) {
        this.anzeigeFZeit = anzeigeFZeit;
    }

    /**
     * Setzt die Zeiteinheit.
     *
     * @param zeiteinheit Zeiteinheit
     */
    public void setZeiteinheit(MelmevelZeiteinheit zeiteinheit) {
        systemClock.setZeiteinheit(zeiteinheit);
    }

    /**
     * Liefert die Zeiteinheit.
     *
     * @return Einheit, in der die Zeit angezeigt wird.
     */
    public MelmevelZeiteinheit getZeiteinheit() {
        return systemClock.getZeiteinheit();
    }

    /**
     * Liefert die Eigenschaft, ob automatisch aufgeweckt wird.
     */
    public boolean getAutoAwake() {
        return autoAwake;
    }

  /**
   * Setzt die Eigenschaft, ob automatisch aufgeweckt wird.
   */
  public void setAutoAwake(boolean value) {
		autoAwake = value;
	}

  /**
   * Liefert die Eigenschaft, ob die Vorwahl automatisch ausgeblendet wird.
   */
  public boolean isAutoHideVorwahl() {
    return autoHideVorwahl;
  }

  /**
   * Setzt die Eigenschaft, ob die Vorwahl automatisch ausgeblendet wird.
   */
  public void setAutoHideVorwahl(boolean autoHideVorwahl) {
    this.autoHideVorwahl = autoHideVorwahl;
  }

  /**
   * Liefert die Eigenschaft, ob LG-Vorwahlwert beim Zuruecksetzen der Vorwahlen geloescht wird
   *
   * @see #autoDeleteLgVorwahl
   */
  public boolean isAutoDeleteLgVorwahl() {
    return autoDeleteLgVorwahl;
  }

  /**
   * Setzt die Eigenschaft, ob LG-Vorwahlwert beim Zuruecksetzen der Vorwahlen geloescht wird
   */
  public void setAutoDeleteLgVorwahl(boolean autoDeleteLgVorwahl) {
    this.autoDeleteLgVorwahl = autoDeleteLgVorwahl;
  }

    /**
     * Liefert die Eigenschaft, ob die Verteilzeit automatisch zurueckgestellt wird.
     */
    public boolean isAutoReturnAllowanceTime() {
        return autoReturnAllowanceTime;
    }

    /**
     * Erlaubt das Auswaehlen mehrerer Zeitstrahleinheiten.
     *
     * @param multipleSelectTimers True, wenn mehrere Zeitstrahleinheiten ausgewaehlt werden koennen.
     */
    public void setMultipleSelectTimers(boolean multipleSelectTimers) {
        this.multipleSelectTimers = multipleSelectTimers;
    }

    /**
     * Liefert die Eigenschaft, ob mehrere Zeitstrahleinheiten ausgewaehlt werden
     * koennen.
     */
    public boolean isMultipleSelectTimers() {
        return multipleSelectTimers;
    }

    /**
     * Setzt die entsprechende Eigenschaft.
     *
     * @param autoReturnAllowanceTime True, wenn die Verteilzeit automatisch zurueckgestellt wird.
     * @see #isAutoReturnAllowanceTime()
     */
    public void setAutoReturnAllowanceTime(boolean autoReturnAllowanceTime) {
        this.autoReturnAllowanceTime = autoReturnAllowanceTime;
    }

    /**
     * Liefert die AA-Nummer des AAs zum Erfassen der Verteilzeiten.
     *
     * @return Die Nummer des zum Erfassen der Verteilzeiten benutzten AAs.
     * @see #setAANrAllowanceTime(int)
     */
    public int getAANrAllowanceTime() {
        return aaNrAllowanceTime;
    }

    /**
     * Setzt die AA-Nummer des AAs zum Erfassen der Verteilzeiten.
     *
     * @param aaNrAllowanceTime The number of the AA to be used for the allowance times.
     * @see #getAANrAllowanceTime()
     */
    public void setAANrAllowanceTime(int aaNrAllowanceTime) {
        this.aaNrAllowanceTime = aaNrAllowanceTime;
    }

    /**
     * Liefert, ob Ablaufstudie mit globaler Zyklusaufnahmetaste statt mit Zyklisch-Kennzeichnung
     * von Ablaufabschnitten durchgeführt wird.
     *
     * @return true, wenn Ablaufstudie mit Zyklusaufnahmetaste durchgeführt wird.
     */
    public boolean isZyklusFuerAblaufstudie() {
        return zyklusFuerAblaufstudie;
    }

    /**
     * Legt fest, ob Ablaufstudie mit globaler Zyklusaufnahmetaste statt mit Zyklisch-Kennzeichnung
     * von Ablaufabschnitten durchgeführt wird.
     *
     * @param zyklusFuerAblaufstudie true, wenn Ablaufstudie mit Zyklusaufnahmetaste durchgeführt wird.
     */
    public void setZyklusFuerAblaufstudie(boolean zyklusFuerAblaufstudie) {
        this.zyklusFuerAblaufstudie = zyklusFuerAblaufstudie;
    }

    /**
     * Liefert die Eigenschaft, ob alle gleichzeitigen Messwerte desselben
     * Ablaufabschnitts zusammen veraendert werden sollen.
     */
    public boolean isModifyGleichzeitigeMW() {
        return modifyGleichzeitigeMW;
    }

  /**
   * Setzt die Eigenschaft, ob alle gleichzeitigen Messwerte modifiziert werden sollen
   *
   * @param modifyGleichzeitigeMW Wenn true, werden gleichzeitige Messwerte modifiziert.
     */
	public void setModifyGleichzeitigeMW(boolean modifyGleichzeitigeMW) {
		this.modifyGleichzeitigeMW = modifyGleichzeitigeMW;
	}

  /**
   * True, wenn mit Leistungsgrad gemessen wird
   *
   * @return True, wenn mit Leistungsgrad gemessen wird
     */
	public boolean isMessenMitLg() {
		return isMessenMitLg;
	}

    /**
     * Setzt die Eigenschaft, ob mit Leistungsgrad gemessen wird
     *
     * @param isMessenMitLg True, wenn mit Leistungsgrad gemessen wird
     */
    public void setMessenMitLg(boolean isMessenMitLg) {
        this.isMessenMitLg = isMessenMitLg;
    }

    /**
     * Liefert den Wert der Eigenschaft, ob das Uhrenzuordnungsfenster automatisch geöffnet wird.
     *
     * @return true, wenn das Uhrenzuordnungsfenster automatisch geöffnet wird.
     */
    public boolean isOpenUhrenZuordnung() {
        return openTimerAssignmentPage;
    }

    /**
     * Legt fest, ob das Uhrenzuordnungsfenster automatisch geöffnet wird.
     *
     * @param openTimerAssignmentPage true, wenn das Uhrenzuordnungsfenster automatisch geöffnet wird.
     */
    public void setOpenUhrenZuordnung(boolean openTimerAssignmentPage) {
        this.openTimerAssignmentPage = openTimerAssignmentPage;
    }

    public boolean getIgnoreRQBracket() {
        return ignoreRQBracket;
    }

    public void setIgnoreRQBracket(boolean ignoreRQBracket) {
        this.ignoreRQBracket = ignoreRQBracket;
    }

    public boolean isEpsilonLeveling() {
        return isEpsilonLeveling;
    }

    public void setEpsilonLeveling(boolean isEpsilonLeveling) {
        this.isEpsilonLeveling = isEpsilonLeveling;
    }

    public boolean isEpsilonLevelingPerWCE() {
        return isEpsilonLevelingPerWCE;
    }

    public void setEpsilonLevelingPerWCE(boolean isEpsilonLevelingPerWCE) {
        this.isEpsilonLevelingPerWCE = isEpsilonLevelingPerWCE;
    }

    public boolean isStatisticsWithPr() {
        return isStatisticsWithPr;
    }

    public void setStatisticsWithPr(boolean isStatisticsWithPr) {
        this.isStatisticsWithPr = isStatisticsWithPr;
    }

    public boolean isPrForMachine() {
        return isPrForMachine;
    }

    public void setPrForMachine(boolean isPrForMachine) {
        this.isPrForMachine = isPrForMachine;
    }

    public boolean isPrForMaterial() {
        return isPrForMaterial;
    }

    public void setPrForMaterial(boolean isPrForMaterial) {
        this.isPrForMaterial = isPrForMaterial;
    }

    /**
     * @return the lgCalc
     */
    public ZSMath.LgCalc getLgCalc() {
        return lgCalc;
    }

    /**
     * @param lgCalc the lgCalc to set
     */
    public void setLgCalc(ZSMath.LgCalc lgCalc) {
        this.lgCalc = lgCalc;
    }

    /**
     * Liefert, ob die Leistungsgradwerte fuer die Statistik gerundet werden sollen.
     *
     * @return a boolean
     */
    public boolean isLgRunden() {
        return isLgRunden;
    }

    /**
     * Legt fest, ob die Leistungsgradwerte fuer die Statistik gerundet werden sollen.
     *
     * @param isLgRunden The calculation rounds lg values before statistic calculation.
     */
    public void setLgRunden(boolean isLgRunden) {
        this.isLgRunden = isLgRunden;
    }

    /**
     * Liefert die Rundungsregel fuer die Leistungsgradwerte.
     *
     * @return the rounding rule
     */
    public int getLgRundungsRegel() {
        return lgRundungsRegel;
    }

    /**
     * Setzt die Rundungsregel fuer die Leistungsgradwerte.
     *
     * @param lgRundungsRegel Rundungsregel
     */
    public void setLgRundungsRegel(int lgRundungsRegel) {
        this.lgRundungsRegel = lgRundungsRegel;
    }

    protected void startSystemClock() {
        systemClock.start();
    }

    /**
     * Stoppt die Systemuhr und initialisiert die Startzeit neu.
     */
    public void stopSystemClock() {
        // Resets the start FZeit to the last real Messwert, so the next start continues from
        // there.
        systemClock.stop();
        initStartFZeit();
    }

    /**
     * Schaltet in den Schlafmodus. Laeuft die Systemuhr noch nicht, wird sie gestartet.
     *
     * @param tickCount Momentane Systemzeit
     * @return true, wenn die Systemuhr gestartet wurde.
     */
    public boolean sleep(long tickCount) {
        // Whether the system clock was running is read before beginMessung. beginMessung must run
        // before systemClock.sleep(), because once sleeping it returns without setting
        // messungAktiv or the tick count.
        boolean startSystemClock = !systemClock.isStarted();
        beginMessung(tickCount);

        if (startSystemClock) {
            // Started only when it was stopped before the call, and the result reports that.
            startSystemClock();
        }
        systemClock.sleep();
        return startSystemClock;
    }

    /**
     * Beendet den Schlafmodus. Laeuft keine Uhr mehr, wird die Systemuhr gestoppt.
     *
     * @return true, wenn die Systemuhr gestoppt wurde.
     */
    public boolean awake() {
        // The system clock must leave sleep mode before endMessung. endMessung returns at once
        // while sleeping, so swapping the two calls would keep aktuelleMessung and
        // uhrenForStopMessung alive.
        systemClock.awake();
        endMessung();

        boolean stopSystemClock = !studie.isAnyUhrStarted();
        if (stopSystemClock) {
            stopSystemClock();
        }
        return stopSystemClock;
    }

    /**
     * Liefert true, wenn der Schlafmodus aktiv ist.
     *
     * @return true, wenn das Geraet in den Schlafmodus geschaltet ist.
     */
    public boolean isSleeping() {
        return systemClock.isSleeping();
    }

    /**
     * Liefert {@code true}, wenn die Systemuhr gestartet ist, ansonsten {@code false}.
     *
     * @return true, wenn die Systemuhr gestartet ist.
     * @see #startSystemClock()
     * @see #stopSystemClock()
     */
    public boolean isSystemClockStarted() {
        return systemClock.isStarted();
    }

    /**
     * Passt den Tickcount der Systemuhr an.
     *
     * @param newTicCount Neuer Tickcount
     */
    public void adjustTickCount(long newTicCount) {
        // Passed straight to the system clock.
        systemClock.adjustTickCount(newTicCount);
    }

    /**
     * Liefert die momentane Zeit.
     *
     * @return Systemzeit in Zeiteinheiten oder -1, wenn die Systemuhr nicht laeuft und keine Zeit vorliegt.
     */
    public int getZeit() {
        long fZeit = systemClock.getFZeit();
        // -1 only when the clock is stopped and no FZeit exists. A stopped clock with earlier
        // Messwerte still reports its time.
        return (!systemClock.isStarted() && (fZeit == 0))
                ? -1 : systemClock.inEinheit(fZeit);
    }

    /**
     * Liefert den Ablaufabschnitt oder erzeugt ihn, wenn er noch nicht existiert.
     *
     * @param nummer Dessen Nummer
     * @return Neuer oder bestehender Ablaufabschnitt.
     */
    public Ablaufabschnitt assumeAblaufabschnitt(short nummer) {
        Ablaufabschnitt ablaufabschnitt = studie.getAblaufabschnitt(nummer);

        // hasZyklAA is only ever raised here, never lowered, since a new section can only add a
        // cyclic one.
        if (ablaufabschnitt == null) {
            ablaufabschnitt = studie.createAblaufabschnitt(nummer);
            if (ablaufabschnitt.getZyklisch()) hasZyklAA = true;
        }
        return ablaufabschnitt;
    }

    /**
     * Erzeugt einen Ablaufabschnitt mit den Daten aus der Maske.
     *
     * @param nummer Nummer des AA.
     * @param name   Name des AA.
     * @param text   Text des AA.
     * @return Den neuen AA.
     */
    public Ablaufabschnitt createAblaufabschnitt(short nummer, String name, String text) {
        Ablaufabschnitt ablaufabschnitt = assumeAblaufabschnitt(nummer);

        ablaufabschnitt.setName(name);
        ablaufabschnitt.setText(text);
        return ablaufabschnitt;
    }

    /**
     * Fuegt einen neuen Ablaufabschnitt ein.
     *
     * @param nummer Nummer des AA, der eingefuegt werden soll.
     * @return Von der Studie gelieferte Ablaufabschnittnummer.
     */
    public short insertAblaufabschnitt(short nummer) {
        return studie.insertAblaufabschnitt(nummer);
    }

    /**
     * Entfernt den Ablaufabschnitt mit gegebener Nummer und loescht seine Statistik.
     *
     * @param nummer Nummer des AA
     * @return Von der Studie gelieferte Nummer.
     */
    public short removeAblaufabschnitt(short nummer) {
        Ablaufabschnitt ablaufabschnitt = studie.getAblaufabschnitt(nummer);
        boolean isZyklisch = false;

        if (ablaufabschnitt != null) {
            // The statistic deletion is submitted while the section still exists. lastUsedZyklAA
            // is cleared so the cycle does not step from a removed section.
            deleteAAStatistikAsynchronous(ablaufabschnitt);
            isZyklisch = ablaufabschnitt.getZyklisch();
            if (ablaufabschnitt.equals(lastUsedZyklAA)) {
                lastUsedZyklAA = null;
            }
        }

        short resultingNumber = studie.removeAblaufabschnitt(nummer);

        // A full rescan is needed only when the removed section was cyclic.
        if (isZyklisch) {
            hasZyklAA = studie.hasZyklAA();
        }
        return resultingNumber;
    }

    /**
     * Verschiebt den Ablaufabschnitt <code>fromNr</code> nach <code>toNr</code>.
     *
     * @param fromNr Nr. des Quell-AAs
     * @param toNr   Ziel-Nr.
     * @return Von der Studie gelieferte Nummer.
     */
    public short moveAblaufabschnitt(short fromNr, short toNr) {
        return studie.moveAblaufabschnitt(fromNr, toNr);
    }

    /**
     * Kopiert den Ablaufabschnitt <code>sourceNr</code> nach <code>targetNr</code>.
     *
     * @param sourceNr Nr. des Quell-AAs
     * @param targetNr Nr. des Ziel-AAs
     * @return Erfolg der Aktion.
     */
    public boolean copyAblaufabschnitt(short sourceNr, short targetNr) {
        Ablaufabschnitt sourceAblaufabschnitt = studie.getAblaufabschnitt(sourceNr);
        if (sourceAblaufabschnitt == null) {
            return false;
        }

        Ablaufabschnitt targetAblaufabschnitt = assumeAblaufabschnitt(targetNr);
        targetAblaufabschnitt.copyFrom(sourceAblaufabschnitt);

        // The container is fetched once and cached in zsStatContainer.
        if (zsStatContainer == null) {
            zsStatContainer = TCCService.getInstance().getZSStatContainer(studie);
        }
        int i = 0;
        // The Zeitart abbreviations are copied both onto the target section and into the
        // statistics container under targetNr, so both stay in step.
        for (; i < ZeitartKategorie.LENGTH; i++) {
            int zeitart = ZeitartKategorie.TIME_CATEGORIES[i];
            targetAblaufabschnitt.setZeitartKuerzel(zeitart, sourceAblaufabschnitt.getZeitartKuerzel(zeitart));
            zsStatContainer.setZeitartKuerzel(targetNr, zeitart, sourceAblaufabschnitt.getZeitartKuerzel(zeitart));
        }
        return true;
    }

    /**
     * Loescht den Ablaufabschnitt mit gegebener Nummer und seine Statistik.
     *
     * @param nummer Nummer des AA
     */
    public void deleteAblaufabschnitt(short nummer) {
        Ablaufabschnitt ablaufabschnitt = studie.getAblaufabschnitt(nummer);
        boolean isZyklisch = false;

        if (ablaufabschnitt != null) {
            // The statistic deletion is submitted while the section still exists, and
            // lastUsedZyklAA is cleared if it pointed here.
            deleteAAStatistikAsynchronous(ablaufabschnitt);
            isZyklisch = ablaufabschnitt.getZyklisch();
            if (ablaufabschnitt.equals(lastUsedZyklAA)) {
                lastUsedZyklAA = null;
            }
        }

        studie.deleteAblaufabschnitt(nummer);

        // A full rescan is needed only when the deleted section was cyclic.
        if (isZyklisch) {
            hasZyklAA = studie.hasZyklAA();
        }
    }

    /**
     * Setzt die Eigenschaft <code>zyklisch</code> des Ablaufabschnitts.
     *
     * @param ablaufabschnitt Ablaufabschnitt
     * @param zyklisch        Neuer Wert der Eigenschaft.
     */
    public void setZyklisch(Ablaufabschnitt ablaufabschnitt, boolean zyklisch) {
        ablaufabschnitt.setZyklisch(zyklisch);

        // Turning cyclic on sets the flag directly. Turning it off needs a rescan, because other
        // sections may still be cyclic.
        hasZyklAA = zyklisch ? true : studie.hasZyklAA();

        // The statistic is only invalidated when the section has Messwerte to recompute.
        if (ablaufabschnitt.hasMesswert()) {
            invalidateAAStatistikAsynchronous(ablaufabschnitt);
        }
    }

    /**
     * Toggles the property <code>resultByReferenceQuantity</code> on the given Ablaufabschnitt.
     *
     * @param aa The Ablaufabschnitt
     */
    public void toggleResultByReferenceQuantity(Ablaufabschnitt aa) {
            aa.toggleResultByReferenceQuantity();
    }

    /**
     * Returns the resultByReferenceQuantity-Property of the Ablaufabschnitt.
     *
     * @param aa Ablaufabschnitt
     * @return Current resultByReferenceQuantity-Property of the Ablaufabschnitt.
     */
    public boolean isResultByReferenceQuantity(Ablaufabschnitt aa) {
        return aa.getTBinSummen();
    }

    /**
     * Calls Ablaufabschnitt.toggleZyklisch().
     *
     * @param aa Ablaufabschnitt
     * @see #setZyklisch(Ablaufabschnitt, boolean)
     */
    public void toggleZyklisch(Ablaufabschnitt aa) {
        aa.toggleZyklisch();

        // Same rule as setZyklisch: a cyclic result sets the flag, a non-cyclic one rescans the
        // study.
        hasZyklAA = aa.getZyklisch() ? true : studie.hasZyklAA();
        if (aa.hasMesswert()) {
            invalidateAAStatistikAsynchronous(aa);
        }
    }

    /**
     * Setzt die Zyklusbezugsmenge des uebergebenen AAs und
     * ruft {@link #invalidateAAStatistikAsynchronous(Ablaufabschnitt)} auf.
     *
     * @param aa    Ablaufabschnitt
     * @param value Neuer Wert (wird nicht geprueft!)
     */
    public void setZyklusBM(Ablaufabschnitt aa, double value) {
        // The value is not checked. The statistic is invalidated even for a section without
        // Messwerte.
        aa.setZyklusBM(value);

        invalidateAAStatistikAsynchronous(aa);
    }

    /**
     * Calculates the next Ablaufabschnitt with an enabled 'zyklisch' property.
     * If the last measuring point of the last used one is a simple interruption, that one is returned.
     *
     * @return Next Ablaufabschnitt or null.
     */
    private Ablaufabschnitt getNextZyklAA() {
        // If the last used cyclic section ended with a simple interruption, the cycle stays on
        // that section instead of advancing.
        Ablaufabschnitt next = null;
        if (lastUsedZyklAA != null) {
            Messwert lastMesswert = lastUsedZyklAA.getLastMesswert();
            if ((lastMesswert != null) && lastMesswert.isEinfacheUnterbrechung()) {
                return lastUsedZyklAA;
            }
        }

        if (hasZyklAA) {
            next = studie.getNextZyklAA(lastUsedZyklAA);
        }

        return next;
    }

    /**
     * Calculates the next Ablaufabschnitt for an Ablaufstudie.
     *
     * @return Next Ablaufabschnitt.
     */
    private Ablaufabschnitt getNextAAForAblaufstudie() {
        // Ablaufstudie mode numbers sections one after another, starting at 1. Numbering stops at
        // 19980, so from then on the same section is returned again.
        short nummer;
        if (lastUsedZyklAA != null) {
            nummer = lastUsedZyklAA.getNummer();
            if (nummer != Ablaufabschnitt.LAST_AA_NR) {
                nummer++;
            }
        } else {
            nummer = Ablaufabschnitt.FIRST_AA_NR;
        }

        // Creates the section if it does not exist yet, so this never returns null.
        return assumeAblaufabschnitt(nummer);
    }

    /**
     * Liefert die Nummer des naechsten Zyklus-Ablaufabschnitts.
     *
     * @return Nummer des naechsten Zyklus-Ablaufabschnitts oder -1, wenn es keinen gibt.
     */
    public short getNextZyklAANr() {
        Ablaufabschnitt ablaufabschnitt = null;
        // Ablaufstudie mode takes precedence and never yields -1. Otherwise -1 means no cyclic
        // section exists.
        if (zyklusFuerAblaufstudie) {
            ablaufabschnitt = getNextAAForAblaufstudie();
        } else if (hasZyklAA) {
            ablaufabschnitt = getNextZyklAA();
        }

        // -1 signals that there is no next cyclic section.
        return ablaufabschnitt == null ? -1 : ablaufabschnitt.getNummer();
    }

    public void clearLastUsedZyklAA() {
        lastUsedZyklAA = null;
    }

    /**
     * Liefert den vorgewählten Leistungsgrad.
     *
     * @return Leistungsgrad in LG-Einheiten, 0 wenn keiner vorgewählt ist.
     * @see #setVorwahlLg(int)
     */
    public int getVorwahlLg() {
        return this.vorwahlLg;
    }

    /**
     * Sets the preselected Leistungsgrad.
     *
     * @param LgValue preselected Leistungsgrad
     * @see #getVorwahlLg()
     */
    public void setVorwahlLg(int LgValue) {
        // 0 means no LG is preselected. messen and kopiereTi then leave the Messwert's LG
        // untouched.
        this.vorwahlLg = LgValue;
    }

    /**
     * Liefert den Wert für den vorgewählten Bezugsmengenwert.
     *
     * @see #getVorwahlLg()
     */
    public double getVorwahlBM() {
        return vorwahlBM;
    }

    /**
     * Sets the vorgewählte Bezugsmenge. Change of this value does not change the current
     * messwert.
     *
     * @param BMValue preselected Bezugsmenge
     * @see #setVorwahlLg(int)
     */
    public void setVorwahlBM(double BMValue) {
        // 0 is also written into non-cyclic Messwerte, since the value is applied without a check
        // for zero.
        this.vorwahlBM = BMValue;
    }

    /**
     * Returns the preselected uhr.
     */
    public Uhr getVorwahlUhr() {
        return vorwahlUhr;
    }

    /**
     * Waehlt die Uhr <code>u</code> vor.
     *
     * @param u Uhr
     * @see #getVorwahlUhr()
     */
    public void setVorwahlUhr(Uhr u) {
        // Null removes the service-wide preselection, and the section's own preselections apply
        // again.
        vorwahlUhr = u;
    }

    /**
     * Gibt den aktuellen vorgewählten TiText zurück.
     *
     * @return Aktueller vorgemerkter TiText.
     * @see #setVorwahlTiText(TiText t)
     */
    public TiText getVorwahlTiText() {
        return vorwahlTiText;
    }

    /**
     * Merkt den übergebenen TiText vor, so dass er beim Erstellen eines
     * Messwerts für den neuen Messwert verwendet wird.
     *
     * @param ti Der vorzumerkende TiText.
     * @see #getVorwahlTiText()
     */
    public void setVorwahlTiText(TiText ti) {
        // Applied to every following Messwert until clearVorwahlen or a new value.
        vorwahlTiText = ti;
    }

    /**
     * Returns the current preselected regression object.
     *
     * @return The current preselected regression object.
     */
    public RegressionsObjekt getVorwahlRegressionsObjekt() {
        return this.vorwahlRegressionsObjekt;
    }

    /**
     * Sets the preselected regression object.
     *
     * @param objekt The preselected regression object.
     */
    public void setVorwahlRegressionsObjekt(RegressionsObjekt objekt) {
        // Applied by setVorwahlen. initVorwahlenForMessung fills it only while it is null.
        vorwahlRegressionsObjekt = objekt;
    }

    /**
     * Sets the preselected property status for the selection feature with the given index.
     *
     * @param index  The index of the selection feature.
     * @param status True, when property is preselected.
     * @see #isVorwahlSelektionsMekrmalChecked(int)
     */
    public void setVorwahlSelektionsMerkmalIndex(int index, boolean status) {

        // Indexes without a selection feature in the study are ignored, so the set only holds
        // existing features at the time they are added.
        if (!studieService.existsSelektionsMerkmal(index)) return;

        if (status) {
            vorwahlSelektionsMerkmalIndexes.add(index);
        } else {
            vorwahlSelektionsMerkmalIndexes.remove(index);
        }
    }

    /**
     * Returns the indexes of the currently preselected selection features.
     *
     * @return A set of the indexes.
     */
    public Set<Integer> getVorwahlSelektionsMerkmalIndexes() {
        // Returns the live set. Changes by the caller alter the preselection directly.
        return vorwahlSelektionsMerkmalIndexes;
    }

    /**
     * Returns the checked property status of selection feature with the given index.
     *
     * @param index The index of the selection feature.
     * @return True, when the property status of the selection feature with the index is preselected.
     */
    public boolean isVorwahlSelektionsMekrmalChecked(int index) {
        // Checks the same live set that getVorwahlSelektionsMerkmalIndexes returns.
        return vorwahlSelektionsMerkmalIndexes.contains(index);
    }

    /**
     * Sets all preselected properties initially.
     *
     * @see EinstellungenService#isAutoDeleteLgVorwahl()
     * @see EinstellungenService#setAutoDeleteLgVorwahl(boolean)
     */
    public void clearVorwahlen() {
        // The LG preselection survives a reset unless autoDeleteLgVorwahl is set. Everything else
        // is always cleared.
        if (autoDeleteLgVorwahl) {
            vorwahlLg = 0;
        }
        vorwahlBM = 0;
        vorwahlUhr = null;
        vorwahlTiText = null;
        vorwahlRegressionsObjekt = null;
        vorwahlSelektionsMerkmalIndexes.clear();
    }

    /**
     * Setzt die Zeitart-Kurzbezeichnung eines Ablaufabschnitts und laedt die
     * Berechnungsbausteine und die Statistik neu.
     *
     * @param zeitart          Nummer der Zeitart, die neu bezeichnet werden soll
     * @param aKurzbezeichnung Die neue Kurzbezeichnung
     * @param aa               Ablaufabschnitt, der geändert werden soll; bei null passiert nichts.
     */
    public void setZeitartAndUpdateStatistics(int zeitart, String aKurzbezeichnung, Ablaufabschnitt aa) {
        if (aa != null) {
            aa.setZeitartKuerzel(zeitart, aKurzbezeichnung);

            // Reloads all calculation modules and the statistic of the study, not only this
            // section.
            TCCService.getInstance().reloadCalculationModulesAndStatistic(studie);
        }
    }

    /**
     * Liefert die Zeitart-Kurzbezeichnung des Ablaufabschnitts.
     *
     * @param zeitartKategorie Nummer der Zeitart, deren Bezeichnung zurückgeliefert werden soll
     * @param aa               Ablaufabschnitt
     * @return Kurzbezeichnung der Zeitart.
     */
    public String getZeitartKuerzel(int zeitartKategorie, Ablaufabschnitt aa) {
        return aa.getZeitartKuerzel(zeitartKategorie);
    }

    /**
     * Startet die Uhr. Laeuft die Systemuhr noch nicht, wird sie vorher gestartet.
     * Die Uhr wird der aktuellen Messung zugeordnet bzw. startet eine neue Messung.
     *
     * @param u Noch nicht gestartete Uhr
     * @return true, wenn die Systemuhr gestartet wurde.
     */
    public boolean startUhr(Uhr u) {
        // Only valid between beginMessung and endMessung.
        if (!messungAktiv) throw new IllegalStateException("startUhr() aufgerufen, obwohl Messen inaktiv ist");

        // The system clock is started before the study clock, so that getZeit and getMessFZeit
        // below already deliver running values.
        boolean isFirstStartedClock = !systemClock.isStarted();
        if (isFirstStartedClock) {
            startSystemClock();
        }

        // The first clock started in a measurement opens the Messung. Every later start in the
        // same measurement joins it.
        if (aktuelleMessung == null) {
            aktuelleMessung = studie.startUhr(u,
                    systemClock.getZeit(), systemClock.getMessFZeit(),
                    studieService.getGeraetebezeichnung(), studieService.getAnzeigeFZeit(), lgVorMesspunkt).getMessung();
        } else {
            studie.startUhr(u,
                    systemClock.getZeit(), aktuelleMessung, studieService.getGeraetebezeichnung(),
                    studieService.getAnzeigeFZeit(), lgVorMesspunkt);
        }

        // In sleep mode each clock may be used once per Messung. Recording it here makes canUseUhr
        // exclude it afterwards.
        if (isSleeping()) {
            uhrenForStopMessung.add(u);
        }
        return isFirstStartedClock;
    }

    /**
     * Startet die übergebene Uhr ab der übergebenen Systemzeit.
     *
     * @param u         Noch nicht gestartete Uhr.
     * @param tickCount Tickcount, bei dem die Uhr starten soll.
     * @return true, wenn die Systemuhr gestartet wurde.
     */
    public boolean startUhr(Uhr u, long tickCount) {
        // Wraps a single start in its own measurement. While sleeping, begin and end are no-ops,
        // so messungAktiv must already be true from sleep() or startUhr(Uhr) throws.
        beginMessung(tickCount);
        boolean startSystemClock = startUhr(u);
        endMessung();
        return startSystemClock;
    }

    /**
     * Manuelles Stoppen der Uhr.
     *
     * @param u Gestartete Uhr
     * @return true, wenn die Systemuhr gestoppt wurde.
     */
    public boolean stopUhr(Uhr u) {

        // This must be evaluated before studie.stopUhr changes the clock. It holds only when the
        // current Messung contains exactly one Messwert and that Messwert is on this clock. In
        // that case the Messung is dropped, so the next start opens a new one.
        boolean lastUhrStopped = aktuelleMessung != null && aktuelleMessung.getAnzahlMesswerte() == 1 &&
                aktuelleMessung.getMesswertAt(0).getUhr().equals(u);

        studie.stopUhr(u);

        if (lastUhrStopped) {
            aktuelleMessung = null;
        }

        // While sleeping the system clock keeps running even when no clock is left. awake() stops
        // it later.
        boolean stopSystemClock = !isSleeping() && !studie.isAnyUhrStarted();
        if (stopSystemClock) stopSystemClock();
        return stopSystemClock;
    }

    /**
     * Startet oder stoppt eine Uhr.
     *
     * @param u     Uhr
     * @param start true = starten, false = stoppen.
     */
    public boolean startOrStopUhr(Uhr u, boolean start) {
        // The return value is the system clock start result or the system clock stop result,
        // depending on the action.
        return start ? startUhr(u) : stopUhr(u);
    }

    /**
     * Stoppt alle Uhren.
     */
    public void stopUhren() {
        studie.stopUhren();

        // awake() itself stops the system clock when no clock runs. Outside sleep it is stopped
        // directly, which also resets the start FZeit, if it runs.
        if (isSleeping()) awake();
        else if (systemClock.isStarted()) stopSystemClock();
    }

    /**
     * Liefert die momentane Zeit einer Uhr oder -1, wenn sie nicht gestartet wurde.
     *
     * @param u Uhr
     */
    public int getZeit(Uhr u) {
        // A stopped clock gives -1. Otherwise the method relies on a started clock having a last
        // Messwert.
        if (!u.isStarted()) return -1;

        long fZeit = systemClock.getFZeit();

        // With anzeigeFZeit off, the time shown is the span since the clock's last Messwert.
        // Example: FZeit 5000 and a last Messwert at 3200 give 1800 before unit conversion.
        return systemClock.inEinheit(
                !anzeigeFZeit ?
                        fZeit - u.getLastMesswert().getFZeit() : fZeit);
    }

    /**
     * Setzt den Leistungsgrad des Messwerts, bei gleichzeitigen Messwerten den aller
     * Messwerte desselben Ablaufabschnitts in der Messung.
     *
     * @param messwert Messwert
     * @param vSoll    Neuer Leistungsgrad
     */
    public void setLg(final Messwert messwert, final int vSoll)
    {
        // With modifyGleichzeitigeMW, every Messwert of the same section in the same Messung takes
        // the new LG. Example: a Messung with three Messwerte, two of them in section 5, updates
        // both of those.
        if (modifyGleichzeitigeMW)
        {
            final Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            final Messung m = messwert.getMessung();
            for( final Messwert i : m.getMesswerte())
            {
            	if(i.getAblaufabschnitt().equals(aa))
            	{
	                final int oldLg = i.getDirectLg();
	                if (vSoll != oldLg)
	                {
	                    i.setDirectLg(vSoll);
	                    invalidateLgsAsynchronous(i.getAblaufabschnitt());

	                    // The first LG entry on a Messwert created without LG is not logged; it
	                    // only removes the Messwert from the list. Every later change is logged.
	                    if (messwerteOhneLg.contains(i)) messwerteOhneLg.remove(i);
	                    else
	                    {
	                        // Die Aenderung wird nur protokolliert, wenn der Messwert
	                        // bereits einen Leistungsgrad besass.
                        	studie.protokolliereLgAenderung(new OTimestamp(), messwert, oldLg, vSoll);
	                    }
	                }
            	}
            }
        }
        else
        {
        	final int oldLg = messwert.getDirectLg();
            // An unchanged value does nothing: no invalidation and no log entry.
            if (vSoll != oldLg) {
                messwert.setDirectLg(vSoll);
                invalidateLgsAsynchronous(messwert.getAblaufabschnitt());

                // Messwerte created without LG are not logged on their first entry. They are taken
                // off the list instead.
                if (mussLgProtokollieren(messwert))
                {
                    studie.protokolliereLgAenderung(new OTimestamp(), messwert, oldLg, vSoll);
                } else {
                    messwerteOhneLg.remove(messwert);
                }
            }
        }
    }

    /**
     * Liefert true, wenn eine LG-Aenderung des Messwerts protokolliert werden muss,
     * d.h. der Messwert nicht ohne Leistungsgrad angelegt wurde.
     *
     * @param messwert Messwert
     * @return true, wenn die LG-Aenderung protokolliert werden muss.
     */
    private boolean mussLgProtokollieren(Messwert messwert) {
        return !messwerteOhneLg.contains(messwert);
    }

    /**
     * Liefert true, wenn sich der Leistungsgrad aendert und die Aenderung protokolliert werden muss.
     *
     * @param messwert Messwert
     * @param newLg    Neuer Leistungsgrad
     * @return true, wenn die LG-Aenderung protokolliert werden muss.
     */
    public boolean mussLgProtokollieren(Messwert messwert, int newLg) {
        // False for an unchanged LG as well as for Messwerte created without LG.
        return (newLg != messwert.getDirectLg()) && mussLgProtokollieren(messwert);
    }

    /**
     * Setzt die Bezugsmenge des Messwerts, bei gleichzeitigen Messwerten die aller
     * Messwerte desselben Ablaufabschnitts in der Messung.
     *
     * @param messwert   Messwert
     * @param bezugsmenge Neuer Wert
     */
    public void setBezugsmenge(Messwert messwert, double bezugsmenge) {
        if (modifyGleichzeitigeMW) {
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            Messung m = messwert.getMessung();
            for (Messwert mw : m.getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    // In group mode only Messwerte whose value actually changes are set and
                    // invalidated.
                    if (bezugsmenge != mw.getBM()) {
                        mw.setBM(bezugsmenge);
                        invalidateAAStatistikAsynchronous(mw.getAblaufabschnitt());
                    }
                }
            }
        } else {
            // In single mode the value is set and the statistic invalidated even if it is
            // unchanged.
            messwert.setBM(bezugsmenge);
            invalidateAAStatistikAsynchronous(messwert.getAblaufabschnitt());
        }
    }

    public void toggleKlammer(Messwert messwert) {
        if (modifyGleichzeitigeMW) {
            // The new state comes from the given Messwert and is applied to all, so mixed brackets
            // become equal rather than each being toggled.
            boolean bKlammerNeu = !messwert.getKlammer();
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    mw.setKlammer(bKlammerNeu);
                }
            }
        } else {
            messwert.toggleKlammer();
        }
        // Invalidated once for the section, whichever mode was used.
        invalidateAAStatistikAsynchronous(messwert.getAblaufabschnitt());
    }

    public void toggleUnterbrechung(Messwert messwert) {
        if (modifyGleichzeitigeMW) {
            // Decided once from the given Messwert. If it is an interruption other than the end of
            // a simple one, all are cleared. Otherwise all become interruptions with flags 0.
            boolean bAufheben = messwert.isUnterbrechung() && !messwert.isEndeEinfacheUbr();
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    if (bAufheben) mw.clearUnterbrechung();
                    else mw.makeUnterbrechung((byte) 0);
                }
            }
        } else {
            messwert.toggleUnterbrechung();
        }
        // Invalidated once for the section, whichever mode was used.
        invalidateAAStatistikAsynchronous(messwert.getAblaufabschnitt());
    }

    public void clearUnterbrechung(Messwert messwert) {
        if (modifyGleichzeitigeMW) {
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    mw.clearUnterbrechung();
                }
            }
        } else {
            messwert.clearUnterbrechung();
        }
        // Invalidated once for the section, whichever mode was used.
        invalidateAAStatistikAsynchronous(messwert.getAblaufabschnitt());
    }

    public void makeUnterbrechung(Messwert messwert, byte flags) {
        if (modifyGleichzeitigeMW) {
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    mw.makeUnterbrechung(flags);
                }
            }
        } else {
            messwert.makeUnterbrechung(flags);
        }

        // Invalidated once for the section, whichever mode was used.
        invalidateAAStatistikAsynchronous(messwert.getAblaufabschnitt());
    }

    public void makeUnterbrechungEnde(Messwert messwert, byte flags) {
        if (modifyGleichzeitigeMW) {
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    mw.makeUnterbrechungEnde(flags);
                }
            }
        } else {
            messwert.makeUnterbrechungEnde(flags);
        }
        // Invalidated once for the section, whichever mode was used.
        invalidateAAStatistikAsynchronous(messwert.getAblaufabschnitt());
    }

    public boolean isManuell(Messwert messwert) {
        return messwert.isManuell();
    }

    public boolean isEinfacheUnterbrechung(Messwert messwert) {
        return messwert.isEinfacheUnterbrechung();
    }

    public boolean isKomplexeUnterbrechung(Messwert messwert) {
        return messwert.isKomplexeUnterbrechung();
    }

    public boolean isUnterbrocheneUbr(Messwert messwert) {
        return messwert.isUnterbrocheneUbr();
    }

    public boolean isEndeUnterbrocheneUbr(Messwert messwert) {
        return messwert.isEndeUnterbrocheneUbr();
    }

    public short getUbrNummer(Messwert messwert) {
        return (short) messwert.getUbrNummer();
    }

    public boolean isPlusMoeglich(Messwert messwert) {
        return messwert.isPlusMoeglich();
    }

    /**
     * Uebertraegt den Messwert (bei gleichzeitigen Messwerten alle Messwerte desselben
     * Ablaufabschnitts in der Messung) in den Ziel-Ablaufabschnitt und protokolliert dies.
     *
     * @param messwert            Messwert, der verschoben werden soll
     * @param destinationAblaufabschnitt Ablaufabschnitt, wohin der Messwert verschoben werden soll
     * @return Ergebnis von setWorkCycleElement oder -1, wenn nichts uebertragen wurde.
     */
    public int transferTi(Messwert messwert, Ablaufabschnitt destinationAblaufabschnitt) {

        Ablaufabschnitt sourceAblaufabschnitt = messwert.getAblaufabschnitt();
        // Moving a Messwert into its own section is refused with -1, and nothing is logged or
        // invalidated.
        if ((destinationAblaufabschnitt.equals(sourceAblaufabschnitt))) {
            return -1;
        }

        int returnCode = -1;

        // In group mode the return code is the one from the last Messwert transferred. Every
        // transfer is logged on its own.
        if (modifyGleichzeitigeMW) {
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(sourceAblaufabschnitt)) {
                    returnCode = mw.setWorkCycleElement(destinationAblaufabschnitt.getWorkCycleElement());
                    studie.protokolliereTiTransfer(new OTimestamp(), mw, sourceAblaufabschnitt, destinationAblaufabschnitt);
                }
            }
        } else {
            returnCode = messwert.setWorkCycleElement(destinationAblaufabschnitt.getWorkCycleElement());
            studie.protokolliereTiTransfer(new OTimestamp(), messwert, sourceAblaufabschnitt, destinationAblaufabschnitt);
        }

        // The source and target sections are invalidated together once, after all transfers.
        invalidateStatistikAsynchronous(sourceAblaufabschnitt, destinationAblaufabschnitt);
        return returnCode;
    }

    /**
     * Kopiert den Messwert mit der uebergebenen Uhr in den uebergebenen Ablaufabschnitt,
     * uebernimmt die Vorwahlen und protokolliert die Kopie.
     *
     * @param messwert            Messwert
     * @param destinationAblaufabschnitt Ablaufabschnitt
     * @param destinationUhr              Uhr
     * @return Index des neuen Messwerts im Ziel-Ablaufabschnitt.
     * @see #transferTi(Messwert, Ablaufabschnitt)
     */
    public int kopiereTi(Messwert messwert, Ablaufabschnitt destinationAblaufabschnitt, Uhr destinationUhr) {
        // The copy takes the preselected LG, and takes the preselected Bezugsmenge only for
        // non-cyclic targets. This matches messen.
        Messwert newMesswert = messwert.kopiereTi(destinationUhr, destinationAblaufabschnitt);

        if (!lgVorMesspunkt && vorwahlLg == 0) {
            messwerteOhneLg.add(newMesswert);
        }

        if (vorwahlLg != 0) {
            newMesswert.setDirectLg(vorwahlLg);
        }
        // Cyclic target sections keep their own Bezugsmenge.
        if (!destinationAblaufabschnitt.getZyklisch()) {
            newMesswert.setBM(vorwahlBM);
        }
        // The index is looked up after the Bezugsmenge is set, in the target section's list.
        int messwertIndex = destinationAblaufabschnitt.findMesswertIndex(newMesswert);

        studie.protokolliereTiKopie(new OTimestamp(), messwert, messwert.getAblaufabschnitt(), destinationAblaufabschnitt);

        // A copy made within the current Messung blocks the target clock for that Messung, as a
        // measurement would.
        if (messwert.getMessung().equals(aktuelleMessung)) {
            uhrenForStopMessung.add(destinationUhr);
        }

        // Both query flags are computed before setVorwahlen, which may extend the selection
        // features.
        isObjektVorwahlAbfrage = this.handleObjektVorwahl(messwert, destinationAblaufabschnitt);
        isSelektionsMerkmaleVorwahlAbfrage = this.handleSelMerkmalVorwahl(messwert, destinationAblaufabschnitt);
        setVorwahlen(newMesswert);

        // Only the target section's LG values need recomputing, since the source keeps its
        // Messwert.
        invalidateLgsAsynchronous(destinationAblaufabschnitt);
        return messwertIndex;
    }

    /**
     * Fuellt {@link #uhrenForNextMesswerte} mit den vorgewaehlten bzw. laufenden Uhren der Zeitart
     * gemaess der Aktualisierungsart des Ablaufabschnitts.
     *
     * @param ablaufabschnitt Ablaufabschnitt
     * @param zeitart         Zeitart
     * @return true, wenn vorgewaehlte Uhren verwendet werden.
     */
    private boolean getAAUhrVorwahlenForMessung(
            Ablaufabschnitt ablaufabschnitt, int zeitart) {
        int updatingUhrType = ablaufabschnitt.isSystemAA() ?
                studie.getUpdatingUhrType(zeitart) : ablaufabschnitt.getUpdatingUhrType(zeitart);

        // Cases 1 and 2 fall through into case 3 on purpose. With an empty preselection list, the
        // running clocks of this category fill uhrenForNextMesswerte instead. In that case the
        // method still returns false, so the caller adds nothing to its own list. The set then
        // only narrows which clocks canAssignUhrAtIndexToNewMesswert accepts. Any type outside 0
        // to 3 ends in MelmevelFatalError.
        switch (updatingUhrType) {
            case 0:
                // keine Uhrenvorwahl
                break;
            case 1:
                // Uhrenvorwahl des Ablaufabschnitts
            case 2:
                // globale Uhrenvorwahl
                UhrListe uhrList = ablaufabschnitt.getVorgewaehlteUhren(zeitart);
                if (!uhrList.isEmpty()) {
                    for (Uhr uhr : uhrList) {
                        if (canUseUhr(uhr)) {
                            uhrenForNextMesswerte.add(uhr);
                        }
                    }
                    // True is returned as soon as the preselection list is non-empty, even if
                    // canUseUhr filtered out every clock. The caller then sees an empty set and
                    // drops into its fallback for no preselected clock.
                    return true;
                }
                // ohne Vorwahl werden die laufenden Uhren der Zeitart verwendet
            case 3:
                if (studie.isAnyUhrStarted(zeitart)) {
                    for (Uhr uhr : new UhrListe(studie, zeitart)) {
                        if (uhr.isStarted()) {
                            uhrenForNextMesswerte.add(uhr);
                        }
                    }
                }
                break;
            default:
                throw new MelmevelFatalError();
        }
        return false;
    }

    /**
     * Multi-category form of the method above. It walks every time category and returns true if
     * any category has a non-empty clock preselection. The break inside case 2 only leaves the
     * switch, so the loop still goes on to the remaining categories.
     */
    private boolean getAAUhrVorwahlenForMessung(
            Ablaufabschnitt ablaufabschnitt) {
        boolean openUhrenzuordnungsdialog = false;

        for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
            int zeitartKategorie = ZeitartKategorie.TIME_CATEGORIES[i];
            int updatingUhrType = ablaufabschnitt.isSystemAA() ?
                    studie.getUpdatingUhrType(zeitartKategorie) : ablaufabschnitt.getUpdatingUhrType(zeitartKategorie);

            switch (updatingUhrType) {
                case 0:
                    // keine Uhrenvorwahl
                    break;
                case 1:
                    // Uhrenvorwahl des Ablaufabschnitts
                case 2:
                    // globale Uhrenvorwahl
                    UhrListe uhrList = ablaufabschnitt.getVorgewaehlteUhren(zeitartKategorie);
                    if (!uhrList.isEmpty()) {
                        for (Uhr uhr : uhrList) {
                            if (canUseUhr(uhr)) {
                                uhrenForNextMesswerte.add(uhr);
                            }
                        }
                        openUhrenzuordnungsdialog = true;
                        break;
                    }
                    // ohne Vorwahl werden die laufenden Uhren der Zeitart verwendet
                case 3:
                    if (studie.isAnyUhrStarted(zeitartKategorie)) {
                        for (Uhr uhr : new UhrListe(studie, zeitartKategorie)) {
                            if (uhr.isStarted()) {
                                uhrenForNextMesswerte.add(uhr);
                            }
                        }
                    }
                    break;
                default:
                    throw new MelmevelFatalError();
            }
        }
        return openUhrenzuordnungsdialog;
    }

    /**
     * Stellt fest, ob die Uhr dem Messwert zugeordnet werden kann.
     *
     * @param uhr      Uhr, die geprüft werden soll
     * @param messwert Messwert, dem die Uhr zugeordnet werden soll
     * @return {@link #SUCCESS}, {@link #MANUAL}, {@link #VIDEO}, {@link #IDENTICAL},
     * {@link #IS_NOT_STARTED}, {@link #WAS_NOT_STARTED} oder {@link #ALREADY_USED}.
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     */
    private int checkCanAssignUhrToMesswert(final Uhr uhr, final Messwert messwert) {
        // Manual and video Messwerte are rejected before the clock's own list is read, so those
        // two codes take precedence over every other result.
        if (messwert.isManuell()) return MANUAL;
        if (messwert.isVideo()) return VIDEO;

        if (messwert.getUhr().equals(uhr)) return IDENTICAL;

        MesswertListe messwerte = uhr.getMesswerte();
        // insertPos is where the Messwert would sit in this clock's sorted list. With no earlier
        // entry, the clock cannot have been running at that time.
        int insertPos = messwerte.findInsertPos(messwert);

        if (insertPos == 0) return WAS_NOT_STARTED;
        Messwert previousMesswert = messwerte.get(insertPos - 1);

        // A clock may hold at most one Messwert per Messung. The entry just before the insert
        // position already belonging to this Messung means the clock is taken.
        if (previousMesswert.getMessung().equals(messwert.getMessung())) {
            return ALREADY_USED;
        }

        // Past the end of the clock's list, the assignment only makes sense while the clock is
        // still running. Example: a stopped clock with three Messwerte and insertPos 3 gives
        // IS_NOT_STARTED.
        if (insertPos >= messwerte.size()) {
            return !uhr.isStarted() ? IS_NOT_STARTED : SUCCESS;
        }
        final Messwert nextMesswert = messwerte.get(insertPos);

        // If the next entry already belongs to the Messung of the Messwert, inserting is
        // refused as ALREADY_USED.
        if (nextMesswert.getMessung().equals(messwert.getMessung())) {
            return ALREADY_USED;
        }

        if (nextMesswert.isUhrStart()) return WAS_NOT_STARTED;

        return SUCCESS;
    }

    /**
     * Prueft, ob Uhr <code>uhr</code> dem Messwert <code>messwert</code> zugeordnet werden kann.
     *
     * @param uhr Uhr, die geprueft werden soll
     * @param messwert    Messwert, dem die Uhr zugeordnet werden soll
     * @see #checkCanAssignUhrToMesswert(Uhr, Messwert)
     */
    public boolean canAssignUhrToMesswert(Uhr uhr, Messwert messwert) {
        return checkCanAssignUhrToMesswert(uhr, messwert) == SUCCESS;
    }

    public boolean canAssignUhrAtIndexToMesswert(int uhrIndex, Messwert messwert) {
        // The index refers to the study's clock list.
        Uhr uhr = studie.getUhrAt(uhrIndex);
        return canAssignUhrToMesswert(uhr, messwert);
    }

    /**
     * Fragt, ob irgendeine Uhr dem Messwert zugewiesen werden kann.
     *
     * @param messwert Messwert
     * @return true, wenn mindestens eine Uhr dem Messwert zugewiesen werden kann.
     * @see #canAssignUhrToMesswert(Uhr, Messwert)
     */
    public boolean canAssignAnyUhrToMesswert(Messwert messwert) {
        for (Uhr uhr : studie.getUhren()) {
            if (canAssignUhrToMesswert(uhr, messwert)) return true;
        }
        return false;
    }

    private Messwert getNachfolgerMesswert(Messwert messwert) {
        Uhr uhr = messwert.getUhr();
        MesswertListe messwerte = uhr.getMesswerte();

        // findMesswertIndex plus one. The result is null when the Messwert is last on its clock.
        int index = messwerte.findMesswertIndex(messwert) + 1;
        return index < messwerte.size() ? messwerte.get(index) : null;
    }

    /**
     * Ordnet den Messwert der Uhr zu, invalidiert die betroffenen Statistiken und
     * protokolliert die Zuordnung.
     *
     * @param zeitstrahl     Uhr, der der Messwert zugeordnet werden soll
     * @param messungsende Messwert
     */
    public void assignUhrToMesswert(Uhr zeitstrahl, Messwert messungsende) {
        // The successor Messwert changes when the Messwert moves to another clock. The old
        // successor's section and the new successor's section are therefore both invalidated,
        // before and after setTimer respectively.
        Uhr oldUhr = messungsende.getUhr();
        Messwert oldMesswert = getNachfolgerMesswert(messungsende);
        if (oldMesswert != null) {
            invalidateAAStatistikAsynchronous(oldMesswert.getAblaufabschnitt());
        }

        messungsende.setTimer(zeitstrahl.getTimer());
        Messwert newMesswert = getNachfolgerMesswert(messungsende);

        if (newMesswert != null) {
            invalidateAAStatistikAsynchronous(newMesswert.getAblaufabschnitt());
        }

        // The Messwert's own section has its LG values recomputed after the clock change.
        invalidateLgsAsynchronous(messungsende.getAblaufabschnitt());


        // The old clock is read before setTimer so that the log holds both clocks.
        studie.protokolliereZeitstrahlZuordnung(new OTimestamp(), messungsende, messungsende.getAblaufabschnitt(), oldUhr, zeitstrahl);
    }

    /**
     * Calls {@link #assignUhrToMesswert(Uhr, Messwert)}.
     *
     * @param uhrIndex Uhrindex
     * @param messwert Messwert
     */
    public void assignUhrAtIndexToMesswert(int uhrIndex, Messwert messwert) {
        assignUhrToMesswert(studie.getUhrAt(uhrIndex), messwert);
    }

    /**
     * Prueft die Zuordnung und ruft bei Erfolg
     * {@link #assignUhrToMesswert(Uhr, Messwert)} auf.
     *
     * @param zeitstrahl     Zeitstrahl, der erweitert werden soll
     * @param messungsende Messwert, der der Uhr zugeordnet werden soll
     * @return Ergebnis der Pruefung, {@link #SUCCESS} bei Erfolg.
     * @see #checkAndAssignUhrAtIndexToMesswert(int, Messwert)
     */
    public int checkAndAssignUhrToMesswert(Uhr zeitstrahl, Messwert messungsende) {
        // The assignment happens only on SUCCESS. Any other code is returned unchanged and nothing
        // is modified.
        int errorValue = checkCanAssignUhrToMesswert(zeitstrahl, messungsende);
        if (errorValue == SUCCESS) {
            assignUhrToMesswert(zeitstrahl, messungsende);
        }
        return errorValue;
    }

    /**
     * Calls {@link #checkAndAssignUhrToMesswert(Uhr, Messwert)} for the uhr at the given index.
     *
     * @param zeitstrahlIndex Uhrindex
     * @param messungsende    Messwert
     * @see #checkAndAssignUhrToMesswert(Uhr, Messwert)
     */
    public int checkAndAssignUhrAtIndexToMesswert(int zeitstrahlIndex, Messwert messungsende) {
        return checkAndAssignUhrToMesswert(studie.getUhrAt(zeitstrahlIndex), messungsende);
    }

    /**
     * Sagt, ob diese Uhr verwendet werden kann.
     *
     * @param uhr Zu pruefende Uhr.
     * @return False, wenn der Schlafmodus aktiv ist und die Uhr in der aktuellen Messung
     * bereits verwendet wurde.
     */
    private boolean canUseUhr(Uhr uhr) {
        // Outside sleep mode every clock is usable. While sleeping, a clock already used in the
        // current Messung is excluded.
        return !(isSleeping() && uhrenForStopMessung.contains(uhr));
    }

    /**
     * Prueft, ob die Uhr der Kategorie fuer einen neuen Messwert verwendet werden kann.
     *
     * @param uhr           Uhr, die auf Verwertbarkeit getestet werden soll
     * @param category Kategorie, die geprueft werden soll
     * @return true, wenn diese Uhr verwendet werden kann.
     * @see #canAssignUhrToNewMesswert(Uhr)
     */
    private boolean canAssignUhrToNewMesswert(Uhr uhr, int category) {
        return (category == uhr.getKategorie()) && canAssignUhrToNewMesswert(uhr);
    }

    /**
     * Prueft, ob die Uhr fuer einen neuen Messwert verwendet werden kann, d.h. gestartet
     * und verwendbar ist.
     *
     * @param uhr Uhr, die auf Verwertbarkeit getestet werden soll
     * @return True, wenn diese Uhr verwendet werden kann.
     * @see #canAssignUhrToNewMesswert(Uhr, int)
     */
    private boolean canAssignUhrToNewMesswert(Uhr uhr) {
        return uhr.isStarted() && canUseUhr(uhr);
    }

    /**
     * Fragt, ob irgendeine Uhr fuer einen neuen Messwert verwendet werden kann.
     *
     * @return true, wenn irgendeine Uhr verwendet werden kann.
     */
    private boolean canAssignAnyUhrToNewMesswert() {
        for (Uhr uhr : studie.getUhren()) {
            if (canAssignUhrToNewMesswert(uhr)) return true;
        }
        return false;
    }

    /**
     * Erzeugt eine Liste mit den Uhren, die für den nächsten Messwert ausgewaehlt werden dürfen.
     *
     * @param ablaufabschnittNummer Nummer des zu verwendenden AAs.
     * @param category        Bestimmte Zeitartkategorie, nach der man sucht.
     * @return Uhrenliste oder null, wenn keine Uhr verwendet werden kann.
     */
    private ArrayList<Uhr> initUhrenForMessung(
            short ablaufabschnittNummer, int category) {

        // uhrenForNextMesswerte is replaced on every call. It is a TreeSet without a comparator,
        // so Uhr must be Comparable or adding throws ClassCastException. The set also keeps clocks
        // in sorted, duplicate-free order.
        ArrayList<Uhr> uhrenForMessung = new ArrayList<Uhr>();
        uhrenForNextMesswerte = new TreeSet<Uhr>();

        // A service-wide preselected clock wins over the Ablaufabschnitt's own clock and over its
        // category preselections.
        if (vorwahlUhr == null) {
            Ablaufabschnitt ablaufabschnitt = studie.getAblaufabschnitt(ablaufabschnittNummer);
            if (ablaufabschnitt != null) {
                Uhr localVorwahlUhr = ablaufabschnitt.getVorwahlUhr();
                if (localVorwahlUhr != null) {
                    uhrenForMessung.add(localVorwahlUhr);
                } else if (getAAUhrVorwahlenForMessung(ablaufabschnitt, category)) {
                    uhrenForMessung.addAll(uhrenForNextMesswerte);
                }
            }

        } else {
            uhrenForMessung.add(vorwahlUhr);
        }

        // Three outcomes are possible. Null means no clock can be used. An empty list means
        // nothing is preselected but some running clock is usable. Otherwise the list holds the
        // preselected clocks that pass canUseUhr.
        if (uhrenForMessung.isEmpty()) {
            // Keine Uhr vorgewählt; prüfe, ob überhaupt eine Uhr verfügbar ist.

            if (!studie.isAnyUhrStarted()) {

                // Laeuft keine Uhr, wird die erste Uhr verwendet bzw. angelegt.
                uhrenForMessung.add(
                        studie.getAnzahlUhren() == 0 ? studie.createUhr((short) 1) : studie.getUhrAt(0));
            } else if (!canAssignAnyUhrToNewMesswert()) {
                return null;
            }
        } else {
            ArrayList<Uhr> list = new ArrayList<Uhr>();
            for (Uhr uhr : uhrenForMessung) {
                if (canUseUhr(uhr)) {
                    list.add(uhr);
                }
            }
            // An empty filtered list becomes null, the same as no usable clock at all.
            uhrenForMessung = list.isEmpty() ? null : list;
        }
        return uhrenForMessung;
    }

    /**
     * Erzeugt eine Liste mit den Uhren, die für den nächsten Messwert ausgewaehlt werden dürfen,
     * unter Beruecksichtigung aller Zeitartkategorien.
     *
     * @param ablaufabschnittNummer Nummer des zu verwendenden AAs.
     * @return Uhrenliste oder null, wenn keine Uhr verwendet werden kann.
     */
    private ArrayList<Uhr> initUhrenForMessung(short ablaufabschnittNummer) {
        ArrayList<Uhr> uhrenForMessung = new ArrayList<Uhr>();
        uhrenForNextMesswerte = new TreeSet<Uhr>();
        if (vorwahlUhr == null) {
            Ablaufabschnitt ablaufabschnitt = studie.getAblaufabschnitt(
                    ablaufabschnittNummer);
            if (ablaufabschnitt != null) {
                // Ist fuer den Ablaufabschnitt eine Uhr vorgewaehlt, wird diese verwendet,
                // sonst die Uhrenvorwahlen der Zeitarten.
                Uhr aaUhr = ablaufabschnitt.getVorwahlUhr();
                if (aaUhr != null) {
                    uhrenForMessung.add(aaUhr);
                } else {
                	if (getAAUhrVorwahlenForMessung(ablaufabschnitt)) {
						uhrenForMessung.addAll(uhrenForNextMesswerte);
                    }
                }
            }
        } else {
            uhrenForMessung.add(vorwahlUhr);
        }

        // Same three outcomes as the single-category form: null, empty, or the filtered
        // preselected clocks.
        if (uhrenForMessung.isEmpty()) {
            // Keine Uhr vorgewählt; prüfe, ob überhaupt eine Uhr verfügbar ist.

            if (!studie.isAnyUhrStarted()) {
                // Laeuft keine Uhr, wird die erste Uhr verwendet bzw. angelegt.
                uhrenForMessung.add(
                        studie.getAnzahlUhren() == 0 ? studie.createUhr((short) 1) : studie.getUhrAt(0));
            } else if (!canAssignAnyUhrToNewMesswert()) {
                return null;
            }
        } else {
            ArrayList<Uhr> list = new ArrayList<Uhr>();
            for (Uhr uhr : uhrenForMessung) {
                if (canUseUhr(uhr)) {
                    list.add(uhr);
                }
            }
            uhrenForMessung = list.isEmpty() ? null : list;
        }
        return uhrenForMessung;
    }

    /**
     * Sets the pre-selections for the measurement.
     *
     * @param ablaufabschnittNummer The number of the Ablaufabschnitt.
     */
    private void initVorwahlenForMessung(short ablaufabschnittNummer) {
        // Creates the Ablaufabschnitt if it is missing. An explicit object preselection is kept.
        // Otherwise the section's preselected object is taken.
        Ablaufabschnitt ablaufabschnitt = assumeAblaufabschnitt(ablaufabschnittNummer);
        // Objekt-Vorwahl
        if (vorwahlRegressionsObjekt == null) {
            vorwahlRegressionsObjekt = ablaufabschnitt.getVorgewaehltesObjekt();
            // For sections with PCO and autoObjekt on, an automatic object replaces the section's
            // preselection. This does not happen when the EM input opens by itself before the
            // measuring point.
            if (autoObjekt && ablaufabschnitt.hasPCO()) {
                if (!autoOpenEMEingabe || !emEingabeVorMP) {
                    vorwahlRegressionsObjekt = createAutoObjekt();
                }
            }
        }

        // SelektionsMerkmal-Vorwahl
        if (vorwahlSelektionsMerkmalIndexes.size() == 0) {
            // The list is built from the study so that features can be turned into indexes.
            SelektionsMerkmalListe selMerkmale = new SelektionsMerkmalListe(studie);
            for (SelektionsMerkmal sel : ablaufabschnitt.getVorgewaehlteSelMerkmale()) {
                // Each selected feature of the section is stored by its index in the study.
                vorwahlSelektionsMerkmalIndexes.add(selMerkmale.getSelektionsMerkmalIndex(sel));
            }
        }
    }

    /**
     * Erzeugt eine Liste mit den Uhren, die für den nächsten Messwert ausgewaehlt werden dürfen.
     *
     * @param ablaufabschnittNummer Nummer des zu verwendenden AAs.
     * @param category        Bestimmte Zeitart, nach deren Eigenschaften man sucht.
     * @return Uhrenliste oder null, wenn keine Uhr verwendet werden kann.
     */
    public ArrayList<Uhr> getUhrenForMessung(
            short ablaufabschnittNummer, int category) {
        // The list of Messwerte without LG lives only for one measurement preparation. Clearing it
        // here means a later LG change on those Messwerte is logged again. Preselections are set
        // up before the clocks are chosen.
        messwerteOhneLg.clear();
        initVorwahlenForMessung(ablaufabschnittNummer);
        return initUhrenForMessung(ablaufabschnittNummer, category);
    }

    /**
     * Erzeugt eine Liste mit den Uhren, die für den nächsten Messwert ausgewaehlt werden dürfen.
     *
     * @param ablaufabschnittNummer The number of the Ablaufabschnitt.
     * @return Uhrenliste oder null, wenn keine Uhr verwendet werden kann.
     * @see #getUhrenForMessung(short, int)
     */
    public ArrayList<Uhr> getUhrenForMessung(short ablaufabschnittNummer) {
        // The list of Messwerte without LG is cleared and the preselections are set up before the
        // clocks are chosen, as in the category form.
        messwerteOhneLg.clear();
        initVorwahlenForMessung(ablaufabschnittNummer);
        return initUhrenForMessung(ablaufabschnittNummer);
    }

    /**
     * Generiert die Liste der Uhren, für die eine Kopie des Messwerts durchgeführt werden kann:
     * die vorgewaehlte Uhr, sofern sie dem Messwert zugeordnet werden kann, sonst die
     * Uhrenvorwahlen des Ablaufabschnitts.
     */
    private ArrayList<Uhr> initUhrenForTiKopie(Messwert messwert, short ablaufabschnittNummer) {
        // Unlike initUhrenForMessung, this never returns null and applies no fallback to the first
        // clock. An empty list means no clock qualifies. Preselected clocks are checked with
        // canAssignUhrToMesswert instead of canUseUhr.
        ArrayList<Uhr> uhrenForMessung = new ArrayList<>();
        uhrenForNextMesswerte = new TreeSet<>();

        if (vorwahlUhr == null) {
            Ablaufabschnitt ablaufabschnitt = studie.getAblaufabschnitt(ablaufabschnittNummer);
            if (ablaufabschnitt != null) {
                Uhr localVorwahlUhr = ablaufabschnitt.getVorwahlUhr();
                if (localVorwahlUhr != null && canAssignUhrToMesswert(localVorwahlUhr, messwert)) {
                    uhrenForMessung.add(localVorwahlUhr);
                } else if (getAAUhrVorwahlenForMessung(ablaufabschnitt)) {
                    uhrenForMessung.addAll(uhrenForNextMesswerte);
                }
            }

        } else {
            if (canAssignUhrToMesswert(vorwahlUhr, messwert)) {
                uhrenForMessung.add(vorwahlUhr);
            }
        }
        return uhrenForMessung;
    }

    /**
     * Erzeugt eine Liste mit den Uhren, für die eine Kopie des Messwerts
     * ausgeführt werden kann.
     *
     * @param messwert           Messwert, nach dem sich die Liste richtet.
     * @param ablaufabschnittNummer Nummer des zu verwendenden AAs.
     * @return Uhrenliste für die Kopie.
     * @see #getUhrenForMessung(short, int)
     */
    public ArrayList<Uhr> getUhrenForTiKopie(Messwert messwert, short ablaufabschnittNummer) {

        // The same preparation as getUhrenForMessung, but the clocks must fit the given Messwert.
        messwerteOhneLg.clear();
        initVorwahlenForMessung(ablaufabschnittNummer);
        return initUhrenForTiKopie(messwert, ablaufabschnittNummer);
    }

    /**
     * Tests if any timer can be used for time acquisition
     *
     * @return {@code true}, if a timer can be used.
     */
    public boolean hasUnusedUhrForMessung() {

        // Only meaningful while sleeping, because uhrenForStopMessung is filled only during sleep
        // mode.
        if (!isSleeping()) {
            throw new IllegalStateException(
                    "Funktion kann nur im Stopmodus aufgerufen werden");
        }
        for (Uhr uhr : studie.getUhren()) {
            if (uhr.isStarted() && !uhrenForStopMessung.contains(uhr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prueft, ob die Uhr mit dem Index fuer einen neuen Messwert der Kategorie verwendet werden kann.
     * Sind Uhren fuer die naechsten Messwerte vorbereitet, muss die Uhr darunter sein.
     *
     * @param uhrIndex Index der Uhr
     * @param category Kategorie
     * @return true, wenn die Uhr verwendet werden kann.
     */
    public boolean canAssignUhrAtIndexToNewMesswert(int uhrIndex, int category) {
        Uhr uhr = studie.getUhrAt(uhrIndex);

        // uhrenForNextMesswerte is null until one of the getUhrenFor methods has run, so they must
        // be called first. A non-empty set restricts the choice to its clocks. An empty set allows
        // any started, usable clock.
        if (uhrenForNextMesswerte.size() > 0 && !uhrenForNextMesswerte.contains(uhr)) {
            return false;
        }

        return canAssignUhrToNewMesswert(uhr, category);
    }

    public boolean canAssignUhrAtIndexToNewMesswert(int uhrIndex) {
        Uhr uhr = studie.getUhrAt(uhrIndex);

        // Same restriction as above, without the category check. It needs a prior getUhrenFor
        // call.
        if (uhrenForNextMesswerte.size() > 0 && !uhrenForNextMesswerte.contains(uhr)) {
            return false;
        }

        return canAssignUhrToNewMesswert(uhr);
    }

    /**
     * Erzeugt einen neuen Messwert für die aktuelle Messung bzw. eine neue Messung.
     *
     * @param uhr
     * @param ablaufabschnitt
     * @param standardLg
     * @return Den neuen Messwert.
     */
    protected Messwert createMesswert(Uhr uhr, Ablaufabschnitt ablaufabschnitt, boolean standardLg) {
        Messwert messwert;
        // Only the first Messwert of a Messung is created with the measuring FZeit and standardLg.
        // It is added to the Ablaufabschnitt and the clock in this branch. Later Messwerte join
        // aktuelleMessung through the other overload.
        if (aktuelleMessung == null) {
            messwert = studie.createMesswert(systemClock.getMessFZeit(),
                    uhr, ablaufabschnitt, standardLg);
            aktuelleMessung = messwert.getMessung();
            // Only this first branch adds the Messwert to section and clock.
            ablaufabschnitt.addMesswert(messwert);
            uhr.addMesswert(messwert);
        }
        else {
        	messwert=studie.createMesswert(aktuelleMessung, uhr, ablaufabschnitt);
        }

        return messwert;
    }

    /**
     * Erzeugt einen Messwert fuer Uhr und Ablaufabschnitt und uebernimmt die Vorwahlen.
     *
     * @param uhr     Betroffene Uhr
     * @param ablaufabschnitt
     * @param standardLg
     */
    public void messen(Uhr uhr, Ablaufabschnitt ablaufabschnitt, boolean standardLg) {
        if (!messungAktiv) {
            throw new IllegalStateException(
                    "messen(Uhr, Ablaufabschnitt, Platzhalter) aufgerufen, obwohl Messen inaktiv ist");
        }
        // The service's current section is switched before the Messwert exists.
        aaService.setActAA(ablaufabschnitt);
        // The last used cyclic section drives getNextZyklAANr. In Ablaufstudie mode every section
        // counts as a step.
        if (zyklusFuerAblaufstudie || ablaufabschnitt.getZyklisch()) {
            lastUsedZyklAA = ablaufabschnitt;
        }

        Messwert messwert = createMesswert(uhr, ablaufabschnitt, standardLg);

        // A Messwert that gets its LG after the measuring point, with no LG preselected, is noted.
        // Its first LG entry then goes unlogged.
        if (!lgVorMesspunkt && vorwahlLg == 0) {
            messwerteOhneLg.add(messwert);
        }
        if (vorwahlLg != 0) {
            messwert.setDirectLg(vorwahlLg);
        }

        // A cyclic section keeps its own Bezugsmenge. Only non-cyclic sections take the
        // preselected value.
        if (!ablaufabschnitt.getZyklisch()) {
            messwert.setBM(vorwahlBM);
        }

        invalidateLgsAsynchronous(ablaufabschnitt);

        // While sleeping, the clock is marked as used for the rest of this Messung.
        if (isSleeping()) {
            uhrenForStopMessung.add(uhr);
        }

        // Clock, object and selection preselections are updated before setVorwahlen.
        // handleSelMerkmalVorwahl may extend the index set that setVorwahlen then applies.
        handleUhrVorwahl(uhr, ablaufabschnitt);
        isObjektVorwahlAbfrage = this.handleObjektVorwahl(messwert, ablaufabschnitt);
        isSelektionsMerkmaleVorwahlAbfrage = this.handleSelMerkmalVorwahl(messwert, ablaufabschnitt);
        setVorwahlen(messwert);
    }

    /**
     * If true, the measure dialog autoopens the object selection dailog.
     *
     * @return If true, the measure dialog autoopens the object selection dailog.
     */
    public boolean isObjektVorwahlAbfrage() {
        // Valid only for the Messwert created or copied last.
        return isObjektVorwahlAbfrage;
    }

    public boolean isSelektionsMerkmaleVorwahlAbfrage() {
        return isSelektionsMerkmaleVorwahlAbfrage;
    }

    /**
     * Hebt die Referenz zur aktuellen Messung auf.
     */
    public void clearAktuelleMessung() {
        aktuelleMessung = null;
    }

    /**
     * Liefert den ZyklusAbbruchService.
     *
     * @return Der ZyklusAbbruchService.
     */
    public ZyklusAbbruchService getZyklusAbbruchService() {
        // A new service is returned on each call while the field is null.
        return zyklusAbbruchService == null ? new ZyklusAbbruchService(studie, this) : zyklusAbbruchService;
    }

    /**
     * Returns the ZS-statistic-bean.
     *
     * @return Query the ZS statistic bean.
     */
    public ZSStatContainer getZSStatContainer() {
        // Fetched anew on every call and not cached in zsStatContainer.
        return TCCService.getInstance().getZSStatContainer(studie);
    }

    /**
     * Liefert eine Liste mit den Vergabe-Zeitarten-Texten der uebergebenen Zeitartkategorie.
     *
     * @param zeitart Zeitart-Kategorie, die abgefragt werden soll
     * @return Liste der Texte
     */
    public List<String> getVergabeZeitartenTexte(int zeitart) {
        return getZSStatContainer().getVergabeZeitartenTexte(zeitart);
    }

    /**
     * Returns Statistic bean for given  Ablaufabschnitt.
     *
     * @param aaNummer Ablaufabschnitt
     * @return Statistic bean for given Ablaufabschnitt or null.
     */
    public AAStatContainer getAAStatContainer(short aaNummer) {
        Ablaufabschnitt ablaufabschnitt = studie.getAblaufabschnitt(aaNummer);
        // Null for an unknown section number. No container is created for it.
        return ablaufabschnitt == null ? null : getZSStatContainer().getAAStatContainer(ablaufabschnitt);
    }

    /**
     * Liefert die AA-Statistik einer Zeitart.
     *
     * @param aaNummer Ablaufabschnitt
     * @param zeitart  Zeitart, deren Statistik zurueckgeliefert werden soll.
     * @return Statistik oder null.
     */
    public AAStatistik getAAStatistik(short aaNummer, int zeitart) {
        AAStatContainer container = getAAStatContainer(aaNummer);
        // Null propagates when the section does not exist.
        return container != null ? container.getAAStatistik(zeitart) : null;
    }

    /**
     * Creates a task that invalidates the LgValues for the given {@link Ablaufabschnitt}.
     *
     * @param aa Ablaufabschnitt
     */
    public Future<Void> invalidateLgsAsynchronous(final Ablaufabschnitt aa) {
        // All async tasks share one static pool of 10 threads across every instance. Tasks may run
        // at the same time and finish in any order, regardless of submission order. The container
        // is looked up when the task runs, not when it is submitted. Callers that need the result
        // must wait on the returned Future.
        return service.submit(new Callable<Void>() {
            @Override
            public Void call() {
                getZSStatContainer().invalidateLgs(aa);
                return null;
            }
        });
    }

    /**
     * Creates a task that invalidates the statistic for the given {@link Ablaufabschnitt}.
     *
     * @param aa Ablaufabschnitt
     */
    public Future<Void> invalidateAAStatistikAsynchronous(final Ablaufabschnitt aa) {
        return service.submit(new Callable<Void>() {
            @Override
            public Void call() {
                getZSStatContainer().invalidateAAStatistik(aa);
                return null;
            }
        });
    }

    /**
     * Creates a task that deletes the statistic for the given {@link Ablaufabschnitt}.
     *
     * @param aa Ablaufabschnitt
     */
    public Future<Void> deleteAAStatistikAsynchronous(final Ablaufabschnitt aa) {
        return service.submit(new Callable<Void>() {
            @Override
            public Void call() {
                getZSStatContainer().deleteAAStatistik(aa);
                return null;
            }
        });
    }

    /**
     * Creates a task that invalidates the LgValues for both given {@link Ablaufabschnitt}s.
     *
     * @param fromAA Quell-AA
     * @param toAA   Ziel-AA
     */
    public Future<Void> invalidateStatistikAsynchronous(final Ablaufabschnitt fromAA, final Ablaufabschnitt toAA) {
        // Despite the name, only the LG values of both sections are invalidated, in a single task.
        return service.submit(new Callable<Void>() {
            @Override
            public Void call() {
                ZSStatContainer zsContainer = getZSStatContainer();
                zsContainer.invalidateLgs(fromAA);
                zsContainer.invalidateLgs(toAA);
                return null;
            }
        });
    }

    /**
     * Aborts all calculations.
     */
    public void cancelStatistik() {
        getZSStatContainer().abortCalculations();
    }

    /**
     * Allows the calculation of the AA statistic.
     */
    public void startAAStatistik() {
        // The allow and abort switches are static on AAStatistik and affect every study's section
        // statistics.
        AAStatistik.allowCalculation();
    }

    /**
     * Aborts the calculation of the AA statistic.
     */
    public void cancelAAStatistik() {
        // Aborting is static, so it stops section statistic calculations for every instance.
        AAStatistik.abortCalculation();
    }

    /**
     * Invalidiert die Parameter der Statistikberechnung.
     */
    public void invalidateStatistikParameter() {
        getZSStatContainer().invalidateParameters();
    }

    /**
     * Liefert den TiText des gegebenen Messwerts.
     *
     * @param messwert Messwert
     */
    public TiText getTiText(Messwert messwert) {
        return messwert.getTiText();
    }

    /**
     * Setzt den TiText des Messwerts, bei gleichzeitigen Messwerten den aller Messwerte
     * desselben Ablaufabschnitts in der Messung.
     *
     * @param tiText  TiText
     * @param messwert Messwert
     */
    public void setTiText(TiText tiText, Messwert messwert) {
        // In group mode every Messwert of the same section in the Messung takes the text.
        if (modifyGleichzeitigeMW) {
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    mw.setTiText(tiText);
                }
            }
        } else {
            messwert.setTiText(tiText);
        }
    }

    /**
     * Returns the regression object of the given measuring point.
     *
     * @param messwert The measuring point.
     * @return The regression object.
     */
    public RegressionsObjekt getRegressionsObjekt(Messwert messwert) {
        return messwert.getRegressionsObjekt();
    }

    /**
     * Sets the regression object of the given measure point.
     *
     * @param objekt   The regression object of the measuring point.
     * @param messwert The measuring point; if null, nothing happens.
     */
    public void setRegressionsObjekt(RegressionsObjekt objekt, Messwert messwert) {
        // A null Messwert is ignored. A null objekt is passed on as is.
        if (messwert == null)
            return;

        // In group mode every Messwert of the same section in the Messung takes the object.
        if (modifyGleichzeitigeMW) {
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    mw.setRegressionsObjekt(objekt);
                }
            }
        } else {
            messwert.setRegressionsObjekt(objekt);
        }
    }

    /**
     * Liefert den Wert der Eigenschaft, ob ein Objekt automatisch vergeben wird.
     *
     * @return true, wenn ein Objekt automatisch vergeben wird.
     */
    public boolean isAutoObjekt() {
        return autoObjekt;
    }

    /**
     * Legt die Eigenschaft fest, ob ein Objekt automatisch vergeben wird.
     *
     * @param autoObjekt true, wenn ein Objekt automatisch vergeben wird.
     */
    public void setAutoObjekt(boolean autoObjekt) {
        this.autoObjekt = autoObjekt;
    }

    /**
     * Liefert den Wert der Eigenschaft, ob die EM-Eingabe automatisch geöffnet wird.
     *
     * @return true, wenn die EM-Eingabe automatisch geöffnet wird.
     */
    public boolean isAutoOpenEMEingabe() {
        return autoOpenEMEingabe;
    }

    /**
     * Legt die Eigenschaft fest, ob die EM-Eingabe automatisch geöffnet wird.
     *
     * @param autoOpenEMEingabe true, wenn die EM-Eingabe automatisch geöffnet wird.
     */
    public void setAutoOpenEMEingabe(boolean autoOpenEMEingabe) {
        this.autoOpenEMEingabe = autoOpenEMEingabe;
    }

    /**
     * Liefert den Wert der Eigenschaft, ob die EM-Eingabe vor dem Messpunkt erfolgt.
     *
     * @return true, wenn die EM-Eingabe vor dem Messpunkt erfolgt.
     */
    public boolean isEMEingabeVorMP() {
        return emEingabeVorMP;
    }

    /**
     * Legt fest, ob die EM-Eingabe vor dem Messpunkt erfolgt.
     *
     * @param emEingabeVorMP true, wenn die EM-Eingabe vor dem Messpunkt erfolgt.
     */
    public void setEMEingabeVorMP(boolean emEingabeVorMP) {
        this.emEingabeVorMP = emEingabeVorMP;
    }

    /**
     * Returns the number of entered regression objects.
     *
     * @return The number of entered regression objects.
     */
    public int getAnzahlObjekte() {
        return studie.getRegressionsObjekte().size();
    }

    /**
     * Liefert die Zahl der seit dem letzten Aufruf automatisch erzeugten Objekte und setzt sie zurueck.
     *
     * @return the number of automatically generated objects since last call.
     */
    public int getAndResetNumAutoObjekte() {
        // Reading resets the count, so each call sees only the objects created since the previous
        // call.
        int num = numAutoObjekte;
        numAutoObjekte = 0;
        return num;
    }

    /**
     * Assigns an automatically created regression object to the given measure point and preselects it.
     *
     * @param messwert the measure point
     * @return The index of the regression object.
     */
    public int getAutoObjektIndex(Messwert messwert) {
        RegressionsObjekt autoObjekt = createAutoObjekt();
        setRegressionsObjekt(autoObjekt, messwert);
        vorwahlRegressionsObjekt = autoObjekt;
        // List.indexOf yields -1 if the object is not in the study's list.
        return studie.getRegressionsObjekte().indexOf(autoObjekt);
    }

    /**
     * @return the last automatically created regression object, or null.
     */
    public RegressionsObjekt getLastAutoCreatedObjekt() {
        return lastAutoCreatedObjekt;
    }

    /**
     * @return The last number used for an automatically named object.
     */
    public int getLastAutoObjektNr() {
        return lastAutoObjektNr;
    }

    /**
     * Determines if the regression object does exist.
     *
     * @param nummer The name of the regression object.
     * @return True, when the regression object is already found.
     */
    private boolean existsObjekt(String nummer) {
        return RegressionsMerkmalListe.existsRegressionsMerkmal(
                nummer, studie);
    }

    /**
     * Ermittelt die hoechste fortlaufende Nummer bereits vorhandener automatischer Objekte.
     */
    private void detectLastAutoObjektNr() {
        // Counts up from Obj001 and stops at the first missing name. Example: with Obj001 and
        // Obj002 present and Obj003 missing, the result is 2. With Obj001 and Obj003 present, it
        // is 1.
        lastAutoObjektNr = 0;
        DecimalFormat numFormat = new DecimalFormat("000");
        String name;
        boolean exists;

        do {
            name = "Obj" + numFormat.format(lastAutoObjektNr + 1);
            exists = existsObjekt(name);
            if (exists) {
                lastAutoObjektNr++;
            }
        } while (exists);
    }

    /**
     * Returns the name of the next regression object.
     *
     * @return The name of the next regression object.
     */
    private String createAutoObjektName() {
        String name;
        DecimalFormat numFormat = new DecimalFormat("000");

        do {
            // Skips names that already exist. "000" pads to three digits, so 7 gives Obj007, and
            // 1000 gives Obj1000.
            name = "Obj" + numFormat.format(++lastAutoObjektNr);
        } while (existsObjekt(name));

        return name;
    }

    /**
     * Creates a regression object, unless the last created one is still unused.
     *
     * @return The created regression object.
     */
    public RegressionsObjekt createAutoObjekt() {
        // A previously created object that has no Messwert yet is reused. Repeated calls without
        // measuring therefore create no extra objects, and numAutoObjekte counts only new ones.
        if (lastAutoCreatedObjekt == null || lastAutoCreatedObjekt.hasMesswert()) {
            // Unique name of the regression object
            String name = createAutoObjektName();
            // Create regression object
            lastAutoCreatedObjekt = studie.createRegressionsObjektWithRegressionsMerkmal(
                    name, name, "", (short) 1);
            // Counts only objects created here, not reused ones.
            ++numAutoObjekte;
        }

        // Null never returns here. Either the reused object or the newly created one comes back.
        return lastAutoCreatedObjekt;
    }

    /**
     * Aktualisiert die Uhrenvorwahl des Ablaufabschnitts bzw. der Studie mit der verwendeten Uhr.
     */
    private void handleUhrVorwahl(Uhr u, Ablaufabschnitt pAAbl) {
        int category = u.getZAKategorie();
        int updatingUhrType = pAAbl.getUpdatingUhrType(category);
        UhrListe uhrListe;

        // Type 1 adds this clock to the section's preselection only when that preselection is
        // still empty. Type 2 replaces the study-wide preselection for the clock's category. Other
        // types leave preselections alone.
        switch (updatingUhrType) {
            case 1:
                // Uhrenvorwahl des Ablaufabschnitts, falls noch keine besteht
                uhrListe = pAAbl.getVorgewaehlteUhren(category);
                // An existing section preselection is never replaced by type 1.
                if (uhrListe.isEmpty()) {
                    pAAbl.createUpdatingUhr(u);
                }
                break;
            case 2:
                // globale Uhrenvorwahl
                studie.removeAllUpdatingsUhr(u.getKategorie());
                studie.createUpdatingUhr(u);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the preselected regression object at the measuring point and updates the preselection
     * of the Ablaufabschnitt or the study.
     *
     * @param messwert      The measuring point.
     * @param ablaufabschnitt The Ablaufabschnitt.
     * @return True, when no object is preselected and the object is to be requested.
     */
    private boolean handleObjektVorwahl(Messwert messwert, Ablaufabschnitt ablaufabschnitt) {
        // Ist ein Objekt vorgewählt?
        if (vorwahlRegressionsObjekt != null && !vorwahlRegressionsObjekt.isNull()) {
            messwert.setRegressionsObjekt(vorwahlRegressionsObjekt);
            int aktualisierungsTyp = ablaufabschnitt.getUpdatingObjectType();
            switch (aktualisierungsTyp) {
                case 1:
                    // Vorwahl des AA setzen, falls noch keine besteht.
                    RegressionsObjekt o = ablaufabschnitt.getVorgewaehltesObjekt();
                    // A section preselection that already exists is kept.
                    if (o == null || o.isNull()) {
                        ablaufabschnitt.setVorgewaehltesObjekt(vorwahlRegressionsObjekt);
                    }
                    break;
                case 2:
                    // Vorwahl der Zeitstudie setzen.
                    studie.setVorgewaehltesObjekt(vorwahlRegressionsObjekt);
                    break;
            }
            return false;
        }
        // Asking for an object is requested only when none is preselected and the section's update
        // type is 3.
        return 3
                == ablaufabschnitt.getUpdatingObjectType();
    }

    /**
     * Ergaenzt die vorgewaehlten Selektionsmerkmale um die des Ablaufabschnitts bzw. der Studie.
     *
     * @param messwert
     * @param aa
     * @return True, wenn keine Selektionsmerkmale vorgewaehlt sind und sie abgefragt werden sollen.
     */
    private boolean handleSelMerkmalVorwahl(Messwert messwert, Ablaufabschnitt aa) {
        int updatingState = aa.getUpdatingSelectionFeatureType();
        // With no features preselected, the method only reports whether to ask for them (type 3).
        // Otherwise it adds the section's features (type 1) or the study's features (type 2).
        if (vorwahlSelektionsMerkmalIndexes.size() == 0) {
            // Type 3 means the features are to be asked for.
            return updatingState == 3;
        } else {
            // Indexes are taken from a list of the study's selection features.
            SelektionsMerkmalListe selektionsMerkmale = new SelektionsMerkmalListe(studie);

            switch (updatingState) {
                case 1:
                    // Selection features preselected for this Ablaufabschnitt.
                    for (SelektionsMerkmal sel : aa.getVorgewaehlteSelMerkmale()) {
                        // Features of the section are added to the existing preselection, never
                        // replacing it.
                        vorwahlSelektionsMerkmalIndexes.add(selektionsMerkmale.getSelektionsMerkmalIndex(sel));
                    }
                    break;
                case 2:
                    // Selection features preselected for the whole study.
                    for (SelektionsMerkmal sel : studie.getVorgewaehlteSelMerkmale()) {
                        // Study-wide features are added to the existing preselection, never
                        // replacing it.
                        vorwahlSelektionsMerkmalIndexes.add(selektionsMerkmale.getSelektionsMerkmalIndex(sel));
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Gibt die gesetzten Selektionsmerkmale des Messwertes zurück.
     *
     * @param messwert
     * @return Die gesetzten Selektionsmerkmale des Messwertes.
     */
    public SelektionsMerkmalListe getSelektionsMerkmale(Messwert messwert) {
        return messwert.getSelektionsMerkmale();
    }

    /**
     * Setzt das Selektionsmerkmal für den Messwert, bei gleichzeitigen Messwerten für alle
     * Messwerte desselben Ablaufabschnitts in der Messung.
     *
     * @param messwert
     * @param selektionsMerkmal
     * @param state             true, wenn der Wert auf selektiert gesetzt wird.
     */
    public void setSelektionsMerkmal(Messwert messwert, SelektionsMerkmal selektionsMerkmal, boolean state) {
        // In group mode every Messwert of the same section in the Messung takes the feature state.
        if (modifyGleichzeitigeMW) {
            Ablaufabschnitt aa = messwert.getAblaufabschnitt();
            for (Messwert mw : messwert.getMessung().getMesswerte()) {
                if (mw.getAblaufabschnitt().equals(aa)) {
                    mw.setSelektionsMerkmal(selektionsMerkmal, state);
                }
            }
        } else {
            messwert.setSelektionsMerkmal(selektionsMerkmal, state);
        }
    }

    /**
     * Sets all preselections for a measure point, unless it is an uhr start.
     *
     * @param messwert The measuring point.
     */
    public void setVorwahlen(Messwert messwert) {
        if (messwert == null) return;

        // Clock-start Messwerte never receive text, object or selection features.
        if (messwert.isUhrStart()) return;

        // Set the preselected ti text
        if (vorwahlTiText != null) {
            // Going through the setters means group mode also spreads the preselections to
            // simultaneous Messwerte of the same section.
            setTiText(vorwahlTiText, messwert);
        }
        
        if (vorwahlRegressionsObjekt != null) {
            // Set the preselected regression object
            setRegressionsObjekt(vorwahlRegressionsObjekt, messwert);
        }
        
        if(!vorwahlSelektionsMerkmalIndexes.isEmpty()) {
            // Set the preselected selection features.
            for (int i : vorwahlSelektionsMerkmalIndexes) {
                SelektionsMerkmal selektionsmerkmal = studie.getSelektionsMerkmalAt(i);
                // Indexes that no longer name a selection feature are skipped.
                if (selektionsmerkmal != null) {
                    setSelektionsMerkmal(messwert, selektionsmerkmal, true);
                }
            }
        }
    }


    /**
     * The type of result returned from {@link #checkAndAssignUhrToMesswert(Uhr, Messwert)} and
     * {@link #checkAndAssignUhrAtIndexToMesswert(int, Messwert)}.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AssignUhrResult {
    }

}

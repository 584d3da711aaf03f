package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.ZeitartListe;
import com.melmevel.a6.datamodel.Zeitartgliederung;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.datamodel.Zuschlag;
import com.melmevel.a6.datamodel.ZuschlagListe;
import com.melmevel.a6.statistics.ZSStatContainer;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.greendao.TimeCategory;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.greendao.TimeCategoryText;
import com.melmevel.database.a6.greendao.ZSwitch;
import com.melmevel.database.a6.service.AllowanceService;
import com.melmevel.database.a6.service.SwitchService;
import com.melmevel.database.a6.service.TimeCategoryClassificationService;
import com.melmevel.database.a6.service.TimeCategoryTextService;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.ZeitartKategorie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * TCCService Singleton. Methoden für die Zeitartenklassifikation. Die
 * greenDAO-Methoden zur Klasse TCCService liegen nicht in dieser --> A6
 * Datenbankschicht
 */
public class TCCService {

	private static TCCService instance;
	private boolean valid;

	/** je Zeitkategorie Zeitartengliederung */
	private Zeitartgliederung[] zeitartgliederung = new Zeitartgliederung[ZeitartKategorie.LENGTH];

	/** Menge von TCCListElements (TCC-Kuerzel) */
	private List<TCCListElement> tccList = new ArrayList<>();

	private TCCService() {
		valid = false;
	}

	/**
	 * Gibt den TCCService zurueck.
	 *
	 * @return TCCService
	 */
	public static TCCService getInstance() {
		if (instance == null) {
			instance = new TCCService();
		}
		return instance;
	}

	/**
	 * Laedt alle Zeitartgliederungen anhand der in den Einstellungen gewaehlten TCC.
	 */
	public void loadAllCalculationModules() {
		for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
			int category = ZeitartKategorie.TIME_CATEGORIES[i];
			loadCalculationModule(category, tccOptionsService.getTCCName(category));
		}
	}

	/**
	 * Laedt alle Zeitartgliederungen anhand der Zeitartbloecke der Studie und
	 * erzeugt den ZSStatContainer der Studie.
	 */
	public void loadCalculationModulesAndStatistic(Zeitstudie zeitstudie) {
		for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
			int category = ZeitartKategorie.TIME_CATEGORIES[i];
			loadCalculationModule(category, zeitstudie.getZeitartblock(category).getName());
		}
		zsStatContainer = getZSStatContainer(zeitstudie);
	}

	/**
	 * prueft ob alle benötigten TCC in den Einstellungen vorhanden sind
	 *
	 * @param zeitstudie
	 * @return true wenn alle für die Studie benötigten TCC da sind
	 */
	public boolean isTimeCategoryAvailableInA6(Zeitstudie zeitstudie) {

		boolean result = false;

		List<String> tccNames = getTCCsNames();
		boolean valid = true;

		/** detect missing TCCs */
		for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
			String tcc = zeitstudie.getZAGName(ZeitartKategorie.TIME_CATEGORIES[i]);
			if (!tcc.equals("")) {
				if (!tccNames.contains(tcc)) {
					valid = false;
					break;
				}
			}
		}
		if (valid) {
			result = true;
		}

		return result;
	}

	/**
	 * Aktualisiert alle Zeitartgliederungen der Studie und erzeugt den
	 * ZSStatContainer neu.
	 */
	public void reloadCalculationModulesAndStatistic(Zeitstudie zeitstudie) {
		cleanup();
		loadCalculationModulesAndStatistic(zeitstudie);
	}

	/**
	 * Lade Zeitartgliederung iA Tcc-Name
	 *
	 * @param category
	 *            Kategorisierung nach Zeitkategorien
	 * @param zeitartgliederungName
	 *            Name der zu ladenen Zeitartgliederung
	 */
	public void loadCalculationModule(int category, String zeitartgliederungName) {
		TimeCategoryClassificationService timeCategoryClassificationService = TimeCategoryClassificationService.getInstance();
		TimeCategoryClassification timeCategoryClassification = timeCategoryClassificationService
				.findTimeCategoryClassificationByNameIgnoreCase(zeitartgliederungName);
		zeitartgliederung[ZeitartKategorie.asIndex(category)] = new Zeitartgliederung(timeCategoryClassification, category);
	}

	/**
	 * Setzt die Zeitartenklassifizierung je Zeitkategorie und den
	 * ZSStatContainer auf null
	 */
	public void cleanup() {
		for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
			zeitartgliederung[i] = null;
		}
		zsStatContainer = null;
	}

	/**
	 * Zeitartgliederung uebergeben
	 *
	 * @param category
	 *            Zeitkategorie
	 *
	 * @return Zeitartgliederung iA Parameter
	 */
	public Zeitartgliederung getZeitartgliederung(int category) {
		return zeitartgliederung[ZeitartKategorie.asIndex(category)];
	}

	/** ZSStatContainer der aktuellen Zeitstudie */
	private ZSStatContainer zsStatContainer;

	/**
	 * returniert den ZSStatContainer einer aktuellen Zeitstudie
	 *
	 * @return zsStatContainer - ZSStatContainer eines Timestudy-Objekts A6Datamodel
	 */
	public ZSStatContainer getZSStatContainer(Zeitstudie zeitstudie) {
		if (zsStatContainer == null) {
			zsStatContainer = new ZSStatContainer(zeitstudie);
			zsStatContainer.initialize();
		}
		return zsStatContainer;
	}

	// Zeitartgliederungen

	/**
	 * Durchsucht die Klassifizierungen in der ZAG-Datenbank nach verfuegbaren
	 * Zeitartenklassifzierungen
	 */
	public void findTCCs() {
		tccList = getTCCs();
	}

	/**
	 * Fuellt eine Liste mit allen verfuegbaren Klassifizierungen
	 *
	 * @return tcClist Liste aller TimeCategoryClassifications
	 */
	private List<TCCListElement> getTCCs() {
		List<TCCListElement> tccList = new ArrayList<>();

		TimeCategoryClassificationService timeCategoryClassificationService = TimeCategoryClassificationService.getInstance();
		List<TimeCategoryClassification> timeCategoryClassifications = timeCategoryClassificationService
				.getAllTimeCategoryClassifications();
		for (TimeCategoryClassification timeCategoryClassification : timeCategoryClassifications) {
			TCCListElement tccListElement = new TCCListElement();
			tccListElement.setShortcut(timeCategoryClassification.getName());
			tccList.add(tccListElement);
		}

		valid = true;
		Collections.sort(tccList);
		return tccList;
	}

	/**
	 * Fuellt eine Liste mit allen verfuegbaren Klassifizierungen
	 *
	 * @return tccNameList Liste aller TCC-Namen
	 */
	private List<String> getTCCsNames() {
		List<String> tccNameList = new ArrayList<>();

		TimeCategoryClassificationService timeCategoryClassificationService = TimeCategoryClassificationService.getInstance();
		List<TimeCategoryClassification> timeCategoryClassifications = timeCategoryClassificationService
				.getAllTimeCategoryClassifications();
		for (TimeCategoryClassification timeCategoryClassification : timeCategoryClassifications) {
			tccNameList.add(timeCategoryClassification.getName());
		}

		Collections.sort(tccNameList);
		return tccNameList;
	}

	/**
	 * Methode fuer Zugriff auf tccList und -Eintraege
	 *
	 * @return Anzahl der Eintraege in tccList
	 */
	public int getTCCSize() {
		if (!valid) {
			findTCCs();
		}
		return tccList.size();
	}

	/**
	 * Methode fuer Zugriff auf tccList und -Eintraege
	 *
	 * @param index
	 *            Index des Listenelements
	 *
	 * @return shortcut des uebergebenen indexes
	 */
	public String getTCCName(int index) {
		return tccList.get(index).getShortcut();
	}

	/**
	 * Methode fuer Zugriff auf tccList und -Eintraege
	 *
	 * @param name
	 *            shortcut der zu bestimmenden Kategorie
	 * @return index dieses shortcuts
	 */
	public int getTCCIndex(String name) {
		if (!valid) {
			findTCCs();
		}

		for (int i = 0; i < tccList.size(); i++) {
			if (name.equalsIgnoreCase(tccList.get(i).getShortcut())) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Methode fuer Zugriff auf die Zeitarten einer Zeitkategorie
	 *
	 * @param category
	 *            Zeitkategorie
	 *
	 * @return Liste aller Zeitarten einer Zeitartenkategorie
	 */
	public ZeitartListe getTimeCategories(int category) {
		if (zeitartgliederung[ZeitartKategorie.asIndex(category)] != null) {
			return zeitartgliederung[ZeitartKategorie.asIndex(category)].getZeitarten();
		} else {
			return new ZeitartListe();
		}
	}

	/**
	 * Methode fuer Zugriff auf die Zeitarten einer Zeitkategorie
	 *
	 * @param category
	 *            Zeitkategorie
	 *
	 * @return Liste aller Kuerzel von Zeitarten (TC), die zu selektierten
	 *         Merkmalen zugeordnet werden koennen, also aller TC der Catergory 1, 2, 3
	 */
	public List<String> getAssignmentTimeCategoryList(int category) {
		List<String> assignmentTimeCategoryList = new ArrayList<>();

		ZeitartListe l = getTimeCategories(category);
		for (Zeitart zeitart : l) {
			int timeCategoryCategory = zeitart.getTimeCategory().getCategory();
			if (timeCategoryCategory == 1 || timeCategoryCategory == 2 || timeCategoryCategory == 3) {
				assignmentTimeCategoryList.add(zeitart.getKuerzel());
			}
		}

		return assignmentTimeCategoryList;
	}

	/**
	 * Methode fuer EpsilonLeveling-Fenster.
	 *
	 * @param category
	 *            Zeitkategorie
	 * @return Liste aller Kuerzel von Zeitarten (TC) der Category 1, 2 und 4
	 *         sowie der Category 5, falls dort PR verwendbar ist
	 */
	public List<String> getTimeCategoryListForEpsilonLeveling(int category) {
		List<String> assignmentTimeCategoryList = new ArrayList<>();

		ZeitartListe l = getTimeCategories(category);
		for (Zeitart zeitart : l) {
			switch (zeitart.getTimeCategory().getCategory()) {
			case 1:
			case 2:
				assignmentTimeCategoryList.add(zeitart.getKuerzel());
				break;
			case 4:
				assignmentTimeCategoryList.add(zeitart.getKuerzel());
				break;
			case 5:

				if (zeitart.getTimeCategory().getPrUsePossible()) {
					assignmentTimeCategoryList.add(zeitart.getKuerzel());
				}

				break;
			default:
				break;
			}
		}

		return assignmentTimeCategoryList;
	}

	/**
	 * Methode fuer Zugriff auf die Zuschlaege einer Zeitkategorie
	 *
	 * @param category
	 *            Zeitkategorie
	 *
	 * @return Liste aller Zuschlaege einer Zeitartenkategorie
	 */
	public ZuschlagListe getAllowances(int category) {
		if (zeitartgliederung[ZeitartKategorie.asIndex(category)] != null) {
			return zeitartgliederung[ZeitartKategorie.asIndex(category)].getZuschlaege();
		} else {
			return new ZuschlagListe();
		}
	}

	/**
	 * Groesse der Zuschlagsliste einer Zeitkategorie
	 *
	 * @return Groesse der Zuschlaege Liste
	 */

	public int getAllowanceSize(int category) {
		return getAllowances(category).size();
	}

	/**
	 * Name des Zuschlags der Zuschlags Liste anhand Index
	 *
	 * @param index
	 *            Index des Zuschlag-Listenelements
	 * @return shortcut des Namens anhand des Indexes
	 */

	public String getAllowanceName(int category, int index) {
		return zeitartgliederung[ZeitartKategorie.asIndex(category)].getZuschlaege().get(index).getName();
	}

	/**
	 * Allowance anhand Zuschlagsliste
	 *
	 * @param index
	 *            des Zuschlags
	 */
	public Allowance getAllowance(int category, int index) {
		return zeitartgliederung[ZeitartKategorie.asIndex(category)].getZuschlaege().get(index).getAllowance();
	}

	/**
	 * Zuschlagswert anhand des Index
	 *
	 * @param index
	 *            Index des Zuschlag-Listenelements
	 * @return Zuschlagswert des Zuschlags
	 */

	public double getAllowanceValue(int category, int index) {
		return getAllowanceValue(category, getAllowanceName(category, index));
	}

	/**
	 * Zuschlagswert anhand des Namens des Zuschlags der Zuschlags Liste
	 *
	 * @param name
	 *            Name des Zuschlag-Listenelements
	 * @return value Zuschlagswert des Zuschlags
	 */
	public double getAllowanceValue(int category, String name) {
		return tccOptionsService.getAllowanceValue(category, name);
	}

	/** TCCOptionsService */
	private TCCOptionsService tccOptionsService;

	/**
	 * tccOptionsService-Setter
	 *
	 * @param tccOptionsService
	 *            TCCOptionsService-Objekt
	 */
	public void setTccOptionsService(TCCOptionsService tccOptionsService) {
		this.tccOptionsService = tccOptionsService;
	}

	/**
	 * Prueft, ob der Zuschlagswert veraenderbar ist, d.h. ob kein Eltern- oder
	 * Kindzuschlag einen Wert ungleich 0 hat.
	 *
	 * @parameter index
	 *            des zu durchsuchenden Zuschlags der Liste
	 *            {@code Zuschlagliste}
	 * @return value, true wenn veraenderbar, false wenn nicht
	 */
	public boolean isAllowanceValueChangeable(int category, int index) {
		if (isAllowanceChild(category, index)) {
			List<Allowance> elternZuschlaege = getAllowanceParents(category, index);
			for (Allowance elternZuschlag : elternZuschlaege) {
				if (getAllowanceValue(category, elternZuschlag.getShortcut()) != 0) {
					return false;
				}
			}
		}

		if (isAllowanceParent(category, index)) {
			List<Allowance> kindZuschlaege = getAllowanceChildren(category, index);
			for (Allowance kindZuschlag : kindZuschlaege) {
				if (getAllowanceValue(category, kindZuschlag.getShortcut()) != 0) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Prueft, ob der Zuschlag ein Eltern-knten ist
	 *
	 * @param index
	 *            Index der Zuschlagsliste
	 * @return hasChildren, true wenn er Kinder hat, false, wenn nicht
	 */
	public boolean isAllowanceParent(int category, int index) {

		return isAllowanceParent(category, getAllowance(category, index));
	}

	/**
	 * Prueft, ob der Zuschlag ein Eltern-knten ist
	 *
	 * @param allowance
	 *            - Allowance-Objekt, das auf Kindknoten ueberprueft ist
	 * @return hasChildren, true wenn er Kinder hat, false, wenn nicht
	 */
	public boolean isAllowanceParent(int category, Allowance allowance) {

		return isAllowanceParent(category, allowance.getId());
	}

	/**
	 * Prueft, ob der Zuschlag ein Eltern-knten ist
	 *
	 * @param allowanceId
	 *            - Id des Zuschlags, der auf Eltern-knten ueberprueft werden soll
	 * @return hasChildren, true wenn er Kinder hat, false, wenn nicht
	 */
	public boolean isAllowanceParent(int category, long allowanceId) {

		TimeCategoryClassification timeCategoryClassification = zeitartgliederung[ZeitartKategorie.asIndex(category)]
				.getTimeCategoryClassification();
		return isAllowanceParent(allowanceId, timeCategoryClassification.getId());
	}

	/**
	 * Prueft, ob der Zuschlag ein Eltern-knten ist
	 *
	 * @param allowanceId
	 *            - Id des Zuschlags, der auf Eltern-knten ueberprueft werden soll
	 * @param tccId
	 *            - Id der TCC
	 * @return hasChildren, true wenn er Kinder hat, false, wenn nicht
	 */
	public boolean isAllowanceParent(long allowanceId, long tccId) {
		AllowanceService allowanceService = AllowanceService.getInstance();
		return allowanceService.isAllowanceParent(allowanceId, tccId);
	}

	/**
	 * Liefert die Eltern-knten (alle)
	 *
	 * @param index
	 *            Index der Zuschlagsliste
	 * @return parents
	 */
	public List<Allowance> getAllowanceParents(int category, int index) {
		TimeCategoryClassification timeCategoryClassification = zeitartgliederung[ZeitartKategorie.asIndex(category)]
				.getTimeCategoryClassification();
		long tccId = timeCategoryClassification.getId();
		String allowanceName = getAllowanceName(category, index);

		return getAllowanceParents(allowanceName, tccId);
	}

	/**
	 * Liefert die Eltern-knten (alle)
	 *
	 * @param allowanceName
	 *            Name des Zuschlags der eltern-knten liefert
	 * @param tccId
	 *            - TCC der die Zuschlaege enthaelt
	 * @return parents
	 */
	public List<Allowance> getAllowanceParents(String allowanceName, long tccId) {
		AllowanceService allowanceService = AllowanceService.getInstance();

		return allowanceService.findAllowanceParents(allowanceName, tccId);
	}

	/**
	 * Prueft, ob der Zuschlag ein Kinderknten ist
	 *
	 * @param index
	 *            Index der Zuschlagsliste
	 * @return true wenn Kind, false, wenn nicht
	 */
	public boolean isAllowanceChild(int category, int index) {
		TimeCategoryClassification timeCategoryClassification = zeitartgliederung[ZeitartKategorie.asIndex(category)]
				.getTimeCategoryClassification();
		long tccId = timeCategoryClassification.getId();

		String allowanceName = getAllowanceName(category, index);

		return isAllowanceChild(allowanceName, tccId);
	}

	/**
	 * Prueft, ob der Zuschlag ein Kinderknten ist
	 *
	 * @param name
	 *            des Zuschlags
	 * @return hasChild, true wenn Kind, False wenn nicht
	 */
	public boolean isAllowanceChild(int category, String name) {
		TimeCategoryClassification timeCategoryClassification = zeitartgliederung[ZeitartKategorie.asIndex(category)]
				.getTimeCategoryClassification();
		long tccId = timeCategoryClassification.getId();

		return isAllowanceChild(name, tccId);
	}

	/**
	 * Prueft, ob der Zuschlag ein Kinderknten ist
	 *
	 * @param allowanceName
	 *            Name des Zuschlags
	 * @param tccId
	 *            Id der TCC
	 * @return True wenn Kind, false wenn nicht
	 */
	public boolean isAllowanceChild(String allowanceName, long tccId) {
		AllowanceService allowanceService = AllowanceService.getInstance();

		return allowanceService.isAllowanceChild(allowanceName, tccId);
	}

	/**
	 * Liefert die Kinderknten (alle)
	 *
	 * @param index
	 *            Index der Zuschlagsliste
	 * @return children
	 */
	public List<Allowance> getAllowanceChildren(int category, int index) {
		return getAllowanceChildren(category, getAllowanceName(category, index));
	}

	/**
	 * Liefert die Kinderknten (alle)
	 *
	 * @param name
	 *            des Zuschlags
	 * @return children
	 */
	public List<Allowance> getAllowanceChildren(int category, String name) {
		TimeCategoryClassification timeCategoryClassification = zeitartgliederung[ZeitartKategorie.asIndex(category)]
				.getTimeCategoryClassification();
		long tccId = timeCategoryClassification.getId();
		AllowanceService allowanceService = AllowanceService.getInstance();
		Allowance allowance = allowanceService.findAllowanceByNameAndTCCId(name, tccId);
		return getAllowanceChildren(allowance, tccId);
	}

	/**
	 * Liefert die Kinderknten (alle)
	 *
	 * @param allowance
	 *            des Zuschlags
	 * @return children
	 */
	public List<Allowance> getAllowanceChildren(int category, Allowance allowance) {

		TimeCategoryClassification timeCategoryClassification = zeitartgliederung[ZeitartKategorie.asIndex(category)]
				.getTimeCategoryClassification();
		long tccId = timeCategoryClassification.getId();
		return getAllowanceChildren(allowance, tccId);
	}

	/**
	 * Liefert die Kinderknten (alle)
	 *
	 * @param allowance
	 *            des Zuschlags
	 * @param tccId
	 *            - TCCId der die Zuschlaege enthaelt
	 * @return children
	 */
	public List<Allowance> getAllowanceChildren(Allowance allowance, long tccId) {
		return getAllowanceChildren(allowance.getId(), tccId);
	}

	/**
	 * Liefert die Kinderknten (alle)
	 *
	 * @param allowanceId
	 *            des Zuschlags
	 * @param tccId
	 *            - TCCId der die Zuschlaege enthaelt
	 * @return children
	 */
	public List<Allowance> getAllowanceChildren(long allowanceId, long tccId) {
		AllowanceService allowanceService = AllowanceService.getInstance();
		List<Allowance> children = allowanceService.findAllowanceChildren(allowanceId, tccId);
		return children;
	}

	/**
	 * Holt die Schalterliste der Zeitartgliederung einer Zeitkategorie
	 *
	 * @param category
	 *            Zeitkategorie, der eine Schalterliste zugeordnet wird
	 */
	public List<ZSwitch> getSwitches(int category) {

		Zeitartgliederung zag = zeitartgliederung[ZeitartKategorie.asIndex(category)];
		TimeCategoryClassification timeCategoryClassification = zag != null ? zag.getTimeCategoryClassification() : null;
		if (zag != null && timeCategoryClassification != null) {

			SwitchService switchService = SwitchService.getInstance();
			return switchService.findSwitchesByTimeCategoryClassification(timeCategoryClassification);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Groesse der Schalterliste einer Zeitkategorie
	 *
	 * @return Groesse der Schalter Liste
	 */

	public int getSwitchSize(int category) {
		return getSwitches(category).size();
	}

	/**
	 * Name des Schalters der Schalterliste anhand Index
	 *
	 * @param index
	 *            Index des Schalterlistenelements
	 * @return name des Schalters, anhand des Indexes
	 */
	public String getSwitchName(int category, int index) {
		return zeitartgliederung[ZeitartKategorie.asIndex(category)].getSchalter().get(index).getName();
	}

	/**
	 * Schalter anhand Index
	 *
	 * @param index
	 *            Index des zu uebergebenen Schalters der Liste
	 * @return ZSwitch
	 */
	public ZSwitch getSwitch(int category, int index) {
		return zeitartgliederung[ZeitartKategorie.asIndex(category)].getSchalter().get(index).getSwitch();
	}

	/**
	 * Schalterwert anhand des Index
	 *
	 * @param index
	 *            Index des Schalter-Listenelements
	 * @return value Schalterwert des Schalters
	 */
	public boolean getSwitchValue(int category, int index) {
		return getSwitchValue(category, getSwitchName(category, index));
	}

	/**
	 * Schalterwert anhand des Namens des Schalters der Schalterliste
	 *
	 * @param name
	 *            Name des Schalter-Listenelements
	 * @return value Schalterwert des Schalters
	 */
	public boolean getSwitchValue(int category, String name) {
		return tccOptionsService.getSwitchValue(category, name);
	}

	/**
	 * Schalterwert anhand des Index festlegen
	 *
	 * @param index
	 *            Index des Schalter-Listenelements
	 * @param value
	 *            Schalterwert des Schalters
	 */
	public void setSwitchValue(int category, int index, boolean value) {
		setSwitchValue(category, getSwitchName(category, index), value);
	}

	/**
	 * Schalterwert anhand des Namens des Schalters der Schalterliste festlegen
	 *
	 * @param name
	 *            Name des Schalter-Listenelements
	 * @param value
	 *            des Schalters
	 */
	public void setSwitchValue(int category, String name, boolean value) {
		tccOptionsService.setSwitchValue(category, name, value);
	}

	/**
	 * Returniert Index der übergebenen Zeitenart innerhalb der Zeitenart-List
	 *
	 * @param category
	 *            Zeitenkategorie die durchlaufen wird
	 * @return Index der Zeitenart
	 */
	public int getTCIndex(int category, String timeCategory) {
		return getAssignmentTimeCategoryList(category).indexOf(timeCategory);
	}

	/**
	 * @param category
	 *            Zeitkategorie
	 * @param name
	 *            Zuschlagskuerzel
	 * @return Wert des Zuschlags
	 */
	public double getZuschlagswert(int category, String name) {
		return getAllowanceValue(category, name);
	}

	/**
	 * @param category
	 *            Kategorisierung nach Zeitkategorien
	 * @param name
	 *            der zu ladenen Zuschlaege
	 * @return true wenn Zuschlagswert veraenderbar
	 */
	@Deprecated
	public boolean isZuschlagChangeable(int category, String name) {
		Zeitartgliederung zag = zeitartgliederung[ZeitartKategorie.asIndex(category)];
		Zuschlag zuschlag = zag.getZuschlag(name);
		if (zuschlag == null) {
			throw new MelmevelFatalError();
		}

		List<Zuschlag> elternZuschlaege = zuschlag.getElternZuschlaege();
		for (int i = 0; i < elternZuschlaege.size(); i++) {
			double value = getZuschlagswert(category, elternZuschlaege.get(i).getKuerzel());
			if (value != 0)
				return false;
		}

		List<Zuschlag> kinderZuschlaege = zuschlag.getKinderZuschlaege();
		for (int i = 0; i < kinderZuschlaege.size(); i++) {
			double value = getZuschlagswert(category, kinderZuschlaege.get(i).getKuerzel());
			if (value != 0)
				return false;
		}

		return true;
	}

	/**
	 * @param zag
	 * @param name
	 * @return Wert des Zuschlags
	 */
	public double getZuschlagswert(Zeitartgliederung zag, String name) {
		int cat;
		for (cat = 0; cat < ZeitartKategorie.LENGTH && zeitartgliederung[cat] != zag; cat++)
			; // Rumpf ist leer!
		if (cat < ZeitartKategorie.LENGTH) {
			return getZuschlagswert(ZeitartKategorie.TIME_CATEGORIES[cat], name);
		} else {
			throw new MelmevelFatalError();
		}
	}

	/**
	 * Help method for language choose. It gets the language from the
	 * TextTable. If there is no text for the chosen language, "us" is given
	 * back for "en" and english for every other language.
	 *
	 * @param timeCategoryClassification
	 *            The timeCategoryClassification, the languages should be for
	 * @param language
	 *            Two digit language symbol like "de" or "en"
	 *
	 * @return language or fallback language if language does not exists.
	 */
	private String getTimeCategoryLanguage(TimeCategoryClassification timeCategoryClassification, String language) {
		TimeCategoryTextService timeCategoryTextService = TimeCategoryTextService.getInstance();
		List<String> languages = timeCategoryTextService.findTCCLanguages(timeCategoryClassification);
		if (languages.contains(language)) {
			return language;
		}

		switch (language) {
		case "en":
			return "us";
		default:
			return Locale.ENGLISH.getLanguage();
		}
	}

	/**
	 * Returniert HashMap<String, String> Paar mit ID und Text
	 *
	 * @param category
	 *            Zeitkategorie der Zeitartgliederung
	 * @param language
	 *            gewuenschte Sprache analog getTimeCategoryLanguage()
	 * @return HashMap texts mit Schlüssel id und value text
	 */
	public Map<String, String> getTimeCategoryTexts(int category, String language) {
		Map<String, String> texts = new HashMap<>();

		TCCService tccService = ORTIMa6App.getApp().getTCCService();
		Zeitartgliederung zeitartgliederung = tccService.getZeitartgliederung(category);
		TimeCategoryClassification timeCategoryClassification = zeitartgliederung.getTimeCategoryClassification();

		if (timeCategoryClassification != null) {
			language = getTimeCategoryLanguage(timeCategoryClassification, language);

			for (TimeCategory timeCategory : timeCategoryClassification.getTimecategories()) {
				TimeCategoryText timeCategoryText = TimeCategoryTextService.getInstance().findTimeCategoryTextByTextIdAndTCC(timeCategory.getTextId(),
						language, timeCategoryClassification);
				if (timeCategoryText != null) {
					texts.put(timeCategoryText.getTextId(), timeCategoryText.getText());
				}
			}
		}

		return texts;
	}

	/**
	 * check welche der benötigten TCC in den Einstellungen nicht vorhanden sind.
	 * return die fehlenden TCC Namen
	 *
	 * @param zeitstudie
	 * @return Liste von Strings. ist die Reihenfolge wie in ZeitartenKategorien definiert.
	 */
	public ArrayList<String> getNotAvaialableTCCs(Zeitstudie zeitstudie) {

		/** detect missing TCCs */
		ArrayList<String> missingTCCs = new ArrayList<String>();

		List<String> allTCC = getTCCsNames();

		for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
			String tcc = zeitstudie.getZAGName(ZeitartKategorie.TIME_CATEGORIES[i]);

			if (!tcc.equals("")) {
				if (!missingTCCs.contains(tcc) && !allTCC.contains(tcc)) {
					missingTCCs.add(tcc);
				}
			}
		}

		return missingTCCs;
	}
}

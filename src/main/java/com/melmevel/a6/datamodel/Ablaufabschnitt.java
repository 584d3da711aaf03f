package com.melmevel.a6.datamodel;

import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.MeasuredValueService;
import com.melmevel.database.a6.service.TimeCategoryBlockService;
import com.melmevel.database.a6.service.TimeCategoryRecordService;
import com.melmevel.database.a6.service.UpdatingService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.ZeitartKategorie;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Ablaufabschnitt einer Zeitstudie.
 * Kapselt ein WorkCycleElement mit seinen Messwerten, Zeitartkürzeln und Fortschreibungs-Einstellungen.
 */

public class Ablaufabschnitt implements Comparable<Ablaufabschnitt>
{
    /**
     * Number 0 is reserved for the system element and -1 is what getNummer reports for a null
     * element.
     */
    public static final short FIRST_AA_NR = 1;
    public static final short LAST_AA_NR = 19980;
    public static final short SYSTEM_AA_NR = 0;
    public static final short NO_AA_NR = -1;

    /**
     * Counts the numbers FIRST_AA_NR..LAST_AA_NR. The system element with number 0 is not
     * included.
     */
    public static final int ANZAHL_AAS = LAST_AA_NR;

    private Zeitstudie zeitstudie= null;
    private MesswertListe messwertListe = null;

    private WorkCycleElement workCycleElement;

    public Ablaufabschnitt(long pId) {
        workCycleElement = WorkCycleElementService.getInstance().findWorkCycleElementById(pId);
    }

    public Ablaufabschnitt(MeasuredValue messwert) {
        this.workCycleElement=messwert.getWorkCycleElement();
    }

    public Ablaufabschnitt(WorkCycleElement workCycleElement) {
        this.workCycleElement=workCycleElement;
    }

    /**
     * Liefert Handle auf die Zeitstudie.
     */
    public Zeitstudie getZeitstudie() {
        // Created lazily from the element's study id and then cached. setWorkCycleElement does not
        // reset this cache.
        if (zeitstudie == null) {
            zeitstudie = new Zeitstudie(new DBIdentifier(workCycleElement.getTimestudyId()));
        }
        return zeitstudie;
    }

    public WorkCycleElement getWorkCycleElement() {
        return workCycleElement;
    }

    /**
     * Setzt das zugrunde liegende WorkCycleElement.
     */
    public void setWorkCycleElement(WorkCycleElement workCycleElement) {
        this.workCycleElement=workCycleElement;
    }

    /**
     * Liefert true für den null-Ablaufabschnitt.
     */
    public boolean isNull() {
        return (workCycleElement == null);
    }

    /**
     * Kopiert Daten eines Quellzeiger auf die eigenen Daten.
     */
    private void copyFrom(Ablaufabschnitt sourceAA,Uhr timerPreselect)
    {
        // Kopiere Daten
        workCycleElement.setName(sourceAA.getName());
        // Copies name, text, cyclic flag, TB-in-sums flag and cycle quantity. Number, HCO, PCO,
        // time category shortcuts and updating settings are not copied.
        workCycleElement.setText(sourceAA.getText());
        workCycleElement.setCyclic(sourceAA.getZyklisch());
        workCycleElement.setResultByReferenceQuantity(sourceAA.getTBinSummen());
        workCycleElement.setCycleReferenceQuantity(sourceAA.getZyklusBM());
        // With no preselection timer given, the target keeps its own. All copied fields are saved
        // in the single update below.
        if (timerPreselect!=null) {
            workCycleElement.setTimerPreselectionId(timerPreselect.getTimer().getId());
        }
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }

    /**
     * Kopiert Daten eines Quellzeiger auf die eigenen Daten.
     */
    public void copyFrom(Ablaufabschnitt pSource) {
        copyFrom(pSource, pSource.getVorwahlUhr());
    }

    /**
     * Kopiert Daten eines Quellzeiger auf die eigenen Daten.
     */
    @Deprecated
    void copyFrom(Ablaufabschnitt pSource, HashMap<Uhr, Uhr> pUhrListe) {
        // getVorwahlUhr returns a new handle on every call, so this lookup depends on Uhr's equals
        // and hashCode. With no mapping, or no preselection on the source, the target keeps its
        // timer.
        copyFrom(pSource, pUhrListe.get(pSource.getVorwahlUhr()));
    }

    /**
     * Bereingungt den Ablaufabschnitt beim löschen
     * Falls Messwerte vohanden, wird abgebrochen, weil die nicht gelöscht werden.
     */
    @Deprecated
    protected void cleanUp() {
        // Checked before anything is removed from the protocol, so an element with measurements is
        // left unchanged when the error is thrown.
        if (hasMesswert())throw new MelmevelFatalError("AA "+getNummer()+" nicht löschbar, enthält Messwerte");
        getZeitstudie().removeFromProtokoll(this);
    }

    /**
     * Für die Sortierung
     */
    @Override
    public int compareTo(Ablaufabschnitt other) {
        // Numbers lie between NO_AA_NR (-1) and LAST_AA_NR (19980), so the int difference cannot
        // overflow. 5 vs 19980 gives -19975. A null element sorts before the system element (0).
        return this.getNummer() - other.getNummer();
    }

    /**
     * Liefert für Null-Ablaufabschnitte -1, sonst die Nummer des Elements.
     */
    public short getNummer() {
        // A null element reports NO_AA_NR (-1) instead of reading the missing element.
        return (isNull() ? NO_AA_NR : workCycleElement.getNumber());
    }

    public void setNummer(short pNumber) {
        workCycleElement.setNumber(pNumber);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }
    /**
     * Für die SystemAa true
     */
    public boolean isSystemAA()
    {
        return (getNummer() == SYSTEM_AA_NR);
    }
    /*
     * Liefert Name
     */
    public String getName() {
        return workCycleElement.getName();
    }

    public void setName(String pName) {
        workCycleElement.setName(pName);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }
    /*
     * Liefert Text
     */
    public String getText()
    {
        return workCycleElement.getText();
    }
    /**
     * Setzt Text neu
     */
    public void setText(String pText) {
        workCycleElement.setText(pText);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }
    /*
     * Liefert HCO
     */
    public String getHCO()
    {
        return workCycleElement.getHco();
    }


    public void setHCO(String value) {
        workCycleElement.setHco(value);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }
    /**
     * Liefert Zyklisch
     */
    public boolean getZyklisch() {
        return workCycleElement.getCyclic();
    }
    /**
     * Setzt zyklisch neu auf true oder false
     */
    public void setZyklisch(boolean pZyklisch)
    {
        workCycleElement.setCyclic(pZyklisch);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }
    /**
     * Invertiert Zyklisch auf seinen Nicht-Wert
     */
    public void toggleZyklisch()
    {
        workCycleElement.setCyclic(! workCycleElement.getCyclic());
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }

    /**
     * Liefert TBinSumme
     */
    public boolean getTBinSummen() {
        return workCycleElement.getResultByReferenceQuantity();
    }


    public void setTBinSummen(boolean value) {
        workCycleElement.setResultByReferenceQuantity(value);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }

    public void toggleResultByReferenceQuantity() {
        workCycleElement.setResultByReferenceQuantity(!workCycleElement.getResultByReferenceQuantity());
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }
    /**
     * Liefert Zykluszählmaß
     */
    public double getZyklusBM()
    {
        return workCycleElement.getCycleReferenceQuantity();
    }
    /**
     * Setzt Zykluszählmaß. 1.0 wird intern als 0.0 gespeichert.
     */
    public void setZyklusBM(double pWert) {
        // A cycle quantity of 1.0 is stored as 0.0, so getZyklusBM returns 0.0 after
        // setZyklusBM(1.0). Every other value is stored unchanged.
        if (pWert == 1.0) pWert = 0.0;
        workCycleElement.setCycleReferenceQuantity(pWert);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }

    /**
     * Liefert Handle auf Vorwahluhr für Ist-Nachwahl oder null, falls keine gesetzt ist.
     */
    public Uhr getVorwahlUhr() {
        Long timerId = workCycleElement.getTimerPreselectionId();
        // Builds a new Uhr handle on every call. Null means no preselection is stored.
        return (timerId != null ? new Uhr(timerId.longValue()) : null);
    }

    /**
     * Setzt Vorwahluhr für Ist-Nachwahl.
     */
    public void setVorwahlUhr(Uhr pUhr)
    {
        // Passing null changes nothing, so this method cannot clear an existing preselection.
        if (pUhr != null) {
            workCycleElement.setTimerPreselectionId(pUhr.getTimer().getId());
            WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
        }
    }
    /**
     * Liefert Umgebungsdatenblock ind binärer Form
     */
    public byte[] getEnvironment()
    {
        return workCycleElement.getEnvironment();
    }

    /**
     * Setzt Zeitartkürzel für Kategorie, falls Kürzel nicht leer. Bei leerem Kürzel wird es gelöscht.
     */
    public void setZeitartKuerzel(int pKategorie, String pKuerzel)
    {
        TimeCategoryRecordService timeCategoryRecordService = TimeCategoryRecordService.getInstance();
        TimeCategoryRecord timeCategoryRecord = timeCategoryRecordService.findTimeCategoryRecordByWCEAndCategory(workCycleElement, pKategorie);
        // pKuerzel must not be null. The empty string means "remove", and removing a shortcut that
        // does not exist does nothing.
        if (pKuerzel.equals("")) {
            if (timeCategoryRecord!=null) {
                timeCategoryRecordService.deleteTimeCategoryRecord(timeCategoryRecord);
            }
        } else if (timeCategoryRecord==null) {
            // A new record is attached to the study's block for the same category.
            TimeCategoryBlock timeCategoryBlock = TimeCategoryBlockService.getInstance().findTimeCategoryBlockByTimestudyAndCategory(pKategorie,workCycleElement.getTimestudy());
            timeCategoryRecordService.createTimeCategoryRecord(pKategorie, pKuerzel,workCycleElement,timeCategoryBlock);
        } else if (! pKuerzel.equals(timeCategoryRecord.getShortcut())) {
            // Written only when the shortcut actually differs, which avoids needless database
            // updates.
            timeCategoryRecord.setShortcut(pKuerzel);
            timeCategoryRecordService.updateTimeCategoryRecord(timeCategoryRecord);
        }
    }
    /**
     * Liefert Zeitartkürzel für Kategorie. Liefert leeren String, falls nicht gesetzt.
     */
    public String getZeitartKuerzel(int pKategorie)
    {
        TimeCategoryRecordService timeCategoryRecordService = TimeCategoryRecordService.getInstance();
        TimeCategoryRecord timeCategoryRecord = timeCategoryRecordService.findTimeCategoryRecordByWCEAndCategory(workCycleElement, pKategorie);
        return (timeCategoryRecord==null)? "" : timeCategoryRecord.getShortcut();
    }

    /**
     * Liefert Updating-Typ für die Vorwahl pWert.
     * 0 = nicht fortschreiben, 1 = elementorientiert, 2=steorientiert Dann steuert System-AA.
     */
    public int getUpdatingType(int pWert) {
        Updating updating = UpdatingService.getInstance().findUpdatingByPreselectionWCEIdAndTimestudyId(pWert, workCycleElement.getId(), workCycleElement.getTimestudyId());
        // Expects an Updating record to exist for this preselection. Use setUpdatingType, which
        // creates one when it is missing.
        return updating.getType();
    }

    /**
     * Liefert Updating-Typ für HK-Uhr.
     * 0 = nicht fortschreiben, 1 = elementorientiert, 2=steorientiert Dann steuert System-AA.
     */
    public int getUpdatingUhrType(int pKategorie) {
        // Maps clock category 1..3 (person, machine, material) to preselection 0..2. An unknown
        // category falls back to the person type.
        switch (pKategorie) {
            case 1:
                return getUpdatingPersonType();
            case 2:
                return getUpdatingMachineType();
            case 3:
                return getUpdatingMaterialType();
            default: return getUpdatingPersonType();
        }
    }

    /**
     * Setzt Updatingtyp für Uhr, der ggf. angelegt wird
     */
    public void setUpdatingUhrType(int pKategorie,int pUpdatingType) {
        // Unknown categories are ignored without error.
        switch (pKategorie) {
            case 1:
                setUpdatingPersonType(pUpdatingType);
                break;
            case 2:
                setUpdatingMachineType(pUpdatingType);
                break;
            case 3:
                setUpdatingMaterialType(pUpdatingType);
                break;
        }
    }

    /**
     * Setzt Updatingtyp, der ggf. angelegt wird
     */
    private void setUpdatingType(int pType,int pWert) {
        UpdatingService updatingService = UpdatingService.getInstance();
        Updating updating = updatingService.findUpdatingByPreselectionWCEIdAndTimestudyId(pWert, workCycleElement.getId(),workCycleElement.getTimestudyId());
        if (updating==null) {
            // Creates the record on first use, so after this call getUpdatingType works for pWert.
            updatingService.createUpdating(pType,pWert,workCycleElement,workCycleElement.getTimestudy());
        } else {
            updating.setType(pType);
            updatingService.updateUpdating(updating);
        }

    }

    /**
     * Liefert Updating-Info
     */
    public String getUpdatingInfo() {
        // The stored selection feature count is passed as the first argument to the lookup.
        return UpdatingService.getInstance().findUpdatingInfoByWCEIdAndTimestudyId(workCycleElement.getUpdatingSelectionFeatureCount(), workCycleElement.getId(), workCycleElement.getTimestudyId());
    }

    /**
     * Liefert Updating-Typ für Person. 0 = nicht fortschreiben, 1 = elementorientiert, 2=steorientiert Dann steuerst System-AA.
     */
    public int getUpdatingPersonType() {
        return getUpdatingType(0);
    }
    /**
     * Setzt Updating-Typ Person neu bei elementorientiertem updating
     */
    public void setUpdatingPersonType(int pValue) {
        setUpdatingType(pValue,0);
    }
    /**
     * Liefert Liste der IDs der Updatinguhren für die Vorwahl pType
     */
    private List<Long> getUpdatingUhrIds(int pType) {
        return UpdatingService.getInstance().findUpdatingTimerIdsByPreselectionWCEIdAndTimestudyId(pType,workCycleElement.getId(), workCycleElement.getTimestudyId());
    }

    /**
     * Liefert Liste der IDs der Updatingpersonenuhren
     */
    private List<Long> getUpdatingPersonUhrIds() {
        return getUpdatingUhrIds(0);
    }
    /**
     * Liefert Liste der Updatinguhren der Kategorie als Handleliste, null bei unbekannter Kategorie.
     */
    public UhrListe getUpdatingUhrListe(int pKategorie)
    {
        switch (pKategorie) {
            case 1: return getUpdatingPersonUhrListe();
            case 2: return getUpdatingMaschineUhrListe();
            case 3: return getUpdatingMaterialUhrListe();
        }
        // Only categories 1..3 have clock lists.
        return null;
    }
    /**
     * Liefert Liste der Updatingpersonenuhren als Handleliste.
     */
    public UhrListe getUpdatingPersonUhrListe() {
        List<Long> selUhrnummern = getUpdatingPersonUhrIds();
        return new UhrListe(selUhrnummern);
    }
    /////////////////////////////////////////////////////////////
    // MASCHINENUHREN
    /////////////////////////////////////////////////////////////
    /**
     * Liefert Liste der IDs der Updatingmaschinenuhren
     */
    private List<Long> getUpdatingMaschineUhrIds() {
        return getUpdatingUhrIds(1);
    }

    /**
     * Liefert Liste der Updatingmaschinenuhren als Handleliste.
     */
    public UhrListe getUpdatingMaschineUhrListe() {
        List<Long> selUhrnummern = getUpdatingMaschineUhrIds();
        return new UhrListe(selUhrnummern);
    }

    /////////////////////////////////////////////////////////////
    // MATERIALUHREN
    /////////////////////////////////////////////////////////////
    /**
     * Liefert Liste der IDs der Updatingmaterialuhren
     */
    private List<Long> getUpdatingMaterialUhrIds() {
        return getUpdatingUhrIds(2);
    }
    /**
     * Liefert Liste der Updatingmaterialuhren als Handleliste.
     */
    public UhrListe getUpdatingMaterialUhrListe() {
        List<Long> selUhrnummern = getUpdatingMaterialUhrIds();
        return new UhrListe(selUhrnummern);
    }
/////////////////////////////////////////////////////////////
// GENERELLES SETZEN DER UHREN
/////////////////////////////////////////////////////////////

    /**
     * Setzt oder rücksetzt eine Uhr für das Updating Elementweise.
     * @param pKategorie -	Kategorie der Updatinguhren, für die die Uhr gesetselt oder rückgesetzt wird.
     * @param pUhr -	UhrHandle der gesuchten Uhr.
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     */
    private void setUpdatingUhr(Uhr pUhr,int pKategorie,boolean pEnabled)
    {
        // Callers in this class pass the preselection value 0..2 as pKategorie here, not the clock
        // category 1..3.
        if (pEnabled) {
            createUpdatingUhr(pUhr, pKategorie);
        } else {
            removeUpdatingUhr(pUhr, pKategorie);
        }
    }
    /**
     * Setzt eine Uhr für das Updating Elementweise.
     * @param pKategorie -	Kategorie der Updatinguhren, für die die Uhr gesetzt wird.
     * @param pUhr -	UhrHandle der gesuchten Uhr.
     */
    public void createUpdatingUhr(Uhr pUhr,int pKategorie)
    {
        // The second argument goes to the service as given, so it must be the preselection value
        // (0 person, 1 machine, 2 material).
        UpdatingService.getInstance().addUpdatingTimer(pKategorie, pUhr.getTimer(), workCycleElement, getZeitstudie().getTimestudy().getId().longValue());
    }

    /**
     * Entfernt eine Uhr von der Elementweise gesetzten Timerliste der Kategorie.
     * @param pUhr -	UhrHandle der gesuchten Uhr.
     */
    public void removeUpdatingUhr(Uhr pUhr,int pKategorie1)
    {
        UpdatingService.getInstance().deleteUpdatingTimer(pKategorie1, pUhr.getTimer(), workCycleElement, getZeitstudie().getTimestudy().getId().longValue());
    }
    /**
     * Setzt eine Uhr für das Updating Elementweise.
     * @param pUhr -	UhrHandle der gesuchten Uhr.
     */
    public void createUpdatingUhr(Uhr pUhr)
    {
        // Kategorie aus UhrHandle
        switch (pUhr.getKategorie()) {
            // The clock's own category 1..3 selects the list. A clock of any other category is
            // ignored.
            case 1: setUpdatingPerson(pUhr,true);
                break;
            case 2: setUpdatingMaschine(pUhr,true);
                break;
            case 3: setUpdatingMaterial(pUhr,true);
                break;
        }
    }

    /**
     * Setzt Uhr für das Updating Elementweise.
     * @param pNumber -	Laufnummer der gesuchten Uhr in UhrenListe.
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     * @param pKategorie -	Laufnummer der Kategorie 1..3
     */
    public void setUpdatingUhr(int pNumber, boolean pEnabled, int pKategorie) {
        switch (pKategorie) {
            case 1: setUpdatingPerson(pNumber,pEnabled);
                break;
            case 2: setUpdatingMaschine(pNumber,pEnabled);
                break;
            case 3: setUpdatingMaterial(pNumber,pEnabled);
                break;
        }
    }
    /**
     * Setzt Uhr für das Updating Elementweise.
     * @param pNumber -	Laufnummer der Uhr
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     */
    private void setUpdatingPerson(int pNumber,boolean pEnabled) {
        // pNumber is an index into the study's person clocks and is looked up in a freshly built
        // list on every call.
        setUpdatingPerson(new UhrListe(getZeitstudie(),1).get(pNumber),pEnabled);
    }
    /**
     * Setzt Uhr für das Updating Elementweise.
     * @param pNumber -	Laufnummer der Uhr
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     */
    private void setUpdatingMaschine(int pNumber,boolean pEnabled) {
        setUpdatingMaschine(new UhrListe(getZeitstudie(),2).get(pNumber),pEnabled);
    }
    /**
     * Setzt Uhr für das Updating Elementweise.
     * @param pNumber -	Laufnummer der Uhr
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     */
    private void setUpdatingMaterial(int pNumber,boolean pEnabled) {
        setUpdatingMaterial(new UhrListe(getZeitstudie(),3).get(pNumber),pEnabled);
    }

    /**
     * Setzt Uhr für das Updating Elementweise.
     * @param pUhr -	Handle auf Uhr
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     */
    public void setUpdatingPerson(Uhr pUhr,boolean pEnabled) {
        // Preselection 0 = person, 1 = machine, 2 = material, 3 = selection feature, 4 =
        // regression object.
        setUpdatingUhr(pUhr, 0, pEnabled);
    }
    /**
     * Setzt Uhr für das Updating Elementweise.
     * @param pUhr -	Handle auf Uhr
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     */
    public void setUpdatingMaschine(Uhr pUhr,boolean pEnabled) {
        setUpdatingUhr(pUhr, 1, pEnabled);
    }
    /**
     * Setzt Uhr für das Updating Elementweise.
     * @param pUhr -	Handle auf Uhr
     * @param pEnabled - true für Setzen, false für Rücksetzen, d.h. für "nicht mehr fortscheiben"
     */
    public void setUpdatingMaterial(Uhr pUhr,boolean pEnabled) {
        setUpdatingUhr(pUhr, 2, pEnabled);
    }

    /**
     * Liefert Updating-Typ Maschine. 0 = nicht fortschreiben, 1 = elementorientiert, 2=steorientiert Dann steuerst System-AA.
     */
    public int getUpdatingMachineType() {
        return getUpdatingType(1);
    }

    /**
     * Setzt  Updating-Typ Maschine neu bei elementorientiertem updating
     */
    public void setUpdatingMachineType(int pValue) {
        setUpdatingType(pValue,1);
    }
    /**
     * Liefert Updating-Typ Material. 0 = nicht fortschreiben, 1 = elementorientiert, 2=steorientiert Dann steuerst System-AA.
     */
    public int getUpdatingMaterialType() {
        return getUpdatingType(2);
    }
    /**
     * Setzt  Updating-Typ Material neu bei elementorientiertem updating
     */
    public void setUpdatingMaterialType(int pValue) {
        setUpdatingType(pValue,2);
    }
    /**
     * Liefert Updating-Typ Selektionsmerkmal. 0 = nicht fortschreiben, 1 = elementorientiert, 2=steorientiert Dann steuerst System-AA.
     */
    public int getUpdatingSelectionFeatureType() {
        return getUpdatingType(3);
    }
    /**
     * Setzt Updating-Typ Selektionsmerkmal  neu bei elementorientiertem updating
     */
    public void setUpdatingSelectionFeatureType(int pValue) {
        setUpdatingType(pValue,3);
    }
    /**
     * Fügt Merkmal zu Fortschreiben-Merkmalen hinzu oder entfernt es von den Fortschreibe-Merkmalen.
     * @param pNumber -	Index des Selktionsmerkmals in der Merkmalliste der Zeitstudie
     * @param pEnabled -  true zum "hinzufügen", false zum Entfernen.
     */
    public void setUpdatingSelectionFeature(int pNumber, boolean pEnabled) {
        // pNumber indexes the study's selection feature list, which is rebuilt on every call.
        setUpdatingSelectionFeature(new SelektionsMerkmalListe(getZeitstudie()).get(pNumber),pEnabled);
    }
    /**
     * Fügt Merkmal zu Fortschreiben-Merkmalen hinzu oder entfernt es von den Fortschreibe-Merkmalen.
     * @param pMerkmal -	Handle auf das Selktionsmerkmal
     * @param pEnabled -  true zum "hinzufügen", false zum Entfernen.
     */
    public void setUpdatingSelectionFeature(SelektionsMerkmal pMerkmal, boolean pEnabled) {
        if (pEnabled) {
            // Selection features always use preselection 3.
            UpdatingService.getInstance().addUpdatingSelectionFeature(3,pMerkmal.getSelectionFeature(),workCycleElement,getZeitstudie().getTimestudy().getId().longValue());
        } else {
            UpdatingService.getInstance().deleteUpdatingSelectionFeature(3,pMerkmal.getSelectionFeature(),workCycleElement,getZeitstudie().getTimestudy().getId().longValue());
        }
    }

    /**
     * Liefert Liste der IDs der Updatingselektionsmerkmale
     */
    private List<Long> getUpdatingSelectionFatureIds(int pType) {
        return UpdatingService.getInstance().findUpdatingSelectionFeatureIdsByPreselectionWCEIdAndTimestudyId(pType,workCycleElement.getId(), workCycleElement.getTimestudyId());
    }

    /**
     * Liefert Liste der Updatingselektionsmerkmale als Handleliste.
     */
    public SelektionsMerkmalListe getUpdatingSelectionFeatures() {
        List<Long> selNummern =getUpdatingSelectionFatureIds(3);
        return new SelektionsMerkmalListe(selNummern);
    }

    /**
    * Liefert Updating-Typ Objekt-Merkmal. 0 = nicht fortschreiben, 1 = elementorientiert, 2=steorientiert Dann steuerst System-AA.
    */
    public int getUpdatingObjectType() {
        return getUpdatingType(4);
    }

    /**
    * Setzt Updating-Typ Objekt neu bei elementorientiertem Updating.
    */
    public void setUpdatingObjectType(int pValue) {
        setUpdatingType(pValue,4);
    }

    /**
     * Liefert zahl der updatingSelecrionfeatures
     */
    public int getUpdatingSelectionFeatureCount()
    {
        Integer count = workCycleElement.getUpdatingSelectionFeatureCount();
        // A missing count is reported as 0.
        return (count==null?0:count);
    }

    /**
     * Setzt zahl der updatingSelecrionfeatures
     */
    public void setUpdatingSelectionFeatureCount(int count)
    {
        workCycleElement.setUpdatingSelectionFeatureCount(count);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);
    }

    /**
     * Liefert das Updatingobjekt aus AA, das nur elementweise existiert
     */
    public RegressionsObjekt getUpdatingObject()
    {
        // The object setting lives under preselection 4 and expects that record to exist.
        Updating updating = UpdatingService.getInstance().findUpdatingByPreselectionWCEIdAndTimestudyId(4,workCycleElement.getId(),workCycleElement.getTimestudyId());

        if (updating.getRegressionObject()==null) return null;
        return new RegressionsObjekt(updating.getRegressionObject());
    }

    /**
     * Setzt Updatingobjekt per Objektnummer, die nur elementweise existiert, bei negativer Nummer wird nix gemacht
     */
    public void setUpdatingObject(int number) {
        // A negative index leaves the current object unchanged. Other indices select from the
        // study's object list.
        if (number<0) return;
        setUpdatingObject(new RegressionsObjektListe(getZeitstudie()).get(number));
    }

    /**
     * Setzt Updatingobjekt, die nur elementweise existiert.
     */
    public void setUpdatingObject(RegressionsObjekt object) {
        Updating updating = UpdatingService.getInstance().findUpdatingByPreselectionWCEIdAndTimestudyId(4,workCycleElement.getId(),workCycleElement.getTimestudyId());
        updating.setRegressionObject(object.getRegressionObject());
        UpdatingService.getInstance().updateUpdating(updating);
    }

    /**
     * Entfernt Updatingobjekt. Es wird auf Objekt 0 gesetzt
     */
    public void removeUpdatingObject()
    {
        Updating updating = UpdatingService.getInstance().findUpdatingByPreselectionWCEIdAndTimestudyId(4,workCycleElement.getId(),workCycleElement.getTimestudyId());
        // Clears by setting the object id to 0 rather than to null.
        updating.setRegressionObjectId(0L);
        UpdatingService.getInstance().updateUpdating(updating);
    }
    /**
     * Liefert Liste aller vorgewählten Uhren nach Kategorie. Liste ist leer, wenn nicht vorgewählte Uhren.
     */
    public UhrListe getVorgewaehlteUhren(int kategorie) {
        UhrListe list = new UhrListe();

        // The system element only reports a preselection when the study-level type is 2. Otherwise
        // the list stays empty.
        if (isSystemAA()) {
            if (getZeitstudie().getUpdatingUhrType(kategorie) == 2)
                list = getZeitstudie().getVorgewaehlteUhren(kategorie);
        } else {
            Fortschreibung frs = getUhrFortschreibungDirect(kategorie);
            // Type 1 uses this element's own clocks and type 2 defers to the study. Type 0 or any
            // other type yields the empty list.
            switch (frs.getTyp()) {
                case 1:	list = frs.getUhren();
                    break;
                case 2:	list = getZeitstudie().getVorgewaehlteUhren(kategorie);
                    break;
            }
        }
        return list;
    }
    /**
     * Liefert Fortschreibung der Uhrenkategorie ohne Anfragen an Systemzeiger
     */
    public Fortschreibung getUhrFortschreibungDirect(int pKategorie)
    {
        return getFortschreibungDirect(getVorwahlFromKategorie(pKategorie));
    }

    /**
     * Rechnet die Uhrenkategorie (1..3) in den Vorwahltyp (0..2) um.
     */
    private int getVorwahlFromKategorie(int pKategorie)
    {
        // Category 2 (machine) becomes preselection 1.
        return pKategorie - 1;
    }

    public Fortschreibung getFortschreibungDirect(int pVorwahl)
    {
        // Reads the setting directly from this element without asking the system element.
        return new Fortschreibung(pVorwahl,this,getZeitstudie());
    }

    /**
     * Liefert vorgewähltes Objekt. Bei keinem vorgewählten Objekt null.
     */
    public RegressionsObjekt getVorgewaehltesObjekt()
    {
        if (isSystemAA()) {
            if (getZeitstudie().getUpdatingObjectType() == 2)
                return getZeitstudie().getVorgewaehltesObjekt();
        } else {
            Fortschreibung frs = getFortschreibungDirect(4);
            switch(frs.getTyp()){
                case 1: return frs.getObjekt();
                case 2: return getZeitstudie().getVorgewaehltesObjekt();
            }
        }
        return null;
    }

    /**
     * Entfernt vorgewähltes Objekt.
     */
    public void removeVorgewaehltesObjekt()
    {
        Fortschreibung frs = getFortschreibungDirect(4);
        // Types other than 1 and 2 are ignored here, whereas setVorgewaehltesObjekt treats them as
        // fatal.
        switch(frs.getTyp()){
            case 1: frs.removeObjekt();
                break;
            case 2: getZeitstudie().removeVorgewaehltesObjekt();
                break;
        }
    }

    /**
     * Setzt neues Objekt als vorgewähltes.
     */
    public void setVorgewaehltesObjekt(RegressionsObjekt object)
    {
        Fortschreibung frs = getFortschreibungDirect(4);
        switch(frs.getTyp()){
            case 1: frs.setObjekt(object);
                break;
            case 2: getZeitstudie().setVorgewaehltesObjekt(object);
                break;
            // Setting an object is only allowed for element-level (1) or study-level (2) updating.
            default: throw new MelmevelFatalError();
        }
    }

    /**
     * Liefert Liste aller vorgewählten Selektionsmerkmale. Liste ist leer, wenn keine Merkmale vorgewählt sind.
     */
    public SelektionsMerkmalListe getVorgewaehlteSelMerkmale()
    {
        SelektionsMerkmalListe sml = new SelektionsMerkmalListe();

        if (isSystemAA()) {
            if (getZeitstudie().getUpdatingSelectionFeatureType() == 2)
                sml = getZeitstudie().getVorgewaehlteSelMerkmale();
        } else {
            Fortschreibung frs = getFortschreibungDirect(3);
            switch(frs.getTyp()){
                case 1:	sml = frs.getSelektionsMerkmale();
                    break;
                case 2:	sml = getZeitstudie().getVorgewaehlteSelMerkmale();
                    break;
            }
        }
        return sml;
    }

    /**
     * Sammelt alle MW-Objekte in Liste, damit kann weitergearbeitet werden
     */
    public MesswertListe getMesswerte() {
        // `&&` binds tighter than `||`, so the cache is rebuilt when it is missing or when the
        // element's count differs by anything other than 0 or +1. With 5 cached values, an element
        // holding 4 or 7 values causes a full rebuild, 5 keeps the cache and 6 appends.
        if (messwertListe == null
                || messwertListe.size() != workCycleElement.getMeasuredValues().size()
                && messwertListe.size() + 1 != workCycleElement.getMeasuredValues().size()) {
            messwertListe = new MesswertListe(workCycleElement);
        } else if (messwertListe.size() + 1 == workCycleElement.getMeasuredValues().size()) {
            Messwert messwert = new Messwert(workCycleElement.getMeasuredValues().get(workCycleElement.getMeasuredValues().size()-1));
            messwertListe.add(messwert);
        }
        return messwertListe;
    }

    public void addMesswert(Messwert messwert) {
        if (messwertListe != null)
            messwertListe.add(messwert);
    }

    public int findMesswertIndex(Messwert messwert) {
        return getMesswerte().find(messwert);
    }

    /**
     * Liefert Anzahl der Messwerte
     */
    public int getAnzahlMesswerte()
    {
        return getMesswerte().size();
    }

    /**
     * Liefert true nur dann, wenn Messwerte vorhanden
     */
    public boolean hasMesswert()
    {
        // Queries the database rather than the cached list, so the result does not depend on
        // whether getMesswerte was called.
        return ! MeasuredValueService.getInstance().findMeasuredValuesByWorkCycleElementId(workCycleElement.getId()).isEmpty();
    }

    /**
     * Holt den Messwert mit dem Index index, Nummerierung über alle, beginnend bei 0.
     */
    public Messwert getMesswertAt(int index)
    {
        // When the cache is missing or out of step, a fresh Messwert is wrapped around the stored
        // value and the cache is left untouched. Callers then get a different instance than
        // getMesswerte() would hold.
        if ( messwertListe== null || workCycleElement.getMeasuredValues()==null || messwertListe.size() != workCycleElement.getMeasuredValues().size())
            return new Messwert(workCycleElement.getMeasuredValues().get(index));
        return getMesswerte().get(index);
    }

    /**
     * Liefert den letzten Messwert des AA.
     */
    public Messwert getLastMesswert() {
        return getMesswerte().getLastMesswert();
    }

    public Messwert getLastMesswert(int pKategorie)
    {
        return getMesswerte().getLastMesswert(pKategorie);
    }

    /**
     * Ändert für alle Messwerte eines Unterbrechnungsblock, der an pMesswert hängt, rückwärts bis zum Beginn diese Nummer
     * Nie vorwärts, weil der Rest der Unterbrechnungsschachtelung nicht betroffen sein darf
     */
    public void changeUbrNummer(Messwert pMesswert,byte pUbrNummer)
    {
        // Walks backwards only, via the interruption predecessor, so nesting levels after
        // pMesswert keep their numbers. For a chain C -> B -> A where A is the interruption start,
        // C, B and A all receive pUbrNummer.
        Messwert aktuellerMesswert = pMesswert;
        while (aktuellerMesswert.isUnterbrechungsanfang() == false) {
            aktuellerMesswert.setUbrNummer(pUbrNummer);
            aktuellerMesswert = aktuellerMesswert.getUbrVorgaenger();

            // A chain that runs out before reaching an interruption start is treated as fatal.
            if (aktuellerMesswert == null)
                throw new MelmevelFatalError();
            // Returning to the starting value means the predecessor links form a loop. Only loops
            // through pMesswert itself are detected.
            if (aktuellerMesswert == pMesswert)
                throw new MelmevelFatalError();
        }
        // Auch der Unterbrechungsanfang erhält die neue Nummer
        aktuellerMesswert.setUbrNummer(pUbrNummer);
    }

    /**
     *  Setzt Ubr-Vorgänger-Zeiger rückwärts für Unterbrechungen
     *  Alle doppelten Unterbrechungen zwischen 2 niedrig nummerierten Unterbrechungen werden als zu einer einzigen Unterbrechnung verbunden.
     *  "^" steht für einen Messwert eines Zeitbausteins, "-" für irgendeinen anderen
     *  ^--^^-^==-= -> Ergibt 2 Unterbrechungen
     *  ^--^^-^==-^ -> Ergibt 2 Unterbrechungen + 1 Unterbrechung
     *  ^--^^-^==-^-^-^-^-^ -> Ergibt 2 Unterbrechungen + 1 Unterbrechung + eine gewöhnliche Unterbrechnung
     *  ^--^^-^==-^^^^^^^^^^
     *  Ergibt 2 Unterbrechungen + 2 verschachtelte Unterbrechnungen
     *  Gibt es an einer Stelle mehrere Unterbrechnungen, immer nur die mit der kleinsten Nummer bis zum nächsten
     *  niedrig nummerierten Messwert, oder, wenn keiner, bis zum letzten Messwert bzw. einem Exec-Aufruf
     *  Es werden nur Messwerte der Zeitartkategorie pTimeCategory betrachtet.
     */

    public void connectUnterbrechungen(byte pUbrNummer, int pTimeCategory)
    {
        // The fa* pair tracks the running chain of ordinary interruptions (number 0), and the *FS
        // pair tracks the chain carrying pUbrNummer. Within each pair both values are null or both
        // are set, which is checked on every step.
        Messwert faFirstMesswert = null;
        Messwert faLastMesswert = null;
        Messwert faFirstMesswertFS=null;
        Messwert faLastMesswertFS=null;

        Messwert previousMesswert = null;
        // Alle Zeitbausteins durchlaufen
        Iterator<Messwert> iterator = getMesswerte().iterator();
        while (iterator.hasNext()) {
            Messwert messwert = iterator.next();
            // Iteration stops at the first null entry. Later values are not examined.
            if (messwert == null) break;
            // Values of other time categories are skipped entirely and do not become
            // previousMesswert. "Previous" therefore means the previous value of the same
            // category.
            if (messwert.getZeitartKategorie()!=pTimeCategory) continue;

            // 2 Werte in Verschachtelung können nie eines + nil sein
            if ((faFirstMesswert == null) != (faLastMesswert == null)) throw new MelmevelFatalError();
            if ((faFirstMesswertFS == null) != (faLastMesswertFS == null)) throw new MelmevelFatalError();

            // Interruptions whose number is neither 0 nor pUbrNummer fall through unchanged. They
            // do not reset either chain but still become previousMesswert.
            if (messwert.isUnterbrechung())
            {
                // Gewöhnliche Unterbrechung an die laufende Kette anhängen
                if (messwert.getUbrNummer() == 0)
                {
                    // An ordinary interruption is linked to the running chain, and the pair then
                    // takes the first and last values the new interruption reports.
                    messwert.connectUnterbrechung(faFirstMesswert, faLastMesswert);
                    faFirstMesswert = messwert.getAnfang();
                    faLastMesswert = messwert.getVorgaenger();
                }

                // Unterbrechung mit der gesuchten Nummer
                else if (messwert.getUbrNummer() == pUbrNummer)
                {
                    // ^-^^^^
                    // Ist vorgehender Messwert das Ende der Unterbrechungen, wird Ubr von previousMesswert auf pUbrNummer geändert,
                    // diese bis zum Anfang zurück bis einschließlich Werte mit pUbrNummer
                    if (previousMesswert != null && previousMesswert == faLastMesswert)
                    {
                        // oberste Unterbrechnung einrichten und alle ein-/zweifachen Unterbrechungen verbinden
                        changeUbrNummer(previousMesswert, pUbrNummer);

                        // Endmarkierung weiterverschalten
                        if (faLastMesswertFS != null)
                        {
                            // Letzte UbrMitte definieren
                            faFirstMesswert.setUnterbrechungsmitte();
                            faFirstMesswert.setUbrVorgaenger(faLastMesswertFS);
                            faFirstMesswert = faFirstMesswertFS;
                            faFirstMesswertFS = faFirstMesswert;
                        }
                        else
                            // Normaler FS-Beginn
                            faFirstMesswertFS = faFirstMesswert;
                    }
                    else
                        faLastMesswert = faLastMesswertFS;

                    // Unterbrechung verbinden
                    messwert.connectUnterbrechung(faFirstMesswertFS, faLastMesswert);
                    // After linking, the numbered chain continues from this interruption and the
                    // ordinary chain starts afresh.
                    faFirstMesswertFS = messwert.getAnfang();
                    faLastMesswertFS = messwert.getVorgaenger();
                    // Merker der gewöhnlichen Unterbrechung zurücksetzen
                    faFirstMesswert=null;
                    faLastMesswert=null;
                }
            }
            // Jetzt wird eine Unterbrechung beendet
            else
            {
                // Ein Messwert fällt aus einer Unterbrechung raus
                /* ^-^^^-=.=
                 Bei dieser Kette entsteht der Ubr-Vorgänger, mit dem die doppelten Unterbrechnungen vereinfacht werden */
                if (previousMesswert != null && previousMesswert == faLastMesswert && ! previousMesswert.isUnterbrechungsende())
                {
                    // programmierter 	^-^^^-=.=
                    messwert.setUbrNummer((byte) 0);
                    // The first non-interruption value directly after an open chain becomes its
                    // end marker with number 0. The pairing check guarantees faFirstMesswert is
                    // set here.
                    messwert.setUnterbrechungsende();
                    messwert.setUbrVorgaenger(faLastMesswert);
                    // The link is made in both directions: end -> last value of the chain and
                    // chain start -> end.
                    faFirstMesswert.setUbrVorgaenger(messwert);
                }
                faFirstMesswert = null;
                faLastMesswert = null;
            }

            // Updated only for values that reached this point, that is, same category and not
            // null.
            previousMesswert=messwert;
        }
    }

    /**
     * Liefert true, wenn noch eine leere Unterbrechung vorhanden
     */
    public boolean hasOffeneEinfacheUnterbrechung()
    {
        // True as soon as any time category ends in a simple interruption.
        for (int i=0; i< ZeitartKategorie.LENGTH; i++)
            if (hasOffeneEinfacheUnterbrechung(ZeitartKategorie.TIME_CATEGORIES[i]))
                return true;
        return false;
    }

    /**
     * Liefert true, wenn noch eine leere Unterbrechung vorhanden verhanden ist.
     */
    public boolean hasOffeneEinfacheUnterbrechung(int pZeitartKategorie)
    {
        Messwert messwert = getLastMesswert(pZeitartKategorie);
        return (messwert != null && messwert.isEinfacheUnterbrechung());
    }

    /**
     * Liefert true, wenn der Zyklus abgebrochen werden darf
     * Das ist nur der Fall, wenn es in keiner Zeitartkategorie eine offene Unterbrechung gibt.
     */
    public boolean isZyklusabbruchMoeglich()
    {
        for (int i=0; i< ZeitartKategorie.LENGTH; i++)
            if (! isZyklusabbruchMoeglich(ZeitartKategorie.TIME_CATEGORIES[i]))
                return false;
        return true;
    }

    /**
     * Liefert true, wenn der Zyklus abgebrochen werden darf.
     * Das ist der Fall, wenn der letzte Messwert keine offene einfache Unterbrechung ist oder seine Uhr läuft.
     */

    public boolean isZyklusabbruchMoeglich(int pZeitartKategorie)
    {
        Messwert firstWichtigerMesswert = getLastMesswert(pZeitartKategorie);
        // Allowed when the category has no values, when its last value is not a simple
        // interruption, or when that interruption's clock is still running. It is therefore not
        // just the negation of hasOffeneEinfacheUnterbrechung.
        return (firstWichtigerMesswert == null
                || ! firstWichtigerMesswert.isEinfacheUnterbrechung()
                // Uhr der Unterbrechung läuft noch
                || firstWichtigerMesswert.getUhr().isStarted());
    }

    /**
     * Liefert zugehörige PCO oder null
     */
    public PCO getPCO()
    {
        // A null element, a missing code and a PCO that reports isNull all yield null.
        if (workCycleElement == null) return null;
        if (workCycleElement.getStandardTimeCode() == null) return null;
        PCO pco = new PCO(workCycleElement.getStandardTimeCode());
        return (pco.isNull() ? null : pco);
    }

    /**
     * Setzt zugehöriges PCO, null entfernt es.
     */
    public void setPCO(PCO pco)
    {
        // Null removes the code from the element and saves the change.
        StandardTimeCode standardTimeCode = pco == null ? null : pco.getStandardTimeCode();
        workCycleElement.setStandardTimeCode(standardTimeCode);
        WorkCycleElementService.getInstance().updateWorkCycle(workCycleElement);

    }

    /**
     * Liefert true, wenn eine PCO zugeordnet ist.
     */
    public boolean hasPCO()
    {
        return (getPCO() != null);
    }

    public void destroy() {
        // Deletes the stored element without the measurement check that cleanUp makes. This object
        // keeps its reference afterwards.
        WorkCycleElementService.getInstance().deleteWorkCycleElement(workCycleElement);
    }

    @Override
    public int hashCode() {
        // Hashing and equality follow the wrapped element, so two wrappers around the same element
        // are equal. A null element cannot be hashed.
        return workCycleElement.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Ablaufabschnitt) {
            Ablaufabschnitt aa = (Ablaufabschnitt) obj;
            return workCycleElement.equals(aa.getWorkCycleElement());
        } else
            return super.equals(obj);
    }
}

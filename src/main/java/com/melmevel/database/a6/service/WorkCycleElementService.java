package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.MelmevelIdentifier;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein sog. <strong>Service</strong>. Bietet alle notwendigen (Datenbank-)Methoden, um mit einem {@link WorkCycleElement} zu arbeiten (zu finden, hinzuzufügen, zu aktualisieren, ...).
 * Ein "Service" stellt die Verbindung zwischen Activity und {@link DatabaseManager databaseManager} her
 */
public class WorkCycleElementService {
    /**
     * Singleton-Instanz von WorkCycleElementService
     */
    private static WorkCycleElementService instance = null;

    /**
     * Primärschlüssel (wichtig für komplexe Operationen; z.B. createWorkCycleElement)
     */
    private long id;

    /**
     * Referenz auf die Klasse {@link DatabaseManager}.
     * Notwendig, um Java/Dao-Operationen durchführen zu können.
     */
    private DatabaseManager databaseManager = DatabaseManager.getInstance();

    /**
     * Eigener Konstruktor schränkt Instanziieren von WorkCycleElementService-Objekten ein (singleton).
     * Das Objekt kann NUR über {@link #getInstance()} instanziiert werden.
     */
    private WorkCycleElementService() {
    }

    /**
     * Statische Methode, getInstance().
     * Wird benötigt, um von einer Activity aus einen WorkCycleElementService zu generieren.
     * Da WorkCycleElementService ein Singleton (d.h. es wird nur ein Objekt dieser Klasse erzeugt)
     * darf der private Konstruktor aus Anwendungsklassen nicht aufgerufen werden.
     *
     * @return WorkCycleElementService
     */
    public static WorkCycleElementService getInstance() {
        // The instance is created on the first call and reused afterwards, so every caller shares
        // the id field.
        if (WorkCycleElementService.instance == null)
            WorkCycleElementService.instance = new WorkCycleElementService();
        return WorkCycleElementService.instance;
    }

    /**
     * Key of the last element inserted through addWorkCycleElement or
     * addWorkCycleElementWithoutSettingPk. It is 0 before any insert.
     */
    public final long getId() { return this.id; }

    /**
     * Ermittelt den Ablaufabschnitt zur angegebenen ID.
     *
     * @param id WorkCycleElement-ID, die gesucht wird
     * @return WorkCycleElement
     */
    public final WorkCycleElement findWorkCycleElementById(long id) {
        try {
            return this.databaseManager.findWorkCycleElementById(id);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt den Ablaufabschnitt zu einem bestimmten Ablauf an einer bestimmten Ordnungsnummer.
     *
     * @param t Zeitstudie, in der gesucht wird
     * @param n Ordnungsnummer, die gesucht wird
     * @return WorkCycleElement
     */
    public final WorkCycleElement findWorkCycleByNumber(Timestudy t, int n) {
        return findWorkCycleByNumber(t.getId(), n);
    }

    /**
     * Ermittelt den Ablaufabschnitt zu einem bestimmten Ablauf an einer bestimmten Ordnungsnummer.
     *
     * @param timestudyID ID der Zeitstudie, in der gesucht wird
     * @param n Nummer, die gesucht wird
     * @return WorkCycleElement
     */
    public final WorkCycleElement findWorkCycleByNumber(long timestudyID, int n) {
        try {
            return this.databaseManager.findWorkCycleElementByNumber(timestudyID, n);
        }
        catch(SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt alle Ablaufabschnitte in einer bestimmten Zeitstudie.
     *
     * @param timestudyId ArbeitsablaufID
     * @return Liste mit allen WorkCycleElements, die zur jeweiligen Zeitstudie gehören.
     */
    public final List<WorkCycleElement> findWorkCycleElementsByTimestudyId(long timestudyId) {
        try {
            return this.databaseManager.findWorkCycleElementsWithTimestudyId(timestudyId);
        }
        catch(SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Erstellt einen neuen Ablaufabschnitt.
     *
     * @param number         Ordnungsnummer innerhalb des Ablaufs
     * @param cyclic         Zykluselement?
     * @param byCycleReferenceQuantity nach Bezugsmenge?
     * @param timestudy      Ablauf, zu dem der Ablaufabschnitt gehören soll
     * @return Primärschlüssel des neu erstellten Ablaufabschnitts
     */
    public final long createWorkCycleElement(short number, boolean cyclic, boolean byCycleReferenceQuantity, Timestudy timestudy) {
        WorkCycleElement newWC = new WorkCycleElement();
        newWC.setNumber(number);
        newWC.setCyclic(cyclic);
        newWC.setResultByReferenceQuantity(byCycleReferenceQuantity);
        newWC.setTimestudy(timestudy);
        // Each new element gets a freshly generated identifier. The name starts empty and the
        // reference quantity starts at 0.0.
        newWC.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
        newWC.setName("");
        newWC.setCycleReferenceQuantity(0.0);
        newWC.setUpdatingSelectionFeatureCount(timestudy.getUpdatingSelectionFeatureCount());
        // The element is inserted before its updatings are created, so it already has a key when
        // they reference it.
        long wceID = addWorkCycleElement(newWC);
        // Für jedes allgemeine Updating der Zeitstudie ein Updating für den neuen Ablaufabschnitt anlegen
        UpdatingService us = UpdatingService.getInstance();
        // Work cycle element ID 0 selects the study-wide updatings. If there are none, the new
        // element gets no updatings.
        List<Updating> updatings = us.findUpdatingsByWCEIdAndTimestudyId(0, timestudy.getId());
        for (Updating u : updatings)
            us.createUpdating(u.getType(),  u.getPreselection(), newWC, timestudy);
        // wceID was captured before the loop. The UpdatingService inserts change that service's
        // id, not this one.
        return wceID;
    }

    /**
     * Hilfsmethode; dient dem Einfügen eines neuen Ablaufabschnitts in die Datenbank.
     *
     * @param w WorkCycleElement
     * @return Primärschlüssel des neu erstellten Ablaufabschnitts
     */
    public final long addWorkCycleElement(WorkCycleElement w) {
        try {
            this.id = this.databaseManager.addWorkCycleElement(w);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        // Reset and then reload the timestudy's cached element list so it includes the new row.
        // The element's timestudy must be resolvable, either as an entity or by timestudy ID.
        w.getTimestudy().resetWorkCycleElements();
        w.getTimestudy().getWorkCycleElements();
        return this.id;
    }

    /**
     * Hilfsmethode; dient dem Einfügen eines neuen Ablaufabschnitts in die Datenbank, ohne den Primärschlüssel zu setzen.
     *
     * @param w WorkCycleElement
     * @return Primärschlüssel des neu erstellten Ablaufabschnitts
     */
    public final long addWorkCycleElementWithoutSettingPk(WorkCycleElement w) {
        try {
            // Unlike addWorkCycleElement, this method does not reset the timestudy's cached
            // element list.
            this.id = this.databaseManager.addWorkCycleElementWithoutSettingPk(w);
            return this.id;
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Aktualisiert einen bereits existierenden Ablaufabschnitt in der Datenbank.
     *
     * @param wc WorkCycleElement
     */
    public final void updateWorkCycle(WorkCycleElement wc) {
        try {
            this.databaseManager.updateWorkCycleElement(wc);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Löscht einen Ablaufabschnitt
     *
     * @param workCycleElement WorkCycleElement, welches entfernt werden soll
     * @return true, wenn der Ablaufabschnitt gelöscht wurde.
     */
    public final boolean deleteWorkCycleElement(WorkCycleElement workCycleElement) {
        // The result is always true. A failed delete throws MelmevelFatalError instead of returning
        // false.
        boolean returnValue = true;

        Timestudy timestudy = workCycleElement.getTimestudy(); //Behält die Zeitstudie in Erinnerung, um ihre WorkCycleElements zurückzusetzen

        // Löscht den Ablaufabschnitt
        try {
            this.databaseManager.deleteWorkCycleElement(workCycleElement);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }

        timestudy.resetWorkCycleElements(); //Reset der WorkCycleElements, um den gelöschten Ablaufabschnitt auszuschließen
        timestudy.getWorkCycleElements();

        return returnValue;
    }

    /**
     * Kopiert alle Ablaufabschnitte inkl. Updatings der angegebenen Zeitstudie zur Ziel-Zeitstudie.
     *
     * @param workflowTemplate  Quell-Zeitstudie
     * @param newTimestudyId Primärschlüssel der Ziel-Zeitstudie
     * @return List mit 2 SimpleArrayMaps von allen (Quell<->Ziel) (WCE<->WCE), (Update<->UpdateID)
     */
    public final List<SimpleArrayMap<Long, Long>> copyWCEs(Timestudy workflowTemplate, long newTimestudyId) {
        // Returns two maps from source to target ID: index 0 for elements and index 1 for
        // updatings. For example, element 3 copied as 40 together with its updating 7 copied as 55
        // gives [{3→40}, {7→55}].
        List<SimpleArrayMap<Long, Long>> workCycleElementAndUpdatingsIDMap = new ArrayList<>();
        SimpleArrayMap<Long, Long> workCycleElementIDMap = new SimpleArrayMap<>();
        SimpleArrayMap<Long, Long> updatingsIDMap = new SimpleArrayMap<>();
        for (WorkCycleElement element : workflowTemplate.getWorkCycleElements()) {
            long newWceID = createWorkCycleElementFromFramework(element, newTimestudyId);
            workCycleElementIDMap.put(element.getId(), newWceID);
            // element.getTimestudyId() is the source study, so the updatings are read from the
            // source and written to newTimestudyId under the new element.
            updatingsIDMap.putAll(createWCEUpdatings(element.getTimestudyId(), element.getId(), newWceID, newTimestudyId));
        }
        workCycleElementAndUpdatingsIDMap.add(workCycleElementIDMap);
        workCycleElementAndUpdatingsIDMap.add(updatingsIDMap);
        return workCycleElementAndUpdatingsIDMap;
    }

    /**
     * Returns only the updating ID map, without the element map that copyWCEs also returns.
     */
    @Deprecated
    public final SimpleArrayMap<Long, Long> copyWCEsWithUpdatings(Timestudy workflowTemplate, long newTimestudyId) {
        SimpleArrayMap<Long, Long> updatingIDMap = new SimpleArrayMap<>();
        for (WorkCycleElement r : workflowTemplate.getWorkCycleElements()) {
            long newWceID = createWorkCycleElementFromFramework(r, newTimestudyId);
            updatingIDMap.putAll(createWCEUpdatings(r.getTimestudyId(), r.getId(), newWceID, newTimestudyId));
        }

        return updatingIDMap;
    }

    /**
     * Kopiert einen Ablaufabschnitt mit allen nur einmal auszufüllenden Variablen zur Ziel-Zeitstudie.
     *
     * @param sourceWorkcycle Quell-Ablaufabschnitt
     * @param targetTimestudyId        Primärschlüssel der Ziel-Zeitstudie
     * @return Primärschlüssel des neu erstellten Ablaufabschnitts
     */
    private long createWorkCycleElementFromFramework(WorkCycleElement sourceWorkcycle, long targetTimestudyId) {
        // Unlike createWorkCycleElement, no study-wide updatings are added here. Updatings are
        // copied from the source element by createWCEUpdatings instead.
        WorkCycleElement newWc = new WorkCycleElement();
        newWc.setNumber(sourceWorkcycle.getNumber());
        newWc.setName(sourceWorkcycle.getName());
        newWc.setText(sourceWorkcycle.getText());
        newWc.setCyclic(sourceWorkcycle.getCyclic());
        newWc.setResultByReferenceQuantity(sourceWorkcycle.getResultByReferenceQuantity());
        newWc.setCycleReferenceQuantity(sourceWorkcycle.getCycleReferenceQuantity());
        newWc.setTimerPreselectionId(sourceWorkcycle.getTimerPreselectionId());
        newWc.setEnvironment(sourceWorkcycle.getEnvironment());
        // The target study is set by ID, so addWorkCycleElement resets the target study's cached
        // element list, not the source's.
        newWc.setTimestudyId(targetTimestudyId);
        newWc.setUpdatingSelectionFeatureCount(sourceWorkcycle.getUpdatingSelectionFeatureCount());
        // A new identifier is generated rather than copied, so the copy does not reuse the
        // source's identifier.
        newWc.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
        //Einen Ablaufabschnitt anlegen
        return addWorkCycleElement(newWc);
    }

    /**
     * Kopiert Updatings eines Ablaufabschnittes von der Quell- zur Ziel-Zeitstudie.
     *
     * @param timestudyId        Primärschlüssel der Quell-Zeitstudie
     * @param sourceWceId        Primärschlüssel des Quell-Ablaufabschnitts
     * @param targetWceId        Primärschlüssel des Ziel-Ablaufabschnitts
     * @param newTimestudyId Primärschlüssel der Ziel-Zeitstudie
     * @return Map von allen (Quell<->Ziel) (Update<->UpdateID)
     */
    private SimpleArrayMap<Long, Long> createWCEUpdatings(long timestudyId, long sourceWceId, long targetWceId, long newTimestudyId) {
        // The returned map is keyed by source updating ID, so copyWCEs can merge the maps of all
        // elements into one with putAll.
        return UpdatingService.getInstance().copyUpdatings(timestudyId, sourceWceId, targetWceId, newTimestudyId);
    }
}

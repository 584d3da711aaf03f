package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.greendao._UpdatingToSelectionFeature;
import com.melmevel.database.a6.greendao._UpdatingToTimer;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Ein sog. <strong>Service</strong>. Bietet alle notwendigen (Datenbank-)Methoden, um mit einem {@link Updating} zu arbeiten (zu finden, hinzuzufügen, zu aktualisieren, ...).
 * Ein "Service" stellt die Verbindung zwischen Activity und {@link DatabaseManager databaseManager} her
 */
public class UpdatingService {
    /**
     * Singleton-Instanz von UpdatingService
     */
    private static UpdatingService instance;

    /**
     * Primärschlüssel (wichtig für komplexe Operationen; z.B. createUpdating)
     */
    private long id;

    /**
     * Referenz auf die Klasse {@link DatabaseManager}.
     * Notwendig, um Java/Dao-Operationen durchführen zu können.
     */
    private DatabaseManager databaseManager = DatabaseManager.getInstance();

    /**
     * Eigener Konstruktor schränkt Instanziieren von UpdatingService-Objekten ein (singleton).
     * Das Objekt kann NUR über {@link #getInstance()} instanziiert werden.
     */
    private UpdatingService() {};

    /**
     * Statische Methode, getInstance().
     * Wird benötigt, um von einer Activity aus einen UpdatingService zu generieren.
     * Da UpdatingService ein Singleton (d.h. es wird nur ein Objekt dieser Klasse erzeugt)
     * darf der private Konstruktor aus Anwendungsklassen nicht aufgerufen werden.
     *
     * @return UpdatingService
     */
    public static UpdatingService getInstance() {
        // The instance is created on the first call and reused afterwards, so every caller shares
        // the single id field of this class.
        if (UpdatingService.instance == null)
            UpdatingService.instance = new UpdatingService();
        return UpdatingService.instance;
    }

    /**
     * Getter für {@link #id Primärschlüssel}
     *
     * @return  Primärschlüssel des zuletzt erzeugten Eintrags
     */
    public final long getId() { return this.id; }

    /**
     * Ermittelt das Updating zur angegebenen ID.
     *
     * @param id Primärschlüssel des gewünschten Updatings
     * @return Updating
     */
    public final Updating findUpdatingById(long id) {
        // No throws clause is declared, so MelmevelFatalError is unchecked. An SQLException reaches
        // callers only wrapped in it, and every database call in this class follows the same
        // pattern.
        try {
            return this.databaseManager.findUpdatingById(id);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt alle Updatings, die zu einer Zeitstudie gehören.
     *
     * @param timestudyId ID einer existierenden Zeitstudie.
     * @return Liste mit allen Updatings, die zur gegebenen Zeitstudie gehören.
     */
    public final List<Updating> findUpdatingsByTimestudyId(long timestudyId) {
        try {
            return this.databaseManager.findUpdatingsByTimestudyId(timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt das Updating eines bestimmten Typus, das zu einer Zeitstudie gehört.
     *
     * @param type Updating-Typus.
     * @param timestudyId ID einer existierenden Zeitstudie.
     * @return Updating des gegebenen Typus, das zur gegebenen Zeitstudie gehört.
     */
    public final Updating findUpdatingByTypeAndTimestudyId(int type, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingByTypeAndTimestudyId(type, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt das jeweilige Updating zur gegebenen Preselection.
     *
     * @param preselection Preselection, z.B. REFA_SCOPE_GEOMETRICAL_CONTEXT.
     * @param timestudyId ID einer existierenden Zeitstudie
     * @return {@link Updating}, die das gesuchte Updating enthält; null, wenn das Updating nicht gefunden werden konnte
     */
    public final Updating findUpdatingByPreselectionAndTimestudyId(int preselection, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingByPreselectionAndTimestudyId(preselection, timestudyId);
        }
        catch (SQLException e){
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt die Zeitnehmer-IDs des Updatings zur gegebenen Preselection einer Zeitstudie.
     *
     * @param preselection Preslection, z.B. REFA_SCOPE_GEOMETRICAL_CONTEXT.
     * @param timestudyId ID einer existierenden Zeitstudie
     * @return Liste der Zeitnehmer-IDs.
     */
    public final List<Long> findUpdatingTimerIdsByPreselectionAndTimestudyId(int preselection, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingTimerIdsByPreselectionAndTimestudyId(preselection, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt alle Zeitnehmer eines Updatings
     *
     * @param u Updating, zu der die Timer-IDs gesucht werden
     * @return Liste der Timer-IDs des Updatings.
     */
    public final List<Long> findUpdatingTimerIdsByUpdating(Updating u){
        try {
            return this.databaseManager.findUpdatingTimerIdsByUpdating(u);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt alle selektierten technisch-organisatorischen Merkmale eines Updatings
     *
     * @param u Updating, zu der die Auswahlmerkmal-IDs gesucht werden
     * @return Liste der Auswahlmerkmal-IDs des Updatings.
     */
    public final List<Long> findUpdatingSelectionFeatureIdsByUpdating(Updating u){
        try {
            return this.databaseManager.findUpdatingSelectionFeatureIdsByUpdating(u);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt das Updating anhand der angegebenen Preselection und ArbeitsablaufID
     *
     * @param type Typus
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS.
     * @param timestudyId ArbeitsablaufID einer existierenden Zeitstudie
     * @return {@link Updating}, die das gesuchte Updating enthält; null, wenn das Updating nicht gefunden werden konnte
     */
    public final Updating findUpdating(int type, int preselection, long timestudyId){
        try {
            return this.databaseManager.findUpdating(type, preselection, timestudyId);
        }
        catch (SQLException e){
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt alle<br> Updatings zur angegebenen WorkCycleElementID.<br> Dient zum Einfügen von Updatings bei bestehenden Ablaufabschnitten.
     *
     * @param workCycleElementId WorkCycleElementID
     * @param timestudyId ArbeitsablaufID, zu dem die Ablaufabschnitte gehören.
     * @return Liste mit allen Updatings, die zu allen WorkCycleElements gehören.
     */
    public final List<Updating> findUpdatingsByWCEIdAndTimestudyId(long workCycleElementId, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingsByWCEIdAndTimestudyId(workCycleElementId, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Hilfsmethode; dient dem Einfügen eines neuen Updatings in die Datenbank.
     *
     * @param u Updating
     * @return Primärschlüssel des neu erstellten Updatings.
     */
    private long addUpdating(Updating u) {
        try {
            // this.id changes only when the insert succeeds. If the insert fails, it keeps the key
            // of the previous insert.
            this.id = this.databaseManager.addUpdating(u);
        }
        catch(SQLException e) {
            throw new MelmevelFatalError(e);
        }
        // Resetting and then reading the timestudy's updating list reloads its cached list, so the
        // list includes the row just inserted. The updating must reference a timestudy here,
        // either as an entity or by ID.
        u.getTimestudy().resetUpdatings();
        u.getTimestudy().getUpdatings();
        return this.id;
    }

    /**
     * Hilfsmethode; dient dem Einfügen eines neuen Updatings in die Datenbank. Der Primärschlüssel wird nicht gesetzt
     *
     * @param u Updating
     * @return Primärschlüssel des neu erstellten Updatings.
     */
    public final long addUpdatingWithoutSettingPk(Updating u){
        try {
            // Unlike addUpdating, this method does not reset the timestudy's cached updating list.
            this.id = this.databaseManager.addUpdatingWithoutSettingPk(u);
            return this.id;
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Aktualisiert bereits existierendes Updating in der Datenbank.
     *
     * @param u Updating, das aktualisiert werden soll.
     */
    public final void updateUpdating(Updating u) {
        try {
            this.databaseManager.updateUpdating(u);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Erstellt ein Updating (studienbezogen)
     *
     * @param type Updating-Typus
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS
     * @param t Zeitstudie, zu der das Updating gehört.
     * @return Privmärschlüssel des neu erstellten Updatings.
     */
    public final long createUpdating(int type, int preselection, Timestudy t) {
        Updating newUpdating = new Updating();
        newUpdating.setTimestudy(t);
        newUpdating.setType(type);
        newUpdating.setPreselection(preselection);
        return addUpdating(newUpdating);
    }

    /**
     * Erstellt ein Updating (ablaufabschnittsbezogen)
     *
     * @param type Updating-Typus
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS
     * @param w WorkCycleElement (Ablaufabschnitt)
     * @param t Zeitstudie, zu der die Ablaufabschnitte gehören.
     * @return Privmärschlüssel des neu erstellten Updatings.
     */
    public final long createUpdating(int type, int preselection, WorkCycleElement w, Timestudy t) {
        Updating newUpdating = new Updating();
        newUpdating.setTimestudy(t);
        newUpdating.setWorkCycleElement(w);
        newUpdating.setType(type);
        newUpdating.setPreselection(preselection);
        return addUpdating(newUpdating);
    }

    /**
     * Erstellt ein Updating (ablaufabschnittsbezogen), ohne den Primärschlüssel anzupassen
     *
     * @param type Updating-Typus
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS
     * @param w WorkCycleElement (Ablaufabschnitt)
     * @param t Zeitstudie, zu der die Ablaufabschnitte gehören.
     * @return Privmärschlüssel des neu erstellten Updatings.
     */
    public final long createUpdatingWithoutSettingPk(int type, int preselection, WorkCycleElement w, Timestudy t) {
        // Same fields as the entity-based createUpdating, but it goes through
        // addUpdatingWithoutSettingPk, which leaves the timestudy's updating cache unchanged.
        Updating newUpdating = new Updating();
        newUpdating.setTimestudy(t);
        newUpdating.setWorkCycleElement(w);
        newUpdating.setType(type);
        newUpdating.setPreselection(preselection);
        return addUpdatingWithoutSettingPk(newUpdating);
    }

    /**
     * Erstellt ein Updating (ablaufabschnittsbezogen).
     *
     * @param type Updating-Typus
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS
     * @param w WorkCycleElement (Ablaufabschnitt)
     * @param timestudyID Primärschlüssel der Zeitstudie, zu dem  die Ablaufabschnitte gehören.
     * @return Privmärschlüssel des neu erstellten Updatings.
     */
    public final long createUpdating(int type, int preselection, WorkCycleElement w, long timestudyID) {
        Updating newUpdating = new Updating();
        // Only the timestudy ID is set. addUpdating resolves the timestudy from that ID when it
        // refreshes the cached list.
        newUpdating.setTimestudyId(timestudyID);
        newUpdating.setWorkCycleElement(w);
        newUpdating.setType(type);
        newUpdating.setPreselection(preselection);
        return addUpdating(newUpdating);

    }

    /**
     * Erstellt ein Updating (ablaufabschnittsbezogen)
     *
     * @param type Updating-Typus
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS
     * @param wceId Primärschlüssel des WorkCycleElements (Ablaufabschnitt)
     * @param regObjectId Primärschlüssel eines Regressionsobjekts
     * @param timestudyID Primärschlüssel der Zeitstudie, zu dem  die Ablaufabschnitte gehören.
     * @return Privmärschlüssel des neu erstellten Updatings.
     */
    private long createUpdating(int type, int preselection, long wceId, long regObjectId, long timestudyID) {
        // Used only by copyUpdatings. Every reference is set by ID, and the regression object ID
        // is taken over from the source updating.
        Updating newUpdating = new Updating();
        newUpdating.setType(type);
        newUpdating.setPreselection(preselection);
        newUpdating.setWorkCycleElementId(wceId);
        newUpdating.setRegressionObjectId(regObjectId);
        newUpdating.setTimestudyId(timestudyID);
        return addUpdating(newUpdating);
    }

    /**
     * Gibt eine Verbindung (beteiligte Zeitnehmer) zwischen einem Zeitnehmer und einem Updting zurück.
     *
     * @param t Ein Timer
     * @param u Ein Updating
     * @return Verbindung; null, wenn keine besteht
     */
    private _UpdatingToTimer findUpdatingTimer(Timer t, Updating u) {
        try {
            return this.databaseManager.findUpdatingTimer(t, u);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Weißt einem Updating einen Zeitknehmer zu.
     * Wenn die Verknüpfung zwischen Timer und Updationg bereits besteht, ist die ID der Subtimer-Verbindung bereits bekannt und wird direkt zurückgegeben
     *
     * @param updtype Preselection des Updatings
     * @param timer Timer, der dem Updating zugewiesen werden soll
     * @param timestudyID ID einer existierenden Zeitstudie, zu dem zugehörige Updating und Timer gehören.
     * @return Privmärschlüssel der Updating-Timer-Verbindung
     */
    public final long addUpdatingTimer(int updtype, Timer timer, long timestudyID) {
        // updtype is matched against the preselection, not the type.
        return this.addUpdatingTimer(timer, this.findUpdatingByPreselectionAndTimestudyId(updtype, timestudyID));
    }

    /**
     * Weißt einem Updating einen Zeitknehmer zu.
     * Wenn die Verknüpfung zwischen Timer und Updationg bereits besteht, ist die ID der Subtimer-Verbindung bereits bekannt und wird direkt zurückgegeben
     *
     * @param updtype Preselection des Updatings
     * @param timer Timer, der dem Updating zugewiesen werden soll
     * @param wce WorkCycleElement, zu dem das Updating gehört.
     * @param timestudyID ID einer existierenden Zeitstudie, zu dem zugehörige Updating und Timer gehören.
     * @return Privmärschlüssel der Updating-Timer-Verbindung
     */
    public final long addUpdatingTimer(int updtype, Timer timer, WorkCycleElement wce, long timestudyID) {
        // wce must not be null. Only its ID is used for the lookup.
        return this.addUpdatingTimer(timer, this.findUpdatingByPreselectionWCEIdAndTimestudyId(updtype, wce.getId(), timestudyID));
    }

    /**
     * Hilfsmethode; dient dem Hinzufügen eines Timers in die Liste der beteiligten Zeitnehmer eines Updtings
     *
     * @param t Ein Timer
     * @param u Ein Updating
     * @return ID der Subtimer-Verbindung
     */
    public final long addUpdatingTimer(Timer t, Updating u) {
        // An existing link is reused: its ID is returned and nothing is inserted, so this method
        // never links the same timer twice. this.id is updated only on a new insert.
        _UpdatingToTimer connection = this.findUpdatingTimer(t, u);
        if (connection == null) {
            try {
                this.id = this.databaseManager.addUpdatingTimer(t, u);
            }
            catch(SQLException e) {
                throw new MelmevelFatalError(e);
            }
            // Reload the updating's cached timer links so they include the new one.
            u.resetTimerIds();
            u.getTimerIds();
            return this.id;
        }
        else
            return connection.getId();
    }

    /**
     * Löscht eine Verbindung (beteiligte Zeitnehmer) zwischen einem Zeitnehmer und einem Updating in der Datenbank.
     *
     * @param updtype Preselection des Updatings
     * @param t Timer, der entfernt werden soll
     * @param timestudyID ID einer existierenden Zeitstudie, das zur Verbindung Updating-Timer gehört.
     * @return true, wenn der Timer erfolgreich gelöscht wurde
     */
    public final boolean deleteUpdatingTimer(int updtype, Timer t, long timestudyID) {
        return this.deleteUpdatingTimer(t, this.findUpdatingByPreselectionAndTimestudyId(updtype, timestudyID));
    }

    /**
     * Löscht eine Verbindung (beteiligte Zeitnehmer) zwischen einem Zeitnehmer und einem Updating in der Datenbank.
     *
     * @param updtype Preselection des Updatings
     * @param t Timer, der entfernt werden soll
     * @param wce WorkCycleElement, das zur Verbindung Updating-Timer gehört.
     * @param timestudyID ID einer existierenden Zeitstudie, das zur Verbindung Updating-Timer gehört.
     * @return true, wenn der Timer erfolgreich gelöscht wurde
     */
    public final boolean deleteUpdatingTimer(int updtype, Timer t, WorkCycleElement wce, long timestudyID) {
        return this.deleteUpdatingTimer(t, this.findUpdatingByPreselectionWCEIdAndTimestudyId(updtype, wce.getId(), timestudyID));
    }

    /**
     * Hilfsmethode; dient dem Löschen eines Timers aus einer Liste der beteiligten Zeitnehmer eines Updtings
     *
     * @param t Ein Timer
     * @param u Ein Updating
     * @return true, wenn der Timer erfolgreich gelöscht wurde
     */
    private final boolean deleteUpdatingTimer(Timer t, Updating u) {
        // Returns false and changes nothing when the timer is not linked. The delete goes by the
        // timer-updating pair, not by the link's ID.
        boolean returnValue = false;
        _UpdatingToTimer connection = this.findUpdatingTimer(t, u);
        if (connection  != null) {
            try {
                this.databaseManager.deleteUpdatingTimer(t, u);
            }
            catch(SQLException e) {
                throw new MelmevelFatalError(e);
            }
            returnValue = true;
            // Reload the updating's cached timer links so the removed link no longer appears.
            u.resetTimerIds();
            u.getTimerIds();
        }
        return returnValue;
    }

    /**
     * Ermittelt die Auswahlmerkmal-IDs des Updatings zur gegebenen Preselection einer Zeitstudie.
     *
     * @param preselection Preslection, z.B. REFA_SCOPE_GEOMETRICAL_CONTEXT.
     * @param timestudyId ID einer existierenden Zeitstudie
     * @return Liste der Auswahlmerkmal-IDs.
     */
    public final List<Long> findUpdatingSelectionFeatureIdsByPreselectionAndTimestudyId(int preselection, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingSelectionFeatureIdsByPreselectionAndTimestudyId(preselection, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt das Updating zur gegebenen Preselection für einen bestimmten Ablaufabschnittt.
     *
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS.
     * @param wceId WorkCycleElementID
     * @param timestudyId ArbeitsablaufID, das zu den Updatings gehört
     * @return Updating zu den übergebenen Daten.
     */
    public final Updating findUpdatingByPreselectionWCEIdAndTimestudyId(int preselection, long wceId, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingByPreselectionWCEIdAndTimestudyId(preselection, wceId, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt die Info zum Updating für einen bestimmten Ablaufabschnittt.
     *
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS.
     * @param wceId WorkCycleElementID
     * @param timestudyId ArbeitsablaufID, das zu den Updatings gehört
     * @return Info-Text zu den übergebenen Daten
     */
    public final String findUpdatingInfoByWCEIdAndTimestudyId(int preselection, long wceId, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingInfoByWCEIdAndTimestudyId(preselection, wceId, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt die ZeitnehmerIDs des Updatings für einen bestimmten Ablaufabschnittt.
     *
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS
     * @param wceId WorkCycleElementID
     * @param timestudyId ArbeitsablaufID, das zu den Updatings gehört
     * @return Liste der ZeitnehmerIDs zu den übergebenen Daten.
     */
    public final List<Long> findUpdatingTimerIdsByPreselectionWCEIdAndTimestudyId(int preselection, long wceId, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingTimerIdsByPreselectionWCEIdAndTimestudyId(preselection, wceId, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Ermittelt die selektierten technisch-organisatorischen Merkmale des Updatings für einen bestimmten
     * Ablaufabschnittt.
     *
     * @param preselection Preselection, z.B. REFA_SCOPE_ERGOS
     * @param wceId WorkCycleElementID
     * @param timestudyId ArbeitsablaufID, das zu den Updatings gehört
     * @return Liste der Auswahlmerkmal-IDs zu den übergebenen Daten.
     */
    public final List<Long> findUpdatingSelectionFeatureIdsByPreselectionWCEIdAndTimestudyId(int preselection, long wceId, long timestudyId) {
        try {
            return this.databaseManager.findUpdatingSelectionFeatureIdsByPreselectionWCEIdAndTimestudyId(preselection, wceId, timestudyId);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Gibt eine Verbindung zwischen einem TOM et einem Updting zurück.
     *
     * @param t Ein SelectionFeature
     * @param u Ein Updating
     * @return Verbindung; null, wenn keine besteht
     */
    private _UpdatingToSelectionFeature findUpdatingSelectionFeature(SelectionFeature t, Updating u) {
        try {
            return this.databaseManager.findUpdatingSelectionFeature(t, u);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Weißt einem Updating ein Selektionmerkmal zu.
     * Wenn die Verknüpfung zwischen TOM et Updationg bereits besteht, ist die ID der Verbindung bereits bekannt und wird direkt zurückgegeben
     *
     * @param updtype Preselection des Updatings
     * @param s TOM, TOM der dem Updating zugewiesen werden soll
     * @param timestudyID ID einer existierenden Zeitstudie, zu dem zugehörige Updating und SelectionFeature gehören.
     * @return ID der Updating-SelectionFeature-Verbindung
     */
    public final long addUpdatingSelectionFeature(int updtype, SelectionFeature s, long timestudyID) {
        return this.addUpdatingSelectionFeature(s, this.findUpdatingByPreselectionAndTimestudyId(updtype, timestudyID));
    }

    /**
     * Weißt einem Updating ein Selektionmerkmal zu.
     * Wenn die Verknüpfung zwischen TOM et Updationg bereits besteht, ist die ID der Verbindung bereits bekannt und wird direkt zurückgegeben
     *
     * @param updtype Preselection des Updatings
     * @param s TOM, TOM der dem Updating zugewiesen werden soll
     * @param wce WorkCycleElement, zu dem das Updating gehört.
     * @param timestudyID ID einer existierenden Zeitstudie, zu dem zugehörige Updating und SelectionFeature gehören.
     * @return ID der Updating-SelectionFeature-Verbindung
     */
    public final long addUpdatingSelectionFeature(int updtype, SelectionFeature s, WorkCycleElement wce, long timestudyID) {
        return this.addUpdatingSelectionFeature(s, this.findUpdatingByPreselectionWCEIdAndTimestudyId(updtype, wce.getId(), timestudyID));
    }

    /**
     * Hilfsmethode; dient dem Hinzufügen eines TOM in die Liste der selektierten relevanten technisch-organisatorischen Merkmalen eines Updatings
     *
     * @param s TOM, TOM der dem Updating zugewiesen werden soll
     * @param u Ein Updating
     * @return ID der Updating-SelectionFeature-Verbindung
     */
    public final long addUpdatingSelectionFeature(SelectionFeature s, Updating u) {
        // As in addUpdatingTimer, an existing link's ID is returned without inserting, and this.id
        // changes only on an insert.
        _UpdatingToSelectionFeature connection = this.findUpdatingSelectionFeature(s, u);
        if (connection == null) {
            try {
                this.id = this.databaseManager.addUpdatingSelectionFeature(s, u);
            }
            catch(SQLException e) {
                throw new MelmevelFatalError(e);
            }
            // Reload the updating's cached selection feature links so they include the new one.
            u.resetSelectionFeatureIds();
            u.getSelectionFeatureIds();
            return this.id;
        }
        else
            return connection.getId();
    }

    /**
     * Löscht eine Verbindung zwischen einem Selektionmerkmal/TOM und einem Updating in der Datenbank.
     *
     * @param updtype Preselection des Updatings
     * @param s TOM, das entfernt werden soll
     * @param timestudyID ID einer existierenden Zeitstudie, das zur Verbindung Updating-TOM gehört.
     * @return true, wenn die Verbindung erfolgreich gelöscht wurde
     */
    public final boolean deleteUpdatingSelectionFeature(int updtype, SelectionFeature s, long timestudyID) {
        return this.deleteUpdatingSelectionFeature(s, this.findUpdatingByPreselectionAndTimestudyId(updtype, timestudyID));
    }

    /**
     * Work cycle element variant of the delete below. The updating is looked up by preselection
     * and wce's ID, so wce must not be null. Returns false when no such link exists.
     */
    public final boolean deleteUpdatingSelectionFeature(int updtype, SelectionFeature s, WorkCycleElement wce, long timestudyID) {
        return this.deleteUpdatingSelectionFeature(s, this.findUpdatingByPreselectionWCEIdAndTimestudyId(updtype, wce.getId(), timestudyID));
    }

    /**
     * Löscht eine Verbindung (beteiligte relevante technisch-organisatorische Merkmale) zwischen einem SelectionFeature und einem Updating in der Datenbank.
     *
     * @param s TOM, TOM, das aus der Liste des Updatings entfernt werden soll
     * @param u Ein Updating
     * @return true, wenn das SelectionFeature erfolgreich gelöscht wurde
     */
    private boolean deleteUpdatingSelectionFeature(SelectionFeature s, Updating u) {
        boolean returnValue = false;
        // Returns false when no link exists. Otherwise it deletes by the pair and reloads the
        // updating's cached selection feature links.
        if (this.findUpdatingSelectionFeature(s, u)  != null) {
            try {
                this.databaseManager.deleteUpdatingSelectionFeature(s, u);
            }
            catch(SQLException e) {
                throw new MelmevelFatalError(e);
            }
            returnValue = true;
            u.resetSelectionFeatureIds();
            u.getSelectionFeatureIds();
        }
        return returnValue;
    }

    /**
     * Kopiert die Updatings eines WorkCycleElements aus einer bestimmten Zeitstudie.
     *
     * @param timestudyId Primärschlüssel der Quell-Zeitstudie
     * @param wceID Primärschlüssel des zu kopierenden Ablaufabschnitts
     * @param newWceID Primärschlüssel des Ablaufabschnitts, in dem die Updatings abgespeichert werden sollen
     * @param newTimestudyId Primärschlüssel der Ziel-Zeitstudie
     * @return SimpleArrayMap von allen (Update<->UpdateID) (Quell<->Ziel)
     */
    public final SimpleArrayMap<Long, Long> copyUpdatings(long timestudyId, long wceID, long newWceID, long newTimestudyId) {
        // Maps each source updating ID to the ID of its copy. For example, source updatings 5 and
        // 8 copied as 21 and 22 give {5→21, 8→22}. The map is empty when the source element has no
        // updatings.
        SimpleArrayMap<Long, Long> updatingIdMap = new SimpleArrayMap<>();
        List<Updating> updatings = findUpdatingsByWCEIdAndTimestudyId(wceID, timestudyId);
        for (Updating u : updatings) {
            // Only type, preselection and regression object ID are copied. Timer and selection
            // feature links are copied separately by copyUpdatingTimersAnsSelectionFeaturess.
            createUpdating(u.getType(), u.getPreselection(), newWceID, u.getRegressionObjectId(), newTimestudyId);
            // createUpdating has just stored the new key in this.id through addUpdating, so
            // this.id is the copy's ID at this point.
            updatingIdMap.put(u.getId(), this.id);
        }
        return updatingIdMap;
    }

    /**
     * Kopiert die Verbindungen der Zeitnehmer und selektierten TOM zu Updatings.
     * Benötigt Listen der kopierten Updatings, Timers und SelectionFeatureuren IDs,
     * um rekonstruieren zu können, welcher Timer/selektierte TOM zu welchem UPdating gehört
     *
     * @param sourceArbeitsablauf Quell-Zeitstudie
     * @param updatingIDMap Map von allen (Update<->UpdateID) (Quell<->Ziel)
     * @param timerIDMap Map von allen (Timer<->TimerID) (Quell<->Ziel)
     * @param selectionFeatureIDMap Map von allen (SelectionFeature<->SelectionFeatureID) (Quell<->Ziel)
     */
    public final void copyUpdatingTimersAnsSelectionFeaturess(Timestudy sourceArbeitsablauf, SimpleArrayMap<Long, Long> updatingIDMap, SimpleArrayMap<Long, Long> timerIDMap,
                                                         SimpleArrayMap<Long, Long> selectionFeatureIDMap) {
        // über alle Updatings (der Quellzeitstudie) iterieren
        for (Updating updating : sourceArbeitsablauf.getUpdatings()) {
            // ermittelte UpdatingID (für (alt<->neu))
            // um welches Updating geht es gerade?
            Long updatingIDAlt = updatingIDMap.get(updating.getId());
            // updatingIDAlt holds the target updating's ID from the map. It is null for source
            // updatings that were not copied, and those are skipped together with their links.
            if (updatingIDAlt != null) {
                // deren TechnischOrganisatorische Merkmale & Zeitnehmer auslesen;
                // für jedes Element (TOM/Timer) in der Einfügetabelle einen Eintrag schreiben (-> setUpdatingToSelectionFeature/setUpdatingToTimer)
                for (_UpdatingToSelectionFeature uoSF : updating.getSelectionFeatureIds()) {
                    // A link is copied only when its selection feature also has an entry in the
                    // map. Otherwise the link is dropped.
                    Long selectionFeatureIDAlt = selectionFeatureIDMap.get(uoSF.getSelectionFeatureId());
                    // getInstance() returns this same instance. Unlike
                    // addUpdatingSelectionFeature(SelectionFeature, Updating), this insert makes
                    // no check for an existing link.
                    if (selectionFeatureIDAlt != null)
                        UpdatingService.getInstance().setUpdatingToSelectionFeature(updatingIDAlt, selectionFeatureIDAlt);
                }
                // Same rule for timers: links to timers missing from timerIDMap are not copied.
                for (_UpdatingToTimer uot : updating.getTimerIds()) {
                    Long timerIDAlt = timerIDMap.get(uot.getTimerId());
                    if (timerIDAlt != null)
                        UpdatingService.getInstance().setUpdatingToTimer(updatingIDAlt, timerIDAlt);
                }
            }
        }
    }

    /**
     * Speichert eine Verknüpfung von einem Updating zu einem Selektionsmerkmal.
     *
     * @param updatingId Primärschlüssel des Updatings
     * @param selectionsFeaturesId Primärschlüssel des SelektionsMerkmals
     * @return Primärschlüssel der Verknüpfung
     */
    public final long setUpdatingToSelectionFeature(long updatingId, long selectionsFeaturesId) {
        // Builds the link from the two IDs alone. There is no existence check, this.id stays
        // unchanged, and the updating's cached selection feature links are not reset.
        _UpdatingToSelectionFeature columnUpdatingSelectionFeature = new _UpdatingToSelectionFeature();
        columnUpdatingSelectionFeature.setUpdatingId(updatingId);
        columnUpdatingSelectionFeature.setSelectionFeatureId(selectionsFeaturesId);
        return addUpdatingSelectionFeature(columnUpdatingSelectionFeature);
    }

    /**
     * Hilfsmethode zum Erstellen eines neuen Eintrag zur Tabelle "_UPDATING_TO_SELECTIONFEATURES".
     * Wird benötigt, um die Verknüpfung zwischen Updating und Selektionsmerkmal zu erstellen.
     *
     * @param columnUpdatingSelectionFeature Verknüpfung zwischen Updating und Selektionsmerkmal
     * @return Primärschlüssel des neuen Eintrags
     */
    private long addUpdatingSelectionFeature(_UpdatingToSelectionFeature columnUpdatingSelectionFeature) {
        try {
            return databaseManager.addUpdatingSelectionFeature(columnUpdatingSelectionFeature);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Speichert eine Verknüpfung von einem Updating zu einem Zeitnehmer.
     *
     * @param updatingID Primärschlüssel des Updatings
     * @param timerID Primärschlüssel des Zeitnehmers
     * @return Primärschlüssel der Verknüpfung
     */
    public final long setUpdatingToTimer(long updatingID, long timerID) {
        // As in setUpdatingToSelectionFeature, there is no existence check, this.id stays
        // unchanged, and the cached timer links are not reset.
        _UpdatingToTimer columnUpdatingTimer = new _UpdatingToTimer();
        columnUpdatingTimer.setUpdatingId(updatingID);
        columnUpdatingTimer.setTimerId(timerID);
        return addUpdatingTimer(columnUpdatingTimer);
    }

    /**
     * Hilfsmethode zum Erstellen eines neuen Eintrag zur Tabelle UPDATING_TO_TIMER.
     * Wird benötigt, um die Verknüpfung zwischen Updating und Zeitnehmer zu erstellen.
     *
     * @param columnUpdatingTimer Verknüpfung zwischen Updating und Zeitnehmer
     * @return Primärschlüssel des neuen Eintrags
     */
    private long addUpdatingTimer(_UpdatingToTimer columnUpdatingTimer) {
        try {
            return databaseManager.addUpdatingToTimer(columnUpdatingTimer);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }
}

package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.User;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Ein sog. <strong>Service</strong>. Bietet alle notwendigen (Datenbank-)Methoden, um mit einem {@link User} zu arbeiten (zu finden, hinzuzufügen, zu aktualisieren, ...).
 * Ein "Service" stellt die Verbindung zwischen Activity und {@link DatabaseManager databaseManager} her
 */
public class UserService {
    /**
     * Singleton-Instanz von UserService
     */
    private static UserService instance = null;

    /**
     * Primärschlüssel (wichtig für komplexe Operationen; z.B. createUser)
     */
    private long id;

    /**
     * Referenz auf die Klasse {@link DatabaseManager}.
     * Notwendig, um Java/Dao-Operationen durchführen zu können.
     */
    private DatabaseManager databaseManager = DatabaseManager.getInstance();

    /**
     * Eigener Konstruktor schränkt Instanziieren von UserService-Objekten ein (singleton).
     * Das Objekt kann NUR über {@link #getInstance()} instanziiert werden.
     */
    private UserService() {
    }

    /**
     * Statische Methode, getInstance().
     * Wird benötigt, um von einer Activity aus einen UserService zu generieren.
     * Da UserService ein Singleton (d.h. es wird nur ein Objekt dieser Klasse erzeugt)
     * darf der private Konstruktor aus Anwendungsklassen nicht aufgerufen werden.
     *
     * @return UserService
     */
    public static UserService getInstance() {
        // The instance is created on the first call and reused afterwards, so every caller shares
        // the id field below.
        if (UserService.instance == null)
            UserService.instance = new UserService();
        return UserService.instance;
    }

    /**
     * Getter für {@link #id Primärschlüssel}
     *
     * @return Primärschlüssel des zuletzt hinzugefügten Benutzers (ansonsten 0)
     */
    public final long getId() {
        // Stays 0 until addUser succeeds. A failed insert leaves the previous key in place.
        return this.id;
    }

    /**
     * Ermittelt den Nutzer anhand seiner ID
     *
     * @param id Nutzer-ID
     * @return User mit übergebener ID
     */
    public final User findUserById(long id) {
        User returnValue;
        try {
            // No throws clause is declared, so MelmevelFatalError is unchecked. An SQLException
            // reaches callers only wrapped in it, as in every method of this class.
            returnValue = this.databaseManager.findUserById(id);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        return returnValue;
    }

    /**
     * Ermittelt den Nutzer anhand seines Namens
     *
     * @param name Nutzername
     * @return User mit übergebenen Namen
     */
    public final User findUserByName(String name) {
        User returnValue;
        try {
        returnValue = this.databaseManager.findUserByName(name);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        return returnValue;
    }

    /**
     * Ruft die Admin Stammdaten auf
     *
     * @return Admin
     */
    public final User findAdministrator() {
        try {
            return this.databaseManager.findAdministrator();
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Bestimmt die Anzahl an allen Benutzern im System
     *
     * @return Anzahl an allen Benutzern
     */
    public final int getUserCount() {
        // Counts by loading the full user list. An empty table gives 0.
        List<User> userList = this.getAllUsers();
        return userList.size();
    }

    /**
     * Listet alle Nutzer eines Systems auf
     *
     * @return Liste mit allen Benutzern
     */
    public final List<User> getAllUsers() {
        try {
            return this.databaseManager.findAllUsers();
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Erzeugt einen User mit übergebenen Parametern
     *
     * @param name Nutzername
     * @param paswd Passwort
     * @param role Rolle
     * @param mail Mailadresse
     * @param desc Beschreibung
     * @return Primärschlüssel des (neuen) Benutzers
     */
    public final long createUser(String name, String paswd, int role, String mail, String desc) {
        User newUser = new User();

        newUser.setName(name);
        newUser.setPassword(paswd);
        newUser.setRole(role);
        newUser.setEmail(mail);
        newUser.setDescription(desc);

        return this.addUser(newUser);
    }

    /**
     * Hilfsmethode; dient dem Einfügen eines neuen Benutzers in die Datenbank.
     *
     * @param u User-Objekt mit bereits gefüllten Daten
     * @return Primärschlüssel des (neuen) Benutzers
     */
    public final long addUser(User u) {
        try
        {
            // this.id is assigned only after the insert returns. createUser returns this same key.
            this.id = this.databaseManager.addUser(u);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        return this.id;
    }

    /**
     * Aendert die Nutzerstammdaten eines Users
     *
     * @param user    Benutzer, der geändert werden soll
     * @param name    Nutzername
     * @param paswd   Passwort
     * @param role    Rolle
     * @param mail    Mailadresse
     * @param desc    Beschreibung
     */
    public final void updateUser(User user, String name, String paswd, int role, String mail, String desc) {
        // The passed object is changed before it is saved. If the update throws, the in-memory
        // user already holds the new values.
        user.setName(name);
        user.setPassword(paswd);
        user.setRole(role);
        user.setEmail(mail);
        user.setDescription(desc);

        this.updateUser(user);
    }

    /**
     * Aktualisiert *bestehende* Nutzer in der Datenbank.
     *
     * @param u User
     */
    public final void updateUser(User u) {
        try {
            this.databaseManager.updateUser(u);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    /**
     * Löscht einen Benutzer
     *
     * @param user User, der gelöscht werden soll
     */
    public final void deleteUser(User user) {
        try {
            this.databaseManager.deleteUser(user);
        }
        catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }
}

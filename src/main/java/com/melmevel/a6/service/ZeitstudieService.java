/*
 * Keeps at most one attached Zeitstudie and gives callers access to it: study settings, sections
 * (Ablaufabschnitte), clocks (Uhren), PCOs, influence factors, time texts, regression and
 * selection features, and time-category blocks. Most methods pass straight through to the attached
 * study or to EinstellungenService. The update methods for PCOs, influence factors, time texts and
 * features write to database service singletons directly instead of going through the study.
 * Callers must run attachStudy, or attachToRead or attachToWrite, before almost any other method,
 * because most of them dereference the study without a null check; detach releases it. The service
 * keeps two values of its own: the section number to return to after an allowance-time section,
 * and a flag for whether the last clock edit changed a clock's category.
 */
package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.AAListe;
import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.EGListe;
import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.ObjectListIterator;
import com.melmevel.a6.datamodel.PCO;
import com.melmevel.a6.datamodel.PCOListe;
import com.melmevel.a6.datamodel.RegressionsMerkmal;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.datamodel.RegressionsObjektListe;
import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.a6.datamodel.SelektionsMerkmalListe;
import com.melmevel.a6.datamodel.TiText;
import com.melmevel.a6.datamodel.TiTextListe;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.UhrListe;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.service.InfluenceFactorService;
import com.melmevel.database.a6.service.RegressionFeatureService;
import com.melmevel.database.a6.service.SelectionFeatureService;
import com.melmevel.database.a6.service.StandardTimeCodeService;
import com.melmevel.database.a6.service.TiTextService;
import com.melmevel.database.a6.service.TimeCategoryBlockService;
import com.melmevel.util.OTimestamp;
import com.melmevel.util.MelmevelZeiteinheit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The TCCOptionsService overrides, getTCCName, getAllowanceValue, getSwitchValue and
 * setSwitchValue, read and write the time-category data of the attached study, so they too need an
 * attached study.
 */
public class ZeitstudieService implements TCCOptionsService {

    /**
     * Settings are read afresh on every call and not cached here, so a changed setting shows up on
     * the next call.
     */
    private EinstellungenService einstellungenService;
    /**
     * Null until a study is attached and again after detach; calling a method that dereferences it
     * in that state throws a NullPointerException.
     */
    private Zeitstudie studie;

    /**
     * Written only by modifyAndReinsertUhr, and overwritten on every call there, so it describes
     * only the latest clock edit.
     */
    private boolean hasAAStatisticChanged;

    /**
     * Section number that getVerteilzeitAANr and getAutoReturnVerteilzeit hand back when leaving
     * allowance time; it is 0, the Java default, until getVerteilzeitAANr or the setter stores a
     * value.
     */
    private short vzRueckAANummer;

    /**
     * Overwrites the stored return number directly, bypassing the bookkeeping in
     * getVerteilzeitAANr.
     */
    public void setVzRueckAANummer(short vzRueckAANummer) {
        this.vzRueckAANummer = vzRueckAANummer;
    }


    /**
     * No study is attached after construction; hasStudie returns false until attachStudy runs.
     */
    public ZeitstudieService(EinstellungenService einstellungenService) {
        this.einstellungenService = einstellungenService;
    }


    public Zeitstudie getStudie() {
        return this.studie;
    }

    /**
     * Lets callers test for an attached study before using the many methods that dereference it
     * unchecked.
     */
    public boolean hasStudie() {
        return this.studie != null;
    }


    /**
     * Takes only the list element's database identifier and passes it to attachStudy, so read and
     * write attachment end up in the same call.
     */
    private void attach(StudienlistElement studienlistElement, boolean writeStudie) {
        this.attachStudy(studienlistElement.getDbIdentifier());
    }

    /**
     * Replaces any attached study with a fresh Zeitstudie built from the identifier, stamps the
     * last user into it, and runs repair on it.
     */
    public void attachStudy(DBIdentifier studyDbIdentifier) {
        /* Wenn schon eine Studie 'attached' wurde, dann wird diese detached */
        this.detach();

        this.studie = new Zeitstudie(studyDbIdentifier);
        // The user name is wrapped as " - [" + user + "] ", so a last user "M1" yields " - [M1] ".
        this.studie.setUserName(" - [" + this.einstellungenService.getLastUser() + "] ");
        // Repair runs on every attach and again in detach, so a study gets it on the way in and on
        // the way out.
        this.studie.repair();
    }


    public void attachToRead(StudienlistElement studienlistElement) {
        this.attach(studienlistElement, false);
    }

    public void attachToWrite(StudienlistElement studienlistElement) {
        this.attach(studienlistElement, true);
    }

    /**
     * Returns true only if a study was attached. With no study attached it does nothing and
     * returns false, so calling it twice in a row is harmless.
     */
    public boolean detach() {
        boolean detachVorgang = this.studie != null;
        if (detachVorgang) {
            // Repair runs while the reference is still held; once the field is nulled the study is
            // no longer reachable through this service.
            this.studie.repair();
            this.studie = null;
        }
        return detachVorgang;
    }


    public String getStudieName() {
        return this.studie.getName();
    }

    public void setStudieName(String studieName) {
        this.studie.setName(studieName);
    }

    public String getStudieText() {
        return this.studie.getText();
    }

    public void setStudieText(String studieText) {
        this.studie.setText(studieText);
    }

    public String getFilename() {
        return this.studie.getFileName();
    }

    public void setFilename(String filename) {
        this.studie.setFileName(filename);
    }

    /**
     * Sets name, text and file name in one step; the values are handed to the study as given,
     * nulls included.
     */
    public void setData(String studienName, String studienText, String studienFileName) {
        this.studie.setName(studienName);
        this.studie.setText(studienText);
        this.studie.setFileName(studienFileName);
    }


    public long getLastTimerStop() {
        return this.studie.getLastTimerStop();
    }


    public boolean getAnzeigeFZeit() {
        return this.einstellungenService.getAnzeigeFZeit();
    }

    /**
     * Call this after the setting has changed, because it reads the new value from the settings.
     * The switch is logged with the current time, and only while at least one clock of the study
     * is running.
     */
    public void anzeigeFZeitChanged() {
        if (this.studie.isAnyUhrStarted()) {
            this.studie.protokolliereEFZeitUmsch(new OTimestamp(), this.einstellungenService.getAnzeigeFZeit());
        }
    }

    public boolean getLgVorMesspunkt() {
        return this.einstellungenService.getLgVorMesspunkt();
    }

    /**
     * Same pattern as anzeigeFZeitChanged: the current time and the new setting are logged only
     * while a clock is running.
     */
    public void lgVorMesspunktChanged() {
        if (this.studie.isAnyUhrStarted()) {
            this.studie.protokolliereLgVergabeUmsch(new OTimestamp(), this.einstellungenService.getLgVorMesspunkt());
        }
    }

    public boolean getAnzeigeKleinN() {
        return this.einstellungenService.getAnzeigeKleinN();
    }


    public boolean getLgVorwaerts() {
        return this.studie.getLgVorwaerts();
    }


    /**
     * The forward direction may be changed only while the study has no real measurement, that is
     * while getLastRealMesswert returns null.
     */
    public boolean isLgVorwaertsChangeable() {
        return this.studie.getLastRealMesswert() == null;
    }

    public void setLgVorwaerts(boolean value) {
        this.studie.setLgVorwaerts(value);
    }


    public boolean getIgnoreRQBracket() {
        return this.studie.getIgnoreRQBracket();
    }

    public void setIgnoreRQBracket(boolean value) {
        this.studie.setIgnoreRQBracket(value);
    }

    public MelmevelZeiteinheit getZeiteinheit() {
        return this.studie.getZeiteinheit();
    }

    /**
     * Die Zeiteinheit kann nicht geändert werden, wenn bereits eine Messung durchgeführt wurde, d.h. wenn
     * die Liste mit den Messungen nicht leer ist :)
     *
     * @return true, wenn die Zeiteinheit geändert werden kann, sonst false
     */
    public boolean isZeiteinheitChangeable() {
        return !(this.hasMessungen());
    }

    public void setZeiteinheit(MelmevelZeiteinheit einheit) {
        this.studie.setZeiteinheit(einheit);
    }


    public double getAlpha() {
        return this.studie.getAlpha();
    }

    public void setAlpha(double alpha) {
        this.studie.setAlpha(alpha);
    }

    public double getZielEpsilon() {
        return this.studie.getZielEpsilon();
    }

    public void setZielEpsilon(double zielEpsilon) {
        this.studie.setZielEpsilon(zielEpsilon);
    }

    public int[] getRMenuButtonIDs() {
        return this.einstellungenService.getRMenuButtonIDs();
    }

    public short[] getRMenuMinMaxLg() {
        return this.einstellungenService.getRMenuMinMaxLg();
    }


    /**
     * Toggles between a normal section and the allowance-time range, taking the threshold from the
     * settings. With getAANrVerteilzeiten() at 90 and aaNr 5, it stores 5 as the return number and
     * returns 90. With aaNr 92, or exactly 90, it returns the stored 5 and leaves it as it is.
     */
    public short getVerteilzeitAANr(short aaNr) {
        int alternativNr = this.einstellungenService.getAANrVerteilzeiten();

        // Default result: the previously stored return number, used when aaNr is already in the
        // allowance range.
        short holeAANr = this.vzRueckAANummer;

        if (aaNr < alternativNr) {
            // Es wurde eine "normale" AA Nr vorverlegt, daher Rück AA Nr ermitteln
            this.vzRueckAANummer = aaNr;

            // Alternativ AA Nummer auf den Bereich der Verteilzeiten zurückgeben
            holeAANr = (short) alternativNr;
        }
        // Sonst wurde eine Verteilzeit vorverlegt, also
        // Verteilzeit Rück AA Nr (= vzRueckAANummer) zurückgeben
        return holeAANr;
    }

    /**
     * Returns -1 unless automatic return is enabled in the settings and aaNr is at or above the
     * allowance threshold; in that case it returns the stored return number. It never changes that
     * number. With the threshold at 90, auto return on and 5 stored, aaNr 93 gives 5 and aaNr 4
     * gives -1.
     */
    public short getAutoReturnVerteilzeit(short aaNr) {
        short holeAANr = -1;

        if (this.einstellungenService.isAutoReturnAllowanceTime() && (aaNr >= einstellungenService.getAANrVerteilzeiten())) {
            // Entsprechende Einstellung ist gesetzt worden und Verteilzeit wurde vorverlegt
            holeAANr = this.vzRueckAANummer;
        }

        return holeAANr;
    }


    /**
     * Returns the first section that is not the system section, or null. Only index 0 is checked
     * for being a system section. The list [system] gives null, [system, A] gives A, [A, ...]
     * gives A, and an empty list gives null.
     */
    public Ablaufabschnitt getFirstAblaufabschnitt() {
        Ablaufabschnitt aa = null;

        AAListe aaListe = this.studie.getAblaufabschnitte();
        int aaCnt = aaListe.size();
        if (aaCnt != 0) {
            // Mindestens 1 AA ist in der Liste vorhanden
            aa = aaListe.get(0);
            if (aa.isSystemAA()) {
                // Der erste Ablaufabschnitt ist ein Systemabschnitt
                if (aaCnt != 1) {
                    // Es sind mindestens zwei Abschnitte vorhanden, somit wurde schon ein richtiger Abschnitt
                    // vorverlegt -> diesen Ablaufabschnitt zurück geben
                    aa = aaListe.get(1);
                } else {
                    aa = null;
                }
            }
        }

        return aa;
    }

    /**
     * The count leaves out the system section, so it can be one less than the size of the section
     * list.
     */
    public int getAnzahlAAs() {
        return this.studie.getAnzahlAAsWithoutSystemAA();
    }

    /**
     * A null section gives an empty string instead of null, so callers can show the result
     * directly.
     */
    public String getAAName(Ablaufabschnitt aa) {
        String name = "";
        if (aa != null) {
            name = aa.getName();
        }
        return name;
    }

    /**
     * A null section counts as having 0 measurements.
     */
    public int getAnzahlMesswerteImAA(Ablaufabschnitt aa) {
        return aa != null ? aa.getAnzahlMesswerte() : 0;
    }

    /**
     * Looks up the section by number. If the lookup gives null, the overload above turns that into
     * an empty string.
     */
    public String getAAName(short aaNr) {
        return this.getAAName(this.studie.getAblaufabschnitt(aaNr));
    }

    public String getAAText(short aaNr) {
        final Ablaufabschnitt aa = this.studie.getAblaufabschnitt(aaNr);

        return aa != null ? aa.getText() : "";
    }


    /**
     * A null section gives an empty HCO string.
     */
    public String getAAHCO(Ablaufabschnitt aa) {
        return aa != null ? aa.getHCO() : "";
    }

    public String getAAHCO(short aaNr) {
        return this.getAAHCO(this.studie.getAblaufabschnitt(aaNr));
    }


    /**
     * Position of the HCO in the study's HCO list, found with List.indexOf using equals; -1 if it
     * is not there.
     */
    public int getHCOIndex(String hco) {
        return this.getHCOs().indexOf(hco);
    }

    public List<String> getHCOs() {
        return this.studie.getHCOs();
    }

    /**
     * Plain List.get, so an index outside the list throws IndexOutOfBoundsException.
     */
    public String getHCO(int index) {
        return getHCOs().get(index);
    }


    /**
     * A missing section falls back to the study-wide cyclic flag, the same flag that
     * getNewWCECyclic and setNewWCECyclic expose.
     */
    public boolean isAAZyklisch(Ablaufabschnitt aa) {
        return aa == null ? this.studie.getZyklisch() : aa.getZyklisch();
    }

    public boolean isAAZyklisch(short aaNr) {
        return isAAZyklisch(this.studie.getAblaufabschnitt(aaNr));
    }

    /**
     * A missing section yields a cycle reference quantity of 0.0.
     */
    public double getZyklusBM(Ablaufabschnitt aa) {
        double zBM = 0.0d;

        if (aa != null) {
            zBM = aa.getZyklusBM();
        }

        return zBM;
    }

    public double getZyklusBM(short aaNr) {
        return this.getZyklusBM(this.studie.getAblaufabschnitt(aaNr));
    }


    // --- Vorwahluhr:
    public Uhr getVorwahlUhr(short aaNr) {
        Uhr uhr = null;
        final Ablaufabschnitt aa = this.studie.getAblaufabschnitt(aaNr);
        if (aa != null) {
            uhr = aa.getVorwahlUhr();
        } // else es ist keine Uhr gesetzt

        return uhr;
    }

    /**
     * Rejects NO_AA_NR outright. A missing section is created only when a non-null clock is to be
     * set, so clearing the clock (uhr null) on a section that does not exist creates nothing and
     * has no effect.
     */
    public void setVorwahlUhr(short aaNr, Uhr uhr) {
        if (aaNr == Ablaufabschnitt.NO_AA_NR) {
            throw new IllegalArgumentException("NO_AA_NR is not allowed here");
        }

        Ablaufabschnitt aa = this.studie.getAblaufabschnitt(aaNr);
        if ((aa == null) && (uhr != null)) {
            // Es soll eine Vorwahluhr gesetzt werden, aber der AA ist noch nicht vorhanden, muss man diesen erzeugen:
            aa = this.studie.createAblaufabschnitt(aaNr);
        }

        if (aa != null) {
            // Uhr nur setzen, wenn der Ablaufabschnitt vorhanden ist.
            aa.setVorwahlUhr(uhr);
        }
    }


    // --- Abschnitt Verschieben:
    public boolean isAAEntfernbar(short aaNr) {
        // A section that does not exist counts as removable (true), unlike isAALoeschbar, which
        // returns false for a missing section.
        boolean entfernbar = true;

        final Ablaufabschnitt aa = this.studie.getAblaufabschnitt(aaNr);
        if (aa != null) {
            // Ein vorhandener Ablaufabschnitt ist nur entfernbar, wenn er keine Messwerte enthält
            entfernbar = !aa.hasMesswert();
        } // else der noch nicht vorhandene Abschnitt ist immer frei

        return entfernbar;
    }

    /**
     * Confirmation is needed only when there is an existing section to lose.
     */
    public boolean mustRequestAAEntfernen(short aaNr) {
        return this.studie.getAblaufabschnitt(aaNr) != null;
    }

    public boolean isAAVerschiebbar(short aaNr) {
        return this.studie.getAblaufabschnitt(aaNr) != null;
    }


    // --- Abschnitt kopieren:
    public boolean isAAKopierbar(short aaNr) {
        // Ein Abschnitt kann nur kopiert werden, wenn er vorhanden ist
        return this.studie.getAblaufabschnitt(aaNr) != null;
    }


    // --- Abschnitt löschen:
    public boolean isAALoeschbar(short aaNr) {
        // A missing section cannot be deleted, and an existing one only while it holds no
        // measurement.
        boolean loeschbar = false;

        final Ablaufabschnitt aa = this.studie.getAblaufabschnitt(aaNr);
        if (aa != null) {
            // Wenn ein Ablaufabschnitt vorhanden ist, darf dieser auch nur gelöscht werden, wenn er keine
            // Messwerte enthält:
            loeschbar = !aa.hasMesswert();
        }

        return loeschbar;
    }


    // --- Uhren:
    public int getAnzahlUhren() {
        return this.studie.getAnzahlUhren();
    }

    public int getAnzahlUhren(int uhrart) {
        return this.studie.getAnzahlUhren(uhrart);
    }

    /**
     * Maps a position in the clock list to that clock's number. The clock returned for the index
     * is dereferenced without a check.
     */
    public short getUhrNrAt(int uhrIndex) {
        return this.studie.getUhrAt(uhrIndex).getNummer();
    }

    /**
     * Other methods here treat a negative result as "no clock with this number", for example
     * canInsertUhrWithNr.
     */
    public int getUhrIndex(short uhrNr) {
        // Nicht studie.getUhrIndex() verwenden, hier wird nur über die UhrNr gesucht
        // und nicht über die Uhr an sich gesucht
        return this.studie.getUhren().getUhrIndex(uhrNr);
    }

    /**
     * Searches by the clock's number rather than by the object, so an equal number finds the
     * listed clock even if uhr is a different instance.
     */
    public int getUhrIndex(Uhr uhr) {
        return this.studie.getUhren().getUhrIndex(uhr.getNummer());
    }


    /**
     * Returns null, not an empty list, when the study has no clocks, so callers must check for
     * null. Names follow the order of the clock list.
     */
    public ArrayList<String> getUhrenNamen() {
        final ArrayList<String> namen = new ArrayList<>();
        final UhrListe uhren = this.studie.getUhren();
        if (uhren == null || uhren.size() == 0) {
            return null;
        }
        for (int i = 0; i < uhren.size(); i++) {
            namen.add(uhren.get(i).getName());
        }
        return namen;
    }

    public boolean existsUhr(short uhrNr) {
        return this.studie.getUhr(uhrNr) != null;
    }


    /**
     * Precondition: a clock numbered insertUhrNr must already exist, otherwise
     * IllegalStateException. It counts every clock after that one in the list and compares the
     * count with the numbers left above insertUhrNr up to LAST_UHR_NR. With five clocks and
     * insertUhrNr at index 2, two clocks follow, and the result is true only if more than two
     * numbers remain free above insertUhrNr.
     */
    public boolean canInsertUhrWithNr(short insertUhrNr) {
        final UhrListe uhren = this.studie.getUhren();
        final int insertUhrIndex = uhren.getUhrIndex(insertUhrNr);

        if (insertUhrIndex < 0) {
            throw new IllegalStateException("Uhr " + insertUhrNr + " muss bereits vorhanden sein");
        }


        // size - 1 is the index of the last clock, so subtracting insertUhrIndex leaves the number
        // of clocks after the insert position.
        final int uhrenCnt = uhren.size() - 1;
        final int uhrenAfterInsertNrCnt = uhrenCnt - insertUhrIndex;
        final int freePlase = Uhr.LAST_UHR_NR - insertUhrNr;

        return uhrenAfterInsertNrCnt < freePlase;
    }



    /**
     * Shifts the unbroken run of clock numbers that starts at ab up by one, stopping at the first
     * gap. Clocks numbered 2, 3, 4, 7 with ab = 2 become 3, 4, 5, 7. If no clock has number ab,
     * nothing changes. The check compares each following clock in list order with the next
     * expected number.
     */
    protected void incrementUhrNummern(short ab) {
        int nr = ab;
        final UhrListe uhren = this.studie.getUhren();

        /* Uhrnummer 'ab' prüfen, damit Uhren unterhalb der Nr nicht ausgetauscht werden */
        final int abIndex = uhren.getUhrIndex((short) nr);

        if (abIndex >= 0) {
            // The cast needs uhren.iterator() to return an ObjectListIterator; otherwise a
            // ClassCastException is thrown here.
            final ObjectListIterator<Uhr> uhrIter = (ObjectListIterator<Uhr>) uhren.iterator();
            // Moves to the clock numbered ab so that clocks earlier in the list are never
            // renumbered.
            uhrIter.toIndex(abIndex);

            do {
                final Uhr uhr = uhrIter.next();
                if (uhr.getNummer() == nr) {
                    // The pre-increment gives the current clock nr + 1 and advances nr, so the
                    // next clock is compared with the number just handed out.
                    uhr.setNummer((short) ++nr);
                } else {
                    break;
                }
            } while (uhrIter.hasNext());
        }
    }

    /**
     * Frees the number nummer first by shifting the run that starts there, then creates the new
     * clock with that number. Null name, alpha code or text are stored as empty strings.
     */
    public Uhr createUhr(short nummer, int kategorie, String name, String alphaCode, String text) {
        this.incrementUhrNummern(nummer);
        final Uhr uhr = this.studie.createUhr(nummer, kategorie);
        uhr.setName(name == null ? "" : name);
        uhr.setAlphaCode(alphaCode == null ? "" : alphaCode);
        uhr.setText(text == null ? "" : text);
        return uhr;
    }

    /**
     * Returns the first number, counting from 1, that is missing in list order. Clocks 1, 2, 4
     * give 3; 1, 2, 3 give 4; no clocks give 1. Gaps are found correctly only if the list runs in
     * ascending number order.
     */
    public short getFirstFreeUhrNr() {

        short nr = 1;
        final UhrListe uhren = this.studie.getUhren();
        final Iterator<Uhr> uhrIter = uhren.iterator();

        while (uhrIter.hasNext()) {
            final Uhr uhr = uhrIter.next();

            if (uhr.getNummer() == nr) {
                nr++;
            } else {
                break;
            }
        }
        return nr;
    }


    /**
     * Uses the first free number, so no renumbering of other clocks is needed before the clock is
     * created.
     */
    public Uhr createNewUhr() {
        final short uhrNr = this.getFirstFreeUhrNr();

        return this.studie.createUhr(uhrNr);
    }


    /**
     * Only when the number changes is the run starting at nr shifted up before nr is assigned.
     * This holds even if the edited clock is in that run: with clocks 2 and 3, moving clock 3 to 2
     * turns them into 3 and 4, then the edited clock gets 2, leaving 2 and 3 again.
     */
    public void modifyAndReinsertUhr(Uhr uhr, short nr, int kategorie, String name, String alphaCode, String text) {

        final short uhrNrToWorkAt = uhr.getNummer();

        if (uhrNrToWorkAt != nr) {

            this.incrementUhrNummern(nr);
            uhr.setNummer(nr);
        }


        // Must be compared before setKategorie below. It is true only if the category changes, and
        // a call that keeps the category resets it to false.
        this.hasAAStatisticChanged = uhr.getKategorie() != kategorie;

        uhr.setKategorie(kategorie);
        uhr.setName(name == null ? "" : name);
        uhr.setAlphaCode(alphaCode == null ? "" : alphaCode);
        uhr.setText(text == null ? "" : text);
    }


    /**
     * Reflects only the most recent modifyAndReinsertUhr call; false if none has happened since
     * construction.
     */
    public boolean hasAAStatisticChanged() {
        return this.hasAAStatisticChanged;
    }

    public void deleteUhr(Uhr uhr) {
        this.studie.deleteUhr(uhr);
    }


    // PCO
    private boolean hasMessungen() {
        return !this.studie.getMessungen().isEmpty();
    }

    /**
     * Package-private pass-through to the device name in the settings.
     */
    String getGeraetebezeichnung() {
        return this.einstellungenService.getGeraetebezeichnung();
    }


    public int getAnzahlPCOs() {
        return this.studie.getAnzahlPCOs();
    }

    /**
     * -1 for null. Otherwise the index comes from the static PCOListe lookup on the PCO's standard
     * time code within this study's timestudy.
     */
    public int getPCOIndex(PCO pco) {
        return pco == null ? -1 : PCOListe.getPCOIndex(pco.getStandardTimeCode(), studie.getTimestudy());
    }

    /**
     * -1 for a null section; otherwise the section's PCO is looked up, and a section without a PCO
     * also gives -1.
     */
    public int getPCOIndex(Ablaufabschnitt ablaufabschnitt) {
        return ablaufabschnitt == null ? -1 : this.getPCOIndex(ablaufabschnitt.getPCO());
    }


    /**
     * True when no PCO is returned for the index, or when no section is assigned to the PCO.
     */
    public boolean isPCOEntfernbar(int pcoIndex) {
        PCO pco = this.studie.getPCOAt(pcoIndex);

        // PCO frei, wenn es nicht (mehr) vorhanden ist oder keine AAs zugeordnet hat
        return pco == null || !pco.hasAblaufabschnitte();
    }

    public void setPCO(PCO pco, Ablaufabschnitt ablaufabschnitt) {
        // The section is dereferenced unchecked, so a null section throws a NullPointerException.
        ablaufabschnitt.setPCO(pco);
    }

    public PCO getPCO(Ablaufabschnitt ablaufabschnitt) {
        return ablaufabschnitt.getPCO();
    }


    /**
     * Negative indices return null without asking the study, which lets -1 stand for "no PCO".
     */
    public PCO getPCOAt(int pcoIndex) {
        PCO pco = null;
        if (pcoIndex > -1) {
            pco = this.studie.getPCOAt(pcoIndex);
        } // else Index von null soll kein PCO zugeordnet werden

        return pco;
    }

    public void createPCO(String name, String alphaCode, String text) {

        this.studie.createPCO(name, alphaCode, text);
    }

    /**
     * Writes the new values straight to the database record of the PCO's standard time code
     * through the StandardTimeCodeService singleton; the study object is not called.
     */
    public void updatePCO(PCO pco, String name, String alphaCode, String text) {

        final StandardTimeCodeService stcService = StandardTimeCodeService.getInstance();
        stcService.updateStandardTimeCode(pco.getStandardTimeCode(), name, alphaCode, text);
    }

    public boolean existsPCO(String name) {
        return this.studie.existsPCO(name);
    }

    public boolean hasPCOs() {
        return this.studie.hasPCOs();
    }

    public void deletePCO(PCO pco) {
        this.studie.deletePCO(pco);
    }

    public int getAnzahlHCOs() {
        return this.studie.getAnzahlHCOs();
    }

    /**
     * Negative indices return null without asking the study, so -1 stands for "no HCO".
     */
    public String getHCOAt(int hcoIndex) {
        String hco = null;

        if (hcoIndex > -1) {
            hco = this.studie.getHCOAt(hcoIndex);
        } // else es soll kein HCO zugeordnet werden

        return hco;
    }


    // Einflussgroessen
    public int getAnzahlEGs() {
        return this.studie.getAnzahlEGs();
    }

    /**
     * Overload for influence factors: looks up the factor's index in EGListe for this study's
     * timestudy, and gives -1 for null.
     */
    public int getPCOIndex(Einflussgroesse eg) {
        return eg == null ? -1 : EGListe.getEinflussgroesseIndex(eg.getInfluenceFactor(), studie.getTimestudy());
    }

    /**
     * Any one of three conditions makes it removable: the factor is absent, it is assigned to no
     * PCO, or it has no quantity. A factor assigned to a PCO but without any quantity is still
     * removable.
     */
    public boolean isEGEntfernbar(int egIndex) {
        Einflussgroesse eg = this.studie.getEGAt(egIndex);

        // Einflussgröße frei, wenn sie nicht (mehr) vorhanden ist oder keinem PCO zugeordnet ist
        // oder sie keine Einflussmengen besitzt
        return eg == null || !eg.hasPCOs() || !eg.hasEinflussmenge();
    }


    public void setEinflussgroesse(PCO pco, Einflussgroesse eg, boolean active) {
        pco.setEinflussgroesse(eg, active);
    }

    public void createEinflussgroesse(String name, String alphaCode, String text) {

        this.studie.createEinflussgroesse(name, alphaCode, text);
    }

    /**
     * Updates the database record of the influence factor through the InfluenceFactorService
     * singleton, bypassing the study.
     */
    public void updateEinflussgroesse(Einflussgroesse eg, String name, String alphaCode, String text) {
        final InfluenceFactorService ifService = InfluenceFactorService.getInstance();
        ifService.updateInfluenceFactor(eg.getInfluenceFactor(),
                name, alphaCode, text);
    }

    public boolean existsEinflussgroesse(String name) {
        return this.studie.existsEG(name);
    }

    public void deleteEinflussgroesse(Einflussgroesse einflussgroesse) {
        this.studie.deleteEG(einflussgroesse);
    }


    /**
     * Passes only the factor id to the PCO, without a quantity or fixed flag.
     */
    public void saveEinflussmenge(PCO pco, long egId) {
        pco.saveEinflussmenge(egId);
    }

    public void saveEinflussmenge(PCO pco, long egId, double menge, boolean fixGesetzt) {
        // The argument order differs from this method's: the PCO takes quantity and flag first and
        // the factor id last.
        pco.saveEinflussmenge(menge, fixGesetzt, egId);
    }

    public void saveEinflussmenge(PCO pco, Einflussgroesse eg, double menge, boolean fixGesetzt) {
        pco.saveEinflussmenge(menge, fixGesetzt, eg);
    }


    /**
     * Builds new RegressionsObjekt and Einflussgroesse instances from the two ids and hands them
     * to the object-based overload below.
     */
    public void saveEinflussmenge(long objektId, long egId, double menge, boolean fixGesetzt) {
        this.saveEinflussmenge(new RegressionsObjekt(objektId), new Einflussgroesse(egId), menge, fixGesetzt);
    }

    public void saveEinflussmenge(RegressionsObjekt regObjekt, long egId, double menge, boolean fixGesetzt) {
        regObjekt.saveEinflussmenge(menge, fixGesetzt, egId);
    }

    public void saveEinflussmenge(RegressionsObjekt regObjekt, Einflussgroesse eg, double menge, boolean fixGesetzt) {
        regObjekt.saveEinflussmenge(menge, fixGesetzt, eg);
    }


    // Zeittexte
    public int getAnzahlTiTexte() {
        return this.studie.getAnzahlTiTexte();
    }

    public int getTiTextIndex(TiText tiText) {
        // -1 for null; otherwise the static TiTextListe lookup on the stored time text within this
        // study's timestudy.
        return tiText == null ? -1 : TiTextListe.getTiTextIndex(tiText.getTiText(), studie.getTimestudy());
    }


    /**
     * True when no time text is returned for the index, or when no measurement uses the text.
     */
    public boolean isTiTextEntfernbar(int tiTextIndex) {
        TiText tiText = this.studie.getTiTextAt(tiTextIndex);

        // Zeittext frei, wenn er nicht (mehr) vorhanden ist oder keine Messwerte zugeordnet besitzt
        return tiText == null || !tiText.hasMesswert();
    }

    public void createTiText(String name, String alphaCode, String text) {

        this.studie.createTiText(name, alphaCode, text);
    }

    /**
     * Writes name, alpha code and text to the time text's database record through the
     * TiTextService singleton.
     */
    public void updateTiText(TiText tiText, String name, String alphaCode, String text) {
        final TiTextService tiTextService = TiTextService.getInstance();
        tiTextService.updateTiText(tiText.getTiText(), name, alphaCode, text);
    }

    public boolean existsTiText(String name) {
        return this.studie.existsTiText(name);
    }

    public void deleteTiText(TiText tiText) {
        this.studie.deleteTiText(tiText);
    }


    // Regression:
    public int getAnzahlRegressionsMerkmale() {
        return this.studie.getAnzahlRegressionsMerkmale();
    }

    /**
     * True when no feature is returned for the index, or when no measurement is linked to it.
     */
    public boolean isRegressionsMerkmalEntfernbar(int regressionsMerkmalIndex) {
        RegressionsMerkmal regressionMechmal = this.studie.getRegressionsMerkmalAt(regressionsMerkmalIndex);

        // Regressionsmerkmal frei, wenn nicht (mehr) vorhanden oder noch keine Messwerte mit ihm assoziiert
        // sind.
        return regressionMechmal == null || !regressionMechmal.hasMesswert();
    }


    public void createRegressionsMerkmal(String name, String alphaCode, String text) {
        this.studie.createRegressionsMerkmal(name, alphaCode, text);
    }

    /**
     * Goes straight to the database record of the feature through the RegressionFeatureService
     * singleton.
     */
    public void updateRegressionsMerkmal(RegressionsMerkmal regressionsMerkmal, String name, String alphaCode, String text) {
        final RegressionFeatureService regressionFeatureService = RegressionFeatureService.getInstance();
        regressionFeatureService.updateRegressionFeature(regressionsMerkmal.getRegressionFeature(), name, alphaCode, text);
    }

    public boolean existsRegressionsMerkmal(String name) {
        return this.studie.existsRegressionsMerkmal(name);
    }

    public boolean hasRegressionsMerkmale() {
        return this.studie.hasRegressionsMerkmale();
    }

    public void deleteRegressionsMerkmal(RegressionsMerkmal regressionsMerkmal) {
        this.studie.deleteRegressionsMerkmal(regressionsMerkmal);
    }


    public int getAnzahlRegressionsObjekte() {
        return this.studie.getAnzahlRegressionsObjekte();
    }


    /**
     * True when no object is returned for the index, or when no measurement is assigned to it.
     */
    public boolean isRegressionsObjektEntfernbar(int regressionsObjektIndex) {
        RegressionsObjekt regressionObject = this.studie.getRegressionsObjektAt(regressionsObjektIndex);

        // Regressionsobjekt frei, wenn nicht (mehr) vorhanden oder ihm noch kein Messewert zugeordnet ist
        return regressionObject == null || !regressionObject.hasMesswert();
    }

    public int getRegressionsObjektIndex(RegressionsObjekt regressionsObjekt) {
        // -1 for null; otherwise the static RegressionsObjektListe lookup on the stored regression
        // object within this study's timestudy.
        return regressionsObjekt == null ? -1 : RegressionsObjektListe.getRegressionsObjektIndex(regressionsObjekt.getRegressionObject(), studie.getTimestudy());
    }

    /**
     * The new object is created under the regression feature with the given number.
     */
    public void createRegressionsObjekt(String name, String alphaCode, String text, short regressionsMerkmalNr) {
        this.studie.createRegressionsObjektWithRegressionsMerkmal(name, alphaCode, text, regressionsMerkmalNr);
    }


    /**
     * The new values go to the RegressionsMerkmal the object belongs to, through
     * updateRegressionsMerkmal, so they land in that feature's database record.
     */
    public void updateRegressionsObjekt(RegressionsObjekt regressionsObjekt, String name, String alphaCode, String text) {
        this.updateRegressionsMerkmal(regressionsObjekt.getRegressionsMerkmal(), name, alphaCode, text);
    }

    /**
     * Checks for the name only among objects of the given regression feature number.
     */
    public boolean existsRegressionsObjekt(String name, short regressionsmerkmalNr) {
        return this.studie.existsRegressionsObjekt(name, regressionsmerkmalNr);
    }

    public boolean hasRegressionsObjekte() {
        return this.studie.hasRegressionsObjekte();
    }


    public void deleteRegressionsObjekt(RegressionsObjekt regressionsObjekt) {
        this.studie.deleteRegressionsObjekt(regressionsObjekt);
    }


    // Selektionsmerkmale:
    public int getAnzahlSelektionsMerkmale() {
        return this.studie.getAnzahlSelekiotnsMerkmale();
    }

    public int getSelektionsMerkmalIndex(SelektionsMerkmal selektionsMerkmal) {
        // -1 for null; otherwise the static SelektionsMerkmalListe lookup on the stored selection
        // feature within this study's timestudy.
        return selektionsMerkmal == null ? -1 : SelektionsMerkmalListe.getSelektionsMerkmalIndex(selektionsMerkmal.getSelectionFeature(), studie.getTimestudy());
    }

    public void createSelektionsMerkmal(String name, String alphaCode, String text) {
        this.studie.createSelektionsMerkmal(name, alphaCode, text);
    }

    /**
     * Updates the selection feature's database record through the SelectionFeatureService
     * singleton.
     */
    public void updateSelektionsMerkmal(SelektionsMerkmal selektionsMerkmal, String name, String alphaCode, String text) {
        final SelectionFeatureService selectionFeatureService = SelectionFeatureService.getInstance();
        selectionFeatureService.updateSelectionFeature(selektionsMerkmal.getSelectionFeature(), name, alphaCode, text);
    }

    public boolean existsSelektionsMerkmal(int nr) {
        return this.studie.existsSelektionsMerkmal(nr);
    }

    public boolean existsSelektionsMerkmal(String name) {
        return this.studie.existsSelektionsMerkmal(name);
    }

    public void deleteSelektionsMerkmal(SelektionsMerkmal selektionsMerkmal) {
        this.studie.deleteSelektionsMerkmal(selektionsMerkmal);
    }


    /**
     * True when no feature is returned for the index, or when no measurement is assigned to it.
     */
    public boolean isSelektionsMerkmalEntfernbar(int selektionsMerkmalIndex) {
        SelektionsMerkmal selMerkmal = this.studie.getSelektionsMerkmalAt(selektionsMerkmalIndex);

        // Selektionsmerkmal frei, wenn nicht (mehr) vorhanden oder ihm noch kein Messewert zugeordnet ist
        return selMerkmal == null || !selMerkmal.hasMesswert();
    }


    // Berechnungen:
    public int getNs() {
        return this.studie.getNs();
    }

    public void setNs(int n) {
        this.studie.setNs(n);
    }

    /**
     * Reads the same study value as getUpdatingSelectionFeatureCount; the two getters and their
     * setters are interchangeable.
     */
    public int getSelectionFeatureCount() {
        return this.studie.getUpdatingSelectionFeatureCount();
    }

    public void setSelectionFeatureCount(int selMerkmalCount) {
        this.studie.setUpdatingSelectionFeatureCount(selMerkmalCount);
    }

    public boolean getResultByReferenceQuantity() {
        return this.studie.getResultByReferenceQuantity();
    }

    public void setResultByReferenceQuantity(boolean resultByReferenceQuantity) {
        this.studie.setResultByReferenceQuantity(resultByReferenceQuantity);
    }

    /**
     * Study-wide cyclic flag; isAAZyklisch falls back to it when it gets a null section.
     */
    public boolean getNewWCECyclic() {
        return this.studie.getZyklisch();
    }

    public void setNewWCECyclic(boolean zyklisch) {
        this.studie.setZyklisch(zyklisch);
    }


    public boolean isStatisticsWithPr() {
        return studie.getStatisticsWithPr();
    }

    public void setStatisticsWithPr(boolean statisticsWithPr) {
        studie.setStatisticsWithPr(statisticsWithPr);
    }

    public boolean isPrForMachine() {
        return studie.getPrForMachine();
    }

    public void setPrForMachine(boolean prForMachine) {
        studie.setPrForMachine(prForMachine);
    }

    public boolean isPrForMaterial() {
        return studie.getPrForMaterial();
    }

    public void setPrForMaterial(boolean prForMaterial) {
        studie.setPrForMaterial(prForMaterial);
    }


    public boolean isEpsilonLeveling() {
        return this.studie.getEpsilonLeveling();
    }

    public void setEpsilonLeveling(boolean active) {
        this.studie.setEpsilonLeveling(active);
    }

    public String getEpsilonLevelingTC() {
        return this.studie.getEpsilonLevelingTC();
    }

    public void setEpsilonLevelingTC(String tc) {
        this.studie.setEpsilonLevelingTC(tc);
    }

    public boolean isEpsilonLevelingWCE() {
        return this.studie.getEpsilonLevelingWCE();
    }

    public void setEpsilonLevelingWCE(boolean active) {
        this.studie.setEpsilonLevelingWCE(active);
    }


    public boolean isCappKnowledgeMode() {
        return this.studie.isCappKnowledgeMode();
    }

    public void setCappKnowledgeMode(boolean cappKnowledgeMode) {
        this.studie.setCappKnowledgeMode(cappKnowledgeMode);
    }

    public short getCappKnowledgeModeLength() {
        return this.studie.getCappKnowledgeModeLength();
    }

    public void setCappKnowledgeModeLength(short cappKnowledgeModeLength) {
        this.studie.setCappKnowledgeModeLength(cappKnowledgeModeLength);
    }


    // Uhrtypen: 1 = Person, 2 = Maschine, 3 = Material
    public UhrListe getUpdatingUhrListe(int UhrType) {
        UhrListe uhren = null;
        switch (UhrType) {
            case 1:
                uhren = this.getUpdatingPersonUhrListe();
                break;
            case 2:
                uhren = this.getUpdatingMaschineUhrListe();
                break;
            case 3:
                uhren = this.getUpdatingMaterialUhrListe();
                break;
        }

        // else nichts
        return uhren;
    }

    public UhrListe getUpdatingPersonUhrListe() {
        return this.studie.getUpdatingPersonUhrListe();
    }

    public UhrListe getUpdatingMaschineUhrListe() {
        return this.studie.getUpdatingMaschineUhrListe();
    }

    public UhrListe getUpdatingMaterialUhrListe() {
        return this.studie.getUpdatingMaterialUhrListe();
    }

    /**
     * Unlike getUpdatingUhrListe, which returns null for an unknown kind, this treats every
     * unknown kind as person.
     */
    public int getUpdatingUhrType(int UhrType) {
        int uhrUpdatingType;
        switch (UhrType) {
            case 2:
                uhrUpdatingType = this.getUpdatingMachineType();
                break;
            case 3:
                uhrUpdatingType = this.getUpdatingMaterialType();
                break;
            default:
                // Person, auch für unbekannte Typen
                uhrUpdatingType = this.getUpdatingPersonType();
                break;
        }

        return uhrUpdatingType;
    }

    /**
     * Unknown kinds are ignored without any error.
     */
    public void setUpdatingUhrType(int UhrType, int uhrStatisticType) {
        switch (UhrType) {
            case 1:
                this.setUpdatingPersonType(uhrStatisticType);
                break;
            case 2:
                this.setUpdatingMachineType(uhrStatisticType);
                break;
            case 3:
                this.setUpdatingMaterialType(uhrStatisticType);
                break;
        }
    }


    public int getUpdatingPersonType() {
        return this.studie.getUpdatingPersonType();
    }

    public void setUpdatingPersonType(int type) {
        this.studie.setUpdatingPersonType(type);
    }


    public int[] getUhrIndexes(UhrListe uhren, int uhrType) {
        return this.studie.getUhrIndexes(uhren, uhrType);
    }

    /**
     * Dispatches on the clock kind 1, 2 or 3; any other kind does nothing.
     */
    public void setUpdatingUhr(int index, boolean bSet, int uhrType) {
        switch (uhrType) {
            case 1:
                this.setUpdatingPerson(index, bSet);
                break;
            case 2:
                this.setUpdatingMaschine(index, bSet);
                break;
            case 3:
                this.setUpdatingMaterial(index, bSet);
                break;
        }
    }

    /**
     * Builds a fresh kind-1 clock list on each call, so index counts positions among person clocks
     * only, not in the full clock list.
     */
    private void setUpdatingPerson(int index, boolean bSet) {
        this.setUpdatingPerson(new UhrListe(studie, 1).get(index), bSet);
    }

    /**
     * Index counts positions in a freshly built list of kind-2 clocks.
     */
    private void setUpdatingMaschine(int index, boolean bSet) {
        this.setUpdatingMaschine(new UhrListe(studie, 2).get(index), bSet);
    }

    /**
     * Index counts positions in a freshly built list of kind-3 clocks.
     */
    private void setUpdatingMaterial(int index, boolean bSet) {
        this.setUpdatingMaterial(new UhrListe(studie, 3).get(index), bSet);
    }

    private void setUpdatingPerson(Uhr uhr, boolean bSet) {
        this.studie.setUpdatingPerson(uhr, bSet);
    }

    public int getUpdatingMachineType() {
        return this.studie.getUpdatingMachineType();
    }

    public void setUpdatingMachineType(int updatingMachineType) {
        this.studie.setUpdatingMachineType(updatingMachineType);
    }

    private void setUpdatingMaschine(Uhr uhr, boolean bSet) {
        this.studie.setUpdatingMaschine(uhr, bSet);
    }

    public int getUpdatingMaterialType() {
        return this.studie.getUpdatingMaterialType();
    }

    public void setUpdatingMaterialType(int updatingMaterialType) {
        this.studie.setUpdatingMaterialType(updatingMaterialType);
    }

    private void setUpdatingMaterial(Uhr uhr, boolean bSet) {
        this.studie.setUpdatingMaterial(uhr, bSet);
    }


    public int getUpdatingSelectionFeatureType() {
        return this.studie.getUpdatingSelectionFeatureType();
    }

    public void setUpdatingSelectionFeatureType(int type) {
        this.studie.setUpdatingSelectionFeatureType(type);
    }

    public int getUpdatingSelectionFeatureCount() {
        return this.studie.getUpdatingSelectionFeatureCount();
    }

    public void setUpdatingSelectionFeatureCount(int selectionCount) {
        this.studie.setUpdatingSelectionFeatureCount(selectionCount);
    }


    public SelektionsMerkmalListe getUpdatingSelectionFeatures() {
        return this.studie.getUpdatingSelectionFeatures();
    }

    public int[] getSelektionsMerkmalIndexes(SelektionsMerkmalListe merkmalListe) {
        return studie.getSelektionsMerkmalIndexes(merkmalListe);
    }


    public void setUpdatingSelectionFeature(int selektionsMerkmalIndex, boolean bSet) {
        // Builds a fresh SelektionsMerkmalListe for the study on each call, and the index is
        // resolved against it.
        this.setUpdatingSelectionFeature(new SelektionsMerkmalListe(studie).get(selektionsMerkmalIndex), bSet);
    }

    private void setUpdatingSelectionFeature(SelektionsMerkmal selektionsMerkmal, boolean bSet) {
        this.studie.setUpdatingSelectionFeature(selektionsMerkmal, bSet);
    }


    public int getUpdatingObjectType() {
        return this.studie.getUpdatingObjectType();
    }

    public void setUpdatingObjectType(int type) {
        this.studie.setUpdatingObjectType(type);
    }


    public RegressionsObjekt getUpdatingObject() {
        return this.studie.getUpdatingObject();
    }

    /**
     * The index refers to a freshly built RegressionsObjektListe of the study; the object found is
     * then set as the study's updating object.
     */
    public void setUpdatingObject(int objectIndex) {
        RegressionsObjekt updatingObjekt = new RegressionsObjektListe(studie).get(objectIndex);

        this.setUpdatingObject(updatingObjekt);
    }

    public void setUpdatingObject(RegressionsObjekt obj) {
        this.studie.setUpdatingObject(obj);
    }

    public void removeUpdatingObject() {
        this.studie.removeUpdatingObject();
    }


    @Override
    public String getTCCName(int alphaTCC) {
        // Name of the study's time-category block for the given category number; the block
        // returned by the study is dereferenced unchecked.
        return this.studie.getZeitartblock(alphaTCC).getName();
    }

    public void setTCCName(int alphaTCC, String name) {
        this.studie.setZeitartblock(alphaTCC, name);
    }


    @Override
    public double getAllowanceValue(int alphaTCC, String key) {
        return this.studie.getAllowanceValue(alphaTCC, key);
    }

    public void setAllowanceValue(int alphaTCC, String key, double value) {
        this.studie.setAllowanceValue(alphaTCC, key, value);
    }

    public Map<String, Double> getAllowanceValues(int alphaTCC) {
        return this.studie.getAllowanceValues(alphaTCC);
    }

    public void setAllowanceValues(int alphaTCC, Map<String, Double> value) {
        this.studie.setAllowanceValues(alphaTCC, value);
    }

    @Override
    public boolean getSwitchValue(int alphaTCC, String key) {
        return this.studie.getSwitchValue(alphaTCC, key);
    }

    @Override
    public void setSwitchValue(int alphaTCC, String key, boolean value) {
        this.studie.setSwitchValue(alphaTCC, key, value);
    }




    /**
     * Looks up the block in the database by category and by this study's timestudy. The result may
     * be null, and the has* methods below check for that.
     */
    private TimeCategoryBlock getTimeCategoryBlock(int alphaTCC) {

        final TimeCategoryBlockService tcbService = TimeCategoryBlockService.getInstance();

        return tcbService.findTimeCategoryBlockByTimestudyAndCategory(alphaTCC,
                this.studie.getTimestudy());
    }


    /**
     * True only if the block exists and has at least one record; a missing block, a null list or
     * an empty list all give false.
     */
    public boolean hasWCEsAssigned(int alphaTCC) {

        final TimeCategoryBlock tcBlock = this.getTimeCategoryBlock(alphaTCC);
        if (tcBlock != null) {
            final List<TimeCategoryRecord> value = tcBlock.getTimeCategoryRecords();
            if (value != null && value.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as hasWCEsAssigned, applied to the block's allowance values.
     */
    public boolean hasAllowanceValues(int alphaTCC) {

        final TimeCategoryBlock tcBlock = this.getTimeCategoryBlock(alphaTCC);
        if (tcBlock != null) {
            final List<AllowanceValue> value = tcBlock.getAllowanceValues();
            if (value != null && value.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as hasWCEsAssigned, applied to the block's switch values.
     */
    public boolean hasSwitchValues(int alphaTCC) {

        final TimeCategoryBlock tcBlock = this.getTimeCategoryBlock(alphaTCC);
        if (tcBlock != null) {
            final List<SwitchValue> value = tcBlock.getSwitchValues();
            if (value != null && value.size() > 0) {
                return true;
            }
        }
        return false;
    }


    public boolean isTimerName() {
        return this.einstellungenService.isTimerName();
    }

    public boolean isSelectionfeatureName() {
        return this.einstellungenService.isSelectionfeatureName();
    }

    public boolean isObjectName() {
        return this.einstellungenService.isObjectName();
    }


    public boolean isTiTextName() {
        return this.einstellungenService.isTiTextName();
    }


    public boolean isSCOName() {
        return this.einstellungenService.isSCOName();
    }


    // »AANR« Helferfunktionen:
    /**
     * Die Ablaufabschnittnummer startet bei 1, beim Index (ab 0)
     * muss immer eins abgezogen werden.
     * Dies geschieht mit getAAIndexFromNr().
     */
    public int getAAIndexFromNr(short aaNr) {
        // No range check: aaNr 1 gives 0, and aaNr 0 gives -1.
        return aaNr - 1;
    }

    public short getAANrFromIndex(int aaIndex) {
        // Inverse of getAAIndexFromNr, so index 0 gives 1. The short cast narrows the sum, so an
        // index of Short.MAX_VALUE or more wraps to a negative number.
        return (short) (aaIndex + 1);
    }
}

package com.melmevel.a6.statistics;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.MesswertListe;
import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.util.ZSMath;
import com.melmevel.util.ZeitartKategorie;

import java.util.HashMap;
import java.util.Map;

/**
 * Diese Klasse sammelt alle Statistiken eines AA, im wesentlichen also für jede
 * Zeitart-Kategorie eine. Dabei werden Unterbrechungen entsprechend behandelt
 * und LGs bei der Mittelwert-Bildung u.ä. berücksichtigt.
 */
public class AAStatContainer {
    /* Zugehörige Instanz für Zugriff auf ZS-bezogene Statistikinfos */
    private ZSStatContainer zsStatContainer;
    /* Zugehöriger Ablaufabschnitt (für easier Zugriff) */
    private Ablaufabschnitt ablaufabschnitt;
    /* Flag, ob LGs bereits richtig eingetragen sind */
    private boolean lgsValid;
    /* Statistiken der letzten Berechnungen für die Zeitartkategorien */
    private AAStatistik[] aaStatistik;
    /* Ein Semaphor für die Requests für das Berechnen der LGs im Ablaufabschnitt */
    private static volatile long counterSemaphor = 0L;

    /**
     * Konstruktor
     */
    AAStatContainer(ZSStatContainer _zsStatContainer, Ablaufabschnitt _ablaufabschnitt) {
        zsStatContainer = _zsStatContainer;
        ablaufabschnitt = _ablaufabschnitt;
        lgsValid = false;
        // The array has to exist before getAAStatistik runs, because that method fills empty slots
        // lazily and would otherwise fail on the null array.
        aaStatistik = new AAStatistik[ZeitartKategorie.LENGTH];
        for (int i = 0; i < ZeitartKategorie.LENGTH; i ++) {
            int kategorie = ZeitartKategorie.TIME_CATEGORIES[i];
            AAStatistik statistik = getAAStatistik(kategorie);
            // setKategorie accepts only 1, 2 or 3, so every entry of TIME_CATEGORIES must be one
            // of these values, or construction ends in MelmevelFatalError.
            statistik.setKategorie(kategorie);
            statistik.setAAStatContainer(this);
            aaStatistik[i] = statistik;
        }
    }

    /**
     * Trägt die LGs in jeden Messwert ein, der zur selben Uhr gehört: ein vergebener
     * LG gilt für die folgenden Messwerte dieser Uhr und, falls zuvor noch kein LG
     * dieser Uhr vergeben war, auch für die vorher erfassten.
     * Die Berechnung wird abgebrochen, sobald eine neuere Anfrage gestartet wurde.
     */
    private void initializeLgs() {
        // The counter is static and shared by all containers. Any later call raises it past this
        // run's start value, and this run then stops. Example: run A starts with 5 and run B with
        // 6, so A sees 6 > 5 and breaks off.
        long startSemaphor = ++ counterSemaphor;
        MesswertListe messwerte = ablaufabschnitt.getMesswerte();
        int n = messwerte.size();
        boolean unterbrochen = false; // keine Unterbrechung initial.
        if (n > 0) {
            // Packed value: the low byte holds the LG and bit 0x100 marks that an LG of this clock
            // was already set in this pass. Example: LG 95 is stored as 0x15F; masking with 0xFF
            // gives 95 again. LGs must fit in 0..255 to survive the mask.
            Map<Short, Integer> uhrLgVerw  = new HashMap<>(); // LG mit Verwendung-Bit für die Uhr
            // When this flag is false, the list is walked from the last to the first entry, so
            // "earlier" then means later in list order.
            boolean vorwaerts = ablaufabschnitt.getZeitstudie().getLgVorwaerts();
            int begin, end, offset;
            if (vorwaerts) {
                begin = 0;
                end = n;
                offset = +1;
            } else {
                begin = n-1;
                end = -1;
                offset = -1;
            }
            boolean innenUnterbrochen = false;
            int i = begin;
            while (i != end) {
                    // Reads the static abort flag of AAStatistik. Unless the loop breaks, only the
                    // value read in the last pass decides whether lgsValid is set.
                    unterbrochen = AAStatistik.isCalculationAborted();
                    // beende, wenn eine neuere Anfrage läuft oder die innere Schleife abgebrochen wurde
                    if (counterSemaphor > startSemaphor || innenUnterbrochen) {
                        // Setting the abort flag also makes a running AAStatistik.allesRechnen
                        // return false at its next check.
                        AAStatistik.abortCalculation();
                        unterbrochen = true;
                        break;
                    }
                    Messwert messwert = messwerte.get(i);
                    short uhrNummer = messwert.getUhrNummer();
                    Integer lgVerwendung = uhrLgVerw.get(uhrNummer);
                    if (lgVerwendung == null) {
                        // A clock without a set LG defaults to 100 with the used bit cleared.
                        lgVerwendung = 100;
                    }
                    if (messwert.getLgVergeben()) {
                        // ein LG "im Messwert" gilt.
                        int lg = messwert.getLg();
                        uhrLgVerw.put(uhrNummer, lg | 0x100); // LG abspeichern und "verwendet"-bit setzen
                        // wenn bisher noch kein LG verwendet wurde, so wird der LG in
                        // den vorher erfassten Messwerten derselben Uhr eingetragen
                        if ((lgVerwendung & 0xFF00) == 0) {
                            int j = begin;
                            while (j != i) {
                                // The inner loop watches only the counter. innenUnterbrochen makes
                                // the outer loop stop at its next step.
                                if (counterSemaphor > startSemaphor) {
                                    unterbrochen = true;
                                    innenUnterbrochen = true;
                                    break;
                                }
                                Messwert messwert2 = messwerte.get(j);
                                int lgVergeben = messwert2.getLg();
                                if (messwert2.getUhrNummer() == uhrNummer && lgVergeben != lg) {
                                    messwert2.setLg(lg);
                                }
                                j += offset;
                            }
                        }
                    } else {
                        // kein LG vergeben: der zuletzt gültige LG der Uhr (bzw. 100) wird in den Messwert eingetragen
                        if (messwert.getLg() != (lgVerwendung & 0x00FF)) {
                            messwert.setLg(lgVerwendung & 0x00FF);
                        }
                    }
                    i += offset;
                }
        }
        // An empty list counts as valid at once. An interrupted run leaves lgsValid false, so the
        // next validateLgs starts over.
        if (!unterbrochen) {
            lgsValid = true;
        }
    }

    /**
     * Invalidiert alle Statistiken.
     */
    void invalidateStatistik() {
        for (int i = 0; i < ZeitartKategorie.LENGTH; i ++) {
            invalidateStatistik(ZeitartKategorie.TIME_CATEGORIES[i]);
        }
    }

    /**
     * Berechnet den "realen" Zyklusbedienmann, d.h. liefert 1.0, wenn TBinSummen
     * nicht gesetzt ist bzw. der Zyklusbedienmann selbst 0.0 ist.
     *
     * @return:
     * 		der reale Zyklusbedienmann
     */
    public double realZB() {
    	// Returns 1.0 instead of 0.0 so that callers can divide by the result.
    	double zbm = zyklusBM();
        return !tBinSummen() || zbm == 0.0 ? 1.0 : zbm;
    }

    /**
     * @return:
     *		das zugehörige Ablaufabschnitt
     */
    public Ablaufabschnitt getAblaufabschnitt() {
		return ablaufabschnitt;
	}

    /**
     * Liefert die AAStatistik für einen Zeitartkategorie.
     *
     * @param kategorie:
     *      Zeitartkategorie
     * @return
     *      AAStatistik für diese Kategorie
     */
    public AAStatistik getAAStatistik(int kategorie) {
        // Slots are created on first access and then kept; asIndex maps the category to its slot.
        int idx = ZeitartKategorie.asIndex(kategorie);
        if (aaStatistik[idx] == null) {
            // erzeuge neu und merke zum Speicher!
            aaStatistik[idx] = new AAStatistik(ablaufabschnitt, kategorie);
        }
        return aaStatistik[idx];
    }

    void validateLgs() {
        if (!lgsValid) {
            initializeLgs();
        }
    }

    /**
     * Statistics depend on the LGs written into the values, so all of them must be recomputed as
     * well.
     */
    public void invalidateLgs() {
        lgsValid = false;
        invalidateStatistik();
    }

    void removeZeitart(int kategorie) {
        getAAStatistik(kategorie).removeZeitart();
    }

    /**
     * Liefert die Messwerte dieses AA.
     *
     * @return:
     *		die Messwerte dieses Ablaufabschnitts
     */
    public MesswertListe getMesswerte() {
        return ablaufabschnitt.getMesswerte();
    }

    // die folgenden Methoden delegieren an den ZSStatContainer (für einfacheren Zugriff):

    ZSMath.LgCalc lgBerechnung() {
        return zsStatContainer.lgBerechnung();
    }

    int lgRundungsregel() {
        return zsStatContainer.lgRundungsregel();
    }

    /**
     * @return:
     *     True, wenn der zugeh. Ablaufabschnitt als zyklische Tätigkeit definiert ist.
     */
    public boolean zyklisch() {
        return ablaufabschnitt.getZyklisch();
    }

    /**
     * @return:
     *		der Zyklusbedienmann des zugeh. Ablaufabschnitts
     */
    private double zyklusBM() {
        return ablaufabschnitt.getZyklusBM();
    }

    /**
     * @return:
     * 		das TBinSummen-Flag des zugeh. Ablaufabschnitts
     */
    private boolean tBinSummen() {
		return ablaufabschnitt.getTBinSummen();
	}

    boolean lgBeruecksichtigen(int kategorie) {
        return zsStatContainer.lgBeruecksichtigen(kategorie);
    }

    public double alpha() {
        return zsStatContainer.alpha();
    }

    public double zielEpsilon() {
        return zsStatContainer.zielEpsilon();
    }

    public int ns() {
        return zsStatContainer.ns();
    }

    boolean statistikMitLg() {
        return zsStatContainer.statistikMitLg();
    }

    double getZuz(int kategorie, Zeitart zeitart) {
        return zsStatContainer.getZuz(kategorie, zeitart);
    }

    void invalidateStatistik(int kategorie) {
        getAAStatistik(kategorie).invalidate();
    }

}

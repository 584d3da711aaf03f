/*
 * Wraps one stored time-category classification and builds the four child lists (functions,
 * allowances, switches and time types), each created lazily with this object as owner. After
 * initialize has bound a statistics object and set up the lists, the class serves lookups by short
 * code and forwards rounding, tuning and validation calls to that statistics object. The two init
 * methods for influenceability and dependent entries then run multi-pass evaluations over every
 * time type in list order.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZSStatistik;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class Zeitartgliederung {

    private ZSStatistik zsStatistik;

    //Delegates to timeCategoryClassification fields
    private TimeCategoryClassification timeCategoryClassification;
    private int kategorie;

    //TimeCategoryClassification child objects
    private ZAFunktionListe funktionen;
    private ZuschlagListe zuschlaege;
    private SchalterListe schalter;
    private ZeitartListe zeitarten;

    /**
     * Only stores the record and category; the child lists and statistics stay null until
     * initialize or the lazy getters run.
     */
    public Zeitartgliederung(TimeCategoryClassification timeCategoryClassification, int kategorie) {
        this.timeCategoryClassification = timeCategoryClassification;
        this.kategorie = kategorie;
    }

    /**
     * Must run before the lookups, percentage setup and statistic forwards, since these read the
     * list fields and the statistics directly. Lists are set up in the order functions,
     * allowances, switches, time types, and the sum links are added only after all of them exist.
     */
    public void initialize(ZSStatistik statistik) {
        this.zsStatistik = statistik;
        funktionen = this.getFunktionen();
        zuschlaege = this.getZuschlaege();
        schalter = this.getSchalter();
        zeitarten = this.getZeitarten();

        funktionen.initialize();
        zuschlaege.initialize();
        schalter.initialize();
        zeitarten.initialize();

        this.initProzentBerechnung();
    }

    /**
     * Lookups yield null for a missing code, so null may be added as a part. V takes Vs as a part
     * while Vs itself takes Vsv and Vsk, which gives a two-level sum.
     */
    public void initProzentBerechnung() {
        // Summenzeitarten erhalten ihre Teilzeitarten für die Prozentberechnung
        int anzahl = zeitarten.size();
        for (int j = 0; j < anzahl; j++) {
            Zeitart zk = zeitarten.get(j);
            String kuerzel = zk.getKuerzel();
            switch (kuerzel) {
                case "VMS":
                    zk.addProzentSummeZeitart(this.getZeitart("VMSv"));
                    zk.addProzentSummeZeitart(this.getZeitart("VMSk"));
                    break;
                case "VMZ":
                    zk.addProzentSummeZeitart(this.getZeitart("VMZv"));
                    zk.addProzentSummeZeitart(this.getZeitart("VMZk"));
                    break;
                case "V":
                    zk.addProzentSummeZeitart(this.getZeitart("Vs"));
                    zk.addProzentSummeZeitart(this.getZeitart("Vp"));
                    break;
                case "Vs":
                    zk.addProzentSummeZeitart(this.getZeitart("Vsv"));
                    zk.addProzentSummeZeitart(this.getZeitart("Vsk"));
                    break;
            }
        }
    }


    public TimeCategoryClassification getTimeCategoryClassification() {
        return timeCategoryClassification;
    }

    public void setTimeCategoryClassification(TimeCategoryClassification timeCategoryClassification) {
        this.timeCategoryClassification = timeCategoryClassification;
    }

    public ZSStatistik getZsStatistik() {
        return zsStatistik;
    }

    public String getName() {
        return timeCategoryClassification.getName();
    }

    public int getKategorie() {
        return kategorie;
    }

    public void setKategorie(int kategorie) {
        this.kategorie = kategorie;
    }


    public int getAnzahlZeitarten() {
        return this.zeitarten.size();
    }


    /**
     * Lazy creation means repeated calls return the same list, so the list built here is the one
     * initialize later sets up.
     */
    public ZeitartListe getZeitarten() {
        if (this.zeitarten == null) {
            this.zeitarten = new ZeitartListe(this);
        }

        return this.zeitarten;

    }

    public ZuschlagListe getZuschlaege() {
        if (this.zuschlaege == null) {
            this.zuschlaege = new ZuschlagListe(this);
        }

        return this.zuschlaege;
    }

    public ZAFunktionListe getFunktionen() {
        if (this.funktionen == null) {
            this.funktionen = new ZAFunktionListe(this);
        }

        return this.funktionen;
    }

    public SchalterListe getSchalter() {
        if (this.schalter == null) {
            this.schalter = new SchalterListe(this);
        }

        return this.schalter;
    }


    /**
     * An empty code returns null without searching; otherwise the first time type whose code
     * equals it exactly is returned, or null.
     */
    public Zeitart getZeitart(String kuerzel) {
        if (!kuerzel.isEmpty()) {
            Iterator<Zeitart> it = this.zeitarten.iterator();
            while (it.hasNext()) {
                Zeitart zt = it.next();

                if (zt.getKuerzel().equals(kuerzel)) {
                    return zt;
                }
            }
        }
        return null;
    }

    public Zeitart getZeitart(int index) {
        return this.zeitarten.get(index);
    }

    /**
     * Keeps list order and holds only the codes of time types marked as assignable.
     */
    public List<String> getVergabeZeitartenTexte() {
        List<String> zeitartenTexte = new ArrayList<>();
        for (Zeitart z : this.zeitarten) {
            if (z.isVergebbar()) {
                zeitartenTexte.add(z.getKuerzel());
            }
        }
        return zeitartenTexte;
    }


    /**
     * Uses Objects.equals, so a null code matches an allowance whose code is null instead of
     * failing.
     */
    public Zuschlag getZuschlag(String kuerzel) {
        Iterator<Zuschlag> it = this.zuschlaege.iterator();
        while (it.hasNext()) {
            Zuschlag zs = it.next();

            if (Objects.equals(zs.getKuerzel(), kuerzel)) {
                return zs;
            }
        }
        return null;
    }

    /**
     * Without bound statistics, for example before initialize, the value is fetched from the
     * service for this classification.
     */
    public double getZuschlagswert(String kuerzel) {
        if (zsStatistik == null) {
            return TCCService.getInstance().getZuschlagswert(this, kuerzel);
        }
        return zsStatistik.getZuschlagswert(kuerzel);
    }

    /**
     * Same rule as the time type lookup, but it matches on a function's shortcut.
     */
    public ZAFunktion getZAFunktion(String kuerzel) {
        if (!kuerzel.isEmpty()) {
            Iterator<ZAFunktion> it = this.funktionen.iterator();
            while (it.hasNext()) {
                ZAFunktion f = it.next();

                if (f.getShortcut().equals(kuerzel)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Each time type resets its own statistics; this object keeps no cached statistics state.
     */
    public void invalidateStatistik() {
        int anzahl = this.zeitarten.size();
        for (int j = 0; j < anzahl; j++) {
            Zeitart z = this.zeitarten.get(j);
            z.invalidateStatistik();
        }
    }

    public int lgRundungsregel() {
        return zsStatistik.lgRundungsregel();
    }

    public double alpha() {
        return zsStatistik.alpha();
    }

    public double zielEpsilon() {
        return zsStatistik.zielEpsilon();
    }


    public void validateBeeinflussbarkeit() {
        zsStatistik.validateBeeinflussbarkeit();
    }

    public void validateAbhaengigeAAs() {
        zsStatistik.validateAbhaengigeAAs();
    }


    public void validateStatistik() {
        zsStatistik.validateZeiten();
    }



    // Das Ermitteln der Beeinflussbarkeit starten
    public void initBeeinflussbarkeit() {

        int anzahl = this.zeitarten.size();
        for (int j = 0; j < anzahl; j++) {
            Zeitart zk = this.zeitarten.get(j);
            zk.prepareBeeinflussbarkeitErmitteln();
        }

        // 1. Alle Zeitarten mit Auswertungsart 1 auswerten
        ZAAuswertungParameter parameter = new ZAAuswertungParameter(ZAAuswertungParameter.BEEINFLUSSBARKEIT_EVAL, null);
        for (int j = 0; j < anzahl; j++) {
            Zeitart zk = zeitarten.get(j);
            zk.value(parameter);
        }

        // 2. Das Ermitteln der Beeinflussbarkeit starten
        for (int j = 0; j < anzahl; j++) {
            Zeitart zk = zeitarten.get(j);
            zk.initBeeinflussbarkeit();
        }
    }

    // Das Ermitteln der abhängigen AA's starten
    public void initAbhaengigeAAs() {

        int anzahl = this.zeitarten.size();
        for (int j = 0; j < anzahl; j++) {
            Zeitart zk = this.zeitarten.get(j);
            zk.prepareAbhaengigeAAsErmitteln();
        }

        // 1. Jede Zeitart mit Auswertungsart 2 und sich selbst als Bezug auswerten
        for (int j = 0; j < anzahl; j++) {
            Zeitart zk = this.zeitarten.get(j);
            // A new parameter is built for each time type because each one is evaluated with
            // itself as the reference.
            ZAAuswertungParameter parameter = new ZAAuswertungParameter(ZAAuswertungParameter.ABHAENGIGE_AAS_EVAL, zk);
            zk.value(parameter);
        }

        // 2. Das Ermitteln der Abhängigen AA's starten
        for (int j = 0; j < anzahl; j++) {
            Zeitart zk = this.zeitarten.get(j);
            zk.initAbhaengigeAAs();
        }

    }


}

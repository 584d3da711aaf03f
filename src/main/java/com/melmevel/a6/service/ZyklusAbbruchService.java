package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.AAListe;
import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.ObjectListIterator;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.statistics.AAStatContainer;
import com.melmevel.a6.statistics.ZSStatContainer;
import com.melmevel.util.ZeitartKategorie;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bestimmt, welche Uhren von einem Zyklusabbruch betroffen
 * sind, erzeugt ggf. die notwendigen Unterbrechungen und
 * steuert die Wiederweiterführung der Zeitaufnahmen.
 *
 */
public class ZyklusAbbruchService {

    /**
     * These are the result codes of prepareZyklusabbruch. Any value other than SUCCESS ends
     * preparation and discards the collected data.
     */
    public static final int SUCCESS = 0;
    public static final int UHR_NICHT_GESTARTET = 1;
    public static final int ALLE_ZYKLEN_VOLLSTAENDIG = 2;
    public static final int KEINE_ZYKLEN = 3;
    public static final int ZYKLEN_NICHT_ERKENNBAR = 4;
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZyklusAbbruchResult {
    }
    
    /**
     * Die Messdatensammlung
     */
    private Zeitstudie messdaten;

    /**
     * Der Zeitaufnahmeservice
     */
    private ZeitaufnahmeService messung;
    
    /**
     * Enthält die Anzahl von Uhren (nach Kategorie) die im letzten zyklischen Durchgang zum
     * Starten anstanden
     */
    private int[] anzahlUhren;
    
    /**
     * Enthält temporäre Informationen und Zwischenspeicher für Berechnungen
     * des Zyklusabbruch
     */
    private ZyklusAbbrInfo zyklAbbrInfo = null;

    public ZyklusAbbruchService(Zeitstudie messdaten, ZeitaufnahmeService messung) {
        super();
        this.messdaten = messdaten;
        this.messung = messung;
        this.anzahlUhren = new int[ZeitartKategorie.LENGTH];
        this.zyklAbbrInfo = new ZyklusAbbrInfo();
    }

    /**
     * Uhren ermitteln, die im letzten zyklischen Abschnitt noch zum Starten anstanden
     * @return 0 = success, 1 = Uhr war nicht gestartet, 3 = keine Zyklen
     */
    private int detectUhrenForZyklAbbr() {
        Messwert lastMesswert = messdaten.getLastZyklMesswert(); 
        // Without any cyclic measured value there is no cycle to abort.
        if (lastMesswert == null) {
            return KEINE_ZYKLEN;
        }
        Ablaufabschnitt lastAA = lastMesswert.getAblaufabschnitt();
        // Walks all values of the measurement that holds the last cyclic value. It collects the
        // clocks of the same section, and one clock that is not started aborts the detection.
        // Clocks already added stay in the list until cleanup.
        ObjectListIterator<Messwert> it = (ObjectListIterator) lastMesswert.getMessung().getMesswerte().iterator();
        
        while (it.hasNext()) {
            Messwert mw = it.next();
            if(mw.getAblaufabschnitt().equals(lastAA)) {
                final Uhr uhr = mw.getUhr();
                if(!uhr.isStarted()) {
                    return UHR_NICHT_GESTARTET;
                }
               zyklAbbrInfo.uhren.add(uhr);
            }
        }

        // The counters are reset because the service is reused across runs.
        for(int i = 0; i < ZeitartKategorie.LENGTH; i++)
            anzahlUhren[i] = 0;
        
        final int n = zyklAbbrInfo.uhren.size();
        for(int i = 0; i < n; i++) {
            // Categories are numbered from 1, so category 1 counts into index 0.
            anzahlUhren[zyklAbbrInfo.uhren.get(i).getKategorie() - 1]++;
        }

        return SUCCESS;
    }

    /**
     * Die nötigen Daten für eine Prüfung ermitteln und vormerken
     * @return 0 = success
     */
    private int initZBDatenForZyklAbbr() {
        
        ZyklAbbrZBInfo zb = null;
       
        AAListe los = messdaten.getAblaufabschnitte();
        final ZSStatContainer zsStatCont = messung.getZSStatContainer();
        
        for (Ablaufabschnitt aa : los) {
            // Only cyclic, non-system sections take part. Sections with the same realZB share one
            // ZyklAbbrZBInfo.
            if (!aa.getZyklisch() || aa.isSystemAA())
                continue;
            
            final AAStatContainer aaStatCont = zsStatCont.getAAStatContainer(aa);
            final double zbId = aaStatCont.realZB();
            
            if(!zyklAbbrInfo.zbDaten.containsKey(zbId)) {
                zb = new ZyklAbbrZBInfo();
                zyklAbbrInfo.zbDaten.put(zbId, zb);
            }
            else {
                zb = zyklAbbrInfo.zbDaten.get(zbId);
            }
            
            if(zb != null) {
                zb.addAAStatContainer(aaStatCont);
            }
        }

        return SUCCESS;
    }
   
    /**
     * Zyklusabbruch-Daten analysieren
     */
    private int analyseZBDatenForZyklAbbr(final int[] anzahlUhren) {
        
        // Ids are collected here and removed after the loop, because removing entries while
        // iterating entrySet would throw ConcurrentModificationException.
        List<Double> delLater = new ArrayList<Double>();
        
        for (Map.Entry<Double, ZyklAbbrZBInfo> e : zyklAbbrInfo.zbDaten.entrySet()) {
            final double        zbId = e.getKey();
            final ZyklAbbrZBInfo zb = e.getValue();
            
            if (zb.equatesMinMax()) {
                // Fall 1
                if (!zb.checkOffeneEinfacheUbr())
                    return UHR_NICHT_GESTARTET;
                else {
                    // With equal counts and no open simple interruption left, this time block
                    // needs no change and is dropped.
                    if(zb.aaStatContainer.isEmpty())
                        delLater.add(zbId);
                }
                    
            }
            else {
                // Fall 2 oder Fall 3
                int rc = zb.checkZyklenForAbbruch(anzahlUhren);
                if (rc != SUCCESS) {
                    return rc;
                }
            }
        }
        final int n = delLater.size();
        for(int i = 0; i < n; i++) {
            // The value is boxed back to Double so it matches the map key.
            zyklAbbrInfo.zbDaten.remove((double)delLater.get(i));
        }

        return SUCCESS;
    }
    
    /**
     * Interne Hauptfunktion für Vorbereitung des Zyklusabbruchs:
     * es wird geprüft, welche Uhren im letzten zyklischen Ablaufabschnitt
     * noch zum Starten anstanden und welche Zeitbausteine eventuell in einen 
     * Zyklusabbruch einbezogen werden können
     * @return Ergebniscode (siehe ZyklusAbbruchResult)
     */
    private int prepareZyklusabbruchIntern() {
 
        int rc = detectUhrenForZyklAbbr();
        if (rc != 0)
            return rc;

        rc = initZBDatenForZyklAbbr();
        if (rc != 0)
            return rc;

        rc = analyseZBDatenForZyklAbbr(anzahlUhren);
        if (rc != 0)
            return rc;

        // If no time block is left after the analysis, there is nothing to abort.
        if(zyklAbbrInfo.zbDaten.isEmpty())
            return ALLE_ZYKLEN_VOLLSTAENDIG;
        
        return SUCCESS;
    }
    
    /**
     * Wrapper für internen Zyklusabbruch, um ggf. cleanup zu machen
     * @return Ergebniscode (siehe ZyklusAbbruchResult)
     */
    public int prepareZyklusabbruch() {
        // Every result other than SUCCESS, including ALLE_ZYKLEN_VOLLSTAENDIG, clears the prepared
        // data. A later performZyklusabbruch then finds nothing to apply.
        int rc = prepareZyklusabbruchIntern();
        if(rc != SUCCESS)
            cleanupZyklusabbruch();
        return rc;
    }
    
    /**
     * Überträgt die ermittelten Erkenntnisse in die Zeitaufnahme.
     * Ist intern ein cleanup vor vorbereiteten Zyklusabbruch durchzuführen
     */
    public void performZyklusabbruch() {
        messung.clearAktuelleMessung();
        for (Map.Entry<Double, ZyklAbbrZBInfo> e : zyklAbbrInfo.zbDaten.entrySet()) {
            final double        zbId = e.getKey();
            final ZyklAbbrZBInfo zb = e.getValue();
      
            final int n = zb.aaStatContainer.size();
            for(int i = 0; i < n; i++) {
                final AAStatContainer aaStatCont =  zb.aaStatContainer.get(i);
                final Ablaufabschnitt aa = aaStatCont.getAblaufabschnitt();
                
                for(int j = 0; j < ZeitartKategorie.LENGTH; j++) {
                    final int zeitart = ZeitartKategorie.TIME_CATEGORIES[j];
                    // Each open simple interruption is closed with the clock of the section's last
                    // value in that category. The current measurement is cleared after each such
                    // value.
                    if(aa.hasOffeneEinfacheUnterbrechung(zeitart)) {
                        Uhr uhr = aa.getLastMesswert(zeitart).getUhr();
                        messung.createMesswert(uhr, aa, true);
                        messung.clearAktuelleMessung();
                    }
                }
                
                // A section below the maximum receives one value for every pending clock, and
                // these values are created as one group.
                if(!zb.zyklusVollstaendig(aaStatCont)) {
                    
                    int nUhren = zyklAbbrInfo.uhren.size();
                    for(int j = 0; j < nUhren; j++) {
                        messung.createMesswert(zyklAbbrInfo.uhren.get(j), aa, true);
                    }
                    messung.clearAktuelleMessung();
                }
                // Called after new values have been created for this section.
                aaStatCont.invalidateLgs();
            }
        }
        
        // The prepared data is consumed, so a new abort has to be prepared again.
        cleanupZyklusabbruch();
    }
    
    /**
     * This discards the prepared data without creating any values.
     */
    public void abortZyklusabbruch() {
        cleanupZyklusabbruch();
    }
    
    /**
     * Reinigt Hilfsvariablen und Hilfsstrukturen für den Zyklusabbruch
     */
    public void cleanupZyklusabbruch() {
        zyklAbbrInfo.clear();
    }

}

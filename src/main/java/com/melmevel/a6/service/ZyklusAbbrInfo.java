package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.Uhr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

    /**
     * Hilfsklasse für den Zyklusabbruch. Sammelt Informationen über den Zyklusabbruch
     * und waltet über die dazu erzeugten temporären Daten.
     *
     */
    public class ZyklusAbbrInfo {
        /**
         * Liste von Uhren, die im letzten zyklischen Ablaufabschnitt
         * gestartet wurden.
         */
        List<Uhr> uhren = new ArrayList<Uhr>();
        /**
         * Hier kommen die Daten zu einem ggf. durchzuführendem Zyklusabbruch rein.
         * Schlüssel: Zeitbausteinkennung, Wert: Daten zu einem Zeitbaustein.
         * Es wird zu jedem Ablaufabschnitt ein AAStatContainer verwaltet.
         */
        HashMap<Double, ZyklAbbrZBInfo> zbDaten = new HashMap<Double, ZyklAbbrZBInfo>();
        
        /**
         * Starts with empty clock and time block data.
         */
        public ZyklusAbbrInfo() {
            clear();
        }
        
        public void clearZBDaten() {
            zbDaten.clear();
        }
        
        /**
         * removeAll(uhren) on itself empties the clock list. Both the clocks and the time block
         * data are reset together.
         */
        public void clear() {
            uhren.removeAll(uhren);
            clearZBDaten();
        }
    }

/*
 * Collects the statistics containers of the sequence sections that belong to one time block,
 * tracks the smallest and largest measurement count per time category across them, and then tests
 * them for a cycle abort. Each container is passed to addAAStatContainer first, which updates the
 * bounds and appends it to the list. Afterwards equatesMinMax chooses between
 * checkOffeneEinfacheUbr and checkZyklenForAbbruch. Both of these remove the containers without an
 * open simple interruption from the list, so the list keeps only the sections that still need
 * handling.
 */
package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.statistics.AAStatContainer;
import com.melmevel.util.ZeitartKategorie;

import java.util.ArrayList;
import java.util.List;

    /**
     * Hilfsklasse für den Zyklusabbruch. Sammelt auf verschiedene Weisen Informationen über
     * Zeitbausteine indem es ihnen zugeordnete AAStatContainer zwischenspeichert.
     *
     */
    public class ZyklAbbrZBInfo  {
        /**
         * AAStatContainer für die Ablaufabschnitte
         * zum geprüften Zeitbaustein
         */
        List<AAStatContainer> aaStatContainer = new ArrayList<AAStatContainer>();
        /**
         * Die kleinste über alle Ablaufabschnitte vorkommende Anzahl von
         * Messwerten für die jeweilige Zeitartkategorie
         */
        short minAnzahlMW[] = new short[ZeitartKategorie.LENGTH];
        /**
         * Die größte über alle Ablaufabschnitte vorkommende Anzahl von
         * Messwerten für die jeweilige Zeitartkategorie
         */
        short maxAnzahlMW[] = new short[ZeitartKategorie.LENGTH];

        /**
         * The minimum starts at Short.MAX_VALUE so that the first added count replaces it, and the
         * maximum starts at 0. While no container has been added, min is greater than max in every
         * category.
         */
        public ZyklAbbrZBInfo() {
            for(int i = 0; i < ZeitartKategorie.LENGTH; i++) {
                minAnzahlMW[i] = Short.MAX_VALUE;
                maxAnzahlMW[i] = 0;
            }
        }
        
        public void addAAStatContainer(AAStatContainer aaStatCont) {
            for(int i = 0; i < ZeitartKategorie.LENGTH; i++) {
                short n = (short) aaStatCont.getAAStatistik(ZeitartKategorie.TIME_CATEGORIES[i]).nTotal();
                
                // Example: counts 5, 6, 5 in one category leave min 5 and max 6.
                if(n < minAnzahlMW[i])
                    minAnzahlMW[i] = n;
                
                if(n > maxAnzahlMW[i])
                    maxAnzahlMW[i] = n;
            }
            aaStatContainer.add(aaStatCont);
        }
        
        /**
         * True only when every category has the same count in all added containers. Nothing is
         * compared against anzahlUhren here.
         */
        public boolean equatesMinMax() {
            for(int i = 0; i < ZeitartKategorie.LENGTH; i++) {
                final int zeitart = ZeitartKategorie.TIME_CATEGORIES[i];
                if(minAnzahlMW[i] != maxAnzahlMW[i])
                          return false;
            }
            return true;
        }
        
        /**
         * A section with an open simple interruption that does not allow a cycle abort stops the
         * check with false before anything is removed. Sections without such an interruption are
         * collected and removed afterwards.
         */
        public boolean checkOffeneEinfacheUbr() {
            List<Integer> delLater = new ArrayList<Integer>();
            final int n = aaStatContainer.size();
            for(int i = 0; i < n; i++) {
                final Ablaufabschnitt aa =  aaStatContainer.get(i).getAblaufabschnitt();
                if(aa.hasOffeneEinfacheUnterbrechung()) {
                    if(!aa.isZyklusabbruchMoeglich())
                        return false;
                }
                else {
                    delLater.add(i);
                }
            }
            
            // Indices are removed from the highest down so the remaining stored indices stay
            // valid. The int cast selects remove(int index) rather than remove(Object).
            for(int i = delLater.size() - 1; i >= 0; i--) {
                aaStatContainer.remove((int)delLater.get(i));
            }
            
            return true;
        }
        
        public boolean deltaAnzahlOK(final int[] anzahlUhren) {
            for(int i = 0; i < ZeitartKategorie.LENGTH; i++) {
                final int zeitart = ZeitartKategorie.TIME_CATEGORIES[i];
                // Example: with min 5 and 1 clock in the category, max must be exactly 6. A max of
                // 7, or of 5, gives false.
                if(minAnzahlMW[i] + anzahlUhren[i] != maxAnzahlMW[i])
                          return false;
            }
            return true;
        }
        
        /**
         * True when the container's count equals the minimum in every category.
         */
        public boolean fehltGanzerZyklus(final AAStatContainer aaStatCont) {
            for(int i = 0; i < ZeitartKategorie.LENGTH; i++) {
                final int zeitart = ZeitartKategorie.TIME_CATEGORIES[i];
                if(minAnzahlMW[i] != aaStatCont.getAAStatistik(zeitart).nTotal())
                          return false;
            }
            return true;
        }
        
        /**
         * True when the container's count equals the maximum in every category.
         */
        public boolean zyklusVollstaendig(final AAStatContainer aaStatCont) {
            for(int i = 0; i < ZeitartKategorie.LENGTH; i++) {
                final int zeitart = ZeitartKategorie.TIME_CATEGORIES[i];
                if(maxAnzahlMW[i] != aaStatCont.getAAStatistik(zeitart).nTotal())
                          return false;
            }
            return true;
        }

        /**
         * A container at the minimum either ends the check with UHR_NICHT_GESTARTET or is skipped
         * and kept in the list. A container that is neither at the minimum nor at the maximum
         * gives ZYKLEN_NICHT_ERKENNBAR. Containers at the maximum without an open simple
         * interruption are removed.
         */
        public int checkZyklenForAbbruch() {
            List<Integer> delLater = new ArrayList<Integer>();
            for(int i = 0; i < aaStatContainer.size(); i++) {
                final AAStatContainer aaStatCont =  aaStatContainer.get(i);
                final Ablaufabschnitt aa = aaStatCont.getAblaufabschnitt();
                
                if(fehltGanzerZyklus(aaStatCont)) {
                    if(!aa.isZyklusabbruchMoeglich()) {
                        return ZyklusAbbruchService.UHR_NICHT_GESTARTET;
                    }
                    else {
                        // kein Zyklus abgebrochen -> Unterbrechungen enthält der Zyklus nicht!
                        continue;
                    }
                }
                
                if(!zyklusVollstaendig(aaStatCont)) {
                    return ZyklusAbbruchService.ZYKLEN_NICHT_ERKENNBAR;
                }
                
                if(aa.hasOffeneEinfacheUnterbrechung()) {
                    if(!aa.isZyklusabbruchMoeglich())
                        return ZyklusAbbruchService.UHR_NICHT_GESTARTET;
                }
                else {
                    delLater.add(i);
                }
            }
            
            // Same backward removal as in checkOffeneEinfacheUbr, done only after the whole list
            // has been checked.
            for(int i = delLater.size() - 1; i >= 0; i--) {
                aaStatContainer.remove((int)delLater.get(i));
            }
            
            return ZyklusAbbruchService.SUCCESS;
        }
        
        /**
         * The counts must differ by exactly the number of clocks per category before the
         * individual containers are examined.
         */
        public int checkZyklenForAbbruch(final int[] anzahlUhren) {
            return deltaAnzahlOK(anzahlUhren) ?
                    checkZyklenForAbbruch() :
                        ZyklusAbbruchService.ZYKLEN_NICHT_ERKENNBAR;
        }
    }

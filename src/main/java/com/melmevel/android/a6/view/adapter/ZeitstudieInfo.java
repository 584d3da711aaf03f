/*
 * Builds the short status strings for a time study's hint line. getFortschreibungInfos joins the
 * update-type labels for person, machine, material, selection features and object into one line.
 * It reads those types from the settings service when nr is 0 and from the study service when nr
 * is 1. getStudieVorwahl instead lists the clocks, selection features or object held by the open
 * study, and it answers only when nr is 2. The two public methods split nr between them:
 * getFortschreibungInfos gives the "---" placeholder for 2, and getStudieVorwahl gives it for
 * every other nr.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.FortschreibungArten;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;

public class ZeitstudieInfo {

    /**
     * These are read once, when the class is first used; the open study is read at each call.
     */
    private static ZeitstudieService studieService = ORTIMa6App.getApp().getStudieService();
    private static EinstellungenService einstellungenService = ORTIMa6App.getApp().getEinstellungenService();

    private static Zeitstudie studie() {
        // Asks the app for the study service again on each call instead of using the studieService
        // field, then returns that service's current study.
        return ORTIMa6App.getApp().getStudieService().getStudie();
    }


    /**
     * Only static helpers, so the private constructor keeps the class from being instantiated.
     */
    private ZeitstudieInfo() {
    }


    /**
     * Schreibt die Fortschreibungs-Infos fuer die Hinweiszeile rein.
     */
    public static String getFortschreibungInfos(int nr) {

        StringBuilder info = new StringBuilder();

        // nr 2 is the one value getStudieVorwahl answers, so this method gives only the
        // placeholder for it.
        if (nr == 2) {
            info.append("---");
        }
        else {
            // The result is U, then the person, machine and material labels run together, then a
            // space and S with the selection label, then a space and O with the object label. Any
            // nr other than 0, 1 or 2 makes every helper return an empty string, which gives "U S
            // O".
            info.append("U");
            info.append(getUpdatingPerson(nr));
            info.append(getUpdatingMachine(nr));
            info.append(getUpdatingMaterial(nr));
            info.append(" S");
            info.append(getUpdatingSelectionFeature(nr));
            info.append(" O");
            info.append(getUpdatingObject(nr));
        }

        return info.toString();
    }


    /**
     * Liefert die Bezeichnung eines Elements (Person, Maschine ...)
     */
    private static String getUpdatingPerson(int nr) {
        // nr 0 reads the type from the settings service and nr 1 from the study service. The type
        // indexes TYPE_AS_STRING directly, so a value outside the array's bounds throws
        // ArrayIndexOutOfBoundsException.
        switch (nr) {
            case 0:
                return FortschreibungArten.TYPE_AS_STRING[einstellungenService.getUpdatingPersonType()];
            case 1:
                return FortschreibungArten.TYPE_AS_STRING[studieService.getUpdatingPersonType()];
            case 2:
                return "-";
            default:
                return "";
        }
    }

    /**
     * Liefert die Bezeichnung eines Elements (Person, Maschine ...)
     */
    private static String getUpdatingMachine(int nr) {
        // Same choice of source by nr as getUpdatingPerson, here for the machine type.
        switch (nr) {
            case 0:
                return FortschreibungArten.TYPE_AS_STRING[einstellungenService.getUpdatingMachineType()];
            case 1:
                return FortschreibungArten.TYPE_AS_STRING[studieService.getUpdatingMachineType()];
            case 2:
                return "-";
            default:
                return "";
        }
    }

    /**
     * Liefert die Bezeichnung eines Elements (Person, Maschine ...)
     */
    private static String getUpdatingMaterial(int nr) {
        // Same choice of source by nr as getUpdatingPerson, here for the material type.
        switch (nr) {
            case 0:
                return FortschreibungArten.TYPE_AS_STRING[einstellungenService.getUpdatingMaterialType()];
            case 1:
                return FortschreibungArten.TYPE_AS_STRING[studieService.getUpdatingMaterialType()];
            case 2:
                return "-";
            default:
                return "";
        }
    }

    /**
     * Liefert die Bezeichnung eines Elements (Person, Maschine ...)
     */
    private static String getUpdatingSelectionFeature(int nr) {
        String retVal = "";
        int typ;

        // With no default case, an unmatched nr keeps the initial empty string. Example: nr 1 with
        // type 3 and five features in the study gives "5", so the line reads "... S5 O...".
        switch (nr) {
            case 0:
                // typ is used as an array index only when it is not 3, so type 3 need not have a
                // label in TYPE_AS_STRING.
                typ = einstellungenService.getUpdatingSelectionFeatureType();
                // beim Typ 3 wird die Anzahl der Merkmale angezeigt
                retVal = typ == 3
                        ? Integer.toString(einstellungenService.getSelectionFeatureCount()) :
                        FortschreibungArten.TYPE_AS_STRING[typ];
                break;

            case 1:
                typ = studieService.getUpdatingSelectionFeatureType();
                // beim Typ 3 wird die Anzahl der Merkmale angezeigt
                retVal = typ == 3
                        ? Integer.toString(studieService.getSelectionFeatureCount()) :
                        FortschreibungArten.TYPE_AS_STRING[typ];
                break;

            case 2:
                retVal = "-";
                break;
        }

        return retVal;
    }

    /**
     * Liefert die Bezeichnung eines Elements (Person, Maschine ...)
     */
    private static String getUpdatingObject(int nr) {
        // Same choice of source by nr as getUpdatingPerson, here for the object type.
        switch (nr) {
            case 0:
                return FortschreibungArten.TYPE_AS_STRING[einstellungenService.getUpdatingObjectType()];
            case 1:
                return FortschreibungArten.TYPE_AS_STRING[studieService.getUpdatingObjectType()];
            case 2:
                return "-";
            default:
                return "";
        }
    }


    /**
     * Schreibt die Vorwahlinfos fuer die Hinweiszeile rein.
     */
    public static String getStudieVorwahl(int vorwahl, int nr) {

        // Only nr 2 gets the study's details; every other nr yields the same placeholder that
        // getFortschreibungInfos returns for 2.
        if (nr != 2) {
            return "---";
        }

        StringBuilder info = new StringBuilder();
        String result = "";

        // A vorwahl outside 0 to 4 matches no case and returns the empty result.
        switch (vorwahl) {
            case 0:
            case 1:
            case 2:

                // gebe die Uhrnummern kommasepariert an
                for (Uhr uhr : studie().getUpdatingUhrListe(getKategorieFromVorwahl(vorwahl))) {
                    info.append(uhr.getNummer());
                    info.append(" ");
                    // isTimerName decides whether each clock is labelled by its name or by its
                    // alpha code.
                    info.append(studieService.isTimerName() ? uhr.getName() : uhr.getAlphaCode());
                    info.append(", ");
                }

                result = info.toString();
                // length is declared here, but its scope is the whole switch block, which is why
                // case 3 can assign it without declaring it again.
                int length = result.length();

                // Cutting the last two characters drops the trailing ", ". Example: clocks 2 "A"
                // and 7 "B" build "2 A, 7 B, ", which becomes "2 A, 7 B". An empty list leaves the
                // empty string.
                if (length > 0) {
                    result = info.substring(0, length - 2);
                }

                break;

            case 3:

                // gebe die Merkmalsnamen kommasepariert an
                for (SelektionsMerkmal merkmal : studie().getUpdatingSelectionFeatures()) {
                    info.append(merkmal.getName());
                    info.append(", ");
                }

                result = info.toString();
                length = result.length();

                // Same trim as for the clocks: "Tool, Size, " becomes "Tool, Size", and no
                // features leaves the empty string.
                if (length > 0) {
                    result = info.substring(0, length - 2);
                }

                break;

            case 4:

                // gebe den Objektnamen an
                RegressionsObjekt objekt = studie().getUpdatingObject();
                // Without an object the result stays the empty string.
                if (objekt != null) {
                    result = objekt.getName();
                }

                break;
        }

        return result;
    }


    /**
     * Liefert die Kategorie, die beim Vorwahltyp gemeint ist.
     */
    private static int getKategorieFromVorwahl(int vorwahl) {
        // die Kategorie liegt um eins ueber dem Vorwahltyp
        return vorwahl + 1;
    }

}

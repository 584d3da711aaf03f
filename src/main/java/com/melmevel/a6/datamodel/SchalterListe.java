/*
 * Builds one Schalter per switch of a Zeitartgliederung's classification, in the classification's
 * order, and lets callers initialize them all in one pass; the no-argument constructor gives an
 * empty list.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.ZSwitch;

import java.util.ArrayList;

public class SchalterListe
        extends ArrayList<Schalter> {

    public SchalterListe() {
    }

    public SchalterListe(Zeitartgliederung zeitartgliederung) {
        for (ZSwitch aSwitch : zeitartgliederung.getTimeCategoryClassification().getSwitches())
            add(new Schalter(aSwitch, zeitartgliederung));
    }

    public void initialize() {
        for (Schalter aSwitch : this)
            aSwitch.initialize();
    }
}

/*
 * Wraps one ZSwitch of a time-category classification as a ZAModulObjekt tied to its
 * Zeitartgliederung and exposes the switch and its name; initialize does nothing here.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.greendao.ZSwitch;

@SuppressWarnings({ "CanBeFinal", "FieldCanBeLocal" })
public class Schalter
        extends ZAModulObjekt {

    private ZSwitch aSwitch;

    public Schalter(ZSwitch zSwitch, Zeitartgliederung zeitartgliederung) {
        super(zeitartgliederung);
        aSwitch = zSwitch;
    }

    public ZSwitch getSwitch() {
        return aSwitch;
    }

    public String getName() {
        return aSwitch.getName();
    }

    public void initialize() {
    }
}

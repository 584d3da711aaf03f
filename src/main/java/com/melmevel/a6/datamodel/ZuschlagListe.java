/*
 * ZuschlagListe is an ArrayList holding one Zuschlag for each allowance of the parent's
 * classification, or it starts empty. initialize passes the call on to every element.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;

import java.util.ArrayList;

/**
 * Repräsentiert eine Liste von Zuschlägen
 */
public class ZuschlagListe extends ArrayList<Zuschlag> {

    public ZuschlagListe(Zeitartgliederung parent) {
        super();

        TimeCategoryClassification timeCategoryClassification = parent.getTimeCategoryClassification();
        // A parent without a classification gives an empty list instead of a failure.
        if (timeCategoryClassification != null) {
            for (Allowance allowance : timeCategoryClassification.getAllowances()) {
                this.add(new Zuschlag(allowance, parent));
            }
        }
    }


    public ZuschlagListe() {
        super();
    }


    public void initialize() {
        for (Zuschlag z : this)
            z.initialize();
    }

}

/*
 * Zuschlag wraps an Allowance record inside a classification. The record is passed in, or loaded
 * by id, by name with a classification id, or by name with the parent's classification. initialize
 * turns the record's dependencies into parent and child Zuschlag lists. Name and text setters save
 * the record through AllowanceService at once. Ordering uses the record id, and equality and
 * hashing use the record.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.greendao.AllowanceDependency;
import com.melmevel.database.a6.service.AllowanceService;

import java.util.ArrayList;
import java.util.List;

/**
 * Repräsentiert einen Zuschlag
 */
public class Zuschlag extends ZAModulObjekt implements Comparable<Zuschlag> {

    private Allowance allowance;
    private List<Zuschlag> elternZuschlaege = new ArrayList<>();
    private List<Zuschlag> kinderZuschlaege = new ArrayList<>();

    /**
     * restore the Zuschlag with allowanceId
     */
    public Zuschlag(long allowanceId, Zeitartgliederung zeitartgliederung) {
        super(zeitartgliederung);
        this.allowance = AllowanceService.getInstance().findAllowanceById(allowanceId);
    }

    /**
     * construct the allowance from existed object
     */
    public Zuschlag(Allowance allowance, Zeitartgliederung zeitartgliederung) {
        super(zeitartgliederung);
        this.allowance = allowance;
    }

    /**
     * restore the Zuschlag with allowanceName and timeCategoryClassificationId
     */
    public Zuschlag(String allowanceName, long timeCategoryClassificationId, Zeitartgliederung zeitartgliederung) {
        super(zeitartgliederung);
        this.allowance =
                AllowanceService.getInstance().findAllowanceByNameAndTCCId(allowanceName, timeCategoryClassificationId);
    }

    /**
     * restore the Zuschlag with allowanceName and timeCategoryClassification
     */
    public Zuschlag(String allowanceName, Zeitartgliederung zeitartgliederung) {
        super(zeitartgliederung);
        this.allowance =
                AllowanceService.getInstance()
                        .findAllowanceByNameAndTCC(allowanceName, zeitartgliederung.getTimeCategoryClassification());
    }


    /**
     * Each dependency adds one child, built from its reference, and one parent, looked up by its
     * allowance id. This runs only when neither list size equals the dependency count. With 3
     * dependencies and empty lists, the first call fills both lists to 3, and a second call finds
     * 3 == 3 and adds nothing. With no dependencies nothing is added.
     */
    public void initialize() {
        if (kinderZuschlaege.size() != allowance.getDependencies().size() && elternZuschlaege.size() !=
                allowance.getDependencies().size()) {
            for (AllowanceDependency dependency : allowance.getDependencies()) {
                Zuschlag kinderZuschlag = new Zuschlag(dependency.getReference(), this.zeitartgliederung);
                this.kinderZuschlaege.add(kinderZuschlag);
                Zuschlag elternZuschlag = new Zuschlag(dependency.getAllowanceId(), this.zeitartgliederung);
                this.elternZuschlaege.add(elternZuschlag);
            }
        }
    }

    public Allowance getAllowance() {
        return allowance;
    }

    public String getName() {
        return allowance.getShortcut();
    }

    /**
     * The shortcut is changed and saved at once. getName and getKuerzel both read this same field.
     */
    public void setName(String name) {
        allowance.setShortcut(name);
        AllowanceService.getInstance().updateAllowance(allowance);
    }

    public String getKuerzel() {
        return allowance.getShortcut();
    }

    public String getText() {
        return allowance.getText();
    }

    public void setText(String text) {
        allowance.setText(text);
        AllowanceService.getInstance().updateAllowance(allowance);
    }

    public List<Zuschlag> getElternZuschlaege() {
        return elternZuschlaege;
    }

    public List<Zuschlag> getKinderZuschlaege() {
        return kinderZuschlaege;
    }

    /**
     * The value is resolved by this allowance's shortcut through the parent Zeitartgliederung, so
     * it comes from the statistic or from TCCService depending on initialization.
     */
    public double getZuschlagswert() {
        return zeitartgliederung.getZuschlagswert(allowance.getShortcut());
    }

    /**
     * Sorts in ascending order of the database id of the wrapped allowance.
     */
    @Override
    public int compareTo(Zuschlag zuschlag) {
        return Long.valueOf(this.allowance.getId()).compareTo(zuschlag.getAllowance().getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Zuschlag zuschlag = (Zuschlag) o;

        return allowance != null ? allowance.equals(zuschlag.allowance) : zuschlag.allowance == null;
    }

    /**
     * Hashing uses the same allowance that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return allowance != null ? allowance.hashCode() : 0;
    }
}

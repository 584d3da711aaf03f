/*
 * Wraps one stored allowance value record, either loaded by id through the service or handed in
 * directly. Reads pass straight to the record, while each setter changes the record and writes it
 * through the service at once. Ordering uses the record id, and equality and hash use the wrapped
 * record.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.database.a6.service.AllowanceValueService;

public class Zuschlagswert implements Comparable<Zuschlagswert> {
    private AllowanceValue allowanceValue;

    /**
     * The record comes from the service lookup, so every later call works on that loaded instance.
     */
    public Zuschlagswert(long allowanceValueId) {
        this.allowanceValue = AllowanceValueService.getInstance().findAllowanceValueById(allowanceValueId);
    }

    public Zuschlagswert(AllowanceValue allowanceValue) {
        this.allowanceValue = allowanceValue;
    }

    private AllowanceValue getAllowanceValue() {
        return allowanceValue;
    }

    public String getName() {
        return allowanceValue.getName();
    }

    /**
     * Each rename is written at once, so a rename costs one update call.
     */
    public void setName(String name) {
        allowanceValue.setName(name);
        AllowanceValueService.getInstance().updateAllowanceValue(allowanceValue);
    }

    public double getValue() {
        return allowanceValue.getValue();
    }

    /**
     * Stores the given value in the record and persists it immediately.
     */
    public void setValue(double value) {
        allowanceValue.setValue(value);
        AllowanceValueService.getInstance().updateAllowanceValue(allowanceValue);
    }

    @Override
    public int compareTo(Zuschlagswert zuschlagswert) {
        // Sorts ascending by record id: ids 3 and 7 give a negative result, so id 3 comes first.
        return Long.valueOf(this.allowanceValue.getId()).compareTo(zuschlagswert.getAllowanceValue().getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Zuschlagswert that = (Zuschlagswert) o;

        // Two wrappers are equal when their records are equal, or when both wrap null.
        return allowanceValue != null ? allowanceValue.equals(that.allowanceValue) : that.allowanceValue == null;
    }


    @Override
    public int hashCode() {
        // Uses the record's hash and 0 for null, matching the equality rule above.
        return allowanceValue != null ? allowanceValue.hashCode() : 0;
    }
}

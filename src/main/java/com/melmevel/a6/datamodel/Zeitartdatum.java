/*
 * Zeitartdatum wraps one TimeCategoryRecord and exposes its shortcut as the abbreviation. The
 * record is passed in directly, loaded by id, or looked up from a process section's work cycle
 * element together with a classification category index.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.service.TimeCategoryRecordService;

/**
 * Repräsentiert ein Zeitartdatum
 */
public class Zeitartdatum {
    private TimeCategoryRecord timeCategoryRecord;


    /**
     * wraps an existing timeCategoryRecord
     */
    public Zeitartdatum(TimeCategoryRecord timeCategoryRecord) {
        this.timeCategoryRecord = timeCategoryRecord;
    }
    /**
     * restore the Zeitart with timeCategoryRecordId
     */
    public Zeitartdatum(long timeCategoryRecordId) {
        this.timeCategoryRecord = TimeCategoryRecordService.getInstance().findTimeCategoryRecordById(timeCategoryRecordId);
    }

    /**
     * restore the Zeitart if we don't have Id
     */
    public Zeitartdatum(Ablaufabschnitt ablaufabschnitt, int zeitartKategorieGliederungIndex) {
        // The lookup pairs the work cycle element of the given Ablaufabschnitt with the category
        // index to find the matching record.
        timeCategoryRecord = TimeCategoryRecordService.getInstance().findTimeCategoryRecordByWCEAndCategory(ablaufabschnitt.getWorkCycleElement(), zeitartKategorieGliederungIndex);
    }

    public String getKuerzel() {
        // This reads the record held since construction, so it depends on the constructor having
        // found one.
        return timeCategoryRecord.getShortcut();
    }

}

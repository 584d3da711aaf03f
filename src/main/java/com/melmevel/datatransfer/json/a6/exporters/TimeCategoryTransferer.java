/*
 * Copies each TimeCategoryRecord's id, category and shortcut into a new TimeCategoryJson, one per
 * record in input order; no nested data or lookups are involved.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.datatransfer.json.a6.domainmodel.TimeCategoryJson;

import java.util.ArrayList;
import java.util.List;

public class TimeCategoryTransferer {

    private TimeCategoryTransferer() {

    }

    /**
     * An empty input gives an empty list; the private constructor leaves this static method as the
     * only way in.
     */
    public static List<TimeCategoryJson> writeToJson(List<TimeCategoryRecord> timeCategories) {
        List<TimeCategoryJson> jsonObjects = new ArrayList<>();

        for (TimeCategoryRecord record : timeCategories) {
            TimeCategoryJson json = new TimeCategoryJson();
            json.setId(record.getId());
            json.setCategory(record.getCategory());
            json.setShortcut(record.getShortcut());

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

/*
 * Copies each AllowanceValue entity's name and value into a new AllowanceValueJson, keeping the
 * input order; TimeCategoryBlockTransferer merges this result with the converted switch values.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.datatransfer.json.a6.domainmodel.AllowanceValueJson;

import java.util.ArrayList;
import java.util.List;

public class AllowanceValueTransferer {

    private AllowanceValueTransferer() {

    }

    /**
     * An empty input gives an empty list; the class has only this static method and a private
     * constructor, so it is never instantiated.
     */
    public static List<AllowanceValueJson> writeToJson(List<AllowanceValue> allowanceValues) {
        List<AllowanceValueJson> jsonObjects = new ArrayList<>();

        for (AllowanceValue value : allowanceValues) {
            AllowanceValueJson json = new AllowanceValueJson();
            json.setName(value.getName());
            json.setValue(value.getValue());

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

/*
 * Exports switch values in the same AllowanceValueJson shape as allowance values, so
 * TimeCategoryBlockTransferer can put both into one list.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.datatransfer.json.a6.domainmodel.AllowanceValueJson;

import java.util.ArrayList;
import java.util.List;

public class SwitchValueTransferer {

    private SwitchValueTransferer() {

    }

    public static List<AllowanceValueJson> writeToJson(List<SwitchValue> switchValues) {
        List<AllowanceValueJson> jsonObjects = new ArrayList<>();

        for (SwitchValue value : switchValues) {
            if (value.getValue()) { // only export switch values set to true
                AllowanceValueJson json = new AllowanceValueJson();
                json.setName(value.getName());
                // A set switch becomes value 1.0; switches that are false produce no entry at all,
                // so an empty result can also mean none were set.
                json.setValue(1.0);

                jsonObjects.add(json);
            }
        }

        return jsonObjects;
    }

}

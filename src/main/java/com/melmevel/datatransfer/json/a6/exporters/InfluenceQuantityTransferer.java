/*
 * Converts InfluenceQuantity entities into InfluenceQuantityJson objects with id, hasValue flag,
 * optional value and the id of their influence factor; RegressionObjectTransferer and
 * StandardTimeCodeTransferer call it for the quantities they look up.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceQuantityJson;

import java.util.ArrayList;
import java.util.List;

public class InfluenceQuantityTransferer {

    private InfluenceQuantityTransferer() {

    }

    public static List<InfluenceQuantityJson> writeToJson(List<InfluenceQuantity> influenceQuantities) {
        List<InfluenceQuantityJson> jsonObjects = new ArrayList<>();

        for (InfluenceQuantity quantity : influenceQuantities) {
            InfluenceQuantityJson json = new InfluenceQuantityJson();
            json.setId(quantity.getId());
            json.setHasValue(quantity.getHasValue());

            // The value is copied only when hasValue is true, so a quantity without a value leaves
            // the JSON value at its default and readers must check the flag first.
            if (quantity.getHasValue()) {
                json.setValue(quantity.getValue());
            }

            json.setInfluenceFactorId(quantity.getInfluenceFactorId());

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

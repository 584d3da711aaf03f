/*
 * Converts SelectionFeature entities into SelectionFeatureJson objects, copying id, name, text and
 * alpha code and adding an environment map when environment bytes are stored. One JSON object is
 * produced per feature in input order; MeasuredValueTransferer refers to these features by id
 * only.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.SelectionFeatureJson;

import java.util.ArrayList;
import java.util.List;

public class SelectionFeatureTransferer {

    private SelectionFeatureTransferer() {

    }

    public static List<SelectionFeatureJson> writeToJson(List<SelectionFeature> selectionFeatures) {
        List<SelectionFeatureJson> jsonObjects = new ArrayList<>();

        for (SelectionFeature feature : selectionFeatures) {
            SelectionFeatureJson json = new SelectionFeatureJson();
            json.setId(feature.getId());
            json.setName(feature.getName());
            json.setText(feature.getText());
            json.setAlphaCode(feature.getAlphaCode());

            // Null or zero-length environment bytes are not passed to Util.transformToMap, leaving
            // the environment unset.
            byte[] environment = feature.getEnvironment();
            if (environment != null && environment.length != 0) {
                json.setEnvironment(Util.transformToMap(environment, false));
            }

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

/*
 * Converts InfluenceFactor entities into InfluenceFactorJson objects, copying id, name, text and
 * measure unit and turning the stored environment bytes into a map through Util.transformToMap.
 * One JSON object is produced per factor, in input order.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceFactorJson;

import java.util.ArrayList;
import java.util.List;

public class InfluenceFactorTransferer {

    private InfluenceFactorTransferer() {

    }

    public static List<InfluenceFactorJson> writeToJson(List<InfluenceFactor> influenceFactors) {
        List<InfluenceFactorJson> jsonObjects = new ArrayList<>();

        for (InfluenceFactor factor : influenceFactors) {
            InfluenceFactorJson json = new InfluenceFactorJson();
            json.setId(factor.getId());
            json.setName(factor.getName());
            json.setText(factor.getText());
            json.setMeasureUnit(factor.getMeasureUnit());

            // A null or zero-length environment is skipped, so the JSON environment stays unset
            // and transformToMap is only called with at least one byte.
            byte[] environment = factor.getEnvironment();
            if (environment != null && environment.length != 0) {
                json.setEnvironment(Util.transformToMap(environment, false));
            }

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

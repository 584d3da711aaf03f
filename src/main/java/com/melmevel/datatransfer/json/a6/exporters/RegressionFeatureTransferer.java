/*
 * Converts RegressionFeature entities into RegressionFeatureJson objects with id, name, text,
 * alpha code and an environment map, and nests each feature's regression objects converted by
 * RegressionObjectTransferer. Because that step queries the database for every regression object,
 * the cost grows with the number of objects per feature.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionFeatureJson;

import java.util.ArrayList;
import java.util.List;

public class RegressionFeatureTransferer {

    private RegressionFeatureTransferer() {

    }

    public static List<RegressionFeatureJson> writeToJson(List<RegressionFeature> regressionFeatures) {
        List<RegressionFeatureJson> jsonObjects = new ArrayList<>();

        for (RegressionFeature feature : regressionFeatures) {
            RegressionFeatureJson json = new RegressionFeatureJson();
            json.setId(feature.getId());
            json.setName(feature.getName());
            json.setText(feature.getText());
            json.setAlphaCode(feature.getAlphaCode());

            // Environment bytes that are null or empty leave the environment unset; otherwise
            // Util.transformToMap builds the map.
            byte[] environment = feature.getEnvironment();
            if (environment != null && environment.length != 0) {
                json.setEnvironment(Util.transformToMap(environment, false));
            }

            json.setRegressionObjects(RegressionObjectTransferer.writeToJson(feature.getRegressionObjects()));

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

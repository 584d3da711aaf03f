/*
 * Converts StandardTimeCode entities into StandardTimeCodeJson objects with id, name, text, alpha
 * code and an environment map, and attaches the influence quantities linked to each code. Those
 * quantities are fetched with one InfluenceQuantityService query per code and converted by
 * InfluenceQuantityTransferer.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.service.InfluenceQuantityService;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.StandardTimeCodeJson;

import java.util.ArrayList;
import java.util.List;

public class StandardTimeCodeTransferer {

    private StandardTimeCodeTransferer() {

    }

    public static List<StandardTimeCodeJson> writeToJson(List<StandardTimeCode> standardTimeCodes) {
        List<StandardTimeCodeJson> jsonObjects = new ArrayList<>();

        for (StandardTimeCode code : standardTimeCodes) {
            StandardTimeCodeJson json = new StandardTimeCodeJson();
            json.setId(code.getId());
            json.setName(code.getName());
            json.setText(code.getText());
            json.setAlphaCode(code.getAlphaCode());

            // The environment is only mapped when bytes are present; null or empty arrays leave it
            // unset.
            byte[] environment = code.getEnvironment();
            if (environment != null && environment.length != 0) {
                json.setEnvironment(Util.transformToMap(environment, false));
            }

            // The lookup takes only the code id, whereas RegressionObjectTransferer also passes a
            // regression object id.
            List<InfluenceQuantity> influenceQuantities = InfluenceQuantityService.getInstance().findLinkedInfluenceQuantitiesByStandardTimeCodeId(code.getId());
            json.setInfluenceQuantities(InfluenceQuantityTransferer.writeToJson(influenceQuantities));

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

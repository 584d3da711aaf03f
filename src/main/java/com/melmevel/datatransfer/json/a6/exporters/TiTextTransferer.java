/*
 * Converts TiText entities into TiTextJson objects with id, name, text, alpha code and an
 * environment map built from stored bytes, one per input in the same order;
 * MeasuredValueTransferer refers to them by TiText id.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.TiTextJson;

import java.util.ArrayList;
import java.util.List;

public class TiTextTransferer {

    private TiTextTransferer() {

    }

    public static List<TiTextJson> writeToJson(List<TiText> tiTexts) {
        List<TiTextJson> jsonObjects = new ArrayList<>();

        for (TiText text : tiTexts) {
            TiTextJson json = new TiTextJson();
            json.setId(text.getId());
            json.setName(text.getName());
            json.setText(text.getText());
            json.setAlphaCode(text.getAlphaCode());

            // Null or empty environment bytes skip Util.transformToMap and leave the environment
            // unset.
            byte[] environment = text.getEnvironment();
            if (environment != null && environment.length != 0) {
                json.setEnvironment(Util.transformToMap(environment, false));
            }

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

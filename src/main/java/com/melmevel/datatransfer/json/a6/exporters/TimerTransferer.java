/*
 * Converts Timer entities into TimerJson objects with id, number, name, text, time category, alpha
 * code and an environment map built from stored bytes. MeasuredValueTransferer exports only a
 * timer's id and number per value, so this list carries the rest of each timer's data.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.TimerJson;

import java.util.ArrayList;
import java.util.List;

public class TimerTransferer {

    private TimerTransferer() {

    }

    public static List<TimerJson> writeToJson(List<Timer> timers) {
        List<TimerJson> jsonObjects = new ArrayList<>();

        for (Timer timer : timers) {
            TimerJson json = new TimerJson();
            json.setId(timer.getId());
            json.setNumber(timer.getNumber());
            json.setName(timer.getName());
            json.setText(timer.getText());
            json.setTimeCategory(timer.getTimeCategory());
            json.setAlphaCode(timer.getAlphaCode());

            // Null or zero-length environment bytes leave the environment unset instead of calling
            // Util.transformToMap.
            byte[] environment = timer.getEnvironment();
            if (environment != null && environment.length != 0) {
                json.setEnvironment(Util.transformToMap(environment, false));
            }

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

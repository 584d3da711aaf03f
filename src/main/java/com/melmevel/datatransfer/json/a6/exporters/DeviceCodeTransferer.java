/*
 * Turns each DeviceCode entity into a DeviceCodeJson that carries only its device code, one output
 * per input in the same order; the private constructor leaves the static writeToJson as the only
 * entry point.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.DeviceCode;
import com.melmevel.datatransfer.json.a6.domainmodel.DeviceCodeJson;

import java.util.ArrayList;
import java.util.List;

public class DeviceCodeTransferer {

    private DeviceCodeTransferer() {

    }

    public static List<DeviceCodeJson> writeToJson(List<DeviceCode> deviceCodes) {
        List<DeviceCodeJson> jsonObjects = new ArrayList<>();

        for (DeviceCode deviceCode : deviceCodes) {
            DeviceCodeJson json = new DeviceCodeJson();
            json.setDeviceCode(deviceCode.getDeviceCode());

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

/*
 * Converts ProtocolEntry entities into ProtocolEntryJson objects, always copying type, text and
 * measure number and copying the timestamp, FTime, PrEntry, old and new value and work cycle
 * element id only when present. The timestamp is turned into a string by DateUtil.formatToString.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.datatransfer.json.a6.domainmodel.ProtocolEntryJson;
import com.melmevel.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ProtocolTransferer {

    private ProtocolTransferer() {

    }

    public static List<ProtocolEntryJson> writeToJson(List<ProtocolEntry> protocolEntries) {
        List<ProtocolEntryJson> jsonObjects = new ArrayList<>();

        for (ProtocolEntry entry : protocolEntries) {
            ProtocolEntryJson json = new ProtocolEntryJson();
            // The double cast turns the numeric type into the char whose code equals that number.
            json.setType((char) (int) entry.getType());
            json.setText(entry.getText());

            if (entry.getTimestamp() != null) {
                json.setTimestamp(DateUtil.formatToString(entry.getTimestamp().longValue()));
            }

            json.setMeasureNumber(entry.getMeasureNumber());

            // Each optional field is set only when non-null, so an absent value leaves the JSON
            // field untouched rather than passing null to its setter.
            if (entry.getFTime() != null) {
                json.setFTime(entry.getFTime());
            }

            if (entry.getPrEntry() != null) {
                json.setPrEntry(entry.getPrEntry());
            }

            if (entry.getOldValue() != null) {
                json.setOldValue(entry.getOldValue());
            }

            if (entry.getNewValue() != null) {
                json.setNewValue(entry.getNewValue());
            }

            if (entry.getWorkCycleElementId() != null) {
                json.setWorkCycleElementId(entry.getWorkCycleElementId());
            }

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

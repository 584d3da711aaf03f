/*
 * Converts Measure entities into MeasureJson objects, numbering them by their position in the
 * input list and converting each measure's measured values through MeasuredValueTransferer.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasureJson;

import java.util.ArrayList;
import java.util.List;

public class MeasureTransferer {

    private MeasureTransferer() {

    }

    public static List<MeasureJson> writeToJson(List<Measure> measures) {
        List<MeasureJson> jsonObjects = new ArrayList<>();

        // measureIndex is the zero-based position in measures; MeasuredValueTransferer uses
        // measures.indexOf for the previous-measure link, so both refer to the same list order,
        // e.g. the third measure gets 2.
        int measureIndex = 0;
        for (Measure measure : measures) {
            MeasureJson json = new MeasureJson();
            json.setNumber(measure.getNumber());
            json.setFZeit(measure.getFZeit());
            json.setMeasureIndex(measureIndex);
            json.setManual(measure.getManual());
            json.setVideo(measure.getVideo());
            json.setWildcard(measure.getWildcard());
            // The full measures list is passed along so each measured value can resolve its
            // previous measure to an index within this export.
            json.setMeasuredValues(MeasuredValueTransferer.writeToJson(measures, measure.getMeasuredValues()));

            jsonObjects.add(json);

            measureIndex++;
        }

        return jsonObjects;
    }

}

/*
 * Converts RegressionObject entities into RegressionObjectJson objects with id, number and the
 * influence quantities that apply to the object. Those quantities are not read from the object
 * itself: they are gathered through the services from the object's measured values, the standard
 * time codes of their work cycle elements and the quantities linked to each object and code pair,
 * then converted by InfluenceQuantityTransferer.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.service.InfluenceQuantityService;
import com.melmevel.database.a6.service.MeasuredValueService;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionObjectJson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RegressionObjectTransferer {

    private RegressionObjectTransferer() {

    }

    public static List<RegressionObjectJson> writeToJson(List<RegressionObject> regressionObjects) {
        List<RegressionObjectJson> jsonObjects = new ArrayList<>();

        for (RegressionObject object : regressionObjects) {
            RegressionObjectJson json = new RegressionObjectJson();
            json.setId(object.getId());
            json.setNumber(object.getNumber());

            List<InfluenceQuantity> sortedInfluenceQuantities = getInfluenceQuantities(object);
            json.setInfluenceQuantities(InfluenceQuantityTransferer.writeToJson(sortedInfluenceQuantities));

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

    /**
     * Returns the distinct influence quantities in first-found order; e.g. measured values whose
     * codes are A, B, A give codes A then B, and if A links q1, q2 and B links q2, q3 the result
     * is q1, q2, q3.
     */
    private static List getInfluenceQuantities(RegressionObject object) {
        List<MeasuredValue> measuredValues = MeasuredValueService.getInstance().findMeasuredValuesByRegressionObjectId
                (object.getId());

        Set<StandardTimeCode> standardTimeCodes = new LinkedHashSet<>();

        for (MeasuredValue measuredValue : measuredValues) {
            // Every measured value must have a work cycle element; elements without a standard
            // time code are skipped.
            StandardTimeCode standardTimeCode = measuredValue.getWorkCycleElement().getStandardTimeCode();
            if (standardTimeCode != null) {
                standardTimeCodes.add(standardTimeCode);
            }
        }

        // LinkedHashSet drops duplicates by equals and hashCode while keeping insertion order;
        // each code costs one query.
        Set<InfluenceQuantity> influenceQuantities = new LinkedHashSet<>();

        for (StandardTimeCode standardTimeCode : standardTimeCodes) {
            influenceQuantities.addAll(InfluenceQuantityService.getInstance().findLinkedInfluenceQuantitiesByRegressionObjectIdAndPCOId(object.getId(), standardTimeCode.getId()));
        }

        List<InfluenceQuantity> allInfluenceQuantities = new ArrayList<>(influenceQuantities);

        return allInfluenceQuantities;
    }

}

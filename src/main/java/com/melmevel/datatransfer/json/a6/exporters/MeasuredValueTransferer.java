/*
 * Converts database measured values into JSON transfer objects, one per input value and in the
 * same order. Each value's own fields are copied directly, while its related timer, work cycle
 * element, text and regression object are flattened into ids and numbers. Its previous-measure
 * reference is looked up through the DatabaseManager singleton and turned into a position within
 * the supplied measures list.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeature;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.a6.domainmodel.IDJson;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasuredValueJson;
import com.melmevel.datatransfer.json.a6.Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a static conversion method, so the private constructor keeps it from being
 * instantiated.
 */
public class MeasuredValueTransferer {

    private MeasuredValueTransferer() {

    }

    /**
     * An empty measuredValues list yields an empty result; every value must have a timer and a
     * work cycle element, since both are dereferenced without a null check.
     */
    public static List<MeasuredValueJson> writeToJson(List<Measure> measures, List<MeasuredValue> measuredValues) {
        List<MeasuredValueJson> jsonObjects = new ArrayList<>();

        for (MeasuredValue value : measuredValues) {
            MeasuredValueJson json = new MeasuredValueJson();
            json.setPerformanceRateAssigned(value.getPerformanceRateAssigned());

            // When the flag is false the rate is not copied, so the JSON field keeps whatever
            // default MeasuredValueJson gives it.
            if (value.getPerformanceRateAssigned()) {
                json.setPerformanceRate(value.getPerformanceRate());
            }

            json.setReferenceQuantity(value.getReferenceQuantity());
            json.setBracket(value.getBracket());
            json.setInterruption(value.getInterruption());
            json.setInterruptionStart(value.getInterruptionStart());
            json.setInterruptionEnd(value.getInterruptionEnd());
            json.setInterruptionNumber(value.getInterruptionNumber());

            Timer timer = value.getTimer();
            json.setTimerId(timer.getId());
            json.setTimerNumber(timer.getNumber());

            WorkCycleElement workCycleElement = value.getWorkCycleElement();
            json.setWorkCycleElementId(workCycleElement.getId());
            // positive element numbers are exported with an offset of 20, all others as 1
            short workCycleElementNumber;
            if (workCycleElement.getNumber() > 0) {
                // Example: an element number of 3 is exported as SHIFT_FIRST_WORKCYCLE_ELEMENT
                // plus 3, cast to short; numbers 0 or below become 1.
                workCycleElementNumber = (short) (Util.SHIFT_FIRST_WORKCYCLE_ELEMENT + workCycleElement.getNumber());
            } else {
                workCycleElementNumber = 1;
            }
            json.setWorkCycleElementNumber(workCycleElementNumber);

            TiText tiText = value.getTiText();
            // Text and regression object are optional, so their ids stay unset when absent.
            if (tiText != null) {
                json.setTiTextId(tiText.getId());
            }

            RegressionObject regressionObject = value.getRegressionObject();
            if (regressionObject != null) {
                json.setObjectId(regressionObject.getId());
                json.setObjectNr(regressionObject.getNumber());
            }

            List<IDJson> selectionFeatureIds = new ArrayList<>();
            // Each link row contributes the selection feature's id rather than the link's own id;
            // a value with no links still gets an empty list.
            for (_MeasuredValueToSelectionFeature feature : value.getSelectionFeatures()) {
                IDJson idJson = new IDJson();
                idJson.setId(feature.getSelectionFeatureId());
                selectionFeatureIds.add(idJson);
            }

            json.setSelectionFeatureIds(selectionFeatureIds);

            // -1 marks no usable previous measure: no id stored, a failed lookup, or a measure not
            // found.
            int prevMeasureIndex = -1;
            Measure prevMeasure = null;
            try {
                if (value.getPreviousMeasureId() != null) {
                    prevMeasure = DatabaseManager.getInstance().findMeasureById(value.getPreviousMeasureId());
                }
            } catch (SQLException e) {
                // previous measure index stays -1
            }
            if (prevMeasure != null) {
                // indexOf matches by equals, so a found measure that is third in measures gives 2,
                // and one absent from the list gives -1.
                prevMeasureIndex = measures.indexOf(prevMeasure);
            }
            json.setPrevMeasureIndex(prevMeasureIndex);

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

/*
 * Imports the work cycle elements of a timestudy JSON. Each entry becomes a WorkCycleElement with
 * a renumbered number, an adjusted cycle reference quantity and a standard time code looked up by
 * its old id, and is then stored. Straight after, that entry's own updatings and time categories
 * are imported against the stored element. The returned map is keyed by JSON id, and the standard
 * time code and regression object maps passed in must already hold the entities imported earlier.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkCycleElementTransferer {

    private WorkCycleElementTransferer() {

    }

    public static Map<Long, WorkCycleElement> writeToDB(Timestudy t,
                                                        TimestudyJson timeStudyJson,
                                                        Map<Long, StandardTimeCode> standardTimeCodes,
                                                        Map<Long, Timer> timers,
                                                        Map<Long, SelectionFeature> selectionFeatures,
                                                        Map<Long, RegressionObject> regressionObjects) throws CannotImportJsonException {
        Map<Long, WorkCycleElement> workCycleElements = new TreeMap<Long, WorkCycleElement>();
        List<WorkCycleElementJson> wursJsons = timeStudyJson.getWorkCycleElements();
        // A null list yields an empty map; an empty list falls through the loop to the same
        // result.
        if (wursJsons == null) {
            return workCycleElements;
        }
        for (WorkCycleElementJson wurJson : wursJsons) {
            WorkCycleElement wur = new WorkCycleElement();

            int wurNumber = wurJson.getNumber();

            // imported numbers above 1 are offset by 20, all others map to 0
            short wnr;
            // Numbers 1, 0 and below all become 0; numbers above 1 but below the shift come out
            // negative, and the cast to short wraps results outside the short range.
            if (wurNumber > 1) {
                wnr = (short) (wurNumber - Util.SHIFT_FIRST_WORKCYCLE_ELEMENT);
            } else {
                wnr = 0;
            }
            wur.setNumber(wnr);

            wur.setName(wurJson.getName());
            wur.setText(wurJson.getText());
            wur.setHco(wurJson.getHco());
            wur.setCyclic(wurJson.isCyclic());
            wur.setResultByReferenceQuantity(wurJson.isResultByReferenceQuantity());
            double crq = wurJson.getCycleReferenceQuantity();
            // Exactly 1 is stored as 0, so 1.0 becomes 0 while 2.5 stays 2.5.
            if (crq == 1) {
                crq = 0;
            }
            wur.setCycleReferenceQuantity(crq);

            // An sco id missing from the map yields null, leaving the element without a standard
            // time code.
            StandardTimeCode stc = standardTimeCodes.get(wurJson.getScoId());
            wur.setStandardTimeCode(stc);

            // Default that UpdatingTransferer may replace with the JSON count.
            wur.setUpdatingSelectionFeatureCount(1);

            String environmentString = Util.transformMapToString(wurJson.getEnvironment());
            if (environmentString != null) {
                wur.setEnvironment(environmentString.getBytes());
            }
            wur.setTimestudy(t);
            WorkCycleElementService wceS = WorkCycleElementService.getInstance();
            // The element is stored before its updatings and time categories are written, so they
            // link to a persisted element.
            wceS.addWorkCycleElement(wur);
            workCycleElements.put(wurJson.getId(), wur);
            UpdatingTransferer.writeToDB(t, timeStudyJson, wur, wurJson, timers, selectionFeatures, regressionObjects);
            TimeCategoryTransferer.writeToDB(wur, wurJson);
        }
        return workCycleElements;
    }

}

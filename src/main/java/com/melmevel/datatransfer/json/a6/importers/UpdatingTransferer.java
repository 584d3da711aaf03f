/*
 * Writes Updating records for a timestudy, from either the study's own list or, when a work cycle
 * element and its JSON are given, that element's list. Each entry becomes one Updating linked to
 * the timestudy and optionally the element. A regression-object entry resolves its first
 * preselected id through the regressionObjects map. A selection-feature-count entry writes its
 * count onto the owning element or timestudy and saves that record. WorkCycleElementTransferer
 * calls the seven-argument form once per element after storing it.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.UpdatingService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.IDJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.datatransfer.json.a6.domainmodel.UpdatingJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;

import java.util.List;
import java.util.Map;

public class UpdatingTransferer {

    private UpdatingTransferer() {

    }

    public static void writeToDB(Timestudy ts, TimestudyJson timeStudyJson,
                                 Map<Long, Timer> timers,
                                 Map<Long, SelectionFeature> selectionFeatures,
                                 Map<Long, RegressionObject> regressionObjects) throws CannotImportJsonException {
        // Null element and element JSON make the other overload read and link the timestudy-level
        // updatings.
        writeToDB(ts, timeStudyJson, null, null, timers, selectionFeatures, regressionObjects);
    }

    public static void writeToDB(Timestudy ts, TimestudyJson timeStudyJson, WorkCycleElement wce, WorkCycleElementJson wceJson,
                                 Map<Long, Timer> timers,
                                 Map<Long, SelectionFeature> selectionFeatures,
                                 Map<Long, RegressionObject> regressionObjects)
            throws CannotImportJsonException {
        List<UpdatingJson> updatingJsons = null;
        // The list is chosen by wceJson, while linking to an element depends on wce.
        if (wceJson == null) {
            updatingJsons = timeStudyJson.getUpdatings();
        } else {
            updatingJsons = wceJson.getUpdatings();
        }
        // A null list writes nothing; an empty list simply skips the loop.
        if (updatingJsons == null) {
            return;
        }

        for (UpdatingJson ujson : updatingJsons) {
            Updating u = new Updating();
            u.setType(ujson.getType());
            u.setPreselection(ujson.getUpdatingType());
            u.setTimestudy(ts);
            if (wce != null) {
                u.setWorkCycleElement(wce);
            }
            int updatingType = ujson.getUpdatingType();
            int type = ujson.getType();
            // updating type 4: regression object
            if (updatingType == 4) {
                List<IDJson> ids = ujson.getPreselection();
                if (ids != null && !ids.isEmpty()) {
                    // Only the first preselected id is used; an id absent from the map yields
                    // null, so the updating is stored without a regression object.
                    long oldID = ids.get(0).getId();
                    RegressionObject ro = regressionObjects.get(oldID);
                    u.setRegressionObject(ro);
                }
            }
            // type and updating type 3: selection feature count
            if ((type == 3) && (updatingType == 3)) {
                // This overwrites the default count of 1 that WorkCycleElementTransferer sets, and
                // the owner is saved before the updating itself is added.
                if (wce != null) {
                    wce.setUpdatingSelectionFeatureCount(ujson.getCount());
                    WorkCycleElementService ws = WorkCycleElementService.getInstance();
                    ws.updateWorkCycle(wce);
                } else {
                    ts.setUpdatingSelectionFeatureCount(ujson.getCount());
                    TimestudyService ss = TimestudyService.getInstance();
                    ss.updateTimestudy(ts);
                }
            }
            UpdatingService us = UpdatingService.getInstance();
            us.addUpdatingWithoutSettingPk(u);
        }

    }

}

/*
 * Builds the TimeCategoryRecord rows of one imported work cycle element, linking each to that
 * element and to the TimeCategoryBlock of the same category in the element's time study.
 * WorkCycleElementTransferer calls it after the element itself is stored. It returns the stored
 * records in JSON order, or an empty list when the JSON has none.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.database.a6.service.TimeCategoryBlockService;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.TimeCategoryJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TimeCategoryTransferer {

    private TimeCategoryTransferer() {

    }

    public static List<TimeCategoryRecord> writeToDB(final WorkCycleElement wce,
                                                     final WorkCycleElementJson wceJson) throws CannotImportJsonException {
        List<TimeCategoryRecord> timeCategories = new ArrayList<TimeCategoryRecord>();
        List<TimeCategoryJson> timeCategoryJsons = wceJson.getTimeCategories();
        if (timeCategoryJsons == null) {
            return timeCategories;
        }

        if (timeCategoryJsons.size() == 0) {
            return timeCategories;
        }

        // The time study is taken from the element, so the element must already have its Timestudy
        // set.
        Timestudy t = wce.getTimestudy();

        for (TimeCategoryJson tcJson : timeCategoryJsons) {
            TimeCategoryRecord tc = new TimeCategoryRecord();

            int category = tcJson.getCategory();

            tc.setCategory(category);
            tc.setShortcut(tcJson.getShortcut());
            tc.setWorkCycleElement(wce);

            TimeCategoryBlockService timeCategoryBlockService = TimeCategoryBlockService.getInstance();
            // Blocks are looked up by category number, so the time study's blocks must be stored
            // before this runs for the link to find them.
            TimeCategoryBlock tcb = timeCategoryBlockService.findTimeCategoryBlockByTimestudyAndCategory(category, t);
            tc.setTimeCategoryBlock(tcb);

            try {
                DatabaseManager.getInstance().addTimeCategoryRecord(tc);
            } catch (SQLException e) {
                throw new CannotImportJsonException(e);
            }
            timeCategories.add(tc);
        }
        return timeCategories;
    }

}

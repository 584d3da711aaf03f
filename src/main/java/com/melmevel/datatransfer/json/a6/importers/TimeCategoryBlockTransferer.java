/*
 * Writes each time category block of an imported time study as a TimeCategoryBlock of the given
 * Timestudy, then hands the block and its JSON to AllowanceValueTransferer for its allowance
 * values. Nothing is returned, and a null or empty list writes nothing.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.TimeCategoryBlockJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;

public class TimeCategoryBlockTransferer {

    private TimeCategoryBlockTransferer() {

    }

    public static void writeToDB(Timestudy t,
                                 TimestudyJson timeStudyJson) throws CannotImportJsonException {
        List<TimeCategoryBlockJson> timeCategoryBlockJsons = timeStudyJson.getTimeCategoryBlocks();
        if (timeCategoryBlockJsons == null) {
            return;
        }

        if (timeCategoryBlockJsons.size() == 0) {
            return;
        }

        for (TimeCategoryBlockJson tcbJson : timeCategoryBlockJsons) {
            TimeCategoryBlock tcb = new TimeCategoryBlock();
            tcb.setName(tcbJson.getName());
            tcb.setCategory(tcbJson.getTimeCategory());
            tcb.setCheckSum(tcbJson.getCheckSum());
            tcb.setTimestudy(t);
            try {
                // The block is stored first, so the allowance values written next get a persisted
                // parent.
                DatabaseManager.getInstance().addTimeCategoryBlock(tcb);
            } catch (SQLException e) {
                // A database error stops the loop; blocks already stored stay in place.
                throw new CannotImportJsonException(e);
            }
            AllowanceValueTransferer.writeToDB(tcb, tcbJson);
        }

    }

}

/*
 * Converts TimeCategoryBlock entities into TimeCategoryBlockJson objects with name, time category
 * and checksum, and combines each block's allowance values and switch values into a single
 * allowance list. Both parts go through their own transferers, which produce the same
 * AllowanceValueJson type.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.datatransfer.json.a6.domainmodel.AllowanceValueJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimeCategoryBlockJson;

import java.util.ArrayList;
import java.util.List;

public class TimeCategoryBlockTransferer {

    private TimeCategoryBlockTransferer() {

    }

    public static List<TimeCategoryBlockJson> writeToJson(List<TimeCategoryBlock> timeCategoryBlocks) {
        List<TimeCategoryBlockJson> jsonObjects = new ArrayList<>();

        for (TimeCategoryBlock block : timeCategoryBlocks) {
            TimeCategoryBlockJson json = new TimeCategoryBlockJson();
            json.setName(block.getName());
            json.setTimeCategory(block.getCategory());
            json.setCheckSum(block.getCheckSum());

            // Allowance values come first and switch values follow; e.g. allowances a1, a2 plus
            // switches s1 true and s2 false give a1, a2, s1, with s1 at 1.0.
            List<AllowanceValueJson> allTimeCategoryBlockValues = new ArrayList<>();
            List<AllowanceValueJson> allowanceValues = AllowanceValueTransferer.writeToJson(block.getAllowanceValues());
            if (allowanceValues.size() > 0) {
                allTimeCategoryBlockValues.addAll(allowanceValues);
            }
            List<AllowanceValueJson> switchValues = SwitchValueTransferer.writeToJson(block.getSwitchValues());
            if (switchValues.size() > 0) {
                allTimeCategoryBlockValues.addAll(switchValues);
            }
            // A block with neither kind of value still gets an empty, non-null list.
            json.setAllowanceValues(allTimeCategoryBlockValues);

            jsonObjects.add(json);
        }

        return jsonObjects;
    }

}

/*
 * Converts database work cycle elements into JSON transfer objects, one per element and in input
 * order. Most fields are copied as they are, while the number and the cycle reference quantity are
 * adjusted. Time categories and updatings are converted by TimeCategoryTransferer and
 * UpdatingTransferer, and the environment bytes are turned into a map by Util.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.TimeCategoryJson;
import com.melmevel.datatransfer.json.a6.domainmodel.UpdatingJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;

import java.util.ArrayList;
import java.util.List;

public class WorkCycleElementTransferer {
	
	/**
	 * The private constructor leaves only the static method for use.
	 */
	private WorkCycleElementTransferer() {}
	
	public static List<WorkCycleElementJson> writeToJson(List<WorkCycleElement> workCycleElements) {
		List<WorkCycleElementJson> workCycleElementsJson = new ArrayList<WorkCycleElementJson>();
		
		for (WorkCycleElement wce : workCycleElements) {
			WorkCycleElementJson wceJson = new WorkCycleElementJson();
			
			wceJson.setId(wce.getId());
			// A positive number is shifted by Util.SHIFT_FIRST_WORKCYCLE_ELEMENT, and zero or a
			// negative number becomes 1, so -3 is written as 1.
			if (wce.getNumber() > 0) {
				wceJson.setNumber((short) (wce.getNumber() + Util.SHIFT_FIRST_WORKCYCLE_ELEMENT));
			} else {
				wceJson.setNumber((short) 1);
			}
			
			wceJson.setName(wce.getName());
			wceJson.setText(wce.getText());
			wceJson.setHco(wce.getHco());
			wceJson.setResultByReferenceQuantity(wce.getResultByReferenceQuantity());
			
			boolean cyclic = wce.getCyclic();
			wceJson.setCyclic(cyclic);
			double referenceQuantity = wce.getCycleReferenceQuantity();
			// A cyclic element with a reference quantity of 0.0 is written with 1.0, while a
			// non-cyclic element keeps 0.0.
			if (cyclic && referenceQuantity == 0.0) {
				referenceQuantity = 1.0;
			}
			wceJson.setCycleReferenceQuantity(referenceQuantity);
			
			// The optional ids are set only when present, so absent ids stay unset in the JSON.
			Long scoId = wce.getScoId();
			if (scoId != null)
				wceJson.setScoId(scoId);
			Long tpId = wce.getTimerPreselectionId();
			if (tpId != null)
				wceJson.setTimerPreselectionId(tpId);
			
			wceJson.setTimeCategories(TimeCategoryTransferer.writeToJson(wce.getTimeCategoryRecords()));
			
			byte[] environmentData = wce.getEnvironment();
			// A null or empty environment blob leaves the environment unset.
			if (environmentData != null && environmentData.length != 0)
				wceJson.setEnvironment(Util.transformToMap(environmentData, false));
			
			List<UpdatingJson> updatingsJson = UpdatingTransferer.writeToJson(wce.getUpdatings());
			// An empty updating list leaves updatings unset instead of setting an empty list.
			if (updatingsJson.size() > 0)
				wceJson.setUpdatings(updatingsJson);
			
			workCycleElementsJson.add(wceJson);
			
			List<TimeCategoryJson> timeCategoryRecordsJson = TimeCategoryTransferer.writeToJson(wce.getTimeCategoryRecords());
			if (timeCategoryRecordsJson.size() > 0)
				wceJson.setTimeCategories(timeCategoryRecordsJson);
		}
		
		// An empty input list gives an empty result list.
		return workCycleElementsJson;
	}
	
}

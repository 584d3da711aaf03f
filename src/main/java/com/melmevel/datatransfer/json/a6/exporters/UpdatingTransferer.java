/*
 * Converts Updating entities into UpdatingJson objects, one per input and in input order. The
 * numeric preselection code on each updating decides which id list is exported. Codes 0 to 2 keep
 * only the linked timers whose time category is the code plus one. Code 3 exports the linked
 * selection-feature ids along with a count taken from the owning study or element. Code 4 exports
 * the single regression object id, and any other code exports an empty list.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.greendao._UpdatingToSelectionFeature;
import com.melmevel.database.a6.greendao._UpdatingToTimer;
import com.melmevel.database.a6.service.TimerService;
import com.melmevel.datatransfer.json.a6.domainmodel.IDJson;
import com.melmevel.datatransfer.json.a6.domainmodel.UpdatingJson;

import java.util.ArrayList;
import java.util.List;

public class UpdatingTransferer {
	
	private UpdatingTransferer() {}
	
	public static List<UpdatingJson> writeToJson(List<Updating> rawUpdatings) {
		List<UpdatingJson> updatingsJson = new ArrayList<UpdatingJson>();
		
		for (Updating updating : rawUpdatings) {
			UpdatingJson updatingJson = new UpdatingJson();
			
			// Stays empty for codes outside 0 to 4, because no case replaces it.
			List<IDJson> preselection = new ArrayList<IDJson>();
			
			switch (updating.getPreselection()) {
				case 0:
					// Example: code 0 keeps timers in time category 1, and code 2 keeps those in
					// category 3.
					preselection = getTimerIdList(updating, 1);
					break;
					
				case 1:
					preselection = getTimerIdList(updating, 2);
					break;
					
				case 2:
					preselection = getTimerIdList(updating, 3);
					break;
					
				case 3:
					preselection = getSelectionFeatureIdList(updating);
					
					// The owner is found by a non-zero id; if both ids were non-zero, the
					// element's count would be set second and would win.
					if (updating.getTimestudyId() != 0) {
						updatingJson.setCount(updating.getTimestudy().getUpdatingSelectionFeatureCount());
					}
					
					if (updating.getWorkCycleElementId() != 0) {
						updatingJson.setCount(updating.getWorkCycleElement().getUpdatingSelectionFeatureCount());
					}
					
					break;
					
				case 4:
					preselection = getRegressionObjectId(updating);
					break;
			}
			
			// The raw preselection code is exported as the updating type, while the updating's own
			// type goes into a separate field.
			updatingJson.setUpdatingType(updating.getPreselection());
			updatingJson.setType(updating.getType());
			updatingJson.setPreselection(preselection);
			
			updatingsJson.add(updatingJson);
		}
		
		return updatingsJson;
	}
	
	/**
	 * Each linked timer is loaded through TimerService to read its category, so the cost is one
	 * lookup per link.
	 */
	private static List<IDJson> getTimerIdList(Updating updating, int timeCategory) {
		List<IDJson> ids = new ArrayList<IDJson>();
		List<_UpdatingToTimer> rawIds = updating.getTimerIds();
		
		for (_UpdatingToTimer rawId : rawIds) {
			long id = rawId.getTimerId();
			
			if (TimerService.getInstance().findTimerById(id).getTimeCategory() == timeCategory) {
				IDJson idJson = new IDJson();
				idJson.setId(id);
				ids.add(idJson);
			}
		}
		
		return ids;
	}

	/**
	 * Exports every linked selection feature without filtering, in the order the relation returns
	 * them.
	 */
	private static List<IDJson> getSelectionFeatureIdList(Updating updating) {
		List<IDJson> ids = new ArrayList<IDJson>();
		List<_UpdatingToSelectionFeature> rawIds = updating.getSelectionFeatureIds();
		
		for (_UpdatingToSelectionFeature rawId : rawIds) {
			IDJson idJson = new IDJson();
			idJson.setId(rawId.getSelectionFeatureId());
			ids.add(idJson);
		}
		
		return ids;
	}
	
	/**
	 * Returns zero or one entry; an id of 0 means no regression object and gives an empty list.
	 */
	private static List<IDJson> getRegressionObjectId(Updating updating) {
		List<IDJson> ids = new ArrayList<IDJson>();
		long id = updating.getRegressionObjectId();
		
		if (id != 0) {
			IDJson idJson = new IDJson();
			idJson.setId(id);
			ids.add(idJson);
		}
		
		return ids;
	}
	
}

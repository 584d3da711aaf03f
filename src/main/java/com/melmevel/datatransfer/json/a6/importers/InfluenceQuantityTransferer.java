/*
 * Stores the influence quantities of either a standard time code or a regression object, and
 * returns them keyed by their JSON ids. The two short overloads pass null for the other owner and
 * delegate to the five-argument method. A quantity that names a factor id gets its factor from the
 * map built by InfluenceFactorTransferer. For a standard time code, the code is also linked to
 * that factor.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.service.InfluenceQuantityService;
import com.melmevel.database.a6.service._StandardTimeCodeToInfluenceFactorService;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceQuantityJson;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InfluenceQuantityTransferer {
	
	private InfluenceQuantityTransferer() {
		
	}
	
	public static Map<Long, InfluenceQuantity> writeToDB(StandardTimeCode standardTimeCode, List<InfluenceQuantityJson> influenceQuantityJsons, Map<Long, InfluenceFactor> influenceFactors) {
		return writeToDB(standardTimeCode, null, influenceQuantityJsons, influenceFactors, null);
	}
	
	public static Map<Long, InfluenceQuantity> writeToDB(RegressionObject object, List<InfluenceQuantityJson> influenceQuantityJsons, Map<Long, InfluenceFactor> influenceFactors) {
		return writeToDB(null, object, influenceQuantityJsons, influenceFactors, null);
	}
	
	/**
	 * The list must not be null, because it is iterated directly; StandardTimeCodeTransferer
	 * checks for null before calling.
	 */
	public static Map<Long, InfluenceQuantity> writeToDB(StandardTimeCode standardTimeCode, RegressionObject object, List<InfluenceQuantityJson> influenceQuantityJsons, Map<Long, InfluenceFactor> influenceFactors, Map<Long, RegressionObject> objects) {
		Map<Long, InfluenceQuantity> influenceQuantities = new TreeMap<>();
		for (InfluenceQuantityJson influenceQuantityJson : influenceQuantityJsons) {
			InfluenceQuantity influenceQuantity = new InfluenceQuantity();
			influenceQuantity.setValue(influenceQuantityJson.getValue());
			// A value of 0 counts as no value, so hasValue is false for 0 and true for any other
			// value.
			influenceQuantity.setHasValue((influenceQuantityJson.getValue() == 0)?false:true);
			influenceQuantity.setStandardTimeCode(standardTimeCode); //null or object
			influenceQuantity.setRegressionObject(object); //null or object
			// A factor id of 0 means the quantity has no factor, so neither the factor nor the
			// code-to-factor link is set.
			if (influenceQuantityJson.getInfluenceFactorId() != 0) {
				InfluenceFactor influenceFactor = influenceFactors.get(influenceQuantityJson.getInfluenceFactorId());
				influenceQuantity.setInfluenceFactor(influenceFactor);
				// A quantity owned by a regression object gets its factor but no code-to-factor
				// link.
				if (standardTimeCode != null) {
					_StandardTimeCodeToInfluenceFactorService.getInstance().set(standardTimeCode, influenceFactor);
				}
			}
			
			InfluenceQuantityService.getInstance().addInfluenceQuantity(influenceQuantity);
			influenceQuantities.put(influenceQuantityJson.getId(), influenceQuantity);
		}
		return influenceQuantities;
	}

}

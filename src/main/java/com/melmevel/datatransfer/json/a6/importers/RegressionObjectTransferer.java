/*
 * Writes a list of regression object JSON records to the database under one regression feature and
 * returns the stored objects keyed by their JSON id. Each record becomes a RegressionObject that
 * is persisted first. Any influence quantities are then passed to InfluenceQuantityTransferer
 * along with it and the shared influence-factor map.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionObjectJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RegressionObjectTransferer {
	
	/**
	 * Only static use is intended, so instances cannot be created.
	 */
	private RegressionObjectTransferer() {
		
	}
	
	public static Map<Long, RegressionObject> writeToDB(RegressionFeature regressionFeature, List<RegressionObjectJson> regressionObjectJsons, Map<Long, InfluenceFactor> influenceFactorsTimestudy) throws CannotImportJsonException {
		// A TreeMap keeps the returned entries in ascending id order.
		Map<Long, RegressionObject> regressionObjects = new TreeMap<>();
		
		for (RegressionObjectJson regressionObjectJson : regressionObjectJsons) {
			RegressionObject regressionObject = new RegressionObject();
			regressionObject.setNumber(regressionObjectJson.getNumber());
			regressionObject.setRegressionFeature(regressionFeature);
			
			try {
				// Any SQLException ends the loop at this record and is rethrown as
				// CannotImportJsonException.
				DatabaseManager.getInstance().addRegressionObject(regressionObject);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
			
			if (regressionObjectJson.getInfluenceQuantities() != null) {
				InfluenceQuantityTransferer.writeToDB(regressionObject, regressionObjectJson.getInfluenceQuantities(), influenceFactorsTimestudy);
			}
			
			// If two records share an id, both are persisted, but the later one replaces the
			// earlier in the map.
			regressionObjects.put(regressionObjectJson.getId(), regressionObject);
		}
		return regressionObjects;
	}

}

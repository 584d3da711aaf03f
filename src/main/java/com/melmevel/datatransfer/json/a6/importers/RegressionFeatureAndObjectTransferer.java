/*
 * Stores the regression features of a timestudy and, for each feature, its regression objects and
 * their influence quantities through RegressionObjectTransferer. The objects of all features are
 * merged into one map keyed by object JSON id. This is the form in which MeasureTransferer
 * receives objects for resolving the object references of measured values. A missing text or alpha
 * code becomes an empty string, and the environment map is stored as the bytes of the string Util
 * builds.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RegressionFeatureAndObjectTransferer {
	
	private RegressionFeatureAndObjectTransferer() {
		
	}
	
	public static Map<Long, RegressionObject> writeToDB(Timestudy timestudy, TimestudyJson timestudyJson, Map<Long, InfluenceFactor> influenceFactorsTimestudy) throws CannotImportJsonException {
		// Returned empty rather than null when there are no features.
		Map<Long, RegressionObject> regressionObjects = new TreeMap<>();
		
		List<RegressionFeatureJson> regressionFeatureJsons = timestudyJson.getRegressionFeatures();
		if (regressionFeatureJsons == null) {
			return regressionObjects;
		}
		if (regressionFeatureJsons.size() == 0) {
			return regressionObjects;
		}
		for (RegressionFeatureJson regressionFeatureJson : regressionFeatureJsons) {
			RegressionFeature regressionFeature = new RegressionFeature();
			regressionFeature.setName(regressionFeatureJson.getName());
			regressionFeature.setText(regressionFeatureJson.getText() == null ? "" : regressionFeatureJson.getText());
			regressionFeature.setAlphaCode(regressionFeatureJson.getAlphaCode() == null ? "" : regressionFeatureJson.getAlphaCode());
			String enviroment = Util.transformMapToString(regressionFeatureJson.getEnvironment());
			if (enviroment != null) {
				regressionFeature.setEnvironment(enviroment.getBytes());
			}
			// Each feature is saved before its objects, so every object refers to a stored
			// feature.
			regressionFeature.setTimestudy(timestudy);
			try {
				DatabaseManager.getInstance().addRegressionFeature(regressionFeature);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
			// If two features contain objects with the same JSON id, the merged map keeps the one
			// added last.
			regressionObjects.putAll(RegressionObjectTransferer.writeToDB(regressionFeature, regressionFeatureJson.getRegressionObjects(), influenceFactorsTimestudy));
		}
		
		return regressionObjects;
	}

}

/*
 * Stores the selection features of a timestudy and returns them keyed by their JSON ids.
 * MeasuredValueTransferer uses this map to link measured values to features. A missing text or
 * alpha code becomes an empty string, and the environment is stored only when Util turns the map
 * into a string.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.SelectionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SelectionFeatureTransferer {
	
	private SelectionFeatureTransferer() {
		
	}
	
	public static Map<Long, SelectionFeature> writeToDB(Timestudy timestudy, TimestudyJson timestudyJson) throws CannotImportJsonException {
		// Returned empty rather than null when the list is null or empty.
		Map<Long, SelectionFeature> selectionFeatures = new TreeMap<>();
		
		List<SelectionFeatureJson> selectionFeatureJsons = timestudyJson.getSelectionFeatures();
		if (selectionFeatureJsons == null) {
			return selectionFeatures;
		}
		if (selectionFeatureJsons.size() == 0) {
			return selectionFeatures;
		}
		for (SelectionFeatureJson selectionFeatureJson : selectionFeatureJsons) {
			SelectionFeature selectionFeature = new SelectionFeature();
			selectionFeature.setName(selectionFeatureJson.getName());
			selectionFeature.setText(selectionFeatureJson.getText() == null ? "" : selectionFeatureJson.getText());
			selectionFeature.setAlphaCode(selectionFeatureJson.getAlphaCode() == null ? "" : selectionFeatureJson.getAlphaCode());
			String enviroment = Util.transformMapToString(selectionFeatureJson.getEnvironment());
			if (enviroment != null) {
				// getBytes() encodes with the platform's default charset.
				selectionFeature.setEnvironment(enviroment.getBytes());
			}
			selectionFeature.setTimestudy(timestudy);
			
			try {
				DatabaseManager.getInstance().addSelectionFeature(selectionFeature);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
			
			// Added to the map only after the insert succeeds. If a JSON id repeats, both features
			// are stored, but the map keeps the later one.
			selectionFeatures.put(selectionFeatureJson.getId(), selectionFeature);
		}
		
		return selectionFeatures;
	}

}

/*
 * Stores the influence factors of a timestudy and returns them keyed by their JSON ids. Later
 * importers use this map to turn the factor ids in influence quantities into the stored entities.
 * A missing text or measure unit becomes an empty string, and the environment map is stored as the
 * bytes of the string Util builds from it.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceFactorJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InfluenceFactorTransferer {
	
	private InfluenceFactorTransferer() {
		
	}
	
	public static Map<Long, InfluenceFactor> writeToDB(Timestudy timestudy, TimestudyJson timestudyJson) throws CannotImportJsonException {
		// This is a TreeMap keyed by JSON id. For a null or empty input list it is returned empty
		// rather than null, so callers can look up ids without a null check.
		Map<Long, InfluenceFactor> influenceFactors = new TreeMap<>();
		
		List<InfluenceFactorJson> influenceFactorJsons = timestudyJson.getInfluenceFactors();
		if (influenceFactorJsons == null) {
			return influenceFactors;
		}
		if (influenceFactorJsons.size() == 0) {
			return influenceFactors;
		}
		for (InfluenceFactorJson influenceFactorJson : influenceFactorJsons) {
			InfluenceFactor influenceFactor = new InfluenceFactor();
			influenceFactor.setName(influenceFactorJson.getName());
			influenceFactor.setText(influenceFactorJson.getText() == null ? "" : influenceFactorJson.getText());
			influenceFactor.setMeasureUnit(influenceFactorJson.getMeasureUnit() == null ? "" : influenceFactorJson.getMeasureUnit());
			// The environment is set only when Util returns a string; otherwise the field keeps
			// its default. getBytes() encodes with the platform's default charset.
			String enviroment = Util.transformMapToString(influenceFactorJson.getEnvironment());
			if (enviroment != null) {
				influenceFactor.setEnvironment(enviroment.getBytes());
			}
			influenceFactor.setTimestudy(timestudy);
			
			try {
				DatabaseManager.getInstance().addInfluenceFactor(influenceFactor);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
			
			// Added to the map only after the insert succeeds. If two entries share a JSON id,
			// both are stored, but the map keeps only the later one.
			influenceFactors.put(influenceFactorJson.getId(), influenceFactor);
		}
		return influenceFactors;
	}
}

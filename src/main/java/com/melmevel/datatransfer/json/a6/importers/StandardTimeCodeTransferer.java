/*
 * Stores the standard time codes of a timestudy with their influence quantities, and returns the
 * codes keyed by JSON id. Each code is saved before InfluenceQuantityTransferer runs for it, so
 * its quantities and its code-to-factor links refer to a stored code. Factor ids in those
 * quantities are resolved through the map from InfluenceFactorTransferer, so factors must be
 * imported first.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.StandardTimeCodeJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandardTimeCodeTransferer {
	
	private StandardTimeCodeTransferer() {
		
	}
	
	public static Map<Long, StandardTimeCode> writeToDB(Timestudy timestudy, TimestudyJson timestudyJson, Map<Long, InfluenceFactor> influenceFactorsTimestudy) throws CannotImportJsonException {
		// Returned empty rather than null for a null or empty list.
		Map<Long, StandardTimeCode> standardTimeCodes = new TreeMap<>();
		
		List<StandardTimeCodeJson> standardTimeCodeJsons = timestudyJson.getStandardTimeCodes();
		if (standardTimeCodeJsons == null) {
			return standardTimeCodes;
		}
		if (standardTimeCodeJsons.size() == 0) {
			return standardTimeCodes;
		}
		for (StandardTimeCodeJson standardTimeCodeJson : standardTimeCodeJsons) {
			StandardTimeCode standardTimeCode = new StandardTimeCode();
			standardTimeCode.setName(standardTimeCodeJson.getName());
			standardTimeCode.setText(standardTimeCodeJson.getText() == null ? "" : standardTimeCodeJson.getText());
			standardTimeCode.setAlphaCode(standardTimeCodeJson.getAlphaCode() == null ? "" : standardTimeCodeJson.getAlphaCode());
			String enviroment = Util.transformMapToString(standardTimeCodeJson.getEnvironment());
			if (enviroment != null) {
				standardTimeCode.setEnvironment(enviroment.getBytes());
			}
			standardTimeCode.setTimestudy(timestudy);
			
			try {
				DatabaseManager.getInstance().addStandardTimeCode(standardTimeCode);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
			
			// A code without quantities is still stored and returned. The null check is needed
			// because InfluenceQuantityTransferer iterates the list directly.
			if (standardTimeCodeJson.getInfluenceQuantities() != null) {
				InfluenceQuantityTransferer.writeToDB(standardTimeCode, standardTimeCodeJson.getInfluenceQuantities(), influenceFactorsTimestudy);
			}
			
			// If a JSON id repeats, the map keeps the later code.
			standardTimeCodes.put(standardTimeCodeJson.getId(), standardTimeCode);
		}
		return standardTimeCodes;
	}

}

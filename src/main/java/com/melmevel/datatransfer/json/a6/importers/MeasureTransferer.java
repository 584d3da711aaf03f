/*
 * Stores the measures of a timestudy and then their measured values. A first pass saves every
 * measure and indexes it by measure index. A second pass then hands each measure to
 * MeasuredValueTransferer, because measured values refer to a previous measure by index and need
 * that measure's database id. The maps of work cycle elements, timers, texts, objects and
 * selection features are passed through unchanged so the measured values' references can be
 * resolved.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MeasureTransferer {
	
	private MeasureTransferer() {
		
	}
	
	public static void writeToDB(Timestudy timestudy, TimestudyJson timestudyJson, Map<Long, WorkCycleElement> workCycleElements, Map<Long, Timer> timers, 
			Map<Long, TiText> tiTexts, Map<Long, RegressionObject> objects, Map<Long, SelectionFeature> selectionFeatures) throws CannotImportJsonException {
		// Keyed by the JSON measure index. If two measures share an index, the later one wins, and
		// the second pass resolves that index to it both times.
		Map<Integer, Measure> measures = new TreeMap<>();
		
		List<MeasureJson> measureJsons = timestudyJson.getMeasures();
		// A null list returns at once; an empty list simply runs both loops zero times.
		if (measureJsons == null) {
			return;
		}
		for (MeasureJson measureJson : measureJsons) {
			Measure measure = new Measure();
			measure.setNumber(measureJson.getNumber());
			measure.setFZeit(measureJson.getFZeit());
			measure.setManual(measureJson.isManual());
			measure.setVideo(measureJson.isVideo());
			measure.setWildcard(measureJson.isWildcard());
			measure.setTimestudy(timestudy);
			
			try {
				DatabaseManager.getInstance().addMeasure(measure);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
			
			measures.put(measureJson.getMeasureIndex(), measure);
		}
		
		for (MeasureJson measureJson : measureJsons) {
			MeasuredValueTransferer.writeToDB(measures.get(measureJson.getMeasureIndex()), measureJson, measures, workCycleElements, timers, tiTexts, objects, selectionFeatures);
		}
	}

}

/*
 * Stores the measured values of one measure, turning every JSON reference into the entity or
 * database id created earlier in the import. The previous measure comes from the index-keyed map
 * filled by MeasureTransferer. Work cycle elements, timers, texts, objects and selection features
 * come from the id-keyed maps passed in. Each value is saved before its selection-feature links
 * are written, so the value exists when the link rows are added.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.IDJson;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasuredValueJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class MeasuredValueTransferer {
	
	private MeasuredValueTransferer() {
		
	}
	
	/**
	 * The measures map must already hold every measure with its id assigned. MeasureTransferer
	 * ensures this by saving all measures before calling here.
	 */
	public static void writeToDB(Measure measure, MeasureJson measureJson, Map<Integer, Measure> measures, Map<Long, WorkCycleElement> workCycleElements, 
			Map<Long, Timer> timers, Map<Long, TiText> tiTexts, Map<Long, RegressionObject> objects, Map<Long, SelectionFeature> selectionFeatures) throws CannotImportJsonException {
		List<MeasuredValueJson> measuredValueJsons = measureJson.getMeasuredValues();
		if (measuredValueJsons == null) {
			return;
		}
		
		for (MeasuredValueJson measuredValueJson : measuredValueJsons) {
			MeasuredValue measuredValue = new MeasuredValue();
			int performanceRate = measuredValueJson.getPerformanceRate();
			measuredValue.setPerformanceRate(performanceRate);
			// A rate of 0 marks the rate as not assigned; any other rate, such as 100, marks it as
			// assigned.
			measuredValue.setPerformanceRateAssigned((performanceRate == 0)?false:true);
			measuredValue.setReferenceQuantity(measuredValueJson.getReferenceQuantity());
			measuredValue.setBracket(measuredValueJson.isBracket());
			measuredValue.setInterruption(measuredValueJson.isInterruption());
			measuredValue.setInterruptionStart(measuredValueJson.isInterruptionStart());
			measuredValue.setInterruptionEnd(measuredValueJson.isInterruptionEnd());
			measuredValue.setInterruptionNumber(measuredValueJson.getInterruptionNumber());
			if (measuredValueJson.getPrevMeasureIndex() != -1) { //-1 means no previous measure
				// Stores the previous measure's database id rather than the entity, so the index
				// must be present in measures.
				measuredValue.setPreviousMeasureId(measures.get(measuredValueJson.getPrevMeasureIndex()).getId());
			}
			// The work cycle element and timer are looked up without a zero check; an id that is
			// not in the map sets null.
			measuredValue.setWorkCycleElement(workCycleElements.get(measuredValueJson.getWorkCycleElementId()));
			measuredValue.setTimer(timers.get(measuredValueJson.getTimerId()));
			long tiTextId = measuredValueJson.getTiTextId();
			// A text id or object id of 0 means no reference, so that field is left unset.
			if (tiTextId != 0) {
				measuredValue.setTiText(tiTexts.get(tiTextId));
			}
			long objectId = measuredValueJson.getObjectId();
			if (objectId != 0) {
				measuredValue.setRegressionObject(objects.get(objectId));
			}
			measuredValue.setMeasure(measure);
			
			try {
				DatabaseManager.getInstance().addMeasuredValue(measuredValue);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
			
			List<IDJson> selectionFeatureIDJsons = measuredValueJson.getSelectionFeatureIds();
			if (selectionFeatureIDJsons != null) {
				for (IDJson selectionFeatureIDJson : selectionFeatureIDJsons) {
					// The JSON id is converted to a Long because the map is keyed by Long. The
					// link is added only after the measured value has been stored.
					SelectionFeature selectionFeature = selectionFeatures.get(Long.valueOf(selectionFeatureIDJson.getId()));
					
					try {
						DatabaseManager.getInstance().addMeasuredValueToSelectionFeature(measuredValue, selectionFeature);
					} catch (SQLException e) {
						throw new CannotImportJsonException(e);
					}
				}
			}
		}
	}

}

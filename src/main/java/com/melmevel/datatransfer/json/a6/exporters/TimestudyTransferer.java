/*
 * Builds a TimestudyJson from a Timestudy entity. It copies the study's scalar settings, turns its
 * dates into strings and stamps a fixed JSON version and the application's short name. It then
 * hands each child collection to its own transferer and attaches the result only when that result
 * is non-empty. Study-level updatings are not read from the entity; they are queried from
 * UpdatingService. Work cycle elements export their own updatings, so the same Updating conversion
 * runs on both levels.
 */
package com.melmevel.datatransfer.json.a6.exporters;

import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.UpdatingService;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.DeviceCodeJson;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceFactorJson;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.ProtocolEntryJson;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.SelectionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.StandardTimeCodeJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TiTextJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimeCategoryBlockJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimerJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.datatransfer.json.a6.domainmodel.UpdatingJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;
import com.melmevel.util.DateUtil;

import java.util.List;

/**
 * Stateless utility holding one static conversion; the private constructor keeps it from being
 * instantiated.
 */
public class TimestudyTransferer {
	
	private TimestudyTransferer() {}
	
	/**
	 * Reads lazily resolved relations and services on the calling thread, so the entity must still
	 * be attached to an open database session while this runs.
	 */
	public static TimestudyJson writeToJson(Timestudy timestudy) {
		TimestudyJson timestudyJson = new TimestudyJson();
		
		timestudyJson.setName(timestudy.getName());
		timestudyJson.setText(timestudy.getText());
		timestudyJson.setFileName(timestudy.getFileName());
		timestudyJson.setORTIMzeitFileName(timestudy.getOzeitFileName());
		// Both timestamps go through the same DateUtil formatter, so created and modified always
		// share one string format.
		timestudyJson.setCreated(DateUtil.formatToString(timestudy.getCreated()));
		timestudyJson.setModified(DateUtil.formatToString(timestudy.getModified()));
		timestudyJson.setTimeUnit(timestudy.getTimeUnit());
		timestudyJson.setCyclic(timestudy.getCyclic());
		timestudyJson.setPrForwards(timestudy.getPrForwards());
		timestudyJson.setResultByReferenceQuantity(timestudy.getResultByReferenceQuantity());
		timestudyJson.setEpsilonLeveling(timestudy.getEpsilonLeveling());
		timestudyJson.setEpsilonLevelingWCE(timestudy.getEpsilonLevelingWCE());
		timestudyJson.setEpsilonLevelingTC(timestudy.getEpsilonLevelingTC());
		timestudyJson.setCappKnowledgeMode(timestudy.getCappKnowledgeMode());
		timestudyJson.setCappKnowledgeLength(timestudy.getCappKnowledgeLength());
		timestudyJson.setStatisticsWithPr(timestudy.getStatisticsWithPr());
		timestudyJson.setPrForMachine(timestudy.getPrForMachine());
		timestudyJson.setPrForMaterial(timestudy.getPrForMaterial());
		timestudyJson.setNs(timestudy.getNs());
		timestudyJson.setIgnoreRQBracket(timestudy.getIgnoreRQBracket());
		timestudyJson.setAlpha(timestudy.getAlpha());
		timestudyJson.setTargetEpsilon(timestudy.getTargetEpsilon());
		// Every export is stamped with format version 1, whatever the data, so a reader can branch
		// on this number.
		timestudyJson.setJsonVersion(1);
		timestudyJson.setProductId(MelmevelApplication.getShortAppName());
		
		// The environment blob is only converted when present and non-empty; otherwise the JSON
		// environment stays at its default.
		byte[] environmentData = timestudy.getEnvironment();
		if (environmentData != null && environmentData.length != 0) {
			// The study-level call passes true, while work cycle elements pass false for the same
			// conversion.
			timestudyJson.setEnvironment(Util.transformToMap(environmentData, true));
		}
		
		// These fields are nullable, and each is copied only when set, so an absent value is never
		// handed to the setter.
		if (timestudy.getLastMeasureNumber() != null)
			timestudyJson.setLastMeasureNr(timestudy.getLastMeasureNumber());
		if (timestudy.getLastFZeit() != null)
			timestudyJson.setLastFZeit(timestudy.getLastFZeit());
		if (timestudy.getLastTimerStop() != null) {
			
			// Werte ungleich 0 unterhalb dieser Schwelle sind kompakt gespeichert
			// und werden vor dem Formatieren in Millisekunden seit 1970 umgerechnet.
			if (timestudy.getLastTimerStop() < 971222400000L &&
					timestudy.getLastTimerStop() != 0)
			{
				// Example: a non-zero value below the threshold is treated as compact and
				// converted by DateUtil before it is formatted.
				long correctCompactTime = DateUtil.getMillisecondsFrom1970(timestudy.getLastTimerStop());
				timestudyJson.setLastTimerStop(DateUtil.formatToString(correctCompactTime));
			} else {
				// Reached for zero and for values at or above the threshold, which are formatted
				// as they are.
				timestudyJson.setLastTimerStop(DateUtil.formatToString(timestudy.getLastTimerStop()));
			}
			
		}
		
		// Every child block follows the same pattern: convert the list, then attach it only if it
		// has entries, so empty collections leave the JSON field untouched.
		List<TimerJson> timersJson = TimerTransferer.writeToJson(timestudy.getTimers());
		if (timersJson.size() > 0)
			timestudyJson.setTimers(timersJson);
		
		// Passing 0L as the work-cycle-element id selects the updatings that belong to the study
		// itself; UpdatingTransferer likewise treats an id of 0 as "no owner".
		List<UpdatingJson> updatingsJson = UpdatingTransferer.writeToJson(UpdatingService.getInstance().findUpdatingsByWCEIdAndTimestudyId(0L, timestudy.getId()));
		if (updatingsJson.size() > 0)
			timestudyJson.setUpdatings(updatingsJson);
		
		List<TimeCategoryBlockJson> timeCategoryBlocksJson = TimeCategoryBlockTransferer.writeToJson(timestudy.getTimeCategoryBlocks());
		if (timeCategoryBlocksJson.size() > 0)
			timestudyJson.setTimeCategoryBlocks(timeCategoryBlocksJson);
		
		List<InfluenceFactorJson> influenceFactorsJson = InfluenceFactorTransferer.writeToJson(timestudy.getInfluenceFactors());
		if (influenceFactorsJson.size() > 0)
			timestudyJson.setInfluenceFactors(influenceFactorsJson);
		
		List<StandardTimeCodeJson> standardTimeCodesJson = StandardTimeCodeTransferer.writeToJson(timestudy.getStandardTimeCodes());
		if (standardTimeCodesJson.size() > 0)
			timestudyJson.setStandardTimeCodes(standardTimeCodesJson);
		
		List<RegressionFeatureJson> regressionFeaturesJson = RegressionFeatureTransferer.writeToJson(timestudy.getRegressionFeatures());
		if (regressionFeaturesJson.size() > 0)
			timestudyJson.setRegressionFeatures(regressionFeaturesJson);
		
		List<SelectionFeatureJson> selectionFeaturesJson = SelectionFeatureTransferer.writeToJson(timestudy.getSelectionFeatures());
		if (selectionFeaturesJson.size() > 0)
			timestudyJson.setSelectionFeatures(selectionFeaturesJson);
		
		// Each work cycle element brings its own time categories, environment and updatings
		// through WorkCycleElementTransferer.
		List<WorkCycleElementJson> workCycleElementsJson = WorkCycleElementTransferer.writeToJson(timestudy.getWorkCycleElements());
		if (workCycleElementsJson.size() > 0)
			timestudyJson.setWorkCycleElements(workCycleElementsJson);
		
		List<TiTextJson> tiTextsJson = TiTextTransferer.writeToJson(timestudy.getTiTexts());
		if (tiTextsJson.size() > 0)
			timestudyJson.setTiTexts(tiTextsJson);
		
		List<MeasureJson> measuresJson = MeasureTransferer.writeToJson(timestudy.getMeasures());
		if (measuresJson.size() > 0)
			timestudyJson.setMeasures(measuresJson);
		
		List<ProtocolEntryJson> protocolEntriesJson = ProtocolTransferer.writeToJson(timestudy.getProtocolEntries());
		if (protocolEntriesJson.size() > 0)
			timestudyJson.setProtocolEntries(protocolEntriesJson);
		
		List<DeviceCodeJson> deviceCodesJson = DeviceCodeTransferer.writeToJson(timestudy.getDeviceCodes());
		if (deviceCodesJson.size() > 0)
			timestudyJson.setDeviceCodes(deviceCodesJson);
		
		return timestudyJson;
	}
	
}

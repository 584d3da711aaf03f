package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceFactorJson;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceQuantityJson;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.ProtocolEntryJson;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.SelectionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.StandardTimeCodeJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TiTextJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimerJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.datatransfer.json.a6.domainmodel.UpdatingJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link TimestudyJson}.
 * 
 */
public class TimestudySerializer extends MelmevelJsonSerializer<TimestudyJson> {

	/**
	 * <p>
	 * The serialized JSON string from a {@link TimestudyJson} object follows
	 * these constraints:
	 * </p>
	 * 
	 * <p>
	 * Booleans are only shown if they are "true";
	 * </p>
	 * 
	 * <p>
	 * Line breaks in the text are written as CR/LF;
	 * </p>
	 * 
	 * <p>
	 * File names are left out if they are empty;
	 * </p>
	 * 
	 * <p>
	 * EpsilonLevelingTC (Epsilon angleichen bei verschiedenen Taktzeiten) and
	 * CappKnowledgeLength are shown only if they are not empty;
	 * </p>
	 * 
	 * Delegates other tasks to the "inner" serializers:<br />
	 * {@link WorkCycleElementSerializer} for the WORKCYCLEELEMENTs, <br />
	 * {@link MeasureSerializer} for all MEASUREDATAs, <br />
	 * {@link TimerSerializer} for all TIMERs, <br />
	 * {@link TiTextSerializer} for all TITEXTs, <br />
	 * {@link InfluenceFactorSerializer} for all INFLUENCEFACTORs, <br />
	 * {@link InfluenceQuantitySerializer} for all INFLUENCEQUANTITies, <br />
	 * {@link SelectionFeatureSerializer} for all SELECTIONFEATUREs, <br />
	 * {@link RegressionFeatureSerializer} for all REGRESSIONFEATUREs, <br />
	 * {@link StandardTimeCodeSerializer} for all TIMESTANDARDTIMECODEs, <br />
	 * {@link UpdatingSerializer} for all updating elements, <br />
	 * {@link ProtocolEntrySerializer} for all protocol entries. <br />
	 * 
	 */
	@Override
	public JsonElement serialize(TimestudyJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// This Gson, not context, serializes the whole tree, so every nested type needing trimming
		// must be registered here. Each nested serializer then builds its own Gson, so these
		// registrations do not reach inside, for example, WorkCycleElementJson.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.registerTypeAdapter(WorkCycleElementJson.class,
						new WorkCycleElementSerializer())
				.registerTypeAdapter(MeasureJson.class, new MeasureSerializer())
				.registerTypeAdapter(TimerJson.class, new TimerSerializer())
				.registerTypeAdapter(TiTextJson.class, new TiTextSerializer())
				.registerTypeAdapter(InfluenceFactorJson.class,
						new InfluenceFactorSerializer())
				.registerTypeAdapter(InfluenceQuantityJson.class,
						new InfluenceQuantitySerializer())
				.registerTypeAdapter(RegressionFeatureJson.class,
						new RegressionFeatureSerializer())
				.registerTypeAdapter(SelectionFeatureJson.class,
						new SelectionFeatureSerializer())
				.registerTypeAdapter(StandardTimeCodeJson.class,
						new StandardTimeCodeSerializer())
				.registerTypeAdapter(UpdatingJson.class, new UpdatingSerializer())
				.registerTypeAdapter(ProtocolEntryJson.class, new ProtocolEntrySerializer())
				.create().toJsonTree(src);

		// Unlike the other serializers, an empty text is not removed. "" stays as Gson wrote it,
		// and null is omitted by Gson's default. Only a non-empty text is rewritten to CR/LF, e.g.
		// "a\nb" to "a\r\nb".
		String text = src.getText();
		if (text != null && text.length() != 0) {
			serializedObject.addProperty(
					"Text",
					text.replace(STR_CR, "")
							.replace(STR_LF, STR_CR_LF));
		}

		// A null and an empty FileName are both left out, and the same holds for ORTIMzeitFileName
		// below.
		String fileName = src.getFileName();
		if (fileName == null || fileName.length() == 0) {
			serializedObject.remove("FileName");
		}

		String ortiMzeitFileName = src.getORTIMzeitFileName();
		if (ortiMzeitFileName == null || ortiMzeitFileName.length() == 0) {
			serializedObject.remove("ORTIMzeitFileName");
		}

		// The boolean flags below are only kept when true, so a false flag leaves no key.
		if (src.isResultByReferenceQuantity() == false) {
			serializedObject.remove("ResultByRQ");
		}

		if (src.isEpsilonLeveling() == false) {
			serializedObject.remove("EpsilonLeveling");
		}

		// EpsilonLevelingTC (Epsilon angleichen bei verschiedenen Taktzeiten)
		// shall be shown only if it is not empty;

		String epsilonLevelingTC = src.getEpsilonLevelingTC();
		// A null and an empty EpsilonLevelingTC are both left out.
		if (epsilonLevelingTC == null || epsilonLevelingTC.length() == 0) {
			serializedObject.remove("EpsilonLevelingTC");
		}

		if (src.isCappKnowledgeMode() == false) {
			serializedObject.remove("CappKnowledgeMode");
		}

		// CappKnowledgeLength shall be shown only if they are not empty;

		if (src.getCappKnowledgeLength() == 0) {
			serializedObject.remove("CappKnowledgeLength");
		}

		if (src.isEpsilonLevelingWCE() == false) {
			serializedObject.remove("EpsilonLevelingWCE");
		}

		// isStatisticsWithPr controls the key EpsilonWithPr. The two names differ, so renaming
		// either needs the other checked.
		if (src.isStatisticsWithPr() == false) {
			serializedObject.remove("EpsilonWithPr");
		}

		if (src.isPrForMachine() == false) {
			serializedObject.remove("PrForMachine");
		}

		if (src.isPrForMaterial() == false) {
			serializedObject.remove("PrForMaterial");
		}

		if (src.isIgnoreRQBracket() == false) {
			serializedObject.remove("IgnoreRQBracket");
		}

		return serializedObject;
	}
}

package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.ProtocolEntryJson;
import com.melmevel.datatransfer.json.a6.domainmodel.UpdatingJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link WorkCycleElementJson}
 * 
 */
public class WorkCycleElementSerializer extends
		MelmevelJsonSerializer<WorkCycleElementJson> {

	/**
	 * <p>
	 * The serialized JSON string from a {@link WorkCycleElementJson} object
	 * follows these constraints:
	 * </p>
	 * 
	 * <p>
	 * Booleans are only shown if they are "true";
	 * </p>
	 * 
	 * <p>
	 * Reference quantities are shown only if they are not 0;
	 * </p>
	 * 
	 * <p>
	 * IDs of 0 are not shown (SCOID, TimerPreselection); empty time categories
	 * and an empty HCO are left out;
	 * </p>
	 * 
	 * <p>
	 * Line breaks in the text are written as CR/LF, an empty text is left out;
	 * </p>
	 * 
	 * Delegates other tasks to the "inner" serializers:<br />
	 * {@link UpdatingSerializer} for the updating data, <br />
	 * {@link ProtocolEntrySerializer} for the protocol data, <br />
	 * 
	 */
	@Override
	public JsonElement serialize(WorkCycleElementJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// This Gson handles the whole element, including nested UpdatingJson and
		// ProtocolEntryJson, so their serializers must be registered here. Registrations made in
		// TimestudySerializer do not reach this level.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.registerTypeAdapter(UpdatingJson.class, new UpdatingSerializer())
				.registerTypeAdapter(ProtocolEntryJson.class, new ProtocolEntrySerializer())
				.create().toJsonTree(src);

		// Booleans are kept only when true.
		if (src.isCyclic() == false) {
			serializedObject.remove("Cyclic");
		}

		if (src.isResultByReferenceQuantity() == false) {
			serializedObject.remove("ResultByRQ");
		}

		// Compared as a double, so both 0.0 and -0.0 drop CycleRQ.
		if (src.getCycleReferenceQuantity() == 0.) {
			serializedObject.remove("CycleRQ");
		}

		// An ID of 0 is treated like an absent ID and is not written, and the same applies to
		// TimerPreselection below.
		if (src.getScoId() == 0) {
			serializedObject.remove("SCOID");
		}

		if (src.getTimerPreselectionId() == 0) {
			serializedObject.remove("TimerPreselection");
		}

		if (src.getTimeCategories() == null
				|| src.getTimeCategories().size() == 0) {
			serializedObject.remove("TimeCategories");
		}

		String text = src.getText();
		if (text == null || text.length() == 0) {
			serializedObject.remove("Text");
		} else {
			// CRs are removed before LF becomes CR/LF, so "a\r\nb" stays "a\r\nb". A text of only
			// "\r" becomes an empty string and is still written.
			serializedObject
					.addProperty("Text",
							text.replace(STR_CR, "").replace(STR_LF, STR_CR_LF));
		}

		String hco = src.getHco();
		// A null and an empty HCO are both left out.
		if (hco == null || hco.length() == 0) {
			serializedObject.remove("HCO");
		}

		return serializedObject;
	}
}

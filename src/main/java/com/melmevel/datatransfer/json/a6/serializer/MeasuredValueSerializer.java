package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasuredValueJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link MeasuredValueJson}
 * 
 */
public class MeasuredValueSerializer implements
		JsonSerializer<MeasuredValueJson> {

	/**
	 * Create the JSON string representation of the incoming
	 * {@link MeasuredValueJson}.
	 * 
	 * The serialized JSON string follows these constraints:
	 * 
	 * Performance rates are left out if they are zero;
	 * 
	 * Reference quantities are left out completely if they are 0;
	 * 
	 * Booleans appear with true only, otherwise, if they are false they are
	 * left out;
	 * 
	 * Interruption numbers, TiText IDs and object IDs of 0 as well as empty
	 * selection feature IDs are left out.
	 * 
	 */
	@Override
	public JsonElement serialize(MeasuredValueJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// The checks below read getters on src, not the JSON tree. Each key string must match the
		// name Gson writes, or remove silently does nothing.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.create().toJsonTree(src);

		if (src.getPerformanceRate() == 0) {
			serializedObject.remove("Pr");
		}

		// Compared as a double, so both 0.0 and -0.0 drop RQ.
		if (src.getReferenceQuantity() == 0.) {
			serializedObject.remove("RQ");
		}

		if (!src.isBracket()) {
			serializedObject.remove("Bracket");
		}

		if (!src.isInterruption()) {
			serializedObject.remove("Interruption");
		}

		if (!src.isInterruptionStart()) {
			serializedObject.remove("InterruptionStart");
		}

		if (!src.isInterruptionEnd()) {
			serializedObject.remove("InterruptionEnd");
		}

		if (src.getInterruptionNumber() == 0) {
			serializedObject.remove("InterruptionNumber");
		}

		if (src.getTiTextId() == 0) {
			serializedObject.remove("TiTextID");
		}

		// An object ID of 0 drops both ObjectID and ObjectNr, so ObjectNr is not written without a
		// nonzero ID.
		if (src.getObjectId() == 0) {
			serializedObject.remove("ObjectID");
			serializedObject.remove("ObjectNr");
		}

		// A null list and an empty list both leave the key out.
		if (src.getSelectionFeatureIds() == null
				|| src.getSelectionFeatureIds().size() == 0) {
			serializedObject.remove("SelectionFeatureIDs");
		}

		return serializedObject;
	}

}

package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasuredValueJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link MeasureJson}
 * 
 */
public class MeasureSerializer implements JsonSerializer<MeasureJson> {

	/**
	 * Create the JSON string representation of the incoming {@link MeasureJson}
	 * 
	 * Manual, Video and wildcard shall just show "true" if they are not false,
	 * otherwise leave them out completely;
	 * 
	 */
	@Override
	public JsonElement serialize(MeasureJson src, Type typeOfSrc,
			JsonSerializationContext context) {
		// MeasuredValueJson objects nested in src go through MeasuredValueSerializer, so their
		// zero and empty fields are trimmed too.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(MeasuredValueJson.class,
						new MeasuredValueSerializer())
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.create().toJsonTree(src);

		// Only true flags are written. A false Manual, Video or Wildcard leaves no key at all.
		if (!src.isManual()) {
			serializedObject.remove("Manual");
		}

		if (!src.isVideo()) {
			serializedObject.remove("Video");
		}

		if (!src.isWildcard()) {
			serializedObject.remove("Wildcard");
		}

		return serializedObject;

	}
}

package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceQuantityJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link InfluenceQuantityJson}
 * 
 */
public class InfluenceQuantitySerializer extends
		MelmevelJsonSerializer<InfluenceQuantityJson> {

	/**
	 * Create the JSON string representation of the incoming
	 * {@link InfluenceQuantityJson}.
	 * 
	 * The value is left out if the quantity has no value.
	 */
	@Override
	public JsonElement serialize(InfluenceQuantityJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// This Gson has no InfluenceQuantitySerializer registered, so toJsonTree does not recurse
		// back into this method.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.create().toJsonTree(src);
		
		// Value is dropped whenever the has-value flag is false, even if Value holds a number.
		if(!src.getHasValue()) {
			serializedObject.remove("Value");
		}
		
		return serializedObject;
	}
}

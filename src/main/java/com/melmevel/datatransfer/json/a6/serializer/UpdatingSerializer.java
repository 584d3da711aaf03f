package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.UpdatingJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link UpdatingJson}
 * 
 */
public class UpdatingSerializer extends MelmevelJsonSerializer<UpdatingJson> {

	/**
	 * Create the JSON string representation of the incoming
	 * {@link UpdatingJson}.
	 * 
	 * Count is only shown if both the updating type and the type are 3;
	 * 
	 * An empty preselection is left out.
	 * 
	 */
	@Override
	public JsonElement serialize(UpdatingJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// A separate Gson without this serializer, so toJsonTree does not recurse into this
		// method.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.create().toJsonTree(src);

		// Count is only kept if both the updating type and the type are 3

		if (src.getUpdatingType() != 3 || src.getType() != 3) {
			// Updating type 3 with type 2 drops Count. Only the pair 3 and 3 keeps it.
			serializedObject.remove("Count");
		}

		// A null and an empty preselection are both left out.
		if (src.getPreselection() == null || src.getPreselection().size() == 0) {
			serializedObject.remove("Preselection");
		}

		return serializedObject;
	}

}

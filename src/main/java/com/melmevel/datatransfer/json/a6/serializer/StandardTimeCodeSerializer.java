package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceQuantityJson;
import com.melmevel.datatransfer.json.a6.domainmodel.StandardTimeCodeJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link StandardTimeCodeJson}
 * 
 */
public class StandardTimeCodeSerializer extends
		MelmevelJsonSerializer<StandardTimeCodeJson> {

	/**
	 * This applies the same empty-field and line-break rules as the other text serializers. Nested
	 * InfluenceQuantityJson values go through InfluenceQuantitySerializer.
	 */
	@Override
	public JsonElement serialize(StandardTimeCodeJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		/*
		 * Names and texts are left out if they are empty;
		 * 
		 * Line breaks in the text are written as CR/LF;
		 * 
		 * The Alphacode is left out if it is empty;
		 * 
		 * Beside from these rules the data is exported as is without any
		 * changes.
		 */

		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.registerTypeAdapter(InfluenceQuantityJson.class,
						new InfluenceQuantitySerializer()).create()
				.toJsonTree(src);

		// Gson's default already omits a null Name, so the length check is what drops an empty
		// string.
		if (src.getName() == null || src.getName().length() == 0) {
			serializedObject.remove("Name");
		}

		/*
		 * Line breaks in the text are written as CR/LF
		 */
		String text = src.getText();
		if (text == null || text.length() == 0) {
			// Remove text if empty
			serializedObject.remove("Text");
		} else {
			// This replaces the Text value Gson wrote with the CR/LF form. CRs go first so
			// "a\r\nb" stays "a\r\nb".
			serializedObject
					.addProperty("Text",
							text.replace(STR_CR, "").replace(STR_LF, STR_CR_LF));
		}

		/*
		 * The Alphacode is left out if it is empty
		 */

		String alphaCode = src.getAlphaCode();
		// A null and an empty Alphacode are both left out.
		if (alphaCode == null || alphaCode.length() == 0) {
			serializedObject.remove("Alphacode");
		}

		return serializedObject;
	}

}

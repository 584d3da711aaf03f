package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.TiTextJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link TiTextJson}
 * 
 */
public class TiTextSerializer extends MelmevelJsonSerializer<TiTextJson> {

	@Override
	public JsonElement serialize(TiTextJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// A separate Gson without this serializer, so toJsonTree does not recurse into it. Only
		// Boolean has a custom adapter.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.create().toJsonTree(src);

		/*
		 * Names and texts must not be shown if they are empty;
		 */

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
			// CRs are removed before LF becomes CR/LF, so "a\r\nb" stays "a\r\nb" and "a\nb"
			// becomes "a\r\nb".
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

package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.TimerJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link TimerJson}
 * 
 */
public class TimerSerializer extends MelmevelJsonSerializer<TimerJson> {

	@Override
	public JsonElement serialize(TimerJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// A separate Gson without this serializer, so it does not call itself. Only Boolean has a
		// custom adapter.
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
			// CRs are removed first, then LF becomes CR/LF, so "a\nb" becomes "a\r\nb" and
			// existing pairs are not doubled.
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

package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.SelectionFeatureJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link SelectionFeatureJson}
 * 
 */
public class SelectionFeatureSerializer extends
		MelmevelJsonSerializer<SelectionFeatureJson> {

	/**
	 * Names and texts are left out if they are empty;
	 * 
	 * Line breaks in the text are written as CR/LF;
	 * 
	 * The Alphacode is left out if it is empty.
	 * 
	 */
	@Override
	public JsonElement serialize(SelectionFeatureJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// A separate Gson without this serializer registered, so it does not call itself. Only
		// Boolean has a custom adapter.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.create().toJsonTree(src);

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
			// "x\ny" becomes "x\r\ny". A text of only "\r" passes the empty check above, becomes
			// an empty string here, and is still written.
			serializedObject.addProperty("Text",
					text.replace(STR_CR, "").replace(STR_LF, STR_CR_LF));
		}

		/*
		 * The Alphacode is left out if it is empty
		 */

		String alphaCode = src.getAlphaCode();
		if (alphaCode == null || alphaCode.length() == 0) {
			serializedObject.remove("Alphacode");
		}

		return serializedObject;
	}

}

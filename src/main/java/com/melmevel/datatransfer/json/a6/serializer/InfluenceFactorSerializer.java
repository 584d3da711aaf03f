package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceFactorJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link InfluenceFactorJson} that leaves out empty data and
 * normalizes the line breaks of the text.
 * 
 */
public class InfluenceFactorSerializer extends
		MelmevelJsonSerializer<InfluenceFactorJson> {

	/**
	 * Create the JSON string representation of the incoming
	 * {@link InfluenceFactorJson}.
	 * 
	 * Names and texts are left out if they are empty;
	 * 
	 * Line breaks in the text are written as CR/LF;
	 * 
	 * The measure unit is left out if it is empty.
	 */
	@Override
	public JsonElement serialize(InfluenceFactorJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// A fresh Gson without this serializer is built instead of using context, so toJsonTree
		// does not call this method again; nested types get only the Boolean adapter.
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
			// CRs are dropped first and each LF then becomes CR/LF, so existing CR/LF pairs are
			// not doubled: "a\r\nb\rc\n" becomes "a\r\nbc\r\n". addProperty replaces the Text
			// member Gson wrote.
			serializedObject.addProperty(
					"Text",
					text.replace(STR_CR, "")
							.replace(STR_LF, STR_CR_LF));
		}

		/*
		 * The measure unit is left out if it is empty
		 */

		if (src.getMeasureUnit() == null || src.getMeasureUnit().length() == 0) {
			serializedObject.remove("MeasureUnit");
		}

		return serializedObject;
	}
}

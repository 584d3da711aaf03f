package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.InfluenceQuantityJson;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionFeatureJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link RegressionFeatureJson}.
 * 
 */
public class RegressionFeatureSerializer extends
		MelmevelJsonSerializer<RegressionFeatureJson> {

	/**
	 * Create the JSON string representation of the incoming
	 * {@link RegressionFeatureJson}.
	 * 
	 * Names and texts are left out if they are empty;
	 * 
	 * Line breaks in the text are written as CR/LF;
	 * 
	 * The Alphacode is left out if it is empty.
	 * 
	 * For the InfluenceQuantityData see {@link InfluenceQuantitySerializer}
	 */
	@Override
	public JsonElement serialize(RegressionFeatureJson src, Type typeOfSrc,
			JsonSerializationContext context) {

		// InfluenceQuantityJson values nested in src go through InfluenceQuantitySerializer, so
		// quantities without a value lose Value. Other nested types get default handling apart
		// from Boolean.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.registerTypeAdapter(InfluenceQuantityJson.class, new InfluenceQuantitySerializer())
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
			// Removing CRs before turning LF into CR/LF stops CR/LF pairs from becoming CR/CR/LF.
			// A lone CR is dropped, not turned into a line break.
			serializedObject.addProperty(
					"Text",
					text.replace(STR_CR, "")
							.replace(STR_LF, STR_CR_LF));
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

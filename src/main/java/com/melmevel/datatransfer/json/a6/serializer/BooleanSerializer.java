package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

/**
 * Serializer for boxed {@link Boolean} values, written as JSON true or false.
 */
public class BooleanSerializer extends MelmevelJsonSerializer<Boolean> {

	@Override
	public JsonElement serialize(Boolean src, Type typeOfSrc,
			JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}
}

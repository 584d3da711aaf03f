/*
 * Converts Gson byte[] values to and from a single JSON string in Base64, so binary data travels
 * as text.
 */
package com.melmevel.datatransfer.json.a6.serializer;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is needed to get byte[] serialized and deserialized into a Base64
 * string.
 *
 */
@Deprecated
public class ByteArrayToBase64 implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

	@Override
	public JsonElement serialize(byte[] src, Type typeOfSrc,
			JsonSerializationContext context) {
		// NO_WRAP keeps the whole encoding on one line; every 3 bytes become 4 characters, so a
		// 3-byte array yields a 4-character string.
		return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
	}

	@Override
	public byte[] deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Decodes with the same NO_WRAP flag used when writing; a non-primitive element fails in
		// getAsString.
		return Base64.decode(json.getAsString(), Base64.NO_WRAP);
	}

}

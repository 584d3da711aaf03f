package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.melmevel.datatransfer.json.a6.domainmodel.ProtocolEntryJson;

import java.lang.reflect.Type;

/**
 * Serializer for {@link ProtocolEntryJson}.
 * 
 */
public class ProtocolEntrySerializer extends
		MelmevelJsonSerializer<ProtocolEntryJson> {

	/**
	 * <p>
	 * Create the JSON string representation of the incoming
	 * {@link ProtocolEntryJson}.
	 * </p>
	 * 
	 * <p>
	 * Only some fields are shown for the different types of log entry; the
	 * following fields are left out:
	 * </p>
	 * 
	 * <p>
	 * 0 – Measurement start (OK) <br />
	 * Text, WCEID, PrEntry, FTime, OldValue
	 * </p>
	 * 
	 * <p>
	 * 1 – Measurement value <br />
	 * OldValue, WCEID
	 * </p>
	 * 
	 * <p>
	 * A – Switch to automatic measurement <br />
	 * MeasureNo, WCEID, PrEntry, FTime, OldValue, NewValue
	 * </p>
	 * 
	 * <p>
	 * M – Switch to manual measurement <br />
	 * MeasureNo, WCEID, PrEntry, FTime, OldValue, NewValue
	 * </p>
	 * 
	 * <p>
	 * F – Interruption <br />
	 * Text, WCEID, OldValue, NewValue
	 * </p>
	 * 
	 * <p>
	 * D – Changes between start of interruption and end of interruption <br />
	 * Text, PrEntry, FTime, NewValue
	 * </p>
	 * 
	 * <p>
	 * T – Storing until later <br />
	 * Text, PrEntry, FTime, NewValue
	 * </p>
	 * 
	 * <p>
	 * C – Interrupted due to disconnection <br />
	 * Text, PrEntry, FTime
	 * </p>
	 * 
	 * <p>
	 * Z – Interrupted due to Metrist dropping <br />
	 * Text, PrEntry, FTime
	 * </p>
	 * 
	 * <p>
	 * H – Results incorrect for every measurement so far of a selection feature
	 * <br />
	 * MeasureNo, PrEntry, FTime
	 * </p>
	 * 
	 * @param src
	 *            The {@link ProtocolEntryJson} to handle
	 * @param typeOfSrc
	 * @param context
	 * @return A {@link JsonElement} representing Json data
	 */
	@Override
	public JsonElement serialize(ProtocolEntryJson src,
			Type typeOfSrc, JsonSerializationContext context) {

		// Dates use the pattern yyyy-MM-dd'T'HH:mm:ss, so no time zone and no milliseconds appear
		// in the output.
		JsonObject serializedObject = (JsonObject) new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanSerializer())
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
				.toJsonTree(src);

		// The type char selects which keys are dropped. Each case returns at once, and a type not
		// listed here keeps every field Gson wrote.
		switch (src.getType()) {
		case '0':
			// Measurement start (OK)
			// Text, WCEID, PrEntry, FTime, OldValue left out
			serializedObject.remove("Text");
			serializedObject.remove("WCEID");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			serializedObject.remove("OldValue");
			return serializedObject;
		// C and Z share the same rule: Text, PrEntry and FTime go, and OldValue and NewValue stay.
		case 'C':
			// Interrupted due to disconnection
			// Text, PrEntry, FTime left out
			serializedObject.remove("Text");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			return serializedObject;
		case 'Z':
			// Interrupted due to Metrist dropping
			// Text, PrEntry, FTime left out
			serializedObject.remove("Text");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			return serializedObject;
		// D drops NewValue but keeps OldValue and WCEID.
		case 'D':
			// Changes between start of interruption and end of interruption
			// Text, PrEntry, FTime, NewValue left out
			serializedObject.remove("Text");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			serializedObject.remove("NewValue");
			return serializedObject;
		// F keeps PrEntry, FTime and MeasureNo.
		case 'F':
			// Interruption
			// Text, WCEID, OldValue, NewValue left out
			serializedObject.remove("Text");
			serializedObject.remove("WCEID");
			serializedObject.remove("OldValue");
			serializedObject.remove("NewValue");
			return serializedObject;
		// H keeps Text, WCEID, OldValue and NewValue.
		case 'H':
			// Results incorrect for every measurement so far of a selection
			// feature
			// MeasureNo, PrEntry, FTime left out
			serializedObject.remove("MeasureNo");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			return serializedObject;
		// 1 keeps Text, PrEntry, FTime and NewValue.
		case '1':
			// Measurement value
			// OldValue, WCEID left out
			serializedObject.remove("OldValue");
			serializedObject.remove("WCEID");
			return serializedObject;
		// M and A share one rule, which leaves only the fields not listed below.
		case 'M':
		case 'A':
			// Switch to manual/automatic measurement
			// MeasureNo, WCEID, PrEntry, FTime, OldValue, NewValue left out
			serializedObject.remove("MeasureNo");
			serializedObject.remove("WCEID");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			serializedObject.remove("OldValue");
			serializedObject.remove("NewValue");
			return serializedObject;
		// L keeps MeasureNo and PrEntry.
		case 'L':
			// Measurement value with change of work cycle element
			serializedObject.remove("Text");
			serializedObject.remove("WCEID");
			serializedObject.remove("FTime");
			serializedObject.remove("OldValue");
			serializedObject.remove("NewValue");
			return serializedObject;
		// N keeps WCEID, MeasureNo and NewValue.
		case 'N':
			// Performance rating with changes to PR
			serializedObject.remove("Text");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			serializedObject.remove("OldValue");
			return serializedObject;
		// K has no statements of its own and falls through into T, so both drop Text, PrEntry,
		// FTime and NewValue. A break here would leave K with every field.
		case 'K':
			// Performance rating with change of work cycle element
		case 'T':
			// Storing until later
			// Text, PrEntry, FTime, NewValue left out
			serializedObject.remove("Text");
			serializedObject.remove("PrEntry");
			serializedObject.remove("FTime");
			serializedObject.remove("NewValue");
			return serializedObject;
		default:
			return serializedObject;
		}
	}

}

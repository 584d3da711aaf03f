/*
 * Converts work cycle element numbers between two numbering schemes using a fixed offset of 20,
 * and converts between properties-format bytes and maps. transformToMap reads UTF-8 key=value text
 * into a map, and transformMapToString writes a map back as key=value lines.
 */
package com.melmevel.datatransfer.json.a6;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 *  Utility class of JSON related methods.
 *
 */
public class Util {

    /**
     * This shift maps work cycle elements in ORTIMa6 to the mapping in ORTIMzeit.
     */
    public static short shiftWCENumberForORTIMa6(short workCycleElementNumberORTIMa6) {
        // Values above 1 shift down by 20, e.g. 25 becomes 5; 1 and anything lower map to
        // SYSTEM_WORKCYCLE_ELEMENT (0). The cast is needed because the subtraction yields an int.
        return workCycleElementNumberORTIMa6 > 1 ? (short) (workCycleElementNumberORTIMa6 - SHIFT_FIRST_WORKCYCLE_ELEMENT)
                                                 : Util.SYSTEM_WORKCYCLE_ELEMENT;
    }

    /** This shift maps work cycle elements in ORTIMzeit to the mapping in ORTIMa6. */
    public static short shiftWCENumberForORTIMzeit(short workCycleElementNumberORTIMzeit) {
        // Positive values shift up by 20, e.g. 5 becomes 25; zero and negative values map to 1.
        return workCycleElementNumberORTIMzeit > 0 ? (short) (workCycleElementNumberORTIMzeit + SHIFT_FIRST_WORKCYCLE_ELEMENT)
                                                   : (short) 1;
    }

    public static final short SYSTEM_WORKCYCLE_ELEMENT = 0;

    public static final short LAST_TIMER_NR = 99;

    public static final short SHIFT_FIRST_WORKCYCLE_ELEMENT = 20;

    private Util() { }


    public static Map<String, Object> transformToMap(byte[] byteArray, boolean fromGMT) {

        // Inputs shorter than two bytes give null rather than an empty map; a null array throws
        // NullPointerException.
        if (byteArray.length < 2) {
            return null;
        }

        Properties properties = new Properties();
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(byteArray);
            properties.load(new InputStreamReader(input, Charset.forName("UTF-8")));
        } catch (IOException e) {
            // A read error is only printed, and conversion goes on with whatever properties were
            // loaded.
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            String content = (String) entry.getValue();
            // With fromGMT set, every value stays a String; otherwise numeric values become Long.
            if (fromGMT) {
                map.put((String) entry.getKey(), content);
            } else {
                try {
                    // Parsing as double and then truncating toward zero turns "3.7" into 3 and
                    // "-2.5" into -2; non-numeric text stays a String.
                    Long value = Double.valueOf(Double.parseDouble(content)).longValue();
                    map.put((String) entry.getKey(), value);
                } catch (NumberFormatException e) {
                    map.put((String) entry.getKey(), content);
                }
            }

        }
        return map;
    }

    /**
     * Turns the map's entries, e.g. {a=1, b=2}, into "a=1\nb=2"; an empty map gives "", null
     * gives null.
     */
    public static String transformMapToString(Map<String, Object> updateInfoMap) {
        String resultString = null;
        if (updateInfoMap != null) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Object> entry : updateInfoMap.entrySet()) {
                // Newlines go only between entries, so there is no trailing newline; entry order
                // follows the map's iteration order.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
            resultString = builder.toString();
        }
        return resultString;
    }
}

/*
 * Static helpers that turn properties-format bytes into a map with numeric values as longs, render
 * maps and doubles as text, and shift day numbers by DAY_SHIFT in either direction.
 */
package com.melmevel.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class DatatransferUtil {
   public static final short DAY_SHIFT = 1;

    private DatatransferUtil()
    {
        // hide
    }

    public static Map<String, Object> transformToMap(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length < 2) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(new ByteArrayInputStream(data));
        } catch (IOException e) {
            // A read failure is only printed; the loop below still runs over whatever was loaded.
            e.printStackTrace();
        }

        Map<String, Object> resultMap = new HashMap<String, Object>();
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            String valueString = (String) entry.getValue();
            try {
                // Any value Double.parseDouble accepts is truncated to a Long, so "3.9" becomes 3
                // and "1e3" becomes 1000; anything else is kept as the original String.
                Long num = (Double.valueOf(Double.parseDouble(valueString))).longValue();
                resultMap.put((String) entry.getKey(), num);
            } catch (NumberFormatException e) {
                resultMap.put((String) entry.getKey(), valueString);
            }
        }
        return resultMap;
    }

    public static String formatDoubleForCK(double n) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
        format.setMaximumFractionDigits(10);
        format.setMaximumIntegerDigits(11);
        format.setMinimumFractionDigits(1);
        format.setGroupingUsed(false);
        return format.format(n);
    }

    public static String transformMapToString(Map<String, Object> data) {
        String m  = (data != null) ? data.toString() : null;
        if(m != null)
             m = m.substring(1, m.length() - 1).replace(", ", "\n");
        return m;
    }

    public static short getDayForOmulti(short day) {
        // The cast wraps, so 32767 gives -32768; getDayForOmultiSE undoes the shift.
        return (short) (day + DAY_SHIFT);
    }
    
    public static short getDayForOmultiSE(short day) {
        return (short) (day - DAY_SHIFT);
    }
}

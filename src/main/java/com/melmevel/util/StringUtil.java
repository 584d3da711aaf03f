package com.melmevel.util;

import java.util.StringTokenizer;

public class StringUtil {

    /** Do not instantiate factory. */
    private StringUtil() {
    }

    /**
     * Translates a string of integers seperated by commas
     * into an array with the integers.
     * @param s String
     * @return int array
     */
    public static int[] stringToIntArray(String s) {
        // StringTokenizer skips empty tokens, so "1,,2" gives [1, 2]; a token like " 2" throws
        // NumberFormatException, and null s throws.
        StringTokenizer st = new StringTokenizer(s,",");
        int result[] = new int[st.countTokens()];
        for (int i = 0; i < result.length; i++)
            if (st.hasMoreTokens())
                result[i] = Integer.valueOf(st.nextToken());
        return result;
    }

    /**
     * Translates a int array to a string
     * with the integers seperated by commas.
     * @param a Array of numbers to join.
     * @return joined array.
     */
    public static String intArrayToString(int[] a) {
        if (a == null) return "";

        StringBuilder sb = new StringBuilder();
        for (int i : a) {
            // Every element is prefixed by a comma, and the first comma is cut off below; an empty
            // array yields "".
            sb.append(',').append(i);
        }

        return sb.length() > 0 ? sb.substring(1) : "";
    }

    /**
     * Removes trailing whitespace.
     * @param s String to trim
     * @return right trimmed string
     */
    public static String trimRight(String s) {
        int i = s.length() - 1;
        while (i >= 0 && Character.isWhitespace(s.charAt(i)))
            i--;
        // An empty or all-whitespace string yields "".
        return s.substring(0, Math.max(0, i + 1));
    }
}

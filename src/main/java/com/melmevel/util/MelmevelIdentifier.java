package com.melmevel.util;

import com.melmevel.android.application.LizenzInfo;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Melmevel identifier class.
 */
public class MelmevelIdentifier {

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     *
     * @param bytes Array of Bytes
     * @return String
     */
    private static String asHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int b = bytes[j] & 255;
            chars[j * 2] = HEX_CHARS[b >>> 4];
            chars[j * 2 + 1] = HEX_CHARS[b & 15];
        }
        return new String(chars);
    }

    /**
     * Erzeugt Melmevel Identifier als String aus dem Anfang des Gerätecodes (hex) und der UTC-Zeit.
     *
     * @return String
     */
    public static String generateMelmevelIdentifier() {
        String temp;
        // The first three characters are taken before dashes are removed, so fewer than three may
        // remain; a device code shorter than three characters throws.
        String deviceCode = LizenzInfo.getDeviceCode().substring(0, 3).replace("-","");
        String guid = String.valueOf(DateUtil.getUTCTime());
        // Only a full three-character prefix is hex-encoded, giving six hex characters.
        if (deviceCode != null && deviceCode.length() > 2) {
            try {
                temp = asHex(deviceCode.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                temp = "A1D";
            }
        } else {
            temp = "A1D";
        }
        // ensure guid.length = 13
        if (guid.length() < 13) {
            guid = guid + ThreadLocalRandom.current().nextLong((13 - guid.length()) * 10, (13 - guid.length()) * 100);
        } else {
            // Longer time strings keep only their 13 leading digits.
            guid = guid.substring(0, 13);
        }
        // at most 5 characters of the device part
        temp = temp.substring(0, Math.min(5, temp.length()));

        // The result is at most five device hex characters followed by the time digits; with a
        // six-character hex part, one character is dropped.
        return (temp + guid).toUpperCase();
    }
}

/*
 * Static helpers that split integers into halves and join halves back together, at nibble, byte,
 * 16-bit and 32-bit widths.
 */
package com.melmevel.util;

public class ByteUtil {
    private ByteUtil() {

    }
    // *** LoByte ***

    public static byte loByte(final short n) {
        return (byte)(n & 0xff);
    }

    public static int loDWord(final long n) {
        return (int)(n & 0xffffffff);
    }

    public static byte loNibble(final byte b) {
        return (byte)(b & 0x0f);
    }

    public static short loWord(final int n) {
        return (short)(n & 0xffff);
    }

    // *** MakeByte ***

    public static byte makeByte(final byte lo, final byte hi) {
        // Packs the low nibble of each argument, so lo 0x3 and hi 0x5 give 0x53.
        return (byte)(
              (lo & 0x0f)
            | ((hi << 4) & 0xf0)
        );
    }

    public static int makeDWord(final short lo, final short hi) {
        // Masking lo stops a negative short from sign-extending into the top half: lo -1 and hi 1
        // give 0x0001FFFF.
        return (0x0000ffff & lo)
               | 0xffff0000 & (hi << 16);
    }

    public static long makeQWord(final int lo, final int hi) {
        return (0x00000000ffffffffL & lo)
               | 0xffffffff00000000L & (((long)hi) << 32);
    }

    public static short makeWord(final byte lo, final byte hi) {
        return (short)(
              (0x00ff & lo)
            | (0xff00 & (hi << 8))
        );
    }

    // *** HiByte ***

    public static byte hiByte(final short n) {
        return (byte)(
            (n >>> 8) & 0xff
        );
    }

    public static int hiDWord(final long n) {
        return (int)(
            (n >>> 32) & 0xffffffffL
        );
    }

    public static byte hiNibble(final byte b) {
        // The byte widens with sign extension before the shift, so the mask is needed: 0xA5 gives
        // 0x0A, not 0xFA.
        return (byte)(
            (b >>> 4) & 0x0f
        );
    }

    public static short hiWord(final int n) {
        return (short)(
            (n >>> 16) & 0xffff
        );
    }
}

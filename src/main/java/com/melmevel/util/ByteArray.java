/*
 * Wraps a fixed-size byte array and reads and writes primitives and strings in it at byte offsets,
 * least significant byte first. Each static from factory sizes a new array to the value's width
 * and writes the value at offset 0, and the as methods read from offset 0, so from(x).asInt()
 * gives back the int x. Each typed read and write checks offset plus width against the array
 * length before it touches any byte. Chars and strings are stored as 16-bit units, two bytes per
 * char, and floats and doubles are stored as their raw IEEE bit patterns.
 */
package com.melmevel.util;

import java.util.Arrays;

public class ByteArray {
    public static ByteArray from(final boolean value) {
        final ByteArray array = new ByteArray(1);
        array.atOffsetPut(0, value);
        return array;
    }

    public static ByteArray from(final char value) {
        final ByteArray array = new ByteArray(2);
        array.atOffsetPut(0, value);
        return array;
    }

    public static ByteArray from(final byte value) {
        final ByteArray array = new ByteArray(1);
        array.atOffsetPut(0, value);
        return array;
    }

    public static ByteArray from(final short value) {
        final ByteArray array = new ByteArray(2);
        array.atOffsetPut(0, value);
        return array;
    }

    public static ByteArray from(final int value) {
        final ByteArray array = new ByteArray(4);
        array.atOffsetPut(0, value);
        return array;
    }

    public static ByteArray from(final long value) {
        final ByteArray array = new ByteArray(8);
        array.atOffsetPut(0, value);
        return array;
    }

    public static ByteArray from(final float value) {
        final ByteArray array = new ByteArray(4);
        array.atOffsetPut(0, value);
        return array;
    }

    public static ByteArray from(final double value) {
        final ByteArray array = new ByteArray(8);
        array.atOffsetPut(0, value);
        return array;
    }

    /**
     * Sizes the array at two bytes per char, so "ab" yields four bytes: 0x61 0x00 0x62 0x00.
     */
    public static ByteArray from(final String value) {
        final ByteArray array = new ByteArray(value.length() * 2);
        array.atOffsetPut(0, value);
        return array;
    }

    /**
     * Backing store whose length is fixed at construction and bounds every read and write.
     */
    protected byte[] buffer;

    public ByteArray(final int length) {
        this.buffer = new byte[length];
    }

    /**
     * Keeps the caller's array itself, so later writes through either reference are seen by both.
     */
    public ByteArray(final byte[] buffer) {
        this.buffer = buffer;
    }

    public byte get(final int index) {
        return this.buffer[index];
    }

    public int length() {
        return this.buffer.length;
    }

    /**
     * Returns a copy, so changing the result leaves this buffer unchanged.
     */
    public byte[] getBytes() {
        return Arrays.copyOf(this.buffer, this.buffer.length);
    }

    /**
     * Masks to the range 0 to 255. Without the mask, a byte such as 0x80 would widen to a negative
     * int and set every high bit when it is shifted and ORed into a wider value.
     */
    protected int unsignedAt(final int offset) {
        return buffer[offset] & 0xff;
    }

    // *** atOffsetPut ***

    public void atOffsetPut(int offset, final byte[] buff) {
        // The whole range is checked before the copy loop, so an oversized source leaves the
        // buffer untouched rather than half written.
        if (buff.length + offset > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset, buff));
        }
        for (int i = 0; i < buff.length; ++i) {
            this.buffer[offset++] = buff[i];
        }
    }

    public void atOffsetPut(final int offset, final ByteArray buff) {
        atOffsetPut(offset, buff.buffer);
    }

    public void atOffsetPut(final int offset, final boolean value) {
        // Stores true as 1 and false as 0 in a single byte.
        atOffsetPut(offset, value ? (byte) 1 : (byte) 0);
    }

    public void atOffsetPut(final int offset, final char value) {
        // A char is written as its 16-bit code unit through the short overload.
        atOffsetPut(offset, (short) value);
    }

    public void atOffsetPut(final int offset, final byte value) {
        if (offset + 1 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        this.buffer[offset] = value;
    }

    // values are stored little-endian
    public void atOffsetPut(final int offset, final short value) {
        // Low byte first: 0x1234 written at offset 0 puts 0x34 at offset 0 and 0x12 at offset 1.
        if (offset + 2 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        int i = offset;
        this.buffer[i++] = (byte) (value);
        this.buffer[i++] = (byte) (value >>> 8);
    }

    public void atOffsetPut(final int offset, final int value) {
        if (offset + 4 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        int i = offset;
        // Least significant byte first, so 0x12345678 is laid out as 0x78 0x56 0x34 0x12.
        this.buffer[i++] = (byte) (value);
        this.buffer[i++] = (byte) (value >>> 8);
        this.buffer[i++] = (byte) (value >>> 16);
        this.buffer[i++] = (byte) (value >>> 24);
    }

    public void atOffsetPut(final int offset, final long value) {
        if (offset + 8 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        int i = offset;
        this.buffer[i++] = (byte) (value);
        this.buffer[i++] = (byte) (value >>> 8);
        this.buffer[i++] = (byte) (value >>> 16);
        this.buffer[i++] = (byte) (value >>> 24);
        this.buffer[i++] = (byte) (value >>> 32);
        this.buffer[i++] = (byte) (value >>> 40);
        this.buffer[i++] = (byte) (value >>> 48);
        this.buffer[i++] = (byte) (value >>> 56);
    }

    public void atOffsetPut(final int offset, final float value) {
        // Stores the IEEE bit pattern as an int: 1.0f is 0x3F800000, laid out as 0x00 0x00 0x80
        // 0x3F.
        atOffsetPut(offset, Float.floatToRawIntBits(value));
    }

    public void atOffsetPut(final int offset, final double value) {
        atOffsetPut(offset, Double.doubleToRawLongBits(value));
    }

    public void atOffsetPut(final int offset, final String value) {
        // Checks the whole string before writing any char; char i then goes to offset + 2 * i.
        if (offset + value.length() * 2 > this.buffer.length) {
            throw new Error(getText(offset, value));
        }
        for (int i = 0; i < value.length(); ++i) {
            atOffsetPut(offset + (i * 2), value.charAt(i));
        }
    }

    // *** getBufferAt ***

    public void getBufferAt(int offset, final byte[] buff) {
        // Fills the whole destination, so its length decides how many bytes are read; the range is
        // checked before any byte is copied.
        if (buff.length + offset > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset, buff));
        }
        for(int i = 0; i < buff.length; ++i) {
            buff[i] = this.buffer[offset++];
        }
    }

    public void getBufferAt(final int offset, final ByteArray buff) {
        getBufferAt(offset, buff.buffer);
    }

    /**
     * Returns a new array holding the length bytes that start at offset.
     */
    public byte[] getByteArrayAt(final int offset, final int length) {
        final byte[] buff = new byte[length];
        getBufferAt(offset, buff);
        return buff;
    }

    public ByteArray getByteBufferAt(final int offset, final int length) {
        final ByteArray buff = new ByteArray(length);
        getBufferAt(offset, buff);
        return buff;
    }

    // *** as ***

    public boolean asBoolean() {
        return getBooleanAt(0);
    }

    public char asChar() {
        return getCharAt(0);
    }

    public byte asByte() {
        return getByteAt(0);
    }

    public short asShort() {
        return getShortAt(0);
    }

    public int asInt() {
        return getIntAt(0);
    }

    public long asLong() {
        return getLongAt(0);
    }

    public float asFloat() {
        return getFloatAt(0);
    }

    public double asDouble() {
        return getDoubleAt(0);
    }

    public String asString() {
        // Reads length / 2 chars, so an odd-length buffer drops its last byte: five bytes give two
        // chars.
        return getStringAt(0, this.buffer.length / 2);
    }

    // *** getAt ***

    public boolean getBooleanAt(final int offset) {
        if (offset + 1 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        return buffer[offset] != 0;
    }

    public char getCharAt(final int offset) {
        return (char) getShortAt(offset);
    }

    public byte getByteAt(final int offset) {
        if (offset + 1 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        return buffer[offset];
    }

    public short getShortAt(final int offset) {
        if (offset + 2 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        // unsignedAt masks each byte before the bytes are combined, so 0xFF 0x7F gives 0x7FFF; the
        // cast then keeps only the low 16 bits.
        return (short) (
               unsignedAt(offset)
            | (unsignedAt(offset + 1) << 8)
        );
    }

    public int getIntAt(final int offset) {
        if (offset + 4 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        return    unsignedAt(offset)
               | (unsignedAt(offset + 1) << 8)
               | (unsignedAt(offset + 2) << 16)
               | (unsignedAt(offset + 3) << 24);
    }

    public long getLongAt(final int offset) {
        if (offset + 8 > this.buffer.length) {
            throw new MelmevelFatalError(getText(offset));
        }
        // The low int is masked to 32 bits so that a negative value such as 0xFFFFFFFF does not
        // sign-extend into the upper half when it widens to long.
        return   getIntAt(offset) & 0xffffffffL
               | ((getIntAt(offset + 4) & 0xffffffffL) << 32);
    }

    public float getFloatAt(final int offset) {
        return Float.intBitsToFloat(getIntAt(offset));
    }

    public double getDoubleAt(final int offset) {
        return Double.longBitsToDouble(getLongAt(offset));
    }

    /**
     * Has no range check of its own: each getCharAt checks its two bytes, so a count that reaches
     * past the end throws at the first char that does not fit, and a count of 0 yields an empty
     * string. setLength fills the builder with count placeholder chars so that setCharAt can write
     * by index.
     */
    public String getStringAt(final int offset, final int count) {
        final StringBuilder buff = new StringBuilder(count);
        buff.setLength(count);
        for (int i = 0; i < count; ++i) {
            buff.setCharAt(i, getCharAt(offset + i * 2));
        }
        return new String(buff);
    }

    /**
     * Builds the message for the fixed-width checks from the offset and the buffer length.
     */
    private String getText(final int offset) {
        return "Buffer is too small (offset=" + offset + ", buffer.length=" + this.buffer.length + ")";
    }

    private String getText(final int offset, final String value) {
        return "Buffer is too small (offset=" + offset + ", string.length()=" + value.length() + ", buffer.length=" + this.buffer.length + ")";
    }

    private String getText(final int offset, final byte[] buff) {
        return "Buffer is too small (offset=" + offset + ", buff.length=" + buff.length + ", buffer.length=" + this.buffer.length + ")";
    }
}

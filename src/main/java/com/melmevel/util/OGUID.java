package com.melmevel.util;

import com.melmevel.android.application.LizenzInfo;

import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.UUID;

/**
 * OGUID.
 *
 * @see java.util.UUID
 */
public class OGUID {

    /**
     * Indexed by a nibble value from 0 to 15, so asHex always emits lowercase digits.
     */
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * Underlying uuid.
     */
    public UUID uuid;

    /**
     * UUID is immutable, so sharing the instance is harmless; the public field itself can still be
     * reassigned.
     */
    private OGUID(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Constructs OGUID from MS/LS
     * @param mostSigBits Long
     * @param leastSigBits Long
     */
    public OGUID(long mostSigBits, long leastSigBits) {
        this(new UUID(mostSigBits, leastSigBits));
    }

    /**
     * Extracts OGUID from the string representation.
     * <p>
     * The string is formatted as described in the
     * {@link UUID#toString()} method.
     * </p>
     *
     * @param guid String
     * @return OGUID
     */
    public static OGUID fromString(String guid) {
        UUID uuid = UUID.fromString(guid);
        return new OGUID(uuid);
    }

    /**
     * Erzeugt eine neue Studien-GUID. Die GUID wird auf der Basis des Gerätecodes und der UTC-Zeit gebildet.
     *
     * @return String
     */
    public static String generateStudyGUID() {
        String temp;
        try {
            // Dashes are removed before encoding, and each UTF-8 byte becomes two hex characters,
            // so the part is twice the byte count.
            temp = OGUID.asHex(LizenzInfo.getDeviceCode().replace("-","").getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Reached only if the platform lacks UTF-8.
            temp = "a67f8de45";
        }
        String guid = DateUtil.getUTCTime() + temp;
        // The time string and the hex part together must reach 32 characters, or substring throws
        // StringIndexOutOfBoundsException.
        guid = guid.substring(0, 32);
        // Each inserted dash shifts later positions by one, so the cut points 8, 13, 18 and 23
        // give the 8-4-4-4-12 layout: 32 characters become 36.
        guid = guid.substring(0, 8) + "-" + guid.substring(8);
        guid = guid.substring(0, 13) + "-" + guid.substring(13);
        guid = guid.substring(0, 18) + "-" + guid.substring(18);
        guid = guid.substring(0, 23) + "-" + guid.substring(23);

        // UUID.fromString throws IllegalArgumentException if any character is not hex; the round
        // trip through toString normalises the text before upper-casing.
        UUID uuid = UUID.fromString(guid.toLowerCase());
        guid = new OGUID(uuid).toString();

        return guid.toUpperCase();
    }

    /**
     *
     * @param bytes Byte array
     * @return String
     */
    private static String asHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 255 makes the byte unsigned, so 0xFF indexes "f","f" instead of a
            // negative index.
            int b = bytes[j] & 255;
            chars[j * 2] = HEX_CHARS[b >>> 4];
            chars[j * 2 + 1] = HEX_CHARS[b & 15];
        }
        return new String(chars);
    }

    /**
     * Returns the least significant 64 bits of this OGUID's 128 bit value.
     *
     * @return The least significant 64 bits of this OGUID's 128 bit value
     */
    public long getLeastSignificantBits() {
        return uuid.getLeastSignificantBits();
    }

    /**
     * Returns the most significant 64 bits of this OGUID's 128 bit value.
     *
     * @return The most significant 64 bits of this OGUID's 128 bit value
     */
    public long getMostSignificantBits() {
        return uuid.getMostSignificantBits();
    }

    /**
     * 
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (this == obj)
            return true;

        if (!(obj instanceof OGUID)) {
            return false;
        }

        // Equality and hashCode both rest only on the wrapped UUID value.
        return this.uuid.equals(((OGUID)obj).uuid);
    }

    /**
     * 
     * @return int
     */
    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    /**
     *
     * @return String
     * @see UUID#toString()
     */
    @Override
    public String toString() {
        return uuid.toString();
    }

    /**
     * Creates OGUID from the GUID parts:
     * data1     : Uint4
     * data2     : Uint2
     * data3     : Uint2
     * data4     : 8 bytes
     *
     * @param data1 data1
     * @param data2 data2
     * @param data3 data3
     * @param data4 data4
     * @return OGUID
     */
    public static OGUID fromGUID(int data1, short data2, short data3, byte[] data4) {
        // data4 must be non-null and exactly 8 bytes long.
        Objects.requireNonNull(data4);
        if (data4.length != 8) {
            throw new IllegalArgumentException("Invalid length of data4: " + data4.length + ", must be 8");
        }

        // Read together with data1() to data3(), the ByteUtil helpers take the low part first:
        // data1 fills the top 32 bits, data2 the next 16 and data3 the lowest 16.
        long mostSigBits = ByteUtil.makeQWord(ByteUtil.makeDWord(data3, data2), data1);
        // data4[0] lands in the most significant byte of leastSigBits, which is the order data4()
        // returns.
        long leastSigBits = ByteUtil.makeQWord(
                ByteUtil.makeDWord(ByteUtil.makeWord(data4[7], data4[6]),
                    ByteUtil.makeWord(data4[5], data4[4])),
                ByteUtil.makeDWord(ByteUtil.makeWord(data4[3], data4[2]),
                        ByteUtil.makeWord(data4[1], data4[0])));

        return new OGUID(mostSigBits, leastSigBits);
    }

    /**
     *
     * @return int
     */
    public int data1() {
        return ByteUtil.hiDWord(uuid.getMostSignificantBits());
    }

    /**
     *
     * @return short
     */
    public short data2() {
        return ByteUtil.hiWord(ByteUtil.loDWord(uuid.getMostSignificantBits()));
    }

    /**
     *
     * @return short
     */
    public short data3() {
        return ByteUtil.loWord(ByteUtil.loDWord(uuid.getMostSignificantBits()));
    }

    /**
     * The 8 bytes of the least significant bits, highest byte first.
     * @return byte[]
     */
    public byte[] data4() {
        // Returns a new array each call, most significant byte first, as the inverse of fromGUID.
        long lsb = uuid.getLeastSignificantBits();
        byte byte0 = ByteUtil.hiByte(ByteUtil.hiWord(ByteUtil.hiDWord(lsb)));
        byte byte1 = ByteUtil.loByte(ByteUtil.hiWord(ByteUtil.hiDWord(lsb)));
        byte byte2 = ByteUtil.hiByte(ByteUtil.loWord(ByteUtil.hiDWord(lsb)));
        byte byte3 = ByteUtil.loByte(ByteUtil.loWord(ByteUtil.hiDWord(lsb)));
        byte byte4 = ByteUtil.hiByte(ByteUtil.hiWord(ByteUtil.loDWord(lsb)));
        byte byte5 = ByteUtil.loByte(ByteUtil.hiWord(ByteUtil.loDWord(lsb)));
        byte byte6 = ByteUtil.hiByte(ByteUtil.loWord(ByteUtil.loDWord(lsb)));
        byte byte7 = ByteUtil.loByte(ByteUtil.loWord(ByteUtil.loDWord(lsb)));

        return new byte[] { byte0, byte1, byte2, byte3, byte4, byte5, byte6, byte7};
    }
}

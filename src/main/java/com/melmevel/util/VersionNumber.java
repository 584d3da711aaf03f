package com.melmevel.util;

/**
 * Simple Version class storing Bytes for major and minor version.
 */
public class VersionNumber implements Comparable<VersionNumber>  {

    protected byte major;
    protected byte minor;

    /**
     *
     * @return String
     */
    @Override
    public String toString() {
        // The bytes print as signed numbers, so the unknown version shows as "-1.-1".
        return (int) major + "." + (int) minor;
    }

    /**
     * Erzeugt unbekannte VersionsNummer (-1.-1).
     */
    public VersionNumber() {
        this(-1, -1);
    }

    /**
     *
     * @param major int
     * @param minor int
     */
    public VersionNumber(int major, int minor) {
        // Only the low 8 bits are kept: 300 becomes 44.
        this.major = (byte) major;
        this.minor = (byte) minor;
    }

    /**
     * Erzeuge eine feste VersionsNummer. major.minor
     * @param i short
     */
    public VersionNumber(short i) {
        // The high byte becomes major and the low byte minor: 0x0203 gives 2.3.
        this((byte) (i >>> 8), (byte) i);
    }

    /**
     *
     * @param versionNumber VersionNumber
     */
    public VersionNumber(VersionNumber versionNumber) {
        this(versionNumber.major, versionNumber.minor);
    }

    /**
     *
     * @return byte
     */
    public byte getMajor() {
        return major;
    }

    /**
     *
     * @param major byte
     */
    public void setMajor(byte major) {
        this.major = major;
    }

    /**
     *
     * @return byte
     */
    public byte getMinor() {
        return minor;
    }

    /**
     *
     * @param minor byte
     */
    public void setMinor(byte minor) {
        this.minor = minor;
    }

    /**
     *
     * @param o
     * @return int
     */
    @Override
    public int compareTo(VersionNumber o) {
        // Bytes compare as signed values, so -1 (unknown) sorts before 0.
        int res = major - o.major;

        return (res == 0) ? (minor - o.minor) : res;
    }

    /**
     *
     * @param o
     * @return boolean
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match: subclass instances are never equal to a VersionNumber.
        if (o == null || getClass() != o.getClass()) return false;

        VersionNumber that = (VersionNumber) o;

        if (major != that.major) return false;
        if (minor != that.minor) return false;

        return true;
    }

    /**
     *
     * @return int
     */
    @Override
    public int hashCode() {
        int result = (int) major;
        result = 31 * result + (int) minor;
        return result;
    }

    /**
     *
     * @return short
     */
    public short asShort() {
        // For 2.3 this is (2 << 8) + 3 = 515 = 0x0203, which VersionNumber(short) turns back into
        // 2.3.
        return (short) ((major << 8) + (minor & 0xFF));
    }
}

package com.melmevel.util;

/**
 * Datenobjekt Zeiteinheiten enum erhält die Zeiteinheiten.
 *
 */
public enum MelmevelZeiteinheit {
    /** Sekunden */ Sek,
    /** Hundertstel Minuten */ HM,
    /** Tausendstel Minuten */ TM,
    /** Hundertstel Stunden */ HH,
    /** Tausendstel Stunden */ TH,
    /** Zehntausendstel Stunden */ ZTH,
    /** TMU */ TMU,
    /** Minuten */ Min,
    /** Stunden */ H;

    /** Anzahl der Basiseinheiten (1/250 Sekunde) je Zeiteinheit. */
    private static final int[] FAKTOREN = { 250, 150, 15, 9000, 900, 90, 9, 15000, 900000 };
    /**
     * Cached because values() returns a fresh copy on every call.
     */
    private static final MelmevelZeiteinheit[] ZE = MelmevelZeiteinheit.values();

    /**
     * @return int
     */
    public int asNumber() {
        // The number is 1-based and FAKTOREN is indexed by ordinal, so reordering the constants
        // changes both the numbers and the factors.
        return  ordinal() + 1;
    }

    /**
     * @param number int
     * @return MelmevelZeiteinheit
     */
    public static MelmevelZeiteinheit from(int number) {
        // Zero, negative or too-large numbers yield null, not an exception.
        if (number < 1 || number > values().length)
            return null;
        else
            return ZE[number - 1];
    }

    /**
     * @param d
     * @return double
     */
    public double inEinheit(double d) {
        return  d / FAKTOREN[ordinal()];
    }

    /**
     * @param d
     * @return double
     */
    public double inBasis(double d) {
        return d * FAKTOREN[ordinal()];
    }

    /**
     * @param l
     * @return int
     */
    public int inEinheitInt(long l) {
        // Integer division truncates toward zero.
        return (int) (l / FAKTOREN[ordinal()]);
    }

    /**
     * @param i
     * @return long
     */
    public long inBasisInt(int i) {
        // The cast to long comes before multiplying; H with 10000 gives 9,000,000,000, which
        // exceeds int.
        return i * (long) FAKTOREN[ordinal()];
    }

    /**
     * @param l
     * @return long
     */
    public long asFZeit(long l) {
        // Rounds down to a whole multiple of the factor: for Min, 20000 becomes 15000.
        return FAKTOREN[ordinal()] * (l / FAKTOREN[ordinal()]);
    }
}

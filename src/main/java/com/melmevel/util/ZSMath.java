package com.melmevel.util;

/**
 * Z/S diagnostics math functions.
 *
 */
public class ZSMath {

    /**
     * Type of Leistungsgrad Calculation
     */
    public enum LgCalc {
        /**
         * Gewogenes Mittel
         */
        GEWOGEN,
        /**
         * Arithmetisches Mittel
         */
        ARITHMETISCH,
        /**
         * Eingetragen, kein Mittel
         */
        EINGETRAGEN;

    }

    /**
     * The cached t and u values are valid only for this alpha; setAlpha clears them when alpha
     * changes.
     */
    private static double cachedAlpha = Double.NaN;
    private static final int CACHE_LENGTH = 100;

    /**
     * Slot x-1 holds the value for x degrees of freedom (1 to 100); a null entry means not yet
     * computed.
     */
    private static Double[] tAlphaBy2Cache;
    private static double uAlphaBy2Cache = Double.NaN;

    /**
     * Do not instantiate factory
     */
    private ZSMath() {
    }

    /**
     * Set Alpha for calculations
     *
     * @param alpha alpha
     */
    protected static void setAlpha(double alpha) {
        // alpha must lie strictly between 0 and 1; NaN also fails, since every comparison with NaN
        // is false.
        if (!(0 < alpha && alpha < 1))
            throw new IllegalArgumentException("Invalid alpha: " + alpha);
        // Repeating the same alpha keeps the cache.
        if (cachedAlpha != alpha) {
            cachedAlpha = alpha;
            resetCache();
        }
    }

    protected static void assumeTAlphaBy2Cache() {
        if (tAlphaBy2Cache == null)
            tAlphaBy2Cache = new Double[CACHE_LENGTH];
    }

    protected static void resetCache() {
        uAlphaBy2Cache = Double.NaN;
        tAlphaBy2Cache = null;
    }

    /**
     *
     * @param x int
     * @return Double
     */
    protected static Double getCachedTAlphaBy2(int x) {
        // Degrees of freedom outside 1 to 100 are not cached and are recomputed on every call.
        if (x <= 0 || x > CACHE_LENGTH)
            return null;
        assumeTAlphaBy2Cache();
        return tAlphaBy2Cache[x - 1];
    }

    /**
     *
     * @param x int
     * @param v double
     */
    protected static void setCachedTAlphaBy2(int x, double v) {
        if (x <= 0 || x > CACHE_LENGTH)
            return;
        assumeTAlphaBy2Cache();
        tAlphaBy2Cache[x - 1] = v;
    }

    /**
     *
     * @return double
     */
    protected static double getCachedUAlphaBy2() {
        // NaN marks "not computed"; resetCache restores it.
        if (Double.isNaN(uAlphaBy2Cache))
            uAlphaBy2Cache = calcUAlphaBy2();
        return uAlphaBy2Cache;
    }

    /**
     *
     * @return double
     */
    protected static double calcUAlphaBy2() {
        // Rational approximation of the normal quantile for tail alpha/2. For alpha 0.05: tt = 2
        // ln 40 = 7.378, t = 2.716, and the result is about 1.960.
        double c0 = 2.515517, c1 = 0.802853, c2 = 0.010328;
        double d1 = 1.432788, d2 = 0.189269, d3 = 0.001308;
        double tt = 2 * Math.log(2.0 / cachedAlpha);
        double t = Math.sqrt(tt);
        return t - (c0 + c1 * t + c2 * tt) / (1 + d1 * t + d2 * tt + d3 * t * tt);
    }

    /**
     *
     * @param x int
     * @return double
     */
    protected static double calcTAlphaBy2FGrad(int x) {
        // Closed forms for small degrees of freedom; values of 0 or below also take the second
        // branch. For alpha 0.05: x=1 gives tan(0.475π) ≈ 12.706, and x=2 gives
        // 0.95·sqrt(2/0.0975) ≈ 4.303.
        if (x <= 2) {
            if (x == 1) {
                return Math.tan(((1 - cachedAlpha) * Math.PI) / 2);
            } else {
                double t = 1 - cachedAlpha;
                return (t * Math.sqrt(2.0 / (1.0 - t * t)));
            }
        }

        double u = getCachedUAlphaBy2();
        double pow3 = u * u * u;
        double pow5 = pow3 * u * u;
        double pow7 = pow5 * u * u;

        // Series in 1/x written in nested form; the result approaches u as x grows.
        return (((((79 * pow7 * u * u + 776 * pow7 + 1482 * pow5 - 1920 * pow3 - 945 * u) / 92160) / x
                +                      (3 * pow7 + 19 * pow5 +   17 * pow3 -   15 * u) /   384) / x
                +                      (5 * pow5 + 16 * pow3 +    3 * u) /   96) / x
                +                      (pow3 + u) /   4) / x
                +                      u;
    }

    /**
     *
     * @param alpha double
     * @param x int
     * @return double
     */
    public static double tAlphaBy2FGrad(double alpha, int x) {
        // Must run before the cache lookup, because a new alpha clears the cache.
        setAlpha(alpha);
        Double d = getCachedTAlphaBy2(x);
        if (d == null) {
            d = calcTAlphaBy2FGrad(x);
            setCachedTAlphaBy2(x, d);
        }
        return d;
    }

    /**
     * Berechnet Varianz einer Stichprobe
     *
     * @param n int
     * @param summe double
     * @param quadratsumme double
     * @return double
     */
    public static double varianz(int n, double summe, double quadratsumme) {
        // S = (sum(x^2)-((sum(x))^2/n))/(n-1)
        return Math.abs(quadratsumme - summe * summe / n) / (n - 1);
    }

    /**
     * Berechnet Standardabweichung einer Stichprobe
     *
     * @param n int
     * @param summe double
     * @param quadratsumme double
     * @return double
     */
    public static double standardAbweichung(int n, double summe, double quadratsumme) {
        return Math.sqrt(varianz(n, summe, quadratsumme));
    }

    /**
     * Berechnet epsilon
     *
     * @param n int
     * @param stichprobenStandardAbweichung double
     * @param stichprobenMittelwert double
     * @param alpha double
     * @return double
     */
    public static double epsilon(int n, double stichprobenStandardAbweichung, double stichprobenMittelwert, double alpha) {
        // At least two samples are needed, since n-1 is used as degrees of freedom.
        if (n <= 1) throw new IllegalArgumentException("Invalid n: " + n);
        double sqrtStichprobe = Math.sqrt(n) * stichprobenMittelwert;
        // A zero mean returns 0 instead of dividing by zero.
        return (sqrtStichprobe != 0) ? tAlphaBy2FGrad(alpha, n - 1) * stichprobenStandardAbweichung / sqrtStichprobe : 0;
    }

    /**
     * Berechnet die minimal nötige Anzahl der Ticks.
     *
     * @param n int
     * @param stichprobenMittelwert double
     * @param stichprobenStandardAbweichung double
     * @param epsilon double
     * @param alpha alpha
     * @param epsilonZiel ZielEpsilon
     * @return Anzahl der Ticks, -1 wenn mehr als 100000 nötig wären
     */
    public static int nTick(int n, double stichprobenMittelwert, double stichprobenStandardAbweichung, double epsilon, double alpha, double epsilonZiel) {
        if (!(0 < alpha && alpha < 1)) throw new IllegalArgumentException("Invalid alpha: " + alpha);
        if (epsilon < 0) throw new IllegalArgumentException("Invalid epsilon: " + epsilon);
        if (!(0 < epsilonZiel && epsilonZiel < 1)) throw new IllegalArgumentException("Invalid zielEpsilon: " + epsilonZiel);

        double max = 100000;
        double wert;
        // The iteration starts from an estimate of 5 samples.
        double x = 5;
        double nLast = 0;
        double z = stichprobenMittelwert * epsilonZiel;

        // A zero mean yields the minimum of 2 instead of dividing by zero.
        if (z == 0) return 2;

        double zf = stichprobenStandardAbweichung / z;

        // iterate until the estimate is stable or alternates between two values
        while (true) {
            if (x > max) return -1;
            double tf = tAlphaBy2FGrad(alpha, (int) x - 1);
            // Required sample count is (t·s / (mean·epsilonZiel))², rounded; t depends on the
            // current estimate.
            wert = Math.round((tf * zf) * (tf * zf));
            if (wert < 2) return 2;
            if (wert == x) break;
            // nLast holds the previous estimate, so a two-value alternation also ends the loop.
            if (wert == nLast) break;
            nLast = x;
            x = wert;
        }

        int result = (int) wert;
        // If the estimate equals the samples already taken but epsilon is still above target, one
        // more sample is required.
        if ((result == n) && (epsilon > epsilonZiel))
            result++;
        return result <= max ? result : -1;
    }

    /**
     * Rundet den Leistungsgrad lg auf zwei Nachkommastellen; decimalnumbers bestimmt die Rundungsschwelle.
     *
     * @param lg             where to round
     * @param decimalnumbers Rundungsschwelle in Zehnteln (-1 = keine Rundung)
     * @return Gerundete Zahl, um mit Prozentzahlen zu rechnen
     */
    public static double lgRound(double lg, int decimalnumbers) {
        if (decimalnumbers == -1)
            return lg;
        // Going through float drops binary noise: 1.15*100 is 114.99999999999999 as a double but
        // 115.0 as a float.
        double temp = (float) (lg * 100);
        double d = Math.floor(temp);
        if (d != temp) {
            // A fractional part of at least decimalnumbers/10 rounds up. With 5: 123.4 → 123.9 →
            // 123 (1.23), and 123.6 → 124.1 → 124 (1.24).
            d = temp + 1 - decimalnumbers / 10.0d;
            temp = Math.floor(d);
            d = temp;
        } else
            d = temp;
        double result = d / 100;
        return result;
    }

    /**
     * Wahrscheinliche Messgenauigkeit.
     * Berechnet Variationskoeffizient.
     *
     * @param standardAbweichung double
     * @param stichprobenMittelwert double
     */
    public static double variationsKoeffizient(double standardAbweichung, double stichprobenMittelwert) {
        // A zero mean yields Infinity or NaN under IEEE division rather than an exception.
        return standardAbweichung / stichprobenMittelwert;
    }
}

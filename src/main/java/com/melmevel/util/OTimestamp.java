package com.melmevel.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds whole seconds counted from day zero of ODate.days(); there is no time-zone field.
 */
public class OTimestamp implements Comparable<OTimestamp> {

    /**
     * 3652 days (ten years, including the leap years 1972 and 1976) times 86400 gives 315532800.
     */
    public static final long SECONDS_BETWEEN_1970_AND_1980 = 315532800L;

    protected long seconds;

    /**
     * Setzt das Datum und die Uhrzeit
     * @param d ODate
     * @param h Stunden
     * @param m Minuten
     * @param s Sekunden
     */
    private void fromDateAndTime(ODate d, byte h, byte m, byte s) {
        // This is days*86400 + h*3600 + m*60 + s; day 1 at 02:03:04 gives 93784.
        this.seconds = (((d.days() * 24 + h) * 60 + m) * 60 + s);
    }

    /**
     * Setzt das Datum und die Uhrzeit
     * @param day Tag
     * @param month Monat
     * @param year Jahr
     * @param h Stunden
     * @param m Minuten
     * @param s Sekunden
     */
    private void fromDateAndTime(byte day, byte month, short year, byte h, byte m, byte s) {
        fromDateAndTime(new ODate(day, month, year), h, m, s);
    }

    /**
     * Erstellt einen OTimestamp mittels Java Date.
     * @param date java.util.Date
     */
    private OTimestamp(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months are zero-based, hence +1; the fields come from the default time zone of
        // Calendar.getInstance().
        fromDateAndTime((byte) calendar.get(Calendar.DATE), (byte) (calendar.get(Calendar.MONTH) + 1),
                (short) calendar.get(Calendar.YEAR),  (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND));
    }

    /**
     * Erstellt Zeitstempel für die aktuelle Zeit.
     */
    public OTimestamp() {
        this(new Date());
    }

    /**
     * Erstellt Zeitstempel mittels eines anderen OTimestamp
     * @param other OTimestamp
     */
    public OTimestamp(OTimestamp other) {
        // Copies the value, so later add or sub calls on either object do not affect the other;
        // other must not be null.
        this(other.seconds);
    }

    /**
     * Erstellt Zeitstempel
     * @param seconds Sekunden
     */
    public OTimestamp(long seconds) {
        this.seconds = seconds;
    }

    /**
     * Erstellt Zeitstempel mittels ODate.
     * @param date ODate
     */
    public OTimestamp(ODate date) {
        this(date, (byte) 0, (byte) 0, (byte) 0);
    }

    /**
     * Erstellt Zeitstempel mittels ODate, Stunden und Minuten.
     * @param date ODate
     * @param h Stunden
     * @param m Minuten
     */
    public OTimestamp(ODate date, byte h, byte m) {
        this(date, h, m, (byte) 0);
    }

    /**
     * Erstellt Zeitstempel mittels ODate, Stunden, Minuten und Sekunden.
     * @param date ODate
     * @param h Stunden
     * @param m Minuten
     * @param s Sekunden
     */
    public OTimestamp(ODate date, byte h, byte m, byte s) {
        fromDateAndTime(date, h, m, s);
    }

    /**
     * Erstellt Zeitstempel mittels Tag, Monat und Jahs.
     * @param day Tag
     * @param month Monat
     * @param year Jahr
     */
    public OTimestamp(byte day, byte month, short year) {
        this(day, month, year, (byte) 0, (byte) 0, (byte) 0);
    }

    /**
     * Erstellt Zeitstempel mittels Tag, Monat, Jahr, Stunden und Minuten.
     * @param day Tag
     * @param month Monat
     * @param year Jahr
     * @param h Stunden
     * @param m Minuten
     */
    public OTimestamp(byte day, byte month, short year, byte h, byte m) {
        this(day, month, year, h, m, (byte) 0);
    }

    /**
     * Erstellt Zeitstempel mittels Tag, Monat, Jahr, Stunden, Minuten und Sekunden.
     * @param day Tag
     * @param month Monat
     * @param year Jahr
     * @param h Stunden
     * @param m Minuten
     * @param s Sekunden
     */
    public OTimestamp(byte day, byte month, short year, byte h, byte m, byte s) {
        fromDateAndTime(day, month, year, h, m, s);
    }

    /**
     *
     * @return Sekunden
     */
    public long seconds() {
        return seconds;
    }

    /**
     *
     * @return Tage
     */
    public int days() {
        // seconds / 24 / 60 / 60
        return (int) (seconds / 86400L);
    }

    /**
     * Prüft, ob Datum nur innerhalb des spezifizierten Wertebereichs existiert.
     * @return boolean
     */
    public boolean isValid() {
        return new ODate(this).isValid();
    }

    /**
     * Extrahiert den Tag.
     * @return Tag
     */
    public byte getDay() {
        return new ODate(this).getDay();
    }

    /**
     * Extrahiert den Monat.
     * @return Monat
     */
    public byte getMonth() {
        return new ODate(this).getMonth();
    }

    /**
     * Extrahiert das Jahr.
     * @return Jahr
     */
    public short getYear() {
        return new ODate(this).getYear();
    }

    /**
     * Extrahiert die Stunden.
     * @return Stunden
     */
    public byte getHour() {
        // sekunden / 60 sek / 60 min, modulo 24 h
        return (byte) (seconds / 3600L % 24L);
    }

    /**
     * Extrahiert die Minuten.
     * @return Minuten
     */
    public byte getMinute() {
        // sekunden / 60 sek, modulo 60 min
        return (byte) (seconds / 60L % 60L);
    }

    /**
     * Extrahiert die Sekunden.
     * @return Sekunden
     */
    public byte getSecond() {
        // For negative seconds the remainder is negative as well.
        return (byte) (seconds % 60L);
    }

    /**
     *
     * @return Sekunden
     */
    public int secondsOfDay() {
        // 93784 % 86400 = 7384, which is 02:03:04.
        return (int) (seconds % 86400L);
    }

    /**
     *
     * @return Tag der Woche
     */
    public byte getDayOfWeek() {
        return new ODate(this).getDayOfWeek();
    }

    /**
     * Addiert Sekunden zum aktuellen Zeitstempel.
     * @param i integer
     */
    public void add(int i) {
        // The int is widened before adding, so the sum is computed in long.
        seconds += (long) i;
    }

    /**
     * Subtrahiert Sekunden vom aktuellen Zeitstempel.
     * @param i integer
     */
    public void sub(int i) {
        seconds -= (long) i;
    }

    /**
     * Erhöht den Zeitstempel um eine Sekunde.
     */
    public void incr() {
        seconds += 1L;
    }

    /**
     * Verringert den Zeitstempel um eine Sekunde.
     */
    public void decr() {
        seconds -= 1L;
    }

    /**
     *
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // Only the seconds are compared; objects of any other type fall back to identity.
        if (obj instanceof OTimestamp)
            return seconds == ((OTimestamp) obj).seconds();
        else
            return super.equals(obj);
    }

    /**
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Folds the high and low 32 bits, the same as Long.hashCode, so it stays consistent with
        // equals.
        return (int) (seconds ^ (seconds >>> 32));
    }

    /**
     * Vergleicht diesen Zeitstempel mit einem anderen Zeitstempel.
     * @param other OTimestamp
     * @return int
     * @throws NullPointerException wenn other null ist
     */
    @Override
    public int compareTo(OTimestamp other) {
        return Long.compare(this.seconds, other.seconds());
    }
}

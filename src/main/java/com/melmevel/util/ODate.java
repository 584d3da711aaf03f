/*
 * Counts calendar days since 1980-01-01, supports only years 1980 to 2099, and treats every year
 * divisible by 4 as a leap year. Dates are built from day, month and year, and asDayMonthYear
 * converts a count back using 1461-day four-year blocks. The arithmetic methods change the count
 * in place, and equality, hashing and ordering all use the count alone.
 */
package com.melmevel.util;

import java.util.Calendar;
import java.util.Date;

public class ODate
		implements Comparable<ODate> {
	public static final int DAYS_BETWEEN_1970_AND_1980 = (10 * 365 + 10 / 4); // includes leap years

	private static final int[] MONTH_DAYS_IN_YEAR = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };

	protected int days;

	private void fromDayMonthYear(byte day, byte month, short year) {
		if (year < 1980 || year > 2099)
			throw new MelmevelFatalError("Year " + year + " is not allowed here");

		days = (year - 1980) * 365;
		// (year-1980+3)/4 counts the leap days of earlier years. For 1981-03-01 this gives 365 + 1
		// + 59 + 0 = 425.
		days += (year - 1980 + 3) / 4 + MONTH_DAYS_IN_YEAR[month - 1] + day - 1;

		if ((year & 3) == 0 && month > 2) {
			days += 1;
		}
	}

	public ODate() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());

		byte day = (byte) c.get(Calendar.DAY_OF_MONTH);
		byte month = (byte) (c.get(Calendar.MONTH) + 1);
		short year = (short) c.get(Calendar.YEAR);

		fromDayMonthYear(day, month, year);
	}

	public ODate(ODate oda) {
		days = oda.days;
	}

	public ODate(OTimestamp otimestamp) {
		days = otimestamp.days();
	}

	public ODate(int days) {
		this.days = days;
	}

	public ODate(byte day, byte month, short year) {
		fromDayMonthYear(day, month, year);
	}

	public int days() {
		return days;
	}

	public boolean isValid() {
		// 43830 is 120 years of 365 days plus 30 leap days, which covers 1980 to 2099.
		if (days < 0 || days >= 43830)
			return false;
		return true;
	}

	public byte getDay() {
		return (byte) asDayMonthYear()[0];
	}

	public byte getMonth() {
		return (byte) asDayMonthYear()[1];
	}

	public short getYear() {
		return (short) asDayMonthYear()[2];
	}

	/** get a day of week, 0 = Monday, 6 = Sunday */
	public byte getDayOfWeek() {
		// Day 0 is 1980-01-01 and yields 1, a Tuesday.
		return (byte) ((days() + 1) % 7);
	}

	public short[] asDayMonthYear() {
		short[] d = new short[3];

		d[2] = (short) (1980 + (days / 1461) * 4);
		short g = (short) (days % 1461);

		// Each block starts with a leap year, so offset 59 is February 29. Later offsets remove
		// that day before dividing by 365.
		if (g == 59) {
			d[1] = 2;
			d[0] = 29;
		} else {
			if (g > 59) {
				/* there are no leap years in 1980-2099, except divisible by 4 */
				d[2] += (g - 1) / 365;
				g = (short) ((g - 1) % 365);
			}
			for (d[1] = 1; d[1] < 12 && g >= MONTH_DAYS_IN_YEAR[d[1]]; d[1]++)
				;
			d[0] = (short) (g + 1 - MONTH_DAYS_IN_YEAR[d[1] - 1]);
		}
		return d;
	}

	public void add(int days) {
		this.days += days;
	}

	public void sub(int days) {
		this.days -= days;
	}

	public void incr() {
		days++;
	}

	public void decr() {
		days--;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ODate) {
			ODate another = (ODate) obj;
			return days == another.days();
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return days;
	}

	@Override
	public int compareTo(ODate o) {
		return days - o.days();
	}
}

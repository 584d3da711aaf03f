/*
 * Converts between a 15-byte payload and a 29-character key made of five 5-symbol groups joined by
 * dashes. Each symbol carries 5 bits: '2'..'9' stand for 0..7 and 'A'..'X' for 8..31, with 'O' and
 * 'I' written as '0' and '1'. The first 24 symbols hold the 120 payload bits, least significant
 * first. The 25th symbol is a check symbol computed through CRC_5_TABLE, and fromString rejects
 * any key whose running check value does not end at zero.
 */
package com.melmevel.util;

import java.util.Objects;

public class LicenseData {
	protected static final byte[] CRC_5_TABLE = new byte[] { 0, 5, 10, 15, 20, 17, 30, 27, 13, 8, 7, 2, 25, 28, 19, 22,
			26, 31, 16, 21, 14, 11, 4, 1, 23, 18, 29, 24, 3, 6, 9, 12 };

	protected static final byte CRC_5_START_VALUE = (byte) 0x15;
	// '15' for initial value.

	public static LicenseData fromString(String keyString) {
		if (keyString.length() != 29) {
			return null;
		}
		String[] parts = new String[5];
		for (int i = 0; i < parts.length; ++i) {
			// Takes five characters from each six-character block and skips the separator
			// position, whose character is never checked.
			parts[i] = keyString.substring(i * 6, (i + 1) * 6 - 1);
		}

		byte[] temp = new byte[25];
		byte crc = CRC_5_START_VALUE;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				int c = Character.toUpperCase(parts[i].charAt(j));
				if (c == '0') {
					c = 'O';
				} else if (c == '1') {
					c = 'I';
				}

				if (Character.isDigit((char) c)) {
					c -= '2';
					temp[i * 5 + j] = (byte) c;
				} else if (c >= 'A' && c < 'Y') {
					c -= 'A';
					temp[i * 5 + j] = (byte) (c + 8);
				} else {
					return null;
				}

				// Every symbol, including the 25th, is folded into the check value, so a key
				// written by toString ends at zero.
				crc = (byte) (CRC_5_TABLE[crc] ^ temp[i * 5 + j]);
			}
		}

		/* this one is just used for a crc check */
		if (crc != 0) {
			return null;
		}

		byte[] d = new byte[15];
		short e = 0;
		int s = 0, j = 0;
		// Packs 24 symbols into the 15 bytes, low bits first. After two symbols s is 10, so byte 0
		// gets the low 8 bits and 2 bits carry into the next byte; the 25th symbol is left out.
		for (int i = 0; i < 24; i++) {
			e |= ((short) temp[i]) << s;
			s += 5;
			if (s >= 8) {
				d[j++] = (byte) (e & 0xff);
				e = (short) (e >>> 8);
				s -= 8;
			}
		}
		return new LicenseData(d);
	}

	protected byte[] data;

	public LicenseData(byte dd[]) {
		Objects.requireNonNull(dd);
		if (dd.length != 15) {
			throw new IllegalArgumentException("Invalid length of d: " + dd.length + ", must be 15");
		}
		data = dd;
	}

	public byte getAt(int i) {
		return data[i];
	}

	@Override
	public String toString() {
		byte temp[] = new byte[25];

		// split data into 5 bit groups and calculate crc
		byte crc = CRC_5_START_VALUE;
		short e = 0;
		// Refills 8 bits whenever fewer than 5 are buffered and emits the low 5 bits each step,
		// which reverses the packing in fromString.
		for (int i = 0, j = 0, k = 0; i < 24; i++) {
			if (j < 5) {
				e |= (((short) data[k] & 0xff) << j);
				j += 8;
				k++;
			}
			temp[i] = (byte) (e & 0x1f);
			e >>>= 5;
			j -= 5;
			crc = (byte) (CRC_5_TABLE[crc] ^ temp[i]);
		}
		// Chooses the last symbol so that folding it into the check value gives zero.
		temp[24] = CRC_5_TABLE[crc];

		StringBuilder s = new StringBuilder();
		s.setLength(29);
		for (int i = 5; i < 24; i += 6) {
			s.setCharAt(i, '-');
		}

		for (int i = 0; i < 25; i++) {
			char c = 0;
			if (temp[i] >= 0 && temp[i] <= 7) {
				c = (char) ('2' + temp[i]);
			} else {
				c = (char) ('A' + ((byte) (temp[i] - 8)));
			}

			if (c == 'O') {
				c = '0';
			} else if (c == 'I') {
				c = '1';
			}

			// The index i + i/5 skips one dash position after every five symbols.
			s.setCharAt(i + (i / 5), c);
		}

		return s.toString();
	}
}

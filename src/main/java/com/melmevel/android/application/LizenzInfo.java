/*
 * Derives a 15-byte device code from the device GUID and keeps its string form under one key in
 * the application's license preferences. getDeviceCode recomputes the code on every call and
 * compares it with the stored one. It rewrites storage when the stored value is missing or
 * differs, so the stored value follows the current device ID.
 */
package com.melmevel.android.application;

import android.content.SharedPreferences;

import com.melmevel.util.ByteUtil;
import com.melmevel.util.LicenseData;
import com.melmevel.util.OGUID;

public class LizenzInfo {
	protected static final String DEVICE_CODE = "Device";
	
	private LizenzInfo() {
	}

	protected static LicenseData readDeviceCode() {
		String s = MelmevelApplication.getLicensePreferences().getString(DEVICE_CODE, null);
		return (s != null) ? LicenseData.fromString(s) : null;
	}

	protected static boolean writeDeviceCode(LicenseData deviceCode) {
		SharedPreferences prefs = MelmevelApplication.getLicensePreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(DEVICE_CODE, deviceCode.toString());
		return editor.commit();
	}
	
	public static boolean removeDeviceCode() {
		SharedPreferences prefs = MelmevelApplication.getLicensePreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(DEVICE_CODE);
		return editor.commit();
	}
	
	/**
	 * Lays the GUID out in three 5-byte groups, each led by a fixed byte: the first group holds
	 * data1, the second data2 and data3, and the third folds data4's eight bytes into four by
	 * XORing byte i with byte i+4.
	 */
	protected static byte[] deviceIDToLicenseData(final OGUID guid) {
		
		int d1 = guid.data1();
		short d2 = guid.data2();
		short d3 = guid.data3();
		byte[] d4 = guid.data4();
		
		byte[] b = new byte[15];

		b[ 0] = (byte) 0xa5;
		b[ 1] = ByteUtil.loByte(ByteUtil.loWord(d1));
		b[ 2] = ByteUtil.hiByte(ByteUtil.loWord(d1));
		b[ 3] = ByteUtil.loByte(ByteUtil.hiWord(d1));
		b[ 4] = ByteUtil.hiByte(ByteUtil.hiWord(d1));
		
		b[ 5] = (byte) 0x5a;
		b[ 6] = ByteUtil.loByte(d2);
		b[ 7] = ByteUtil.hiByte(d2);
		b[ 8] = ByteUtil.loByte(d3);
		b[ 9] = ByteUtil.hiByte(d3);

		b[10] = (byte) 0x69;
		b[11] = (byte) (d4[0] ^ d4[4]);
		b[12] = (byte) (d4[1] ^ d4[5]);
		b[13] = (byte) (d4[2] ^ d4[6]);
		b[14] = (byte) (d4[3] ^ d4[7]);
		
		// Offsets 0, 5 and 10 read bytes 1–4, 6–9 and 11–14. Every one of the twelve data bytes is
		// therefore added to b[0], XORed into b[5] and subtracted from b[10], with byte
		// wraparound. The lead bytes are never read, so the order of the steps does not change the
		// result.
		for (int offset = 0; offset < b.length; offset += 5) {
			for (int i = 1; i <= 4; i++) {
				byte bb = b[offset + i];
				b[0] += bb;
				b[5] ^= bb;
				b[10] -= bb;
			}
		}
		
		return b;
		
	}
	
	private static void initDeviceCode() {
		byte[] b = LizenzInfo.deviceIDToLicenseData(MelmevelDeviceID.getDeviceID());
		LicenseData deviceCode = new LicenseData(b);
		LizenzInfo.writeDeviceCode(deviceCode);
	}
	
	public static String getDeviceCode() {
		LicenseData deviceCodeDecrypted = LizenzInfo.readDeviceCode();
		byte[] encryptedDeviceID = LizenzInfo.deviceIDToLicenseData(MelmevelDeviceID.getDeviceID());
		LicenseData deviceCode = new LicenseData(encryptedDeviceID);
		// Re-reading after the write turns storage that still holds nothing into an
		// IllegalStateException instead of a null result.
		if (deviceCodeDecrypted == null) {
			LizenzInfo.initDeviceCode();
			deviceCodeDecrypted = LizenzInfo.readDeviceCode();
			if (deviceCodeDecrypted == null) {
				throw new IllegalStateException();
			}
		}
		else if (!deviceCode.toString().equals(deviceCodeDecrypted.toString())) {
			LizenzInfo.initDeviceCode();
			deviceCodeDecrypted = LizenzInfo.readDeviceCode();
			if (deviceCodeDecrypted == null) {
				throw new IllegalStateException();
			}
		}
		return deviceCodeDecrypted.toString();
	}
	
}

package com.melmevel.android.application;

import android.os.Build;
import android.provider.Settings;

import com.melmevel.util.ByteUtil;
import com.melmevel.util.OGUID;

import java.lang.reflect.Method;
import java.math.BigInteger;

/**
 * Static helpers for identifying the current device.
 */
public class MelmevelDeviceID {
	/**
	 * deviceName is filled once by getDeviceName and then reused; deviceIDType records which
	 * source detectDeviceName used last.
	 */
	protected static String deviceName;
	protected static DeviceIDType deviceIDType;
	

	protected static enum DeviceIDType { NONE, BUILD_SERIAL, SYSTEMPROPERTIES_SERIAL, BUILD_DEVICE, ANDROID_ID };
	
	
	private MelmevelDeviceID() {
	}
	
	/**
	 * Detect device name
	 * 
	 * Tries Build.SERIAL first (ignoring "unknown"), then the android.os.SystemProperties value "ro.serialno",
	 * then the android_id and finally Build.DEVICE. The source used is stored in deviceIDType.
	 * 
	 * @return device
	 */
	protected static final String detectDeviceName() {
		String	device = null;

		// Reset first, so a call that finds nothing leaves NONE instead of the previous source.
		deviceIDType = DeviceIDType.NONE;


		try {
			// Read through reflection so that any failure is swallowed and the next source is
			// tried.
			device = (String)(Build.class.getField("SERIAL").get(Build.class)); //may throw Exception or return null ...
		}
		catch (Exception e) {
		}
		// The text "unknown" counts as no serial.
		if ( (device != null) && device.length() > 0 && !device.equals("unknown") ) {
			deviceIDType = DeviceIDType.BUILD_SERIAL;
			return device;
		}
		
		try {
			// SystemProperties is not public API, so it is reached through reflection.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method	m  = c.getMethod("get", String.class);
			device = (String)(m.invoke(c, "ro.serialno"));
		}
		catch (Exception e) {
		}
		if ( (device != null) && device.length() > 0 ) {
			deviceIDType = DeviceIDType.SYSTEMPROPERTIES_SERIAL;
			return device;
		}
		
		//If we got here try using ANDROID_ID
		device = Settings.Secure.getString(
                MelmevelApplication.getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
		
		if ( (device != null) && device.length() > 0 ) {
			deviceIDType = DeviceIDType.ANDROID_ID;
			return device;
		}
		
		// Last resort. It is returned even when empty, and deviceIDType then stays NONE.
		device = Build.DEVICE;
		if ( (device != null) && device.length() > 0 ) {
			deviceIDType = DeviceIDType.BUILD_DEVICE;
		}
		return device;
	}

	static String getDeviceName() {
		//Manufacturer and model, prefixed by the detected device name if there is one
		if ( deviceName == null ) { //computed once and cached
			deviceName = Build.MANUFACTURER + " " + Build.MODEL;
			// detectDeviceName also sets deviceIDType, which getDeviceID reads afterwards.
			String	device = detectDeviceName();
			if ( (device != null) && device.length() > 0 ) {
				deviceName = device + " " + deviceName;
			}
			
		}
		return deviceName;
	}


		/**
		 * getManufacturerName - static method used for retrieving current devices manufacturerName
		 *  
		 * @return manufacturerName
		 */
		public static final String getManufacturerName() {
			String	manufacturerName;
			
			manufacturerName = Build.MANUFACTURER;
			return manufacturerName;
		}
		
		/**
		 * getSerialnumber - static method used for retrieving current devices serialnumber
		 *  
		 * @return serialnumber
		 */
		public static final String getSerialnumber() {
			String	serialNumber;
			
			serialNumber = detectDeviceName();
			if ( (serialNumber == null) || (serialNumber.length()==0) ) {
				serialNumber = "";
			}
			return serialNumber;
		}
		
		/**
		 * getModelName - static method used for retrieving current devices modelName
		 *  
		 * @return modelName
		 */
		public static final String getModelName() {
			String	modelName;
			
			modelName = Build.MODEL;
			return modelName;
		}
		
  public static OGUID getDeviceID() {
		String name = getDeviceName();

		//a hexadecimal android_id is used directly
		if ( deviceIDType == DeviceIDType.ANDROID_ID ) {
			Long value = null;
			try {
				// If the name parses as hexadecimal, its low 64 bits form the id, with the second
				// half bit-reversed. Otherwise the byte derivation below is used.
				value = new BigInteger(name, 16).longValue();
			}
			catch (Exception e) {
			}
			if ( value != null ) {
				return new OGUID(value, Long.reverse(value));
			}
		}
		// Guarantees len >= 1 below. With an empty name the replication loop would never advance
		// pos.
		if ( name.length() == 0 ) {
			name = "RedPorscheKiller";
		}
		
		// Bytes 0-3 become data1, 4-5 data2, 6-7 data3 and 8-15 data4, following the layout below.
		final byte[]	rawKey = new byte[16];
		
		byte[] key = new byte[16]; //placeholder key

		// Only the first 16 characters count, and the byte cast keeps just the low 8 bits of each.
		int len = Math.min(name.length(), rawKey.length);
		//each character is offset by the corresponding key byte
		for(int i = 0; i < len; i++) {
			byte	b = (byte)name.charAt(i);
			rawKey[i] = (byte)(b + key[i]);
		}
		
		//If we still did not complete the 16 byte full replicate as much as possible
		if ( len < rawKey.length ) {
			// Example: a 5-character name fills bytes 0-4. The loop then writes 5-9, then 10-14,
			// and finally only 15, because max is clipped to 16. Each round adds the key to the
			// block again.
			byte[] block = new byte[len];
			int pos = len;
			
			for(int i = 0; i < len; i++) {
				block[i] = rawKey[i];
			}
			while(true) {
				for(int i = 0; i < len; i++) {
					block[i] += key[i];
				}
				int max = pos+len;
				if ( max > rawKey.length ) {
					max = rawKey.length;
				}
				for(int i = pos; i < max; i++) {
					rawKey[i] += block[i-pos];
				}
				if ( max >= rawKey.length ) {
					break;
				}
				pos = max;
			}
		}
		/*
		 typedef struct
		 {
				u_int32_t        data1;
				u_int16_t        data2;
				u_int16_t        data3;
				u_int8_t         data4[8];
		 } OGUID;
		 */
		return OGUID.fromGUID(
					(int)ByteUtil.makeDWord(
							ByteUtil.makeWord(rawKey[0],rawKey[1]),
							ByteUtil.makeWord(rawKey[2],rawKey[3])),
					ByteUtil.makeWord(rawKey[4],rawKey[5]),
					ByteUtil.makeWord(rawKey[6],rawKey[7]),
					new byte[] {rawKey[8],rawKey[9],rawKey[10],rawKey[11],rawKey[12],rawKey[13],rawKey[14],rawKey[15], });
}
  
	/**
	 * getDemoValue
	 * 
	 * XOR of the 32 bit parts of the device id. A fixed non-zero value is returned
	 * if the XOR is 0.
	 * 
	 * @return a non-zero integer value
	 */
	public static int getDemoValue() {
		OGUID deviceID = getDeviceID();

		byte[] data4 = deviceID.data4();
		
		// XOR of data1, data2 and data3 combined, and the two 32-bit halves of data4.
		int demo =
			deviceID.data1()
			^ (int)ByteUtil.makeDWord(deviceID.data2(),deviceID.data3())
			^ (int)ByteUtil.makeDWord(
					ByteUtil.makeWord(data4[0],data4[1]),
					ByteUtil.makeWord(data4[2],data4[3]))
					^ 
			(int)ByteUtil.makeDWord(
					ByteUtil.makeWord(data4[4],data4[5]),
					ByteUtil.makeWord(data4[6],data4[7]));
		
		// Keeps the result non-zero, as documented.
		if ( demo == 0 ) {
			demo = -1520805211;
		}
		return demo;
	}
}

/*
 * Factories for an AcknowledgeAlert subtype: the message-only form reports nothing, while the
 * request-code form reports OK or ABORTED.
 */
package com.melmevel.android.alert;

public class InfoAlert extends AcknowledgeAlert {
	
	public static InfoAlert newInstance(String message) {
		InfoAlert thisAlert = new InfoAlert();
		initInstance(thisAlert, message);
		return thisAlert;
	}
	
	public static InfoAlert newInstance(int requestCode, String message) {
		InfoAlert thisAlert = new InfoAlert();
		initInstance(thisAlert, requestCode, message);
		return thisAlert;
	}

}

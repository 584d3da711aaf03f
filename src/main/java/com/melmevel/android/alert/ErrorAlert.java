/*
 * Factories for an AcknowledgeAlert subtype: the message-only form reports nothing, while the
 * request-code form reports OK or ABORTED.
 */
package com.melmevel.android.alert;

public class ErrorAlert extends AcknowledgeAlert {
	
	public static ErrorAlert newInstance(String message) {
		ErrorAlert thisAlert = new ErrorAlert();
		initInstance(thisAlert, message);
		return thisAlert;
	}
	
	public static ErrorAlert newInstance(int requestCode, String message) {
		ErrorAlert thisAlert = new ErrorAlert();
		initInstance(thisAlert, requestCode, message);
		return thisAlert;
	}

}

package com.melmevel.android.support.v4.alert;

/**
 * Wrapper for a AcknowledgeAlert. It displays the given message in a dialog which the user has 
 * to acknowledge by pressing the Ok button.
 * When a requestCode is set, the user result will be sent to the calling instance or activity. 
 * 
 *
 */
public class InfoAlert extends AcknowledgeAlert {
	
	/**
	 * Create a new instance of InfoAlert, providing the message, as an argument.
	 */
    public static InfoAlert newInstance(String message) {
    	InfoAlert f = new InfoAlert();
        // No request code is stored, so closing this alert reports nothing back.
        initInstance(f,message);
        return f;
    }

	/**
	 * Create a new instance of InfoAlert, providing the message and a request code to show later
	 */
    public static InfoAlert newInstance(final int requestCode, String message) {
    	InfoAlert f = new InfoAlert();
        // A requestCode of 0 behaves like the one-argument version, with no result reported.
        initInstance(f,requestCode,message);
        return f;
    }
}

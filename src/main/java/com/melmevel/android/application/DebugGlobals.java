/*
 * Holds a compile-time debug switch, set off; the class cannot be instantiated.
 */
package com.melmevel.android.application;

public class DebugGlobals {
	
	public static final boolean DEBUG_PROTOKOLL = false;
	
	private DebugGlobals() {
	}

}

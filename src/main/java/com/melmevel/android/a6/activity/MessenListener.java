/*
 * Callback interface with a single method that receives a short id.
 */
package com.melmevel.android.a6.activity;

public interface MessenListener {
	void onMessenListener(short id);
}

/*
 * Exception whose message puts the given text after a fixed JSON-loading prefix.
 */
package com.melmevel.encryption;

import com.melmevel.util.MelmevelException;

public class Base64Exception extends MelmevelException {

	public Base64Exception(String s) {
		super("Cannot load Timestudy from jSON: " + s);
	}
}

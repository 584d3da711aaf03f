/*
 * Exception for encode and decode failures, built from a message with a fixed prefix or from a
 * cause.
 */
package com.melmevel.encryption;

import com.melmevel.util.MelmevelException;

public class CryptionException extends MelmevelException{

	public CryptionException(String s) {
		super("Cannot encrypt/decrypt Timestudy from jSON: " + s);
	}
	
	public CryptionException(Throwable t) {
		super(t);
	}
	

}

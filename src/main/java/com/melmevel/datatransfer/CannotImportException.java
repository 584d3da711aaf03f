/*
 * Import failure with a fixed default message, a message prefixed by "Cannot import timestudy: ",
 * or a wrapped cause.
 */
package com.melmevel.datatransfer;

import com.melmevel.util.MelmevelException;

public class CannotImportException extends MelmevelException {

	public CannotImportException() {
		super("There was an error by importing the timestudy.");
	}
	
	public CannotImportException(String msg) {
		super("Cannot import timestudy: " + msg);
	}
	
	public CannotImportException(Throwable cause) {
		super(cause);
	}
}

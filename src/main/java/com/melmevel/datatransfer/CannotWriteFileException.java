/*
 * Write failure that names the target volume in its message, or wraps the exception that caused
 * it.
 */
package com.melmevel.datatransfer;

import com.melmevel.util.MelmevelException;

public class CannotWriteFileException extends MelmevelException {

	public CannotWriteFileException(String volume) {
		super("Cannot write file to volume '"+volume + "'");
	}
	
	public CannotWriteFileException(Exception e) {
		super(e);
	}
}

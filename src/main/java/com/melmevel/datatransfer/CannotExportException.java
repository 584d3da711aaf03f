/*
 * Export failure with a message prefixed by "Cannot export timestudy: " or with a wrapped cause.
 */
package com.melmevel.datatransfer;

import com.melmevel.util.MelmevelException;

public class CannotExportException extends MelmevelException {
	
	public CannotExportException(String msg) {
		super("Cannot export timestudy: " + msg);
	}

	public CannotExportException(Throwable cause) {
		super(cause);
	}
}

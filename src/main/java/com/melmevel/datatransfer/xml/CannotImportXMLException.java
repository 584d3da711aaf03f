package com.melmevel.datatransfer.xml;

import com.melmevel.datatransfer.CannotImportException;

/**
 * A {@link CannotImportException} caused by importing a time-category classification from XML.
 */
public class CannotImportXMLException extends CannotImportException {

	public CannotImportXMLException(String msg) {
		super(msg);
	}

	public CannotImportXMLException(Throwable cause) {
		super(cause);
	}
}

package com.melmevel.datatransfer;

import com.melmevel.util.MelmevelException;

/**
 * Exception, wenn der Dateityp nicht erwartungsgemäß ist
 * 
 *
 */
public class WrongFileTypeException extends MelmevelException{


	/**
	 * Konstruktor ohne Parameter
	 */
	public WrongFileTypeException() {
		super("The file is not of expected type");
	}

}

package com.melmevel.datatransfer;

import com.melmevel.util.VersionNumber;

/**
 * Exception, wenn die Versionsnummer noch nicht bekannt ist
 * 
 *
 */
public class UnknownVersionException extends VersionException {

	/**
	 * Konstruktor mit Info der gefundenen Versionsnummer
	 * 
	 * @param versionNumber	Versionsnummer, die die Exception verursacht hat
	 */
	public UnknownVersionException(VersionNumber versionNumber) {
		super ("Unknown data version " + versionNumber, versionNumber);
	}
}

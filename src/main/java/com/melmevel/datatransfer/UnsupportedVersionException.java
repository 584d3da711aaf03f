package com.melmevel.datatransfer;

import com.melmevel.util.VersionNumber;

/**
 * Exception, wenn die Versionsnummer außerhalb des unterstützten Wertebereichs liegt
 * 
 *
 */
public class UnsupportedVersionException extends VersionException {

	/**
	 * Konstruktor mit Info der gefundenen Versionsnummer
	 * 
	 * @param versionNumber	Versionsnummer, die die Exception verursacht hat
	 */
	public UnsupportedVersionException(VersionNumber versionNumber) {
		super ("Unsupported data version " + versionNumber, versionNumber);
	}
}

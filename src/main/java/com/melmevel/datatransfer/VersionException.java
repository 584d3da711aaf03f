package com.melmevel.datatransfer;

import com.melmevel.util.MelmevelException;
import com.melmevel.util.VersionNumber;

public class VersionException extends MelmevelException {

	 private VersionNumber versionNumber;

	 /**
	  * Konstruktor mit Info der gefundenen Versionsnummer
	  * 
	  * @param message Nachricht, warum die Exception ausgelöst wurde
	  * @param versionNumber Versionsnummer, die die Exception verursacht hat
	  */
	 public VersionException(String message, VersionNumber versionNumber) {
	 super(message);
	 this.versionNumber = versionNumber;
	 }

	 /**
	  * Gibt die Versionsnummer zurück, die die Exception verursacht hat
	  * 
	  * @return Versionsnummer
	  */
	 public VersionNumber getVersionNumber() {
	 return versionNumber;
	 }
}

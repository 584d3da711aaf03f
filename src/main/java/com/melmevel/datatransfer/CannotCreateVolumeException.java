/*
 * An exception whose message quotes the volume path that could not be created.
 */
package com.melmevel.datatransfer;

import com.melmevel.util.MelmevelException;

public class CannotCreateVolumeException extends MelmevelException {

	public CannotCreateVolumeException(String volumePath) {
		super("Cannot create volume '" + volumePath + "'");
	}
}

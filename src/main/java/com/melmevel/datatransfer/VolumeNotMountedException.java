/*
 * An exception whose message quotes the name of a volume found not mounted.
 */
package com.melmevel.datatransfer;

import com.melmevel.util.MelmevelException;

public class VolumeNotMountedException extends MelmevelException {

	public VolumeNotMountedException(String volumeName) {
		super("Volume '" + volumeName + "' is not mounted");
	}
}

package com.melmevel.datatransfer.json;

import com.melmevel.util.MelmevelException;

/**
 * An {@link MelmevelException} caused by exporting to JSON.
 */
public class CannotExportJsonException extends MelmevelException {

    public CannotExportJsonException(String message) {
        super("Cannot write Timestudy to jSON: " + message);
    }
}

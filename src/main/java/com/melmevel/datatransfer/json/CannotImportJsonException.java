/*
 * Importer failure made from a message or a cause, each passed straight to the matching
 * CannotReadJsonException constructor.
 */
package com.melmevel.datatransfer.json;

/**
 * The {@link CannotReadJsonException} of the importers.
 */
public class CannotImportJsonException extends CannotReadJsonException {

    public CannotImportJsonException(String message) {
        super(message);
    }

    public CannotImportJsonException(Throwable e) {
        super(e);
    }
}

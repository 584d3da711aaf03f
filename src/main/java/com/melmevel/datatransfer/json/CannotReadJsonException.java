/*
 * Wraps JSON import failures in a MelmevelException, either prefixing a fixed load-failure text to
 * a message or carrying a cause.
 */
package com.melmevel.datatransfer.json;

import com.melmevel.util.MelmevelException;

/**
 * An {@link MelmevelException} caused by importing JSON.
 *
 */
public class CannotReadJsonException extends MelmevelException {

    public CannotReadJsonException(String message) {
        super("Cannot load Timestudy from jSON: " + message);
    }

    public CannotReadJsonException(Throwable e) {
        super(e);
    }
}

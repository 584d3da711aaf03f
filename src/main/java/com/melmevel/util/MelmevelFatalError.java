package com.melmevel.util;

/**
 * Melmevel fatal error class.
 *
 * @see MelmevelException
 */
public class MelmevelFatalError extends Error {

    /**
     * Extends Error, so it is unchecked and is not caught by catch blocks for Exception.
     */
    public MelmevelFatalError() {
        super();
    }

    /**
     *
     * @param message String
     */
    public MelmevelFatalError(String message) {
        super(message);
    }

    /**
     *
     * @param cause Throwable
     */
    public MelmevelFatalError(Throwable cause) {
        super(cause);
    }
}

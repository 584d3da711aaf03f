package com.melmevel.util;

/**
 * Melmevel exception class.
 */
public class MelmevelException extends Exception {

    /**
     * Checked exception, unlike MelmevelFatalError, which extends Error.
     */
    public MelmevelException() {
        super();
    }

    /**
     *
     * @param description String
     */
    public MelmevelException(String description) {
        super(description);
    }

    /**
     *
     * @param description String
     * @param cause Throwable
     */
    public MelmevelException(String description, Throwable cause) {
        super(description, cause);
    }

    /**
     *
     * @param cause Throwable
     */
    public MelmevelException(Throwable cause) {
        super(cause);
    }
}

package com.melmevel.util;

/**
 * A subclass of MelmevelException, so it is checked, and catching MelmevelException catches it too.
 */
public class TimestampFormatException extends MelmevelException {

    public TimestampFormatException() {
        super();
    }

    public TimestampFormatException(String message) {
        super(message);
    }

    public TimestampFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public TimestampFormatException(Throwable cause) {
        super(cause);
    }
}

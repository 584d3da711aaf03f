package com.melmevel.database;

/**
 * Checked exception of the database layer, thrown when a study cannot be stored.
 */
public class MelmevelDBException extends Exception {

    public MelmevelDBException() {
        super();
    }

    /**
     *
     * @param description String
     */
    public MelmevelDBException(String description) {
        super(description);
    }

    /**
     *
     * @param description String
     * @param cause Throwable
     */
    public MelmevelDBException(String description, Throwable cause) {
        super(description, cause);
    }

    /**
     *
     * @param cause Throwable
     */
    public MelmevelDBException(Throwable cause) {
        super(cause);
    }
}

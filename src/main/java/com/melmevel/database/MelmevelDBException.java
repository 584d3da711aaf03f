package com.melmevel.database;

/**
 * Checked exception of the database layer, thrown when a study cannot be stored.
 */
public class MelmevelDBException extends Exception {
}

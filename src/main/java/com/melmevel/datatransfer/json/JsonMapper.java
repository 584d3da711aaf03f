package com.melmevel.datatransfer.json;

/**
 * Converts between a JSON DTO and an internal object.
 *
 * @param <DB> internal object
 * @param <JavaBean> Class (java beans) that are sent in JSON strings
 */
public interface JsonMapper<DB, JavaBean> {

    /**
     * Creates a JSON DTO.
     *
     */
    JavaBean mapToJavaBean(DB db) throws CannotExportJsonException;

    /**
     * Converts JSON data object into an internal database object.
     */
    DB mapToDB(JavaBean javaBean) throws CannotImportJsonException;
}

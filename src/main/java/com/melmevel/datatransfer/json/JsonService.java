package com.melmevel.datatransfer.json;

import com.melmevel.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Template for JSON transfer: subclasses supply the parser, the mapper and the step that parses
 * and stores a string.
 */
public abstract class JsonService<DB, JavaBean> {

    /**
     * Creates a JSON string for a <code>DB</code> object and writes it to an {@link OutputStream}.
     *
     * @param db     data object
     * @param output stream the JSON string is written to
     */
    public void writeToOutputStream(DB db, OutputStream output) throws CannotExportJsonException {
        String jsonString = createJsonString(db);
        // The stream is neither flushed nor closed here; the caller owns it.
        try {
            output.write(jsonString.getBytes());
        } catch (IOException e) {
            // Only the localized message is carried over, not the IOException itself.
            throw new CannotExportJsonException(e.getLocalizedMessage());
        }
    }


    /**
     * Reads a JSON stream from an {@link InputStream} and persists it in the database.
     */
    public DB writeToDatabase(InputStream input) throws CannotImportJsonException {
        String jsonString;
        try {
            jsonString = FileUtil.readStreamAsString(input);
        } catch (IOException e) {
            throw new CannotImportJsonException(e.getLocalizedMessage());
        }

        return writeToDatabase(jsonString);
    }

    /* private/protected methods */

    /**
     * Creates a JSON string from a <code>DB</code> object.
     *
     * @param db data object
     */
    private String createJsonString(DB db) throws CannotExportJsonException {
        JavaBean javaBean = getJsonMapper().mapToJavaBean(db);
        return getJsonParser().parseJavaBeanToJsonString(javaBean);
    }


    protected abstract JsonParser<JavaBean> getJsonParser();

    protected abstract JsonMapper<DB, JavaBean> getJsonMapper();

    /**
     * Receives the whole stream content as one string; must parse and store it and return the
     * stored object.
     */
    protected abstract DB writeToDatabase(String jsonString) throws CannotImportJsonException;
}

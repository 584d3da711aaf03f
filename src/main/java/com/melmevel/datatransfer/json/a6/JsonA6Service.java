/*
 * Ties the a6 parser and greenDAO mapper into JsonService so that time studies can be exported to
 * a stream and imported from one. The parser and mapper are created on first use and reused.
 * Import reads the stream, parses it into a TimestudyJson and hands that to the mapper, which
 * stores it; getStudie then wraps the new row's id in a Zeitstudie.
 */
package com.melmevel.datatransfer.json.a6;

import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.datatransfer.json.CannotExportJsonException;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.JsonMapper;
import com.melmevel.datatransfer.json.JsonParser;
import com.melmevel.datatransfer.json.JsonService;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Imports and exports time studies as JSON.
 *
 */
public class JsonA6Service extends JsonService<Timestudy, TimestudyJson> {

    private JsonParser<TimestudyJson> jsonParser = null;
    private JsonMapper<Timestudy, TimestudyJson> jsonMapper;

    @Override
    protected JsonParser<TimestudyJson> getJsonParser() {
        if (jsonParser == null) {
            jsonParser = new JsonA6ParserGson<TimestudyJson>();
        }
        return jsonParser;
    }

    @Override
    protected JsonMapper<Timestudy, TimestudyJson> getJsonMapper() {
        if (jsonMapper == null) {
            jsonMapper = new JsonA6MapperGreenDAO();
        }
        return jsonMapper;
    }

    /**
     * Exports the Timestudy held by a Zeitstudie through the inherited overload, which maps the
     * Timestudy and writes the resulting JSON.
     */
    public void writeToOutputStream(Zeitstudie zeitstudie, OutputStream output) throws CannotExportJsonException {
        writeToOutputStream(zeitstudie.getTimestudy(), output);
    }

    /**
     * Reads a JSON stream from an {@link InputStream} and persists it in the database.
     */
    public Zeitstudie getStudie(InputStream input) throws CannotImportJsonException {
        // The inherited writeToDatabase(InputStream) reads the whole stream and calls the override
        // below; the stored Timestudy's id must be non-null here to be unboxed.
        return new Zeitstudie(new DBIdentifier(writeToDatabase(input).getId().longValue()));
    }

    @Override
    protected Timestudy writeToDatabase(String jsonString) throws CannotImportJsonException {
        TimestudyJson timestudyJson;
        try {
            // For an empty string Gson returns null rather than throwing, and that null is passed
            // on to the mapper.
            timestudyJson = getJsonParser().parseJsonStringToJavaBean(jsonString, TimestudyJson.class);
        } catch (RuntimeException e) {
            // Gson reports malformed input with runtime exceptions, which are caught here so
            // callers only see CannotImportJsonException.
            throw new CannotImportJsonException(e.getLocalizedMessage());
        }

        return getJsonMapper().mapToDB(timestudyJson);
    }
}

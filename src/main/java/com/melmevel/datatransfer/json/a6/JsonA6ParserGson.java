/*
 * Supplies the Gson instance that JsonParserGson uses to turn a6 time-study DTOs into JSON and
 * back. The instance is built on the first request and then reused. It registers the project's own
 * adapters for the DTO types and for Boolean, writes dates with a pattern that has no time zone,
 * leaves HTML characters unescaped and only handles fields marked with @Expose.
 */
package com.melmevel.datatransfer.json.a6;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melmevel.datatransfer.json.JsonParserGson;
import com.melmevel.datatransfer.json.a6.domainmodel.MeasureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.ProtocolEntryJson;
import com.melmevel.datatransfer.json.a6.domainmodel.RegressionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.SelectionFeatureJson;
import com.melmevel.datatransfer.json.a6.domainmodel.StandardTimeCodeJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TiTextJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimerJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.datatransfer.json.a6.domainmodel.WorkCycleElementJson;
import com.melmevel.datatransfer.json.a6.serializer.BooleanSerializer;
import com.melmevel.datatransfer.json.a6.serializer.MeasureSerializer;
import com.melmevel.datatransfer.json.a6.serializer.ProtocolEntrySerializer;
import com.melmevel.datatransfer.json.a6.serializer.RegressionFeatureSerializer;
import com.melmevel.datatransfer.json.a6.serializer.SelectionFeatureSerializer;
import com.melmevel.datatransfer.json.a6.serializer.StandardTimeCodeSerializer;
import com.melmevel.datatransfer.json.a6.serializer.TiTextSerializer;
import com.melmevel.datatransfer.json.a6.serializer.TimerSerializer;
import com.melmevel.datatransfer.json.a6.serializer.TimestudySerializer;
import com.melmevel.datatransfer.json.a6.serializer.WorkCycleElementSerializer;

/**
 * Exports JSON and uses custom serializers.
 *
 */
public class JsonA6ParserGson<T> extends JsonParserGson<T> {

    /**
     * Null until getGson first runs, then kept and reused for every parse and export through this
     * parser.
     */
    private Gson gson;

    @Override
    protected Gson getGson() {
        // The check-then-build step means the builder chain below runs once per parser instance.
        if (gson == null) {
            // registerTypeAdapter matches the exact class given, so a DTO type without an entry
            // here falls back to Gson's reflective handling, which is still limited to @Expose
            // fields. The date pattern carries no zone, so dates are read and written in the JVM's
            // default time zone.
            gson = new GsonBuilder().registerTypeAdapter(MeasureJson.class, new MeasureSerializer())
                                    .registerTypeAdapter(TimestudyJson.class, new TimestudySerializer())
                                    .registerTypeAdapter(TiTextJson.class, new TiTextSerializer())
                                    .registerTypeAdapter(StandardTimeCodeJson.class, new StandardTimeCodeSerializer())
                                    .registerTypeAdapter(RegressionFeatureJson.class, new RegressionFeatureSerializer())
                                    .registerTypeAdapter(SelectionFeatureJson.class, new SelectionFeatureSerializer())
                                    .registerTypeAdapter(TimerJson.class, new TimerSerializer())
                                    .registerTypeAdapter(WorkCycleElementJson.class, new WorkCycleElementSerializer())
                                    .registerTypeAdapter(ProtocolEntryJson.class, new ProtocolEntrySerializer())
                                    .registerTypeAdapter(Boolean.class, new BooleanSerializer())
                                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                    .disableHtmlEscaping()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .create();
        }

        return gson;
    }
}

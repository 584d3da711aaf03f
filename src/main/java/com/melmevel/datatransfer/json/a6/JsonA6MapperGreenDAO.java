/*
 * Maps a Timestudy to its JSON DTO for export and, on import, rebuilds a whole time study from a
 * TimestudyJson inside one greenDAO transaction. Import first creates the Timestudy row and then
 * writes each child table through its own transferer. Several transferers return maps from JSON
 * ids to the newly stored entities, and later transferers take these maps to resolve references.
 * Those map dependencies fix the call order: timers, influence factors, selection features, texts,
 * standard time codes and regression objects come before the updating, work cycle element, measure
 * and protocol steps that need them.
 */
package com.melmevel.datatransfer.json.a6;

import com.melmevel.database.a6.greendao.DaoSession;
import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotExportJsonException;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.JsonMapper;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.datatransfer.json.a6.exporters.TimestudyTransferer;
import com.melmevel.datatransfer.json.a6.importers.DeviceCodeTransferer;
import com.melmevel.datatransfer.json.a6.importers.InfluenceFactorTransferer;
import com.melmevel.datatransfer.json.a6.importers.MeasureTransferer;
import com.melmevel.datatransfer.json.a6.importers.ProtocolTransferer;
import com.melmevel.datatransfer.json.a6.importers.RegressionFeatureAndObjectTransferer;
import com.melmevel.datatransfer.json.a6.importers.SelectionFeatureTransferer;
import com.melmevel.datatransfer.json.a6.importers.StandardTimeCodeTransferer;
import com.melmevel.datatransfer.json.a6.importers.TiTextTransferer;
import com.melmevel.datatransfer.json.a6.importers.TimeCategoryBlockTransferer;
import com.melmevel.datatransfer.json.a6.importers.TimerTransferer;
import com.melmevel.datatransfer.json.a6.importers.UpdatingTransferer;
import com.melmevel.datatransfer.json.a6.importers.WorkCycleElementTransferer;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Converts between a JSON DTO and an internal object.
 *
 */
public class JsonA6MapperGreenDAO implements JsonMapper<Timestudy, TimestudyJson> {

    @Override
    public TimestudyJson mapToJavaBean(Timestudy timestudy) throws CannotExportJsonException {
        return TimestudyTransferer.writeToJson(timestudy);
    }

    @Override
    public Timestudy mapToDB(final TimestudyJson timestudyJson) throws CannotImportJsonException {
        return writeToDB(timestudyJson);
    }

    private Timestudy writeToDB(final TimestudyJson timestudyJson) throws CannotImportJsonException {
        // Uses the session from the DatabaseManager singleton, so the transaction below runs on
        // that shared database.
        DaoSession db = DatabaseManager.getInstance().getDaoSession();
        Timestudy timestudy = null;
        try {
            // callInTx runs the callable in one transaction, so an exception from any step rolls
            // back the rows written by the earlier steps.
            timestudy = db.callInTx(new Callable<Timestudy>() {
                @Override
                public Timestudy call() throws CannotImportJsonException {
                    // Fully qualified because the importers' TimestudyTransferer is a different
                    // class from the exporters' one imported above for mapToJavaBean.
                    Timestudy timestudy =
                            com.melmevel.datatransfer.json.a6.importers.TimestudyTransferer.writeToDB(timestudyJson);

                    // Keys are ids taken from the JSON and values are the stored Timer entities;
                    // the updating, work cycle element, measure and protocol steps all look timers
                    // up here.
                    Map<Long, Timer> jsonIdToDBIdTimerMap = TimerTransferer.writeToDB(timestudy, timestudyJson);
                    Map<Long, InfluenceFactor> jsonIdToDBIdInfluenceFactorMap =
                            InfluenceFactorTransferer.writeToDB(timestudy, timestudyJson);
                    Map<Long, SelectionFeature> jsonIdToDBIdSelectionFeatureMap =
                            SelectionFeatureTransferer.writeToDB(timestudy, timestudyJson);
                    Map<Long, TiText> jsonIdToDBIdTiTextMap = TiTextTransferer.writeToDB(timestudy, timestudyJson);
                    // Needs the influence factor map, so it must run after
                    // InfluenceFactorTransferer; the same holds for the regression step below.
                    Map<Long, StandardTimeCode> jsonIdToDBIdStandardTimeCodeMap =
                            StandardTimeCodeTransferer.writeToDB(timestudy, timestudyJson, jsonIdToDBIdInfluenceFactorMap);
                    Map<Long, RegressionObject> jsonIdToDBIdRegressionObjectMap =
                            RegressionFeatureAndObjectTransferer.writeToDB(timestudy, timestudyJson, jsonIdToDBIdInfluenceFactorMap);


                    // Takes the timer, selection feature and regression object maps, so it can
                    // only run once those three transferers have finished.
                    UpdatingTransferer.writeToDB(timestudy,
                                                 timestudyJson,
                                                 jsonIdToDBIdTimerMap,
                                                 jsonIdToDBIdSelectionFeatureMap,
                                                 jsonIdToDBIdRegressionObjectMap);

                    // Uses no id maps, so its only ordering need is the stored timestudy.
                    TimeCategoryBlockTransferer.writeToDB(timestudy, timestudyJson);

                    // The returned work cycle element map is consumed by MeasureTransferer and
                    // ProtocolTransferer, which is why this step comes before both.
                    Map<Long, WorkCycleElement> jsonIdToDBIdWorkCycleElementMap =
                            WorkCycleElementTransferer.writeToDB(timestudy,
                                                                 timestudyJson,
                                                                 jsonIdToDBIdStandardTimeCodeMap,
                                                                 jsonIdToDBIdTimerMap,
                                                                 jsonIdToDBIdSelectionFeatureMap,
                                                                 jsonIdToDBIdRegressionObjectMap);
                    // Takes five maps, so it depends on every map-producing step above.
                    MeasureTransferer.writeToDB(timestudy,
                                                timestudyJson,
                                                jsonIdToDBIdWorkCycleElementMap,
                                                jsonIdToDBIdTimerMap,
                                                jsonIdToDBIdTiTextMap,
                                                jsonIdToDBIdRegressionObjectMap,
                                                jsonIdToDBIdSelectionFeatureMap);
                    ProtocolTransferer.writeToDB(timestudy,
                                                 timestudyJson,
                                                 jsonIdToDBIdWorkCycleElementMap,
                                                 jsonIdToDBIdTimerMap);

                    DeviceCodeTransferer.writeToDB(timestudy, timestudyJson);

                    return timestudy;
                }
            });

        } catch (Exception e) {
            // A CannotImportJsonException thrown inside call is wrapped again here, and only the
            // message of the caught exception is kept, not the exception itself.
            throw new CannotImportJsonException(e.getMessage());
        }

        // On success this is the Timestudy that the callable returned, so it is not null.
        return timestudy;
    }
}

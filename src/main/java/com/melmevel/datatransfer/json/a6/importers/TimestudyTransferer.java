/*
 * Creates and stores the Timestudy row for an imported time study JSON, the parent that the other
 * importers in this package attach their rows to. Most fields are copied one to one. The rest get
 * defaults or conversions: a feature count of 1, DB version 2, timestamp strings turned into
 * milliseconds through DateUtil, and an environment map turned into bytes. The stored Timestudy is
 * returned for the following import steps.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.util.DateUtil;
import com.melmevel.util.TimestampFormatException;

import java.sql.SQLException;

public class TimestudyTransferer {

    private final String LOG_TAG = getClass().getSimpleName();

    private TimestudyTransferer() {

    }

    public static Timestudy writeToDB(TimestudyJson timeStudyJson) throws CannotImportJsonException {
        Timestudy t = new Timestudy();
        t.setName(timeStudyJson.getName());
        t.setText(timeStudyJson.getText());
        t.setFileName(timeStudyJson.getFileName());
        t.setOzeitFileName(timeStudyJson.getORTIMzeitFileName());
        t.setTimeUnit(timeStudyJson.getTimeUnit());
        t.setCyclic(timeStudyJson.isCyclic());
        t.setPrForwards(timeStudyJson.isPrForwards());
        t.setResultByReferenceQuantity(timeStudyJson.isResultByReferenceQuantity());
        t.setEpsilonLeveling(timeStudyJson.isEpsilonLeveling());
        t.setEpsilonLevelingWCE(timeStudyJson.isEpsilonLevelingWCE());
        t.setEpsilonLevelingTC(timeStudyJson.getEpsilonLevelingTC());
        boolean cappKnowledgeMode = false;
        if (timeStudyJson.isCappKnowledgeMode()) {
            cappKnowledgeMode = timeStudyJson.isCappKnowledgeMode();
        }
        t.setCappKnowledgeMode(cappKnowledgeMode);
        t.setCappKnowledgeLength(timeStudyJson.getCappKnowledgeLength());
        t.setStatisticsWithPr(timeStudyJson.isStatisticsWithPr());
        t.setPrForMachine(timeStudyJson.isPrForMachine());
        t.setPrForMaterial(timeStudyJson.isPrForMaterial());


        t.setNs(timeStudyJson.getNs());
        t.setIgnoreRQBracket(timeStudyJson.isIgnoreRQBracket());
        // Starts at 1; UpdatingTransferer replaces it with the count of a type 3, updating type 3
        // updating on the time study and saves the row again.
        t.setUpdatingSelectionFeatureCount(1);


        t.setAlpha(timeStudyJson.getAlpha());
        t.setTargetEpsilon(timeStudyJson.getTargetEpsilon());

        String environmentString = Util.transformMapToString(timeStudyJson.getEnvironment());
        if (environmentString != null) {
            t.setEnvironment(environmentString.getBytes());
        }
        t.setLastFZeit(timeStudyJson.getLastFZeit());
        t.setLastMeasureNumber(timeStudyJson.getLastMeasureNr());
        String created = timeStudyJson.getCreated();
        String modified = timeStudyJson.getModified();
        // A null or empty modification time falls back to the creation time.
        if (modified == null || modified.equals("")) modified = created;
        try {
            if (timeStudyJson.getLastTimerStop()!=null) {
            	if (!timeStudyJson.getLastTimerStop().isEmpty()){
            		// The first four characters are read as a year; for example a value starting
            		// with 1985 is below 1990, so the stop time is stored as 0 instead of
            		// converted.
            		if (!(Integer.valueOf(timeStudyJson.getLastTimerStop().substring(0, 4))<1990)){
                		t.setLastTimerStop(DateUtil.formatToMilliseconds(timeStudyJson.getLastTimerStop()));
            		} else {
            			t.setLastTimerStop(0l);
            		}
            	} else {
            		// Null and empty strings skip the year check and go to DateUtil unchanged.
            		t.setLastTimerStop(DateUtil.formatToMilliseconds(timeStudyJson.getLastTimerStop()));
            	}
            } else {
            	t.setLastTimerStop(DateUtil.formatToMilliseconds(timeStudyJson.getLastTimerStop()));

            }
            t.setCreated(DateUtil.formatToMilliseconds(created));
            t.setModified(DateUtil.formatToMilliseconds(modified));
        } catch (TimestampFormatException e) {
            // A TimestampFormatException from any of the three conversions aborts the import
            // before the time study is stored.
            throw new CannotImportJsonException(e);
        }
        t.setJsonVersion(timeStudyJson.getJsonVersion());
        t.setDbVersion(2);
        try {
            // Stored last, after all fields are set, so the children written by the other
            // importers can reference it.
            DatabaseManager.getInstance().addTimestudy(t);
        } catch (SQLException e) {
            throw new CannotImportJsonException(e);
        }
        return t;
    }

}

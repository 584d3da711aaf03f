/*
 * Imports the timers of a timestudy JSON. Each entry is range-checked, copied into a new Timer
 * linked to the given timestudy and stored through the database manager. The result maps each JSON
 * id to its new Timer so later import steps can resolve references.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.TimerJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TimerTransferer {

    private TimerTransferer() {

    }

    public static Map<Long, Timer> writeToDB(Timestudy t,
                                             TimestudyJson timeStudyJson) throws CannotImportJsonException {
        // Keyed by JSON id; if two entries share an id, both are stored but the map keeps only the
        // later one.
        Map<Long, Timer> timers = new TreeMap<Long, Timer>();
        List<TimerJson> timerJsons = timeStudyJson.getTimers();

        // A null or empty timer list yields an empty map and writes nothing.
        if (timerJsons == null) {
            return timers;
        }

        if (timerJsons.size() == 0) {
            return timers;
        }

        for (TimerJson timerJson : timerJsons) {
            short number = timerJson.getNumber();

            // Only the upper bound is checked; an oversized number aborts the whole import at that
            // entry.
            if (number > Util.LAST_TIMER_NR) {
                throw new CannotImportJsonException("Timer-Nr: " + timerJson.getNumber() + ">99");
            }
            Timer timer = new Timer();
            timer.setNumber(number);
            timer.setTimeCategory(timerJson.getTimeCategory());
            timer.setAlphaCode(timerJson.getAlphaCode());
            // Null or empty names and texts are left unset rather than written as empty strings.
            if ((timerJson.getName() != null) && (timerJson.getName().length() > 0)) {
                timer.setName(timerJson.getName());
            }
            if ((timerJson.getText() != null) && (timerJson.getText().length() > 0)) {
                timer.setText(timerJson.getText());
            }
            String environmentString = Util.transformMapToString(timerJson.getEnvironment());
            if (environmentString != null) {
                // getBytes() without a charset encodes with the platform default charset.
                timer.setEnvironment(environmentString.getBytes());
            }
            timer.setTimestudy(t);
            try {
                DatabaseManager.getInstance().addTimer(timer);
            } catch (SQLException e) {
                throw new CannotImportJsonException(e);
            }
            timers.put(timerJson.getId(), timer);
        }
        return timers;
    }

}

/*
 * Wraps the database manager's timer queries and writes behind one shared instance, turning every
 * SQLException into MelmevelFatalError. The creation overloads build a Timer entity and pass it to
 * addTimer, which stores the new row id in the instance field id. After each insert, update or
 * delete, the owning timestudy's cached timer list is reset and fetched again. copyTimers reads
 * that same field after each insert to pair every source timer id with the id of its copy.
 */
package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Base service class for the entity <tt>Timer</tt> containing methods for creating, finding, updating and deleting timers.
 *
 */
public class TimerService {

    // region Singleton-Stuff
    private DatabaseManager databaseManager = DatabaseManager.getInstance();
    /**
     * Created lazily by getInstance on its first call and then reused by every caller.
     */
    private static TimerService instance = null;
    private TimerService() { }

    public static TimerService getInstance() {
        if (instance == null)
            instance = new TimerService();
        return instance;
    }
    // endregion

    // region Attributes
    private long id;

    /**
     * Returns the id from the last successful addTimer call on this instance, or 0 if nothing has
     * been inserted yet.
     */
    public final long getId() {
        return id;
    }
    // endregion

    // region "Find" methods
    public final Timer findTimerById(long id) {
        try {
            return databaseManager.findTimerById(id);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    public final Timer findTimerByNumber(Timestudy timestudy, int number) {
        return findTimerByNumber(timestudy.getId(), number);
    }

    public final Timer findTimerByNumber(long timestudyId, int number) {
        try {
            return databaseManager.findTimerByNumber(timestudyId, number);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    public final List<Timer> findTimersByTimestudyId(long timestudyId) {
        try {
            return databaseManager.findTimersWithTimestudyId(timestudyId);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }

    public final List<Timer> findTimersByCategoryAndTimestudyId(int timeCategory, long timestudyId) {
        try {
            return databaseManager.findTimersWithCategoryAndTimestudyId(timeCategory, timestudyId);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
    }
    // endregion

    // region "CreateTimers" methods
    public final long createTimer(short number, int timeCategory, Timestudy timestudy) {
        Timer timer = new Timer();
        timer.setNumber(number);
        timer.setTimeCategory(timeCategory);
        // This overload stores an empty name and leaves alpha code, text and environment unset.
        timer.setName("");
        timer.setTimestudy(timestudy);
        return addTimer(timer);
    }
    
    public final long createTimer(short number, int timeCategory, String name, String alphaCode, String text, byte[] environment, Timestudy timestudy) {
        Timer timer = new Timer();
        timer.setNumber(number);
        timer.setTimeCategory(timeCategory);
        timer.setName(name);
        timer.setAlphaCode(alphaCode);
        timer.setText(text);
        timer.setEnvironment(environment);
        timer.setTimestudy(timestudy);
        return addTimer(timer);
    }

    public final long createTimer(short number, int timeCategory, String name, String alphaCode, String text, byte[] environment, long timestudyId) {
        Timer timer = new Timer();
        timer.setNumber(number);
        timer.setTimeCategory(timeCategory);
        timer.setName(name);
        timer.setAlphaCode(alphaCode);
        timer.setText(text);
        timer.setEnvironment(environment);
        // Links the timer to its study by foreign key only, unlike the overload above, which sets
        // the Timestudy object.
        timer.setTimestudyId(timestudyId);
        return addTimer(timer);
    }
    // endregion

    // region "UpdateTimers" methods
    public final long addTimer(Timer timer) {
        // A database failure is rethrown as MelmevelFatalError, so callers never see the
        // SQLException, and the id field changes only when the insert succeeds.
        try {
            id = databaseManager.addTimer(timer);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        // Clearing the cached list and then calling getTimers loads it again, so code holding this
        // timestudy sees the new timer.
        timer.getTimestudy().resetTimers();
        timer.getTimestudy().getTimers();
        return id;
    }

    public final void updateTimer(Timer timer) {
        // Taken before the write so the refresh below has the owning study at hand.
        Timestudy timestudy = timer.getTimestudy();
        try {
            databaseManager.updateTimer(timer);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        // Same refresh as in addTimer, so the cached list reflects the changed timer.
        timestudy.resetTimers();
        timestudy.getTimers();
    }
    // endregion

    // region "DeleteTimers" methods
    public final boolean deleteTimer(Timer timer) {
        Timestudy timestudy = timer.getTimestudy();
        try {
            databaseManager.deleteTimer(timer);
        } catch (SQLException e) {
            throw new MelmevelFatalError(e);
        }
        // Reloads the owner's list so the deleted timer no longer appears in it.
        timestudy.resetTimers();
        timestudy.getTimers();
        // Always true; a failure surfaces as MelmevelFatalError instead.
        return  true;
    }
    // endregion

    // region "copyTimers" methods
    public final SimpleArrayMap<Long, Long> copyTimers(Timestudy oldTimestudy, long newTimestudyId) {
        SimpleArrayMap<Long, Long> idConversionMap = new SimpleArrayMap<>();
        // Walks the source study's current timer list; an empty list gives an empty map.
        for (Timer oldTimer : oldTimestudy.getTimers()) {
            createTimer(oldTimer.getNumber(), oldTimer.getTimeCategory(), oldTimer.getName(), oldTimer.getAlphaCode(),
                    oldTimer.getText(), oldTimer.getEnvironment(), newTimestudyId);
            // Reads the id field that addTimer set during the createTimer call above. For example,
            // if source timers 5 and 7 are copied to new rows 12 and 13, the map becomes {5→12,
            // 7→13}.
            idConversionMap.put(oldTimer.getId(), id);
        }
        return idConversionMap;
    }


    // endregion
}

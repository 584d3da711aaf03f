/*
 * Tests the database layer through the app's services. A study is created by the new-study loader
 * from preset values and given a timer and a work cycle element through the study service. It is
 * then read back from a cleared DAO session and checked field by field. Deleting it must empty
 * every dependent table. Logging in as the default administrator must accept only the right
 * password. Each test opens the database first.
 */
package com.melmevel.database.a6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.melmevel.a6.datamodel.FortschreibungArten;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.UserService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.Session;
import com.melmevel.android.a6.activity.loader.NewTimestudyLoader;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.DaoSession;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.util.ZeitartKategorie;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;

/** The greenDAO layer through the program's own services. */
public class DatabaseTest extends AppTest {

    @Before
    public void open() throws Exception {
        // Opens the database before every test, so the services and DAOs below have a session.
        Session.openDatabase();
    }

    /** Creates a study as NewTimestudyLoader does, then adds a clock and a WCE as the recording screen does. */
    private Timestudy newStudy() {
        // These presets are set before the loader runs, so the new study takes them over. The test
        // reads back alpha 10, a FOLGE updating, the block name and the allowance 12.5.
        EinstellungenService presets = ORTIMa6App.getApp().getEinstellungenService();
        presets.setAlpha(10.0);
        presets.setUpdatingPersonType(FortschreibungArten.FOLGE);
        presets.setTCCName(ZeitartKategorie.MENSCH, "MELMEVEL");
        presets.setAllowanceValue(ZeitartKategorie.MENSCH, "ZV", 12.5);
        Bundle args = new Bundle();
        args.putString("name", "Assembly");
        args.putString("text", "Line 2");
        args.putString("filename", "Assembly");
        // The test requires null from the loader, and then finds the new study by its name.
        assertNull(new NewTimestudyLoader(ORTIMa6App.getApp(), args).loadInBackground());

        Timestudy study = TimestudyService.getInstance().findTimestudyByName("Assembly");
        ZeitstudieService service = ORTIMa6App.getApp().getStudieService();
        // The service works on the attached study, so attaching must come before createUhr and
        // createAblaufabschnitt, and detach ends that.
        service.attachStudy(new DBIdentifier(study.getId()));
        service.createUhr((short) 1, ZeitartKategorie.MENSCH, "Worker", "W", "");
        service.getStudie().createAblaufabschnitt((short) 1);
        service.detach();
        // Clearing the session drops cached entities, so the reload below reads from the database
        // instead of returning objects built in this method.
        DatabaseManager.getInstance().getDaoSession().clear();
        return TimestudyService.getInstance().findTimestudyById(study.getId());
    }

    @Test
    public void newStudyReadsBackWithTimersWorkCycleElementsAndPresets() {
        Timestudy study = newStudy();

        assertEquals("Line 2", study.getText());
        assertEquals(10.0, study.getAlpha(), 0);
        assertEquals("Worker", study.getTimers().get(0).getName());
        // Only the last work cycle element in the list is checked for the number 1 passed above.
        assertEquals(1, study.getWorkCycleElements().get(study.getWorkCycleElements().size() - 1).getNumber());
        boolean personUpdating = false;
        for (Updating u : study.getUpdatings()) {
            // The flag is ORed over all updatings, so one updating with preselection 0 and type
            // FOLGE is enough to pass.
            personUpdating |= u.getPreselection() == 0 && u.getType() == FortschreibungArten.FOLGE;
        }
        assertTrue(personUpdating);
        TimeCategoryBlock block = study.getTimeCategoryBlocks().get(0);
        assertEquals("MELMEVEL", block.getName());
        assertEquals(12.5, block.getAllowanceValues().get(0).getValue(), 0);
    }

    @Test
    public void deletingStudyRemovesWhatBelongsToIt() {
        long id = newStudy().getId();

        assertTrue(ORTIMa6App.getApp().getStudienverwaltungService().deleteStudie("Assembly"));

        // The session is cleared again, so the lookup cannot be answered from cached entities.
        DatabaseManager.getInstance().getDaoSession().clear();
        assertNull(TimestudyService.getInstance().findTimestudyById(id));
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        // With only this one study in the database, a count of 0 in each dependent table shows its
        // rows went with it. The table name is used as the message to tell which table failed.
        for (AbstractDao<?, ?> dao : new AbstractDao<?, ?>[] {session.getTimerDao(), session.getWorkCycleElementDao(),
                session.getUpdatingDao(), session.getTimeCategoryBlockDao(), session.getAllowanceValueDao()}) {
            assertEquals(dao.getTablename(), 0, dao.count());
        }
    }

    @Test
    public void defaultAdministratorLogsInWithRightPasswordOnly() {
        UserService.createDefaultAdmin();

        assertTrue(UserService.login(UserService.getUserByName("Administrator"), "Administrator", "444"));
        // The same user with a password one digit off must be refused.
        assertFalse(UserService.login(UserService.getUserByName("Administrator"), "Administrator", "445"));
    }
}

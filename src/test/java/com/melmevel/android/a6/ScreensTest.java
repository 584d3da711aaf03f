/*
 * A Robolectric smoke test that starts the launcher activity on a fresh database, waits for first
 * start to end, then sets an administrator user, a document storage tree, one study with one work
 * cycle element and a three-byte file that holds no study. It opens each standalone screen with
 * the intent it needs; for each study screen it reattaches the study for writing, creates the
 * recording service and opens ZeitaufnahmeActivity before the screen itself. Every opened activity
 * must stay unfinished and show either content views or a fragment.
 */
package com.melmevel.android.a6;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.activity.EGActivity;
import com.melmevel.android.a6.activity.EMActivity;
import com.melmevel.android.a6.activity.EMEingabeActivity;
import com.melmevel.android.a6.activity.FortschreibungActivity;
import com.melmevel.android.a6.activity.HelpActivity;
import com.melmevel.android.a6.activity.ImportFromSdCardActivity;
import com.melmevel.android.a6.activity.ImportOnClickActivity;
import com.melmevel.android.a6.activity.ObjektActivity;
import com.melmevel.android.a6.activity.PCOEGActivity;
import com.melmevel.android.a6.activity.PCOEMActivity;
import com.melmevel.android.a6.activity.SelektionsMerkmalActivity;
import com.melmevel.android.a6.activity.StudieEigenschaftenActivity;
import com.melmevel.android.a6.activity.StudienverwaltungActivity;
import com.melmevel.android.a6.activity.UhrenActivity;
import com.melmevel.android.a6.activity.UserManagerActivity;
import com.melmevel.android.a6.activity.UserManagerAdminActivity;
import com.melmevel.android.a6.activity.ZeitartAuswertungActivity;
import com.melmevel.android.a6.activity.ZeitaufnahmeActivity;
import com.melmevel.android.a6.activity.options.DeviceOptionsActivity;
import com.melmevel.android.a6.activity.options.StudieOptionsActivity;
import com.melmevel.android.a6.activity.timecategory.ImportTCCFromSdCardActivity;
import com.melmevel.android.a6.debug.TimestudyListActivity;
import com.melmevel.android.a6.debug.WCEListActivity;
import com.melmevel.android.acra.CrashReportActivity;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.stub.FolderDocumentsProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Each activity of the manifest opens with its layout: StartupActivity through the app's launcher
 * entry, the others through the intents their callers send.
 */
public class ScreensTest extends AppTest {

    @Test
    public void everyScreenOpensWithItsLayout() throws Exception {
        // StartupActivity from the manifest's launcher entry, on a fresh database, until first start is done
        Session.openDatabase();
        ORTIMa6App app = ORTIMa6App.getApp();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        // The launcher class is resolved from the manifest's launch intent rather than named, so
        // the test follows whichever activity the manifest declares.
        assertOpens(Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get());
        // The setup below writes settings and creates a study, so it waits until the launcher's
        // first start has finished; waitFor fails the test after 30 seconds.
        waitFor(() -> !app.getEinstellungenService().isFirstStart());

        // All screens below open after these settings, so they see this user, the stub document
        // tree and the new study.
        app.getEinstellungenService().setUser("Administrator", 1);
        // Registers the stub documents provider under its authority, so the tree Uri stored on the
        // next line resolves inside the test.
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(FolderDocumentsProvider.AUTHORITY);
        app.getEinstellungenService().setUriOfStorageDirectory(FolderDocumentsProvider.treeUri().toString());
        // A study named Studie with empty strings, false and 0 for the other arguments; its
        // database id is reused for the work cycle element and for WCEListActivity's id extra.
        StudienlistElement study = app.getStudienverwaltungService().createStudie("Studie", "", "", false, (short) 0);
        // one work cycle element: the recording screen selects it, and EMEingabeActivity edits its PCO
        WorkCycleElementService.getInstance().createWorkCycleElement((short) 1, false, false,
                TimestudyService.getInstance().findTimestudyById(study.getDbIdentifier().getId()));
        // A three-byte file that is no study, handed to ImportOnClickActivity as an ACTION_VIEW
        // file Uri; that screen must still stay open with its layout.
        File noStudy = new File(app.getFilesDir(), "kein.oa6");
        Files.write(noStudy.toPath(), new byte[] {1, 2, 3});

        // Each row pairs an activity with the intent to start it, or null for an empty one; open
        // sets the component on either.
        Object[][] screens = {
                {StudienverwaltungActivity.class, null},
                {ImportFromSdCardActivity.class, null},
                {ImportTCCFromSdCardActivity.class, null},
                {ImportOnClickActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(noStudy))},
                {DeviceOptionsActivity.class, null},
                {UserManagerActivity.class, null},
                {UserManagerAdminActivity.class, null},
                {HelpActivity.class, null},
                {TimestudyListActivity.class, null},
                {WCEListActivity.class, new Intent().putExtra("id", study.getDbIdentifier().getId())},
                {CrashReportActivity.class, null},
        };
        for (Object[] screen : screens) {
            open((Class<?>) screen[0], (Intent) screen[1]);
        }

        // the screens of an open study, opened as StudienverwaltungActivity#openStudie leaves it and
        // started from the recording screen, which stays open beneath them
        Class<?>[] studyScreens = {StudieOptionsActivity.class, StudieEigenschaftenActivity.class,
                UhrenActivity.class, ObjektActivity.class, EMActivity.class, PCOEGActivity.class, EGActivity.class,
                PCOEMActivity.class, SelektionsMerkmalActivity.class, FortschreibungActivity.class,
                ZeitartAuswertungActivity.class, EMEingabeActivity.class};
        // Each study screen starts from a fresh state: the study is detached and attached again
        // for writing, a new recording service is created and ZeitaufnahmeActivity is opened
        // beneath it, so no screen relies on what the previous one left.
        for (Class<?> screen : studyScreens) {
            ZeitstudieService studieService = app.getStudieService();
            studieService.detach();
            studieService.attachToWrite(study);
            // Checks the setup before any study screen opens: the new study must have its time
            // category available.
            assertTrue(app.getTCCService().isTimeCategoryAvailableInA6(studieService.getStudie()));
            app.createZeitaufnahmeService();
            open(ZeitaufnahmeActivity.class, null);
            open(screen, null);
        }
    }

    /**
     * Starts the screen with the given intent, or an empty one, pointed at the screen's class,
     * runs it through setup to the resumed state, then idles the main looper so posted work runs
     * before the check.
     */
    private void open(Class<?> screen, Intent intent) {
        Intent start = (intent == null ? new Intent() : intent).setClass(ORTIMa6App.getApp(), screen);
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(activity);
    }

    /**
     * A screen counts as open when it has not called finish and either its content view has
     * children or its support fragment manager holds at least one fragment.
     */
    private static void assertOpens(Activity activity) {
        String name = activity.getClass().getSimpleName();
        assertFalse(name + " finished", activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast to FragmentActivity is reached only when the content view is empty, so such an
        // activity that is not a FragmentActivity would throw ClassCastException.
        assertTrue(name + " shows nothing", content.getChildCount() > 0
                || !((FragmentActivity) activity).getSupportFragmentManager().getFragments().isEmpty());
    }
}

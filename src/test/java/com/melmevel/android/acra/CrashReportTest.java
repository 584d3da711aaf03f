/*
 * Tests crash reporting end to end under Robolectric. An exception is handed to ACRA, and the send
 * job that ACRA scheduled is run by hand so that the report is written as a file into the app's
 * files directory. The report screen is then reached from the study list, and the tests use it to
 * mail, move or delete that file. Each test first logs in as administrator. Each test calls
 * crash() before offeredByStudyList(), because the study list has to start the report activity.
 */
package com.melmevel.android.acra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.service.UserRoles;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.Session;
import com.melmevel.android.a6.activity.StudienverwaltungActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.acra.ACRA;
import org.acra.config.CoreConfiguration;
import org.acra.sender.SendingConductor;
import org.acra.util.BundleWrapper;
import org.acra.util.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Crash reports are written by CrashReportSender and handled in CrashReportActivity. */
public class CrashReportTest extends AppTest {

    /**
     * Runs before every test, so every screen opened below sees an administrator session.
     */
    @Before
    public void login() throws Exception {
        Session.loggedIn("Administrator", UserRoles.ADMINISTRATOR);
    }

    /**
     * Reports an exception through ACRA as its handler does, without ending the process (ACRA's
     * uncaught handler ends with System.exit), then runs the report job that ACRA scheduled the
     * way its JobSenderService does.
     */
    private static String[] crash() {
        // handleException reports without going through the uncaught-exception path, so the test
        // process keeps running.
        ACRA.getErrorReporter().handleException(new IllegalStateException("recording failed"));
        JobScheduler scheduler = ORTIMa6App.getApp().getSystemService(JobScheduler.class);
        // Taking the first pending job assumes it is the one just scheduled. The cancelAll below
        // keeps that true when a test crashes twice.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        // The job's extras carry the serialized ACRA configuration under "acraConfig" and serve as
        // the sending arguments.
        PersistableBundle extras = job.getExtras();
        new SendingConductor(ORTIMa6App.getApp(), IOUtils.deserialize(CoreConfiguration.class, extras.getString("acraConfig")))
                .sendReports(false, BundleWrapper.wrap(extras));
        scheduler.cancelAll();
        // The report file names present after sending are what the tests assert on.
        return CrashReporter.getMelmevelCrashReportList();
    }

    private static CrashReportActivity offeredByStudyList() {
        // Both storage permissions are granted before the study list is built.
        shadowOf(ORTIMa6App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StudienverwaltungActivity list = Robolectric.buildActivity(StudienverwaltungActivity.class).setup().get();
        Intent next;
        // The study list may start other activities first. The loop skips them until an intent
        // targets CrashReportActivity. If none comes, next becomes null and the loop fails with a
        // NullPointerException.
        do {
            next = shadowOf(list).getNextStartedActivity();
        } while (!new ComponentName(list, CrashReportActivity.class).equals(next.getComponent()));
        // Building from that same intent gives the report screen whatever extras the study list
        // set.
        return Robolectric.buildActivity(CrashReportActivity.class, next).setup().get();
    }

    /** The buttons of crash_report_activity: 1 e-mail, 2 move, 3 delete. */
    private static void tap(CrashReportActivity activity, int button) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
        // Idling runs what the click posted to the main looper, such as a started activity, a
        // dialog or finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void crashWritesReportFileThroughCrashReportSender() throws Exception {
        String[] reports = crash();

        assertEquals(1, reports.length);
        // The name must be the fixed prefix, eight digits, an underscore, six digits and the .ocr
        // extension.
        assertTrue(reports[0].matches("CrashReport_\\d{8}_\\d{6}\\.ocr"));
        String text = new String(Files.readAllBytes(new File(ORTIMa6App.getApp().getFilesDir(), reports[0]).toPath()),
                StandardCharsets.UTF_8);
        // (?s) lets .* cross line breaks. So the subject line must end with the report title, and
        // the stack trace line with the exception message may appear anywhere after it.
        assertTrue(text, text.matches("(?s)Subject:.* - MELMEVEL-Fehlerbericht\n.*"
                + "\nSTACK_TRACE=java.lang.IllegalStateException: recording failed\n.*"));
    }

    @Test
    public void studyListOffersReportsWhichAreMailedThenDeleted() {
        String report = crash()[0];
        CrashReportActivity activity = offeredByStudyList();

        tap(activity, 1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[] {"support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        ArrayList<Uri> attachments = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The attachment is a content URI from the app's provider, whose path is files/ followed
        // by the report name, not a file path.
        assertEquals("content://com.melmevel.a6.provider/files/" + report, attachments.get(0).toString());

        // Returning RESULT_OK as the mail activity's result makes the screen ask under tag
        // "request". Confirming empties the report list and finishes the screen.
        shadowOf(activity).receiveResult(mail, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment question = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("request");
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CrashReporter.getMelmevelCrashReportList().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsAreMovedToDownloadsOrDeleted() {
        // External storage has to be mounted for the move into Downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String report = crash()[0];
        CrashReportActivity activity = offeredByStudyList();

        tap(activity, 2);
        assertEquals(0, CrashReporter.getMelmevelCrashReportList().length);
        // The moved report keeps its name under a subfolder of the public Downloads directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "MELMEVEL/a6/" + report).exists());
        assertTrue(activity.isFinishing());

        crash();
        // The second report is opened without the study list's intent, and button 3 deletes it.
        activity = Robolectric.buildActivity(CrashReportActivity.class).setup().get();
        tap(activity, 3);
        assertEquals(0, CrashReporter.getMelmevelCrashReportList().length);
        assertTrue(activity.isFinishing());
    }
}

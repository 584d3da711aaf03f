/*
 * Robolectric tests of the startup screen when no activation is stored. Each test starts from the
 * same state: the `@Before` method opens the database, turns on automatic time, builds
 * `StartupActivity` and waits until the user spinner has entries. `refusedLogin` is the shared
 * first step of most tests: a correct login is refused and the activation panel appears. From
 * there the tests drive each activation path to its outcome: a picked file, a text file opened
 * with the app, online activation and the mail request. `errorShown` reads the message of the
 * dialog fragment tagged "error", and each refused path checks that the stored expiration date is
 * still 0.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.Session;
import com.melmevel.stub.FolderDocumentsProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login behind the licence check, and the three ways to activate. */
public class StartupActivityTest extends AppTest {

    /**
     * Built in `startApp`, and replaced in the view-intent test by an activity built from that
     * intent, so `errorShown` reads the newer screen.
     */
    private StartupActivity activity;

    @Before
    public void startApp() throws Exception {
        Session.openDatabase();
        // The device sets the time automatically, as LicenseIsValid requires; this alone is no licence.
        Settings.Global.putInt(ORTIMa6App.getApp().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Spinner users = activity.findViewById(R.id.idtUsername);
        // Polls until the spinner has at least one user; without this wait a test could press
        // Login before the user list is filled.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
    }

    /** Logs in as the default administrator with the right password; without activation this is refused. */
    private void refusedLogin() {
        ((EditText) activity.findViewById(R.id.idtPassword)).setText("444");
        activity.findViewById(R.id.idbLogin).performClick();
        // Drains the main looper so the posted toast and the visibility change have run before the
        // assertions read them.
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.idlA6mustBeActivated), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lilaActivation).getVisibility());
    }

    private String errorShown() {
        // The error dialog can appear only after background work, so this polls for the fragment
        // before reading its "message" argument.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("error") != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("error")).getArguments().getString("message");
    }

    @Test
    public void loginWithoutActivationIsRefusedAndShowsActivation() {
        refusedLogin();

        // Drains every intent the activity started; none may target the study list, because a
        // refused login must not move on.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(new ComponentName(activity, StudienverwaltungActivity.class).equals(next.getComponent()));
        }
        // An expiration date of 0 shows that the refused login stored no licence.
        assertEquals(0, ORTIMa6App.getApp().getEinstellungenService().getExpirationDate());
    }

    @Test
    public void fileActivationRefusesFileThatIsNoLicence() throws Exception {
        refusedLogin();
        File text = new File(activity.getFilesDir(), "notes.txt");
        Files.write(text.toPath(), "Shopping list: milk, eggs, bread\n".getBytes(StandardCharsets.UTF_8));

        activity.findViewById(R.id.btnFileActivation).performClick();
        // The button starts a chooser, and the test answers it directly with a plain `file:` Uri
        // to a text file that is not a licence.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));

        // The expected text is the device-licence error followed by "<br/>", so the message is
        // assembled as HTML lines.
        assertEquals(activity.getString(R.string.idlInvalidLicenseFileForDevice) + "<br/>", errorShown());
        assertEquals(0, ORTIMa6App.getApp().getEinstellungenService().getExpirationDate());
    }

    @Test
    public void textFileOpenedWithTheAppIsCheckedAsLicenceAndRefused() throws Exception {
        // Registers the stub documents provider under its authority so the document Uri built
        // below resolves to a file in its folder.
        File folder = Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY).getFolder();
        Files.write(new File(folder, "licence.txt").toPath(), "no licence\n".getBytes(StandardCharsets.UTF_8));
        Uri file = DocumentsContract.buildDocumentUriUsingTree(FolderDocumentsProvider.treeUri(), "storage/licence.txt");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "text/plain");

        // Exactly one activity, `StartupActivity`, must resolve `ACTION_VIEW` for text/plain, so
        // opening a text file from outside routes it to this screen.
        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, apps.size());
        assertEquals(StartupActivity.class.getName(), apps.get(0).activityInfo.name);
        // Building the activity from the view intent makes it check the file as a licence at
        // start, with no login step before it.
        activity = Robolectric.buildActivity(StartupActivity.class, view).setup().get();

        assertEquals(activity.getString(R.string.idlInvalidLicenseFileForDevice) + "<br/>", errorShown());
        assertEquals(0, ORTIMa6App.getApp().getEinstellungenService().getExpirationDate());
    }

    @Test
    public void onlineActivationWithoutServerEndsInConnectionMessage() {
        refusedLogin();

        // No licence server is reachable in the test, so online activation must end in the
        // connection message and store nothing.
        activity.findViewById(R.id.btnOnlineActivation).performClick();

        assertEquals(activity.getString(R.string.idlCheckYourConnection), errorShown());
        assertEquals(0, ORTIMa6App.getApp().getEinstellungenService().getExpirationDate());
    }

    @Test
    public void requestActivationMailsDeviceCode() {
        refusedLogin();

        activity.findViewById(R.id.btnRequestActivation).performClick();

        // The mail intent is started from the application context, so it is read from the app's
        // shadow rather than the activity's.
        Intent mail = shadowOf(ORTIMa6App.getApp()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.idlLicenseMailSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body must end with this device's code, which is what the licence is issued
        // against.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(ORTIMa6App.getApp().getDeviceCode()));
    }
}

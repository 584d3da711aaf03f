/*
 * Checks the help page and the About dialog of a logged-in administrator. helpUrlIn sets the app
 * language and builds a fresh HelpActivity, so the URL under test is the one loaded during setup;
 * the same page's buttons change the web view's text zoom. openAbout builds the study list,
 * chooses About in its drawer and empties the queue of started intents. That way the contact taps
 * that follow, whose intents match handler apps installed with fake filters, are the only intents
 * left to read. chooseHiddenItem taps the version five times and clicks an item by menu id in the
 * list dialog that then opens.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.melmevel.a6.service.UserRoles;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.Session;
import com.melmevel.android.a6.debug.TimestudyListActivity;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The help page and the About dialog with its hidden menu. */
public class HelpAndAboutTest extends AppTest {

    /**
     * Runs before every test, so the study list and the About dialog open with an administrator
     * session.
     */
    @Before
    public void login() throws Exception {
        Session.loggedIn("Administrator", UserRoles.ADMINISTRATOR);
    }

    /**
     * Runs every task queued on the main looper, including delayed ones that are already due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String helpUrlIn(Locale language) {
        ORTIMa6App.getApp().getEinstellungenService().setLanguage(language);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        return shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void helpShowsPageInAppLanguageAndChangesTextSize() {
        assertEquals("file:///android_asset/HTML-de/index.html", helpUrlIn(Locale.GERMAN));
        // French has no page of its own in these assertions and falls back to the English folder.
        assertEquals("file:///android_asset/HTML-en/index.html", helpUrlIn(Locale.FRENCH));

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView webView = help.findViewById(R.id.webview);
        // The zoom buttons are the first child of the web view's parent. Child 1 raises the zoom
        // by 10 and child 0 lowers it by 10, so one raise and two lowers end at the start size
        // minus 10.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) webView.getParent()).getChildAt(0);
        int size = webView.getSettings().getTextZoom();
        buttons.getChildAt(1).performClick();
        assertEquals(size + 10, webView.getSettings().getTextZoom());
        buttons.getChildAt(0).performClick();
        buttons.getChildAt(0).performClick();
        assertEquals(size - 10, webView.getSettings().getTextZoom());
    }

    /** Opens the study list as the login leaves it and chooses About in its navigation drawer. */
    private StudienverwaltungActivity openAbout() {
        // The storage permissions are granted before the study list is built.
        shadowOf(ORTIMa6App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StudienverwaltungActivity list = Robolectric.buildActivity(StudienverwaltungActivity.class).setup().get();
        DrawerLayout drawer = list.findViewById(R.id.drawerLayout);
        // The drawer opens and closes without animation, so no animation is left for the looper to
        // run.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) list.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.idnvAbout, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        // Each call removes one started intent, so the loop ends with an empty queue.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // the storage folder picker that the study list opens first
        }
        return list;
    }

    private static TextView infoView(StudienverwaltungActivity list, int id) {
        // The About dialog is the dialog fragment under the tag info; its views are looked up in
        // the fragment's dialog.
        DialogFragment info = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("info");
        return info.getDialog().findViewById(id);
    }

    /** Installs an app that handles the given intent filter, as a phone, mail or browser app does. */
    private static void installHandler(String name, IntentFilter filter) {
        // Implicit intents passed to startActivity carry the default category, so a filter without
        // it would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName handler = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        shadowOf(ORTIMa6App.getApp().getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(ORTIMa6App.getApp().getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void aboutShowsVersionAndStartsContactIntents() throws Exception {
        // The three handlers are installed before the dialog opens, so dial, send and view intents
        // each have a matching activity.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        installHandler("phone", dial);
        installHandler("mail", new IntentFilter(Intent.ACTION_SEND, "message/rfc822"));
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("https");
        installHandler("browser", web);
        StudienverwaltungActivity list = openAbout();

        assertEquals(ORTIMa6App.getInfoVersion(), infoView(list, R.id.idlAbout).getText().toString());
        infoView(list, R.id.idlPhone).performClick();
        Intent phone = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, phone.getAction());
        // The expected tel URI is built with Uri.encode, so characters such as spaces are compared
        // in escaped form.
        assertEquals(Uri.parse("tel:" + Uri.encode("+49 123 456789")), phone.getData());
        infoView(list, R.id.idlEMail).performClick();
        Intent mail = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        infoView(list, R.id.idlWeb).performClick();
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.company.example"), browser.getData());
    }

    /** Taps the version label five times and chooses an item of the hidden menu that opens. */
    private static void chooseHiddenItem(StudienverwaltungActivity list, int itemId) {
        // Five taps on the version label open the hidden menu as a list dialog, and idle lets it
        // show.
        for (int i = 0; i < 5; i++) {
            infoView(list, R.id.idlAbout).performClick();
        }
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int position = 0;
        // The search has no upper bound, so the id must be an item of the hidden menu.
        while (((MenuItem) items.getAdapter().getItem(position)).getItemId() != itemId) {
            position++;
        }
        // The click is sent with no view, and the position is also passed as the id.
        items.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void hiddenMenuSwitchesProtocolOnAndOpensDebugStudyList() {
        StudienverwaltungActivity list = openAbout();

        // The protocol item must turn the protocol flag on, and the debug item must start the
        // debug study list.
        chooseHiddenItem(list, R.id.idmActivateProtocolDialog);
        assertTrue(ORTIMa6App.getShowProtocol());

        chooseHiddenItem(list, R.id.idmDebugDatabase);
        assertEquals(new ComponentName(list, TimestudyListActivity.class),
                shadowOf(list).getNextStartedActivity().getComponent());
    }
}

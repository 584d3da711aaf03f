/*
 * Drives the time-recording screen through its own buttons and dialogs on a study created fresh in
 * each test, and checks what lands in the database. open() prepares the app (database, user,
 * first-start data, every R-menu button), creates the study "Studie" and attaches it for writing.
 * It then creates the recording service and only after that builds the screen into the shared
 * activity field. Helpers click views taken from the adapters, idle the main looper after each
 * action so posted work runs, and fetch dialogs by fragment tag. wce and stored read AAs and their
 * values straight from the database by study name and AA number, and leave() waits for the
 * screen's loaders after each test.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.FirstStartLoaderLoader;
import com.melmevel.android.a6.activity.options.StudieOptionsActivity;
import com.melmevel.android.a6.view.adapter.StudienListAdapter;
import com.melmevel.android.view.widget.ExpandableLayout;
import com.melmevel.datamodel.ProtokollArt;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.database.a6.service.MeasuredValueService;
import com.melmevel.database.a6.service.ProtocolEntryService;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.WorkCycleElementService;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The time-recording screen on a study made by the app, opened as the study list opens it, and
 * driven through its R-menu buttons, its AA list and its dialogs.
 */
public class ZeitaufnahmeActivityTest extends AppTest {

    /**
     * Set by open() and replaced in each round of the back test; leave() waits only on the screen
     * held here last.
     */
    private ZeitaufnahmeActivity activity;

    @Test
    public void measuringPointsAreStoredWithTimeAndClockAndCounted() {
        open();
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        // Robolectric's clock is moved forward, not slept, so the times asserted below come from
        // these advances alone.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        measure(1);
        // haptic feedback: the default 2 steps of 25 ms
        assertEquals(50, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1800));
        measure(2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        measure(1);
        // a value on the allowance-time AA, from where the screen returns to AA 1 (n below)
        ORTIMa6App.getApp().getEinstellungenService().setAutoReturnAllowanceTime(true);
        tap(RMenuEntry.VERTEILZEIT);
        tap(RMenuEntry.MESSPUNKT);
        assertEquals(1, stored(19601).size());
        tap(RMenuEntry.STOP);

        // F-times in 1/250 s: 3 s, 4.8 s, 7.8 s; each value follows the one before on clock 1
        List<MeasuredValue> aa1 = stored(1);
        MeasuredValue aa2 = stored(2).get(0);
        assertEquals(750, aa1.get(0).getMeasure().getFZeit());
        assertEquals(1200, aa2.getMeasure().getFZeit());
        assertEquals(1950, aa1.get(1).getMeasure().getFZeit());
        // Chain: the second AA 1 value points back to AA 2's value, the one measured just before
        // it.
        assertEquals(aa2.getMeasureId(), (long) aa1.get(1).getPreviousMeasureId());
        // Clock number 1, the same clock as the first value.
        assertEquals(1, aa1.get(1).getTimer().getNumber());
        // AA 1 (selected): n = 2, sum of ti = 3 s + 3 s = 10 HM
        assertEquals("2", ((TextView) activity.findViewById(R.id.idtN)).getText().toString());
        // The statistics list may lag the count; waiting until row 4 reads 2 keeps row 0 from
        // being read before it has caught up.
        waitFor(() -> "2".equals(statistic(4)));
        // Any decimal comma becomes a point, so the check holds with either separator.
        assertEquals("10.00", statistic(0).replace(',', '.'));
    }

    @Test
    public void clocksStartedLaterAreLoggedAtTheirOwnStartTime() {
        open();
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        tap(RMenuEntry.NEUE_UHR_STARTEN);

        // Only START entries of this study, taken in the order the service returns them; three
        // clocks started 3 s apart give 0, 3000 and 6000 ms from the first.
        List<Long> starts = ProtocolEntryService.getInstance()
                .findProtocolEntriesByTimestudyId(ORTIMa6App.getApp().getStudieService().getStudie().getTimestudy().getId())
                .stream().filter(e -> e.getType() == ProtokollArt.START).map(ProtocolEntry::getTimestamp).collect(Collectors.toList());
        assertEquals(3, starts.size());
        assertEquals(3000, starts.get(1) - starts.get(0));
        assertEquals(6000, starts.get(2) - starts.get(0));
    }

    @Test
    public void cycleOverCyclicElementsWithRatingAndReferenceQuantities() {
        open();
        // AA 1 and AA 2 become cyclic, so the cycle button moves over these two.
        cyclic(1, 2);
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        // The three cycle taps give AA 1, AA 2, AA 1, which is two values on AA 1 and one on AA 2.
        tap(RMenuEntry.ZYKLUS);
        tap(RMenuEntry.ZYKLUS);
        tap(RMenuEntry.ZYKLUS);
        assertTrue(wce(1).getCyclic() && wce(2).getCyclic());
        assertEquals(2, stored(1).size());
        assertEquals(1, stored(2).size());

        // the last value (AA 1) is the current one
        tap(activity.getString(R.string.idbLgX) + 110);
        assertEquals(110, (int) stored(1).get(1).getPerformanceRate());
        // BM opens the "bm" dialog, and 2.5 becomes the reference quantity of that same value.
        tap(RMenuEntry.BM);
        enter("bm", "2.5");
        assertEquals(2.5, stored(1).get(1).getReferenceQuantity(), 0);
        // The ZB field opens the "zb" dialog; 4 is stored on the work cycle element, not on a
        // value.
        activity.findViewById(R.id.idtZB).performClick();
        enter("zb", "4");
        assertEquals(4.0, wce(1).getCycleReferenceQuantity(), 0);
    }

    @Test
    public void insertMoveCopyAndDeleteElements() {
        open();
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        // The clock is already running, so this tap stores one value on AA 1.
        measure(1);
        activity.findViewById(R.id.idtAAName).performClick();
        AlertDialog name = dialog("aa_name");
        ((EditText) name.findViewById(R.id.idtName)).setText("Greifen");
        ok(name);

        // Inserting shifts the AAs: AA 1 is then gone, and "Greifen" with its one value is AA 2.
        // waitForLoader lets the reload end before the database and the row are read.
        tap(RMenuEntry.AA_EINFUEGEN);
        waitForLoader();
        assertNull(wce(1));
        assertEquals("Greifen", wce(2).getName());
        assertEquals(1, stored(2).size());
        assertEquals("Greifen", rowName(2));

        select(2);
        // Moving AA 2 to 5 leaves number 2 empty and carries the value along.
        tap(RMenuEntry.AA_VERSCHIEBEN);
        choose(5);
        waitForLoader();
        assertNull(wce(2));
        assertEquals(1, stored(5).size());
        assertEquals("Greifen", rowName(5));

        select(5);
        // Copying to 7 makes a new AA with the same name; afterwards only AA 5 is checked for
        // values.
        tap(RMenuEntry.AA_KOPIEREN);
        choose(7);
        assertEquals("Greifen", wce(7).getName());
        assertEquals("Greifen", rowName(7));

        select(7);
        // Deleting asks first; yes() confirms it, AA 7 is gone and AA 5 keeps its one value.
        tap(RMenuEntry.AA_LOESCHEN);
        yes();
        assertNull(wce(7));
        assertEquals(1, stored(5).size());
    }

    @Test
    public void interruptionAndCycleAbort() {
        open();
        cyclic(1, 2);
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        // One value on AA 3, the value the interruption is set on.
        measure(3);
        tap(RMenuEntry.UNTERBRECHNUNG);
        AlertDialog ubr = dialog("unterbrechung");
        // The radio button picks this kind of interruption, then 3 is typed as its number.
        ubr.findViewById(R.id.idrUbrUbr).performClick();
        ((EditText) ubr.findViewById(R.id.idtInputUbrUbr)).setText("3");
        ok(ubr);
        MeasuredValue interrupted = stored(3).get(0);
        assertTrue(interrupted.getInterruptionStart());
        assertEquals(3, (byte) interrupted.getInterruptionNumber());

        // a cycle stopped after AA 1: the abort fills AA 2 with a placeholder value
        tap(RMenuEntry.ZYKLUS);
        tap(RMenuEntry.ZYKLUS);
        tap(RMenuEntry.ZYKLUS);
        tap(RMenuEntry.ZYKLUS_ABBRUCH);
        yes();
        assertEquals(2, stored(2).size());
        assertTrue(stored(2).get(1).getMeasure().getWildcard());
        // the next cycle starts at AA 1 again
        tap(RMenuEntry.ZYKLUS);
        // AA 1 now holds 2 + 1 = 3 values.
        assertEquals(3, stored(1).size());
    }

    @Test
    public void tiTextObjectAndSelectionFeatureOnAValueAndAsPreselection() {
        open();
        ZeitstudieService studie = ORTIMa6App.getApp().getStudieService();
        studie.createTiText("Nacharbeit", "", "");
        studie.createRegressionsObjekt("Teil A", "", "", (short) 1);
        studie.createSelektionsMerkmal("Eilt", "", "");
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        measure(1);
        // With the preselection panel collapsed, the choices in assign() go onto the current
        // value, AA 1's.
        preselection(false);
        assign();
        MeasuredValue value = stored(1).get(0);
        assertEquals("Nacharbeit", value.getTiText().getName());
        assertEquals("Teil A", value.getRegressionObject().getRegressionFeature().getName());
        assertEquals(1, value.getSelectionFeatures().size());

        // With the panel open, the same choices are kept as preselections and land on the next
        // value measured, AA 2's.
        preselection(true);
        assign();
        measure(2);
        value = stored(2).get(0);
        assertEquals("Nacharbeit", value.getTiText().getName());
        assertEquals("Teil A", value.getRegressionObject().getRegressionFeature().getName());
        assertEquals(1, value.getSelectionFeatures().size());
        // the value took the preselections: the next one gets none
        measure(3);
        assertNull(stored(3).get(0).getTiText());
    }

    @Test
    public void selectionFeaturesOfAValueFollowTheTicks() {
        open();
        ZeitstudieService studie = ORTIMa6App.getApp().getStudieService();
        studie.createSelektionsMerkmal("Eilt", "", "");
        studie.createSelektionsMerkmal("Nacht", "", "");
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        measure(1);
        preselection(false);
        selectionFeatures(0);
        assertEquals(List.of("Eilt"), selectionFeatureNames(stored(1).get(0)));
        // untick the first, tick the other
        selectionFeatures(0, 1);
        assertEquals(List.of("Nacht"), selectionFeatureNames(stored(1).get(0)));
    }

    @Test
    public void objectUpdatingPerAAWithAndWithoutAnObject() {
        open();
        ZeitstudieService studie = ORTIMa6App.getApp().getStudieService();
        // "Oa": new AAs carry the object of their last value
        studie.setUpdatingObjectType(1);
        studie.createRegressionsObjekt("Haube", "", "", (short) 1);
        tap(RMenuEntry.NEUE_UHR_STARTEN);
        // Start and then Stop, so no clock is running when AA 5 is first tapped.
        tap(RMenuEntry.STOP);
        // no object chosen: the first tap on the new AA starts the clock, the second measures
        measure(5);
        measure(5);
        assertEquals(1, stored(5).size());

        preselection(true);
        tap(RMenuEntry.OBJEKT);
        // Position 1 in the object dialog picks "Haube", the one object created.
        dialog("objekt").getListView().performItemClick(null, 1, 1);
        measure(5);
        assertEquals("Haube", stored(5).get(1).getRegressionObject().getRegressionFeature().getName());
        // Besides the value, the AA itself keeps "Haube" as its preselected object.
        assertEquals("Haube", studie.getStudie().getAblaufabschnitt((short) 5).getVorgewaehltesObjekt().getName());
    }

    @Test
    public void backWithNoClockRunningReturnsToTheStudyList() {
        open();
        // read before the screen starts, so its background refresh changes no row count under the list
        ORTIMa6App.getApp().getStudienverwaltungService().readStudienliste();
        // The study list screen, built once and reused in both rounds.
        StudienverwaltungActivity studies = Robolectric.buildActivity(StudienverwaltungActivity.class).setup().get();
        ListView list = studies.findViewById(android.R.id.list);
        // Back right after opening the study, then after a clock, its Stop and a second Stop
        for (boolean stopped : new boolean[] {false, true}) {
            // The list is ready when it shows its two studies and the wait indicator is gone.
            waitFor(() -> list.getCount() == 2 && studies.findViewById(R.id.idrlWait).getVisibility() == View.GONE);
            // Opens the row named "Studie", whichever of the two rows it sits in.
            int row = "Studie".equals(((StudienListAdapter) list.getAdapter()).getElement(0).getName()) ? 0 : 1;
            list.performItemClick(null, row, row);
            // The recording screen is built from the same intent the list started for a result.
            Intent intent = shadowOf(studies).getNextStartedActivityForResult().intent;
            activity = Robolectric.buildActivity(ZeitaufnahmeActivity.class, intent).setup().get();
            // Second round only: a clock, one value on AA 1, then Stop twice so that no clock is
            // running.
            if (stopped) {
                tap(RMenuEntry.NEUE_UHR_STARTEN);
                measure(1);
                tap(RMenuEntry.STOP);
                tap(RMenuEntry.STOP);
            }
            // In both rounds Back must finish the screen with RESULT_OK.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The result is handed back to the list, which must return to its two rows before the
            // next round.
            shadowOf(studies).receiveResult(intent, Activity.RESULT_OK, null);
        }
        waitFor(() -> list.getCount() == 2 && studies.findViewById(R.id.idrlWait).getVisibility() == View.GONE);
        // Only the second round measured, so AA 1 holds one value.
        assertEquals(1, stored(1).size());
    }

    @Test
    public void buttonsOpenTheScreensOfTheStudy() {
        open();
        // Pairs of an R-menu entry and the activity its button must start.
        Object[][] screens = {{RMenuEntry.PCO, PCOEGActivity.class}, {RMenuEntry.UHREN, UhrenActivity.class},
                {RMenuEntry.FORTSCHREIBUNG, FortschreibungActivity.class},
                {RMenuEntry.ZART_AUSWERTUNG, ZeitartAuswertungActivity.class},
                {RMenuEntry.EINSTELLUNGEN, StudieOptionsActivity.class}, {RMenuEntry.HILFE, HelpActivity.class}};
        for (Object[] screen : screens) {
            // Each button's intent must name the screen, and that screen, built from the intent,
            // must not finish at once; the cast is unchecked and the table holds only activity
            // classes.
            tap((Integer) screen[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
            Activity started = Robolectric.buildActivity((Class<? extends Activity>) screen[1], intent).setup().get();
            assertFalse(screen[1].toString(), started.isFinishing());
        }
        // INFO shows a fragment tagged "info" once the looper has run.
        tap(RMenuEntry.INFO);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("info"));
        Object[][] menuScreens = {{R.id.idmStudyProperties, StudieEigenschaftenActivity.class},
                {R.id.idmObjects, ObjektActivity.class}, {R.id.idmSelectionFeatures, SelektionsMerkmalActivity.class}};
        for (Object[] screen : menuScreens) {
            // Each toolbar menu item starts its own screen.
            shadowOf(activity).clickMenuItem((Integer) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The protocol shows once the info dialog's hidden menu has switched it on.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.idmProtocol).isVisible());
        ORTIMa6App.setShowProtocol(true);
        // The menu is rebuilt after the flag changes, and idling lets that happen before the
        // item's visibility is read again.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findItem(R.id.idmProtocol).isVisible());
        shadowOf(activity).clickMenuItem(R.id.idmProtocol);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("protocol"));
    }

    /** Lets the screen's loaders end before the next test's app starts. */
    @After
    public void leave() {
        // Null when a test failed before open() built a screen.
        if (activity != null) {
            // Both loaders must be gone before the next test's app starts.
            waitFor(() -> activity.getSupportLoaderManager().getLoader(5100) == null
                    && activity.getSupportLoaderManager().getLoader(5110) == null);
        }
    }

    private void open() {
        ORTIMa6App app = ORTIMa6App.getApp();
        // The database is set up first, before the settings and the study below are written.
        DatabaseManager.init(app);
        app.getEinstellungenService().setUser("Administrator", 1);
        // Called directly, so the first-start work runs on the test thread and ends before the
        // study is created.
        new FirstStartLoaderLoader(app).loadInBackground();
        // all buttons in the R-menu, as the device options let the user choose them
        int[] buttons = new int[RMenuEntry.NUM_ENTRIES];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = i + 1;
        }
        app.getEinstellungenService().setRMenuButtonIDs(buttons);
        try {
            StudienlistElement element = app.getStudienverwaltungService().createStudie("Studie", "", "", false, (short) 0);
            ZeitstudieService studie = app.getStudieService();
            // Any attached study is released before the new one is attached for writing.
            studie.detach();
            studie.attachToWrite(element);
            // The tests need time categories on the new study; a false result stops the test here.
            assertTrue(app.getTCCService().isTimeCategoryAvailableInA6(studie.getStudie()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Created after the study is attached and before the screen is built.
        app.createZeitaufnahmeService();
        activity = Robolectric.buildActivity(ZeitaufnahmeActivity.class).setup().get();
    }

    /** Clicks the R-menu button of the entry, found by its label. */
    private void tap(int entry) {
        // The label comes from the entry's button-text resource, so the match follows the app's
        // language.
        tap(activity.getString(RMenuEntry.getButtonTextId(entry)));
    }

    private void tap(String label) {
        ListView buttons = activity.findViewById(R.id.idlvRMenuButtons);
        // Each button view is made fresh from the adapter, not taken from the screen, and clicked;
        // idling runs what the click posted. The first label match wins, and no match raises an
        // AssertionError.
        for (int i = 0; i < buttons.getAdapter().getCount(); i++) {
            Button button = (Button) buttons.getAdapter().getView(i, null, buttons);
            if (label.contentEquals(button.getText())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Taps the measuring button of the AA row. */
    private void measure(int aaNr) {
        ListView list = activity.findViewById(android.R.id.list);
        // AA numbers start at 1, adapter positions at 0.
        list.getAdapter().getView(aaNr - 1, null, list).findViewById(R.id.idbAAMessen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the AA row. */
    private void select(int aaNr) {
        ListView list = activity.findViewById(android.R.id.list);
        // Position and id are both aaNr - 1; no idle follows, so the caller's next step runs the
        // looper.
        list.performItemClick(null, aaNr - 1, aaNr - 1);
    }

    private AlertDialog dialog(String tag) {
        // Idles first so that a dialog fragment committed by the last action is attached; an
        // unknown tag ends in a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Answers the screen's question with yes. */
    private void yes() {
        ((android.app.AlertDialog) ((android.app.DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("request")).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The question is a framework (android.app) dialog fragment under "request", which is why
        // yes() looks it up in getFragmentManager and not in the support manager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the cyclic box of the AAs. */
    private void cyclic(int... aaNrs) {
        for (int aaNr : aaNrs) {
            select(aaNr);
            // The checkbox acts on the AA selected just before it.
            activity.findViewById(R.id.idcbZyklisch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String tag, String value) {
        AlertDialog dialog = dialog(tag);
        ((EditText) dialog.findViewById(R.id.idtValue)).setText(value);
        ok(dialog);
    }

    private void waitForLoader() {
        // Done when no MelmevelActivity loader is running and loader 5100 has ended.
        waitFor(() -> !MelmevelActivity.isLoaderRunning() && activity.getSupportLoaderManager().getLoader(5100) == null);
    }

    /** Picks the AA in the AA choice dialog. */
    private void choose(int aaNr) {
        // The AA choice list is zero-based, so AA n is position n - 1.
        dialog("aa_auswahl").getListView().performItemClick(null, aaNr - 1, aaNr - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowName(int aaNr) {
        ListView list = activity.findViewById(android.R.id.list);
        // The name is read from a freshly made row view.
        return ((TextView) list.getAdapter().getView(aaNr - 1, null, list).findViewById(R.id.idlAAName)).getText().toString();
    }

    private void preselection(boolean open) {
        // VORWAHL toggles the panel, so it is tapped only when the panel's state differs from the
        // one wanted.
        if (((ExpandableLayout) activity.findViewById(R.id.idxlVorwahl)).isExpanded() != open) {
            tap(RMenuEntry.VORWAHL);
        }
    }

    /** Chooses the first TI text, object and selection feature in their dialogs. */
    private void assign() {
        tap(RMenuEntry.TI_TEXT);
        // Position 1 is used in the TI text and object lists, and position 0 in the
        // selection-feature list.
        dialog("ti_text").getListView().performItemClick(null, 1, 1);
        tap(RMenuEntry.OBJEKT);
        dialog("objekt").getListView().performItemClick(null, 1, 1);
        tap(RMenuEntry.SEL_MERKMAL);
        AlertDialog features = dialog("sel_merkmal");
        features.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog may close on its own after a tick, so OK is pressed only while its fragment
        // is still there.
        if (activity.getSupportFragmentManager().findFragmentByTag("sel_merkmal") != null) {
            ok(features);
        }
    }

    /** Taps the selection features in the dialog of the current value, then OK if it is still open. */
    private void selectionFeatures(int... indexes) {
        tap(RMenuEntry.SEL_MERKMAL);
        AlertDialog features = dialog("sel_merkmal");
        for (int index : indexes) {
            // Each index is clicked once, so an index that was already ticked gets unticked.
            features.getListView().performItemClick(null, index, index);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.getSupportFragmentManager().findFragmentByTag("sel_merkmal") != null) {
            ok(features);
        }
    }

    private static List<String> selectionFeatureNames(MeasuredValue value) {
        // The greenDAO to-many list is cached on the entity; the reset makes the next get read the
        // links from the database again.
        value.resetSelectionFeatures();
        return value.getSelectionFeatures().stream().map(link -> link.getSelectionFeature().getName())
                .collect(Collectors.toList());
    }

    private static WorkCycleElement wce(int aaNr) {
        // Looked up by the name open() gives the study; returns null for an AA number the study no
        // longer has.
        Timestudy study = TimestudyService.getInstance().findTimestudyByName("Studie");
        return WorkCycleElementService.getInstance().findWorkCycleByNumber(study, aaNr);
    }

    private static List<MeasuredValue> stored(int aaNr) {
        // Needs an existing AA; a null from wce fails here.
        return MeasuredValueService.getInstance().findMeasuredValuesByWorkCycleElementId(wce(aaNr).getId());
    }

    /** The value shown in the row of the person statistics. */
    private String statistic(int row) {
        ListView list = activity.findViewById(R.id.idlvStatistikPerson);
        // The value sits in the row's second child.
        ViewGroup item = (ViewGroup) list.getAdapter().getView(row, null, list);
        return ((TextView) item.getChildAt(1)).getText().toString();
    }
}

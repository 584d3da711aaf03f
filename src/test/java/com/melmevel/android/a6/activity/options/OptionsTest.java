/*
 * Tests the presets screen and the open study's options screen through real touches and through
 * their number, name and profile dialogs. The results are read back from the settings service, the
 * study and the stored study. tap sends a down, move and up sequence, so a disabled view ignores
 * it as it would a finger. enter and enterName fill the dialog found by fragment tag and press OK.
 * presets() builds the presets screen from an explicit intent and idles, and list rows are
 * measured and laid out before their children are used.
 */
package com.melmevel.android.a6.activity.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.a6.datamodel.Protokolleintrag;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.ProfileManager;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.Session;
import com.melmevel.android.a6.activity.OpenStudyTest;
import com.melmevel.android.a6.activity.ZeitaufnahmeActivity;
import com.melmevel.android.application.MyContextWrapper;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.service.TimeCategoryBlockService;
import com.melmevel.util.ZeitartKategorie;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The presets screen (DeviceOptionsActivity, from the study list's drawer) and the options of the
 * open study (StudieOptionsActivity, from the recording screen). The study of OpenStudyTest is open
 * for both; the presets screen doesn't use it.
 */
public class OptionsTest extends OpenStudyTest {

    @Before
    public void clicksAllowed() throws Exception {
        // JUnit runs this after any @Before of OpenStudyTest, so each test starts with the session
        // database open.
        Session.openDatabase();
    }

    @Test
    public void presetsAreStoredAndANewStudyCarriesThem() throws Exception {
        DeviceOptionsActivity screen = presets().get();
        // Touching the alpha field opens the "double_dialog".
        tap(screen.editTextAlpha);
        enter(screen, "double_dialog", "7.5");
        tap(screen.checkBoxNewWCECyclic);

        assertEquals(7.5, einst().getAlpha(), 0);
        assertEquals("7.5", screen.editTextAlpha.getText().toString());
        assertTrue(einst().getNewWCECyclic());
        // A study created after the presets changed, wrapped by its database identifier, must
        // carry both the alpha and the cyclic setting.
        Zeitstudie study = new Zeitstudie(ORTIMa6App.getApp().getStudienverwaltungService()
                .createStudie("Neu", "", "", false, (short) 0).getDbIdentifier());
        assertEquals(7.5, study.getAlpha(), 0);
        assertTrue(study.getZyklisch());
    }

    @Test
    public void aNumberOutOfRangeOrEmptyIsRefusedWithTheMessage() {
        DeviceOptionsActivity screen = presets().get();
        double alpha = einst().getAlpha();
        // Bounds 0.1 and 40.0: 40.5 is above the upper bound and the empty text is no number, so
        // both are refused with this message.
        String message = String.format(screen.getString(R.string.ideAlphaOutOfRange), "0.1", "40.0");
        for (String value : new String[] {"40.5", ""}) {
            tap(screen.editTextAlpha);
            AlertDialog dialog = enter(screen, "double_dialog", value);
            // Refused input keeps the dialog open with the error on its input layout; Cancel
            // closes it before the next try.
            assertTrue(dialog.isShowing());
            assertEquals(message, String.valueOf(((TextInputLayout) dialog.findViewById(R.id.idtValueInputLayout)).getError()));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }
        // Neither try changed the preset or the field's text.
        assertEquals(alpha, einst().getAlpha(), 0);
        assertEquals(String.valueOf(alpha), screen.editTextAlpha.getText().toString());
    }

    @Test
    public void studyOptionsChangeTheOpenStudyUnlessThePresetIsLocked() {
        // Locking alpha in the presets makes it read-only in the study options.
        einst().setAlphaLocked(true);
        int presetNs = einst().getNs();
        StudieOptionsActivity screen = start(StudieOptionsActivity.class);
        tap(screen.editTextNs);
        enter(screen, "integer_dialog", "12");
        // 12 reaches the study in memory and the stored study, while the preset keeps its value.
        assertEquals(12, studie().getNs());
        assertEquals(12, stored().getNs());
        assertEquals(presetNs, einst().getNs());

        double alpha = studie().getAlpha();
        // Locked: the lock box is disabled and a tap on alpha opens no dialog.
        assertFalse(screen.ckbLockAlpha.isEnabled());
        tap(screen.editTextAlpha);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("double_dialog"));
        assertEquals(alpha, stored().getAlpha(), 0);
    }

    @Test
    public void afterMeasuringTheTimeUnitIsFixedAndAnFTimeSwitchIsLogged() {
        // One value recorded on AA 1 of a new clock fixes the time unit.
        record(studie().createUhr((short) 1, 1, "U", "", ""), (short) 1, 5000);
        StudieOptionsActivity screen = start(StudieOptionsActivity.class);
        assertFalse(screen.spinnerZeiteinheit.isEnabled());
        // Index 0 or 1 is chosen by the current F-time display setting, then the looper runs.
        screen.spinnerAnzeigeFZeit.setSelection(einst().getAnzeigeFZeit() ? 0 : 1);
        idle();
        boolean logged = false;
        // Any one protocol entry of type 70 whose F-time flag equals the setting read after the
        // change is enough; |= keeps a match once found.
        for (Protokolleintrag entry : stored().getProtokoll()) {
            logged |= entry.getArt() == 70 && entry.getFZeit() == einst().getAnzeigeFZeit();
        }
        assertTrue(logged);
    }

    @Test
    public void aChangeReachesTheOpenRecording() {
        // no cyclic AA: the cycle button has no next AA until the study is run with the cycle button
        assertEquals(-1, zeitaufnahme().getNextZyklAANr());
        StudieOptionsActivity screen = start(StudieOptionsActivity.class);
        // Index 1 of the cycle-button spinner switches on the cycle button for the sequence study,
        // and the open recording then gets AA 1 as its next cyclic AA.
        screen.spinnerCycleButton.setSelection(1);
        idle();
        assertTrue(einst().isZyklustasteFuerAblaufstudie());
        assertEquals(1, zeitaufnahme().getNextZyklAANr());
    }

    @Test
    public void aTimeCategoryAssignedOnTheRecordingLocksTheTCCInTheStudyOptions() {
        int person = ZeitartKategorie.TIME_CATEGORIES[0];
        // the study's block, its list read before the assignment, as the options screen reads it
        TimeCategoryBlock block = TimeCategoryBlockService.getInstance()
                .findTimeCategoryBlockByTimestudyAndCategory(person, studie().getStudie().getTimestudy());
        assertTrue(block.getTimeCategoryRecords().isEmpty());
        // Before any assignment the TCC spinner is still enabled.
        Spinner tcc = tccSpinner(start(StudieOptionsActivity.class));
        assertTrue(tcc.isEnabled());
        // the study's TCC is offered and shown, not only "none"
        assertEquals(studie().getTCCName(person), ((TextView) tcc.getSelectedView()).getText().toString());

        ZeitaufnahmeActivity recording = start(ZeitaufnahmeActivity.class);
        ((Spinner) recording.findViewById(R.id.idspTCPerson)).setSelection(1);
        idle();
        waitFor(() -> recording.getSupportLoaderManager().getLoader(5100) == null
                && recording.getSupportLoaderManager().getLoader(5110) == null);

        // A freshly started options screen now shows the spinner disabled, and the block read
        // earlier holds one record.
        assertFalse(tccSpinner(start(StudieOptionsActivity.class)).isEnabled());
        assertEquals(1, block.getTimeCategoryRecords().size());
    }

    @Test
    public void anAllowanceAndASwitchOfTheStudyTakeTheEnteredValues() {
        StudieOptionsActivity screen = start(StudieOptionsActivity.class);
        int person = ZeitartKategorie.TIME_CATEGORIES[0];
        // In the first category's layout, child 3 is the allowance list and child 5 is the switch
        // list.
        ListView allowances = (ListView) screen.categoryLayouts[0].getChildAt(3);
        LinearLayout allowance = (LinearLayout) allowances.getAdapter().getView(0, null, allowances);
        String allowanceName = ((TextView) allowance.getChildAt(0)).getText().toString();
        assertEquals(0, studie().getAllowanceValue(person, allowanceName), 0);
        assertTrue(allowance.getChildAt(1).isEnabled());
        // 5, 0 and 12.5 are entered in turn, so a zero is checked to be stored like any other
        // value.
        for (String value : new String[] {"5", "0", "12.5"}) {
            allowance.getChildAt(1).performClick();
            idle();
            enter(screen, "double_simple_dialog", value);
            assertEquals(Double.parseDouble(value), studie().getAllowanceValue(person, allowanceName), 0);
        }

        ListView switches = (ListView) screen.categoryLayouts[0].getChildAt(5);
        // A ListView makes its row children only when laid out, so it is measured 1080 wide and up
        // to 1920 high, then laid out before child 0 is read.
        switches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        switches.layout(0, 0, 1080, switches.getMeasuredHeight());
        CheckBox box = switches.getChildAt(0).findViewById(R.id.idcItem);
        assertFalse(box.isChecked());
        // A real touch, so it takes effect only because the box is enabled.
        tap(box);
        assertTrue(box.isChecked());
        assertTrue(studie().getSwitchValue(person, box.getText().toString()));
    }

    @Test
    public void switchingTheCappModeOnShowsTheStoredLength() {
        DeviceOptionsActivity screen = presets().get();
        assertFalse(screen.checkBoxCappKnowledgeMode.isChecked());
        tap(screen.checkBoxCappKnowledgeMode);
        assertEquals(40, einst().getCappKnowledgeModeLength());
        assertEquals("40", screen.cappKnowledgeModeLengthSpinner.getSelectedItem().toString());
    }

    @Test
    public void aLoadedProfileBringsThePresetsBackAndCanBeRenamedAndDeleted() {
        DeviceOptionsActivity screen = presets().get();
        boolean awake = einst().isAutoAwake();
        // The floating button opens the "profile_name" dialog; the new profile reaches the list
        // asynchronously, hence the wait.
        tap(screen.findViewById(R.id.fab));
        enterName(screen, "P1");
        ListView profiles = screen.profileListView;
        waitFor(() -> profiles.getCount() == 1);

        // Auto-awake is flipped after the profile is saved, so loading the profile must bring the
        // saved value back in the setting and in the checkbox.
        tap(screen.checkBoxAutoAwake);
        assertEquals(!awake, einst().isAutoAwake());
        profileMenu(profiles, 0);
        waitFor(() -> einst().isAutoAwake() == awake && screen.checkBoxAutoAwake.isChecked() == awake);

        profileMenu(profiles, 1);
        enterName(screen, "P2");
        waitFor(() -> "P2".equals(ProfileManager.getInstance().getName(0)));

        // Delete asks first; the question is a framework dialog fragment under "request",
        // confirmed with its positive button.
        profileMenu(profiles, 2);
        ((android.app.AlertDialog) ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("request"))
                .getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, profiles.getCount());
        assertFalse(ProfileManager.getInstance().exists("P2"));
    }

    @Test
    public void germanBringsTheScreenBackInGerman() {
        ActivityController<DeviceOptionsActivity> controller = presets();
        assertEquals("en", einst().getLanguage().getLanguage());
        assertEquals("Presets", controller.get().getTitle().toString());

        // The spinner gets the index of "de" in the language array, wherever it sits.
        controller.get().spinnerSprache.setSelection(Arrays.asList(
                controller.get().getResources().getStringArray(R.array.idaLanguages)).indexOf("de"));
        idle();
        // The screen is taken from the controller again after the language change.
        DeviceOptionsActivity screen = controller.get();
        assertEquals(Locale.GERMAN, einst().getLanguage());
        // The expected German strings come from a context wrapped with the German locale, and the
        // screen's title and checkbox text must match them.
        Context german = MyContextWrapper.wrap(ORTIMa6App.getApp(), Locale.GERMAN);
        assertEquals("Voreinstellungen", german.getString(R.string.idlVoreinstellungen));
        assertEquals("Voreinstellungen", screen.getTitle().toString());
        assertEquals(german.getString(R.string.optNewWCECyclic), screen.checkBoxNewWCECyclic.getText().toString());
    }

    /** The presets screen as the study list's drawer starts it. */
    private static ActivityController<DeviceOptionsActivity> presets() {
        ActivityController<DeviceOptionsActivity> c = Robolectric.buildActivity(DeviceOptionsActivity.class,
                new Intent(ORTIMa6App.getApp(), DeviceOptionsActivity.class)).setup();
        idle();
        return c;
    }

    /** The TCC spinner of the person time category. */
    private static Spinner tccSpinner(OptionsActivity screen) {
        // Child 1 of the first category layout.
        return (Spinner) screen.categoryLayouts[0].getChildAt(1);
    }

    private static EinstellungenService einst() {
        return ORTIMa6App.getApp().getEinstellungenService();
    }

    /** A finger's tap: down, a move and up on the view, so a disabled view takes no click. */
    private static void tap(View view) {
        // One start time for all three events; the move and the up follow at +25 and +50 ms at the
        // same point (1, 1).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // a finger resting on the screen reports moves at the same point
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs the click and any dialog it opens.
        idle();
    }

    /** Types the value into the number dialog and presses its OK. */
    private static AlertDialog enter(FragmentActivity screen, String tag, String value) {
        // The dialog is found by its tag and returned so the caller can check whether it stayed
        // open.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(R.id.idtValue)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static void enterName(FragmentActivity screen, String name) {
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("profile_name")).getDialog();
        ((EditText) dialog.findViewById(R.id.idtName)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Long press on the first profile, then the context menu's item (0 load, 1 rename, 2 delete). */
    private static void profileMenu(ListView profiles, int item) {
        // Measured and laid out so that row 0 exists as a child.
        profiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        profiles.layout(0, 0, 1080, profiles.getMeasuredHeight());
        profiles.getChildAt(0).performLongClick();
        idle();
        // The context menu shows as a framework dialog, taken as the most recent one.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // The item is clicked with its view, position and id.
        items.performItemClick(items.getChildAt(item), item, items.getItemIdAtPosition(item));
        idle();
    }
}

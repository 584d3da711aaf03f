/*
 * Drives FortschreibungActivity through its view pager tabs and reads the stored study back to
 * check what was saved. The check helper walks the presets, study and AA rows of one tab: it
 * clicks a row, picks a type in the spinner, runs the main looper and clicks the row again, then
 * compares all three stored values. The tests cover the updating types, a new AA added through the
 * floating button's dialog while a drag runs over the list, the study start row's preselection
 * after switching to a second study, and the count of work cycle elements numbered 0.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.updatings.FortschreibungFragment;
import com.melmevel.android.a6.fragment.updatings.FortschreibungFragmentPagerAdapter;
import com.melmevel.database.a6.service.WorkCycleElementService;

import java.util.function.ToIntFunction;

import org.junit.Test;

/**
 * FortschreibungActivity: the updating types of the presets, the study and an AA, per tab, and a new AA.
 */
public class FortschreibungTest extends OpenStudyTest {

    /** List rows: 0 = presets, 1 = study, 2 = study start, 3 = the first AA. */
    private static final int PRESETS = 0, STUDY = 1, STUDY_START = 2, AA = 3;

    /**
     * Set by each test through start and read by tab, so tab only works after a test has started
     * the activity.
     */
    private FortschreibungActivity activity;

    @Test
    public void updatingTypesAreStoredForPresetsStudyAndAA() {
        // AA number 1 must exist before the activity starts, so the list has an AA row and check
        // can read getAblaufabschnitt((short) 1).
        zeitaufnahme().createAblaufabschnitt((short) 1, "AA", "");
        activity = start(FortschreibungActivity.class);
        EinstellungenService presets = ORTIMa6App.getApp().getEinstellungenService();
        // tab: person clocks, selection features, objects
        check(0, z -> presets.getUpdatingUhrType(1), Zeitstudie::getUpdatingPersonType, aa -> aa.getUpdatingUhrType(1));
        check(3, z -> presets.getUpdatingSelectionFeatureType(), Zeitstudie::getUpdatingSelectionFeatureType,
                Ablaufabschnitt::getUpdatingSelectionFeatureType);
        check(4, z -> presets.getUpdatingObjectType(), Zeitstudie::getUpdatingObjectType, Ablaufabschnitt::getUpdatingObjectType);
    }

    @Test
    public void newAAFromTheUpdatingsIsAddedToTheStudy() {
        activity = start(FortschreibungActivity.class);
        FortschreibungFragment f = tab(0);
        ListView list = list(f, R.id.fortschreibungList);
        // The row count is taken before the dialog, so both the wait loop and the final assertion
        // can detect the one extra row.
        int rows = list.getCount();
        f.getView().findViewById(R.id.fab).performClick();
        Dialog dialog = dialog(f);
        ((EditText) dialog.findViewById(R.id.idtAANr)).setText("7");
        ((EditText) dialog.findViewById(R.id.idtName)).setText("Rüsten");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the finger drags on the list as soon as its adapter holds the new AA, before anything else runs
        while (list.getAdapter().getCount() == rows) {
            // Running one task at a time stops the loop right after the task that fills the
            // adapter, so the drag arrives before the tasks queued after it.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        long t = SystemClock.uptimeMillis();
        // A drag straight down from y 10 to y 60 over 40 ms, sent while the list is still showing
        // its refreshed content.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 60, 0));
        idle();

        // The AA must be stored with the number and name typed into the dialog, and the list,
        // looked up again after idle, must have exactly one more row.
        Ablaufabschnitt aa = stored().getAblaufabschnitt((short) 7);
        assertNotNull(aa);
        assertEquals("Rüsten", aa.getName());
        assertEquals(rows + 1, list(f, R.id.fortschreibungList).getCount());
    }

    @Test
    public void studyStartRowShowsTheOpenStudy() throws Exception {
        // Clock 4 named Einrichter becomes an updating clock of the open study, so the start row
        // shows its number and name.
        studie().getStudie().createUpdatingUhr(studie().createUhr((short) 4, 1, "Einrichter", "E", ""));
        activity = start(FortschreibungActivity.class);
        assertEquals("4 Einrichter", preselection(tab(0), STUDY_START));

        // a second study, opened as the study list opens it
        ORTIMa6App app = ORTIMa6App.getApp();
        StudienlistElement second = app.getStudienverwaltungService().createStudie("Zweite", "", "", false, (short) 0);
        // The second study has no updating clock, so after switching to it and rebuilding the
        // service, the start row's preselection must be empty.
        studie().detach();
        studie().attachToWrite(second);
        app.createZeitaufnahmeService();
        activity = start(FortschreibungActivity.class);
        assertEquals("", preselection(tab(0), STUDY_START));
    }

    @Test
    public void openingTheUpdatingsKeepsTheSystemAA() {
        // One recording comes before the activity opens and one after it; exactly one work cycle
        // element numbered 0 may exist, so opening the updatings must not add another.
        record(studie().createUhr((short) 4, 1, "Einrichter", "E", ""), (short) 1, 1000);
        activity = start(FortschreibungActivity.class);
        record(studie().createUhr((short) 5, 1, "Helfer", "H", ""), (short) 1, 1000);
        assertEquals(1, WorkCycleElementService.getInstance()
                .findWorkCycleElementsByTimestudyId(element.getDbIdentifier().getId()).stream()
                .filter(wce -> wce.getNumber() == 0).count());
    }

    /**
     * getChildAt counts only visible children, so the list position minus the first visible
     * position gives the child index; for example, row 2 with first visible 0 reads child 2.
     */
    private static String preselection(FortschreibungFragment f, int row) {
        ListView list = list(f, R.id.fortschreibungList);
        return ((TextView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.idVorwahlCode)).getText().toString();
    }

    /** On the tab, each target row alone is checked and given another type through the spinner. */
    private void check(int tab, ToIntFunction<Zeitstudie> preset, ToIntFunction<Zeitstudie> study, ToIntFunction<Ablaufabschnitt> aa) {
        // The study gets type 3 while the presets and the AA get 2, so a value written to the
        // wrong target changes a compared number. All three are read from the stored study only
        // after the loop.
        FortschreibungFragment f = tab(tab);
        Spinner spinner = f.getView().findViewById(R.id.idspUpdatingTypes);
        int[] rows = {PRESETS, STUDY, AA};
        int[] types = {2, 3, 2};
        for (int i = 0; i < rows.length; i++) {
            click(f, rows[i]);
            spinner.setSelection(types[i]);
            idle();
            click(f, rows[i]);
        }
        Zeitstudie z = stored();
        assertEquals("presets, tab " + tab, types[0], preset.applyAsInt(z));
        assertEquals("study, tab " + tab, types[1], study.applyAsInt(z));
        assertEquals("AA, tab " + tab, types[2], aa.applyAsInt(z.getAblaufabschnitt((short) 1)));
    }

    /**
     * The pager builds the selected fragment only when the looper runs, so idle must come before
     * getFragment.
     */
    private FortschreibungFragment tab(int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        idle();
        return (FortschreibungFragment) ((FortschreibungFragmentPagerAdapter) pager.getAdapter()).getFragment(index);
    }

    private static void click(FortschreibungFragment f, int row) {
        ListView list = list(f, R.id.fortschreibungList);
        // The list position doubles as the item id; idle lets the fragment react to the click
        // before the next step.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        idle();
    }
}

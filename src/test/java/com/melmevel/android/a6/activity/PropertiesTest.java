/*
 * Drives the six property pages of StudieEigenschaftenActivity through one table of Page values.
 * For each page a test taps the FAB, types a name and property and confirms, then tries the same
 * name to see OK disabled with an error, renames the item through the long-press action mode and
 * deletes it. Another test first makes every kind of item used by the study and a recording, then
 * expects the long-press menu on each page to hide Delete. The influence factor page is also
 * checked under CAPP knowledge mode, where some names are refused with their own messages. Every
 * result is read back through stored().
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.EigenschaftenFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

/**
 * The property pages of StudieEigenschaftenActivity: create (FAB), edit and delete (long press) of each
 * kind of study item, stored in the study, and refused where the name is in use or the item still used.
 */
public class PropertiesTest extends OpenStudyTest {

    /** A property page: its pager index, the tag of its dialog and the names the study holds. */
    private static final class Page {
        /**
         * Index of the page in EigenschaftenFragmentPagerAdapter, used by page().
         */
        final int index;
        /**
         * Tag of the page's dialog, also used as the item kind in names and assertion messages.
         */
        final String tag;
        /**
         * Lists the names of this kind in a study by index order, so assertions can work on either
         * the stored or the in-memory study.
         */
        final Function<Zeitstudie, List<String>> names;

        Page(int index, String tag, Function<Zeitstudie, List<String>> names) {
            this.index = index;
            this.tag = tag;
            this.names = names;
        }
    }

    /**
     * Each page's function loops from 0 to the study's count for its kind and collects getName of
     * each item.
     */
    private static final Page CLOCK = new Page(EigenschaftenFragmentPagerAdapter.TIMER, "timer", z -> {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < z.getAnzahlUhren(); i++) l.add(z.getUhrAt(i).getName());
        return l;
    });
    private static final Page PCO = new Page(EigenschaftenFragmentPagerAdapter.SCO, "sco", z -> {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < z.getAnzahlPCOs(); i++) l.add(z.getPCOAt(i).getName());
        return l;
    });
    private static final Page EG = new Page(EigenschaftenFragmentPagerAdapter.INFLUENCE_FEATURE, "influence_factor", z -> {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < z.getAnzahlEGs(); i++) l.add(z.getEGAt(i).getName());
        return l;
    });
    private static final Page OBJECT = new Page(EigenschaftenFragmentPagerAdapter.REGRESSION_OBJECT, "regression_feature", z -> {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < z.getAnzahlRegressionsObjekte(); i++) l.add(z.getRegressionsObjektAt(i).getName());
        return l;
    });
    /**
     * The tag is used as spelled here.
     */
    private static final Page FEATURE = new Page(EigenschaftenFragmentPagerAdapter.SELECTION_FEATURE, "selelction_feature", z -> {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < z.getAnzahlSelekiotnsMerkmale(); i++) l.add(z.getSelektionsMerkmalAt(i).getName());
        return l;
    });
    private static final Page TI_TEXT = new Page(EigenschaftenFragmentPagerAdapter.TI_TEXT, "ti_text", z -> {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < z.getAnzahlTiTexte(); i++) l.add(z.getTiTextAt(i).getName());
        return l;
    });
    /**
     * The order in which both looping tests walk the pages.
     */
    private static final Page[] PAGES = {CLOCK, PCO, EG, OBJECT, FEATURE, TI_TEXT};

    private StudieEigenschaftenActivity activity;

    @Test
    public void eachItemIsCreatedEditedAndDeletedAndANameInUseIsRefused() throws Exception {
        activity = start(StudieEigenschaftenActivity.class);
        for (Page page : PAGES) {
            String kind = page.tag;
            Fragment f = page(page);
            f.getView().findViewById(R.id.fab).performClick();
            // Creates "Neu " plus the tag, with property "A1".
            ok(type(dialog(f), "Neu " + kind, "A1"));
            assertTrue(kind, page.names.apply(stored()).contains("Neu " + kind));

            // the same name again: the dialog says so and keeps OK off
            f.getView().findViewById(R.id.fab).performClick();
            // Same name, property left as it is; the dialog stays open, so it is cancelled below.
            Dialog dialog = type(dialog(f), "Neu " + kind, null);
            assertFalse(kind, button(dialog, DialogInterface.BUTTON_POSITIVE).isEnabled());
            assertTrue(kind, String.valueOf(((TextInputLayout) dialog.findViewById(R.id.idtNameInputLayout)).getError()).length() > 0);
            button(dialog, DialogInterface.BUTTON_NEGATIVE).performClick();
            // Lets the cancel finish before the long press.
            idle();

            // The row is taken from the in-memory study's order, which the list is expected to
            // follow.
            action(f, page.names.apply(studie().getStudie()).indexOf("Neu " + kind), R.id.idmUpdate);
            // Renames to "Alt " plus the tag with property "A2"; the old name must then be gone.
            ok(type(dialog(f), "Alt " + kind, "A2"));
            List<String> names = page.names.apply(stored());
            assertTrue(kind, names.contains("Alt " + kind));
            assertFalse(kind, names.contains("Neu " + kind));

            // Row index taken from the stored names just read.
            action(f, names.indexOf("Alt " + kind), R.id.idmDelete);
            ((android.app.AlertDialog) dialog(f)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the confirmed delete run before the study is read again.
            idle();
            assertFalse(kind, page.names.apply(stored()).contains("Alt " + kind));
        }
    }

    @Test
    public void itemsStillUsedCannotBeDeleted() throws Exception {
        // One item of each kind is made, then each is tied in: the PCO gets the influence factor,
        // and the TI text, object and selection feature are preselected for the recording.
        studie().createPCO("P", "", "");
        studie().createEinflussgroesse("E", "", "");
        studie().createRegressionsObjekt("O", "", "", (short) 1);
        studie().createSelektionsMerkmal("S", "", "");
        studie().createTiText("T", "", "");
        Zeitstudie z = studie().getStudie();
        studie().setEinflussgroesse(z.getPCOAt(0), z.getEGAt(0), true);
        Uhr uhr = studie().createUhr(studie().getFirstFreeUhrNr(), 1, "U", "", "");
        zeitaufnahme().setVorwahlTiText(z.getTiTextAt(0));
        zeitaufnahme().setVorwahlRegressionsObjekt(z.getRegressionsObjektAt(0));
        zeitaufnahme().setVorwahlSelektionsMerkmalIndex(0, true);
        // Records 5000 ms on clock U in AA 1, so the preselected items are used by a measurement.
        record(uhr, (short) 1, 5000);

        activity = start(StudieEigenschaftenActivity.class);
        for (Page page : PAGES) {
            Fragment f = page(page);
            // The clock page may list more clocks than U, so its row is found by name; on the
            // other pages the one item made here is row 0.
            int row = page.tag.equals("timer") ? page.names.apply(z).indexOf("U") : 0;
            assertFalse(page.tag, menu(f, row).findItem(R.id.idmDelete).isVisible());
            // Ends the action mode before the next page, so the next long press opens a new one.
            mode(f).finish();
        }
    }

    @Test
    public void influenceFactorNamesFollowTheCappKnowledgeRules() {
        // Set before the screen starts, so the dialog checks names by those rules.
        studie().setCappKnowledgeMode(true);
        activity = start(StudieEigenschaftenActivity.class);
        Fragment f = page(EG);
        f.getView().findViewById(R.id.fab).performClick();
        Dialog dialog = dialog(f);
        TextInputLayout name = dialog.findViewById(R.id.idtNameInputLayout);
        Button ok = button(dialog, DialogInterface.BUTTON_POSITIVE);

        // Each pair is a name and the error it must show, e.g. "1Laenge" starts with a digit and
        // gets the numbers message.
        String[][] refused = {
                {"1Laenge", activity.getString(R.string.ideCappModeNumbers)},
                {"Laenge/Breite", activity.getString(R.string.ideCappModeSpecialCharacters)},
                {"Laenge AND Breite", activity.getString(R.string.ideCappModeSpecialStrings)},
                {"Input", activity.getString(R.string.ideCappModeStartingSpecialStrings)},
        };
        for (String[] r : refused) {
            ((EditText) dialog.findViewById(R.id.idtName)).setText(r[0]);
            // The error is set as the text changes, so OK is checked after each setText without
            // pressing it.
            assertFalse(r[0], ok.isEnabled());
            assertEquals(r[0], r[1], String.valueOf(name.getError()));
        }
        ((EditText) dialog.findViewById(R.id.idtName)).setText("Laenge");
        assertTrue(ok.isEnabled());
        ok(dialog);
        assertEquals("Laenge", stored().getEGAt(0).getName());
    }

    private Fragment page(Page page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(page.index);
        idle();
        // Lets the pager create the page's fragment before the adapter is asked for it.
        return ((EigenschaftenFragmentPagerAdapter) pager.getAdapter()).getFragment(page.index);
    }

    private static Dialog type(Dialog dialog, String name, String property) {
        ((EditText) dialog.findViewById(R.id.idtName)).setText(name);
        if (property != null) {
            ((EditText) dialog.findViewById(R.id.idtProperty)).setText(property);
        }
        return dialog;
    }

    private static Button button(Dialog dialog, int which) {
        return ((AlertDialog) dialog).getButton(which);
    }

    /** Long press on the row: the action mode's menu. */
    private static Menu menu(Fragment f, int row) throws Exception {
        ListView list = list(f, android.R.id.list);
        // Calls the long-click listener directly; the child index is shifted by the first visible
        // position.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        return mode(f).getMenu();
    }

    private static void action(Fragment f, int row, int itemId) throws Exception {
        // Fails unless the action mode's menu handled the item.
        assertTrue(menu(f, row).performIdentifierAction(itemId, 0));
        idle();
    }

    private static ActionMode mode(Fragment f) throws Exception {
        // mActionMode is searched up the class chain, as it may be declared in a superclass of the
        // page.
        for (Class<?> c = f.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("mActionMode");
                field.setAccessible(true);
                return (ActionMode) field.get(f);
            } catch (NoSuchFieldException e) {
                // further up
            }
        }
        // Reached when no class in the chain declares the field.
        throw new AssertionError("no action mode");
    }
}

/*
 * Starts each property screen that the recording screen opens and checks that it has the right
 * number of pages, opens at the right one and shows that page's title as the selected tab. On the
 * screens with a FAB it creates an item named "Neu" and reads it from the stored study. Two more
 * tests enter influence quantities through the value dialog that a row's value opens: for a PCO
 * and then for an object measured in that PCO's AA, and for the object the recording made by
 * itself. row() and value() reach rows and dialogs through the list and dialog helpers of
 * OpenStudyTest.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.Einflussmenge;
import com.melmevel.a6.datamodel.PCO;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.EGFragment;
import com.melmevel.android.a6.fragment.properties.EMEingabeFragment;
import com.melmevel.android.a6.fragment.properties.ObjektEMFragment;
import com.melmevel.android.a6.fragment.properties.PCOEGFragment;
import com.melmevel.android.a6.fragment.properties.PCOFragment;
import com.melmevel.android.a6.fragment.properties.RegressionsObjektFragment;
import com.melmevel.android.a6.fragment.properties.UhrFragment;

import java.util.function.Function;

import org.junit.Test;

/**
 * The property screens the recording screen opens (clocks, objects, PCO / influence factors, influence
 * quantities) and the entry of influence quantities for an auto-created object.
 */
public class PropertyScreensTest extends OpenStudyTest {

    @Test
    public void eachScreenOpensAtItsPageAndCreatesThere() {
        // Each call gives the screen, its page count, the page it opens at and the fragment there;
        // e.g. PCOEGActivity and EGActivity both have 3 pages, opening at 0 and 1.
        check(UhrenActivity.class, 1, 0, UhrFragment.class, z -> z.getUhrAt(z.getAnzahlUhren() - 1).getName());
        // The new clock on the line above is read as the last one, as the study may already hold
        // clocks.
        check(ObjektActivity.class, 2, 0, RegressionsObjektFragment.class, z -> z.getRegressionsObjektAt(0).getName());
        check(PCOEGActivity.class, 3, 0, PCOFragment.class, z -> z.getPCOAt(0).getName());
        check(EGActivity.class, 3, 1, EGFragment.class, z -> z.getEGAt(0).getName());
        // The influence quantity screens have no create step here, only their pages are checked.
        assertPages(start(EMActivity.class), 2, 1);
        assertPages(start(PCOEMActivity.class), 3, 2);
    }

    @Test
    public void influenceQuantitiesPerPCOAndPerObject() {
        Uhr uhr = studie().createUhr((short) 1, 1, "U", "", "");
        studie().createPCO("P", "", "");
        studie().createEinflussgroesse("E", "m", "");
        studie().createRegressionsObjekt("O", "", "", (short) 1);
        Zeitstudie z = studie().getStudie();
        Ablaufabschnitt aa = zeitaufnahme().createAblaufabschnitt((short) 1, "AA", "");
        studie().setPCO(z.getPCOAt(0), aa);

        // the influence factor is given to the PCO, with a value
        PCOEGFragment pcoEg = fragment(start(PCOEMActivity.class), PCOEGFragment.class);
        // Tapping the row gives the influence factor to the PCO; the row is fetched again after
        // it, as the list may bind new views.
        View row = row(pcoEg, 0);
        row.performClick();
        row = row(pcoEg, 0);
        Dialog dialog = value(pcoEg, row, "2.5");
        ok(dialog);
        // Read from the database for the PCO and influence factor 0.
        Einflussmenge stored = stored().getPCOAt(0).getEinflussmenge(stored().getEGAt(0));
        assertEquals(2.5, stored.getBetrag(), 0);
        assertTrue(stored.getHasBetrag());
        assertEquals("2.5", ((EditText) row(pcoEg, 0).findViewById(R.id.idtValue)).getText().toString());

        // an object measured in the AA of that PCO gets its own value for it
        zeitaufnahme().setVorwahlRegressionsObjekt(z.getRegressionsObjektAt(0));
        record(uhr, (short) 1, 3000);
        ObjektEMFragment objectEm = fragment(start(EMActivity.class), ObjektEMFragment.class);
        ok(value(objectEm, row(objectEm, 0), "4"));
        assertEquals(4, stored().getRegressionsObjektAt(0).getEinflussmenge(stored().getEGAt(0)).getBetrag(), 0);
    }

    @Test
    public void influenceQuantitiesAreEnteredForTheAutoCreatedObject() {
        Uhr uhr = studie().createUhr((short) 1, 1, "U", "", "");
        studie().createPCO("P", "", "");
        studie().createEinflussgroesse("E", "m", "");
        Zeitstudie z = studie().getStudie();
        PCO pco = z.getPCOAt(0);
        Einflussgroesse eg = z.getEGAt(0);
        studie().setEinflussgroesse(pco, eg, true);
        studie().setPCO(pco, zeitaufnahme().createAblaufabschnitt((short) 1, "AA", ""));
        zeitaufnahme().setAutoObjekt(true);
        record(uhr, (short) 1, 3000);
        // Exactly one object was made by the recording; the call also resets that count.
        assertEquals(1, zeitaufnahme().getAndResetNumAutoObjekte());

        EMEingabeFragment entry = fragment(start(EMEingabeActivity.class), EMEingabeFragment.class);
        ok(value(entry, row(entry, 0), "3"));
        // The object the recording made, compared by name with the first stored object.
        RegressionsObjekt auto = zeitaufnahme().getLastAutoCreatedObjekt();
        Einflussmenge stored = stored().getRegressionsObjektAt(0).getEinflussmenge(eg);
        assertEquals(auto.getName(), stored().getRegressionsObjektAt(0).getName());
        assertEquals(3, stored.getBetrag(), 0);
        assertTrue(stored.getHasBetrag());

        // opened again, the dialog shows the value, and OK keeps it
        Dialog dialog = value(entry, row(entry, 0), null);
        // The stored 3 comes back as the double text "3.0".
        assertEquals("3.0", ((EditText) dialog.findViewById(R.id.idtValue)).getText().toString());
        // OK with the value unchanged must keep it marked as set.
        ok(dialog);
        assertTrue(stored().getRegressionsObjektAt(0).getEinflussmenge(eg).getHasBetrag());
    }

    /** Opens the screen, checks its pages, and creates an item through the FAB of the page it opens at. */
    private <F extends Fragment> void check(Class<? extends FragmentActivity> screen, int pages, int current,
            Class<F> page, Function<Zeitstudie, String> created) {
        FragmentActivity activity = start(screen);
        assertPages(activity, pages, current);
        F f = fragment(activity, page);
        f.getView().findViewById(R.id.fab).performClick();
        Dialog dialog = dialog(f);
        ((EditText) dialog.findViewById(R.id.idtName)).setText("Neu");
        ok(dialog);
        assertEquals(screen.getSimpleName(), "Neu", created.apply(stored()));
        // Finished so the next screen starts alone.
        activity.finish();
    }

    private static void assertPages(FragmentActivity activity, int pages, int current) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        String name = activity.getClass().getSimpleName();
        assertEquals(name, pages, pager.getAdapter().getCount());
        assertEquals(name, current, pager.getCurrentItem());
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        // The selected tab's text equals the title of the page the pager shows.
        assertEquals(name, pager.getAdapter().getPageTitle(current), tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    private static View row(Fragment f, int position) {
        // Lets pending list updates run before the list is measured and laid out.
        idle();
        ListView list = list(f, R.id.idlDetailList1);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row's value: the EMValueDialog, with the value typed in (unless null). */
    private static Dialog value(Fragment f, View row, String value) {
        // The tap on the row's value field opens the value dialog, found through the host's
        // fragment manager.
        row.findViewById(R.id.idtValue).performClick();
        Dialog dialog = dialog(f);
        if (value != null) {
            ((EditText) dialog.findViewById(R.id.idtValue)).setText(value);
        }
        return dialog;
    }
}

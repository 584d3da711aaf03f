/*
 * Checks the time-category evaluation screen against ZeitartStatistik. The study has a cyclic AA
 * 1, one assigned time category per category, one clock per category and three recorded values per
 * clock. The first test reads each page's row, changes one value's rating and checks that page 1
 * shows a new time. The second checks that AA 1's mean rating follows the study's machine-rating
 * switch. assertRow moves the pager to a page, finds that page's fragment by its "category"
 * argument and compares the visible row with the statistic's time, percent and n.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.statistics.ZeitartStatistik;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * ZeitartAuswertungActivity: one page per time category with the figures of ZeitartStatistik, for a study
 * recorded as the recording screen records.
 */
public class ZeitartAuswertungTest extends OpenStudyTest {

    /**
     * Grouping and exactly two decimals, the form the row's time column is compared in; the
     * separators follow the default locale.
     */
    private static final DecimalFormat TWO = new DecimalFormat("#,###,##0.00");

    @Test
    public void eachCategoryPageShowsTheStatisticsAndFollowsAChangedValue() throws Exception {
        TCCService tcc = ORTIMa6App.getApp().getTCCService();
        // Reloaded here, before the assignment lists are read, and again after the values are
        // recorded and settle() has run, in that order before the screen starts.
        tcc.reloadCalculationModulesAndStatistic(studie().getStudie());
        zeitaufnahme().startAAStatistik();
        Ablaufabschnitt aa = zeitaufnahme().createAblaufabschnitt((short) 1, "AA", "");
        zeitaufnahme().toggleZyklisch(aa);
        List<Uhr> uhren = new ArrayList<>();
        String[] kuerzel = new String[3];
        // For k = 1..3 the first entry of category k's assignment list becomes AA 1's time
        // category in that category, and a clock numbered k is made; kuerzel keeps the three
        // abbreviations for the row lookup.
        for (int k = 1; k <= 3; k++) {
            kuerzel[k - 1] = tcc.getAssignmentTimeCategoryList(k).get(0);
            zeitaufnahme().setZeitartAndUpdateStatistics(k, kuerzel[k - 1], aa);
            uhren.add(studie().createUhr((short) k, k, "U" + k, "", ""));
        }
        // Nine values in all: each of the three clocks records three values on AA 1, with 2000,
        // 4000 and 6000 as the third argument.
        for (Uhr uhr : uhren) {
            for (int i = 1; i <= 3; i++) {
                record(uhr, (short) 1, i * 2000);
            }
        }
        settle();
        tcc.reloadCalculationModulesAndStatistic(studie().getStudie());

        ZeitartAuswertungActivity activity = start(ZeitartAuswertungActivity.class);
        String[] before = new String[3];
        // before[k - 1] keeps the time text page k shows now, for the comparison after the change.
        for (int k = 1; k <= 3; k++) {
            before[k - 1] = assertRow(activity, k, kuerzel[k - 1]);
        }
        // Finished so that a new screen, started after the change, reads the statistic again.
        activity.finish();

        // a measured value of the person clock gets another performance rating
        Messwert messwert = aa.getMesswerte().get(0);
        zeitaufnahme().setLg(messwert, 130);
        settle();
        tcc.reloadCalculationModulesAndStatistic(studie().getStudie());
        activity = start(ZeitartAuswertungActivity.class);
        // Only page 1 is compared; its time text must no longer match the text it showed before.
        assertNotEquals(before[0], assertRow(activity, 1, kuerzel[0]));
    }

    @Test
    public void machineRatingsCountOnlyWhileTheStudyRatesMachines() throws Exception {
        Ablaufabschnitt aa = zeitaufnahme().createAblaufabschnitt((short) 1, "AA", "");
        Uhr maschine = studie().createUhr((short) 2, 2, "M", "", "");
        for (int i = 1; i <= 3; i++) {
            record(maschine, (short) 1, 2000);
        }
        zeitaufnahme().setLg(aa.getMesswerte().get(0), 130);
        // Same study, switch on and then off; after each switch the statistic is reloaded and
        // settled before it is read.
        for (boolean rated : new boolean[] {true, false}) {
            studie().setPrForMachine(rated);
            ORTIMa6App.getApp().getTCCService().reloadCalculationModulesAndStatistic(studie().getStudie());
            settle();
            // Rated: the 130 on the first value lifts AA 1's mean rating above 1.0; unrated: it
            // must stay at or below 1.0. The 2 is the same 2 the machine clock was created with.
            assertEquals(rated, zeitaufnahme().getAAStatistik((short) 1, 2).mittelLg() > 1.0);
        }
    }

    /** The page of the category shows the row of the time category as ZeitartStatistik computes it; returns its time. */
    private String assertRow(ZeitartAuswertungActivity activity, int category, String kuerzel) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Pager items are zero-based, so category 1 is item 0; idle() lets the pager create that
        // page's fragment.
        pager.setCurrentItem(category - 1);
        idle();
        Fragment page = null;
        // Every attached fragment is scanned; those without arguments are skipped, and the last
        // one whose "category" matches is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("category") == category) {
                page = f;
            }
        }
        assertNotNull(page);
        ListView list = list(page, android.R.id.list);
        // Only laid-out children are searched, so the row must be on screen; child i is adapter
        // position getFirstVisiblePosition() + i, which the code uses as the index into
        // getTimeCategories(category).
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && kuerzel.equals(text(row, R.id.id_zeitart))) {
                Zeitart zeitart = ORTIMa6App.getApp().getTCCService().getTimeCategories(category).get(list.getFirstVisiblePosition() + i);
                ZeitartStatistik statistik = zeitart.getStatistik();
                double zeit = statistik.zeit();
                // The time must be positive, so an empty row cannot pass the checks below.
                assertTrue(zeit > 0);
                // The statistic's time is converted to the study's time unit before it is
                // formatted and compared.
                assertEquals(TWO.format(zeitaufnahme().getZeiteinheit().inEinheit(zeit)), text(row, R.id.id_zeit));
                assertEquals(new DecimalFormat("#,###,##0.0").format(statistik.getProzent(zeit)), text(row, R.id.id_prozent));
                assertEquals(String.valueOf(statistik.n()), text(row, R.id.id_n));
                // The shown time text is returned so the caller can compare a page before and
                // after a change.
                return text(row, R.id.id_zeit);
            }
        }
        // Reached when no visible row on the page carries the abbreviation.
        throw new AssertionError("no row for " + kuerzel + " on page " + category);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

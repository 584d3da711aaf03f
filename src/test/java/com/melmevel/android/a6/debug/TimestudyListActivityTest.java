/*
 * Creates studies A and B with one work-cycle element on B, opens the debug study list and checks
 * both rows, then follows a tap on B's row to the element list. The two study rows may come in
 * either order, so the test finds B's row by its text and expects A in the other.
 */
package com.melmevel.android.a6.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.Session;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.WorkCycleElementService;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The debug study list, opened from the About dialog's hidden menu.
 */
public class TimestudyListActivityTest extends AppTest {

    @Test
    public void listsTheStudiesAndATapOpensTheWorkCycleElementsOfThatStudy() throws Exception {
        // Logs in with role 1 before the studies are created.
        Session.loggedIn("Administrator", 1);
        ORTIMa6App app = ORTIMa6App.getApp();
        app.getStudienverwaltungService().createStudie("A", "", "", false, (short) 0);
        app.getStudienverwaltungService().createStudie("B", "", "", false, (short) 0);
        Timestudy b = TimestudyService.getInstance().findTimestudyByName("B");
        // Element number 1 is added to B only, and the element list opened below is B's.
        WorkCycleElementService.getInstance().createWorkCycleElement((short) 1, false, false, b);

        TimestudyListActivity screen = Robolectric.buildActivity(TimestudyListActivity.class,
                new Intent(app, TimestudyListActivity.class)).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // Of the three rows, the two studies fill rows 1 and 2, in either order.
        assertEquals(3, list.getCount());
        // 3 - row gives the other study row: row 1 gives 2, and row 2 gives 1.
        int row = rowText(list, 1).contains("|B|") ? 1 : 2;
        assertTrue(rowText(list, 3 - row).contains("|A|"));

        list.performItemClick(null, row, row);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The tap starts WCEListActivity. Building it with that intent shows B's list, which has 2
        // rows.
        assertEquals(WCEListActivity.class.getName(), opened.getComponent().getClassName());
        WCEListActivity wces = Robolectric.buildActivity(WCEListActivity.class, opened).setup().get();
        assertEquals(2, ((ListView) wces.findViewById(android.R.id.list)).getCount());
    }

    private static String rowText(ListView list, int position) {
        // Each cell is wrapped in bars, so cells "1" and "B" give "|1||B|", and contains("|B|")
        // matches only a whole cell.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append('|').append(((TextView) row.getChildAt(i)).getText()).append('|');
        }
        return text.toString();
    }
}

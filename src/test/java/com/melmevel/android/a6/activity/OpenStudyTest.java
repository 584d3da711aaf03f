package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.activity.loader.FirstStartLoaderLoader;
import com.melmevel.database.a6.manager.DatabaseManager;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The screens started from the recording screen, on a study opened as StudienverwaltungActivity#openStudie
 * opens it: made as NewTimestudyLoader makes it, with the TCCs of the first start.
 */
public abstract class OpenStudyTest extends AppTest {

    protected StudienlistElement element;

    @Before
    public void openStudy() throws Exception {
        ORTIMa6App app = ORTIMa6App.getApp();
        DatabaseManager.init(app);
        new FirstStartLoaderLoader(app).loadInBackground();
        app.getEinstellungenService().setUser("Administrator", 1);
        element = app.getStudienverwaltungService().createStudie("Studie", "", "", false, (short) 0);
        ZeitstudieService studieService = app.getStudieService();
        studieService.detach();
        studieService.attachToWrite(element);
        assertTrue(app.getTCCService().isTimeCategoryAvailableInA6(studieService.getStudie()));
        app.createZeitaufnahmeService();
    }

    protected static ZeitstudieService studie() {
        return ORTIMa6App.getApp().getStudieService();
    }

    protected static ZeitaufnahmeService zeitaufnahme() {
        return ORTIMa6App.getApp().getZeitaufnahmeService();
    }

    /** The study as stored: read anew from the database. */
    protected Zeitstudie stored() {
        return new Zeitstudie(element.getDbIdentifier());
    }

    /** Starts the screen with the intent the recording screen sends. */
    protected static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(ORTIMa6App.getApp(), screen)).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long ticks = 1000;

    /** Records on the AA as the recording screen does: the clock is started if it is not, then measured ms later. */
    protected void record(Uhr uhr, short aaNr, long ms) {
        ZeitaufnahmeService service = zeitaufnahme();
        if (!uhr.isStarted()) {
            service.beginMessung(ticks);
            service.startUhr(uhr);
            service.endMessung();
        }
        ticks += ms;
        service.getUhrenForMessung(aaNr);
        service.beginMessung(ticks);
        Ablaufabschnitt aa = service.assumeAblaufabschnitt(aaNr);
        service.messen(uhr, aa, false);
        service.endMessung();
    }

    /**
     * Waits until the recording service's background statistic tasks are done, as time passes on the
     * recording screen before the user opens another screen.
     */
    protected static void settle() throws Exception {
        Field field = ZeitaufnahmeService.class.getDeclaredField("service");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            Thread.sleep(10);
        }
    }

    /** The fragment of the given class that the screen shows. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static ListView list(Fragment fragment, int id) {
        ListView list = fragment.getView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The dialog the screen shows now (the tags of the create and update dialogs may differ). */
    protected static android.app.Dialog dialog(Fragment host) {
        idle();
        for (Fragment f : host.getParentFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        throw new AssertionError("no dialog");
    }

    protected static void ok(android.app.Dialog dialog) {
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}

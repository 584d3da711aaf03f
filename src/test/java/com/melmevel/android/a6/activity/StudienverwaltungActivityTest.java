/*
 * Robolectric tests of the study list that login leads to. They cover listing and rereading,
 * creating a study and refusing a duplicate name, deleting several checked studies, the framework
 * copy, rename, the storage folder used by export and import, and opening a study's recording.
 * `@Before` initialises the `DatabaseManager` and stores the Administrator as the current user.
 * Each test then fills the database through the services before calling `open`, which builds the
 * activity and waits until `idle` holds. The helpers read row names from the `StudienListAdapter`
 * and lay out the list so that row views exist for clicks. They reach the contextual action mode
 * through the private `mActionMode` field and fill the name-and-text dialog found by its fragment
 * tag.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.FirstStartLoaderLoader;
import com.melmevel.android.a6.view.adapter.StudienListAdapter;
import com.melmevel.database.a6.greendao.DaoSession;
import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.database.a6.service.InfluenceFactorService;
import com.melmevel.database.a6.service.InfluenceQuantityService;
import com.melmevel.database.a6.service.MeasureService;
import com.melmevel.database.a6.service.MeasuredValueService;
import com.melmevel.database.a6.service.RegressionObjectService;
import com.melmevel.database.a6.service.TimerService;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.stub.FolderDocumentsProvider;
import com.melmevel.util.ZeitartKategorie;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The study list (StudienverwaltungActivity) as the login leaves it, and the choice of the storage
 * folder.
 */
public class StudienverwaltungActivityTest extends AppTest {

    /**
     * Set by `open()`, which every test calls only after its data exists; `list` is that
     * activity's `ListView`.
     */
    private StudienverwaltungActivity activity;
    private ListView list;

    @Before
    public void login() {
        DatabaseManager.init(ORTIMa6App.getApp());
        ORTIMa6App.getApp().getEinstellungenService().setUser("Administrator", 1);
    }

    @Test
    public void listShowsTheStudiesAndSwipeRereadsThem() throws Exception {
        // The study is created before `open()`, so it is already in the list the activity reads
        // when it is built.
        service().createStudie("A", "", "", false, (short) 0);
        open();
        assertEquals("A", row(0));

        // deleted behind the screen: the list keeps it until the swipe rereads the database
        TimestudyService.getInstance().deleteTimestudy("A");
        // `onRefresh` is the swipe-refresh callback; calling it directly rereads the database
        // without a gesture.
        activity.onRefresh();
        // Waiting for both an empty list and `idle` ensures the reload has finished, not merely
        // started.
        waitFor(() -> list.getCount() == 0 && idle());
    }

    @Test
    public void newStudyIsStoredAndListedAndADuplicateNameIsRefused() {
        open();
        // The floating button opens the new-study dialog under the tag "newstudie".
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = dialog("newstudie", "Studie 1", "Beschreibung");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getCount() == 1 && idle());
        assertEquals("Studie 1", row(0));
        assertEquals("Beschreibung", TimestudyService.getInstance().findTimestudyByName("Studie 1").getText());

        activity.findViewById(R.id.fab).performClick();
        // "studie 1" differs from the stored "Studie 1" only in case, yet the dialog reports that
        // the study exists, so the duplicate check ignores case.
        dialog = dialog("newstudie", "studie 1", "");
        TextInputLayout nameLayout = dialog.findViewById(R.id.idtNameInputLayout);
        assertEquals(activity.getString(R.string.ideStudieExists), String.valueOf(nameLayout.getError()));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Clicking the disabled OK button must change nothing: the list still has one row and the
        // store one study.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(this::idle);
        assertEquals(1, list.getCount());
        assertEquals(1, TimestudyService.getInstance().findAllTimestudies().size());
    }

    @Test
    public void deleteSeveralAfterTheQuestion() throws Exception {
        for (String name : new String[] {"A", "B", "C"}) {
            service().createStudie(name, "", "", false, (short) 0);
        }
        open();
        // check A, check B, uncheck B, check C
        longPress(0);
        // Positions 1, 1, 2 toggle B on, B off, then C on. With A from the long press, A and C are
        // checked, which is why the question shows "2".
        for (int position : new int[] {1, 1, 2}) {
            list.performItemClick(rowView(position), position, position);
        }
        // The delete question comes from the platform fragment manager under "request", unlike the
        // support-library study dialogs.
        action(R.id.idmDelete);
        android.app.AlertDialog question = (android.app.AlertDialog) ((android.app.DialogFragment) activity
                .getFragmentManager().findFragmentByTag("request")).getDialog();
        assertEquals(String.format(activity.getString(R.string.idqDeleteStudien), "2"),
                shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Only B, the unchecked row, must remain both in the list and in the database.
        waitFor(() -> list.getCount() == 1 && idle());
        assertEquals("B", row(0));
        List<Timestudy> studies = TimestudyService.getInstance().findAllTimestudies();
        assertEquals(1, studies.size());
        assertEquals("B", studies.get(0).getName());
    }

    @Test
    public void frameworkCopyHasTheTimersElementsAndObjectQuantitiesButNoMeasuredValues() throws Exception {
        // The source study gets one timer and one work cycle element, a measure with a measured
        // value linking them, and an influence factor. It also gets a regression object whose
        // influence quantity of 2.5 refers to that factor.
        service().createStudie("Quelle", "", "", false, (short) 0);
        Timestudy source = TimestudyService.getInstance().findTimestudyByName("Quelle");
        DaoSession dao = DatabaseManager.getInstance().getDaoSession();
        Timer timer = dao.load(Timer.class, TimerService.getInstance().createTimer((short) 1, 1, source));
        WorkCycleElement wce = dao.load(WorkCycleElement.class,
                WorkCycleElementService.getInstance().createWorkCycleElement((short) 1, false, false, source));
        Measure measure = dao.load(Measure.class, MeasureService.getInstance().createMeasure(1, 1000, false, source));
        MeasuredValueService.getInstance().createMeasuredValue(measure, timer, wce);
        long factor = InfluenceFactorService.getInstance().createInfluenceFactor("Länge", "m", "", source);
        long object = RegressionObjectService.getInstance().createRegressionObjectWithRegressionFeature("Teil", "T", "", (short) 1, source);
        InfluenceQuantityService.getInstance().createInfluenceQuantityToRegressionObject(2.5, true, object, factor);
        open();

        longPress(0);
        action(R.id.idmGeruestkopie);
        // The framework-copy dialog is the same name-and-text dialog, under the tag
        // "geruestkopie_dialog".
        dialog("geruestkopie_dialog", "Kopie", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Two rows: the source and the new copy "Kopie".
        waitFor(() -> list.getCount() == 2 && idle());
        Timestudy copy = TimestudyService.getInstance().findTimestudyByName("Kopie");
        assertNotNull(copy);
        // The copy keeps the structure (one timer, one element) but has no measured values on its
        // element and no measures.
        assertEquals(1, TimerService.getInstance().findTimersByTimestudyId(copy.getId()).size());
        List<WorkCycleElement> wces = WorkCycleElementService.getInstance().findWorkCycleElementsByTimestudyId(copy.getId());
        assertEquals(1, wces.size());
        assertTrue(MeasuredValueService.getInstance().findMeasuredValuesByWorkCycleElementId(wces.get(0).getId()).isEmpty());
        assertTrue(MeasureService.getInstance().findMeasuresByTimestudyId(copy.getId()).isEmpty());
        // the object's influence quantity, on the copy's own influence factor
        List<InfluenceQuantity> quantities = copy.getRegressionFeatures().get(0).getRegressionObjects().get(0).getInfluenceQuantities();
        assertEquals(1, quantities.size());
        assertEquals(2.5, quantities.get(0).getValue(), 0);
        // The quantity's influence factor belongs to the copy's study, so the copy has its own
        // factor rather than pointing at the source's.
        assertEquals((long) copy.getId(), quantities.get(0).getInfluenceFactor().getTimestudyId());
    }

    @Test
    public void renameAndEditStoresNameAndText() throws Exception {
        service().createStudie("Alt", "alter Text", "", false, (short) 0);
        service().createStudie("Ablage", "", "", false, (short) 0);
        open();
        // the first row checked first and unchecked again: only "Alt" stays checked
        longPress(0);
        // Row 0 is "Ablage" and row 1 is "Alt". After the long press checks row 0, this click
        // checks "Alt" and the next one unchecks "Ablage".
        list.performItemClick(rowView(1), 1, 1);
        list.performItemClick(rowView(0), 0, 0);
        // The rename action opens the dialog tagged "editstudiename" for the single checked study.
        action(R.id.idmStudienName);
        AlertDialog dialog = dialog("editstudiename", "Neu", "neuer Text");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The renamed study reappears at row 1 after the reload, with "Ablage" still at row 0.
        waitFor(() -> list.getCount() == 2 && "Neu".equals(row(1)) && idle());
        assertNull(TimestudyService.getInstance().findTimestudyByName("Alt"));
        assertEquals("neuer Text", TimestudyService.getInstance().findTimestudyByName("Neu").getText());
        assertEquals("Ablage", row(0));
    }

    @Test
    public void chosenStorageFolderIsStoredAndUsedByExportAndImport() throws Exception {
        // The provider is created under its authority so the tree Uri that the picker result
        // returns can be resolved.
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(FolderDocumentsProvider.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(ORTIMa6App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        service().createStudie("Studie", "", "", false, (short) 0);
        open();

        // no folder yet: the screen asks, and its button opens the picker
        ((android.app.AlertDialog) ((android.app.DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("toSettings")).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker is answered with the stub's result, and the settings must then hold exactly
        // the provider's tree Uri as a string.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, FolderDocumentsProvider.pickerResult());
        assertEquals(FolderDocumentsProvider.treeUri().toString(),
                ORTIMa6App.getApp().getEinstellungenService().getUriOfStorageDirectory());

        longPress(0);
        action(R.id.idmExport);
        // The test takes the export as finished once the screen is idle and loader 5020 is no
        // longer registered.
        waitFor(() -> idle() && activity.getSupportLoaderManager().getLoader(5020) == null);

        // the import screen, opened as the drawer's import entry opens it, lists from the folder
        ImportFromSdCardActivity importScreen = Robolectric.buildActivity(ImportFromSdCardActivity.class,
                new Intent(activity, ImportFromSdCardActivity.class)).setup().get();
        ListView files = importScreen.findViewById(android.R.id.list);
        // The one file listed is the study just exported into the chosen folder.
        waitFor(() -> files.getCount() == 1);
    }

    @Test
    public void tappingAStudyOpensItsRecordingAndBackSavesItAndReturns() throws Exception {
        ORTIMa6App app = ORTIMa6App.getApp();
        // `loadInBackground` runs directly on the test thread. It supplies the example study that
        // the final count of 3 includes.
        new FirstStartLoaderLoader(app).loadInBackground();
        service().createStudie("Studie", "", "", false, (short) 0);
        // a study made with a classification that this device has not imported
        app.getEinstellungenService().setTCCName(ZeitartKategorie.TIME_CATEGORIES[0], "FEHLT");
        service().createStudie("Fremd", "", "", false, (short) 0);
        open();
        shadowOf(activity).clearNextStartedActivities();

        tapRow("Fremd");
        // Tapping "Fremd" starts no activity and leaves no recording service. It shows the "info"
        // dialog made of the not-available text followed by the import hint naming "FEHLT".
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(app.getZeitaufnahmeService());
        android.app.AlertDialog info = (android.app.AlertDialog) ((android.app.DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("info")).getDialog();
        assertEquals(activity.getString(R.string.idsTCCIsNotAvailable) + String.format(activity.getString(R.string.idsImportTCC), "FEHLT"),
                shadowOf(info).getMessage().toString());

        // two recordings, the second one longer: each Back stores a later last stop
        long lastStop = 0;
        // Session 1 runs 5 minutes and session 2 runs 10, so the second Back must store a later
        // last stop than the first.
        for (int session = 1; session <= 2; session++) {
            tapRow("Studie");
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ZeitaufnahmeActivity.class.getName(), started.intent.getComponent().getClassName());
            // The recording is started for a result with request code 3000, which is how the list
            // gets control back.
            assertEquals(3000, started.requestCode);
            ZeitaufnahmeActivity recording = Robolectric.buildActivity(ZeitaufnahmeActivity.class, started.intent).setup().get();
            assertEquals("Studie", app.getStudieService().getStudieName());
            if (session == 1) {
                // The clock is created only in the first session; the second session relies on it
                // still being stored with the study.
                app.getStudieService().createUhr((short) 1, 1, "U", "", "");
            }
            recording.startUhren(SystemClock.elapsedRealtime());
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5 * session));
            ListView aas = recording.findViewById(android.R.id.list);
            // Clicks the measure button in the first row of the recording's list, so the clock has
            // recorded something before Back.
            aas.getAdapter().getView(0, null, aas).findViewById(R.id.idbAAMessen).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // back stops the clock and stores the study's last stop
            recording.onBackPressed();
            assertTrue(recording.isFinishing());
            long stop = TimestudyService.getInstance().findTimestudyByName("Studie").getLastTimerStop();
            // The stop must be strictly later than the previous session's, starting from 0 for
            // session 1.
            assertTrue(stop > lastStop);
            lastStop = stop;
            // Hands the recording's own result code back to the list. After that no recording
            // service may remain.
            shadowOf(activity).receiveResult(started.intent, shadowOf(recording).getResultCode(), null);
            assertNull(app.getZeitaufnahmeService());
            waitFor(this::idle);
        }
        // the two studies and the example study of the first start
        assertEquals(3, list.getCount());
    }

    private static StudienverwaltungService service() {
        return ORTIMa6App.getApp().getStudienverwaltungService();
    }

    /**
     * Builds the activity over the current database, then waits until its loaders are done, so
     * every assertion sees the loaded list.
     */
    private void open() {
        activity = Robolectric.buildActivity(StudienverwaltungActivity.class).setup().get();
        list = activity.findViewById(android.R.id.list);
        waitFor(this::idle);
    }

    /** True once no loader runs and the wait layout is gone. */
    private boolean idle() {
        // Both conditions are needed: the wait layout is checked on this activity, and the
        // running-loader flag is read from a static on `MelmevelActivity`.
        return activity.findViewById(R.id.idrlWait).getVisibility() == View.GONE
                && !MelmevelActivity.isLoaderRunning();
    }

    private String row(int position) {
        return ((StudienListAdapter) list.getAdapter()).getElement(position).getName();
    }

    /**
     * Robolectric does not lay out the list by itself, so it is measured and laid out at 1080×1920
     * to create the child views. The child index is taken relative to the first visible position.
     */
    private View rowView(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Uses the first row whose name matches and idles the looper so the click's effects run. An
     * absent name fails the test with an `AssertionError`.
     */
    private void tapRow(String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(row(i))) {
                list.performItemClick(rowView(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void longPress(int position) {
        // Calls the long-click listener directly with a laid-out row, which starts the action mode
        // and checks that row.
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(position), position, position);
    }

    private void action(int itemId) throws Exception {
        // `mActionMode` is private, so reflection is the way to fire an item of the contextual
        // menu; the looper is idled so its work runs.
        Field field = StudienverwaltungActivity.class.getDeclaredField("mActionMode");
        field.setAccessible(true);
        ((ActionMode) field.get(activity)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The StudieNameTextDialog under the tag, with name and text typed in. */
    private AlertDialog dialog(String tag, String name, String text) {
        // Idles first so the dialog fragment has been added before it is looked up by tag in the
        // support fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(R.id.idtName)).setText(name);
        ((EditText) dialog.findViewById(R.id.idtText)).setText(text);
        return dialog;
    }
}

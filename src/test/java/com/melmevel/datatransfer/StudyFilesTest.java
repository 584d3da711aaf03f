/*
 * Tests study files in a storage folder served by a stub documents provider. Before each test the
 * provider is set up and its backing directory is kept in folder. External storage is mounted, the
 * read permission is granted, and the app's storage setting points at the provider's tree URI, so
 * exports and imports land in a plain directory that listAll can read. study() creates studies
 * directly through the services. Screens are driven by long-pressing the first row to start action
 * mode, tapping rows, and invoking the menu item of the action mode, which is fetched by
 * reflection. Background work is awaited with waitFor, and dialogs are answered by clicking their
 * positive button and idling the main looper. json() serializes a study from a fresh session, so
 * before-and-after comparisons see database contents.
 */
package com.melmevel.datatransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.Session;
import com.melmevel.android.a6.activity.ImportFromSdCardActivity;
import com.melmevel.android.a6.activity.ImportOnClickActivity;
import com.melmevel.android.a6.activity.MelmevelActivity;
import com.melmevel.android.a6.activity.StudienverwaltungActivity;
import com.melmevel.android.a6.dialog.InfoDialog;
import com.melmevel.android.a6.view.adapter.FileListAdapter;
import com.melmevel.database.a6.greendao.DaoSession;
import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.database.a6.service.MeasureService;
import com.melmevel.database.a6.service.MeasuredValueService;
import com.melmevel.database.a6.service.TimerService;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.datatransfer.a6.ExportA6JsonService;
import com.melmevel.datatransfer.json.a6.JsonA6Service;
import com.melmevel.stub.FolderDocumentsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Study files in the storage folder: .oa6 export, import (list, overwrite, delete, from outside),
 * XML export, share and the database copy.
 */
public class StudyFilesTest extends AppTest {

    /**
     * The directory behind the provider. Exports write into it, and the assertions list it.
     */
    private File folder;
    /**
     * Set by openList() and used by action() and by the share and hidden-menu tests.
     */
    private StudienverwaltungActivity activity;

    @Before
    public void storage() throws Exception {
        Session.loggedIn("Administrator", 1);
        // Registers the stub provider under its authority and keeps the directory it serves.
        folder = Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY).getFolder();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(ORTIMa6App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The storage setting holds the tree URI as a string, so the app's file access goes
        // through the stub provider.
        ORTIMa6App.getApp().getEinstellungenService().setUriOfStorageDirectory(FolderDocumentsProvider.treeUri().toString());
    }

    @Test
    public void exportedStudiesAndTheCheckedOneIsImportedAgainAfterTheOverwriteQuestion() throws Exception {
        study("Studie 1");
        Timestudy study = study("Studie 2");
        study.setLastTimerStop(1797244200000L);
        TimestudyService.getInstance().updateTimestudy(study);
        String before = json(study);
        openList();
        // The long-press checks row 0 and the tap checks row 1, so both studies are exported.
        // Spaces in the names become underscores in the file names.
        action(R.id.idmExport, 1);
        assertEquals(List.of("Studie_1.oa6", "Studie_2.oa6"), listAll(folder));
        try (InputStream in = new FileInputStream(new File(folder, "Studie_2.oa6"))) {
            assertTrue(new HeaderService().readHeader(in).info.contains("LastTimerStop=2026-12-14T10:30:00"));
        }
        study.setText("changed");
        TimestudyService.getInstance().updateTimestudy(study);

        // check Studie 1, check Studie 2, uncheck Studie 1: only Studie 2 is overwritten
        ImportFromSdCardActivity screen = openImport();
        ListView files = screen.findViewById(android.R.id.list);
        // The order of the import list is not fixed here, so second is the index of Studie 2's
        // row: 0 if the first element is Studie 2, otherwise 1. Then 1 - second is Studie 1.
        int second = ((FileListAdapter) files.getAdapter()).getElement(0).getName().equals("Studie 2") ? 0 : 1;
        files.getOnItemLongClickListener().onItemLongClick(files, files.getAdapter().getView(1 - second, null, files), 1 - second, 1 - second);
        files.performItemClick(files.getAdapter().getView(second, null, files), second, second);
        files.performItemClick(files.getAdapter().getView(1 - second, null, files), 1 - second, 1 - second);
        // Runs the import item from the action mode's menu, as a tap on it would.
        actionMode(screen, ImportFromSdCardActivity.class).getMenu().performIdentifierAction(R.id.idmImport, 0);
        // Confirms the overwrite question shown under tag "request".
        yes(request(screen));
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Two studies means the import overwrote Studie 2 and did not add a copy. Studie 1 keeps
        // "Text" because it was unchecked.
        assertEquals(2, TimestudyService.getInstance().findAllTimestudies().size());
        assertEquals("Text", TimestudyService.getInstance().findTimestudyByName("Studie 1").getText());
        assertEquals(before, json(TimestudyService.getInstance().findTimestudyByName("Studie 2")));
    }

    @Test
    public void fileIsDeletedFromStorage() throws Exception {
        exportFile("Studie 1");
        ImportFromSdCardActivity screen = openImport();
        ListView files = screen.findViewById(android.R.id.list);
        View row = files.getAdapter().getView(0, null, files);
        // The long-press starts action mode with the only file checked.
        files.getOnItemLongClickListener().onItemLongClick(files, row, 0, 0);
        actionMode(screen, ImportFromSdCardActivity.class).getMenu().performIdentifierAction(R.id.idmDelete, 0);
        yes(request(screen));
        // Waits until the screen has no loader with id 5001, after which the list count is read.
        waitFor(() -> screen.getSupportLoaderManager().getLoader(5001) == null);

        assertEquals(0, folder.list().length);
        assertEquals(0, files.getCount());
        // Deleting the file leaves the study in the database.
        assertNotNull(TimestudyService.getInstance().findTimestudyByName("Studie 1"));
    }

    @Test
    public void fileOpenedFromOutsideIsImported() throws Exception {
        Timestudy study = study("Studie 1");
        String before = json(study);
        Uri file = exportFile("Studie 1");
        // The study is deleted after its export, so only the import can bring it back, and it is
        // compared with the snapshot taken before.
        TimestudyService.getInstance().deleteTimestudy("Studie 1");

        // ACTION_VIEW with a document URI is how another app hands over a file.
        ImportOnClickActivity screen = Robolectric.buildActivity(ImportOnClickActivity.class,
                new Intent(Intent.ACTION_VIEW, file)).setup().get();
        waitFor(screen::isFinishing);

        assertEquals(screen.getString(R.string.idlImportSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(before, json(TimestudyService.getInstance().findTimestudyByName("Studie 1")));
    }

    @Test
    public void fileThatIsNoStudyIsRefused() throws Exception {
        // The file has the study extension but holds plain text.
        Files.write(new File(folder, "notes.oa6").toPath(), "no study".getBytes(StandardCharsets.UTF_8));
        // The document id is the path inside the tree, here storage/notes.oa6.
        Uri file = DocumentsContract.buildDocumentUriUsingTree(FolderDocumentsProvider.treeUri(), "storage/notes.oa6");

        ImportOnClickActivity screen = Robolectric.buildActivity(ImportOnClickActivity.class,
                new Intent(Intent.ACTION_VIEW, file)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The error dialog is a framework DialogFragment under tag "error", looked up in the
        // framework fragment manager.
        AlertDialog error = (AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag("error")).getDialog();
        assertEquals(screen.getString(R.string.ideFileIsNoStudie),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        yes(error);
        // Confirming the error finishes the screen, and nothing is imported.
        assertTrue(screen.isFinishing());
        assertTrue(TimestudyService.getInstance().findAllTimestudies().isEmpty());

        // the import list leaves it out
        assertEquals(0, ((ListView) openImport().findViewById(android.R.id.list)).getCount());
    }

    @Test
    public void xmlExportHoldsTimersElementsAndMeasuredValues() throws Exception {
        study("Studie 1");
        study("Studie 12");
        openList();
        // With no taps only the long-pressed first row is checked, so only Studie_1.xml is written
        // at this point.
        action(R.id.idmExportTOCAPP);

        Document xml = new SAXBuilder().build(new File(folder, "Studie_1.xml"));
        // count() walks the whole tree, so each element is counted wherever it is nested.
        assertEquals(1, count(xml.getRootElement(), "Timer"));
        assertEquals(1, count(xml.getRootElement(), "WorkCycleElement"));
        assertEquals(1, count(xml.getRootElement(), "MeasuredValue"));

        // the file of a study whose name begins the other's is not that study's file
        action(R.id.idmExportTOCAPP, 1, 0);
        // The list holds exactly these two files: the earlier Studie_1.xml and Studie_12.xml from
        // the second export, with nothing else.
        assertEquals(List.of("Studie_1.xml", "Studie_12.xml"), listAll(folder));
    }

    @Test
    public void shareExportsTheCheckedStudiesToTmpAndSendsTheirFilesByMail() throws Exception {
        study("Studie 1");
        study("Studie 2");
        study("Studie 3");
        openList();
        // check the first, the second, uncheck the first, check the third
        action(R.id.idmShare, 1, 0, 2);

        // Share writes its exports into a tmp subfolder of the storage folder, not beside the
        // other files.
        File tmp = new File(folder, "tmp");
        assertEquals(List.of("Studie_2.oa6", "Studie_3.oa6"), listAll(tmp));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        List<Uri> attachments = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, attachments.size());
        // Attachments are content URIs, so the mail app reads them through a provider rather than
        // a file path.
        assertEquals(ContentResolver.SCHEME_CONTENT, attachments.get(0).getScheme());
        assertTrue(attachments.get(0).toString().endsWith("Studie_2.oa6"));
        assertTrue(attachments.get(1).toString().endsWith("Studie_3.oa6"));
    }

    @Test
    public void hiddenMenuCopiesTheDatabaseToTmp() throws Exception {
        openList();
        InfoDialog info = InfoDialog.newInstance();
        info.show(activity.getSupportFragmentManager(), "info");
        shadowOf(Looper.getMainLooper()).idle();
        View version = info.getDialog().findViewById(R.id.idlAbout);
        // Five clicks on the version text open the hidden menu.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the hidden menu opens as the context menu's list dialog
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Matching on the item id finds the copy entry wherever it sits in the list.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.idmCopyDatabase) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }

        // A non-empty copy shows the database file was written under tmp.
        assertTrue(new File(folder, "tmp/ORTIMa6.db").length() > 0);
        assertEquals(activity.getString(R.string.idsCopied), ShadowToast.getTextOfLatestToast());
    }

    /** A study with one timer, one work cycle element and one measured value. */
    private static Timestudy study(String name) throws Exception {
        // The study is created through the study list service and then loaded by name to get the
        // stored entity.
        ORTIMa6App.getApp().getStudienverwaltungService().createStudie(name, "Text", "", false, (short) 0);
        Timestudy study = TimestudyService.getInstance().findTimestudyByName(name);
        DaoSession dao = DatabaseManager.getInstance().getDaoSession();
        // Each create method returns the key that dao.load uses, giving the entity that the next
        // call needs. The measured value then links the measure, the timer and the element.
        Timer timer = dao.load(Timer.class, TimerService.getInstance().createTimer((short) 1, 1, study));
        WorkCycleElement wce = dao.load(WorkCycleElement.class,
                WorkCycleElementService.getInstance().createWorkCycleElement((short) 1, false, false, study));
        Measure measure = dao.load(Measure.class, MeasureService.getInstance().createMeasure(1, 1000, false, study));
        MeasuredValueService.getInstance().createMeasuredValue(measure, timer, wce);
        return study;
    }

    private static String json(Timestudy study) throws Exception {
        DatabaseManager.getInstance().getDaoSession().clear();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new JsonA6Service().writeToOutputStream(TimestudyService.getInstance().findTimestudyById(study.getId()), out);
        // Decoding as UTF-8 gives a string that the tests compare for equality.
        return out.toString("UTF-8");
    }

    /** The .oa6 file of a new study, written by the app's export into the folder. */
    private static Uri exportFile(String name) throws Exception {
        Timestudy study = TimestudyService.getInstance().findTimestudyByName(name);
        // An existing study is reused, so a test can export a study it made earlier.
        if (study == null) {
            study = study(name);
        }
        StudienverwaltungService service = ORTIMa6App.getApp().getStudienverwaltungService();
        // The file name replaces every character that is not a letter or digit with an underscore,
        // so "Studie 1" becomes "Studie_1". The study's identifier comes from the service's study
        // list, looked up by name.
        return new ExportA6JsonService().export(name.replaceAll("[^a-zA-Z0-9]", "_"), FolderDocumentsProvider.treeUri(),
                service.readStudienliste().get(service.getStudienliste().findStudieByName(name)).getDbIdentifier(), true).getUri();
    }

    private void openList() {
        activity = Robolectric.buildActivity(StudienverwaltungActivity.class).setup().get();
        // The list is ready once no loader runs and the wait view is gone.
        waitFor(() -> !MelmevelActivity.isLoaderRunning() && activity.findViewById(R.id.idrlWait).getVisibility() == View.GONE);
    }

    /**
     * Long-presses the first study, taps the rows at the positions, and runs the action, as the user
     * would from the action mode.
     */
    private void action(int itemId, int... taps) throws Exception {
        ListView list = activity.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        // The long-press starts action mode with row 0 checked, and each tap after it toggles a
        // row. For example, taps 1, 0 leave only row 1 checked.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        for (int position : taps) {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        actionMode(activity, StudienverwaltungActivity.class).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until no loader runs and the loader with id 5020 is gone, so the action's files
        // exist before the assertions.
        waitFor(() -> !MelmevelActivity.isLoaderRunning() && activity.getSupportLoaderManager().getLoader(5020) == null);
    }

    private static ActionMode actionMode(Activity activity, Class<?> type) throws Exception {
        // getDeclaredField finds only fields declared in that exact class, so type must be the
        // class that declares mActionMode.
        Field field = type.getDeclaredField("mActionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(activity);
    }

    private static ImportFromSdCardActivity openImport() {
        ImportFromSdCardActivity screen = Robolectric.buildActivity(ImportFromSdCardActivity.class).setup().get();
        // Waits until no loader runs and the loader with id 5001 is gone, so the file list is
        // filled.
        waitFor(() -> !MelmevelActivity.isLoaderRunning() && screen.getSupportLoaderManager().getLoader(5001) == null);
        return screen;
    }

    private static AlertDialog request(Activity screen) {
        // Idling first lets the posted dialog fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag("request")).getDialog();
    }

    /** The dialog's own button; AlertDialog hands the click on through the main looper. */
    private static void yes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Element element, String name) {
        // Counts the element itself, then adds the counts from its children recursively. For
        // example, a Timer with one Timer child gives 2.
        int n = element.getName().equals(name) ? 1 : 0;
        for (Element child : element.getChildren()) {
            n += count(child, name);
        }
        return n;
    }

    private static List<String> listAll(File dir) throws Exception {
        // Files.walk also enters subfolders, so a file in tmp appears as tmp/ followed by its name
        // relative to dir. Sorting makes the comparison independent of the order the directory is
        // read in, and try-with-resources closes the stream.
        try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            return files.filter(Files::isRegularFile).map(p -> dir.toPath().relativize(p).toString())
                    .sorted().collect(Collectors.toList());
        }
    }
}

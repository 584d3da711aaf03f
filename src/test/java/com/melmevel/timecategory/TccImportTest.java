package com.melmevel.timecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.UserService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.ORTIMa6Globals;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.Session;
import com.melmevel.android.a6.activity.StartupActivity;
import com.melmevel.android.a6.activity.timecategory.ImportTCCFromSdCardActivity;
import com.melmevel.android.a6.view.adapter.FileListAdapter;
import com.melmevel.database.a6.service.TimeCategoryClassificationService;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.stub.FolderDocumentsProvider;
import com.melmevel.util.ZeitartKategorie;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Time-category classifications: the first start's provisioning from the assets, and the import
 * of a classification file from the storage folder.
 */
public class TccImportTest extends AppTest {

    @Test
    public void firstStartProvisionsAdministratorClassificationsAndExample() throws Exception {
        Session.openDatabase();
        EinstellungenService settings = ORTIMa6App.getApp().getEinstellungenService();
        Robolectric.buildActivity(StartupActivity.class).setup();
        waitFor(() -> !settings.isFirstStart());

        assertNotNull(UserService.getUserByName(UserService.DEFAULT_ADMIN_NAME));
        for (int category : ZeitartKategorie.TIME_CATEGORIES) {
            String tcc = ORTIMa6Globals.DEFAULT_TCC[ZeitartKategorie.asIndex(category)];
            assertEquals(tcc, settings.getTCCName(category));
            assertTrue(tcc, TimeCategoryClassificationService.getInstance().existsTimeCategoryClassification(tcc));
        }
        assertNotNull(TimestudyService.getInstance().findTimestudyByName("Example"));

        // a new study takes the three names and so opens for recording
        StudienlistElement element = ORTIMa6App.getApp().getStudienverwaltungService()
                .createStudie("Neu", "", "", false, (short) 0);
        ZeitstudieService studie = ORTIMa6App.getApp().getStudieService();
        studie.attachToWrite(element);
        assertTrue(ORTIMa6App.getApp().getTCCService().isTimeCategoryAvailableInA6(studie.getStudie()));
    }

    @Test
    public void listedFileIsImportedOnTapAndAnExistingNameOnlyGetsTheInfo() throws Exception {
        File folder = storage();
        try (InputStream in = ORTIMa6App.getApp().getAssets().open("tcc/ABL-BEMI.xml")) {
            Files.copy(in, new File(folder, "Shop.xml").toPath());
        }
        Files.write(new File(folder, "notes.txt").toPath(), "no xml".getBytes(StandardCharsets.UTF_8));

        ImportTCCFromSdCardActivity screen = open();
        ListView list = screen.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("Shop", ((FileListAdapter) list.getAdapter()).getElement(0).getName());
        tap(list, 0);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(TimeCategoryClassificationService.getInstance().existsTimeCategoryClassification("SHOP"));

        screen = open();
        tap(screen.findViewById(android.R.id.list), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(screen.getString(R.string.idqImportTCCExists), "Shop"), message(screen, "info"));
        assertFalse(screen.isFinishing());
        assertEquals(1, TimeCategoryClassificationService.getInstance().getAllTimeCategoryClassifications().size());
    }

    @Test
    public void malformedFileIsRefused() throws Exception {
        File folder = storage();
        Files.write(new File(folder, "Broken.xml").toPath(), "<CalculationModule name=".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "Other.xml").toPath(), "<Other/>".getBytes(StandardCharsets.UTF_8));

        ImportTCCFromSdCardActivity screen = open();
        ListView list = screen.findViewById(android.R.id.list);
        tap(list, 0);
        waitFor(() -> screen.getSupportLoaderManager().getLoader(5051) == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.ideCannotImportStudie) + "<br/>"));
        tap(list, 1);
        waitFor(() -> screen.getSupportLoaderManager().getLoader(5051) == null);
        assertEquals(screen.getString(R.string.ideFileIsNoTCC), ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        assertTrue(TimeCategoryClassificationService.getInstance().getAllTimeCategoryClassifications().isEmpty());
    }

    /** The logged-in state with the stand-in folder chosen as storage. */
    private static File storage() throws Exception {
        Session.loggedIn("Administrator", 1);
        ORTIMa6App.getApp().getEinstellungenService().setUriOfStorageDirectory(FolderDocumentsProvider.treeUri().toString());
        return Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY).getFolder();
    }

    private static ImportTCCFromSdCardActivity open() {
        ImportTCCFromSdCardActivity screen = Robolectric.buildActivity(ImportTCCFromSdCardActivity.class).setup().get();
        waitFor(() -> screen.getSupportLoaderManager().getLoader(5001) == null);
        return screen;
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String message(Activity screen, String tag) {
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}

/*
 * Imports one study file given to the activity as the intent's data URI, and asks first if it
 * would replace a study of the same name. On first creation it refreshes the study list, reads the
 * study name from the file, and then either starts the import loader or shows an overwrite prompt.
 * Confirming starts a delete loader, and its non-null URI result starts the import; declining
 * finishes the activity. A file error shows an alert, and dismissing that alert finishes the
 * activity; a successful import also refreshes the list and finishes.
 */
package com.melmevel.android.a6.activity;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.DeleteStudieLoader;
import com.melmevel.android.a6.activity.loader.ImportStudieLoader;
import com.melmevel.android.alert.ErrorAlert;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.database.a6.manager.DatabaseManager;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ImportOnClickActivity extends ImportActivity implements
        DialogResultListener {

    /**
     * Bundle keys shared by the overwrite prompt and by the delete and import loaders.
     */
    private static final String ARG_URI = "uri";
    private static final String ARG_NAME = "name";

    /**
     * Request codes for onDialogResult: one for the overwrite question, one for the error alert.
     */
    private static final int REQUEST_OVERWRITE = 4010;
    private static final int ERROR_IMPORT = 4000;
    /**
     * A null result string means the import succeeded; any other value is the error detail shown
     * to the user.
     */
    private final LoaderManager.LoaderCallbacks<String> importCallbacks = new LoaderManager.LoaderCallbacks<String>() {

        @NonNull
        @Override
        public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
            ImportStudieLoader importStudieLoader = new ImportStudieLoader(ImportOnClickActivity.this, args);
            importStudieLoader.forceLoad();
            return importStudieLoader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<String> loader, String s) {
            getSupportLoaderManager().destroyLoader(LOADER_IMPORT);
            if(s == null) {
                onImportSuccessful();
            } else {
                onImportFailed(s);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<String> loader) {

        }
    };
    /**
     * The delete loader returns the file URI on success, which is then imported; null means the
     * old study could not be deleted.
     */
    private final LoaderManager.LoaderCallbacks<Uri> deleteCallbacks = new LoaderManager.LoaderCallbacks<Uri>() {
        @NonNull
        @Override
        public Loader<Uri> onCreateLoader(int id, @Nullable Bundle args) {
            DeleteStudieLoader deleteStudieLoader = new DeleteStudieLoader(ImportOnClickActivity.this, args);
            deleteStudieLoader.forceLoad();
            return deleteStudieLoader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Uri> loader, Uri uri) {
            getSupportLoaderManager().destroyLoader(LOADER_DELETE);
            if(uri != null) {
                onDeleteSuccessful(uri);
            } else {
                onDeleteFailed();
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Uri> loader) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set up before onImport, which reads the study list.
        DatabaseManager.init(this);

        setContentView(R.layout.studienverwaltung_activity);

        // Runs only on first creation, so a recreated activity does not start the import again.
        if (savedInstanceState == null) {
            onImport();
        }
    }

    /**
     * Only shows the alert; the activity finishes in onDialogResult once ERROR_IMPORT is answered.
     */
    protected void errorAlertAndFinish(String detail) {
        ErrorAlert.newInstance(ERROR_IMPORT, detail)
                .show(getFragmentManager(), "error");
    }
    
    protected void errorAlertAndFinish(int message) {
        errorAlertAndFinish(getString(message));
    }

    private void onImport() {
        studienverwaltungService.refreshStudienliste();
        Uri uri = getIntent().getData();
        // Without a data URI nothing is imported and the activity stays open.
        if (uri != null) {
            try {
                onImport(uri);
            } catch (FileNotFoundException e) {
                errorAlertAndFinish(e.getLocalizedMessage());
            }
        }
    }

    /**
     * A null name is treated as a file without a study. A URI that cannot be opened throws
     * FileNotFoundException to the caller, which shows its message.
     */
    private void onImport(Uri uri) throws FileNotFoundException {
        ContentResolver cr = getApplicationContext().getContentResolver();
        InputStream is = cr.openInputStream(uri);

        String name = importService.getStudienName(is);
        if (name != null) {
            if (studienverwaltungService.existsStudie(name)) {
                String message = String.format(getResources().getString(R.string.idqImportStudieExists),
                        name);

                Bundle b = new Bundle();
                b.putParcelable(ARG_URI, uri);
                b.putString(ARG_NAME, name);

                requestAlert(REQUEST_OVERWRITE, message, b);
            } else {
                importStudie(uri);
            }
        } else {
            // Fehler, Datei enthält keine Studie
            errorAlertAndFinish(R.string.ideFileIsNoStudie);
        }
    }

    private void importStudie(Uri uri) {
        Bundle b = new Bundle();
        b.putParcelable(ARG_URI, uri);
        startLoader(LOADER_IMPORT, b, importCallbacks);
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode, Bundle params) {
        switch (requestCode) {
        case ERROR_IMPORT:
            finish();
            break;
        case REQUEST_OVERWRITE:
            if (resultCode == 1) {
                // On confirmation the existing study is deleted first, and the import follows from
                // the delete loader.
                onDeleteStudie(params.<Uri>getParcelable(ARG_URI), params.getString(ARG_NAME));
            } else {
                finish();
            }
            break;
        }
    }

    protected void onDeleteStudie(Uri uri, String filename) {
        Bundle params = new Bundle();
        params.putParcelable(ARG_URI, uri);
        params.putString(ARG_NAME, filename);
        startLoader(LOADER_DELETE, params, deleteCallbacks);
    }

    private void onDeleteSuccessful(Uri uri) {
        importStudie(uri);
    }

    /**
     * The activity stays open after a failed delete, and no import is started.
     */
    private void onDeleteFailed() {
        Toast.makeText(this, getString(R.string.ideCannotDeleteStudie), Toast.LENGTH_LONG).show();
        ORTIMa6App.getApp().getStudieService().detach();
    }

    /**
     * Unlike a successful import, a failed one leaves the activity open.
     */
    @Override
    protected void onImportFailed(String detail) {
        dismissProgressBar();
        Toast.makeText(this,
                getString(R.string.ideCannotImportStudie) + ": " + detail, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onImportSuccessful() {
        dismissProgressBar();
        Toast.makeText(this, R.string.idlImportSuccess, Toast.LENGTH_LONG).show();
        // Studie wurde importiert
        studienverwaltungService.refreshStudienliste();
        finish();
    }

}

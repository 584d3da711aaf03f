/*
 * Base for import screens. It shows a wait overlay while an import runs and ignores back until the
 * import ends. Whether a load is running is a flag held by the EinstellungenService, and a local
 * broadcast switches the overlay while the screen is started. Imports run through LoaderManager
 * with importCallbacks, which report a null result as success and any string as failure, and
 * checkRunningLoaders reattaches those callbacks to an import loader left from an earlier
 * instance.
 */
package com.melmevel.android.a6.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.ImportLoader;
import com.melmevel.datatransfer.a6.ImportA6Service;

public abstract class ImportActivity extends MelmevelActivity {

    protected ImportA6Service importService;

    /**
     * Distinct loader ids, so each kind of load gets its own LoaderManager slot; only
     * LOADER_IMPORT is used in this class.
     */
    protected static final int LOADER_DELETE = 5031;
    protected static final int LOADER_REFRESH = 5001;
    protected static final int LOADER_IMPORT = 5051;

    protected StudienverwaltungService studienverwaltungService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        studienverwaltungService = ORTIMa6App.getApp().getStudienverwaltungService();
        importService = new ImportA6Service();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Broadcasts sent while the screen was stopped are missed, so the overlay is brought back
        // in line with the stored flag here.
        if(isLoaderRunning()) {
            showProgressBar();
        } else {
            dismissProgressBar();
        }
    }

    @Override
    public void onBackPressed() {

        // The superclass is not called, so back is ignored while a load runs and otherwise only
        // finishes the screen.
        if(!isLoaderRunning()) {
            finish();
        }
    }

    protected void showProgressBar() {
        findViewById(R.id.idrlWait).setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    protected void dismissProgressBar() {
        findViewById(R.id.idrlWait).setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    protected BroadcastReceiver loadingStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // An intent without this extra counts as false and hides the overlay.
            if(intent.getBooleanExtra(LOADING_EXTRA, false)) {
                showProgressBar();
            } else {
                dismissProgressBar();
            }
        }
    };

    @Override
    protected void onStart() {
        LocalBroadcastManager.getInstance(this).registerReceiver(loadingStatusReceiver, new IntentFilter(LOADING_ACTION));
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadingStatusReceiver);
    }

    protected static final String LOADING_ACTION = "loading_action";

    protected static final String LOADING_EXTRA = "working";

    protected void startLoader(int loaderId, Bundle bundle,
        LoaderManager.LoaderCallbacks<? extends Object> callbacks) {

        // initLoader reuses an existing loader with this id and ignores the new bundle; a new
        // loader is created only if none exists.
        getSupportLoaderManager().initLoader(loaderId, bundle, callbacks);
    }

    /**
     * The flag is static and held by the EinstellungenService rather than the activity, so every
     * instance, including a recreated one, reads the same value.
     */
    public static boolean isLoaderRunning() {
        return ORTIMa6App.getApp().getEinstellungenService().isLoaderRunning();
    }

    public static void setLoaderRunning(boolean loaderRunning) {
        ORTIMa6App.getApp().getEinstellungenService().setLoaderRunning(loaderRunning);
    }

    protected void checkRunningLoaders() {
        checkRunningLoaders(null);
    }

    protected final LoaderManager.LoaderCallbacks<String> importCallbacks = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {

            Loader<String> loader = new ImportLoader(ImportActivity.this, args);
            loader.forceLoad();
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String result) {

            // Destroying the finished loader frees the id, so the next import creates a fresh
            // loader instead of receiving this result again.
            getSupportLoaderManager().destroyLoader(LOADER_IMPORT);
            if(result == null) {
                onImportSuccessful();
            } else {
                onImportFailed(result);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };

    protected abstract void onImportFailed(String result);

    protected abstract void onImportSuccessful();

    protected void checkRunningLoaders(Bundle args) {

        LoaderManager loaderManager = getSupportLoaderManager();
        // The result is non-null only if the manager still holds an import loader from before, for
        // example across a configuration change. initLoader then attaches importCallbacks to it
        // without starting a new load, and args go unused.
        Loader<Object> loader = loaderManager.getLoader(LOADER_IMPORT);

        if(loader != null) {
            loaderManager.initLoader(LOADER_IMPORT, args, importCallbacks);
        }
    }
}

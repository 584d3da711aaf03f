/*
 * Runs the screen that lists stored studies and starts the actions on them: opening a study for
 * recording, creating one, renaming, framework copy, deleting, exporting and sharing, with import,
 * options, help and info reached from a navigation drawer. A StudienListAdapter over the shared
 * StudienverwaltungService fills the list. A long click starts an action mode, and its menu acts
 * on the ListView's checked positions. Slow work runs in loaders started through startLoader under
 * fixed ids, and a wait overlay disables the list while a loader runs. Dialog results come back
 * through onDialogResult and activity results through onActivityResult, both keyed by the
 * constants below. Exports go into a storage tree URI held by EinstellungenService, which the user
 * picks with the system document-tree picker.
 */
package com.melmevel.android.a6.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.options.OptionsFactory;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.Studienliste;
import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.CopyFrameworkLoader;
import com.melmevel.android.a6.activity.loader.DeleteLoader;
import com.melmevel.android.a6.activity.loader.ExportLoader;
import com.melmevel.android.a6.activity.loader.NewTimestudyLoader;
import com.melmevel.android.a6.activity.loader.RefreshTaskLoader;
import com.melmevel.android.a6.activity.options.DeviceOptionsActivity;
import com.melmevel.android.a6.activity.timecategory.ImportTCCFromSdCardActivity;
import com.melmevel.android.a6.dialog.InfoDialog;
import com.melmevel.android.a6.dialog.RequestPermissionDialog;
import com.melmevel.android.a6.dialog.StudieNameTextDialog;
import com.melmevel.android.a6.view.adapter.StudienListAdapter;
import com.melmevel.android.acra.CrashReportActivity;
import com.melmevel.android.acra.CrashReporter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.android.util.NetworkUtil;
import com.melmevel.android.util.SparseBooleanArrayParcelable;
import com.melmevel.datatransfer.CannotCreateVolumeException;
import com.melmevel.datatransfer.ExportService;
import com.melmevel.datatransfer.FileVolume;
import com.melmevel.datatransfer.a6.CKExportA6Service;
import com.melmevel.datatransfer.a6.ExportA6JsonService;
import com.melmevel.util.FileUtil;
import com.melmevel.util.MelmevelException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Receives dialog results through DialogResultListener and swipe-to-refresh through
 * OnRefreshListener. Most services are fetched from the application object when they are needed
 * rather than kept in fields.
 */
public class StudienverwaltungActivity extends MelmevelActivity implements DialogResultListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Handed to the adapter in initStudienListView and read by checkSdCard, so onCreate assigns it
     * before building the list.
     */
    protected StudienverwaltungService studienverwaltungService;

    /**
     * Codes passed to startActivityForResult and matched in onActivityResult.
     * REQUEST_STORAGE_PERMISSION is the exception: it goes to requestPermissions and is matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ZEITAUFNAHME = 3000;
    private static final int REQUEST_CODE_IMPORT = 3010;
    private static final int REQUEST_CODE_IMPORT_TIME_CATEGORY = 3020;
    private static final int REQUEST_STORAGE_PERMISSION = 3030;
    private static final int REQUEST_CODE_OPTIONS = 3040;

    /**
     * Codes that identify dialogs, matched in onDialogResult. REQUEST_PERMISSION, though listed
     * here, is the request code of the document-tree picker and is matched in onActivityResult.
     */
    private static final int DIALOG_EDITSTUDIENAME = 4040;
    private static final int DIALOG_GERUESTKOPIE = 4030;
    private static final int DIALOG_NEW = 4020;
    private static final int REQUEST_OVERWRITE = 4010;
    private static final int REQUEST_DELETE = 4000;
    private final static int REQUEST_PERMISSION = 4060;
    private static final int DIALOG_REQUEST = 4050;

    /**
     * Message code that MyHandler turns into the missing-permission error alert.
     */
    private static final int SDCARD_NOT_INITIALIZED = 1000;

    /**
     * Loader ids. LoaderManager keeps one loader per id, so each kind of job runs at most once at
     * a time, and checkRunningLoaders uses these ids to reattach callbacks after recreation.
     */
    private static final int LOADER_REFRESH = 5000;
    private static final int LOADER_COPY_GERUEST = 5010;
    private static final int LOADER_EXPORT = 5020;
    private static final int LOADER_DELETE = 5030;
    private static final int LOADER_NEW_STUDIE = 5040;

    /**
     * Bundle keys. PARAM_ELEMENTS holds the checked positions as a parcelable, EXPORT_TYPE holds
     * the ExportService.ExportType, and PARAM_STUDIE_ELEMENT holds the StudienlistElement a dialog
     * works on.
     */
    private static final String PARAM_ELEMENTS = "elements";
    public static final String EXPORT_TYPE = "export_type";
    private static final String PARAM_STUDIE_ELEMENT = "element";

    @BindView(android.R.id.list)
    ListView studienListView;

    /**
     * Set when a tap starts opening a study. It is cleared when opening fails or when the
     * recording activity returns, and while it is set further taps are ignored, so a quick second
     * tap cannot start a second recording.
     */
    boolean listItemClicked = false;
    /**
     * Comes from saved state only. dismissProgressBar reads it to rebuild the action mode and
     * repaint the checked rows after recreation, then clears it.
     */
    boolean isActionMode = false;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.swiperefresh)
    protected SwipeRefreshLayout swipeLayout;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.idrlWait)
    RelativeLayout waitLayout;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * Menu id chosen in the drawer while the drawer closes. onDrawerClosed runs the matching
     * action and resets the value to 0.
     */
    private int selectedId;

    /**
     * Set while the context action mode is shown and nulled in onDestroyActionMode. onItemClick,
     * onRefresh and toggleItemChecked branch on it.
     */
    private ActionMode mActionMode;

    private StudienListAdapter listAdapter;

    /**
     * MyHandler holds the activity only weakly, so queued messages do not keep a destroyed
     * activity in memory; onDestroy also empties its queue.
     */
    private Handler handler = new MyHandler(this);

    /**
     * When true, a drawer selection only stores the id and the action runs after the drawer has
     * closed. When false, the action runs at once inside the selection listener.
     */
    private boolean _NAVIGATION_IN_DRAWER = true;

    /**
     * Static nested class, so it holds no implicit reference to the activity.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<StudienverwaltungActivity> mActivity;

        public MyHandler(StudienverwaltungActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only SDCARD_NOT_INITIALIZED is handled; any other message code is ignored.
            if (msg.what == SDCARD_NOT_INITIALIZED) {
                mActivity.get().errorAlert(R.string.ideSDCardNoPerimissions);
            }
        }
    }

    private EinstellungenService mEinstellungenService;

    /**
     * Callback for the multi-select action mode. Each menu action reads the ListView's checked
     * positions and then finishes the mode, and finishing leads to onDestroyActionMode, which
     * resets the list and enables the add button again.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.studienverwaltung_context, menu);

            // Redraws the rows so their checked state shows as soon as the mode starts.
            listAdapter.notifyDataSetChanged();

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here. Item visibility
            // is updated in toggleItemChecked instead.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.idmDelete:
                    // onDelete only asks for confirmation. It copies the checked positions into
                    // the dialog arguments first, so finishing the mode right after does not lose
                    // the selection.
                    onDelete();
                    mode.finish();
                    return true;
                case R.id.idmGeruestkopie:
                    // Uses the first position marked true; the menu item is only visible
                    // while a single row is checked.
                    onGeruestkopie(getFirstCheckedPosition());
                    mode.finish();
                    return true;
                case R.id.idmStudienName:
                    onName(getFirstCheckedPosition());
                    mode.finish();
                    return true;
                case R.id.idmExport:
                    // JSON and XML export take the same path. Only the ExportType differs, and it
                    // chooses the service that looks up files already in the target.
                    onExport(ExportService.ExportType.JSON);
                    mode.finish();
                    return true;
                case R.id.idmExportTOCAPP:
                    onExport(ExportService.ExportType.XML);
                    mode.finish();
                    return true;
                case R.id.idmShare:
                    // onShare also copies the checked positions before the mode is finished on the
                    // next line.
                    onShare();
                    mode.finish();
                    return true;
                default:
                    // An unknown item still ends the mode but reports false, meaning it was not
                    // handled.
                    mode.finish();
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared so that later taps open studies again instead of toggling rows.
            mActionMode = null;
            resetListView(studienListView);
            // onItemLongClick disables the add button when the mode starts; it is enabled again
            // here.
            fab.setEnabled(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEinstellungenService = getMyApplication().getEinstellungenService();

        // With no saved state, if getAndSetAlreadyStarted returns true this instance finishes
        // before any view is set up. onBackPressed calls resetAlreadyStarted before it finishes.
        if (savedInstanceState == null && ORTIMa6App.getApp().getAndSetAlreadyStarted()) {
            finish();
            return;
        }

        setContentView(R.layout.studienverwaltung_activity);
        String newText = MelmevelApplication.getShortAppName() + " – " + this.getString(R.string.idsZeitstudienTitel);

        setTitle(newText);

        // Binding must come after setContentView so the @BindView fields find their views. The
        // toolbar, drawer and list setup below all use those fields.
        ButterKnife.bind(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // Uses a menu icon for the home button; onOptionsItemSelected opens the drawer when it is
        // pressed.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);

        setupNavigationDrawer(toolbar);

        // Assigned before initStudienListView, which passes it to the adapter.
        studienverwaltungService = ORTIMa6App.getApp().getStudienverwaltungService();

        swipeLayout.setOnRefreshListener(this);

        initStudienListView();

        // Called with null arguments. A loader that survived a configuration change is reattached
        // to this instance's callbacks, so its result still arrives.
        checkRunningLoaders(null);

        // Without storage permission the system prompt is shown. With permission but no stored
        // tree URI, the directory dialog is offered so exports have a target.
        if (!checkStoragePermission()) {
            requestPermission();
        } else if (mEinstellungenService.getUriOfStorageDirectory() == null) {
            OnChangeStorage();
        }

        // Checked on a fresh start only, so pending crash reports are not offered again after each
        // recreation.
        if (savedInstanceState == null) {

            String[] reports = CrashReporter.getMelmevelCrashReportList();
            if (reports != null && reports.length > 0) {
                startActivity(new Intent(this, CrashReportActivity.class));
            }
        }
    }

    /**
     * Parses a local date-time in yyyy-MM-ddTHH:mm:ss form, with no zone, into epoch milliseconds.
     * It uses the default time zone and the configured language locale. Null gives 0, and text
     * that does not parse gives 0 after the stack trace is printed. DateFormat.parse stops after
     * the seconds and ignores any text that follows.
     */
    private long getLongDate(String isoDate) {
        if (isoDate == null) {
            return 0;
        }
        Locale loc = OptionsFactory.getGeraeteEinstellungen().getLanguage();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", loc);

        long res = 0;
        try {
            res = simpleDateFormat.parse(isoDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return res;
    }


    /**
     * Multiple-choice mode makes the ListView keep the checked positions that the action mode,
     * export, share and delete read later. Long clicks must stay enabled for onItemLongClick to
     * fire.
     */
    private void initStudienListView() {
        listAdapter = new StudienListAdapter(this, studienverwaltungService);
        studienListView.setAdapter(listAdapter);
        studienListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        studienListView.setLongClickable(true);
        studienListView.setTextFilterEnabled(true);
        registerForContextMenu(studienListView);
    }

    /**
     * In action mode a tap only repaints the row and updates the menu; otherwise the tap opens the
     * study. In multiple-choice mode the ListView has already flipped the row's checked state
     * before this listener runs, so the current state is passed through unchanged.
     */
    @OnItemClick(android.R.id.list)
    public void onItemClick(View view, int position) {
        if (listItemClicked) {
            return;
        }
        if (mActionMode != null) {
            toggleItemChecked(view, position, studienListView.isItemChecked(position));
        } else {
            listItemClicked = true;
            openStudie(position);
        }
    }

    /**
     * The first long click starts the action mode and disables the add button. The click then
     * inverts the row's checked state itself, because the ListView does not toggle rows on long
     * clicks. Returning true consumes the event, so no normal click follows.
     */
    @OnItemLongClick(android.R.id.list)
    public boolean onItemLongClick(View view, int position) {
        if (mActionMode == null) {
            mActionMode = startActionMode(mActionModeCallback);
            fab.setEnabled(false);
        }

        toggleItemChecked(view, position, !studienListView.isItemChecked(position));

        return true;
    }

    /**
     * True when the list service reports the SD card as mounted.
     */
    private boolean checkSdCard() {
        studienverwaltungService.isSdCardMounted();
        return studienverwaltungService.isSdCardMounted();
    }

    /**
     * Below API 23 permissions are granted at install time, so the method returns true. Up to API
     * 29 both read and write must be granted; from API 30 only read is checked.
     */
    private boolean checkStoragePermission() {
        // Verify that all required storage permissions have been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                return (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            } else {
                return ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
            }
        }
        return true;
    }

    /**
     * Sets the row's checked state and tints its view when a view is given; rows scrolled out of
     * view arrive as null. While the action mode exists, the menu is adjusted to the new count.
     * Example: checking a second row gives a count of 2 and hides rename and framework copy, going
     * back to 1 shows them again, and reaching 0 finishes the mode.
     */
    private void toggleItemChecked(View view, int position, boolean set) {
        studienListView.setItemChecked(position, set);
        if (view != null) {
            // Resource 0 removes the background tint.
            view.setBackgroundResource(set ? R.color.ColorPrimaryHighlight : 0);
        }
        listAdapter.notifyDataSetChanged();
        if (mActionMode != null) {
            // Rename and framework copy act on the first position marked true, so they are
            // shown only while exactly one row is checked. Unchecking the last row ends the action
            // mode.
            if (studienListView.getCheckedItemCount() == 0) {
                mActionMode.finish();
            } else if (studienListView.getCheckedItemCount() == 1) {
                mActionMode.getMenu().findItem(R.id.idmStudienName).setVisible(true);
                mActionMode.getMenu().findItem(R.id.idmGeruestkopie).setVisible(true);
            } else if (studienListView.getCheckedItemCount() > 1) {
                mActionMode.getMenu().findItem(R.id.idmStudienName).setVisible(false);
                mActionMode.getMenu().findItem(R.id.idmGeruestkopie).setVisible(false);
            }
        }
    }

    /* Navigation Bar start */

    private void setupNavigationDrawer(Toolbar toolbar) {
        // Setup drawer view
        drawerToggle = setupDrawerToggle(toolbar);
        // Use the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(drawerToggle);

        // Fills the drawer header before the listener is attached.
        setHeaderTextView();

        // While _NAVIGATION_IN_DRAWER is true, the listener only stores the id, and onDrawerClosed
        // starts the action after the closing animation. The switch below runs only when the flag
        // is false.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Highlight the selected item and close the drawer
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();

                        if (_NAVIGATION_IN_DRAWER) {
                            selectedId = menuItem.getItemId();
                            return true;
                        }

                        switch (menuItem.getItemId()) {
                            case R.id.idnvImport:
                                onImport();
                                return true;
                            case R.id.idnvImportTimeCategory:
                                onImportTimeCategory();
                                return true;
                            case R.id.idnvOptions:
                                onOptions();
                                return true;
                            case R.id.idnvAbout:
                                onInfo();
                                return true;
                            case R.id.idnvHelp:
                                onHelp();
                                return true;
                            case R.id.idnvUserManager:
                                onUserManager();
                                return true;
                        }

                        return true;
                    }
                });
    }

    private void setHeaderTextView() {
        View headerLayout = navigationView.getHeaderView(0);
        ORTIMa6App app = ORTIMa6App.getApp();
        TextView txtVersion = headerLayout.findViewById(R.id.txtVersion);
        txtVersion.setText(app.getVersionText());
        TextView txtCopyright = headerLayout.findViewById(R.id.txtCopyright);
        txtCopyright.setText(app.getCopyright());
        TextView txtAppName = headerLayout.findViewById(R.id.txtApp);
        txtAppName.setText(app.getAppName());
        TextView txtCompany = headerLayout.findViewById(R.id.txtCompany);
        txtCompany.setText(app.getCompany());
    }

    /**
     * Toggle that animates the toolbar icon as the drawer moves. Its onDrawerClosed also runs the
     * navigation action that was put off until the drawer closed.
     */
    private ActionBarDrawerToggle setupDrawerToggle(final Toolbar toolbar) {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Triggers onCreateOptionsMenu
                invalidateOptionsMenu();

                // The id is copied and reset before dispatch, so a later close without a new
                // selection does nothing.
                int clickedItemId = selectedId;
                selectedId = 0;
                if (_NAVIGATION_IN_DRAWER) {
                    switch (clickedItemId) {
                        case R.id.idnvImport:
                            onImport();
                            break;
                        case R.id.idnvImportTimeCategory:
                            onImportTimeCategory();
                            break;
                        case R.id.idnvOptions:
                            onOptions();
                            break;
                        case R.id.idnvAbout:
                            onInfo();
                            break;
                        case R.id.idnvHelp:
                            onHelp();
                            break;
                        case R.id.idnvUserManager:
                            onUserManager();
                            break;
                    }
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Triggers onCreateOptionsMenu
                invalidateOptionsMenu();
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first while it controls the indicator. If it does
        // not, the android.R.id.home case opens the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /* Navigation Bar end */

    @Override
    public void onResume() {
        super.onResume();
        // If a loader is still busy when the screen returns, only the overlay is shown and that
        // loader's callbacks finish the work. Otherwise the list is reloaded on every resume.
        if (isLoaderRunning()) {
            showProgressBar();
        } else {
            refreshStudienliste();
        }
    }

    @Override
    public void onRefresh() {
        // No reload happens while the action mode is shown. The swipe spinner is stopped in both
        // cases so it does not keep running.
        if (mActionMode == null) {
            refreshStudienliste();
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ExportLoader keeps the positions and the export-or-share flag in static fields. They are
        // saved here so they survive when the process is recreated, and the action-mode flag lets
        // dismissProgressBar rebuild the mode.
        outState.putParcelable(PARAM_ELEMENTS, ExportLoader.indexes);
        outState.putBoolean("is_export", ExportLoader.isExport);
        outState.putBoolean("isActionMode", mActionMode != null);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores those static fields and sets isActionMode. The mode itself is rebuilt only
            // the next time dismissProgressBar runs.
            ExportLoader.indexes = savedInstanceState.getParcelable(PARAM_ELEMENTS);
            ExportLoader.isExport = savedInstanceState.getBoolean("is_export");
            isActionMode = savedInstanceState.getBoolean("isActionMode");
        }
    }

    private final ORTIMa6App getMyApplication() {
        return (ORTIMa6App) super.getApplication();
    }

    /**
     * Disables the list so no tap reaches a row during background work, shows the wait overlay and
     * rebuilds the options menu.
     */
    private void showProgressBar() {
        studienListView.setEnabled(false);
        waitLayout.setVisibility(View.VISIBLE);

        this.invalidateOptionsMenu();
    }

    /**
     * Undoes showProgressBar. When isActionMode was restored from saved state, it also restarts
     * the action mode if needed and reapplies the tint and menu for every position still marked
     * true, then clears the flag so this runs only once.
     */
    private void dismissProgressBar() {
        studienListView.setEnabled(true);
        waitLayout.setVisibility(View.GONE);

        listAdapter.notifyDataSetChanged();

        // update Optionsmenue
        this.invalidateOptionsMenu();

        if (isActionMode) {
            if (mActionMode == null) {
                mActionMode = startActionMode(mActionModeCallback);
            }

            SparseBooleanArray checked = studienListView.getCheckedItemPositions();
            if (checked != null) {
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int position = checked.keyAt(i);
                        // Turns the adapter position into a child index by subtracting the first
                        // visible position; for example, position 12 with first visible 10 is
                        // child 2. For rows out of view getChildAt gives null, and only the
                        // checked state and the menu are updated.
                        toggleItemChecked(studienListView.getChildAt(position - studienListView.getFirstVisiblePosition()), position, checked.valueAt(i));
                    }
                }
            }
            isActionMode = false;
        }
    }

    /**
     * The overlay is shown first and is removed in studienlisteRefreshed once the refresh loader
     * delivers.
     */
    private void refreshStudienliste() {
        showProgressBar();

        startLoader(LOADER_REFRESH, null, refreshTaskCallbacks);
    }

    private final LoaderCallbacks<Studienliste> refreshTaskCallbacks = new LoaderCallbacks<Studienliste>() {
        @Override
        public Loader<Studienliste> onCreateLoader(int id, Bundle args) {
            // forceLoad starts the background load as soon as the loader is created. The other
            // callback sets below follow the same pattern.
            RefreshTaskLoader loader = new RefreshTaskLoader(StudienverwaltungActivity.this, args);
            loader.forceLoad();
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Studienliste> loader, Studienliste studienliste) {
            // The loader is destroyed after delivery, so the next startLoader with this id goes
            // through initLoader again and a finished result is not delivered a second time.
            getSupportLoaderManager().destroyLoader(LOADER_REFRESH);
            // The delivered Studienliste is not used here.
            studienlisteRefreshed();
        }

        @Override
        public void onLoaderReset(Loader<Studienliste> loader) {
        }
    };

    /**
     * The overlay stays while another loader is still running, so a refresh that ends first does
     * not re-enable the list under a running export or delete.
     */
    private void studienlisteRefreshed() {
        if (!isLoaderRunning()) {
            dismissProgressBar();
        }
    }

    /**
     * Opens the study for recording; if time categories are missing, an info message is shown instead.
     * The result of the recording arrives in onActivityResult.
     */
    private void openStudie(StudienlistElement element) throws MelmevelException {

        TCCService tccService = ORTIMa6App.getApp().getTCCService();
        ZeitstudieService zeitstudieService = ORTIMa6App.getApp().getStudieService();

        // Detaching first drops any study the shared service held from an earlier action before
        // this one is attached for writing.
        zeitstudieService.detach();
        zeitstudieService.attachToWrite(element);
        Zeitstudie zeitstudie = zeitstudieService.getStudie();

        // Recording starts only when all the study's time categories are available. The recording
        // service is created before the activity is launched and is cleared again in
        // onActivityResult.
        if (tccService.isTimeCategoryAvailableInA6(zeitstudie)) {

            ORTIMa6App.getApp().createZeitaufnahmeService();

            // The overlay stays up until the recording activity returns; onResume then reloads the
            // list, and the refresh loader removes the overlay.
            showProgressBar();

            startActivityForResult(new Intent(this, ZeitaufnahmeActivity.class), REQUEST_CODE_ZEITAUFNAHME);
        } else {
            // TCC muss importiert werden.
            ArrayList<String> list = tccService.getNotAvaialableTCCs(zeitstudie);

            // The singular or plural strings are chosen by the number of missing categories; an
            // empty list also uses the singular strings.
            String txt1 = getString((list.size() <= 1) ? R.string.idsTCCIsNotAvailable : R.string.idsTCCsIsNotAvailable);
            String txt2 = getString((list.size() <= 1) ? R.string.idsImportTCC : R.string.idsImportTCCs);

            String txt3;
            // A single name fills the one %s in txt2 through format. Otherwise txt2 is split at %s
            // and the names are joined with commas between the two parts. Example: names A, B and
            // C with txt2 "Import %s." give txt1 + "Import " + "A, B, C" + ".".
            if (list.size() == 1) {
                txt3 = txt1 + String.format(txt2, list.get(0));
            } else {
                String[] parts = txt2.split("%s");

                StringBuilder sepKat = new StringBuilder();
                sepKat.append(txt1).append(parts[0]);
                for (int i = 0; i < list.size(); i++) {
                    sepKat.append(list.get(i)).append((i == (list.size() - 1) ? "" : ", "));
                }
                txt3 = sepKat.append(parts[1]).toString();
            }
            // Undoes the tap before the message appears: the selection is cleared, taps are
            // allowed again, and the study and the recording service are released.
            resetListView(studienListView);
            listItemClicked = false;
            zeitstudieService.detach();
            ORTIMa6App.getApp().clearZeitaufnahmeService();
            infoAlert(txt3);
        }
    }

    /**
     * An error thrown while opening is shown as an alert, and the tap lock is released so the user
     * can try again.
     */
    private void openStudie(int position) {
        try {
            openStudie(listAdapter.getElement(position));
        } catch (MelmevelException e) {
            errorAlert(R.string.ideCannotOpenStudie, e.getLocalizedMessage());
            listItemClicked = false;
        }
    }

    /**
     * Reads the current name, text, filename, cappMode and its length under a write attach, then
     * detaches. On confirmation onDialogResult attaches the element again and changeStudienName
     * writes the new values.
     */
    private void editStudienNameText(StudienlistElement element) {
        Bundle initArgs;
        ZeitstudieService zeitstudieService =  ORTIMa6App.getApp().getStudieService();
        zeitstudieService.detach();
        zeitstudieService.attachToWrite(element);

        initArgs = new Bundle();
        initArgs.putParcelable(PARAM_STUDIE_ELEMENT, element);
        initArgs.putString("name", zeitstudieService.getStudieName());
        initArgs.putString("text", zeitstudieService.getStudieText());
        initArgs.putString("filename", zeitstudieService.getFilename());
        initArgs.putBoolean("cappMode", zeitstudieService.isCappKnowledgeMode());
        initArgs.putShort("cappModeLength", zeitstudieService.getCappKnowledgeModeLength());
        zeitstudieService.detach();

        StudieNameTextDialog.newInstance(DIALOG_EDITSTUDIENAME, initArgs).show(getSupportFragmentManager(), "editstudiename");
    }

    /**
     * The confirmed dialog bundle, holding the element and the entered values, becomes
     * CopyFrameworkLoader's arguments.
     */
    private void createGeruestkopie(Bundle bundle) {
        startLoader(LOADER_COPY_GERUEST, bundle, copyFrameworkCallbacks);
    }

    /**
     * Called only when the copy loader returns a non-null error message.
     */
    private void geruestNotKopiert(String errorMessage) {
        Toast.makeText(this, getString(R.string.ideCannotCreateStudie) + ": "
                + errorMessage, Toast.LENGTH_LONG).show();
    }

    private void onGeruestkopie(int position) {
        copyGeruest(listAdapter.getElement(position));
    }

    /**
     * Works like editStudienNameText but attaches read-only and adds is_geruestkopie to the
     * bundle. DIALOG_GERUESTKOPIE sends the confirmed result to createGeruestkopie.
     */
    private void copyGeruest(StudienlistElement element) {
        Bundle initArgs;
        ZeitstudieService zeitstudieService =  ORTIMa6App.getApp().getStudieService();
        zeitstudieService.detach();
        zeitstudieService.attachToRead(element);

        initArgs = new Bundle();
        initArgs.putParcelable(PARAM_STUDIE_ELEMENT, element);
        initArgs.putString("name", zeitstudieService.getStudieName());
        initArgs.putString("text", zeitstudieService.getStudieText());
        initArgs.putString("filename", zeitstudieService.getFilename());
        initArgs.putBoolean("cappMode", zeitstudieService.isCappKnowledgeMode());
        initArgs.putShort("cappModeLength", zeitstudieService.getCappKnowledgeModeLength());
        initArgs.putBoolean("is_geruestkopie", true);
        zeitstudieService.detach();

        StudieNameTextDialog.newInstance(DIALOG_GERUESTKOPIE, initArgs).show(getSupportFragmentManager(), "geruestkopie_dialog");
    }

    /**
     * The loader's String result is null on success and an error message otherwise.
     */
    private final LoaderManager.LoaderCallbacks<String> copyFrameworkCallbacks = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            CopyFrameworkLoader loader = new CopyFrameworkLoader(StudienverwaltungActivity.this, args);
            loader.forceLoad();
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String result) {
            getSupportLoaderManager().destroyLoader(LOADER_COPY_GERUEST);

            if (result != null) {
                geruestNotKopiert(result);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {
        }
    };

    /**
     * A null result means success, and the details are then read from ExportLoader's static
     * fields: isExport chooses between the export message with its count and handing the written
     * files to the mail path.
     */
    private final LoaderManager.LoaderCallbacks<String> exportCallbacks = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            ExportLoader loader = new ExportLoader(StudienverwaltungActivity.this, args);
            loader.forceLoad();
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String result) {
            getSupportLoaderManager().destroyLoader(LOADER_EXPORT);

            if (result != null) {
                exportFailed(result);
            } else {
                if (ExportLoader.isExport) {
                    onExportSuccessful(ExportLoader.count);
                } else {
                    onShareSuccessful(ExportLoader.files);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {
        }
    };
    /**
     * On true, the message uses DeleteLoader.count and the list is reloaded; on false only a
     * failure toast is shown.
     */
    private final LoaderCallbacks<Boolean> deleteCallbacks = new LoaderCallbacks<Boolean>() {

        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            DeleteLoader loader = new DeleteLoader(StudienverwaltungActivity.this, args);
            loader.forceLoad();
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean result) {
            getSupportLoaderManager().destroyLoader(LOADER_DELETE);

            if (result) {
                onDeleteSuccessful(DeleteLoader.count);
            } else {
                onDeleteFailed();
            }
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
        }
    };

    /**
     * A null result counts as success; any other value is shown as the error text.
     */
    private final LoaderCallbacks<String> newStudieCallbacks = new LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            NewTimestudyLoader loader = new NewTimestudyLoader(StudienverwaltungActivity.this, args);
            loader.forceLoad();
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String result) {
            getSupportLoaderManager().destroyLoader(LOADER_NEW_STUDIE);

            if (result == null) {
                studieCreated();
            } else {
                studieNotCreated(result);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {
        }
    };


    /**
     * The confirmed dialog bundle becomes NewTimestudyLoader's arguments.
     */
    private void newStudie(Bundle extras) {
        startLoader(LOADER_NEW_STUDIE, extras, newStudieCallbacks);
    }

    /**
     * Opens the name dialog for a new study, prefilled only with the device defaults for cappMode
     * and its length. The confirmed values come back through onDialogResult under DIALOG_NEW.
     */
    @OnClick(R.id.fab)
    public void onNew() {
        ORTIMa6App app = ORTIMa6App.getApp();
        EinstellungenService service = app.getEinstellungenService();
        Bundle args = new Bundle();
        args.putBoolean("cappMode", service.isCappKnowledgeMode());
        args.putShort("cappModeLength", service.getCappKnowledgeModeLength());
        StudieNameTextDialog.newInstance(DIALOG_NEW, args).show(getSupportFragmentManager(), "newstudie");
    }

    private void studieCreated() {
    }

    private void studieNotCreated(String errorMessage) {
        Toast.makeText(this, getString(R.string.ideCannotCreateStudie) + ": "
                + errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks permission, then a chosen storage tree, then a mounted card. With no tree chosen, the
     * directory dialog is offered instead of the import screen.
     */
    private void onImport() {

        if (!checkStoragePermission()) {
            errorAlert(R.string.ideSDCardNoPerimissions);
            return;
        }
        if (mEinstellungenService.getUriOfStorageDirectory() != null) {
            if (checkSdCard()) {
                startActivityForResult(new Intent(this, ImportFromSdCardActivity.class), REQUEST_CODE_IMPORT);
            } else {
                errorAlert(R.string.ideSDCardNoPerimissions);
            }
        } else {
            OnChangeStorage();
        }
    }

    /**
     * Follows checkStoragePermission: it asks for write and read up to API 29 and for read only
     * from API 30, and asks only when something is missing. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                }
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }
        }
    }

    /**
     * Same checks as onImport, but the card is tested before the storage tree, so with no card
     * mounted the error shows even when no tree is chosen.
     */
    private void onImportTimeCategory() {

        if (!checkStoragePermission()) {
            errorAlert(R.string.ideSDCardNoPerimissions);
            return;
        }

        if (checkSdCard()) {
            if (mEinstellungenService.getUriOfStorageDirectory() != null) {
                startActivityForResult(new Intent(this, ImportTCCFromSdCardActivity.class), REQUEST_CODE_IMPORT_TIME_CATEGORY);
            } else {
                OnChangeStorage();
            }
        } else {
            errorAlert(R.string.ideSDCardNoPerimissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STORAGE_PERMISSION) {

            // Each entry overwrites hasPermission, so the result of the last permission in the
            // array decides. An empty result array, as when the prompt is cancelled, leaves it
            // false.
            boolean hasPermission = false;

            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermission = false;
                }
            }

            // After a grant, the directory dialog is offered and the media folder is created. If
            // the folder cannot be created, the failure is only logged.
            if (hasPermission) {
                OnChangeStorage();
                try {
                    creatMediaFolder();
                } catch (CannotCreateVolumeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the dialog that leads to the document-tree picker; a confirmed result, DIALOG_REQUEST
     * with 1, calls openDirectory. Unlike the other dialogs here, it uses the platform fragment
     * manager.
     */
    private void OnChangeStorage() {
        RequestPermissionDialog.newInstance(DIALOG_REQUEST, null).show(getFragmentManager(), "toSettings");
    }

    /**
     * Creates Downloads/MELMEVEL/a6/Media. It throws only when the folder is missing and mkdirs
     * fails.
     */
    private void creatMediaFolder() throws CannotCreateVolumeException {
        // The folder is resolved under the public Downloads directory. An existing folder is left
        // as it is, and mkdirs also creates missing parent folders.
        File file = new File(Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ORTIM/a6/Media");

        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new CannotCreateVolumeException(file.getAbsolutePath());
            }
        }
    }

    /**
     * The result is handled in onActivityResult, which applies orientation lock and sleep mode
     * again from the settings.
     */
    private void onOptions() {
        startActivityForResult(new Intent(this, DeviceOptionsActivity.class),
                REQUEST_CODE_OPTIONS);
    }

    private void onUserManager() {
        startActivity(new Intent(this, UserManagerActivity.class));
    }

    private void onHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    private void onInfo() {
        InfoDialog.newInstance().show(getSupportFragmentManager(), "info");
    }

    /**
     * Expects the caller, onDialogResult, to have attached the study for writing. A null name
     * writes nothing and skips the refresh, and a null text is stored as an empty string. The
     * study is detached in both cases.
     */
    private void changeStudienName(String name, String text, String fileName, boolean isCappMode, short cappKnowledgeLength) {
        ZeitstudieService zeitstudieService =  ORTIMa6App.getApp().getStudieService();

        if (name != null) {
            zeitstudieService.setStudieName(name);
            zeitstudieService.setStudieText((text == null ? "" : text));
            zeitstudieService.setFilename(fileName);
            zeitstudieService.setCappKnowledgeMode(isCappMode);
            zeitstudieService.setCappKnowledgeModeLength(cappKnowledgeLength);

            refreshStudienliste();
        }
        zeitstudieService.detach();
    }

    private void onName(int position) {
        editStudienNameText(listAdapter.getElement(position));
    }

    /**
     * Checks permission, a mounted card and a chosen tree in turn. If any checked study already
     * has a file in the target for this type, the user confirms the overwrite, and the positions
     * and type travel in the dialog bundle; otherwise the export starts at once. Example: three
     * rows checked and one already exported gives a prompt that shows 1.
     */
    private void onExport(ExportService.ExportType exportType) {
        if (!checkStoragePermission()) {
            errorAlert(R.string.ideSDCardNoPerimissions);
            return;
        }
        if (checkSdCard()) {
            if (mEinstellungenService.getUriOfStorageDirectory() != null) {
                int count = countStudiesToOverwrite(exportType);

                // Copied now because the action mode is finished right after this method returns,
                // and its teardown resets the list view.
                SparseBooleanArrayParcelable checked
                        = new SparseBooleanArrayParcelable(studienListView.getCheckedItemPositions());

                if (count > 0) {
                    String message = String.format(getResources().getString(R.string.idqExportStudieExists), String.valueOf(count));

                    Bundle args = new Bundle();
                    args.putParcelable(PARAM_ELEMENTS, checked);
                    args.putSerializable(EXPORT_TYPE, exportType);
                    requestAlert(REQUEST_OVERWRITE, message, args);
                } else {
                    export(checked, Uri.parse(mEinstellungenService.getUriOfStorageDirectory()), true, exportType);
                }
            } else {
                OnChangeStorage();
            }
        } else {
            errorAlert(R.string.ideSDCardNoPerimissions);
        }
    }

    /**
     * Counts the checked positions whose study name matches a file already in the storage tree for
     * the given type. Entries marked false in the sparse array are skipped.
     */
    private int countStudiesToOverwrite(ExportService.ExportType exportType) {
        SparseBooleanArray checked = studienListView.getCheckedItemPositions();

        int count = 0;
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                StudienlistElement element = listAdapter.getElement(checked.keyAt(i));
                String studieName = element.getName();
                if (findStudieByName(studieName, mEinstellungenService.getUriOfStorageDirectory(), exportType) != null) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Packs the positions, their array size, the export flag, the type and the target URI for
     * ExportLoader. isExport true is the export into the chosen tree; false is the share path into
     * tmp.
     */
    private void export(SparseBooleanArrayParcelable elements,
                        Uri fileUri, boolean isExport, ExportService.ExportType exportType) {

        Bundle initArgs = new Bundle();
        initArgs.putParcelable(PARAM_ELEMENTS, elements);
        initArgs.putInt("count", elements.size());
        initArgs.putBoolean("is_export", isExport);
        initArgs.putSerializable(EXPORT_TYPE, exportType);
        initArgs.putString("uri", String.valueOf(fileUri));

        startLoader(LOADER_EXPORT, initArgs, exportCallbacks);
    }

    /**
     * Opens the system document-tree picker, starting at the SD card volume when one is known. The
     * flags ask for persistable read and write access, and onActivityResult stores the picked tree
     * under REQUEST_PERMISSION.
     */
    private void openDirectory() {
        String volumePath = getExportVolumePath();
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (volumePath != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(volumePath + "/"));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_PERMISSION);
    }

    /**
     * Runs before an overwrite export. For each checked study it looks up the file's URI string by
     * cleaned name and type, then scans the tree's top-level files for a match. Positions marked
     * false and studies with no file found are skipped.
     */
    private void delete(SparseBooleanArrayParcelable elements,
                        String uri, ExportService.ExportType exportType) {

        for (int i = 0; i < elements.size(); i++) {
            if (elements.valueAt(i)) {
                StudienlistElement element = listAdapter.getElement(elements.keyAt(i));
                String fileStr = findStudienUriByName(element.getName(), uri, exportType);

                if (fileStr != null) {
                    Uri fileUri = Uri.parse(fileStr);
                    DocumentFile documentFile = DocumentFile.fromTreeUri(this, Uri.parse(uri));

                    for (DocumentFile docFile : documentFile.listFiles()) {
                        String docFileString = docFile.getName();
                        // A file counts as the study's file when its name equals the found URI
                        // string. Only the first match is deleted.
                        if (fileUri.toString().equals(docFileString)) {
                            docFile.delete();
                            break;
                        }
                    }
                }
            }
        }
    }

    private File findStudieByName(String studienName, String uri, ExportService.ExportType exportType) {
        studienName = studienName.replaceAll("[^a-zA-Z0-9]", "_");
        if (exportType == ExportService.ExportType.JSON) {
            return new ExportA6JsonService().getFileByStudieName(studienName, uri);
        } else {
            return new CKExportA6Service<>().getFileByStudieName(studienName, uri);
        }
    }

    /**
     * Uses the same name rule as findStudieByName but returns the file's URI string, which delete
     * uses.
     */
    private String findStudienUriByName(String studienName, String uri, ExportService.ExportType exportType) {
        studienName = studienName.replaceAll("[^a-zA-Z0-9]", "_");
        if (exportType == ExportService.ExportType.JSON) {
            return new ExportA6JsonService().getUriByStudieName(studienName, uri);
        } else {
            return new CKExportA6Service<>().getUriByStudieName(studienName, uri);
        }
    }

    /**
     * Turns the stored tree URI into a file-system path for the export success message.
     */
    private String getPath() {
        String re = FileUtil.getFullPathFromTreeUri(Uri.parse(mEinstellungenService.getUriOfStorageDirectory()), this);
        return re;
    }

    /**
     * Null when the settings service cannot provide the SD card volume; the picker then opens at
     * its default place.
     */
    private String getExportVolumePath() {
        FileVolume volume = getExportVolume();
        return volume == null ? null : volume.getVolume();
    }

    /**
     * A failure is shown as an alert and reported as null instead of being thrown.
     */
    private FileVolume getExportVolume() {
        try {
            return ORTIMa6App.getApp().getEinstellungenService().getSDCardVolume();
        } catch (MelmevelException e) {
            errorAlert(R.string.idtNoSDCard, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Also detaches the shared study service after a failed export.
     */
    private void exportFailed(String errorMessage) {
        Toast.makeText(this, getString(R.string.ideCannotExportStudie) + ": "
                + errorMessage, Toast.LENGTH_LONG).show();
        ORTIMa6App.getApp().getStudieService().detach();
    }

    /**
     * The message is filled with the exported count and the path of the storage directory.
     */
    private void onExportSuccessful(int count) {
        String message = String.format(getResources().getString(R.string.idsStudieExportiertSDCard),
                String.valueOf(count), getPath());

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the message as HTML with a button that opens a chooser for a file manager; the cancel
     * button only closes the dialog.
     */
    private void openExportVolumDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.idsOpenExportDirectory)
                .setMessage(Html.fromHtml(message + "<br>"
                        + getString(R.string.idsWantToExplorDirectory)));

        builder.setPositiveButton(R.string.idsOpenExportDirectory,
                (dialog, which) -> {

                    // Offers a file manager for Downloads/MELMEVEL/a6 through a chooser with the
                    // "resource/folder" type.
                    Uri selectedUri = Uri.parse(new File(Environment.
                            getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6").getPath());

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(selectedUri, "resource/folder");
                    startActivity(Intent.createChooser(intent, getString(R.string.idsChooseFileExplorer)));
                }
        );

        builder.setNegativeButton(R.string.idsCancel,
                (dialog, which) -> {
                }
        );

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sharing needs permission, a network connection, a chosen tree and a mounted card. It empties
     * a tmp folder inside the tree, creating it first if needed, and exports the checked studies
     * there with isExport false. exportCallbacks then passes the written files to
     * onShareSuccessful.
     */
    private void onShare() {
        if (!checkStoragePermission()) {
            errorAlert(R.string.ideSDCardNoPerimissions);
            return;
        }

        if (NetworkUtil.isOnline(this)) {
            if (mEinstellungenService.getUriOfStorageDirectory() != null) {
                if (checkSdCard()) {
                    DocumentFile documentFile = DocumentFile.fromTreeUri(this, Uri.parse(mEinstellungenService.getUriOfStorageDirectory()));

                    // findFile gives null when tmp is missing, and a file named tmp that is not a
                    // directory also leads to a new directory.
                    DocumentFile tmp = documentFile.findFile("tmp");
                    if (tmp == null || !tmp.isDirectory()) {
                        tmp = documentFile.createDirectory("tmp");
                    }
                    // Old files are removed so the mail carries only this export.
                    DocumentFile[] allContents = tmp.listFiles();
                    for (DocumentFile file : allContents) {
                        file.delete();
                    }

                    SparseBooleanArrayParcelable checked
                            = new SparseBooleanArrayParcelable(studienListView.getCheckedItemPositions());
                    export(checked, tmp.getUri(), false, ExportService.ExportType.NONE);
                } else {
                    errorAlert(R.string.ideSDCardNoPerimissions);
                }
            } else {
                OnChangeStorage();
            }
        } else {
            errorAlert(R.string.ideCannotExportNoEmail);
        }
    }

    /**
     * Lists the file names one per line, so a.json and b.json give "a.json\nb.json", puts them
     * into the mail text and hands the files to NetworkUtil.sendEmail with the app's provider
     * authority. files must hold at least one entry.
     */
    private void onShareSuccessful(DocumentFile[] files) {
        StringBuilder filesForMail = new StringBuilder();
        filesForMail.append(files[0].getName());
        for (int i = 1; i < files.length; i++) {
            filesForMail.append("\n").append(files[i].getName());
        }

        NetworkUtil.sendEmail(this, "com.melmevel.a6.provider", null,
                MelmevelApplication.getAppName() + " - " + getString(R.string.idsDatatransfer),
                String.format(getString(R.string.idsZeitstudien), filesForMail), files);
    }

    /**
     * Only asks for confirmation. The checked positions are copied into the dialog bundle and
     * their number goes into the message; REQUEST_DELETE with result 1 then calls the overload
     * with that copy.
     */
    protected void onDelete() {
        SparseBooleanArrayParcelable checked
                = new SparseBooleanArrayParcelable(studienListView.getCheckedItemPositions());

        String message = String.format(getResources().getString(R.string.idqDeleteStudien), String.valueOf(checked.size()));

        Bundle args = new Bundle();
        args.putParcelable(PARAM_ELEMENTS, checked);

        requestAlert(REQUEST_DELETE, message, args);
    }

    /**
     * Starts DeleteLoader with the confirmed positions; onDeleteSuccessful reloads the list.
     */
    protected void onDelete(SparseBooleanArrayParcelable checked) {
        Bundle initArgs = new Bundle();
        initArgs.putParcelable(PARAM_ELEMENTS, checked);
        initArgs.putInt("count", checked.size());

        startLoader(LOADER_DELETE, initArgs, deleteCallbacks);
    }

    /**
     * indexOfValue(true) finds the first entry marked true in key order, and keyAt maps it back to
     * a list position. Example: entries {2:false, 5:true, 7:true} give index 1 and position 5.
     * Rename and framework copy are offered only while a row is checked.
     */
    private int getFirstCheckedPosition() {
        SparseBooleanArray checked = studienListView.getCheckedItemPositions();
        return checked.keyAt(checked.indexOfValue(true));
    }

    /**
     * Also detaches the shared study service after a failed delete.
     */
    private void onDeleteFailed() {
        Toast.makeText(this, getString(R.string.ideCannotDeleteStudie),
                Toast.LENGTH_LONG).show();
        ORTIMa6App.getApp().getStudieService().detach();
    }

    /**
     * The list is reloaded before the message so deleted rows disappear.
     */
    private void onDeleteSuccessful(int count) {
        refreshStudienliste();

        String message = String.format(getResources().getString(R.string.idsStudienDeleted),
                String.valueOf(count));

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Whatever the recording returns, the selection, the tap lock and the recording
            // service are reset; onResume then reloads the list.
            case REQUEST_CODE_ZEITAUFNAHME:
                resetListView(studienListView);
                listItemClicked = false;
                ORTIMa6App.getApp().clearZeitaufnahmeService();

                break;
            case REQUEST_CODE_IMPORT:
            // Both imports can add entries, so the list is reloaded.
            case REQUEST_CODE_IMPORT_TIME_CATEGORY:
                refreshStudienliste();
                break;
            // Settings may have changed, so orientation lock and sleep mode are applied again.
            case REQUEST_CODE_OPTIONS:
                ORTIMa6App app = ORTIMa6App.getApp();
                EinstellungenService einstellungenService = app.getEinstellungenService();
                lockDeviceOrientation(einstellungenService.isLockDeviceOrientation());
                setSleepMode(einstellungenService.isSleepMode());
                break;
            case REQUEST_PERMISSION:
                // A cancelled picker returns no data and keeps the old tree. Otherwise the old
                // tree's persisted grant is released before the new one is taken and stored, so
                // grants do not build up.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();

                    if (mEinstellungenService.getUriOfStorageDirectory() != null) {
                        getContentResolver().releasePersistableUriPermission(Uri.parse(mEinstellungenService.getUriOfStorageDirectory()), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    mEinstellungenService.setUriOfStorageDirectory(String.valueOf(uri));
                }
                break;
        }
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode, Bundle args) {
        // a dialog result of 1 means the user confirmed
        switch (requestCode) {
            case DIALOG_EDITSTUDIENAME:
                if (resultCode == 1) {
                    ZeitstudieService zeitstudieService =  ORTIMa6App.getApp().getStudieService();
                    // The element is attached again because editStudienNameText detached after
                    // reading; changeStudienName writes the values and detaches.
                    zeitstudieService.attachToWrite((StudienlistElement) args.getParcelable(PARAM_STUDIE_ELEMENT));
                    changeStudienName(args.getString("name"),
                            args.getString("text"),
                            args.getString("filename"),
                            args.getBoolean("cappMode"),
                            args.getShort("cappModeLength"));
                }
                break;
            case DIALOG_GERUESTKOPIE:
                if (resultCode == 1) {
                    ZeitstudieService zeitstudieService =  ORTIMa6App.getApp().getStudieService();
                    // Attached read-only for the copy; the loader gets the whole dialog bundle.
                    zeitstudieService.attachToRead((StudienlistElement) args.getParcelable(PARAM_STUDIE_ELEMENT));
                    createGeruestkopie(args);
                }
                break;
            case DIALOG_NEW:
                if (resultCode == 1) {
                    newStudie(args);
                }
                break;
            // On a confirmed overwrite, the old files of the checked studies are deleted on this
            // thread first, then the export starts for the same positions and type.
            case REQUEST_OVERWRITE:
                if (resultCode == 1) {

                    if (checkSdCard()) {
                        SparseBooleanArrayParcelable elements
                                = (SparseBooleanArrayParcelable) args.getParcelable(PARAM_ELEMENTS);

                        ExportService.ExportType exportType = (ExportService.ExportType)args.get(EXPORT_TYPE);
                        delete(elements, mEinstellungenService.getUriOfStorageDirectory(), exportType);

                        export(elements, Uri.parse(mEinstellungenService.getUriOfStorageDirectory()), true, exportType);
                    } else {
                        errorAlert(R.string.ideSDCardNoPerimissions);
                    }
                }
                break;
            case REQUEST_DELETE:
                if (resultCode == 1) {
                    onDelete((SparseBooleanArrayParcelable) args.getParcelable(PARAM_ELEMENTS));
                }
                break;

            // Confirming the storage dialog opens the document-tree picker.
            case DIALOG_REQUEST:
                if (resultCode == 1) {
                    openDirectory();
                }
                break;
        }
    }

    private boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Back first closes an open drawer. While a loader runs, back is ignored so the job can
     * finish. Otherwise the app's services are cleaned up and the started mark is reset before
     * finishing, so onCreate does not close the next launch.
     */
    @Override
    public void onBackPressed() {

        if (isDrawerOpen()) {
            drawerLayout.closeDrawers();
            return;
        }

        if (!isLoaderRunning()) {
            ORTIMa6App app = ORTIMa6App.getApp();
            app.cleanServices();
            app.resetAlreadyStarted();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending handler messages so none reach a finished activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startLoader(int id, Bundle args, LoaderCallbacks<? extends Object> callback) {
        initLoader(id, args, callback, getSupportLoaderManager());
    }

    /**
     * Creates the loader on first use. If a loader with this id already exists, it restarts it
     * with the new arguments, so a second export replaces the arguments of the first. When the
     * existing loader is abandoned, the request is dropped.
     */
    public static <T> void initLoader(int id, Bundle args,
                                      LoaderCallbacks<T> callback, LoaderManager manager) {

        final Loader loader = manager.getLoader(id);
        if (loader == null) {
            manager.initLoader(id, args, callback);
        } else if (loader.isAbandoned()) {
            return;
        } else {
            manager.restartLoader(id, args, callback);
        }
    }

    /**
     * After recreation, reconnects callbacks to the first existing loader in the order export,
     * framework copy, delete, new study; at most one of them is reattached. initLoader with an
     * existing id keeps the running loader and delivers its result again if it has finished. The
     * refresh loader is not part of this chain.
     */
    private void checkRunningLoaders(Bundle args) {
        LoaderManager manager = getSupportLoaderManager();

        Loader loader = manager.getLoader(LOADER_EXPORT);
        if (loader != null) {
            manager.initLoader(LOADER_EXPORT, args, exportCallbacks);
        } else {
            loader = manager.getLoader(LOADER_COPY_GERUEST);

            if (loader != null) {
                manager.initLoader(LOADER_COPY_GERUEST, args, copyFrameworkCallbacks);
            } else {
                loader = manager.getLoader(LOADER_DELETE);
                if (loader != null) {
                    manager.initLoader(LOADER_DELETE, args, deleteCallbacks);
                } else {
                    loader = manager.getLoader(LOADER_NEW_STUDIE);
                    if (loader != null) {
                        manager.initLoader(LOADER_NEW_STUDIE, args, newStudieCallbacks);
                    }
                }
            }
        }
    }

    /**
     * Local broadcasts on loading_action switch the overlay from outside this class: the extra
     * working set to true shows it, and false or missing hides it.
     */
    private BroadcastReceiver loadingStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean running = intent.getBooleanExtra("working", false);
            if (running) {
                showProgressBar();
            } else {
                dismissProgressBar();
            }
        }
    };

    @Override
    protected void onStart() {
        // Registered in onStart and unregistered in onStop, so broadcasts arrive only while the
        // activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                loadingStatusReceiver, new IntentFilter("loading_action"));
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadingStatusReceiver);
    }

}

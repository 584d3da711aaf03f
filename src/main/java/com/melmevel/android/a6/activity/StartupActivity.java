/*
 * Runs the start screen: it signs a user in against the stored user list and allows a login only
 * while the device license passes its check. On a first start a background loader prepares data
 * and the user spinner is filled afterwards; later starts fill it at once and preselect the last
 * user. A license comes from one of three paths: a license text downloaded through the system
 * DownloadManager and matched line by line against this device's code, a loader that reads a
 * chosen or shared file, or a mailed request carrying the device code. Expiry dates are kept in
 * the settings service and read by LicenseIsValid, while a settings flag and local broadcasts keep
 * the wait overlay in step with running work.
 */
package com.melmevel.android.a6.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.UserService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.FileActivationLoader;
import com.melmevel.android.a6.activity.loader.FirstStartLoaderLoader;
import com.melmevel.android.a6.activity.loader.OnlineActivationLoader;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.android.util.NetworkUtil;
import com.melmevel.database.a6.greendao.User;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;
import com.melmevel.datatransfer.a6.ImportA6Service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

public class StartupActivity extends MelmevelActivity {

    /**
     * Request code for the storage permission request made in LicenseIsValid; its answer arrives
     * in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 3030;
    /**
     * Set in onRequestPermissionsResult; it holds the outcome of the last permission in the result
     * array.
     */
    boolean permissionGranted = false;
    private int countDevice;
    /**
     * Failed login attempts in this activity instance; the third failure closes the screen.
     */
    private int count = 0;
    @BindView(R.id.idtUsername)
    AppCompatSpinner spinnerUsername;
    @BindView(R.id.idtPassword)
    AppCompatEditText editTextPassword;
    @BindView(R.id.idtPasswordInputLayout)
    TextInputLayout inputLayoutPassword;
    /**
     * Action and boolean extra of the local broadcasts handled by loadingStatusReceiver; a true
     * extra shows the wait overlay, while false or a missing extra hides it.
     */
    protected static final String LOADING_ACTION = "loading_action";
    protected static final String LOADING_EXTRA = "working";
    /**
     * Loader IDs used with the support LoaderManager; each ID is paired with one callbacks object
     * below.
     */
    private static final int LOADER_FIRST_START = 5050;
    private static final int LOADER_ONLINE_ACTIVATION = 5002;
    private static final int LOADER_FILE_ACTIVATION = 5003;
    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_STUDIENVERWALTUNG = 5060;
    private static final int REQUEST_OPEN_LICENSE_FILE = 5070;
    @BindView(R.id.idbLogin)
    AppCompatButton loginButton;
    @BindView(R.id.idrlWait)
    RelativeLayout waitLayout;
    @BindView(R.id.lilaActivation)
    ConstraintLayout lilaActivation;
    @BindView(R.id.btnOnlineActivation)
    Button btnOnlineActivation;
    @BindView(R.id.btnFileActivation)
    Button btnFileActivation;
    @BindView(R.id.btnRequestActivation)
    Button btnRequestActivation;

    /**
     * ID returned by DownloadManager.enqueue for the current license download; the completion
     * receiver ignores broadcasts carrying any other ID.
     */
    long downloadID;
    BroadcastReceiver broadcastReceiver;

    /**
     * Local target of the current license download; set in startDownloadFile, read once the
     * download completes and then deleted.
     */
    private File licenseFile;

    private EinstellungenService mEinstellungenService;
    /**
     * Shown and cleared at the end of checkLicenseIfStartedFromIntent.
     */
    private String errorMessage = null;

    /**
     * Collects error text for one download round. It is reset when a download is enqueued and
     * again when its completion broadcast arrives, appended to while parsing, and shown once by
     * the receiver.
     */
    private String errorMessageDownload = null;
    /**
     * Separator appended after each error fragment, so several errors become one message split by
     * HTML line breaks.
     */
    private String newLine="<br/>";


    /**
     * Registered in onStart and unregistered in onStop, so overlay updates arrive only while the
     * activity is started.
     */
    protected BroadcastReceiver loadingStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isWorking = intent.getBooleanExtra(LOADING_EXTRA, false);
            if (isWorking) {
                showProgressBar();
            } else {
                dismissProgressBar();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database is initialised before the layout and the user queries below, because
        // UserService reads the users from it.
        DatabaseManager.init(this);

        setContentView(R.layout.user_login_activity);
        setTitle(MelmevelApplication.getShortAppName() + " – " + getString(R.string.idtStartupTitle));

        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        // Tapping the toolbar only logs the installed version code; a failed package lookup is
        // printed and ignored.
        toolbar.setOnClickListener(new View.OnClickListener() {  // Versionsnummer protokollieren
            @Override
            public void onClick(View v) {
                try {
                    PackageInfo pInfo = ORTIMa6App.getApp().getPackageManager().getPackageInfo(ORTIMa6App.getApp().getPackageName(), 0);
                    Log.d("version", "onClick: versionCode " + pInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        mEinstellungenService = ORTIMa6App.getApp().getEinstellungenService();
        // On a first start the password field stays disabled until the first-start loader finishes
        // and firstStartFinished fills the spinner. Otherwise the spinner is filled now and the
        // index of the stored last user is selected.
        if (mEinstellungenService.isFirstStart()) {
            editTextPassword.setEnabled(false);
            startLoader(LOADER_FIRST_START, null, firstStartCallbacks);
        } else { // nicht erster Start
            List<User> users = UserService.getAllUsers();
            ArrayAdapter<User> arrayadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, users);
            spinnerUsername.setAdapter(arrayadapter);
            spinnerUsername.setSelection(UserService.getUserIndex(mEinstellungenService.getLastUser()));
        }

        // Enter or D-pad center on key down logs in just like the button; returning true consumes
        // the key so it is not handled a second time.
        editTextPassword.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                    onLoginClicked();
                    return true;
                }
                return false;
            }
        });



        // Error display is switched on once here; onPasswordInput and onLoginClicked then only set
        // or clear the text.
        inputLayoutPassword.setErrorEnabled(true);

        // Prüfe, ob die App aufgerufen wurde, um die Lizenz zu aktivieren //
        checkLicenseIfStartedFromIntent();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Das muss sein, damit die Tastatur nicht sofort beim Start aufgeht //
        createDownloadBrdcastRcver();
    }

    /**
     * Wenn mit einer Datei (gedownloadet oder geteilt) gestartet wurde, enthält das Intent eine Uri auf die entsprechende Datei.
     * Ist die Lizenz bereits gültig, wird die Datei nicht ausgewertet.
     */
    private void checkLicenseIfStartedFromIntent() {
        // The check runs silently, so a missing or expired license shows no toast here, although a
        // disabled automatic time setting still shows its own toast. For example, when a file is
        // opened while the stored expiry is 0, LicenseIsValid(true) returns false and the Uri goes
        // to the file-activation loader.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        if (!LicenseIsValid(true)) {
            // Nur bei ungültiger Lizenz wird die Aktivierung aus der Datei gestartet ...
            startFileActivation(data);
        } else {
            // ... bei gültiger Lizenz wird nur ein Hinweis angezeigt
            Toast.makeText(getApplicationContext(), getString(R.string.idlDeviceAlreadyActivated), Toast.LENGTH_LONG).show();
        }

        /* Eine vorhandene Fehlermeldung wird angezeigt und danach zurückgesetzt */
        if (errorMessage!=null) {
            errorAlert(errorMessage);
            errorMessage=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The running flag lives in the settings service rather than in this instance, so a
        // recreated activity shows the overlay again while earlier work is still going on.
        if (isLoaderRunning()) {
            showProgressBar();
        } else {
            dismissProgressBar();
        }
    }

    protected void showProgressBar() {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while the wait layout is visible.
        // dismissProgressBar clears the flag again, so the two calls must stay paired or the
        // screen remains blocked; invalidateOptionsMenu rebuilds the menu for the new state.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        waitLayout.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    protected void dismissProgressBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        waitLayout.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Each entry overwrites the flag, so when two permissions are requested the result of
            // the second one decides. A result that is neither granted nor denied leaves the flag
            // unchanged.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    permissionGranted = false;
                    // permission denied
                }
            }
        }
    }

    @OnTextChanged(R.id.idtPassword)
    public void onPasswordInput() {
        // Typing clears the wrong-password error set in onLoginClicked.
        inputLayoutPassword.setError("");
    }

    public void onUserClicked() {
        editTextPassword.setText("");
    }

    @OnClick(R.id.idbLogin)
    void onLoginClicked() {
        // The selected spinner item's text is looked up again by name. Login is only tried when
        // LicenseIsValid(false) passes; on failure that method has already shown the reason and,
        // where needed, the activation panel.
        String name = spinnerUsername.getSelectedItem().toString();
        String pw = editTextPassword.getText().toString();
        User user = UserService.getUserByName(name);

        if (LicenseIsValid(false)) {

            // On success the user's name and role are stored and the main activity is started for
            // a result, so its return finishes this screen as well.
            if (UserService.login(user, name, pw)) {
                mEinstellungenService.setUser(user.getName(), user.getRole());
                startActivityForResult(new Intent(this, StudienverwaltungActivity.class), REQUEST_STUDIENVERWALTUNG);
            } else {
                // The first and second wrong passwords (count 1 and 2) select the text and show
                // the error, while the third (count 3) closes the activity.
                count++;
                if (count > 2) {
                    finish();
                } else {
                    editTextPassword.selectAll();
                    inputLayoutPassword.setError(getString(R.string.ideWrongUsernameOrPassword));
                }
            }
        }
    }

    @OnClick(R.id.btnOnlineActivation)
    void onOnlineActivation() {
        // Online activation first runs a background network lookup and starts the download only
        // when that lookup succeeds.
        checkInternetThenStart();
    }

    @OnClick(R.id.btnFileActivation)
    void onFileActivation() {
        // ACTION_OPEN_DOCUMENT is limited to text/plain and wrapped in a chooser; the picked Uri
        // arrives in onActivityResult under REQUEST_OPEN_LICENSE_FILE.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("text/plain");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.idlChooseLicenseFile)), REQUEST_OPEN_LICENSE_FILE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download receiver is registered in onCreate; any exception from unregistering is
        // printed so that destroy carries on.
        try{
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.btnRequestActivation)
    void onRequestActivation() {
        // The mail body carries this device's code, which the license file must later list as the
        // first field of a line for this device to match.
        String message = getString(R.string.idlLicenseMailBody) + "\n" + getString(R.string.idlDeviceCode) + " " + ORTIMa6App.getApp().getDeviceCode();

        NetworkUtil.sendEmail(getApplicationContext(), "support@vendor.example", getString(R.string.idlLicenseMailSubject), message);
    }

    private void checkInternetThenStart() {

        // AsyncTask runs the lookup off the main thread; the single null argument is ignored.
        new checkIntenetAndStartTask().execute((Void) null);
    }


    private void startOnlineActivation() {
        // The overlay stays up until readFileAndGetLicense dismisses it in its finally block after
        // the download completes.
        showProgressBar();
        startDownloadFile();
    }

    /**
     * Appending the current time in milliseconds gives each download its own file name under the
     * public Downloads folder.
     */
    private void startDownloadFile() {

        // Eine lokale Kopie der Datei kann nicht einfach von der Web-URL gelesen werden, sondern muss erst heruntergeladen werden. //

        // Lade die Lizenzdatei runter //
        licenseFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6/ORTIMa6License_" + System.currentTimeMillis() + ".txt");

        DownloadManager mdDownloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse("https://vendor.example/SoftwareUpdate/ORTIMa6-Android/ORTIMa6License.txt");
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setTitle(getString(R.string.idlLicenseFile));
        request.setDescription(getString(R.string.idlDownloading));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The notification appears only on completion, the download is hidden from the Downloads
        // app, and the file is written straight to licenseFile.
        request.setVisibleInDownloadsUi(false);
        request.setDestinationUri(Uri.fromFile(licenseFile));
        // Errors from an earlier round are dropped before the new ID is stored; the receiver
        // compares this ID with each completion broadcast.
        errorMessageDownload=null;
        downloadID = mdDownloadmanager.enqueue(request);
    }

    /**
     * Initialisiere den Broadcast receiver, der lauscht, ob die Datei mit der Lizenz heruntergeladen wurde.
     */
    private void createDownloadBrdcastRcver() {


        // ACTION_DOWNLOAD_COMPLETE arrives for any finished download on the device, so only the
        // broadcast whose ID equals downloadID is handled. A broadcast without the extra yields
        // -1.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long transferID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                errorMessageDownload =null;

                if (downloadID == transferID) {
                    // Nach dem Download wird die entsprechende Datei gelesen und nach der eindeutigen Gerätekennung gesucht.
                    // Weitere Gerätekennungen werden ignoriert. Die Nachricht weist lediglich darauf hin, dass die Gerätekennung
                    // in der heruntergeladenen Datei nicht gefunden wurde.

                    if (!readFileAndGetLicense(licenseFile)){
                        // When no line matched, the not-found text is appended after any parse or
                        // import errors already collected. For example, one bad date line plus no
                        // match gives two fragments in a single alert.
                        String fragment = getString(R.string.idlDeviceNotFoundInActivation)+newLine;
                        if (errorMessageDownload!=null){
                            errorMessageDownload+=fragment;
                        }else {
                            errorMessageDownload=fragment;
                        }
                        }else{
                        //Aktivierung erfolgreich!
                        Date date = new Date();
                        long now = date.getTime();

                        mEinstellungenService.getExpirationDate();

                        // A matching line whose date already lies before now gives now >= expiry
                        // and the expired toast. The no-expiry value skips the comparison and
                        // always counts as success, which hides the activation panel.
                        if (now>=mEinstellungenService.getExpirationDate()&& mEinstellungenService.getExpirationDate()!=4133980799L) {
                            Toast.makeText(getApplicationContext(), getString(R.string.idlLicenseExpired), Toast.LENGTH_LONG).show();
                        }else{
                            lilaActivation.setVisibility(View.INVISIBLE);
                            Toast.makeText(getApplicationContext(), getString(R.string.idlActivationSuccessful), Toast.LENGTH_LONG).show();
                        }

                    }
                    // Errors are shown once and cleared, so the next broadcast starts empty.
                    if (errorMessageDownload!=null){
                        errorAlert(errorMessageDownload);
                        errorMessageDownload =null;
                    }
                }
            }
        };


        registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Lies die bezogene Datei und finde die für dieses Gerät zugeweisene Lizenz.
     * Es wird nur diese zugewiesene Lizenz gespeichert. Alle anderen Zuordnungen werden ignoriert.
     */
    private boolean readFileAndGetLicense(File file) {
        // The file is first passed through ImportA6Service, whose exceptions report a wrong file
        // type or version. The returned text is then scanned line by line, and each line is split
        // on ';'.
        Scanner scanner = null;
        boolean deviceActivated = false;
        try {
            ImportA6Service importA6Service = new ImportA6Service();
            InputStream is = new FileInputStream(file);
            String importString = importA6Service.importLicenseFile(is);
            scanner = new Scanner(importString);

            while (scanner.hasNextLine()) {
                String[] data = scanner.nextLine().split(";");
                try {
                    // The first matching line wins and stops the scan, so later lines for the same
                    // device are ignored. A bad date in a line is recorded and scanning goes on
                    // with the next line.
                    if (deviceIsActivated(data)) {
                        deviceActivated = true;
                        break;
                    }
                } catch (ParseException e) {
                    if (errorMessageDownload!=null){
                        errorMessageDownload+= e.toString()+newLine;
                    }else {
                        errorMessageDownload= e.toString()+newLine;
                    }
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException | WrongFileTypeException | UnsupportedVersionException | UnknownVersionException | CannotImportException e) {

            String fragment = e.toString()+newLine;
            if (errorMessageDownload!=null){
                errorMessageDownload+=fragment;
            }else {
                errorMessageDownload=fragment;
            }
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
            // Runs after success and after every caught failure: the scanner is closed, the
            // downloaded file is removed, and the overlay shown by startOnlineActivation is
            // hidden.
            deleteLocalLicenseFile();
            dismissProgressBar();
        }
        return deviceActivated;
    }

    /**
     * Prüfe, ob die Zeile Daten für das aktuelle Gerät enthält, und speichere dann das Ablaufdatum.
     */
    private boolean deviceIsActivated(String[] data) throws ParseException {

        EinstellungenService einstellungenService = ORTIMa6App.getApp().getEinstellungenService();
        String mDviceCode = ORTIMa6App.getApp().getDeviceCode();

        // A line counts only with exactly two fields and this device's code first: "CODE;nil"
        // stores the no-expiry value, and "CODE;dd.MM.yy" stores the parsed date. A line with
        // three fields, or with another device's code, returns false without touching the
        // settings.
        if (data.length == 2 && mDviceCode.equals(data[0])) {
            if (data[1].equals("nil")){
                einstellungenService.setExpirationDate(4133980799L);
            } else {
                // SimpleDateFormat yields midnight at the start of the listed day in the default
                // time zone, so under the now > expiry checks the license counts as expired from
                // the first millisecond of that day.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy");
                Date validToDate = simpleDateFormat.parse(data[1]);
                long milliDate = validToDate.getTime();
                einstellungenService.setExpirationDate(validToDate.getTime());
            }
            return true;
        }
        return false;
    }

    private void startFileActivation(Uri uri) {
        showProgressBar();
        // The loader receives the device code and the file Uri, as a string, in the bundle; its
        // String result is handled by fileActivationCallbacks.
        Bundle urlAndCodeBundle = new Bundle();
        urlAndCodeBundle.putString("device_code", ORTIMa6App.getApp().getDeviceCode());
        urlAndCodeBundle.putString("file_uri", String.valueOf(uri));

        startLoader(LOADER_FILE_ACTIVATION, urlAndCodeBundle, fileActivationCallbacks);
    }

    private boolean isLocalAUTO_time() {
        // A missing setting leaves -1, and only the value 1 counts as automatic time.
        int autoTimeSetting=-1;
        try {
            autoTimeSetting = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoTimeSetting==1;
    }

    /**
     * Prüfe, ob die Lizenz gültig ist, und das Ablaufdatum noch nicht überschritten ist.
     * Prüfe auch, ob die Zeit automatisch gesetzt wird, um zu verhindern, dass die Zeit manuell auf dem Gerät zurückgestellt werden kann.
     *
     * @param returnSilent Falls true, so werden keine Fehlermeldungen zur Lizenz ausgegeben. Die Methode dient nur noch der Prüfung der Gültigkeit der Lizenz.
     *                     Anderenfalls wird aus den diese Methode liefernden Gründen eine Fehlermeldung ausgegeben. z.B. "Gerätenicht aktiviert", "Lizenz abgelaufen", etc.)
     */
    private boolean LicenseIsValid(boolean returnSilent) {

        // This check comes first and shows its toast even when returnSilent is true.
        if (!isLocalAUTO_time()) {
            Toast.makeText(getApplicationContext(), getString(R.string.idlAutomaticTimeDisabled), Toast.LENGTH_LONG).show();
            return false;
        }

        // Eine Prüfung der aktuellen Zeit ist nur notwendig, wenn das Ablaufdatum nicht auf unbegrenzt (4133980799) steht.
        Date date = new Date();

        long now = date.getTime();


        // With the no-expiry value stored, nothing else is checked and the result is true;
        // otherwise only an expiry in the past leads further.
        if (mEinstellungenService.getExpirationDate()!=4133980799L) {
            if (now > mEinstellungenService.getExpirationDate()) {

                // Above API 22 the storage permissions are requested, and only for a call that is
                // not silent.
                if (Build.VERSION.SDK_INT > 22) {
                    if (!returnSilent) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);

                    }
                }

                // An expiry of 0 is the never-activated case: calls that are not silent show the
                // must-activate toast and the activation panel. For example, a stored 0 with now >
                // 0 returns false here instead of reporting an expired license.
                if (mEinstellungenService.getExpirationDate() == 0) {
                    if (!returnSilent) {
                        Toast.makeText(getApplicationContext(), getString(R.string.idlA6mustBeActivated), Toast.LENGTH_LONG).show();
                        lilaActivation.setVisibility(View.VISIBLE);
                    }
                    return false;
                }

                // Wenn das aktuelle Datum nach dem Ablaufdatum liegt.
                if (now > mEinstellungenService.getExpirationDate()) {
                    if (!returnSilent) {
                        Toast.makeText(getApplicationContext(), getString(R.string.idlLicenseExpired), Toast.LENGTH_LONG).show();
                        lilaActivation.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Aufgerufen, wenn die Lizenzdatei ausgewählt wurde, oder die Studienverwaltung beendet wurde.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the main activity closes this screen too. A chosen license file is
        // handled only with RESULT_OK and a non-null Uri, so a cancelled chooser does nothing.
        switch (requestCode) {
            case REQUEST_STUDIENVERWALTUNG:
                finish();
                break;
            case REQUEST_OPEN_LICENSE_FILE:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startFileActivation(uri);
                    }
                }
                break;
        }
    }


    private void firstStartFinished() {
        // The first-start flag is cleared so the next onCreate fills the spinner directly, and the
        // context menu is registered on the spinner. Unlike onCreate, no last user is selected
        // here.
        dismissProgressBar();
        editTextPassword.setEnabled(true);
        mEinstellungenService.setFirstStart(false);

        List<User> users = UserService.getAllUsers();
        ArrayAdapter<User> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, users);
        spinnerUsername.setAdapter(arrayAdapter);
        registerForContextMenu(spinnerUsername);
    }

    /**
     * forceLoad in onCreateLoader starts the work at once. onLoadFinished destroys the loader
     * before calling firstStartFinished, so a later init with this ID builds a new loader instead
     * of delivering the old result again.
     */
    private final LoaderManager.LoaderCallbacks<Void> firstStartCallbacks = new LoaderManager.LoaderCallbacks<Void>() {

        @Override
        public Loader<Void> onCreateLoader(int id, Bundle args1) {
            FirstStartLoaderLoader firstStartLoader = new FirstStartLoaderLoader(StartupActivity.this);
            firstStartLoader.forceLoad();
            return firstStartLoader;
        }

        @Override
        public void onLoadFinished(Loader<Void> mLoader, Void arg) {
            getSupportLoaderManager().destroyLoader(LOADER_FIRST_START);
            firstStartFinished();
        }

        @Override
        public void onLoaderReset(Loader<Void> arg0) {
        }
    };

    /**
     * A null result means success and any other result is error text shown in an alert. On success
     * the stored expiry is checked the same way as in the download receiver.
     */
    private final LoaderManager.LoaderCallbacks<String> onlineActivationCallbacks = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args1) {
            OnlineActivationLoader onlineActivationLoader = new OnlineActivationLoader(StartupActivity.this, args1);
            onlineActivationLoader.forceLoad();
            return onlineActivationLoader;
        }

        @Override
        public void onLoadFinished(Loader<String> mLoader, String result) {
            getSupportLoaderManager().destroyLoader(LOADER_ONLINE_ACTIVATION);
            dismissProgressBar();
            // The downloaded file is deleted whatever the outcome.
            deleteLocalLicenseFile();
            if (result != null) {
                errorAlert(result);
            } else {
                Date date = new Date();
                long now = date.getTime();

                mEinstellungenService.getExpirationDate();

                if (now>=mEinstellungenService.getExpirationDate()&& mEinstellungenService.getExpirationDate()!=4133980799L) {
                    Toast.makeText(getApplicationContext(), getString(R.string.idlLicenseExpired), Toast.LENGTH_LONG).show();
                }else{
                    lilaActivation.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), getString(R.string.idlActivationSuccessful), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<String> arg0) {
        }
    };

    private void deleteLocalLicenseFile() {

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6/ORTIMa6License_");
        // The file removed is the one named by licenseFile; exceptions are printed so cleanup
        // never stops the caller.
        try {
            if (licenseFile.exists()) {
                licenseFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final LoaderManager.LoaderCallbacks<String> fileActivationCallbacks = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args1) {
            FileActivationLoader fileActivationLoader = new FileActivationLoader(StartupActivity.this, args1);
            fileActivationLoader.forceLoad();
            return fileActivationLoader;
        }

        @Override
        public void onLoadFinished(Loader<String> mLoader, String result) {
            getSupportLoaderManager().destroyLoader(LOADER_ONLINE_ACTIVATION);
            dismissProgressBar();
            if (result != null) {
                errorAlert(result);
            } else {
                Date date = new Date();
                long now = date.getTime();

                mEinstellungenService.getExpirationDate();

                if (now>=mEinstellungenService.getExpirationDate()&& mEinstellungenService.getExpirationDate()!=4133980799L) {
                    Toast.makeText(getApplicationContext(), getString(R.string.idlLicenseExpired), Toast.LENGTH_LONG).show();
                }else{
                    lilaActivation.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), getString(R.string.idlActivationSuccessful), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<String> arg0) {
        }
    };

    @Override
    protected void onStart() {
        // Paired with the unregister in onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(loadingStatusReceiver, new IntentFilter(LOADING_ACTION));
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadingStatusReceiver);
    }

    private void startLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<?> callback) {
        initLoader(id, args, callback, getSupportLoaderManager());
    }

    /**
     * A missing loader with this ID is created, an existing one is restarted with the new args,
     * and an abandoned one is left as it is.
     */
    private static <T> void initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<T> callback,
                                      LoaderManager supportLoaderManager) {
        Loader<T> loader = supportLoaderManager.getLoader(id);
        if (loader == null) {
            supportLoaderManager.initLoader(id, args, callback);
        } else if (loader.isAbandoned()) {
            return;
        } else {
            supportLoaderManager.restartLoader(id, args, callback);
        }
    }

    /**
     * The running flag is kept in the settings service, so every instance and all static callers
     * see the same value.
     */
    public static boolean isLoaderRunning() {
        return ORTIMa6App.getApp().getEinstellungenService().isLoaderRunning();
    }

    public static void setLoaderRunning(boolean running) {
        ORTIMa6App.getApp().getEinstellungenService().setLoaderRunning(running);
    }

    protected void checkRunningLoaders() {
        checkRunningLoaders(null);
    }

    /**
     * Reattaches this instance's callbacks to a loader that already exists, checking first-start
     * before online activation. At most one loader is reattached, and the file-activation loader
     * is not checked.
     */
    protected void checkRunningLoaders(Bundle args) {
        LoaderManager loaderManager = getSupportLoaderManager();

        Loader<Void> firstload = loaderManager.getLoader(LOADER_FIRST_START);
        if (firstload != null) {
            loaderManager.initLoader(LOADER_FIRST_START, args, firstStartCallbacks);
            return;
        }

        Loader<String> loadOnlineAct = loaderManager.getLoader(LOADER_ONLINE_ACTIVATION);
        if (loadOnlineAct != null) {
            loaderManager.initLoader(LOADER_ONLINE_ACTIVATION, args, onlineActivationCallbacks);
            return;
        }

    }

    /**
     * Resolves a host name in the background as a network test; any exception, such as an unknown
     * host, yields false and is kept in exception.
     */
    class checkIntenetAndStartTask extends AsyncTask<Void, Void, Boolean> {
        private Exception exception;

        protected Boolean doInBackground(Void... urls) {
            try {
                InetAddress ip = InetAddress.getByName("google.com");
                return !ip.equals("");
            } catch (Exception e) {
                exception = e;

                return false;
            }
        }

        /**
         * onPostExecute runs on the main thread, so it may start the download with its overlay or
         * show an alert.
         */
        protected void onPostExecute(Boolean intetAvailable) {
            if (intetAvailable) {
                startOnlineActivation();
            } else {
                errorAlert(getString(R.string.idlCheckYourConnection));
            }

        }
    }

}

package com.melmevel.android.acra;

import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melmevel.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MyContextWrapper;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.android.support.v4.alert.InfoAlert;
import com.melmevel.android.support.v4.alert.RequestAlert;
import com.melmevel.android.util.NetworkUtil;

import java.io.File;

/**
 * The on* button methods take a View, which is the signature that layout onClick handlers need.
 */
public class CrashReportActivity extends FragmentActivity implements DialogResultListener {

    private static final int REQUEST_SEND_MAIL = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);

        setContentView(R.layout.crash_report_activity);
        // The multiply and add values are both 0x44 per channel, so white (255) becomes 68 + 68 =
        // 0x88 gray.
        Drawable icon = adaptResource(android.R.drawable.stat_notify_error, 0xff444444);
        getWindow().setFeatureDrawable(Window.FEATURE_LEFT_ICON, icon);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sprache initialisieren
        MelmevelApplication.getApp().initLanguage();
    }


    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the app language before any resource lookup, so
        // getString returns text in that language.
        super.attachBaseContext(MyContextWrapper.wrap(base, MelmevelApplication.getApp().getAppLanguage()));
    }

    /**
     * Behandle Email-Button
     */
    public void onEmail(View view) {

        if (NetworkUtil.isOnline(this)) {
            // bildet den pfad an dem die CrashReports lagen ...
            File path = MelmevelApplication.getApp().getApplicationContext().getFilesDir();

            // bestimme die FileProvider-Authority
            String authority = MelmevelApplication.getApp().getPackageName().replace("android.", "") + ".provider";

            // bildet ein email-intent fuer multi-attachments
            String[] crashReports = CrashReporter.getMelmevelCrashReportList();
            File[] attachments = new File[crashReports.length];


            // bildet den persistente pfad ...
            for (int i = 0; i < crashReports.length; i++) {
                // list() returns bare names, so each entry is made into a full path in place
                // before the File is built.
                crashReports[i] = path.getPath() + "/" + crashReports[i];
                attachments[i] = new File(crashReports[i]);
            }

            Intent emailIntent = NetworkUtil.createEmailIntentMultiple(getApplicationContext(),
                    authority,
                    MelmevelApplication.getSupportEmail(),
                    MelmevelApplication.getShortAppName() + " - " + getString(R.string.idsCrashReport),
                    " ",
                    attachments);

            // onActivityResult asks about deletion for this request code whatever resultCode the
            // mail app returns.
            startActivityForResult(emailIntent, REQUEST_SEND_MAIL);
        }
        else {
            infoAlert(R.string.idsCrashReportEmailNotAvailable);
        }
    }


    /**
     * Behandle Move-Button
     */
    public void onMove(View view) {
        StringBuffer errMsg = new StringBuffer();

        // errMsg is only filled when the move fails.
        if (CrashReporter.moveCrashReportAndGetMessage(errMsg)) {
            Toast.makeText(getApplicationContext(), R.string.idsCrashReportsMoved, Toast.LENGTH_LONG).show();
            finish();
        }
        else {
            infoAlert(errMsg.toString());
        }
    }


    /**
     * Delete All Reports
     */
    private void deleteReports() {
        CrashReporter.deleteAllCrashReports();
        Toast.makeText(getApplicationContext(), R.string.idsCrashReportsDeleted, Toast.LENGTH_LONG).show();
    }


    /**
     * Behandle Delete-Button
     */
    public void onDelete(View view) {
        deleteReports();
        finish();
    }

    /**
     * Behandle Cancel-Button
     */
    public void onCancel(View view) {
        finish();
    }


    // ignoriert intent ...
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // nach dem Mailversand wird nachgefragt, ob die Reports geloescht werden sollen
        if (requestCode == REQUEST_SEND_MAIL) {
            // Blocks the calling thread for two seconds before the question appears.
            SystemClock.sleep(2000);
            // The answer comes back in onDialogResult under the same request code.
            requestAlert(requestCode, R.string.idqCrashReportEmailSent);
        }
    }


    @Override
    public void onDialogResult(int requestCode, int result, Bundle data) {
        if (requestCode == REQUEST_SEND_MAIL) {
            // Only result 1 deletes the reports. Any answer to this request closes the activity.
            if (result == 1) {
                deleteReports();
            }
            finish();
        }
    }


    /**
     * Open an alert to give information.
     *
     * @param message Der anzuzeigende Text
     */
    private void infoAlert(String message) {
        InfoAlert alertDialogFragment = InfoAlert.newInstance(message);
        alertDialogFragment.show(getSupportFragmentManager(), "info");
    }

    /**
     * Open an alert to give information.
     *
     * @param id Resourcen-ID des anzuzeigenden Textes
     */
    private void infoAlert(int id) {
        infoAlert(getString(id));
    }


    /**
     * Open an alert to ask for some information.
     *
     * @param requestCode Code fuer Test, wes Kind das Alert ist
     */
    private void requestAlert(int requestCode, String message, Bundle data) {
        RequestAlert alertDialogFragment = RequestAlert.newInstance(requestCode, message, data);
        alertDialogFragment.show(getSupportFragmentManager(), "request");
    }

    /**
     * Open an alert to ask for some information.
     *
     * @param requestCode Code fuer Test, wes Kind das Alert ist
     */
    private void requestAlert(int requestCode, int id) {
        requestAlert(requestCode, getString(id), null);
    }



    /**
     * Passt die Resource an die aktuelle Farbgebung an.
     */
    private Drawable adaptResource(int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        // The filter is set on the Drawable itself, and that Drawable is returned.
        drawable.setColorFilter(new LightingColorFilter(color, color));
        return drawable;
    }

}

/*
 * Reads a license file chosen through a content uri, checks its format and looks for a line naming
 * this device; when one is found, that line's expiry date is stored in the settings. Each line is
 * read as a device code and an expiry field separated by a semicolon. Problems do not leave the
 * loader as exceptions: each one is appended to errorMessage with an HTML line break, and that
 * text, or null on success, is the result. It only toggles the running flag and sends no loading
 * broadcast.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;
import com.melmevel.datatransfer.a6.ImportA6Service;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

/*
 * Class for asynchronous reading of a license file, running in the
 * background.
 */
public class FileActivationLoader extends AsyncLoader<String> {

    public static final String ARG_DEVICE_CODE = "device_code";
    public static final String ARG_FILE_URI = "file_uri";

    /**
     * Static and set from the arguments; the match in deviceIsActivated uses the code returned by
     * the app object, held in a local of the same name.
     */
    public static String deviceCode;

    private String errorMessage = null;
    /**
     * Appended after every collected message, so the result can be shown as HTML.
     */
    private String newLine = "<br/>";
    private Uri uri = null;

    /**
     * Creates a new FileActivationLoader
     *
     * @param context The context.
     */
    public FileActivationLoader(Context context, Bundle arg) {
        super(context);
        deviceCode = arg.getString(ARG_DEVICE_CODE);
        Uri u = null;
        String s;
        // Without a file uri the field stays null and loadInBackground returns null without
        // reading anything.
        if (null != (s = arg.getString(ARG_FILE_URI))) {
            u = Uri.parse(arg.getString(ARG_FILE_URI));
        }
        uri = u;
    }

    @Override
    public String loadInBackground() {
        setLoaderRunning(true);

        if (null != uri) {
            getLicenseFromFileUri(uri);
        }

        setLoaderRunning(false);
        return errorMessage;
    }

    /*
     * Here it is loaded and imported
     */
    private void getLicenseFromFileUri(Uri uri) {
        try {
            ContentResolver cr = getContext().getContentResolver();
            InputStream is = null;
            is = cr.openInputStream(uri);
            try {
                readFileAndGetLicense(is);
            } catch (WrongFileTypeException e) {
                // Each failure adds its text, e.g. a null message becomes "X<br/>" and a second
                // failure makes it "X<br/>Y<br/>".
                errorMessage = errorMessage == null ? e.toString() + newLine : errorMessage + e.toString() + newLine;
                e.printStackTrace();
            } catch (UnsupportedVersionException e) {
                errorMessage = errorMessage == null ? e.toString() + newLine : errorMessage + e.toString() + newLine;
                e.printStackTrace();
            } catch (CannotImportException e) {
                errorMessage = errorMessage == null ? e.toString() + newLine : errorMessage + e.toString() + newLine;
                e.printStackTrace();
            } catch (UnknownVersionException e) {
                errorMessage = errorMessage == null ? e.toString() + newLine : errorMessage + e.toString() + newLine;
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            errorMessage = errorMessage == null ? e.toString() + newLine : errorMessage + e.toString() + newLine;
            e.printStackTrace();
        }
    }


    /*
     * Reads the licence file data and saves them
     */
    private boolean readFileAndGetLicense(InputStream is) throws WrongFileTypeException, UnsupportedVersionException, CannotImportException, UnknownVersionException {
        ImportA6Service importService = new ImportA6Service();
        String licenseFile = importService.importLicenseFile(is);
        // When the format check fails, no line is matched and only the invalid-file message is
        // added.
        if (checkCorrectnessLicenseFile(licenseFile)) {
            Scanner scanner = new Scanner(licenseFile);
            String[] cur = null;
            boolean foundDevice = false;
            while (scanner.hasNextLine()) {
                cur = scanner.nextLine().split(";");
                try {
                    if (deviceIsActivated(cur)) {
                        foundDevice = true;
                        break;
                    }
                } catch (ParseException e) {
                    errorMessage = errorMessage == null ? e.toString() + newLine : errorMessage + e.toString() + newLine;
                    e.printStackTrace();
                }
            }
            // The device message is added even when a date error was already recorded for the
            // matching line.
            if (!foundDevice) {
                String tmp = getContext().getString(R.string.idlInvalidLicenseFileForDevice) + newLine;
                errorMessage = errorMessage != null ? errorMessage + tmp : tmp;
            }
            scanner.close();
            return foundDevice;
        }

        String tmp = getContext().getString(R.string.idlInvalidLicenseFile) + newLine;
        errorMessage = errorMessage != null ? errorMessage + tmp : tmp;
        return false;
    }

    /*
     * Checks whether the device code of each two-field line consists of
     * dash-separated groups of five characters
     */
    private boolean checkCorrectnessLicenseFile(String licenseFile) {
        Scanner scanner = new Scanner(licenseFile);
        String[] cur = null;
        while (scanner.hasNextLine()) {
            cur = scanner.nextLine().split(";");
            // Only lines that split into exactly two fields are checked, so other lines, such as
            // blank ones, pass; e.g. "ABCDE-FGHIJ;nil" passes, while "ABCD-EFGHI;nil" returns
            // false on its first group.
            if (cur.length == 2) {
                String[] s = cur[0].split("-");
                for (String tmp : s) {
                    if (tmp.length() != 5) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /*
     * Checks whether this device is in the license file
     */
    private boolean deviceIsActivated(String[] current) throws ParseException {
        boolean deviceIsActivated = false;
        EinstellungenService einstellungenService = ORTIMa6App.getApp().getEinstellungenService();
        String deviceCode = ORTIMa6App.getApp().getDeviceCode();

        // A line matches only if it has two fields and its first field equals this device's code
        // exactly; the first match ends the scan in readFileAndGetLicense.
        if (current.length == 2 && deviceCode.equals(current[0])) {
            if (current[1].equals("nil")) {
                // no expiration: use a fixed far-future date
                einstellungenService.setExpirationDate(4133980799L);
            } else {
                // Parsed in the default time zone, so "31.12.25" becomes midnight at the start of
                // that day; getTime gives milliseconds since the epoch.
                Date d = new SimpleDateFormat("dd.MM.yy").parse(current[1]);
                einstellungenService.setExpirationDate(d.getTime());
            }
            deviceIsActivated = true;
        }
        return deviceIsActivated;
    }
}

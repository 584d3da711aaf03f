/*
 * Manages the crash report files that CrashReportSender leaves in the app's files directory. It
 * lists them by extension, moves them to a folder under the public Downloads directory, reads them
 * all into one mail body and deletes them. getMelmevelCrashReportList supplies the bare file
 * names, and the other methods resolve those names against getFilesDir. A move copies each file
 * first and deletes the original only when the copy step reports success.
 * moveCrashReportAndGetMessage then judges success by counting the list again afterwards.
 */
package com.melmevel.android.acra;

import android.content.Context;
import android.os.Environment;

import com.melmevel.R;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;

/**
 * Verwaltet die Reaktion auf ACRA Crash-Report
 */
public class CrashReporter {

    // keine Instanzen ...
    private CrashReporter() {}

    public static void getReportsAndMove() {

        final Context ctx = MelmevelApplication.getApp().getApplicationContext();

        String[] crashReports = getMelmevelCrashReportList();

        // Kopiere die Report an den persistenten Ort ...
        for (int i = 0; i < crashReports.length; i++) {
            String fileName = crashReports[i];
            // The original is removed only when the copy reports done. A report whose copy fails
            // stays in place and is tried again on the next call.
            if (copyCrashReportToSDCard(fileName)) {

                // loesche den crashreport vom origin ...
                ctx.deleteFile(fileName);
            }
        }

        // aktualisiert den Zielpfad ...
        String path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), MelmevelApplication.getSdcardDataDir())
                .getAbsolutePath();
        // Passes the same Downloads subfolder that copyCrashReportToSDCard uses on to the app,
        // whether or not any copy succeeded.
        MelmevelApplication.getApp().refreshPath(path);

    }


    /**
     * Returns true when at least one report left the files directory; errMsg is only appended to,
     * never cleared.
     */
    public static boolean moveCrashReportAndGetMessage(StringBuffer errMsg) {
        final Context ctx = MelmevelApplication.getApp().getApplicationContext();
        String[] crashReports = getMelmevelCrashReportList();

        // getMelmevelCrashReportList never returns null, so only the length matters here.
        if (crashReports != null && crashReports.length > 0) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                getReportsAndMove();
                // A fresh listing is compared with the first. Example: 3 reports before and 1
                // after counts as success, while 3 after falls through to the same message as the
                // unmounted case.
                if (getMelmevelCrashReportList().length < crashReports.length) {
                    return true;
                }
                errMsg.append(ctx.getString(R.string.idtNoSDCard));
            }
            else {
                errMsg.append(ctx.getString(R.string.idtNoSDCard));
            }
        }
        else {
            errMsg.append(ctx.getString(R.string.idsNoCrashReport));
        }

        return false;
    }


    public static void deleteAllCrashReports() {
        // bildet den pfad an dem die CrashReports lagen ...
        final File filePath = MelmevelApplication.getApp().getApplicationContext().getFilesDir();
        String[] crashReports = getMelmevelCrashReportList();

        // Sorting only fixes the order of deletion. Delete results are ignored, so a file that
        // could not be deleted is simply listed again next time.
        Arrays.sort(crashReports);

        if (crashReports != null) {
            for (int i = 0; i < crashReports.length; i++) {
                String fileName = crashReports[i];
                File file = new File(filePath, fileName);
                file.delete();
            }
        }
    }


    public static String buildEmailBody() {
        String body = "";

        // bildet den pfad an dem die CrashReports lagen ...
        final File filePath = MelmevelApplication.getApp().getApplicationContext().getFilesDir();

        String[] crashReports = getMelmevelCrashReportList();
        // For names made by CrashReportSender, reverse name order puts the newest report first,
        // because the yyyyMMdd_HHmmss timestamp follows a common prefix.
        Arrays.sort(crashReports, Collections.reverseOrder());

        // bildet einen stringbuilder um den MSG zu senden ..
        StringBuilder mailMsg = new StringBuilder();

        for (String fileName : crashReports) {

            try {
                FileInputStream fis = new FileInputStream((new File(filePath, fileName)));

                try {
                    FileChannel fc = fis.getChannel();
                    // Maps the whole file read-only and decodes it with the platform default
                    // charset.
                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                    mailMsg.append(Charset.defaultCharset().decode(bb).toString());
                }
                finally {
                    fis.close();
                }
            }
            catch (IOException x) {}

            // The separator follows every listed file, even one that vanished or failed to read
            // with an IOException and added no text. No reports gives an empty body.
            mailMsg.append("\n* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * ");
        }

        body = mailMsg.toString();

        return body;
    }
    
    // ----------------------------------------------------------------------------------------
    // Liefert die Liste der vorhandenen Crash-Reports
    // ----------------------------------------------------------------------------------------
    public static String[] getMelmevelCrashReportList() {

        final File filePath = MelmevelApplication.getApp().getApplicationContext().getFilesDir();
        String[] crashReports = null;

        if (filePath != null) {

            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Only the extension is checked, not the CrashReport_ prefix.
                    return name.endsWith(CrashReportSender.CRASHREPORT_EXTENSION);
                }
            };

            crashReports = filePath.list(filter);

            // File.list returns null when the directory cannot be read, so both failure paths end
            // in an empty array rather than null.
            if (crashReports == null) {
                crashReports = new String[0];
            }
        }
        else {
            crashReports = new String[0];
        }

        return crashReports;
    }


    private static boolean copyCrashReportToSDCard(String fileName) {
        boolean done = false;

        try {
            File sdCardPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), MelmevelApplication.getSdcardDataDir());

            File filePath = MelmevelApplication.getApp().getApplicationContext().getFilesDir();

            // Sicherstellung des SDCard-Pathways ...
            if (!sdCardPath.exists()) {
                sdCardPath.mkdirs();
            }

            // The result of mkdirs is not checked; canWrite alone decides whether to copy.
            if (sdCardPath.canWrite()) {
                File src = new File(filePath, fileName);
                File dst = new File(sdCardPath, fileName);

                if (src.exists()) {
                    FileUtil.copyFile(src, dst);
                }

                // done is true whenever the folder is writable and nothing threw, even if the
                // source file no longer exists. Any exception, including one from copyFile, leaves
                // it false.
                done = true;
            }
        }
        catch (Exception e) {}

        return done;
    }

}

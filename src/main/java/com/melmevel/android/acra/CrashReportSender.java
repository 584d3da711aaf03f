/*
 * Writes ACRA crash reports to a file in the app's private files directory instead of sending them
 * elsewhere. send passes the report to generateReport, which names the file from the current time
 * and writes a subject line followed by buildBody's dump of every ReportField. generateReport
 * turns any failure into an IllegalStateException, which send rethrows as a ReportSenderException.
 * CrashReporter later finds these files by their extension.
 */
package com.melmevel.android.acra;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.acra.ReportField;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReportSender implements ReportSender {

    public static final String CRASHREPORT_PREFIX = "CrashReport_";
    /**
     * getMelmevelCrashReportList filters on this extension. Files written under another extension are
     * no longer listed.
     */
    public static final String CRASHREPORT_EXTENSION = ".ocr";
    /**
     * Context given at construction. Its files directory is where reports are written; the context
     * passed to send is not used.
     */
    Context mContext = null;


    // ---------------------------------------------------------------------------------
    // Setup the context access
    // ---------------------------------------------------------------------------------
    public CrashReportSender(Context context) {
        super();
        this.mContext = context;
    }


    @Override
    public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
        try {
            generateReport(errorContent);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is converted here. generateReport wraps every write
            // failure in it, so ACRA receives those failures as sender errors.
            throw new ReportSenderException(e.getMessage(), e);
        }
    }


    // ---------------------------------------------------------------------------------
    // Generate report file in the app's files dir ...
    // ---------------------------------------------------------------------------------
    private void generateReport(CrashReportData errorContent) {

        // Erzeuge Subject ...
        String subject = errorContent.getString(ReportField.PACKAGE_NAME) + " - MELMEVEL-Fehlerbericht";
        String body = buildBody(errorContent);

        // Erzeuge den Dateinamen fuer den aktuellen Bericht ...
        Date todayDate = new Date();
        // The name is the prefix, the local date and time to the second, and the extension, so
        // names sort by creation time. Two reports in the same second get the same name, and
        // FileWriter replaces the earlier file.
        String filename = CRASHREPORT_PREFIX + new SimpleDateFormat("yyyyMMdd'_'HHmmss").format(todayDate) + CRASHREPORT_EXTENSION;
        File appFilepath = mContext.getFilesDir();

        // A failed write is rethrown, and send reports it to ACRA as a ReportSenderException.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(new File(appFilepath, filename)))) {

            // Schreibe Daten ...
            out.write("Subject:" + subject);
            out.write("\n");
            out.write(body);

            out.flush();
            out.close();
        }
        catch (Exception e) {
            throw new IllegalStateException("Could not write crash report " + filename, e);
        }
    }


    // ---------------------------------------------------------------------------------
    // Setup body for further ...
    // ---------------------------------------------------------------------------------
    private String buildBody(CrashReportData errorContent) {

        // Schreibe Body ...
        final StringBuilder builder = new StringBuilder();

        for (ReportField field : ReportField.values()) {
            // One FIELD=value line is written for every constant ReportField defines, whether or
            // not the report holds it. A null from getString is appended as the text null.
            builder.append(field.toString()).append("=");
            builder.append(errorContent.getString(field));
            builder.append('\n');
        }

        return builder.toString();
    }
}

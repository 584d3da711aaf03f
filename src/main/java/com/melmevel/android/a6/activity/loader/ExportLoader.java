/*
 * Writes each selected study of the service's study list to the location given by a uri, in XML or
 * JSON depending on the export type, and collects the resulting documents in the static files
 * array. Busy state is raised through the running flag and a local broadcast before the loop and
 * cleared in a finally block. The result is the localized message of the first export failure, or
 * null when all selected studies were written.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.documentfile.provider.DocumentFile;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.Studienliste;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.util.SparseBooleanArrayParcelable;
import com.melmevel.datatransfer.CannotExportException;
import com.melmevel.datatransfer.ExportService;
import com.melmevel.datatransfer.a6.CKExportA6Service;
import com.melmevel.datatransfer.a6.ExportA6JsonService;

/**
 * Export a list of studies with the provided uri
 */
public class ExportLoader extends AsyncLoader<String> {
    public static final String ARG_COUNT = "count";
    public static final String ARG_ELEMENTS = "elements";
    public static final String ARG_EXPORT_TYPE = "export_type";
    public static final String ARG_IS_EXPORT = "is_export";
    public static final String ARG_Uri = "uri";
    public static final String ARG_VOLUME = "volume";

    /**
     * Holds one slot per counted entry; slot j stays null when entry j is not selected or the loop
     * stopped before reaching it.
     */
    public static DocumentFile[] files;

    /**
     * These fields are static, so a newly built loader replaces the values every instance reads.
     */
    public static int count;
    public static SparseBooleanArrayParcelable indexes;
    public static boolean isExport;
    public static Uri uri;
    public ExportService.ExportType exportType;

    /**
     * Creates a new ExportLoader
     *
     * @param context The context.
     */
    public ExportLoader(Context context, Bundle args) {
        super(context);
        indexes = (SparseBooleanArrayParcelable) args.getParcelable(ARG_ELEMENTS);
        count = args.getInt(ARG_COUNT);
        isExport = args.getBoolean(ARG_IS_EXPORT);
        exportType = (ExportService.ExportType) args.get(ARG_EXPORT_TYPE);
        uri = Uri.parse(args.getString(ARG_Uri));
        files = new DocumentFile[count];
    }

    /**
     * Performs the export; returns the error message or null
     */
    @Override
    public String loadInBackground() {
        String message = null;
        setLoaderRunning(true);
        Intent i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
        ExportService export;
        // Any type other than XML, null included, falls through to the JSON exporter.
        if (exportType == ExportService.ExportType.XML) {
            export = new CKExportA6Service<>();
        } else {
            export = new ExportA6JsonService();
        }
        StudienlistElement element;
        Studienliste liste = ORTIMa6App.getApp().getStudienverwaltungService().getStudienliste();
        try {
            for (int j = 0; j < count; j++) {
                if (indexes.valueAt(j)) {
                    element = liste.get(indexes.keyAt(j));
                    // The file name keeps only ASCII letters and digits, and each other character
                    // becomes one underscore, e.g. "Studie Nr.1" gives "Studie_Nr_1".
                    files[j] = export.export(element.getName().replaceAll("[^a-zA-Z0-9]", "_"), uri, element.getDbIdentifier(), isExport);
                }
            }
        } catch (CannotExportException e) {
            // A failure ends the loop; studies exported before it keep their files and later ones
            // are not exported.
            message = e.getLocalizedMessage();
        } finally {
            i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, false);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
            setLoaderRunning(false);
        }

        return message;
    }
}

/*
 * Imports the studies picked from a list of content uris into the app's database on a background
 * thread, returning an error text or null. The constructor copies the selection flags, the uri
 * list and the entry count out of the argument bundle; the flags and count go into static fields
 * shared by all instances, so each new loader replaces them. loadInBackground announces its start
 * and end through a local broadcast, walks the first count entries, and stops at the first caught
 * failure, turning it into a localized message.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.util.SparseBooleanArrayParcelable;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.ImportService;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Imports the selected studies from the given uris into the internal database.
 * The result is an error message, or null if the import succeeded.
 */
public class ImportLoader extends AsyncLoader<String> {
    /**
     * Bundle keys the caller uses when passing arguments to the constructor.
     */
    public static final String ARG_COUNT = "count";
    public static final String ARG_ELEMENTS = "elements";
    public static final String ARG_URI = "uri";
    public static final String ARG_URIS = "uris";
    /**
     * Local broadcast action and its boolean extra, true while an import runs and false once it
     * ends.
     */
    protected static final String LOADING_ACTION = "loading_action";
    protected static final String LOADING_EXTRA = "working";

    public static int count;
    public static SparseBooleanArrayParcelable indexes;

    private ArrayList<Uri> uris;

    /**
     * Creates a new ImportLoader
     *
     * @param context The context.
     */
    public ImportLoader(Context context, Bundle args) {
        super(context);
        indexes = (SparseBooleanArrayParcelable) args.getParcelable(ARG_ELEMENTS);
        uris = args.getParcelableArrayList(ARG_URIS);
        count = args.getInt(ARG_COUNT);
    }

    /**
     * Performs the import
     */
    @Override
    public String loadInBackground() {
        String message = null;
        setLoaderRunning(true);
        // Sent before any work so listeners can show progress; the matching false broadcast sits
        // in the finally block, so it goes out even when an uncaught exception escapes.
        Intent i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
        Context context = getContext();

        InputStream is = null;
        ImportService<Timestudy, TimestudyJson> studyImport = ORTIMa6App.getApp().getImportService();
        ContentResolver cr = context.getContentResolver();

        try {
            // Position j of the flags decides whether position j of the uris is imported; with
            // count 3 and flags false, true, true, only the second and third uris are opened.
            for (int j = 0; j < count; j++) {
                if (indexes.valueAt(j)) {
                    is = cr.openInputStream(uris.get(j));
                    studyImport.importStudie(is);
                    try {
                        // Closed right after each import and then cleared, so the finally block
                        // only closes a stream left open by a failure.
                        is.close();
                    } catch (IOException ignore) {
                    }
                    is = null;
                }
            }
        } catch (FileNotFoundException e) {
            // Any caught failure leaves the loop, so selected uris after the failing one are not
            // imported.
            message = e.getLocalizedMessage();
        } catch (WrongFileTypeException e) {
            message = context.getString(R.string.ideFileIsNoStudie);
        } catch (UnsupportedVersionException e) {
            message = String.format(context.getString(R.string.ideUnsupportedVersion), e.getVersionNumber());
        } catch (UnknownVersionException e) {
            message = String.format(context.getString(R.string.ideUnknownVersion), e.getVersionNumber());
        } catch (CannotImportException e) {
            // The two texts are joined with an HTML line break.
            message = context.getString(R.string.ideCannotImportStudie) + "<br/>" + e.getLocalizedMessage();
        } finally {
            // Non-null only when an import threw before its stream was closed.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
            i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, false);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
            setLoaderRunning(false);
        }

        // Null means every selected uri was imported without a caught exception.
        return message;
    }
}

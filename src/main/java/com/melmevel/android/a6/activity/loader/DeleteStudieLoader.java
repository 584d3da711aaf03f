/*
 * Deletes one study, looked up by its name, and returns the uri it was given when the delete
 * succeeds or null when it fails, so the caller can tell which item went. Busy state is raised
 * before the work and cleared in a finally block.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.ORTIMa6App;

/**
 * Deletes a single study from the internal database
 */

public class DeleteStudieLoader extends AsyncLoader<Uri> {
    public static final String ARG_URI = "uri";
    public static final String ARG_NAME = "name";

    private Uri uri;
    private String name;

    public DeleteStudieLoader(Context context, Bundle args) {
        super(context);

        uri = args.getParcelable(ARG_URI);
        name = args.getString(ARG_NAME);
    }

    @Override
    public Uri loadInBackground() {
        Uri u;
        setLoaderRunning(true);
        Intent i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);

        StudienverwaltungService service = ORTIMa6App.getApp().getStudienverwaltungService();

        try {
            // The uri plays no part in the delete; it is only echoed back as the success result.
            u = (service.deleteStudie(name)) ? uri : null;
        } finally {
            i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, false);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
            setLoaderRunning(false);
        }

        return u;
    }
}

package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.database.MelmevelDBException;

/**
 * A custom Loader that creates a framework in the background
 * <p>
 * To use this Loader call getSupportLoaderManager().restartLoader(LOADER_ID, args, this); in your activity.
 * Where LOADER_ID is an identifier for the loader and args are the arguments. At least the name, text and
 * filename values need to be set in the {@link Bundle}.
 */
public class CopyFrameworkLoader extends AsyncLoader<String> {

    private String mMessage = null;
    protected String mName;
    protected String mText;
    private String mFilename;

    /**
     * Creates a new CopyFrameworkLoader
     *
     * @param context The context.
     */
    public CopyFrameworkLoader(Context context, Bundle args) {
        super(context);
        mName = args.getString("name");
        mText = args.getString("text");
        mFilename = args.getString("filename");
    }

    /**
     * Creates the framework; returns the error message or null
     */
    @Override
    public String loadInBackground() {
        setLoaderRunning(true);
        Intent i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);

        String s = null;

        try {
            StudienverwaltungService service = ORTIMa6App.getApp().getStudienverwaltungService();
            try {
                service.createGeruest(mName, mText, mFilename);
            } catch (MelmevelDBException e) {
                mMessage = e.getMessage();
            }
            s = mMessage;
        } finally {
            Intent i2 = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, false);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i2);
            setLoaderRunning(false);
        }

        return s;
    }
}

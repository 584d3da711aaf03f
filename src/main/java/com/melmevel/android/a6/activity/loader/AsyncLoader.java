package com.melmevel.android.a6.activity.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.melmevel.android.a6.ORTIMa6App;

/**
 * Base class for the background loaders, which keeps track of whether
 * a loader is currently running
 */
public abstract class AsyncLoader<T> extends AsyncTaskLoader<T> {

    public static final String LOADING_ACTION = "loading_action";
    public static final String LOADING_EXTRA = "working";

    public AsyncLoader(Context context) {
        super(context);
    }

    public static void setLoaderRunning(final boolean isRunning) {
        ORTIMa6App.getApp().getEinstellungenService().setLoaderRunning(isRunning);
    }

    public static boolean isLoaderRunning() {
        return ORTIMa6App.getApp().getEinstellungenService().isLoaderRunning();
    }
}

package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.os.Bundle;

import com.melmevel.a6.service.Studienliste;
import com.melmevel.android.a6.ORTIMa6App;

/**
 * Loads the Studienliste asynchronously.
 *
 */
public class RefreshTaskLoader extends AsyncLoader<Studienliste> {
    /**
     * Creates a new RefreshTaskLoader instance.
     *
     * @param context
     *         the Activity context
     */
    public RefreshTaskLoader(final Context context, final Bundle args) {
        super(context);
    }

    /**
     * This is where the bulk of loading the data will take place.
     */
    @Override
    public Studienliste loadInBackground() {
        this.setLoaderRunning(true);
        try {
            return ORTIMa6App.getApp()
                    .getStudienverwaltungService()
                    .readStudienliste();
        } finally {
            this.setLoaderRunning(false);
        }
    }
}

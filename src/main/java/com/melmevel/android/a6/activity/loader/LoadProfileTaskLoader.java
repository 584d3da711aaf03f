package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.os.Bundle;

import com.melmevel.a6.service.ProfileManager;

public class LoadProfileTaskLoader extends AsyncLoader<Void> {

    private int index;

    /**
     * Standardkonstruktor.
     *
     * @param context ein Context
     * @param bundle  ein Bundle mit dem Integer für den Index
     */
    public LoadProfileTaskLoader(Context context, Bundle bundle) {
        super(context);
        // Bundle.getInt gives 0 when "index" is missing.
        this.index = bundle.getInt("index");
    }

    @Override
    public Void loadInBackground() {
        setLoaderRunning(true);
        // Unlike the other loaders, this one sends no loading broadcast.
        try {
            ProfileManager.getInstance().load(index);
        } finally {
            // The running flag is reset even when load throws.
            setLoaderRunning(false);
        }
        return null;
    }
}

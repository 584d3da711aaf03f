package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.os.Bundle;

import com.melmevel.a6.service.ProfileManager;

/**
 * Saves a profile asynchronously.
 */
public class SaveProfileTaskLoader extends AsyncLoader<Void> {
    private String mName;


    public SaveProfileTaskLoader(final Context context, final Bundle args) {
        super(context);
        mName = args.getString("name");
    }

    /**
     * This is where the bulk of the work will take place.
     */
    @Override
    public Void loadInBackground() {
        this.setLoaderRunning(true);
        try {
            ProfileManager.getInstance().save(mName);
            return null;
        } finally {
            this.setLoaderRunning(false);
        }

    }
}

package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.os.Bundle;

import com.melmevel.a6.service.ProfileManager;
import com.melmevel.database.a6.greendao.Profile;

/**
 * Updates the name of a profile asynchronously.
 */
public class UpdateProfileTaskLoader extends AsyncLoader<Void> {
    private String mName;
    private int index;


    public UpdateProfileTaskLoader(final Context context, final Bundle args) {
        super(context);
        mName = args.getString("name");
        index = args.getInt("index");
    }

    /**
     * This is where the bulk of the work will take place.
     */
    @Override
    public Void loadInBackground() {
        this.setLoaderRunning(true);
        try {
            Profile profile = ProfileManager.getInstance().getProfile(index);
            ProfileManager.getInstance().update(profile, mName);
            return null;
        } finally {
            this.setLoaderRunning(false);
        }

    }
}

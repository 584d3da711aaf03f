/*
 * Deletes the studies marked in a selection array from the study list held by the service. Busy
 * state is signalled through the shared running flag and a local broadcast before the loop, and
 * cleared in a finally block. The result is true when every selected delete succeeded, and false
 * as soon as one fails.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.Studienliste;
import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.util.SparseBooleanArrayParcelable;

/**
 * Deletes the selected elements from the internal database
 */

public class DeleteLoader extends AsyncLoader<Boolean> {
    public static final String ARG_COUNT = "count";
    public static final String ARG_ELEMENTS = "elements";

    /**
     * Static, so each newly built loader replaces the value all instances read; it bounds the loop
     * and must not exceed the number of entries in indexes.
     */
    public static int count;
    public SparseBooleanArrayParcelable indexes;

    public DeleteLoader(Context context, Bundle args) {
        super(context);

        indexes = (SparseBooleanArrayParcelable) args.getParcelable(ARG_ELEMENTS);
        count = args.getInt(ARG_COUNT);
    }

    @Override
    public Boolean loadInBackground() {
        Boolean success = true;

        setLoaderRunning(true);
        Intent i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);

        StudienverwaltungService service = ORTIMa6App.getApp().getStudienverwaltungService();
        Studienliste studienListe = service.getStudienliste();

        StudienlistElement toDelete;
        try {
            for (int j = 0; j < count; j++) {
                // Entry j pairs a study list position (key) with a selected flag (value); e.g.
                // keys 0 and 3 with values true and false delete only position 0.
                if (indexes.valueAt(j)) {
                    toDelete = studienListe.get(indexes.keyAt(j));

                    // The loop stops at the first failed delete, so studies deleted before it stay
                    // deleted and the rest are not tried.
                    if (!service.deleteStudie(toDelete)) {
                        success = false;
                        break;
                    }
                }
            }
        } finally {
            i = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, false);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
            setLoaderRunning(false);
        }
        return success;
    }
}

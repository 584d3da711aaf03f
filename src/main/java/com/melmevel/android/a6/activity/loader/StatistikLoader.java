/*
 * Runs a statistics evaluation in the background for the aaNr, time category and time unit read
 * from a Bundle under the three ARG_ keys. Around the work it broadcasts a local "loading_action"
 * intent with "working" set to true, then false, so listeners can show progress.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.statistics.AAStatistik;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.service.AAAuswertung;
import com.melmevel.util.MelmevelZeiteinheit;

/**
 * Loads the Statistics asynchronously.
 *
 */
public class StatistikLoader extends AsyncLoader<AAAuswertung> {
    private final short aaNr;

    private final int kategorie;

    private final MelmevelZeiteinheit zeiteinheit;

    public static final String ARG_AA_NR = "aaNr";

    public static final String ARG_TIME_CATEGORY = "timeCategory";

    public static final String ARG_TIME_UNIT = "timeUnit";

    public StatistikLoader( final Context context, final Bundle args )
    {
        super(context);
        // The values are read with getShort and getInt, so the Bundle must store them with these
        // types; a missing or mismatched key yields 0.
        aaNr = args.getShort(ARG_AA_NR);
        kategorie = args.getInt(ARG_TIME_CATEGORY);
        zeiteinheit = MelmevelZeiteinheit.from(args.getShort(ARG_TIME_UNIT));
    }

    /**
     * This is where the bulk of loading the data will take place.
     */
    @Override public AAAuswertung loadInBackground()
    {
        Intent mIntent = new Intent("loading_action").putExtra("working", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mIntent);
        try {
            return startAuswertung(kategorie, zeiteinheit);
        } finally {
            Intent mIntent2 = new Intent("loading_action").putExtra("working", false);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mIntent2);
        }
    }

    /**
     * Only aaNr and the category go to the service query; the time unit is just passed on to the
     * result.
     */
    private AAAuswertung startAuswertung(int zeitkategorie, MelmevelZeiteinheit zeiteinheit ) {
        AAStatistik aaStatistik = ORTIMa6App.getApp().getZeitaufnahmeService().
                getAAStatistik(aaNr, zeitkategorie);

        AAAuswertung auswertung = new AAAuswertung();
        auswertung.setAAAuswertung(aaStatistik, zeitkategorie, zeiteinheit);

        return auswertung;
    }
}

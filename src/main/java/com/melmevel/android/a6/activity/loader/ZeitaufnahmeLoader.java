/*
 * Runs one change to an Ablaufabschnitt in the background: the task code and section numbers are
 * read from the loader's Bundle when the loader is built, and loadInBackground picks delete,
 * insert or move on the ZeitaufnahmeService. It sends a local "loading_action" broadcast with
 * working true before the work and false after it. It returns the service's short result, or -1
 * for an unknown task.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.android.a6.ORTIMa6App;

public class ZeitaufnahmeLoader extends AsyncLoader<Short> {

    public static final String ARG_TASK = "task";
	public static final short TASK_DELETE = 11;
	public static final short TASK_INSERT = 12;
	public static final short TASK_MOVE = 13;

	// abh√§ngig von Task auch:
    public static final String ARG_AA_NR = "aaNr"; // Nummer des Ablaufabschnitts
    public static final String ARG_ZIEL_AA_NR = "zielAANr"; // Nummer des Zielablaufabschnitts (MOVE)
    
    /**
     * Per loader, so a new loader does not change the values that an already running loader reads.
     */
    private final short task;
    private final short aaNr;
    private final short zielAANr;

    public ZeitaufnahmeLoader(Context context, Bundle loaderArgs) {
        super(context);

        // Bundle.getShort yields 0 for an absent key, so a missing task matches no case and ends
        // as -1, and a missing section number reaches the service as 0.
        task = loaderArgs.getShort(ARG_TASK);
        aaNr = loaderArgs.getShort(ARG_AA_NR);
        zielAANr = loaderArgs.getShort(ARG_ZIEL_AA_NR);
    }

    @Override
    public Short loadInBackground() {

        Short error;

        setLoaderRunning(true);
        // The finally block sends working false and clears the running flag even if the service
        // throws; the exception then propagates and no result is returned.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("loading_action").putExtra("working", true));

        ZeitaufnahmeService zeitaufnahmeService = ORTIMa6App.getApp().getZeitaufnahmeService();

        try {
        	switch (task) {
        		case TASK_DELETE:
        			error = zeitaufnahmeService.removeAblaufabschnitt(aaNr);
        			break;
        		case TASK_INSERT:
        			error = zeitaufnahmeService.insertAblaufabschnitt(aaNr);
        			break;
        		case TASK_MOVE:
        			error = zeitaufnahmeService.moveAblaufabschnitt(aaNr, zielAANr);
        			break;
        			// Any other task code, 0 included, returns -1 without touching the service.
        			default:
        				error = -1;
        	}
        } finally {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("loading_action").putExtra("working", false));
            setLoaderRunning(false);
        }

        return error;
    }
}

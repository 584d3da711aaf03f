package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.database.MelmevelDBException;

public class NewTimestudyLoader extends AsyncLoader<String> {

	private String mName;
	private String mText;
	private String filename;
	private boolean isCappMode;
	private short cappModeLength;

	private String mMessage = null;

	/**
	 * Diese Methode erstellt einen NewTimeStudyLoader, indem sie die notwendigen Daten aus der Übergabe empfängt.
	 *
	 * @param context der Kontext des Loaders
	 * @param bundle  enthält Name, Text, Dateiname und die Capp-Mode-Einstellungen der neuen Studie
	 */
	public NewTimestudyLoader(Context context, Bundle bundle) {
		super(context);
		mName = bundle.getString("name");
		mText = bundle.getString("text");
		filename = bundle.getString("filename");
		isCappMode = bundle.getBoolean("cappMode");
		// A missing key gives 0 here and null for the strings above.
		cappModeLength = bundle.getShort("cappModeLength");
	}

	@Override
	public String loadInBackground() {
		setLoaderRunning(true);

		// Same action and extra as ImportStudieLoader's LOADING_ACTION and LOADING_EXTRA, written
		// as literals.
		Intent intent = new Intent("loading_action").putExtra("working", true);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		try {
			StudienverwaltungService studienverwaltungService = ORTIMa6App.getApp().getStudienverwaltungService();

			try {
				studienverwaltungService.createStudie(mName, mText, filename, isCappMode, cappModeLength);
			} catch (MelmevelDBException e) {
				// Only MelmevelDBException becomes a message. Other exceptions propagate after the
				// finally block.
				mMessage = e.getMessage();
			}
		} finally {
			// Runs in finally so receivers always get working=false.
			intent = new Intent("loading_action").putExtra("working", false);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
			setLoaderRunning(false);
		}
		// Null means the study was created.
		return mMessage;
	}
}

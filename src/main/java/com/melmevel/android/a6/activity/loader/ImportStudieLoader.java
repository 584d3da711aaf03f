/*
 * Imports a time study from a content Uri on a background loader thread and returns a localized
 * error message, or null when the import succeeds. The constructor takes the Uri from the Bundle.
 * loadInBackground opens that Uri through the ContentResolver, passes the stream to the app's
 * import service, and turns each expected import exception into a message string. Around this work
 * it broadcasts a local working flag, true and then false, and sets the loader-running state on
 * and off.
 */
package com.melmevel.android.a6.activity.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.ImportService;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImportStudieLoader extends AsyncLoader<String> {

	private static final String ARG_URI = "uri";

	protected static final String LOADING_ACTION = "loading_action";
	protected static final String LOADING_EXTRA = "working";

	public static int count;

	private Uri uri;

	/**
	 * Diese Methode erstellt einen ImportStudieLoader, indem sie die notwendigen Daten aus dem Bundle extrahiert.
	 * 
	 * @param context
	 * @param bundle
	 *            muss eine Uri mit dem Schlüssel {@link #ARG_URI} enthalten.
	 */
	public ImportStudieLoader(Context context, Bundle bundle) {
		super(context);
		this.uri = bundle.getParcelable(ARG_URI);
	}

	@Override
	public String loadInBackground() {
		setLoaderRunning(true);

		Intent intent = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, true);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

		Context context = getContext();
		String message = null;
		InputStream inputStream = null;
		ImportService<Timestudy, TimestudyJson> importService = ORTIMa6App.getApp().getImportService();
		ContentResolver resolver = context.getContentResolver();
		try {
			inputStream = resolver.openInputStream(uri);

			importService.importStudie(inputStream);
		} catch (FileNotFoundException e) {
			// The stream is still null here, so the finally block has nothing to close.
			message = e.getLocalizedMessage();
		} catch (WrongFileTypeException e) {
			message = context.getString(R.string.ideFileIsNoStudie);
		} catch (UnsupportedVersionException e) {
			message = String.format(context.getString(R.string.ideUnsupportedVersion), e.getVersionNumber());
		} catch (UnknownVersionException e) {
			message = String.format(context.getString(R.string.ideUnknownVersion), e.getVersionNumber());
		} catch (CannotImportException e) {
			// Joins the generic text and the exception's own detail with an HTML line break.
			message = context.getString(R.string.ideCannotImportStudie) + "<br/>" //$NON-NLS-1$
					+ e.getLocalizedMessage();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// Fehler beim Schließen wird ignoriert.
				}
			}

			// Because this runs in finally, the false broadcast and the reset running state also
			// happen when an unchecked exception escapes, so each true broadcast gets its matching
			// false.
			intent = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, false);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
			setLoaderRunning(false);
		}
		// Stays null on success, since only the catch blocks assign it.
		return message;
	}
}

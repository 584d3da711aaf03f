/*
 * Checks whether the device has a connected network and starts mail-sending intents. The public
 * methods gather attachment URIs, and createEmailIntent turns them into an ACTION_SEND or
 * ACTION_SEND_MULTIPLE intent. The private startActivity adds a new-task flag when the caller is
 * not an Activity.
 */
package com.melmevel.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Network check and the mail intents of the app.
 */
public class NetworkUtil {

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, so the result is true
		// only for a network that exists and is connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void sendEmail(Context context, String to, String subject, String body) {
		// Passes an empty URI list and single-send mode, so no stream extra and no URI grant are
		// added.
		startActivity(context, createEmailIntent(to, subject, body, new ArrayList<Uri>(), false));
	}

	/**
	 * The attachments are documents of the storage tree; a plain file is shared through the
	 * FileProvider of the given authority.
	 */
	public static void sendEmail(Context context, String authority, String to, String subject, String body,
			DocumentFile[] attachments) {
		ArrayList<Uri> uris = new ArrayList<>();
		for (DocumentFile attachment : attachments) {
			Uri uri = attachment.getUri();
			// Raw file URIs cannot be handed to other apps on newer Android versions, so they
			// become content URIs of the FileProvider. Content URIs from the storage tree pass
			// through unchanged.
			if ("file".equals(uri.getScheme())) {
				uri = FileProvider.getUriForFile(context, authority, new File(uri.getPath()));
			}
			uris.add(uri);
		}
		// The multiple action is used only for two or more attachments. One attachment goes as a
		// single EXTRA_STREAM under ACTION_SEND.
		startActivity(context, createEmailIntent(to, subject, body, uris, uris.size() > 1));
	}

	public static Intent createEmailIntentMultiple(Context context, String authority, String to, String subject,
			String body, File[] attachments) {
		ArrayList<Uri> uris = new ArrayList<>();
		for (File attachment : attachments) {
			uris.add(FileProvider.getUriForFile(context, authority, attachment));
		}
		// This path always uses ACTION_SEND_MULTIPLE, even for zero or one file.
		return createEmailIntent(to, subject, body, uris, true);
	}

	private static Intent createEmailIntent(String to, String subject, String body, ArrayList<Uri> uris,
			boolean multiple) {
		Intent intent = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		// With a null recipient, no EXTRA_EMAIL is set and the mail app leaves the address open.
		if (to != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// ACTION_SEND_MULTIPLE expects a list of streams, while ACTION_SEND expects one Uri.
		if (multiple) {
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		} else if (!uris.isEmpty()) {
			intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
		}
		if (!uris.isEmpty()) {
			// Lets the receiving mail app read the content URIs it is given.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		return intent;
	}

	private static void startActivity(Context context, Intent intent) {
		// Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
		// startActivity throw.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

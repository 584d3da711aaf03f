/*
 * Shows the entries of a Protokoll as plain text in a cancelable alert dialog. newInstance
 * flattens the entries into one string up front and stores it in the fragment arguments,
 * onCreateDialog reads that string back as the dialog message, and onStart widens the dialog
 * window to the full screen width.
 */
package com.melmevel.android.a6.dialog.debug;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.Protokoll;
import com.melmevel.a6.datamodel.Protokolleintrag;

public class ProtokollDialog extends DialogFragment {
	private static final String PROTOKOLL = "protokoll";

	/**
	 * Joins each entry's asString() with a newline placed only between entries, so there is no
	 * trailing newline; an empty Protokoll yields an empty string.
	 */
	private static String getProtokoll(Protokoll protokoll) {
		StringBuilder protokollString = new StringBuilder();
		for (Protokolleintrag eintrag : protokoll) {
			if (protokollString.length() > 0) {
				protokollString.append("\n");
			}
			protokollString.append(eintrag.asString());
		}
		return protokollString.toString();
	}

	public static ProtokollDialog newInstance(Protokoll protokoll) {
		ProtokollDialog dialog = new ProtokollDialog();
		dialog.setCancelable(true);

		Bundle args = new Bundle();
		// The text is built once here and kept in the arguments bundle, so a recreated fragment
		// can show it again without holding the Protokoll object.
		args.putString(PROTOKOLL, getProtokoll(protokoll));
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String protokoll = getArguments().getString(PROTOKOLL);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(protokoll);

		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();

		AlertDialog dialog = (AlertDialog) getDialog();
		Window window = dialog.getWindow();
		// Done in onStart rather than onCreateDialog because the dialog from onCreateDialog is
		// only available through getDialog() at this point; width fills the screen and height
		// follows the message.
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}
}

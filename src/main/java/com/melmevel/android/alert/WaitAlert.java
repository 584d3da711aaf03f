/*
 * Shows a non-cancelable, indeterminate progress dialog with a given message, falling back to the
 * application's wait text when none is given.
 */
package com.melmevel.android.alert;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.melmevel.android.application.MelmevelApplication;

@Deprecated
public class WaitAlert extends DialogFragment {
	
	public static final String MESSAGE = "message";
	
	public static WaitAlert newInstance() {
		WaitAlert thisAlert = new WaitAlert();
		thisAlert.setCancelable(false);
		return thisAlert;
	}
	
	public static WaitAlert newInstance(String message) {
		WaitAlert thisAlert = newInstance();
		Bundle args = new Bundle();
		args.putString(MESSAGE, message);
		thisAlert.setArguments(args);
		return thisAlert;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		String message = null;
		// The no-argument factory sets no arguments, so getArguments is null here; a null message
		// passed to the other factory also falls through to the default text.
		if (getArguments() != null) {
			message = getArguments().getString(MESSAGE);
		}
		if (message == null) {
			message = MelmevelApplication.getBitteWartenString();
		}
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		return dialog;
	}

}

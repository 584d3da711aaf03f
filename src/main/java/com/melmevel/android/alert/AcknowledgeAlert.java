/*
 * Shows a cancelable one-button message dialog, with its text parsed as HTML. When a non-zero
 * request code was given, it reports the outcome to a DialogResultListener. Subclass factories
 * pass a new instance to initInstance, which stores the message and code in the arguments that
 * onCreateDialog and onDismiss read later. The listener is the target fragment if one is set, else
 * the activity. The answered flag keeps a button press from also being reported as ABORTED on
 * dismissal.
 */
package com.melmevel.android.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;

public class AcknowledgeAlert extends DialogFragment {
	public static final int OK = 0, ABORTED = -1;
	
	private static final String REQUEST_CODE = "request_code";
	private static final String MESSAGE = "message";
	
	private boolean answered = false;

	protected static AcknowledgeAlert initInstance(AcknowledgeAlert thisAlert, String message) {
		thisAlert.setCancelable(true);
		Bundle arg = new Bundle();
		arg.putString(MESSAGE, message);
		thisAlert.setArguments(arg);
		return thisAlert;
	}
	
	protected static AcknowledgeAlert initInstance(AcknowledgeAlert thisAlert, final int requestCode, String message) {
		initInstance(thisAlert, message);
		Bundle arg = thisAlert.getArguments();
		arg.putInt(REQUEST_CODE, requestCode);
		return thisAlert;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String message = args.getString(MESSAGE);
		// getInt gives 0 for an absent key, so the message-only factory yields no click listener
		// and no callbacks; callers need a non-zero code to get results.
		final int requestCode = args.getInt(REQUEST_CODE);
		DialogInterface.OnClickListener clickListener = null;
		if (requestCode != 0) {
			clickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					getDialogResultListener().onDialogResult(requestCode, AcknowledgeAlert.OK, null);
					answered = true;
				}
			};
		}
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setMessage(Html.fromHtml(message))
		.setPositiveButton(MelmevelApplication.getOkString(), clickListener)
		.create();
		// Outside touches do nothing, but the back key still cancels because the fragment is
		// cancelable, and that path ends in onDismiss with ABORTED.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// gegebenenfalls "Abgebrochen" zurueckmelden
		int requestCode = getArguments().getInt(REQUEST_CODE);
		if (requestCode != 0) {
			DialogResultListener dialogResultListener = getDialogResultListener();
			if (dialogResultListener != null) {
				if (!answered) {
					dialogResultListener.onDialogResult(requestCode, AcknowledgeAlert.ABORTED, null);
				}
			}
		}
		super.onDismiss(dialog);
	}
	
	private DialogResultListener getDialogResultListener() {
		Object ob = getTargetFragment();
		if (ob == null) {
			ob = getActivity();
		}
		// An object that does not implement DialogResultListener throws ClassCastException here;
		// null comes back only when neither a target fragment nor an activity is attached.
		return (DialogResultListener) ob;
	}

}

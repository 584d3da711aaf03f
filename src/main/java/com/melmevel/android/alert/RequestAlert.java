/*
 * Asks a yes/no question in a non-cancelable dialog and reports YES, NO or ABORTED, together with
 * the arguments bundle, to a DialogResultListener. That listener is the target fragment, or else
 * the activity. newInstance stores the code and message in the caller's bundle, so caller extras
 * come back with every result. Each button sets answered after reporting; onDismiss reports
 * ABORTED only when no button did, for example when the dialog is dismissed from code.
 */
package com.melmevel.android.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;

public class RequestAlert extends DialogFragment {

	public static final int NO = 0, YES = 1, ABORTED = -1;
	
	private static final String REQUEST_CODE = "request_code";
	private static final String MESSAGE = "message";
	
	private boolean answered = false;
	
	public static RequestAlert newInstance(int requestCode, String message, Bundle arg) {
		RequestAlert thisAlert = new RequestAlert();
		// The back key and outside touches cannot close the dialog, so it ends only through a
		// button or a dismissal from code.
		thisAlert.setCancelable(false);
		if (arg == null) {
			arg = new Bundle();
		}
		arg.putInt(REQUEST_CODE, requestCode);
		arg.putString(MESSAGE, message);
		thisAlert.setArguments(arg);
		return thisAlert;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		String message = args.getString(MESSAGE);
		// Unlike AcknowledgeAlert, a request code of 0 still reports results here, and the message
		// is shown as plain text rather than HTML.
		final int requestCode = args.getInt(REQUEST_CODE);

		return new AlertDialog.Builder(getActivity())
			.setMessage(message)
			
			.setPositiveButton(MelmevelApplication.getYesString(), 
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getDialogResultListener().onDialogResult(requestCode, YES, args);
					answered = true;
				}
			})
			
			.setNegativeButton(MelmevelApplication.getNoString(), 
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getDialogResultListener().onDialogResult(requestCode, NO, args);
					answered = true;
				}
			})
			
			.create();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// falls die Anforderung noch nicht beschieden wurde, "ABORTED" zurueckmelden
		DialogResultListener dialogResultListener = getDialogResultListener();
		if (dialogResultListener != null) {
			if (!answered) {
				Bundle arg = getArguments();
				dialogResultListener.onDialogResult(arg.getInt(REQUEST_CODE), ABORTED, arg);
			}
		}
		super.onDismiss(dialog);
	}
	
	private DialogResultListener getDialogResultListener() {
		Object ob = getTargetFragment();
		if (ob == null) {
			ob = getActivity();
		}
		return (DialogResultListener) ob;
	}
	
}

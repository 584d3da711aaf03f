/*
 * Shows a cancelable, indeterminate progress dialog with a single cancel button, and reports
 * CANCEL to the hosting activity as a DialogResultListener. newInstance writes the request code
 * and message into the caller's bundle, and onCancel hands that same arguments bundle back, so the
 * caller's own extras travel with the result.
 */
package com.melmevel.android.alert;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;

@Deprecated
public class CancelableWaitAlert extends DialogFragment {

	public static final int CANCEL = 0;
	
	private static final String REQUEST_CODE = "request_code";
	private static final String MESSAGE = "message";
	
	public static CancelableWaitAlert newInstance(int requestCode, String message, Bundle arg) {
		CancelableWaitAlert thisAlert = new CancelableWaitAlert();
		thisAlert.setCancelable(true);
		if (arg == null) {
			arg = new Bundle();
		}
		// The caller's bundle is reused, so any entries it has under these two keys are
		// overwritten.
		arg.putInt(REQUEST_CODE, requestCode);
		arg.putString(MESSAGE, message);
		thisAlert.setArguments(arg);
		return thisAlert;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString(MESSAGE);
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, MelmevelApplication.getCancelString(),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A button press only dismisses the dialog, so the fragment's onCancel is
						// called directly; the back key reaches onCancel through the framework
						// instead.
						onCancel(dialog);
					}
				});
		return dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		// Only the activity is consulted, never a target fragment; a detached fragment gets null
		// and reports nothing.
		DialogResultListener dialogResultListener = (DialogResultListener) getActivity();
		if (dialogResultListener != null) {
			Bundle arg = getArguments();
			dialogResultListener.onDialogResult(arg.getInt(REQUEST_CODE), CANCEL, arg);
		}

		super.onCancel(dialog);
	}
	
}

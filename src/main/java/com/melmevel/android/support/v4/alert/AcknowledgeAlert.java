/*
 * Shows a dialog with only an Ok button for a message kept in the fragment arguments, which
 * subclasses set up through initInstance before showing. When a nonzero request code is stored,
 * the result goes to the target fragment, or to the activity when there is no target.
 */
package com.melmevel.android.support.v4.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;

/**
 * This is a dialog with the purpose to display information which only have to be acknowledged by
 * the user by pressing the Ok button. When a requestCode is
 * set, the user result will be sent to the calling instance or activity. 
 * 
 *
 */
public class AcknowledgeAlert extends DialogFragment {
	private static final String MESSAGE = "message";
	private static final String REQUEST_CODE = "request_code";
	
	/**
	 * Replaces any earlier arguments with a new Bundle that holds only the message.
	 */
	protected static AcknowledgeAlert initInstance( AcknowledgeAlert f, String message ) {
		f.setCancelable(true);
		Bundle args = new Bundle();
		args.putString(MESSAGE, message);
		f.setArguments(args);
		return f;
	}

	/**
	 * Calls the message-only overload first, so the request code lands in the Bundle that call
	 * created.
	 */
	protected static AcknowledgeAlert initInstance( AcknowledgeAlert f, final int requestCode, String message ) {
		initInstance(f, message);
		((Bundle)f.getArguments()).putInt(REQUEST_CODE,requestCode);
		return f;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final String message = args.getString(MESSAGE);
		// getInt gives 0 when no code was stored, so 0 means no result is reported.
		final int requestCode = args.getInt(REQUEST_CODE);
		DialogInterface.OnClickListener listener = null;
		if ( requestCode != 0 ) {
			listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AcknowledgeAlert.this.getDialogResultListener().onDialogResult(requestCode, 0, null);
				}
			};
		}
		// The message is parsed as HTML, so markup in it is rendered.
		Dialog	dialog = new AlertDialog.Builder(getActivity())
        .setMessage(Html.fromHtml(message))
        .setPositiveButton(MelmevelApplication.getOkString(), listener)
        .create();
		// Touching outside does not close the dialog, but back still can, since the fragment is
		// cancelable.
		dialog.setCanceledOnTouchOutside(false);
        return dialog;
	}
	
    @Override
    public void onDismiss(DialogInterface dialog) {
    	final Bundle args = getArguments();
		final int requestCode = args.getInt(REQUEST_CODE);
		if ( requestCode != 0 ) {
			DialogResultListener listener = getDialogResultListener();
			if ( listener != null ) listener.onDialogResult(requestCode, 0, null);
		}
        super.onDismiss(dialog);
    }
    
    /**
     * The cast throws ClassCastException if the target or activity is not a DialogResultListener.
     */
    private DialogResultListener getDialogResultListener() {
    	DialogResultListener listener = null;
    	Fragment target = this.getTargetFragment();
    	if ( target == null ) listener = (DialogResultListener) getActivity();
    	else listener = (DialogResultListener) target;
    	return listener;
    }
    
        

}

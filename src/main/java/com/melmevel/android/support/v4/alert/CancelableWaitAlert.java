package com.melmevel.android.support.v4.alert;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;

/**
 * A Dialog box shown when a longer running operation is started. The user
 * can cancel the process or wait until the action is finished.
 * 
 *
 */
@Deprecated
public class CancelableWaitAlert extends DialogFragment {
    /**
     * Pressing the button cancels the running action.
     */
    public static final int CANCEL = 0;

    private static final String MESSAGE = "message";
    private static final String REQUEST_CODE = "request_code";
    
    
	/**
	 * Create a new instance of CancelableWaitAlert, providing the message and a request code to show later
	 */
    public static CancelableWaitAlert newInstance(int requestCode, String message, Bundle args) {
    	CancelableWaitAlert f = new CancelableWaitAlert();
    	// Because it is cancelable, a back press also goes through onCancel.
    	f.setCancelable(true);

        // Supply the message as an argument.
        if ( args == null ) args = new Bundle();
        // The caller's Bundle is reused, so its own "request_code" and "message" entries are
        // overwritten. The whole Bundle is handed back in onDialogResult.
        args.putInt(REQUEST_CODE, requestCode);
        args.putString(MESSAGE, message);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        String message = args.getString(MESSAGE);

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
    	dialog.setIndeterminate(true);
        // The only button sits in the positive slot but acts as cancel, routing through onCancel.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
        		MelmevelApplication.getCancelString(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onCancel(dialog);
            }
        });

        return dialog;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
    	// Only the activity is notified, never a target fragment. It must implement
    	// DialogResultListener.
    	DialogResultListener listener = (DialogResultListener) getActivity();
    	if ( listener != null ) {
    		final Bundle args = getArguments();
    		listener.onDialogResult(args.getInt(REQUEST_CODE), CANCEL, args);
    	}
    	super.onCancel(dialog);
    }
}

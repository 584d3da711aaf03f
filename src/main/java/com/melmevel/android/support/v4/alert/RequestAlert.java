package com.melmevel.android.support.v4.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;

/**
 * The purpose of this alert is to give the user the ability to take a choice about a defined topic.
 * Three possible results are possible:
 * YES, NO or DISMISS.
 * When a requestCode is set, the user result will be sent to the calling instance or activity. 
 * 
 *
 */
public class RequestAlert extends DialogFragment {
	private static final String MESSAGE = "message";
	private static final String REQUEST_CODE = "request_code";
    /**
     * Result codes passed as the second argument of onDialogResult.
     */
    public static final int YES = 1;
    public static final int DISMISS = -1;
    public static final int NO = 0;
    
    
	/**
	 * Create a new instance of RequestAlert, providing the message and a request code to show later
	 */
    public static RequestAlert newInstance(int requestCode, String message, Bundle args) {
    	RequestAlert f = new RequestAlert();
        // Back presses and outside taps do not close it, so the user must choose Yes or No.
        f.setCancelable(false);
        
        // Supply the message as an argument.
        if ( args == null ) args = new Bundle();
        // The caller's Bundle is reused, so its own "request_code" and "message" entries are
        // overwritten. The Bundle comes back with every result.
        args.putInt(REQUEST_CODE, requestCode);
        args.putString(MESSAGE, message);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String message = args.getString(MESSAGE);
        final int requestCode = args.getInt(REQUEST_CODE);
        
        Dialog dialog = new AlertDialog.Builder(getActivity())
        .setMessage(message)
        .setPositiveButton(MelmevelApplication.getYesString(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getDialogResultListener().onDialogResult(requestCode, YES, args);
            }
        })
        .setNegativeButton(MelmevelApplication.getNoString(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getDialogResultListener().onDialogResult(requestCode, NO, args);
            }
        })
        .create();
        
        return dialog;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
    	// The buttons close the dialog, so this also runs after every choice. A listener therefore
    	// sees YES or NO followed by DISMISS for the same request code. A dismissal caused by
    	// recreating the activity is not reported, since the dialog is restored afterwards.
    	DialogResultListener listener = getDialogResultListener();
    	if ( listener != null && !(getActivity() != null && getActivity().isChangingConfigurations()) ) {
    		final Bundle args = getArguments();
    		listener.onDialogResult(args.getInt(REQUEST_CODE), DISMISS, args);
    	}
        super.onDismiss(dialog);
    }
    
    private DialogResultListener getDialogResultListener() {
    	DialogResultListener listener = null;
    	Fragment target = this.getTargetFragment();
    	// A target fragment takes priority over the activity. Whichever is used must implement
    	// DialogResultListener, or the cast throws ClassCastException.
    	if ( target == null ) listener = (DialogResultListener) getActivity();
    	else listener = (DialogResultListener) target;
    	return listener;
    }
}

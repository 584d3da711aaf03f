package com.melmevel.android.support.v4.alert;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.melmevel.android.application.MelmevelApplication;

/**
 * The purpose of this dialog is to show a progress dialog during a longer
 * running operation, during the time the user has no interaction. The user cannot 
 * cancel the dialog.
 * 
 *
 */
@Deprecated
public class WaitAlert extends DialogFragment {

    public static final String MESSAGE = "message";
    
    
	/**
	 * Create a new instance of WaitAlert without a message
	 */
    public static WaitAlert newInstance() {
    	WaitAlert f = new WaitAlert();
        // Not cancelable, so only code can dismiss it.
        f.setCancelable(false);

        return f;
    }
    
	/**
	 * Create a new instance of WaitAlert, providing the message as an argument to show later
	 */
    public static WaitAlert newInstance(String message) {
    	WaitAlert f = newInstance();

        // Supply the message as an argument.
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        String message = null;
        // The no-argument instance has no Bundle, so the arguments may be null. In that case, or
        // with a null message, the default wait text is shown.
        if ( getArguments() != null ) message = getArguments().getString(MESSAGE);
        dialog.setMessage(message == null ? MelmevelApplication.getBitteWartenString() : message);
        // Indeterminate: it shows a spinner with no progress value.
        dialog.setIndeterminate(true);

        return dialog;
    }
}

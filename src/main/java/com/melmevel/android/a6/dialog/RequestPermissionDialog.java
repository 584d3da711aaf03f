/*
 * Asks whether a directory should be chosen and reports YES, NO or ABORTED to the target fragment,
 * or else to the activity. Since it is not cancelable, a button click is the usual way to close
 * it. The answered flag lets onDismiss send ABORTED only when the dialog closes without a button
 * click, so exactly one result goes out.
 */
package com.melmevel.android.a6.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;

/**
 * Fragt den Nutzer, ob ein Verzeichnis gewählt werden soll
*/
public class RequestPermissionDialog extends DialogFragment {

	public static final int YES = 1;
	public static final int NO = 0;
	public static final int ABORTED = -1;

	private static final String REQUEST_CODE = "request_code";

	/**
	 * Set by either button; because a click also dismisses the dialog, onDismiss runs afterwards
	 * and must skip its own report.
	 */
	private boolean answered = false;

	public static RequestPermissionDialog newInstance(int requestCode, Bundle args) {
		RequestPermissionDialog dlg = new RequestPermissionDialog();
		dlg.setCancelable(false);
		if (args == null) args = new Bundle();
		args.putInt(REQUEST_CODE, requestCode);
		dlg.setArguments(args);
		return dlg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final int requestCode = args.getInt(REQUEST_CODE);
		return new AlertDialog.Builder(getActivity())
			.setMessage(R.string.ideSDCardChoosePath)
			.setTitle(R.string.ideSDCardChoosePathTitle)
			.setPositiveButton(R.string.idsChooseDirectory, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					getDialogResultListener().onDialogResult(requestCode, RequestPermissionDialog.YES, args);
					answered = true;
				}
			})
			.setNegativeButton(R.string.idsCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				    getDialogResultListener().onDialogResult(requestCode, RequestPermissionDialog.NO, args);
				    answered = true;
				}
			})
		.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DialogResultListener fres = getDialogResultListener();
		// A null listener means nothing is notified.
		if (fres != null && !answered) {
			Bundle args = getArguments();
			fres.onDialogResult(args.getInt(REQUEST_CODE), ABORTED, args);

		}
	    super.onDismiss(dialog);
	}

	private DialogResultListener getDialogResultListener() {
		// The chosen object must implement DialogResultListener, or the cast throws.
		DialogResultListener fres = (DialogResultListener) (getTargetFragment() == null ? getActivity() : getTargetFragment());
		return fres;
	}
}

/*
 * Edits one integer option in a dialog whose variant is picked by the "dialog_code" argument,
 * which sets the hint, the inclusive range min..max, the out-of-range message and the maximum
 * digit count. While the user types, a text listener shows the range message whenever the text is
 * empty or outside the range. The OK button's listener is replaced in onStart, so OK closes the
 * dialog only for an in-range value. It then writes the value under "value" into the arguments and
 * reports result 1 with them, while Cancel reports 0 with no data.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.TextValidator;
import com.melmevel.android.a6.ORTIMa6Globals;

public class OptionsIntegerDialog extends OptionsDialog {

	/**
	 * Values of the "dialog_code" argument; onCreateDialog throws IllegalArgumentException for any
	 * other code.
	 */
	public static final int DIALOG_NS = 0;
	public static final int DIALOG_VERTEILZEITEN = 1;
	public static final int DIALOG_SELECTION_FEATURE_COUNT = 2; // max Anzahl Selektionsmerkmale

	/**
	 * Inclusive bounds set in onCreateDialog and read by both the text listener and onClick, so
	 * they are valid only after the dialog is created.
	 */
	private int max;
	private int min;

	/**
	 * The request code is stored in args (a new Bundle when args is null); callers supply
	 * "dialog_code" and the start "value" in the same bundle.
	 */
	public static OptionsIntegerDialog newInstance(int requestCode, Bundle args) {
		OptionsIntegerDialog dlg = new OptionsIntegerDialog();
		dlg.setCancelable(true);
		if (args == null) args = new Bundle();
		args.putInt("request_code", requestCode);
		dlg.setArguments(args);
		return dlg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_input_value, null);

		Bundle args = getArguments();
		// Bundle.getInt returns 0 for a missing key, so without "dialog_code" the DIALOG_NS
		// variant opens.
		int dialog_code = args.getInt("dialog_code");

		int textfeldLabelId;
		int maxEditLenght;
		switch(dialog_code) {
			case DIALOG_NS:
				textfeldLabelId = R.string.idlOptionNs;
				min = ORTIMa6Globals.MIN_NS;
				max = ORTIMa6Globals.MAX_NS;
				this.idOutOfRangeMsg = R.string.ideNsOutOfRange;
				maxEditLenght = 3;
				break;
			case DIALOG_VERTEILZEITEN:
				textfeldLabelId = R.string.idlOptionAllowanceTimeSheet;
				min = ORTIMa6Globals.MIN_AA_NR_VERTEILZEITEN;
				max = ORTIMa6Globals.MAX_AA_NR_VERTEILZEITEN;
				this.idOutOfRangeMsg = R.string.ideAANrVerteilzeitenOutOfRange;
				maxEditLenght = 5;
				break;
			case DIALOG_SELECTION_FEATURE_COUNT:
				textfeldLabelId = R.string.idlOptionSelectionFeatureCount;
				min = ORTIMa6Globals.MIN_SEL_COUNT;
				max = ORTIMa6Globals.MAX_SEL_COUNT;
				this.idOutOfRangeMsg = R.string.ideSelCountOutOfRange;
				maxEditLenght = 2;
				break;
			default:
			throw new IllegalArgumentException("Request " + dialog_code + " is not allowed here");
		}
		valueEdit = (AppCompatEditText)view.findViewById(R.id.idtValue);
		valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Together with the number input type, this keeps the text to at most maxEditLenght
		// digits, e.g. 3 for DIALOG_NS.
		valueEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxEditLenght)});

		valueInputLayout = (TextInputLayout) view.findViewById(R.id.idtValueInputLayout);
		valueInputLayout.setHint(getString(textfeldLabelId));
		valueInputLayout.setErrorEnabled(true);

		valueEdit.addTextChangedListener(new TextValidator(valueEdit) {
			@Override
			public void validate(TextView textView, String text) {
				String s = valueEdit.getText().toString();
				// Empty text cannot be parsed, so it gets the same range message instead.
				if (s.length() == 0) {
					String message = String.format(getString(idOutOfRangeMsg), String.valueOf(min), String.valueOf(max));
					valueInputLayout.setError(message);
					return;
				}
				int nAA = Integer.valueOf(valueEdit.getText().toString());
				if (nAA >= min && nAA <= max) {
					// An empty string clears the shown error.
					valueInputLayout.setError("");
				} else {
					String message = String.format(getString(idOutOfRangeMsg), String.valueOf(min), String.valueOf(max));
					valueInputLayout.setError(message);
				}
			}
		});

		// Only on first creation is the start value filled in; after recreation the restored text
		// is kept. A missing "value" shows 0.
		if (savedInstanceState == null) {
			valueEdit.setText(String.valueOf(args.getInt("value")));
			valueEdit.selectAll();
		}

		// The positive button gets no listener here; onStart attaches this fragment instead, so a
		// click on OK does not close the dialog by itself.
		AlertDialog dlg = (AlertDialog) new AlertDialog.Builder(getActivity())
								.setCancelable(false)
								.setView(view)
								.setPositiveButton(activity.getString(R.string.idsOk), null)
								.setNegativeButton(activity.getString(R.string.idsCancel), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Bundle args = getArguments();
										// Cancel reports result 0 with no bundle.
										getDialogResultListener().onDialogResult(args.getInt("request_code"), 0, null);
									}
								})
							.create();
		return dlg;
	}

	@Override
	public void onStart() {
		super.onStart();
		AlertDialog alertDlg = ((AlertDialog) getDialog());
		alertDlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
	}

	// OK-Button: der Dialog wird nur bei gültigem Wert geschlossen
	@Override
	public void onClick(View view) {
		Integer val;
		try {
			val = Integer.valueOf(valueEdit.getText().toString());
		} catch (NumberFormatException e) {
			// Unparsable text, such as an empty field, becomes 0 and passes only when min is 0 or
			// less.
			val = 0;
		}
		if (val >= min && val <= max) {
			Bundle args = getArguments();
			int dialog_code = args.getInt("dialog_code");
			// The value is written into the arguments bundle itself, which is then passed to the
			// listener.
			args.putInt("value", val);
			dismiss();
			getDialogResultListener().onDialogResult(getArguments().getInt("request_code"), 1, args);
		}
	}

	private DialogResultListener getDialogResultListener() {
		// Results go to the target fragment, or to the activity when none is set; a receiver that
		// does not implement DialogResultListener causes a ClassCastException.
		DialogResultListener dlgResLi = (DialogResultListener) (getTargetFragment() == null ? getActivity() : getTargetFragment());
		return dlgResLi;
	}
}

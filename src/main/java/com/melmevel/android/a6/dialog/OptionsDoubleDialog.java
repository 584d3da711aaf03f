/*
 * Edits one decimal option, chosen by the "dialog_code" argument, within a fixed range, and
 * reports it back to the hosting activity. onCreateDialog picks the label, bounds and message ids
 * for that option, attaches a validator that shows the range message while the input is empty or
 * out of range, and prefills the field from "value". onStart sends OK to onClick, which keeps the
 * dialog open for out-of-range input. Otherwise onClick stores the number as "value" in the
 * arguments bundle and returns it with result code 1; Cancel returns 0 with no bundle.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.TextValidator;
import com.melmevel.android.a6.ORTIMa6Globals;

/**
 * {@linkplain OptionsDoubleDialog Dialog} für nicht ganzzahlige Optionen
 */
public class OptionsDoubleDialog extends OptionsDialog {
  /**
   * Values of the "dialog_code" argument; any other value makes onCreateDialog throw
   * IllegalArgumentException.
   */
  public static final int DIALOG_ALPHA = 0;
  public static final int DIALOG_ZIEL_EPSILON = 1;

  /**
   * Inclusive bounds, set in onCreateDialog for the selected option and checked again in onClick.
   */
  private double min;
  private double max;

  /**
   * The request code is stored under "request_code" and echoed to the listener. The caller must
   * also put "dialog_code" and, if wanted, "value" into args.
   */
  public static OptionsDoubleDialog newInstance(int requestCode, @Nullable Bundle args) {
    OptionsDoubleDialog dialog = new OptionsDoubleDialog();
    dialog.setCancelable(true);
    if (args == null) args = new Bundle();
    args.putInt("request_code", requestCode);
    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    View layout = activity.getLayoutInflater().inflate(R.layout.dialog_input_value, null);

    Bundle arguments = getArguments();
    // A missing key yields 0, which selects DIALOG_ALPHA.
    int request = arguments.getInt("dialog_code");
    int labelId;

    switch (request) {
      case DIALOG_ALPHA:
        labelId = R.string.idlOptionAlpha;
        min = ORTIMa6Globals.MIN_ALPHA;
        max = ORTIMa6Globals.MAX_ALPHA;
        idInvalidMsg = R.string.ideAlphaInvalidInput;
        idOutOfRangeMsg = R.string.ideAlphaOutOfRange;
        break;

      case DIALOG_ZIEL_EPSILON:
        labelId = R.string.idlOptionZielEpsilon;
        min = ORTIMa6Globals.MIN_ZIEL_EPSILON;
        max = ORTIMa6Globals.MAX_ZIEL_EPSILON;
        idInvalidMsg = R.string.ideZielepsilonInvalidInput;
        idOutOfRangeMsg = R.string.ideZielepsilonOutOfRange;
        break;

      default:
        throw new IllegalArgumentException("Request " + request + " is not allowed here");
    }

    valueEdit = (AppCompatEditText)layout.findViewById(R.id.idtValue);
    // Numeric input with a decimal point allowed.
    valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

    valueInputLayout = (TextInputLayout)layout.findViewById(R.id.idtValueInputLayout);
    valueInputLayout.setHint(getString(labelId));
    valueInputLayout.setErrorEnabled(true);

    valueEdit.addTextChangedListener(new TextValidator(valueEdit) {
      @Override public void validate(TextView textView, String text) {
        String v = valueEdit.getText().toString();
        if (v.length() == 0) {
          String err = String.format(getString(idOutOfRangeMsg), String.valueOf(min), String.valueOf(max));
          valueInputLayout.setError(err);
        }
        else {
          double d;
          try {
            d = Double.valueOf(valueEdit.getText().toString());
          }
          catch (NumberFormatException nfex) {
            // Unparsable input becomes 0, which is below min and shows the range message.
            d = 0;
          }

          if (d < min || d > max) {
            String err = String.format(getString(idOutOfRangeMsg), String.valueOf(min), String.valueOf(max));
            valueInputLayout.setError(err);
          }
          else {
            valueInputLayout.setError("");
          }
        }
      }
    });

    if (bundle == null) {
      // A missing "value" yields 0.0, shown as "0.0". The field is filled only on first creation,
      // so recreated input stays.
      valueEdit.setText(String.valueOf(arguments.getDouble("value")));
      valueEdit.selectAll();
    }

    return new AlertDialog.Builder(getActivity())
        .setCancelable(false)
        .setView(layout)
        .setPositiveButton(activity.getString(R.string.idsOk), null)
        .setNegativeButton(activity.getString(R.string.idsCancel), new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            ((DialogResultListener)activity).onDialogResult(getArguments().getInt("request_code"), 0, null);
          }
        })
        .create();
  }

  @Override
  public void onStart() {
    super.onStart();

    final AlertDialog dialog = (AlertDialog)getDialog();
    dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    double value;

    try {
      value = Double.valueOf(valueEdit.getText().toString());
    }
    catch (NumberFormatException nfex) {
      value = 0;
    }

    // The negated test also rejects NaN, because every comparison with NaN is false. Unparsable
    // input is treated as 0 and accepted only if the range includes 0.
    if (!(value >= min && value <= max)) return;

    Bundle arguments = getArguments();
    arguments.getInt("dialog_code");

    // The arguments bundle, with "value" replaced, goes back as the result together with
    // "request_code" and "dialog_code".
    arguments.putDouble("value", value);
    dismiss();
    ((DialogResultListener)getActivity()).onDialogResult(getArguments().getInt("request_code"), 1, arguments);
  }
}

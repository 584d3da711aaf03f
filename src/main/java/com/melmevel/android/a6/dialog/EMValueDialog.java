/*
 * Asks for one non-negative decimal EM value and reports it to the target fragment through
 * DialogResultListener. newInstance stores the request code in the arguments. onCreateDialog
 * prefills the field from ARG_VALUE only when ARG_HAS_VALUE is set. onClick parses the text and
 * sends the arguments bundle, updated with value and flag, with OK, or null with CANCEL. A target
 * fragment implementing DialogResultListener must be set before the dialog is shown.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;

/**
 * Dialog zur Eingabe eines EM-Wertes.
 */
public class EMValueDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Result codes passed to onDialogResult.
     */
    public static final int CANCEL = 0;
    public static final int OK = 1;

    public static final String ARG_ID = "id";
    public static final String ARG_INFLUENCE_FACTOR_ID = "influence_factor_id";
    public static final String ARG_VALUE = "value";
    /**
     * true falls Value bereits eingegeben
     */
    public static final String ARG_HAS_VALUE = "has_value";

    /**
     * Key for the request code inside the arguments bundle.
     */
    private static final String REQUEST_CODE = "request_code";

    @BindView(R.id.idtValue)
    AppCompatEditText valueEdit;
    @BindView(R.id.idtValueInputLayout)
    TextInputLayout valueInputLayout;

    public static EMValueDialog newInstance(int requestCode, Bundle arguments) {
        EMValueDialog dialog = new EMValueDialog();
        dialog.setCancelable(true);
        // A null bundle is replaced by a new one; a given bundle is changed in place and becomes
        // the arguments.
        Bundle args = arguments != null ? arguments : new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_value, null);
        // Fills valueEdit and valueInputLayout through EMValueDialog_ViewBinding; both are used
        // right below.
        ButterKnife.bind(this, dialogLayout);

        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        valueInputLayout.setHint(getString(R.string.idlEmValue));
        valueInputLayout.setErrorEnabled(false);

        Bundle arguments = getArguments();
        // A missing value key reads as 0.0.
        double value = arguments.getDouble(ARG_VALUE);
        boolean hasValue = arguments.getBoolean(ARG_HAS_VALUE);

        // Without a stored value the field starts empty rather than showing "0.0"; selectAll lets
        // typing replace the prefilled text.
        valueEdit.setText(hasValue ? String.valueOf(value) : "");
        valueEdit.selectAll();

        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(dialogLayout)
                .setPositiveButton(getActivity().getString(R.string.idsOk), this)
                .setNegativeButton(getActivity().getString(R.string.idsCancel), this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:
                String edit = valueEdit.getText().toString();
                // hasValue only records that something was typed, so "abc" returns value 0 with
                // hasValue true.
                boolean hasValue = (edit != null) && (edit.length() != 0);
                double value = 0;
                try {
                    value = Double.valueOf(edit);
                    // Infinite, NaN and negative results become 0, e.g. "-2.5" gives 0 and "1e400"
                    // parses to infinity and also gives 0.
                    if (Double.isInfinite(value) || Double.isNaN(value) || (value < 0))
                        value = 0;
                } catch (NumberFormatException nfe) {
                    value = 0;
                }
                // The arguments bundle itself is sent back, so any ids the caller put in, such as
                // ARG_ID or ARG_INFLUENCE_FACTOR_ID, return with the value.
                Bundle result = getArguments();
                result.putDouble(ARG_VALUE, value);
                result.putBoolean(ARG_HAS_VALUE, hasValue);
                ((DialogResultListener)getTargetFragment()).onDialogResult(getArguments().getInt(REQUEST_CODE), OK, result);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                ((DialogResultListener)getTargetFragment()).onDialogResult(getArguments().getInt(REQUEST_CODE), CANCEL, null);
                break;
        }
    }
}

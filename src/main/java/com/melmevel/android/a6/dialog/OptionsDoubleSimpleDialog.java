/*
 * Dialog for entering any decimal value with no range check, labelled by the "name" argument,
 * which returns the value to the hosting activity. The field is prefilled from "value" on first
 * creation, and onStart takes over the positive button. OK stores the parsed value in the
 * arguments and reports result 1 with them, and Cancel reports 0 with no bundle.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;

public class OptionsDoubleSimpleDialog extends OptionsDialog {
    /**
     * ARG_KATEGORIE and ARG_INDEX are not read here; they travel unchanged in the arguments bundle
     * that is returned to the listener.
     */
    public static final String ARG_NAME = "name";
    public static final String ARG_KATEGORIE = "kategorie";
    public static final String ARG_INDEX = "index";

    /**
     * The caller supplies "name" and "value" in args; a null args gives a new bundle, so there is
     * no hint and the value is 0.0.
     */
    public static OptionsDoubleSimpleDialog newInstance(int requestCode, @Nullable Bundle args) {
        OptionsDoubleSimpleDialog dialog = new OptionsDoubleSimpleDialog();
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

        valueEdit = (AppCompatEditText)layout.findViewById(R.id.idtValue);
        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

        valueInputLayout = (TextInputLayout)layout.findViewById(R.id.idtValueInputLayout);
        // The hint is the "name" string from the arguments, not a resource id.
        valueInputLayout.setHint(arguments.getString(ARG_NAME));
        valueInputLayout.setErrorEnabled(true);

        // Prefill only on first creation, so input restored after a configuration change is kept.
        if (bundle == null) {
            valueEdit.setText(String.valueOf(arguments.getDouble("value")));
            valueEdit.selectAll();
        }

        // The positive listener is null; onStart attaches this fragment so clicks run
        // onClick(View), and Cancel reports 0 to the inherited activity field.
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
        // Replaces AlertDialog's own handler, so the dialog closes only through the dismiss call
        // in onClick.
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        double value;

        try {
            // Any value that parses is accepted, including negative or very large numbers.
            value = Double.valueOf(valueEdit.getText().toString());
        }
        catch (NumberFormatException nfex) {
            // Unparsable text, including an empty field, is returned as 0 because no check refuses
            // it.
            value = 0;
        }

        // The returned bundle is the arguments bundle, so name, kategorie and index come back
        // along with the new value.
        Bundle bundle = getArguments();
        bundle.putDouble("value", value);

        dismiss();
        ((DialogResultListener)getActivity()).onDialogResult(getArguments().getInt("request_code"), 1, bundle);
    }
}

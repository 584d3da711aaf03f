/*
 * Asks for a number from 0 to 255 and reports it to the hosting activity, which must implement
 * DialogResultListener. newInstance stores the request code in the arguments bundle, which also
 * carries the prefilled value and the is_vorwahl flag. onCreateDialog builds the view and wires
 * validation and Enter handling. It fetches the positive button only after show(), since
 * AlertDialog buttons exist only then. On OK the same arguments bundle, updated with the value
 * under ARG_LG, is passed back with the request code. Cancel reports CANCEL with no data.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;

public class LgDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Argument and result key for the value; ARG_IS_VORWAHL only chooses the hint text.
     */
    public static final String ARG_LG = "lg";
    public static final String ARG_IS_VORWAHL = "is_vorwahl";
    /**
     * Result codes passed to onDialogResult.
     */
    public static final int CANCEL = 0;
    public static final int OK = 1;
    private static final String REQUEST_CODE = "request_code";

    @BindView(R.id.idtValue)
    protected AppCompatEditText valueEdit;
    @BindView(R.id.idtValueInputLayout)
    TextInputLayout valueInputLayout;
    /**
     * Stays null until the dialog is shown, so validate guards against calls that come earlier.
     */
    private Button positiveButton;

    public static LgDialog newInstance(int requestCode, Bundle values) {
        LgDialog dialog = new LgDialog();
        dialog.setCancelable(true);
        // A null bundle is replaced; a non-null one is changed in place and becomes the arguments.
        values = values != null ? values : new Bundle();
        values.putInt(REQUEST_CODE, requestCode);
        dialog.setArguments(values);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_value, null);
        ButterKnife.bind(this, dialogLayout);

        Bundle arguments = getArguments();
        boolean isVorwahl = arguments.getBoolean(ARG_IS_VORWAHL);
        int lg = arguments.getInt(ARG_LG);

        // Digits only, at most three, so typed values reach at most 999; anything above 255 is
        // caught by validate.
        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(3);
        valueEdit.setFilters(FilterArray);
        // A value of 0 or less shows as an empty field, which getLg reads back as 0. This setText
        // already fires validate while positiveButton is still null.
        valueEdit.setText(lg > 0 ? String.valueOf(lg) : "");
        valueEdit.selectAll();
        valueEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or D-pad center confirms only when the value is at most 255. The key is
                // consumed either way, so an out-of-range value just stays in the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) ||
                                (keyCode == KeyEvent.KEYCODE_ENTER))) {
                    if (getLg() <= 255)
                        onOK();
                    return true;
                }
                return false;
            }
        });

        valueInputLayout.setHint(getString(isVorwahl ? R.string.idlVorwahlLg : R.string.idlLg));
        valueInputLayout.setErrorEnabled(true);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(dialogLayout)
                .setPositiveButton(getActivity().getString(R.string.idsOk), this)
                .setNegativeButton(getActivity().getString(R.string.idsCancel), this)
                .create();
        dialog.show();
        // enabled only while validate() accepts the input
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Sets the button state for the prefilled value now that the button exists.
        validate();
        return dialog;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keeps the activity's soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override public void onStart() {
        super.onStart();
        AlertDialog alertDialog = (AlertDialog) getDialog();
        // Placed at the top and stretched to full width with content height.
        alertDialog.getWindow().setGravity(Gravity.TOP);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // opens soft keyboard on dialog
        openSoftkeyboard();
    }

    @OnTextChanged(R.id.idtValue)
    public void validate() {
        // Empty text counts as 0 through getLg, so an empty field is accepted.
        int value = getLg();
        if (value > 255) {
            valueInputLayout.setError(getString(R.string.ideLgOutOfRange));
            if (positiveButton != null)
                positiveButton.setEnabled(false);
        } else {
            valueInputLayout.setError("");
            if (positiveButton != null)
                positiveButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:
                onOK();
                break;

            // The cast throws ClassCastException if the activity does not implement
            // DialogResultListener.
            case DialogInterface.BUTTON_NEGATIVE:
                ((DialogResultListener)getActivity()).onDialogResult(getArguments().getInt(REQUEST_CODE), CANCEL, null);
                break;
        }
    }

    private int getLg() {
        int i;
        try {
            // Empty text throws NumberFormatException and yields 0. With at most three digits the
            // parse cannot overflow.
            i = Integer.valueOf(valueEdit.getText().toString());
        } catch (NumberFormatException e) {
            i = 0;
        }
        return i;
    }

    private void openSoftkeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles rather than shows, so a keyboard that is already visible would
        // be hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void onOK() {
        // The arguments bundle itself is the result, so the request code and is_vorwahl go back
        // along with the new value.
        Bundle result = getArguments();
        result.putInt(ARG_LG, getLg());
        // Dismisses explicitly because the Enter key path reaches here without a dialog button
        // press.
        dismiss();
        ((DialogResultListener)getActivity()).onDialogResult(result.getInt(REQUEST_CODE), OK, result);
    }
}

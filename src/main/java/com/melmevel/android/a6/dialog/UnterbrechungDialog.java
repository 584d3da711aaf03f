/*
 * Lets the user pick one of four UbrType values with radio buttons and, for UNTERBROCHEN and ENDE,
 * enter a number from 1 to 99. The click handlers write the chosen type into the fragment's
 * argument bundle. The text-change validators parse the typed number into the shared ubrNr field.
 * The positive button is rewired in onStart to onClick, which keeps the dialog open while the
 * number is out of range. Otherwise onClick copies the number into the arguments and reports OK
 * with them to the target fragment or the activity. Cancel reports CANCEL with a null bundle.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UnterbrechungDialog extends DialogFragment implements View.OnClickListener {

    public static final String TARGET_UNTERBRECHUNG = "target_unterbrechung";

    public static final int CANCEL = 0;
    public static final int OK = 1;

    /**
     * These values also serve as child indexes in radioGroup, because createView checks
     * getChildAt(ubrType), so the layout's button order must match them.
     */
    public static final int KEINE = 0;
    public static final int EINFACH = 1;
    public static final int UNTERBROCHEN = 2;
    public static final int ENDE = 3;
    
    public static final String ARG_UBR_TYPE = "arg_ubr_type";
    public static final String ARG_UBR_NR = "arg_ubr_nr";
    public static final String ARG_UBR_EINFACH_ERLAUBT = "arg_einfach_erlaubt";

    @IntDef({KEINE, EINFACH, UNTERBROCHEN, ENDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UbrType {
    }

    private static final String REQUEST_CODE = "request_code";

    @BindView(R.id.idgrUnterbrechung) RadioGroup radioGroup;
    @BindView(R.id.idrInput) LinearLayout inputLinearLayout;
    @BindView(R.id.idrInputError) LinearLayout errorLinearLayout;

    @BindView(R.id.idtInputUbrUbr) AppCompatEditText inputUbrUbr;
    @BindView(R.id.idtInputEndeUbrUbr) AppCompatEditText inputEndeUbrUbr;

    @BindView(R.id.ideUbrUbrnrOutOfRange) AppCompatTextView errorTextUbrUbrnr;
    @BindView(R.id.ideEndeUbrnrOutOfRange) AppCompatTextView errorTextEndeUbrnr;

    @BindView(R.id.idrKeineUbr) AppCompatRadioButton keineUbr;
    @BindView(R.id.idrEinfacheUbr) AppCompatRadioButton einfacheUbr;
    @BindView(R.id.idrUbrUbr) AppCompatRadioButton ubrUbr;
    @BindView(R.id.idrEndeUbrUbr) AppCompatRadioButton endeUbrUbr;

    /**
     * Last number parsed by whichever input changed; both validators write it, and onClick copies
     * it into the arguments only when it is in range.
     */
    private byte ubrNr;

    /**
     * The request code is stored in the given bundle, or in a new one if null, and read back when
     * reporting OK or CANCEL.
     */
    public static UnterbrechungDialog newInstance(int requestCode, Bundle args) {
        UnterbrechungDialog dlg = new UnterbrechungDialog();

        dlg.setCancelable(true);
        if (args == null)
            args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        dlg.setArguments(args);

        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = createView();

        // The positive button gets a null listener here because onStart replaces its click
        // listener; the negative button reports CANCEL with no bundle.
        AlertDialog dlg =
            new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(getActivity().getString(R.string.idsOk), null)
                .setNegativeButton(getActivity().getString(R.string.idsCancel),
                    (dialogInterface, i) -> {
                        getDialogResultListener().onDialogResult(getArguments().getInt(REQUEST_CODE),
                            CANCEL, null);
                    }).create();

        dlg.setCanceledOnTouchOutside(false);

        return dlg;
    }

    private View createView() {
        RelativeLayout view = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.unterbrechung_dialog, null);
        ButterKnife.bind(this, view);

        // getInt returns 0 when the key is absent, so a missing type preselects the KEINE button.
        int ubrType = getArguments().getInt(ARG_UBR_TYPE);

        ((RadioButton) radioGroup.getChildAt(ubrType)).setChecked(true);

        switch (ubrType) {
            case UNTERBROCHEN:
                // setText runs the bound text watcher, so the stored number is also parsed into
                // ubrNr; with 12 stored, OK passes without further typing.
                inputUbrUbr.setText(String.valueOf(getArguments().getByte(ARG_UBR_NR)));
                inputUbrUbr.setEnabled(true);
                break;

            case ENDE:
                inputEndeUbrUbr.setText(String.valueOf(getArguments().getByte(ARG_UBR_NR)));
                inputEndeUbrUbr.setEnabled(true);
                break;

            default:
                break;
        }

        return view;
    }

    /**
     * Clears and disables both inputs. The error labels are hidden after the text is cleared,
     * since clearing can run the validators, and those show the label for an empty field.
     */
    private void initTexts() {
        inputUbrUbr.setEnabled(false);
        inputUbrUbr.setText("");
        inputUbrUbr.clearFocus();

        errorTextUbrUbrnr.setVisibility(View.INVISIBLE);

        inputEndeUbrUbr.setEnabled(false);
        inputEndeUbrUbr.setText("");
        inputEndeUbrUbr.clearFocus();

        errorTextEndeUbrnr.setVisibility(View.INVISIBLE);
    }

    /**
     * Byte.valueOf only accepts -128 to 127, so empty, non-numeric or larger input such as "200"
     * throws and ubrNr becomes 0. For example "100" parses but fails the 1..99 check, while "42"
     * hides the error.
     */
    @OnTextChanged(R.id.idtInputUbrUbr)
    public void validateInputUbrUbr() {
        try {
            ubrNr = Byte.valueOf(inputUbrUbr.getText().toString());
        } catch (NumberFormatException exc) {
            ubrNr = 0;
        }
        if (ubrNr < 1 || ubrNr > 99) {
            errorTextUbrUbrnr.setVisibility(View.VISIBLE);
        } else {
            errorTextUbrUbrnr.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Same rule as validateInputUbrUbr, and it writes the same ubrNr field, so the last edited
     * input wins.
     */
    @OnTextChanged(R.id.idtInputEndeUbrUbr)
    public void validateInputEndeUbrUbr() {
        String input = inputEndeUbrUbr.getText().toString();
        try {
            ubrNr = Byte.valueOf(input);
        } catch (NumberFormatException exc) {
            ubrNr = 0;
        }
        if (ubrNr < 1 || ubrNr > 99) {
            errorTextEndeUbrnr.setVisibility(View.VISIBLE);
        } else {
            errorTextEndeUbrnr.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each radio click first resets both inputs and the stored number to 0, then records the type
     * only if the button is now checked.
     */
    @OnClick(R.id.idrKeineUbr)
    public void onClickKeinUbr() {
        initTexts();
        final Bundle args = getArguments();
        args.putByte(ARG_UBR_NR, (byte) 0);
        if (keineUbr.isChecked()) {
            args.putInt(ARG_UBR_TYPE, KEINE);
        }
    }

    @OnClick(R.id.idrEinfacheUbr)
    public void onClickEinfacheUbr() {
        initTexts();
        final Bundle args = getArguments();
        args.putByte(ARG_UBR_NR, (byte) 0);
        if (einfacheUbr.isChecked()) {
            args.putInt(ARG_UBR_TYPE, EINFACH);
        }
    }

    @OnClick(R.id.idrUbrUbr)
    public void onClickUbrUbr() {
        initTexts();
        final Bundle args = getArguments();
        args.putByte(ARG_UBR_NR, (byte) 0);
        // The input is enabled with its error already visible, because the cleared field is
        // invalid until a number from 1 to 99 is typed.
        if (ubrUbr.isChecked()) {
            args.putInt(ARG_UBR_TYPE, UNTERBROCHEN);
            inputUbrUbr.setEnabled(true);
            inputUbrUbr.requestFocus();
            errorTextUbrUbrnr.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.idrEndeUbrUbr)
    public void onClickEndeUbrUbr() {
        initTexts();
        final Bundle args = getArguments();
        args.putByte(ARG_UBR_NR, (byte) 0);
        if (endeUbrUbr.isChecked()) {
            args.putInt(ARG_UBR_TYPE, ENDE);
            inputEndeUbrUbr.setEnabled(true);
            inputEndeUbrUbr.requestFocus();
            errorTextEndeUbrnr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A target fragment, if set, gets the result in place of the activity; whichever is used must
     * implement DialogResultListener.
     */
    private DialogResultListener getDialogResultListener() {
        Fragment fragment = getTargetFragment();
        return (DialogResultListener) (fragment == null ? getActivity() : fragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dlg = (AlertDialog) getDialog();
        // Replacing the positive button's listener bypasses AlertDialog's automatic dismiss, so
        // onClick decides whether the dialog closes.
        Button b = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(this);
        dlg.getWindow().setGravity(Gravity.TOP);
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        final Bundle args = getArguments();
        final int ubrType = args.getInt(ARG_UBR_TYPE);
        // For the two numbered types an out-of-range ubrNr returns early and leaves the dialog
        // open; for example with ENDE and "7" typed, 7 is stored under ARG_UBR_NR.
        if (ubrType == UNTERBROCHEN || ubrType == ENDE) {
            if (ubrNr < 1 || ubrNr > 99) {
                return;
            }
            args.putByte(ARG_UBR_NR, ubrNr);
        }
        // The dialog is dismissed before the listener is told, and the listener receives the
        // argument bundle itself, with request code, type and number.
        dismiss();
        getDialogResultListener().onDialogResult(args.getInt(REQUEST_CODE), OK, args);
    }
}

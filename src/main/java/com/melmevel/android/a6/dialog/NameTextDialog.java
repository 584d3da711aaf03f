/*
 * Shows a modal dialog with two text fields, prefilled from the argument bundle, and reports the
 * result to a DialogResultListener. Subclasses create instances through initInstance, which stores
 * the request code in the arguments, and supply the title and labels and, optionally, the layout.
 * Both buttons go to onClick. On OK, collectChanges writes the edited name and text back into the
 * same argument bundle, which is then passed to the listener together with the request code. The
 * keyboard is hidden on the host window in onCreate and toggled in onStart.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.util.StringUtil;

/**
 * Dialog zur Eingabe von Name und Text
 */
public abstract class NameTextDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * These keys are used both for the prefilled input and for the returned values, because the
     * result bundle is the arguments bundle.
     */
    public static final String ARG_NAME = "name";
    public static final String ARG_TEXT = "text";
    /**
     * Result codes passed to onDialogResult.
     */
    public static final int OK = 1;
    public static final int CANCEL = 0;
    protected static final String REQUEST_CODE = "request_code";

    @BindView(R.id.idtName) protected AppCompatEditText nameEdit;
    @BindView(R.id.idtText) protected AppCompatEditText textEdit;

    @BindView(R.id.idtNameInputLayout) protected TextInputLayout nameInputLayout;
    @BindView(R.id.idtTextInputLayout) protected TextInputLayout textInputLayout;

    /**
     * The given bundle itself becomes the arguments and is later filled with the results, so the
     * caller's bundle is changed. A null bundle is replaced by an empty one.
     */
    protected static void initInstance(NameTextDialog dialog, int requestCode, @Nullable Bundle args) {
        dialog.setCancelable(false);
        if (args == null) args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        dialog.setArguments(args);
    }

    /**
     * The target fragment, when set, takes precedence over the activity. Whichever is chosen must
     * implement DialogResultListener, or the cast throws ClassCastException.
     */
    private DialogResultListener getDialogResultListener() {
        return (DialogResultListener)(getTargetFragment() == null ? getActivity() : getTargetFragment());
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AlertDialog.Builder(getActivity())
            .setCancelable(false)
            .setTitle(getTitleId())
            .setView(createView(bundle))
            .setPositiveButton(getPositiveButtonText(), this)
            .setNegativeButton(getActivity().getString(R.string.idsCancel), this)
            .create();
    }

    protected String getPositiveButtonText() { return getActivity().getString(R.string.idsOk); }

    protected View createView(Bundle bundle) {
        View layout = getActivity().getLayoutInflater().inflate(getLayoutID(), null);
        // The inflated layout must contain all four bound ids, because ButterKnife fails on
        // missing required views.
        ButterKnife.bind(this, layout);

        nameInputLayout.setHint(getString(getNameLabelId()));
        textInputLayout.setHint(getString(getTextLabelId()));

        // Fields are filled only on first creation, so a recreated dialog keeps the restored input
        // instead of the original arguments. A missing key leaves its field empty.
        if (bundle == null) {
            Bundle arguments = getArguments();
            nameEdit.setText(arguments.getString(ARG_NAME));
            nameEdit.selectAll();
            nameEdit.requestFocus();

            textEdit.setText(arguments.getString(ARG_TEXT));
        }

        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // This applies to the activity's window, not the dialog's. The keyboard is opened
        // explicitly in onStart.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onStart() {
        super.onStart();

        openSoftkeyboard();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Bundle bundle = getArguments();
                // Results are written into the arguments bundle. A false return from an override
                // skips both the dismiss and the OK callback.
                if (collectChanges(bundle)) {
                    dismiss();
                    // The listener receives the arguments bundle itself, which holds the request
                    // code, the edited values and anything the caller put there.
                    getDialogResultListener().onDialogResult(bundle.getInt(REQUEST_CODE), OK, bundle);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel reports to the same listener as OK. Any
                // exception from the cast or the callback is dropped.
                try {
                    getDialogResultListener().onDialogResult(getArguments().getInt(REQUEST_CODE), CANCEL, null);
                }
                catch (Exception ex) {
                }
                break;
        }
    }

    protected boolean collectChanges(Bundle bundle) {
        // Only the name goes through StringUtil.trimRight; the text is stored exactly as typed.
        bundle.putString(ARG_NAME, StringUtil.trimRight(nameEdit.getText().toString()));
        bundle.putString(ARG_TEXT, textEdit.getText().toString());

        return true;
    }

    /**
     * Softkeyboard bei Start des Dialogs anzeigen
     */
    protected void openSoftkeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens only if it is not already showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    protected int getLayoutID() {
        // A subclass that overrides this must keep the ids bound above.
        return R.layout.name_text_dialog_support;
    }

    /**
     * String resource id for the title. The two methods below give the hints for the name and text
     * fields.
     */
    protected abstract int getTitleId();

    protected abstract int getNameLabelId();

    protected abstract int getTextLabelId();

}

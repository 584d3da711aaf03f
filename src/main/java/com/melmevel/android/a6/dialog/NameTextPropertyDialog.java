/*
 * Shows a dialog for a name, a property and a text, checks the name and property as they are
 * typed, and enables OK only while both pass. Subclasses build instances through initInstance,
 * which keeps the request code in the arguments, and supply the layout, the labels, the
 * duplicate-name check existsObject and its error message. The dialog is shown inside
 * onCreateDialog so that its OK button exists when the validators are attached. onStart then
 * replaces that button's click handler with onClick, which writes the inputs into the arguments
 * bundle and hands it to the target fragment or activity. The request code DIALOG_CREATE marks a
 * new object; any other code means editing the object named in the arguments.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.TextValidator;
import com.melmevel.util.StringUtil;

public abstract class NameTextPropertyDialog extends DialogFragment implements View.OnClickListener  {
    public static final String ARG_PROPERTY = "property";
    public static final String ARG_NAME = "name";
    public static final String ARG_TEXT = "text";
    /**
     * Request codes. The name check treats DIALOG_CREATE as creating a new object and every other
     * value, including DIALOG_UPDATE, as editing an existing one.
     */
    public static final int DIALOG_CREATE = 9876;
    public static final int DIALOG_UPDATE = 8765;
    public static final int OK = 1;
    public static final int CANCEL = 0;
    protected static final String REQUEST_CODE = "request_code";

    /**
     * All six views must exist in the subclass layout, because ButterKnife fails on missing
     * required views.
     */
    @BindView(R.id.idtProperty) protected EditText propertyEdit;
    @BindView(R.id.idtName) protected EditText nameEdit;
    @BindView(R.id.idtText) protected EditText textEdit;

    @BindView(R.id.idtNameInputLayout) protected TextInputLayout nameInputLayout;
    @BindView(R.id.idtPropertyInputLayout) protected TextInputLayout propertyInputLayout;
    @BindView(R.id.idtTextInputLayout) protected TextInputLayout textInputLayout;

    /** Whether the name and the property passed their last check; OK needs both. */
    protected boolean nameValid = true, propertyValid = true;

    /**
     * The given bundle becomes the arguments and later carries the results back, so the caller's
     * bundle is changed. Null is replaced by an empty bundle.
     */
    protected static void initInstance(NameTextPropertyDialog dialog, int requestCode, @Nullable Bundle args) {
        dialog.setCancelable(false);
        if (args == null) args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        dialog.setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // createView runs first so that the bound views exist when the validators are attached
        // below.
        View layout = createView(bundle);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setCancelable(false)
            .setTitle(getTitleId())
            .setView(layout)
            .setPositiveButton(getPositiveButtonText(), getOnClickListener())
            .setNegativeButton(getActivity().getString(R.string.idsCancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The keyboard is hidden before CANCEL is reported with a null bundle; the
                    // AlertDialog closes itself after this listener returns.
                    closeSoftkeyboard(nameEdit);
                    getDialogResultListener().onDialogResult(getArguments().getInt(REQUEST_CODE), CANCEL, null);
                }
            })
            .create();

        // AlertDialog.getButton returns null until the dialog has been shown, so showing it here
        // makes the OK button available to the validators.
        dialog.show();

        Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);

        // Each validator also sets the starting enabled state of OK from the prefilled values.
        setNameValidationListener(positiveButton);

        setPropertyValidationListener(positiveButton);

        return dialog;
    }

    protected String getPositiveButtonText() { return getActivity().getString(R.string.idsOk); }

    protected View createView(Bundle bundle) {
        View layout = getActivity().getLayoutInflater().inflate(getLayoutID(), null);
        ButterKnife.bind(this, layout);

        nameInputLayout.setHint(getString(getNameLabelId()));
        propertyInputLayout.setHint(getString(getPropertyLabelId()));
        textInputLayout.setHint(getString(getTextLabelId()));

        // Fields are filled only on first creation, so a recreated dialog keeps the restored
        // input. Missing keys leave their fields empty.
        if (bundle == null) {
            Bundle arguments = getArguments();
            nameEdit.setText(arguments.getString(ARG_NAME));
            nameEdit.selectAll();
            nameEdit.requestFocus();

            propertyEdit.setText(arguments.getString(ARG_PROPERTY));

            textEdit.setText(arguments.getString(ARG_TEXT));
        }

        return layout;
    }

    /**
     *  Registriert einen TextValidator für das Namenseingabefeld
     *
     * @param positiveButton der zu beeinflussende Bestätigungsbutton
     */
    protected void setNameValidationListener(Button positiveButton) {
        final Bundle capsuleBundle = getArguments();
        // This is fixed when the listener is registered, because the request code in the arguments
        // does not change afterwards.
        final boolean isNew = capsuleBundle.getInt(REQUEST_CODE) == DIALOG_CREATE;

        nameInputLayout.setErrorEnabled(true);

        // The first check only catches an empty prefilled name. Whitespace-only names and
        // duplicates are caught once the text changes.
        if (nameEdit.getText().toString().length() == 0) {
            nameInputLayout.setError(getString(R.string.ideNameEmpty));
            nameValid = false;
            positiveButton.setEnabled(false);
        }

        // TextValidator is a text watcher on nameEdit. Each run recomputes nameValid from scratch
        // and then rechecks OK against both flags.
        nameEdit.addTextChangedListener(new TextValidator(nameEdit) {
            @Override public void validate(TextView textView, String text) {
                String name = nameEdit.getText().toString();

                boolean valid = false;
                String errorText = "";

                // An empty or whitespace-only name is rejected;
                // existence is tested on the trimmed name.
                if (name.trim().length() == 0) {
                    errorText = getString(R.string.ideNameEmpty);
                }
                else
                if (isNew && existsObject(nameEdit.getText().toString().trim())) {
                    errorText = getString(getObjectExistsTextId());
                }
                else
                if (!isNew && existsObject(name.trim())) {
                    // When editing, the object's own name stays valid with case ignored, e.g. old
                    // name "Box" and input "box ". The comparison uses the trimmed input.
                    String oldName = capsuleBundle.getString(ARG_NAME, "");// edited object

                    // If the stored old name is empty it never matches, so any existing object
                    // with the typed name is then an error.
                    if (oldName.length() > 0 && name.trim().compareToIgnoreCase(oldName) == 0) valid = true;// old name, still valid
                    else {// name already taken by another object
                        errorText = getString(getObjectExistsTextId());
                    }
                }
                else {
                    valid = true;
                }

                nameInputLayout.setError(errorText);
                nameValid = valid;
                // Only nameValid is updated here; propertyValid keeps whatever the property
                // validator last set.
                positiveButton.setEnabled(nameValid && propertyValid);
            }
        });
    }

    /**
     *  Registriert einen TextValidator für das Eigenschaftseingabefeld
     *
     * @param positiveButton der zu beeinflussende Bestätigungsbutton
     */
    protected void setPropertyValidationListener(Button positiveButton) {
        propertyInputLayout.setErrorEnabled(true);

        // The mode is read once, when the listener is registered, so a later change of mode does
        // not affect an open dialog.
        final boolean isCappMode = ORTIMa6App.getApp().getStudieService().isCappKnowledgeMode();

        if (isCappMode) {
            // Typed property input is cut off at 20 characters, and the error line is used
            // permanently as a hint that states this limit.
            InputFilter[] filters = { new InputFilter.LengthFilter(20) };
            propertyEdit.setFilters(filters);
            propertyInputLayout.setError(String.format(getString(R.string.ideCappModeActiveAlpha), String.valueOf(20)));

            // Text set in createView was already there before the filter, so a longer prefilled
            // property is possible; it blocks OK until shortened.
            if (propertyEdit.getText().toString().length() > 20) {
                propertyValid = false;
                positiveButton.setEnabled(false);
            }
        }

        propertyEdit.addTextChangedListener(new TextValidator(propertyEdit) {
            @Override
            public void validate(TextView textView, String text) {
                // OK is enabled only while the name is valid and, in this mode, the input has at
                // most 20 characters.
                propertyValid = !(isCappMode && propertyEdit.getText().toString().length() > 20);
                positiveButton.setEnabled(nameValid && propertyValid);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        final AlertDialog dialog = (AlertDialog)getDialog();
        // Replacing the click handler stops AlertDialog from dismissing on its own, so the dialog
        // closes only through onClick.
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(this);

        // Centres the window vertically and makes it full width, with its height following the
        // content.
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // toggleSoftInput flips the keyboard state rather than forcing it open.
        openSoftkeyboard();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden while nameEdit still has a window token, before the dialog is
        // dismissed.
        closeSoftkeyboard(nameEdit);

        Bundle bundle = getArguments();
        // A false return from an override keeps the dialog open, because the automatic dismissal
        // is bypassed in onStart.
        if (collectChanges(bundle)) {
            dismiss();
            // The listener receives the arguments bundle, which now holds the request code and the
            // three edited strings.
            getDialogResultListener().onDialogResult(bundle.getInt(REQUEST_CODE), OK, bundle);
        }
    }

    /**
     * A null listener makes the builder add the button without a handler of its own; the real
     * handler is set in onStart.
     */
    private DialogInterface.OnClickListener getOnClickListener() { return (DialogInterface.OnClickListener)null; }

    protected boolean collectChanges(Bundle bundle) {
        // Only the name is trimmed on the right through StringUtil; the property and text are
        // stored as typed.
        bundle.putString(ARG_NAME, StringUtil.trimRight(nameEdit.getText().toString()));
        bundle.putString(ARG_PROPERTY, propertyEdit.getText().toString());
        bundle.putString(ARG_TEXT, textEdit.getText().toString());

        return true;
    }

    private DialogResultListener getDialogResultListener() {
        // The target fragment wins over the activity. The chosen one must implement
        // DialogResultListener, or the cast throws.
        return (DialogResultListener)(getTargetFragment() == null ? getActivity() : getTargetFragment());
    }

    /**
     * Softkeyboard bei Start des Dialogs einblenden
     */
    protected void openSoftkeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Beim Click auf einen Entschlussbutton das Softkeyboard schließen
     *
     * @param view die View, deren Fenster das Softkeyboard zugeordnet ist
     */
    protected void closeSoftkeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Layout id passed to the inflater; it must contain the six bound views.
     */
    protected abstract int getLayoutID();

    protected abstract int getTitleId();

    protected int getNameLabelId() { return R.string.idlName; }

    /**
     * String resource id used as the hint of the property field.
     */
    protected abstract int getPropertyLabelId();

    protected int getTextLabelId() { return R.string.idlText; }

    /**
     * Gibt die Fehlermeldung für einen bereits vergebenen Namen zurück
     *
     * @return die Id des Strings für die Fehlermeldung
     */
    protected abstract int getObjectExistsTextId();

    /**
     * Prüft, ob ein Objekt mit dem gleichen Namen bereits existent ist
     *
     * @param name der zu prüfende Name
     *
     * @return true, wenn ja, sonst nein
     */
    protected abstract boolean existsObject(String name);
}

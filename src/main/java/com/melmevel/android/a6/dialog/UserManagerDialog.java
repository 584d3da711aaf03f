/*
 * Shows a form dialog that cannot be cancelled, where the user enters a name, a new password
 * twice, an e-mail and a description. The fields are prefilled from the arguments bundle given to
 * newInstance. ButterKnife text-change handlers check each field, set errors on the
 * TextInputLayouts and turn the OK button on or off; the button starts disabled. The flags
 * nameChanged and emailValid carry each field's validity from one handler to another. On OK, the
 * edited values are written back into the same arguments bundle and passed, with the stored
 * request code, to the target fragment or else the activity as a DialogResultListener. Cancel
 * reports CANCEL with a null bundle.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.a6.service.UserService;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;

public class UserManagerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * newInstance stores the request code in the arguments under this key, and onOK and onCancel
     * read it back to tag their result.
     */
    private static final String REQUEST_CODE = "request_code";

    /**
     * These result codes are passed to DialogResultListener.onDialogResult.
     */
    public static final int OK = 1;
    public static final int CANCEL = 0;

    /**
     * The caller supplies name, email, description, isAdministrator and resetPassword under these
     * keys. onOK writes name, password, email, description and isAdministrator back under the same
     * keys.
     */
    public static final String ARG_NAME = "name";
    public static final String ARG_PASSWORD = "password";
    public static final String ARG_DESCRIPTION = "description";
    public static final String ARG_EMAIL = "email";
    public static final String ARG_SELECTED_POSITION = "selectedPosition";
    public static final String ARG_IS_ADMNISTRATOR = "isAdministrator";
    public static final String ARG_RESET_PASSWORD = "resetPassword";

    @BindView(R.id.idtUsername) EditText usernameEdit;
    @BindView(R.id.idtNewPassword) EditText newPasswordEdit;
    @BindView(R.id.idtNewPasswordRepeat) EditText newPasswordRepeatEdit;
    @BindView(R.id.idtEmail) EditText emailEdit;
    @BindView(R.id.idtDescription) EditText descriptionEdit;

    @BindView(R.id.idtUsernameInputLayout) TextInputLayout usernameInputLayout;
    @BindView(R.id.idtNewPasswordInputLayout) TextInputLayout newPasswordInputLayout;
    @BindView(R.id.idtNewPasswordRepeatInputLayout) TextInputLayout newPasswordRepeatInputLayout;
    @BindView(R.id.idtEmailInputLayout) TextInputLayout emailInputLayout;
    @BindView(R.id.idtDescriptionInputLayout) TextInputLayout descriptionInputLayout;

    /**
     * This stays null until onCreateDialog shows the dialog. The handlers fired while the fields
     * are prefilled run before that, which is why each handler checks it for null.
     */
    private Button positiveButton;
    /**
     * nameChanged really holds whether the current name passed validation (not empty and not taken
     * by another user), not whether it differs from the original.
     */
    private boolean nameChanged, emailChanged, descriptionChanged;
    /** Empty or a well-formed address; OK stays disabled otherwise. */
    private boolean emailValid = true;
    /**
     * This is copied from the arguments on first creation and returned unchanged by onOK.
     */
    private boolean isAdministrator =false;

    /**
     * A null args gets a fresh bundle so the request code always has a place to go. Otherwise the
     * caller's bundle is used as is, and onOK later writes into it.
     */
    public static UserManagerDialog newInstance(int requestCode, Bundle args) {
        UserManagerDialog dlg = new UserManagerDialog();
        // Back or an outside touch cannot dismiss the dialog, so a result always comes through
        // onClick.
        dlg.setCancelable(false);

        if (args == null) args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        dlg.setArguments(args);

        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View userManagerDialogView = getActivity().getLayoutInflater().inflate(R.layout.user_manager_fields_support, null);
        // Binding before the setText calls below attaches the text watchers first. Prefilling
        // therefore runs the handlers, which set nameChanged and emailValid for the initial
        // values.
        ButterKnife.bind( this, userManagerDialogView );

        // This runs only on first creation. A recreated, retained dialog keeps the text the user
        // typed instead of resetting it to the arguments.
        if ( savedInstanceState == null ) {
            final Bundle args = this.getArguments();
            usernameEdit.setText(args.getString( ARG_NAME ));

            // An administrator's name cannot be edited. Any other user gets the name selected and
            // focused.
            if (!args.getBoolean( ARG_IS_ADMNISTRATOR )) {
                usernameEdit.setEnabled(true);
                usernameEdit.selectAll();
                usernameEdit.requestFocus();
            }
            else
                usernameEdit.setEnabled(false);
            isAdministrator = args.getBoolean( ARG_IS_ADMNISTRATOR );

            emailEdit.setText( args.getString( ARG_EMAIL ));

            descriptionEdit.setText( args.getString( ARG_DESCRIPTION ));

            // In reset-password mode the e-mail and description fields are hidden, leaving only
            // the name and password fields.
            if (args.getBoolean( ARG_RESET_PASSWORD )) {
                emailInputLayout.setVisibility(View.GONE);
                descriptionInputLayout.setVisibility(View.GONE);
            }
        }

        // confirm with enter on a hardware keyboard
        newPasswordRepeatEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // This applies the name and e-mail condition plus password equality. Enter is
                    // consumed even when the check fails, so it never falls through to other
                    // handling.
                    if ( nameChanged && emailValid && newPasswordEdit.getText().toString().equals(newPasswordRepeatEdit.getText().toString())) onOK();
                    return true;
                } else
                    return false;
            }
        });

        AlertDialog dialog = new AlertDialog.Builder( getActivity() )
                .setCancelable(false)
                .setView( userManagerDialogView )
                .setPositiveButton(R.string.idsOk, this )
                .setNegativeButton(R.string.idsCancel, this )
                .create();

        // The dialog must be shown first, because AlertDialog creates its buttons only on show and
        // getButton would return null before that.
        dialog.show();
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK stays disabled until a later edit finds the input valid. The handlers fired during
        // prefill ran while positiveButton was still null, so they could not enable it.
        positiveButton.setEnabled(false);

        usernameInputLayout.setErrorEnabled(true);
        newPasswordInputLayout.setErrorEnabled(true);
        newPasswordRepeatInputLayout.setErrorEnabled(true);
        emailInputLayout.setErrorEnabled(true);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as isAdministrator and the flags across
        // configuration changes.
        setRetainInstance(true);
    }

    @OnTextChanged(R.id.idtUsername)
    void onUserNameChanged() {
        String currentName = usernameEdit.getText().toString();
        String originalName = getArguments().getString( ARG_NAME, "" );
        // An empty or missing original name marks a new user.
        final boolean isNewUser = originalName.length() == 0;
        String errorMessage = "";

        // For a new user, any existing name is an error. For an existing user, an existing name
        // passes only if, once trimmed, it equals the original ignoring case. For example, with
        // original "Bob", typing " bob " passes, but typing "Alice" fails if Alice exists.
        if (( nameChanged = currentName.length() != 0 )) {
            if (isNewUser && UserService.existsUser(currentName.trim()))
                errorMessage = getString(R.string.ideUserExists);
            else if (!isNewUser && UserService.existsUser(currentName.trim()) && !currentName.trim().equalsIgnoreCase(originalName.trim()))
                errorMessage = getString( R.string.ideUserExists );
        } else
            errorMessage = getString( R.string.ideNameEmpty );

        // This overwrites the assignment above with the final validity, so an existing-user error
        // also counts as invalid.
        nameChanged = errorMessage.length() == 0;
        usernameInputLayout.setError(errorMessage);
        newPasswordInputLayout.setError( "" );

        if ( positiveButton != null ) positiveButton.setEnabled( nameChanged && emailValid );
    }

    /**
     * Enables OK only when the name and the e-mail are valid and both password fields match. This
     * replaces the state set by the flag-based handlers.
     */
    @OnTextChanged(R.id.idtNewPassword)
    void onNewgPasswordChanged() {
        String passwordTextOne = newPasswordEdit.getText().toString();
        String passwordTextTwo = newPasswordRepeatEdit.getText().toString();
        boolean allOK = nameChanged && emailValid;
        // The username error is kept while the name or e-mail is invalid; otherwise it is cleared.
        CharSequence usernameErrorMessage = allOK ? "" : usernameInputLayout.getError() ;
        String errorMessage = "";

        if (!passwordTextOne.equals( passwordTextTwo )) {
            errorMessage = getString(R.string.ideDifferentNewPassords);
            allOK = false;
        }

        usernameInputLayout.setError( usernameErrorMessage );
        newPasswordInputLayout.setError( "" );
        newPasswordRepeatInputLayout.setError(errorMessage);
        if ( positiveButton != null ) positiveButton.setEnabled( allOK );
    }

    /**
     * Only equality is checked for the passwords, so two empty fields count as matching and, with a
     * valid name and e-mail, enable OK.
     */
    @OnTextChanged(R.id.idtNewPasswordRepeat)
    void onNewPasswordRepeatChanged() {
        String passwordTextOne = newPasswordEdit.getText().toString();
        String passwordTextTwo = newPasswordRepeatEdit.getText().toString();
        String errorMessage = "";
        boolean allOK = nameChanged && emailValid;

        if (!passwordTextOne.equals( passwordTextTwo )) {
            errorMessage = getString(R.string.ideDifferentNewPassords);
            allOK = false;
        }

        newPasswordRepeatInputLayout.setError(errorMessage);
        if ( positiveButton != null ) positiveButton.setEnabled( allOK );
    }

    @OnTextChanged(R.id.idtEmail)
    void onEmailChanged() {
        String email = emailEdit.getText().toString();
        final String realEmail = getArguments().getString( ARG_EMAIL );

        // An empty e-mail counts as valid; anything else must match the platform's e-mail pattern.
        emailValid = email.length() == 0 || Patterns.EMAIL_ADDRESS.matcher(email).matches();
        emailChanged = ( email.length() == 0 || !email.equals(realEmail) && emailValid);
        emailInputLayout.setError( emailValid ? "" : getString(R.string.ideEmailInvalid) );
        if ( positiveButton != null ) positiveButton.setEnabled( nameChanged && emailValid );
    }

    @OnTextChanged(R.id.idtDescription)
    void onDescriptionChanged() {
        String description = descriptionEdit.getText().toString();
        final String realDescription = getArguments().getString( ARG_DESCRIPTION );

        // A missing original description is null, so any text, including empty text, counts as
        // changed.
        descriptionChanged = !description.equals(realDescription);
        if ( positiveButton != null ) positiveButton.setEnabled( nameChanged && emailValid );
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists only once the dialog starts. It is centred vertically and stretched to
        // full width here.
        AlertDialog b = (AlertDialog) getDialog();
        b.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        b.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        openSoftkeyboard();
    }

    @Override
    public void onClick( DialogInterface dialog, int which) {
        switch (which) {
            // Both buttons dismiss the AlertDialog after this handler runs, so each path only has
            // to report its result.
            case DialogInterface.BUTTON_POSITIVE: onOK();              break;
            case DialogInterface.BUTTON_NEGATIVE: onCancel();      break;
        }
    }

    private void onCancel() {
        getDialogResultListener().onDialogResult( getArguments().getInt( REQUEST_CODE ), CANCEL, null );
    }

    private void onOK() {
        final Bundle args = getArguments();
        args.putString(ARG_NAME, usernameEdit.getText().toString());
        args.putString(ARG_PASSWORD, newPasswordEdit.getText().toString());
        args.putString(ARG_EMAIL, emailEdit.getText().toString());
        args.putString(ARG_DESCRIPTION, descriptionEdit.getText().toString());
        args.putBoolean(ARG_IS_ADMNISTRATOR, isAdministrator);

        // The dialog is dismissed before the listener is notified, so the listener runs with the
        // dialog already closing.
        dismiss();
        getDialogResultListener().onDialogResult( args.getInt( REQUEST_CODE ), OK, args );
    }

    private DialogResultListener getDialogResultListener() {
        // The target fragment takes priority. Without one, the hosting activity must implement
        // DialogResultListener, or this cast throws ClassCastException.
        return (DialogResultListener)(getTargetFragment() == null ? getActivity() : getTargetFragment());
    }

    private void openSoftkeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is forced open each time the dialog starts, not only when a field
        // gains focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}

/*
 * Lets the user enter or change a profile name. onCreateDialog builds the view, puts the "name"
 * argument into the field on first creation and shows the dialog so that its OK button exists. It
 * then attaches a listener that disables OK while the name is empty or matches an existing
 * profile. OK writes the name, with StringUtil.trimRight applied, under "name" in the arguments
 * and reports OK with them. Cancel reports CANCEL with no data. Both go to the target fragment, or
 * to the activity when there is none.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.a6.service.ProfileManager;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.TextValidator;
import com.melmevel.util.StringUtil;

/**
 * Dialog zur Eingabe bzw. Änderung eines Profil-Namens.
 */
public class ProfileNameDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Key for the request code, written by newInstance and read in onCreateDialog and onClick.
	 */
	private static final String REQUEST_CODE = "request_code";

	/**
	 * Both fields are set by createView and used by the validation and by onClick, so an override
	 * of createView must set them too.
	 */
	protected TextInputLayout nameInputLayout;
	protected AppCompatEditText nameEdit;

	public static final int OK = 1;
	public static final int CANCEL = 0;

	/**
	 * @param requestCode
	 *            dient zur Zuordnung des Results, das man hinterher erfährt
	 */
	public static ProfileNameDialog newInstance(int requestCode, Bundle args) {
		ProfileNameDialog dlg = new ProfileNameDialog();
		dlg.setCancelable(true);
		// The same bundle later receives the entered name when OK is clicked.
		if (args == null) args = new Bundle();
		args.putInt(REQUEST_CODE, requestCode);
		dlg.setArguments(args);
		return dlg;
	}

	/**
	 * Erstellt den Dialog
	 * @param savedInstanceState gespeicherter Dialog-Zustand, z.B. nach Rotation
	 * @return den Dialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View dialogLayout = createView(savedInstanceState);
		Bundle args = getArguments();
		// Request code 4311 labels the positive button with idbAendern; every other code gets
		// idsSave.
		int btnStringId = (args.getInt(REQUEST_CODE) == 4311 ? R.string.idbAendern : R.string.idsSave);
		// A restored state keeps the typed text instead of the passed name.
		if (savedInstanceState == null) {
			nameEdit.setText(args.getString("name"));
			nameEdit.selectAll();
		}
		AlertDialog dlg = new AlertDialog.Builder(getActivity())
								.setCancelable(false)
								.setView(dialogLayout)
								.setPositiveButton(getActivity().getString(btnStringId), this)
								.setNegativeButton(getActivity().getString(R.string.idsCancel), this)
							.create();
		// AlertDialog creates its buttons only when shown, and getButton returns null before that,
		// so show() must come first.
		dlg.show();
		// Validation des Textfelds
		Button okBtn = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
		setNameValidationListener(okBtn);
		return dlg;
	}

	protected View createView(Bundle savedInstanceState) {
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.name_dialog_support, null);
		nameEdit = (AppCompatEditText)view.findViewById(R.id.idtName);
		nameInputLayout = (TextInputLayout)view.findViewById(R.id.idtNameInputLayout);
		nameInputLayout.setHint(getString(R.string.idlName));
		return view;
	}

	protected void setNameValidationListener(final Button okButton) {
		nameInputLayout.setErrorEnabled(true);

		String tmp = nameEdit.getText().toString();
		// Only an empty start name disables OK here; the existence check runs from the text
		// listener.
		if (tmp.length() == 0) {
			okButton.setEnabled(false);
		}
		nameEdit.addTextChangedListener(new TextValidator(nameEdit) {
			@Override
			public void validate(TextView textView, String text) {
				String name = nameEdit.getText().toString();

				int errLau = -1;
				boolean icvAccepted = true;
				if (name.length() == 0) {
					errLau = R.string.ideNameEmpty;
					icvAccepted = false;
				} else if (ProfileManager.getInstance().exists(StringUtil.trimRight(name))) {
					errLau = R.string.ideProfileExists;
					icvAccepted = false;
				}
				// -1 means no error, and an empty string clears the message.
				nameInputLayout.setError((errLau == -1 ? "" : getString(errLau)));
				okButton.setEnabled(icvAccepted);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		AlertDialog dialog = (AlertDialog) getDialog();
		// Places the dialog at the top of the screen at full width, with height fitted to its
		// content.
		dialog.getWindow().setGravity(Gravity.TOP);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Reagiert auf OK bzw. Cancel
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case DialogInterface.BUTTON_POSITIVE: // OK-Klick:
			{
				Bundle bundle = getArguments();
				// The name goes into the arguments bundle itself, which is then passed to the
				// listener.
				bundle.putString("name", StringUtil.trimRight(nameEdit.getText().toString()));
				getDialogResultListener().onDialogResult(bundle.getInt(REQUEST_CODE), OK, bundle);
			}
			break;
			case DialogInterface.BUTTON_NEGATIVE: // Abbrechen-Klick:
			getDialogResultListener().onDialogResult(getArguments().getInt(REQUEST_CODE), CANCEL, null);
			break;
			// Other button codes are ignored.
			default:
		}
	}

	private DialogResultListener getDialogResultListener() {
		// A receiver that does not implement DialogResultListener causes a ClassCastException.
		DialogResultListener dlgResLi = (DialogResultListener) (getTargetFragment() == null ? getActivity() : getTargetFragment());
		return dlgResLi;
	}
}

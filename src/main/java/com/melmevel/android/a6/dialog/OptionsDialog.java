package com.melmevel.android.a6.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of the option value dialogs. Subclasses build the value field in onCreateDialog and, as the
 * listener of the OK button, check the value and hand it back as a dialog result.
 */
public abstract class OptionsDialog extends DialogFragment implements View.OnClickListener {

	protected Activity activity;
	protected AppCompatEditText valueEdit;
	protected TextInputLayout valueInputLayout;
	protected int idInvalidMsg;
	protected int idOutOfRangeMsg;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}
}

/*
 * Shows an alert dialog with one text field for an AA name, prefilled from the ARG_NAME argument,
 * and reports the outcome to the hosting activity, which must implement DialogResultListener.
 * newInstance stores the request code in the arguments bundle. onCreateDialog builds the view
 * through createView, prefills it, shows the dialog so its OK button exists, then lets
 * setNameValidationListener tie the button's enabled state to the text. OK, by button or by the
 * Enter key, writes the right-trimmed name back into the same arguments bundle and passes it to
 * onDialogResult; Cancel passes CANCEL with no bundle.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.TextValidator;
import com.melmevel.util.StringUtil;

/**
 * Simple Dialog zur Eigaben von AA-Name.
 * Dieser Dialog enthält nur das Feld <code>ZeitAblaufAbschnitt.Name</code>.
 */
public class AANameDialog extends DialogFragment implements DialogInterface.OnClickListener {
	/**
	 * Key for the initial name read in onCreateDialog and for the right-trimmed name that onOK
	 * writes back.
	 */
	public static final String ARG_NAME = "name" ;			/** name */
	public static final String ARG_NUMMER = "nummer" ;		/** nummer */
	/**
	 * newInstance stores the request code under this key; onClick and onOK read it back so the
	 * activity can tell which dialog answered.
	 */
	private static final String REQUEST_CODE = "request_code" ;
	
	/**
	 * Result codes passed as the second argument of onDialogResult: CANCEL from the negative
	 * button, OK from onOK.
	 */
	public static final int CANCEL = 0 ;					/** Dialog Result Code. */
	public static final int OK = 1 ;						/** Dialog Result Code. */
	
	// Feldreferenzen
	protected TextInputLayout nameInputLayout ;
	/**
	 * Both field references are assigned in createView and stay null until onCreateDialog has
	 * called it.
	 */
	protected AppCompatEditText nameEdit ;

	/**
	 * Erzeugt den AlertDialog Builder und legt den Dialog fest.
	 * 
	 * @param requestCode Um zu erkennen, welcher Dialog geantwortet hat.
	 * @param data Daten, die dem Dialog mitgegeben werden.
	 * @return Den Dialog.
	 */
	public static AANameDialog newInstance(int requestCode, Bundle data) {
		AANameDialog ad = new AANameDialog() ;
		ad.setCancelable(true) ;
        // A null data bundle is replaced by an empty one; otherwise the caller's own bundle
        // receives the request code and becomes the fragment arguments, so it is kept when the
        // fragment is recreated.
        if (data == null)
        	data = new Bundle() ;
        data.putInt(REQUEST_CODE, requestCode) ;
        ad.setArguments(data) ;
		return ad ;
	}
	

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// createView must run first because it assigns nameEdit, which every following step uses.
		View view = createView(savedInstanceState) ;
		Bundle data = getArguments() ;
		// Daten nur setzen, wenn nicht nach Device Rotation
		if (savedInstanceState == null) {
			// After a rotation the restored field keeps the user's text, and prefilling again
			// would overwrite it; a missing ARG_NAME passes null, which TextView shows as an empty
			// field.
			nameEdit.setText(data.getString(ARG_NAME)) ;
			// Selecting everything lets the first keystroke replace the prefilled name.
			nameEdit.selectAll() ;
		}
		nameEdit.setOnKeyListener(new View.OnKeyListener() {
	        @Override
	        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
	            // Enter or D-pad center on key-down acts like OK, but only while the OK button is
	            // enabled, so the validation also gates the keyboard path; the event is consumed
	            // either way, and key-up events pass through.
	            if ((event.getAction() == android.view.KeyEvent.ACTION_DOWN) &&
	                ((keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == android.view.KeyEvent.KEYCODE_ENTER))) {
	                Button okBtn = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE) ;
	                if (okBtn != null && okBtn.isEnabled())
	                	onOK() ;
	                return true ;
	            }
	            return false ;
	        }
	    }) ;
	    AlertDialog dialog = new AlertDialog.Builder(getActivity())
	    	.setCancelable(false)
	    	.setView(view)
	    	.setPositiveButton(getActivity().getString(R.string.idbAendern), this)
	    	.setNegativeButton(getActivity().getString(R.string.idsCancel), this)
	    	.create() ;
	    dialog.show() ; // Muss, um den Button die Listeners anzuheften
	    Button okButton = dialog.getButton(Dialog.BUTTON_POSITIVE) ;
	    // Called after the prefill, so its initial checks see the prefilled text; the text watcher
	    // is attached only here, so the setText above did not trigger it.
	    setNameValidationListener(okButton) ;
		return dialog ;
	}
	
	
	protected View createView(Bundle savedInstanceState) {
		// Inflated without a parent; the AlertDialog becomes the container through setView.
		View view = getActivity().getLayoutInflater().inflate(R.layout.name_dialog_support, null) ;
		nameEdit = (AppCompatEditText) view.findViewById(R.id.idtName) ;
		nameInputLayout = (TextInputLayout) view.findViewById(R.id.idtNameInputLayout) ;
		nameInputLayout.setHint(getString(R.string.idlAAName));
		return view ;
	}
	
	
	/**
	 * Reads the capp knowledge mode and its length once from the app's ZeitstudieService; both are
	 * final, so the watcher below keeps these values for the dialog's lifetime.
	 */
	protected void setNameValidationListener(Button okButton) {
		ZeitstudieService studieService = ORTIMa6App.getApp().getStudieService() ;
		final boolean isCappMode = studieService.isCappKnowledgeMode() ;
		final short cappModeLength = studieService.getCappKnowledgeModeLength() ;
		nameInputLayout.setErrorEnabled(true) ;
		// An empty starting name keeps OK disabled until the first edit.
		if (nameEdit.getText().toString().length() == 0) {
			okButton.setEnabled(false) ;
		}
		if (isCappMode) {
			InputFilter[] filters = new InputFilter[1];
		    // The length filter limits further input, and the check below covers prefilled text
		    // that is longer than the limit, e.g. a limit of 8 and a 10-character name disables
		    // OK.
		    filters[0] = new InputFilter.LengthFilter(cappModeLength) ;
		    nameEdit.setFilters(filters);
		    // In capp mode the error line always shows the length rule as a notice, not only when
		    // it is broken.
		    nameInputLayout.setError(String.format(getString(R.string.ideCappModeActiveLength), String.valueOf(cappModeLength))) ;
		    if (nameEdit.getText().toString().length() > cappModeLength) {
		    	okButton.setEnabled(false) ;
		    }
		}
		nameEdit.addTextChangedListener(new TextValidator(nameEdit) {
	        @Override 
	        public void validate(TextView textView, String text) {
	        	// Rechecked on every change. Outside capp mode gutGemacht stays true, so any edit
	        	// enables OK whatever the length, even for an empty field; in capp mode OK is
	        	// enabled only while len <= cappModeLength, e.g. 8 characters against a limit of 8
	        	// pass and 9 do not.
	        	boolean gutGemacht = true ;
	        	int len = nameEdit.getText().toString().length() ;
	        	String errmsg = "" ;
	        	if (isCappMode) {
	        		errmsg = String.format(getString(R.string.ideCappModeActiveLength), String.valueOf(cappModeLength)) ;
	        		gutGemacht = (len <= cappModeLength) ;
	        	}
	        	nameInputLayout.setError(errmsg) ;
	        	okButton.setEnabled(gutGemacht) ;
	        }
	    });
	}

	
	/** 
	 * Legt den Soft-Input-Modus fest. 
	 */
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		// Keeps the activity's own keyboard hidden; onStart opens it explicitly for the dialog
		// instead.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) ;
	}
	
	 
	@Override
	public void onStart() {
	    super.onStart() ;
	    // Runs each time the dialog becomes visible: it sets the OK label again, pins the dialog
	    // to the top at full width and requests the keyboard again.
	    AlertDialog alerta = (AlertDialog) getDialog() ;
	    alerta.getButton(Dialog.BUTTON_POSITIVE).setText(getActivity().getString(R.string.idbAendern)) ;
	    alerta.getWindow().setGravity(Gravity.TOP) ;
	    alerta.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
	  	openSoftkeyboard() ;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
				onOK() ;
				break ;
			case DialogInterface.BUTTON_NEGATIVE:
				// The hosting activity must implement DialogResultListener or this cast throws
				// ClassCastException; CANCEL is reported with a null bundle, and any other button
				// value is ignored.
				DialogResultListener callback = (DialogResultListener) getActivity() ;
				Bundle args = getArguments() ;
				callback.onDialogResult(args.getInt(REQUEST_CODE), CANCEL, null) ;
				break ;
		}
	}
	
	
	private void onOK() {
		// Publish and continue
		Bundle args = getArguments() ;
		// The trimRight result is stored in the arguments bundle itself, so the result bundle also
		// carries REQUEST_CODE and any other data the caller passed.
		String name = StringUtil.trimRight(nameEdit.getText().toString()) ;
		args.putString(ARG_NAME, name) ;
		// Needed for the Enter-key path, which does not go through the AlertDialog button; the
		// dialog closes before the activity is notified.
		dismiss() ;
		DialogResultListener callback = (DialogResultListener) getActivity() ;
		callback.onDialogResult(args.getInt(REQUEST_CODE), OK, args) ;
	}
	

	/**
	 * Open the soft keybaord explicitely.
	 */
	protected void openSoftkeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
	}
	
	
}

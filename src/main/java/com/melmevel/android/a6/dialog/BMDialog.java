/*
 * Asks for one non-negative decimal BM value in a dialog whose field hint depends on ARG_MODUS,
 * and returns it to the hosting activity through DialogResultListener. onCreateDialog inflates the
 * layout, lets ButterKnife bind the fields and the text-change handler, prefills a positive ARG_BM
 * and shows the dialog with OK disabled. validate then enables OK on each edit that parses to a
 * finite value of at least zero. onOK, reached by the button or by the Enter key, parses the text
 * again and, only for valid input, writes the value back under ARG_BM and reports OK with the
 * arguments bundle.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

/**
 * Dialog für BM-Vorwahl, Zyklusvorgabe und Messwert-BM-Eingabe.
 */
public class BMDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * ARG_BM carries the starting value in and the accepted value out; ARG_MODUS chooses the field
	 * hint.
	 */
	public static final String ARG_BM = "bm" ;				/** bm */
	public static final String ARG_MODUS = "modus" ;		/** modus */
	/**
	 * newInstance stores the request code under this key; onClick and onOK return it to the
	 * activity.
	 */
	private static final String REQUEST_CODE = "request_code" ;

	public static final int CANCEL = 0 ;					/** Dialog Result Code. */
	public static final int OK = 1 ;						/** Dialog Result Code. */
	
	/**
	 * A missing ARG_MODUS reads as 0, so it falls back to MODUS_MESSWERT_BM.
	 */
	public static final int MODUS_MESSWERT_BM = 0 ;			/** Modus */
	public static final int MODUS_VORWAHL_BM = 1 ;			/** Modus */
	public static final int MODUS_ZYKLUS_BM = 2 ;			/** Modus */

	// Feldreferenzen
	@BindView(R.id.idtValue)
	AppCompatEditText valueEdit ;
	@BindView(R.id.idtValueInputLayout)
	TextInputLayout valueInputLayout ;
	
	/**
	 * Stays null until onCreateDialog has shown the dialog.
	 */
	private Button positiveButton ;

	
	/**
	 * Erzeugt den AlertDialog Builder und legt den Dialog fest.
	 * 
	 * @param requestCode Um zu erkennen, welcher Dialog geantwortet hat.
	 * @param data Daten, die dem Dialog mitgegeben werden.
	 * @return Den Dialog.
	 */
	public static BMDialog newInstance(int requestCode, Bundle data) {
		BMDialog ad = new BMDialog() ;
		ad.setCancelable(true) ;
        // A null data bundle is replaced by an empty one; otherwise the caller's bundle itself
        // gets the request code and becomes the fragment arguments.
        if (data == null)
        	data = new Bundle() ;
        data.putInt(REQUEST_CODE, requestCode) ;
        ad.setArguments(data) ;
		return ad ;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_value, null) ;
        // Binding must come before any use of valueEdit or valueInputLayout, and it also connects
        // the OnTextChanged handler validate.
        ButterKnife.bind(this, view) ;
		Bundle data = getArguments() ;
		valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL) ;
        // A missing ARG_BM reads as 0.0. Only a positive value is shown, e.g. 2.5 appears as "2.5"
        // and 5 as "5.0", while 0 leaves the field empty.
        double bm = data.getDouble(ARG_BM) ;
		valueEdit.setText(bm > 0.0 ? String.valueOf(bm) : "") ;
		valueEdit.selectAll() ;
		valueEdit.setOnKeyListener(new View.OnKeyListener() {
	        @Override
	        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
	            // Enter or D-pad center on key-down calls onOK even while OK is disabled; onOK
	            // parses again and ignores invalid text, so the key is consumed without closing
	            // the dialog.
	            if ((event.getAction() == android.view.KeyEvent.ACTION_DOWN) &&
	                ((keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == android.view.KeyEvent.KEYCODE_ENTER))) {
	                onOK() ;
	                return true ;
	            }
	            return false ;
	        }
	    }) ;
		int hintId = 0 ;
		int modus = data.getInt(ARG_MODUS) ;
		switch (modus) {
			case MODUS_MESSWERT_BM:
				hintId = R.string.idlBezugsmenge ;
				break ;
			case MODUS_VORWAHL_BM:
				hintId = R.string.idlVorwahlBM ;
				break ;
			case MODUS_ZYKLUS_BM:
				hintId = R.string.idlZyklusbezugsmenge ;
				break ;
		} 
		valueInputLayout.setHint(getString(hintId));
		// No error line is reserved, so only the disabled OK button signals invalid input.
		valueInputLayout.setErrorEnabled(false) ;
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
	    	.setCancelable(false)
	    	.setView(view)
	    	.setPositiveButton(getActivity().getString(R.string.idsOk), this)
	    	.setNegativeButton(getActivity().getString(R.string.idsCancel), this)
	    	.create() ;
	    dialog.show() ; // Muss, um den Button die Listeners anzuheften
	    positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE) ;
	    // OK starts disabled even when a value was prefilled, so the user has to edit the field
	    // before the button accepts it.
	    positiveButton.setEnabled(false) ;
		return dialog ;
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
	    // Runs each time the dialog becomes visible: it pins the dialog to the top at full width
	    // and requests the keyboard again.
	    AlertDialog alerta = (AlertDialog) getDialog() ;
	    alerta.getWindow().setGravity(Gravity.TOP) ;
	    alerta.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
	  	openSoftkeyboard() ;
	}
	

	/**
	 * The null check is needed because setText in onCreateDialog fires this watcher before
	 * positiveButton is assigned. An edit enables OK only if the field holds a value that onOK accepts.
	 */
	@OnTextChanged(R.id.idtValue)
	public void validate() {
		if (positiveButton != null) {
			boolean valid ;
			try {
				double bm = Double.valueOf(valueEdit.getText().toString()) ;
				// Example: "12.5" and "0" both enable OK, while an empty field throws
				// NumberFormatException and disables it.
				valid = !Double.isInfinite(bm) && !Double.isNaN(bm) && (bm >= 0) ;
			} catch (NumberFormatException e) {
				valid = false ;
			}
			positiveButton.setEnabled(valid) ;
		}
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
				onOK() ;
				break ;
			case DialogInterface.BUTTON_NEGATIVE:
				// The hosting activity must implement DialogResultListener or this cast throws
				// ClassCastException; CANCEL is reported with a null bundle.
				DialogResultListener callback = (DialogResultListener) getActivity() ;
				Bundle args = getArguments() ;
				callback.onDialogResult(args.getInt(REQUEST_CODE), CANCEL, null) ;
				break ;
		}
	}
	
	
	/**
	 * Open the soft keybaord explicitely.
	 */
	private void openSoftkeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
	}
	
	
	/**
	 * Public so it can be called directly. Text that does not parse to a finite, non-negative
	 * number is ignored and the dialog stays open.
	 */
	public void onOK() {
		double bm = 0d ;
		boolean parsed = true ;
		try {
			bm = Double.valueOf(valueEdit.getText().toString()) ;
			if (Double.isInfinite(bm) || Double.isNaN(bm) || (bm < 0))
				parsed = false ;
		} catch (NumberFormatException e) {
			parsed = false ;
		}
		if (parsed) {
			// Publish and continue
			Bundle args = getArguments() ;
			// The value goes into the arguments bundle itself, so the result also carries
			// ARG_MODUS, REQUEST_CODE and any other data the caller passed.
			args.putDouble(ARG_BM, bm) ;
			// Needed for the Enter-key path, which does not go through the AlertDialog button; the
			// dialog closes before the activity is notified.
			dismiss() ;
			DialogResultListener callback = (DialogResultListener) getActivity() ;
			callback.onDialogResult(getArguments().getInt(REQUEST_CODE), OK, args) ;
		}
	}

}

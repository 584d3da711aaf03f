/*
 * Extends NameTextDialog with a name-length check tied to the ZeitstudieService's capp knowledge
 * mode, and supplies the title and label ids for an AA name and text. createView keeps the
 * parent's view, turns off the name error area, moves focus to the text field and fetches the
 * service. onCreateDialog then shows the dialog and hooks the validator to its OK button. The
 * service has to be fetched before that, because setNameValidationListener reads it.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.util.TextValidator;

/**
 * Dialog zur Eigabe von AA-Name und Text.
 */
public class AANameTextDialog extends NameTextDialog {

	/**
	 * Arguments key under which AANrNameTextDialog stores the parsed number.
	 */
	public static final String ARG_NUMMER = "nummer" ;		/** nummer */

	/**
	 * Set in createView and null before it; read by the validation here and in the subclass.
	 */
	protected ZeitstudieService studieService ;

	
	public static AANameTextDialog newInstance(int requestCode, Bundle data) {
		AANameTextDialog ad = new AANameTextDialog() ;
		initInstance(ad, requestCode, data) ;
		return ad ;
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The parent's dialog is cast to AlertDialog, so the parent must build one; show() is
		// needed before getButton returns the OK button.
		AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState) ;
	    dialog.show() ; // Muss, um den Button die Listeners anzuheften
	    Button okButton = dialog.getButton(Dialog.BUTTON_POSITIVE) ;
	    setNameValidationListener(okButton) ;
		return dialog ;
	}
	
	
	@Override
	protected View createView(Bundle savedInstanceState) {
		View view = super.createView(savedInstanceState) ;
		// Switched off while the view is built; setNameValidationListener switches it on again.
		nameInputLayout.setErrorEnabled(false) ;
		textEdit.requestFocus() ;
		studieService = ORTIMa6App.getApp().getStudieService() ;
		return view ;
	}
	

	/**
	 * Same mode check as in AANameDialog, but with no initial disable for an empty name: OK starts
	 * enabled unless a preset name exceeds the limit. Example with limit 8: the filter blocks
	 * typing past 8 characters, and a 10-character preset disables OK until it is shortened.
	 */
	protected void setNameValidationListener(Button okButton) {
		final boolean isCappMode = studieService.isCappKnowledgeMode() ;
		final short cappModeLength = studieService.getCappKnowledgeModeLength() ;
		nameInputLayout.setErrorEnabled(true) ;
		if (isCappMode) {
			InputFilter[] filters = new InputFilter[1];
		    filters[0] = new InputFilter.LengthFilter(cappModeLength) ;
		    nameEdit.setFilters(filters);
		    nameInputLayout.setError(String.format(getString(R.string.ideCappModeActiveLength), String.valueOf(cappModeLength))) ;
		    if (nameEdit.getText().toString().length() > cappModeLength) {
		    	okButton.setEnabled(false) ;
		    }
		}
		nameEdit.addTextChangedListener(new TextValidator(nameEdit) {
	        @Override 
	        public void validate(TextView textView, String text) {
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


	@Override
	public void onStart() {
	    super.onStart() ;
	    AlertDialog alerta = (AlertDialog) getDialog();
	    alerta.getButton(Dialog.BUTTON_POSITIVE).setText(getActivity().getString(R.string.idbAendern)) ;
	    alerta.getWindow().setGravity(Gravity.TOP) ;
	    alerta.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
	}
	
	
	@Override
	protected boolean collectChanges(Bundle holder) {
		// Only passes the parent's result on; subclasses add their own fields after this check.
		if (super.collectChanges(holder) == false)
			return false ;
		return true ;
	}
	
	
	@Override
	protected int getTitleId() {
		return R.string.idsAA ;
	}
	
	@Override
	protected int getNameLabelId() {
		return R.string.idlAAName ;
	}
	
	@Override
	protected int getTextLabelId() {
		return R.string.idlText ;
	}
	
}

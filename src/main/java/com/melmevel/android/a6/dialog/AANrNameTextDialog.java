/*
 * Extends AANameTextDialog with a numeric AA-number field for creating a new AA. createView adds
 * the number views to the view that super.createView returns and shows range and duplicate errors
 * while the user types. onCreateDialog shows the dialog so the OK button exists and then binds the
 * name's length check to it. The number is accepted only in collectChanges, which first requires
 * the superclass checks to pass and then stores the parsed number under ARG_NUMMER in the given
 * holder. getLayoutID and getTitleId supply the layout with the number field and the new-AA title.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.util.TextValidator;
import com.melmevel.a6.datamodel.Ablaufabschnitt;

/**
 * Dialog zur Eigabe von AA-Nr, AA-Name und Text.
 */
public class AANrNameTextDialog extends AANameTextDialog {
	
	// Feldreferenzen
	protected TextInputLayout aaNrInputLayout ;
    /**
     * Assigned in createView; collectChanges reads aaNrEdit back.
     */
    protected AppCompatEditText aaNrEdit ;

	
	public static AANrNameTextDialog newInstance(int requestCode, Bundle data) {
		AANrNameTextDialog ad = new AANrNameTextDialog() ;
		// Creating this subclass here makes the overrides below take effect; argument setup is
		// left to initInstance.
		initInstance(ad, requestCode, data) ;
		return ad ;
	}
	
    
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The superclass result is cast, so it must build an AlertDialog.
		AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState) ;
	    dialog.show() ; // Muss, um den Button die Listeners anzuheften
	    Button okButton = dialog.getButton(Dialog.BUTTON_POSITIVE) ;
	    setNameValidationListener(okButton) ;
		return dialog ;
	}
	
	
	@Override
	protected View createView(Bundle savedInstanceState) {
		View view = super.createView(savedInstanceState) ;
		// The AA-number views are looked up in the view that super.createView returns.
		aaNrInputLayout = (TextInputLayout) view.findViewById(R.id.idtAANrInputLayout) ;
		aaNrInputLayout.setHint(getString(R.string.idlAANummer));
		aaNrInputLayout.setErrorEnabled(true) ;
		aaNrEdit = (AppCompatEditText) view.findViewById(R.id.idtAANr) ;
	    // Number input with at most 5 characters, so the watcher's Integer.valueOf gets at most 5
	    // digits and stays within int range.
	    aaNrEdit.setInputType(InputType.TYPE_CLASS_NUMBER) ;
		aaNrEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(5) }) ;
		// The number field gets focus first, ahead of the name field.
		aaNrEdit.requestFocus() ;
		aaNrEdit.addTextChangedListener(new TextValidator(aaNrEdit) {
	        @Override 
	        public void validate(TextView textView, String text) {
	        	// Only sets the error text for an empty, too large or already used number; the OK
	        	// button is not touched, so collectChanges makes the final check.
	        	String errmsg = "" ;
	        	if (aaNrEdit.getText().toString().length() == 0) {
	        		errmsg = getString(R.string.ideAANrEmpty) ;
	        	}
	        	else {
	        		int nr = Integer.valueOf(aaNrEdit.getText().toString()) ;
	        		if (nr > Ablaufabschnitt.LAST_AA_NR) {
	        			// The range message is built from two string resources with LAST_AA_NR
	        			// between them.
	        			errmsg = getString(R.string.ideAAOutOfRange0) + Ablaufabschnitt.LAST_AA_NR + getString(R.string.ideAAOutOfRange1) ;
	        		}
	        		else {
		        		if (studieService.getStudie().getAblaufabschnitt((short) nr) != null)
		        			errmsg = getString(R.string.ideAAExists) ;
	        		}
	        	}
	        	aaNrInputLayout.setError(errmsg) ;
	        }
	    });
		return view ;
	}
	

	@Override
	protected void setNameValidationListener(Button okButton) {
		// The capp-mode values come from studieService and are final so the watcher can capture
		// them; unlike the length limit, an empty name does not disable OK here.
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
	        		// In capp mode OK is enabled only while the name fits the limit, e.g. 5
	        		// characters against a limit of 5 pass and 6 do not; outside capp mode every
	        		// edit enables it.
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
	    // Relabels the positive button for creating a new AA once super.onStart has run.
	    alerta.getButton(Dialog.BUTTON_POSITIVE).setText(getActivity().getString(R.string.idbNeu)) ;
	    alerta.getWindow().setGravity(Gravity.TOP) ;
	    alerta.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
	}
	
	
	/**
	 * Fails on empty text, values above 19980, or a number whose AA already exists.
	 */
	@Override
	protected boolean collectChanges(Bundle holder) {
		// The superclass checks run first; if they fail, the number is not parsed at all.
		if (super.collectChanges(holder) == false)
			return false ;
		short nr = 0 ;
		boolean parsed = true ;
		try {
			// Short.valueOf throws for empty text and for values beyond the short range, e.g.
			// "40000", so both count as unparsed.
			nr = Short.valueOf(aaNrEdit.getText().toString()) ;
		} catch (NumberFormatException e) {
			parsed = false ;
		}
		// A parsed number is still rejected when it exceeds LAST_AA_NR or the study already has an
		// AA with that number.
		if (parsed && (nr > Ablaufabschnitt.LAST_AA_NR || studieService.getStudie().getAblaufabschnitt(nr) != null))
			parsed = false ;
		// The number is written to the holder only on success, so a false result leaves ARG_NUMMER
		// unset by this method.
		if (parsed)
			holder.putShort(AANameTextDialog.ARG_NUMMER, nr) ;
		return parsed ;
	}
	
	
	@Override
	protected int getLayoutID() {
		// This layout must contain idtAANr and idtAANrInputLayout, which createView looks up.
		return R.layout.name_text_aanr_dialog_support ;
	}
	
	@Override
	protected int getTitleId() {
		return R.string.idsNewAA ;
	}
	
}

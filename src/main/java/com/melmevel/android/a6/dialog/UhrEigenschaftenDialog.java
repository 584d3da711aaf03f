/*
 * Edits a stopwatch's name, text, alpha code, number and time category, building on the
 * name/text/property dialog of its base class. The arguments carry the old number (0 or absent for
 * a new clock) and the category. On confirm, collectChanges hands over to checkUhrNr, which checks
 * the chosen number against the study. It may ask for confirmation or show an error before
 * sendData writes the result into the arguments and notifies a target fragment or the activity.
 */
package com.melmevel.android.a6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.support.v4.alert.ErrorAlert;

import java.util.ArrayList;

/**
 * The dialog with properties of a stopwatch: name, text, alpha code,
 * number and time category.
 */
public class UhrEigenschaftenDialog extends NameTextPropertyDialog 
{
	public static final String   ARG_OLD_NUMMER            = "old_nummer";
	public static final String   ARG_NEW_NUMMER            = "new_nummer";
	public static final String   ARG_CATEGORY              = "time_category";
	
	/**
	 * Key for the chosen number in the confirmation bundle.
	 */
	private static final String PARAM_NEW_NUMMER          = "new_nummer";
	
	/**
	 * Current clock names, reloaded in each onStart and used for the duplicate-name check.
	 */
	private ArrayList<String>  uhrenNamen;
	
	protected Spinner timeCategorySpinner;
	
	protected NumberPicker nummerEdit;
	/**
	 * Time category as stored in the result, i.e. spinner position plus one.
	 */
	int zeitartKategorie;
	
	@Override
	protected int getLayoutID() 
	{
		return R.layout.uhr_eigenschaften_dialog;
	}

	@Override
	protected int getTitleId() 
	{
		return R.string.idmUhrProperties;
	}
	
	@Override
	protected int getNameLabelId() 
	{
		return R.string.idlName;
	}
	
	@Override
	protected int getTextLabelId() 
	{
		return R.string.idlText;
	}
	
	@Override
	protected int getPropertyLabelId() 
	{
		return R.string.idlAlphaCode;
	}
	
	@Override
	protected int getObjectExistsTextId()
	{
		return R.string.ideUhrExists;
	}
	
	/**
	 * The alpha code has no validation: any error is cleared and the button stays enabled.
	 */
	@Override
	protected void setPropertyValidationListener(Button b)
	{
		propertyInputLayout.setError("");
		b.setEnabled(true);
	}
	
	@Override
	protected boolean existsObject(String name) 
	{
		boolean exists;
		// Before the names are loaded, no name counts as existing.
		if (uhrenNamen == null)
		{
			exists = false;
		}
		else if (uhrenNamen.contains(name))
		{
			exists = true;
		}
		else
		{
			exists = false;
		}
		return exists;
	}
	
	/**
	 * Creates a new instance of this Fragment
	 * @param requestCode
	 * @param args
	 * @return UhrEigenschaftenDialog
	 */
	public static UhrEigenschaftenDialog newInstance(int requestCode, Bundle args) 
	{
		UhrEigenschaftenDialog uhrEigenschaftenDialog  = new UhrEigenschaftenDialog();
		initInstance(uhrEigenschaftenDialog, requestCode, args);
		return uhrEigenschaftenDialog;
	}
	
	public UhrEigenschaftenDialog()
	{
		super();
	}
	
	protected void setZeitartKategorie(int tkat)
	{
		zeitartKategorie = tkat;
	}
	
	@Override
	protected View createView(Bundle savedInstanceState)
	{
		View view = super.createView(savedInstanceState);
		// Name errors are not shown inline here.
		nameInputLayout.setErrorEnabled(false);
		
		nummerEdit = (NumberPicker)view.findViewById(R.id.idtUhrNr);
		// Clock numbers are limited to 1..99 and the wheel does not wrap past either end.
		nummerEdit.setMinValue(1);
		nummerEdit.setMaxValue(99);
		nummerEdit.setWrapSelectorWheel(false);
		nummerEdit.setOnValueChangedListener
		(
				new NumberPicker.OnValueChangeListener()
				{
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal)
					{
						nummerEdit.setValue(newVal);
					}
				}
		);

		timeCategorySpinner = (Spinner)view.findViewById(R.id.idspTimeCategory);
		
		AdapterView.OnItemSelectedListener listener;
		listener = new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
			{
				// Spinner positions start at 0 while categories start at 1, so position 2 stores
				// category 3.
				int tkat = pos + 1;
				setZeitartKategorie(tkat);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				//Do nothing.
			}
		}; 
		
		timeCategorySpinner.setOnItemSelectedListener(listener);

		// On first creation the values come from the arguments; after recreation they come from
		// the saved state.
		if (savedInstanceState == null)
		{
			Bundle args         = getArguments();
			short oldNummer = args.getShort(ARG_OLD_NUMMER, (short)0);
			
			// An old number of 0 marks a new clock, which is preset to the study's first free
			// number.
			if (oldNummer == 0)
			{
				ORTIMa6App app = ORTIMa6App.getApp();
				ZeitstudieService studieService;
				studieService = app.getStudieService();
				oldNummer = studieService.getFirstFreeUhrNr();
			}
			
			nummerEdit.setValue(oldNummer);
			// The inverse mapping of the listener: category 3 selects position 2.
			timeCategorySpinner.setSelection(args.getInt(ARG_CATEGORY) - 1);
		}
		else
		{
			nummerEdit.setValue(savedInstanceState.getInt("currentUhrNr"));
			// The saved value is already a spinner position, so no offset is applied here.
			timeCategorySpinner.setSelection(savedInstanceState.getInt("currentTimeCategory"));
		}
		
		return view;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		outState.putInt("currentUhrNr", nummerEdit.getValue());
		// The spinner position is saved, not the category.
		outState.putInt("currentTimeCategory", timeCategorySpinner.getSelectedItemPosition());
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		AlertDialog dialog;
		Button      positiveButton;
		Bundle      args;
		short   oldNummer;
		int         buttonTextId;
		
		dialog = (AlertDialog)getDialog();
		positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		
		args          = getArguments();
		oldNummer = args.getShort(ARG_OLD_NUMMER, (short)0);
		// The positive button reads as "new" for a new clock and as "change" otherwise.
		if (oldNummer == 0)
		{
			buttonTextId = R.string.idbUhrNeu;
		}
		else
		{
			buttonTextId = R.string.idbUhrAendern;
		}
		
		positiveButton.setText(getActivity().getString(buttonTextId));
		
		// Aktuelle Uhrennamen holen.
		setUhrNamen();
	}
	
	private void setUhrNamen()
	{
		uhrenNamen = null;

		ORTIMa6App melmeVelA6App         = ORTIMa6App.getApp();
		ZeitstudieService  zeitstudieService  = melmeVelA6App.getStudieService();
		uhrenNamen                            = zeitstudieService.getUhrenNamen();
	}
	
	private void errorAlert(int errorID)
	{
		String          message;
		ErrorAlert      errorAlert;

		message         = getActivity().getString(errorID);
		errorAlert      = ErrorAlert.newInstance(message);
		errorAlert.show(getFragmentManager(), "error");
	}
	
	private void checkUhrNr(final short newUhrNr)
	{
		Bundle args;
		
		args          = getArguments();

		//
		// Prüfe, ob es sich um eine neu anzulegende Uhr handelt.
		//
		final short oldNummer = args.getShort(ARG_OLD_NUMMER, (short)0);
		
		ORTIMa6App melmeVelA6App         = ORTIMa6App.getApp();
		ZeitstudieService  zeitstudieService  = melmeVelA6App.getStudieService();
		
		// A confirmation or error is needed only if the number actually changes and another clock
		// already holds it; keeping number 3 on clock 3 goes straight to sendData.
		if ((oldNummer != newUhrNr) && zeitstudieService.existsUhr(newUhrNr))
		{
			// Die Nummer gibt es bereits, und die bisherige Nummer ist eine andere.
			
			if (zeitstudieService.canInsertUhrWithNr(newUhrNr))
			{
				int                 title;
				Bundle              confirmationArgs;
				AlertDialog.Builder builder;
				
				confirmationArgs    = new Bundle();
				
				if (oldNummer == 0)
				{
					title = R.string.idqInsertUhrNr;
				}
				else
				{
					title = R.string.idqChangeUhrNr;				
				}
				
				confirmationArgs.putShort(PARAM_NEW_NUMMER, newUhrNr);
				
				builder = new AlertDialog.Builder(getActivity());
				
				builder.setMessage(getString(title))
				.setPositiveButton
				(
						getString(R.string.idbAendern),
	                    new DialogInterface.OnClickListener() 
						{
	                        @Override
						    public void onClick(DialogInterface dialog, int id) 
						    {
								sendData (newUhrNr);
							}
						}
				)
				.setNegativeButton
				(
						getString(R.string.idsCancel),
	                    null
				);
				
				AlertDialog confirmationDialog = builder.create();
				confirmationDialog.show();
			}
			else
			{
				int errorID;
				
				// Otherwise an error explains that the number cannot be used, again worded for
				// insert or change.
				if (oldNummer == 0)
				{
					errorID = R.string.ideCannotInsertUhrNr;
				}
				else
				{
					errorID = R.string.ideCannotChangeUhrNr;
				}
				
				errorAlert(errorID);
			}
		}
		else
		{
			//
			// Wir können auch eine geänderte Bezeichnung übergeben.
			//
			sendData(newUhrNr);
		}
	}
	
	@Override
	protected boolean collectChanges(Bundle args)
	{
		// Returns false; the result is delivered by sendData, either directly from checkUhrNr or
		// from the confirmation button.
		checkUhrNr((short)nummerEdit.getValue());
		return false;
	}

	private void sendData (final  short uhrNr)
	{
		Bundle args = getArguments();
		// Runs the base class's collectChanges on the arguments before the number and category are
		// added.
		super.collectChanges(args);
		args.putShort(ARG_NEW_NUMMER, uhrNr);
		args.putInt(ARG_CATEGORY, zeitartKategorie);
		// The dialog is dismissed before the listener is called, with result code 1 and the
		// request code stored by initInstance.
		dismiss();
		DialogResultListener registry = getDialogResultListener();
		registry.onDialogResult(args.getInt("request_code"), 1, args);
	}

	private DialogResultListener getDialogResultListener()
	{
		DialogResultListener registry;
		
		// A target fragment, when set, receives the result in place of the activity.
		if (getTargetFragment() == null)
		{
			registry              = (DialogResultListener)getActivity();
		}
		else
		{
			registry              = (DialogResultListener)getTargetFragment();
		}
		
		return registry;
	}
}

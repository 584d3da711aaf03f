/*
 * Edit dialog for an AA's properties, built on the name and text fields of NameTextDialog. It adds
 * a cyclic flag with its time value, a preset clock, a PCO, and an HCO with suggestions. Initial
 * values come from the fragment arguments, and collectChanges writes the edited values back under
 * the same keys in matching form. A name validator enables the OK button only while the name fits
 * the length limit of the capp knowledge mode.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.PCOSpinnerAdapter;
import com.melmevel.android.a6.view.adapter.UhrenSpinnerAdapter;
import com.melmevel.android.util.TextValidator;

public class AAEigenschaftenDialog extends NameTextDialog {

	// Parameters
	public static final String ARG_NUMMER = "nummer";
	public static final String ARG_VORWAHL_UHR = "vorwahl_uhr";
	public static final String ARG_SCO = "sco";
	public static final String ARG_HCO = "hco";
	public static final String ARG_ZYKLUS_BM = "zyklus_bm";
	public static final String ARG_ZYKLISCH = "zyklisch";

	protected ZeitstudieService studieService;
	/**
	 * Last accepted time value for the cyclic case. It survives while the edit field is disabled
	 * and empty, so ticking the box again restores it.
	 */
	protected double zyklusBM;

	@BindView(R.id.idlZB)
	TextView zbLabel;

	@BindView(R.id.idtZB)
	EditText zbEdit;

	@BindView(R.id.idcbZyklisch)
	CheckBox zyklischCheck;

	@BindView(R.id.idspUhr)
	Spinner uhrenSpinner;

	@BindView(R.id.idspPCO)
	Spinner pcoSpinner;

	@BindView(R.id.idvHCO)
	AutoCompleteTextView hcoView;

	public static AAEigenschaftenDialog newInstance(int requestCode, Bundle parameters) {
		AAEigenschaftenDialog dialog = new AAEigenschaftenDialog();
		initInstance(dialog, requestCode, parameters);
		return dialog;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialog = (AlertDialog)super.onCreateDialog(savedInstanceState);
		// An AlertDialog's buttons exist only after it is shown, so show() must come before
		// getButton for the validator to receive a non-null button.
		dialog.show();

		Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		setNameValidationListener(okButton);

		return dialog;
	}


	@Override
	protected View createView(Bundle savedInstanceState) {
		View v = super.createView(savedInstanceState);

		ButterKnife.bind(v, getActivity());

		studieService = ORTIMa6App.getApp().getStudieService();

		// Name
		nameInputLayout.setErrorEnabled(false);

		// Vorwahl-Uhr & PCO
		uhrenSpinner.setAdapter(new UhrenSpinnerAdapter(getActivity(), true));
		pcoSpinner.setAdapter(new PCOSpinnerAdapter(getActivity()));

		// HCO
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, studieService.getHCOs());
		hcoView.setAdapter(adapter);
		hcoView.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
		// Opens the suggestion list upward by 120 px per HCO, so three HCOs give an offset of
		// -360.
		hcoView.setDropDownVerticalOffset(studieService.getAnzahlHCOs() * -1 * 120);

		// Vorbelegte Werte, falls kein gespeicherter Zustand vorliegt
		if(savedInstanceState == null){

			// Parameter aus den Argumenten auslesen
			Bundle args = getArguments();

			boolean zyklisch = args.getBoolean(ARG_ZYKLISCH, false);
			zyklusBM = args.getDouble(ARG_ZYKLUS_BM, 0.0);

			// Schreibe Zyklisch En/Disabled und Wert des Zeitbedarfs
			zyklischCheck.setChecked(zyklisch);
			enableAndShowZB(zyklisch);

			short uhr = args.getShort(ARG_VORWAHL_UHR, (short)0);
			// Spinner position 0 means no preset clock, so clock indexes are shifted by one and
			// clock number 0 maps to position 0.
			uhrenSpinner.setSelection(uhr != 0 ? studieService.getUhrIndex(uhr)+1 : 0);
			// PCO positions are also shifted by one, so a missing ARG_SCO reads as 0 and selects
			// position 1.
			pcoSpinner.setSelection(args.getInt(ARG_SCO)+1);
			hcoView.setText(args.getString(ARG_HCO));
		}

		return v;
	}

	@OnClick(R.id.idcbZyklisch)
	public void onCyclicClicked(){
		boolean zyklisch = zyklischCheck.isChecked();
		// Stores the typed value before enableAndShowZB clears the field, so it can be shown again
		// when the box is ticked.
		if(!zyklisch) {
			readZyklusBM();
		}
		enableAndShowZB(zyklisch);
	}

	@OnTouch(R.id.idvHCO)
	public boolean onHcoTouched(){
		hcoView.showDropDown();
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();

		AlertDialog dialog = (AlertDialog)getDialog();
		Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		okButton.setText(getActivity().getString(R.string.idbAendern));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void setNameValidationListener(final Button positiveButton){
		final ZeitstudieService studieService = ORTIMa6App.getApp().getStudieService();
		// The mode and the limit are read once, so the checks below keep using these values for
		// the dialog's lifetime.
		final boolean isCappMode = studieService.isCappKnowledgeMode();
		final short cappModeLength = studieService.getCappKnowledgeModeLength();
		nameInputLayout.setErrorEnabled(true);

		if(isCappMode){
			InputFilter filterArray[] = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(cappModeLength);
			// The length filter stops typing beyond the limit, but a preset name that is already
			// longer still needs the button disabled below.
			nameEdit.setFilters(filterArray);
			nameInputLayout.setError(String.format(getString(R.string.ideCappModeActiveLength), String.valueOf(cappModeLength)));
			if(nameEdit.getText().toString().length() > cappModeLength){
				positiveButton.setEnabled(false);
			}
		}

		TextValidator validator = new TextValidator(nameEdit) {
			@Override
			public void validate(TextView textView, String text) {
				// Runs on each text change. In capp mode the hint stays visible and OK is enabled
				// only while the length is within the limit; otherwise the error is cleared and OK
				// is enabled.
				String cappText = nameEdit.getText().toString();
				boolean valide = true;
				String errorText = "";
				if(isCappMode){
					errorText = String.format(getString(R.string.ideCappModeActiveLength), String.valueOf(cappModeLength));
					valide = cappText.length() <= cappModeLength;
				}
				nameInputLayout.setError(errorText);
				positiveButton.setEnabled(valide);
			}
		};
		nameEdit.addTextChangedListener(validator);
	}

	@Override
	protected boolean collectChanges(Bundle args) {
		// Nothing is written when the base class rejects the input.
		if(!super.collectChanges(args)) return false;

		args.putBoolean(ARG_ZYKLISCH, zyklischCheck.isChecked());

		// The field is read only while it is enabled, that is while cyclic is ticked. Otherwise
		// the value stored when the box was unticked is kept.
		if(zbEdit.isEnabled()) {
			readZyklusBM();
		}
		args.putDouble(ARG_ZYKLUS_BM, zyklusBM);

		int pos = uhrenSpinner.getSelectedItemPosition();
		// Reverses the one-position shifts: clock position 3 stores the number of clock 2 and
		// position 0 stores 0, while PCO position 0 stores -1.
		args.putShort(ARG_VORWAHL_UHR, pos > 0 ?	studieService.getStudie().getUhrAt(pos-1).getNummer() : 0);
		args.putInt(ARG_SCO, pcoSpinner.getSelectedItemPosition()-1);
		args.putString(ARG_HCO, hcoView.getText().toString());

		return true;
	}

	private void readZyklusBM(){
		try {
			zyklusBM = Double.valueOf(zbEdit.getText().toString());
			// Non-numeric, negative, NaN or infinite input such as "1e400" falls back to 0.0.
			if (Double.isInfinite(zyklusBM) || Double.isNaN(zyklusBM) || zyklusBM < 0) {
				zyklusBM = 0.0;
			}
		} catch (NumberFormatException e) {
			zyklusBM = 0.0;
		}
	}


	private void enableZB(boolean en) {
		zbLabel.setEnabled(en);
		zbEdit.setEnabled(en);
	}

	private void enableAndShowZB(boolean en) {
		// A ticked box shows the stored value, or 1.0 when that value is 0 or less, so 2.5 shows
		// "2.5" and 0.0 shows "1.0". An unticked box shows empty text.
		String text = en ? String.valueOf(zyklusBM <= 0.0 ? 1.0 : zyklusBM) : "";
		enableZB(en);
		zbEdit.setText(text);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.aa_eigenschaften_dialog_support;
	}
	@Override
	protected int getTitleId() {
		return R.string.idmAAProperties;
	}
	@Override
	protected int getNameLabelId() {
		return R.string.idlAAName;
	}
	@Override
	protected int getTextLabelId() {
		return R.string.idlText;
	}
}

package com.melmevel.android.a6.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.TextView;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.util.TextValidator;

/**
 * Properties dialog for a PCO. While typing, the name is checked against existing PCOs with
 * existsPCO.
 */
public class PCOEigenschaftenDialog extends EigenschaftenDialog {

	/**
	 * Prüft, ob ein Objekt mit dem genannten Namen bereits existiert
	 * @param name Objektname
	 * @return true, falls ein Objekt mit diesem Namen bereits existiert, andernfalls false
	 */
	@Override
	protected boolean existsObject(String name) {
		return ORTIMa6App.getApp().getStudieService().existsPCO(name);
	}

	@Override
	protected void setNameValidationListener(final Button okButton) {
		// CAPP Modus
		final ZeitstudieService studyService = ORTIMa6App.getApp().getStudieService();
		// In CAPP mode names may be at most cappModeLength characters long.
		final boolean isCAPPMode = studyService.isCappKnowledgeMode();
		final short cappModeLength = studyService.getCappKnowledgeModeLength();

		// true, wenn ein neues Objekt angelegt wird
		boolean neu = (getArguments().getInt("request_code") == 9876);
		// Request code 9876 marks creation of a new object. Any other code is treated as editing.
		final boolean isNew = neu;

		String tmp = nameEdit.getText().toString();
		nameInputLayout.setErrorEnabled(true);
		// An empty starting name shows the error and disables OK until text is typed.
		if (tmp.length() == 0) {
			nameInputLayout.setError(getString(R.string.ideNameEmpty));
			nameValid = false;
			okButton.setEnabled(false);
		}
		if (isCAPPMode) {
			InputFilter[] filter = { new InputFilter.LengthFilter(cappModeLength) };
			nameEdit.setFilters(filter);

			// setFilters does not shorten text that is already present. This first check catches a
			// prefilled name longer than cappModeLength.
			validateInput(tmp, isCAPPMode, cappModeLength, isNew, okButton);
		}

		// okButton muss sich auch bei Textänderung enablen
		nameEdit.addTextChangedListener(new TextValidator(nameEdit) {
			@Override
			public void validate(TextView textView, String text) {
				validateInput(nameEdit.getText().toString(), isCAPPMode, cappModeLength, isNew, okButton);
			}
		});
	}

	/**
	 * Prüft den eingegebenen Namen und setzt Fehlermeldung und Zustand des OK-Buttons
	 * @param name zu prüfender Name
	 * @param isCappMode true, wenn der CAPP-Modus aktiv ist
	 * @param cappModeLength maximale Namenslänge im CAPP-Modus
	 * @param isNew true, wenn ein neues Objekt angelegt wird
	 * @param okButton zu aktivierender bzw. deaktivierender OK-Button
	 */
	protected void validateInput(String name, boolean isCappMode, short cappModeLength, boolean isNew, Button okButton) {
		boolean icvAccepted = true;
		String errorMsg = "";
		if (name.length() == 0) {
			errorMsg = getString(R.string.ideNameEmpty);
			icvAccepted = false;
		} else if (isNew && existsObject(name.trim())) {
			errorMsg = getString(getObjectExistsTextId());
			icvAccepted = false;
		} else if (!isNew && existsObject(name.trim())) {
			// beim Ändern den unveränderten Namen erlauben
			String originName = getArguments().getString("name", ""); // originName = '' <=> PCO ist neu
			// When editing, an existing name is accepted only if it matches the original ignoring
			// case. A missing "name" argument rejects it.
			icvAccepted = (originName.length() != 0 && name.trim().compareToIgnoreCase(originName) == 0);
			if (!icvAccepted) {
				errorMsg = getString(getObjectExistsTextId());
			}
		}
		if (icvAccepted && isCappMode) {
			// The length message is set whenever CAPP mode is on and the name is otherwise valid.
			// It stays visible even while OK is enabled.
			errorMsg = String.format(getString(R.string.ideCappModeActiveLength), String.valueOf(cappModeLength));
			icvAccepted = (name.length() <= cappModeLength);
		}
		nameInputLayout.setError(errorMsg);
		nameValid = icvAccepted;
		okButton.setEnabled(icvAccepted && propertyValid);
	}

	/**
	 * @param requestCode
	 *            dient zur Zuordnung des Results, das man hinterher erfährt
	 */
	public static PCOEigenschaftenDialog newInstance(int requestCode, Bundle args) {
		PCOEigenschaftenDialog e = new PCOEigenschaftenDialog();
		initInstance(e, requestCode, args);
		return e;
	}

	/**
	 * Übernimmt alle Eigenschaftsänderungen, falls noch kein Objekt mit dem Namen vorhanden ist oder der Name unverändert bleibt
	 * 
	 * @return true: Alles übernommen | false: Name existiert bereits
	 */
	@Override
	protected boolean collectChanges(Bundle args) {
		if (! super.collectChanges(args))
			return false;

		// Keeping the original name (ignoring case) is always allowed. Any other name that already
		// exists as a PCO blocks saving and shows an info alert.
		boolean icvAccepted = (originalName.length() != 0 && name.compareToIgnoreCase(originalName) == 0);
		if (icvAccepted || !ORTIMa6App.getApp().getStudieService().existsPCO(name)) {
			return true;
		} else {
			infoAlert(R.string.ideSCOExists);
			return false;
		}
	}

	@Override
	protected int getObjectExistsTextId() {
		return R.string.ideSCOExists;
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
	}

	@Override
	protected int getTitleId() {
		return R.string.idmSCOProperties;
	}
}

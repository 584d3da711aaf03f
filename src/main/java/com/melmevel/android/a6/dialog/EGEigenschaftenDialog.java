/*
 * Specializes the shared properties dialog for Einflussgroesse objects: duplicate checks go to the
 * study service's existsEinflussgroesse. In Capp knowledge mode, names are capped at 29 characters
 * and screened by CappKnowledgeService rules. setNameValidationListener runs a first check at
 * setup and then reruns validateInput on every text change. Each run sets the layout error and
 * enables or disables the positive button. collectChanges repeats the duplicate check after the
 * parent has gathered the result.
 */
package com.melmevel.android.a6.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.TextView;

import com.melmevel.a6.service.CappKnowledgeService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.util.TextValidator;

/** "Einflussgroessen-Eigenschaften" dialog.
 */
public class EGEigenschaftenDialog extends EigenschaftenDialog {

    /**
     * Creates the dialog and leaves argument setup to the base class's initInstance.
     */
    public static EGEigenschaftenDialog newInstance(int requestCode, Bundle initialValues) {
        EGEigenschaftenDialog instance = new EGEigenschaftenDialog();
        EigenschaftenDialog.initInstance(instance, requestCode, initialValues);
        return instance;
    }

    @Override
    protected boolean existsObject(String name) {
        return ORTIMa6App.getApp().getStudieService().existsEinflussgroesse(name);
    }

    @Override
    protected void setNameValidationListener(final Button positiveButton) {

        boolean isCappMode = ORTIMa6App.getApp().getStudieService().isCappKnowledgeMode();
        // request code 9876 marks a new object
        final boolean isNew = getArguments().getInt("request_code") == 9876;
        // Read once for the setup pass; the listener below reads the live text again on each
        // change.
        final String neuerName = nameEdit.getText().toString();
        nameInputLayout.setErrorEnabled(true);
        // An empty name disables OK at once, even outside Capp mode, where no validateInput runs
        // before the first edit.
        if (neuerName.length() == 0) {
            nameInputLayout.setError(getString(R.string.ideNameEmpty));
            positiveButton.setEnabled(false);
        }

        if (isCappMode) {
            // restrict length of EG-names in CappModus
            InputFilter[] FilterArray = new InputFilter[1];
            // The filter stops typing beyond 29 characters, matching the maxLength passed to
            // validateInput.
            FilterArray[0] = new InputFilter.LengthFilter(29);
            nameEdit.setFilters(FilterArray);

            validateInput(neuerName, isCappMode, (short) 29, isNew, positiveButton);
        }
        nameEdit.addTextChangedListener(new TextValidator(nameEdit) {
            @Override
            public void validate(TextView textView, String text) {
                // Reruns the whole check on each change, so the button always reflects the current
                // text.
                validateInput(nameEdit.getText().toString(), isCappMode, (short) 29, isNew, positiveButton);
            }
        });
    }

    /**
     * Checks run in order: empty, then duplicate, then Capp rules. A new object clashes with any
     * existing trimmed name. An edited one is let through only if the trimmed name equals the
     * stored original ignoring case, e.g. "weg " against original "Weg" passes.
     */
    protected void validateInput(String name, boolean isCappModus, short maxLength, boolean isNew, Button positiveButton) {
        boolean validationSuccess = true;
        String errormessage = "";

        if (name.length() == 0) {
            errormessage = getString(R.string.ideNameEmpty);
            validationSuccess = false;
        } else if (isNew && existsObject(name.trim())) {
            errormessage = getString(getObjectExistsTextId());
            validationSuccess = false;
        } else if (!isNew && existsObject(name.trim())) {
            String oldName = getArguments().getString("name", "");
            if (oldName.length() == 0 || name.trim().compareToIgnoreCase(oldName) != 0) {
                errormessage = getString(getObjectExistsTextId());
                validationSuccess = false;
            }
        }

        // Cappmode check
        if (validationSuccess && isCappModus) {
            // Starts from failure with the length message. Only a name of at most 29 characters
            // that passes all four CappKnowledgeService tests is accepted, and the first failing
            // test picks the message.
            validationSuccess = false;
            errormessage = String.format(getString(R.string.ideCappModeActiveLength), String.valueOf(maxLength));
            if (name.length() <= 29) {
                if (CappKnowledgeService.containsEgNotAllowedChars(name))
                    errormessage = getString(R.string.ideCappModeSpecialCharacters);
                else if (CappKnowledgeService.containsEgNotAllowedStrings(name))
                    errormessage = getString(R.string.ideCappModeSpecialStrings);
                else if (CappKnowledgeService.startEgWithNotAllowedStrings(name))
                    errormessage = getString(R.string.ideCappModeStartingSpecialStrings);
                else if (CappKnowledgeService.startsEgWithNumber(name))
                    errormessage = getString(R.string.ideCappModeNumbers);
                else
                    validationSuccess = true;
            }
        }

        // On success errormessage is still empty, which clears any earlier error.
        nameInputLayout.setError(errormessage);
        positiveButton.setEnabled(validationSuccess);
    }


    @Override
    protected void setPropertyValidationListener(Button positiveButton) {
        // No rule applies to the property value; any old error is cleared and the button is left
        // as it is.
        propertyInputLayout.setError("");
    }

    /** Sammelt und bestaetigt Aenderungen.
     * @return false wenn abgebrochen wird
     */
    @Override
    protected boolean collectChanges(Bundle result) {
        if (!super.collectChanges(result))
            return false;

        // The duplicate check is skipped when only the letter case changed. With no original name,
        // any existing match blocks. Unlike validateInput, the name is not trimmed here.
        if ((originalName.length() == 0) || (name.compareToIgnoreCase(originalName) != 0)) {
            if (ORTIMa6App.getApp().getStudieService().existsEinflussgroesse(name)) {
                // Returning false tells the caller the change was not accepted.
                infoAlert(R.string.ideInfluenceFactorExists);
                return false;
            }
        }

        return true;
    }


    @Override
    protected int getObjectExistsTextId() {
        // Used by validateInput as the duplicate-name message.
        return R.string.ideInfluenceFactorExists;
    }

    @Override
    protected int getPropertyLabelId() {
        return R.string.idlMeasure;
    }

    @Override
    protected int getTitleId() {
        return R.string.idmInfluenceFactorProperties;
    }
}

/*
 * Shows a dialog for a study's name, text and file name, built on NameTextDialog, and keeps its
 * positive button enabled only while the input is acceptable. The name must not be empty, and it
 * must not match an existing study unless it equals the original name. The file name may not
 * contain the forbidden characters, and in capp mode the name may not be longer than the chosen
 * length. The checkbox and spinner listeners write the mode and length back into the arguments
 * bundle, and every later check reads them from there. onCreateDialog attaches the name validator
 * once createView has built the fields, onStart sets originalName and the button label, and
 * collectChanges repeats the name check when the input is confirmed.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.TextValidator;

// Dialog für die Angabe von Name, Text und Dateiname einer Studie, an ein eigenes Layout angepasst
public class StudieNameTextDialog extends NameTextDialog
{
    public static final String ARG_FILENAME = "filename";
    /**
     * The checkbox and spinner listeners overwrite this key and ARG_CAPP_MODE_LENGTH at runtime,
     * so the bundle always holds the current mode state rather than only the initial one.
     */
    public static final String ARG_IS_CAPP_MODE = "cappMode";
    public static final String ARG_IS_GERUESTKOPIE = "is_geruestkopie";
    public static final String ARG_CAPP_MODE_LENGTH = "cappModeLength";

    /**
     * Spinner positions: 0 means no length is chosen, while 1 and 2 index entries of the length
     * string array.
     */
    private static final int NONE = 0;
    private static final int FIRST = 1;
    private static final int SECOND = 2;

    /**
     * Stays null until onStart runs, and validate then skips the existence lookup. It is empty for
     * a new study and for a copy made with ARG_IS_GERUESTKOPIE.
     */
    protected String originalName;
    private AppCompatEditText filename;
    private TextInputLayout filenameInputLayout;
    private TextView errortext;
    /**
     * Assigned in setNameValidationListener and kept so that the file name watcher can rerun the
     * name checks.
     */
    private TextWatcher nameValidator;

    public static StudieNameTextDialog newInstance(int requestCode, Bundle bundle)
    {
        StudieNameTextDialog dialog = new StudieNameTextDialog();
        // The request code and bundle go to the superclass's initInstance; the fields later read
        // this bundle through getArguments.
        initInstance(dialog, requestCode, bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState)
    {
        Dialog d =  super.onCreateDialog(savedState);
        AlertDialog dialog = (AlertDialog)d;
        // An AlertDialog creates its buttons only when shown, so without show() here getButton
        // would return null.
        dialog.show();
        // setze den Bestätigungsbutton so, dass er diverse Einstellungen prüft, bevord die Eingabe übernommen wird
        setNameValidationListener(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
        return d;
    }

    @Override
    protected View createView(Bundle savedInstanceState)
    {
        openSoftkeyboard();
        View view = super.createView(savedInstanceState);

        final CheckBox checkbox = view.findViewById(R.id.idcbOptionCappKnowledgeMode);
        final Spinner cappKnowledgeModeLengthSpinner = view.findViewById(R.id.idspOptionCappKnowledgeLength);

        filenameInputLayout = view.findViewById(R.id.idtFilenameInputLayout);
        filenameInputLayout.setHint(getString(R.string.idlFilename));
        errortext = view.findViewById(R.id.idlErrorText);

        filename = view.findViewById(R.id.idtFilename);
        // The text is set before the watcher below is attached, so loading the initial file name
        // does not run the check.
        filename.setText(getArguments().getString(ARG_FILENAME));

        // keine dieser Zeichen in den Filenamen erlauben
        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Deletions arrive with an empty source; returning null keeps the change as it is.
                if (source.length() < 1)
                {
                    return null;
                }

                final String noFilenamePattern = "~\"#%&*:<>?/\\{|}";
                // Only the last inserted character is inspected. Typing "?" gives source "?", and
                // the returned empty subsequence drops it. Pasted text with a forbidden character
                // earlier passes this filter, and the regex in afterTextChanged then catches it.
                char lastCharacter = source.charAt(source.length() - 1);
                if (noFilenamePattern.indexOf(lastCharacter) > -1)
                {
                    return source.subSequence(0, source.length() - 1);
                }

                return null;
            }
        };

        filename.setFilters(new InputFilter[]{ filter });
        filename.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                AlertDialog dialog = (AlertDialog)getDialog();

                // keine unerlaubten Zeichen
                String pattern = ".*[~\\\"#%&*:<>?/\\\\{|}].*";
                // The regex covers the same character set but matches anywhere in the text.
                if (filename.getText().toString().matches(pattern))
                {
                    errortext.setVisibility(View.VISIBLE);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
                else
                {
                    errortext.setVisibility(View.GONE);
                    // A valid file name does not simply re-enable the button; the name rules are
                    // run again so that an existing name error stays in force.
                    nameValidator.afterTextChanged(nameEdit.getText());
                }
            }
        });

        // The initial state is set before the listener is attached, so it does not fire the capp
        // checks.
        checkbox.setChecked(isCappKnowledgeMode());
        checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                // The value is stored first so that isCappKnowledgeMode, getCappKnowledgeLength
                // and the validator all see the new state.
                getArguments().putBoolean(ARG_IS_CAPP_MODE, isChecked);
                checkCappModeFromName(cappKnowledgeModeLengthSpinner, isChecked);
            }
        });

        // The position comes from the stored mode and length, for example mode on with length 40
        // gives FIRST; the false argument avoids animation.
        cappKnowledgeModeLengthSpinner.setSelection(getItemPosition(), false);
        cappKnowledgeModeLengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selection, long id)
            {
                // Position 0, or capp mode being off, yields length 0; that 0 is stored and later
                // means no length is chosen.
                Short cappKnowledgeModeLength = getCappKnowledgeLength(selection);
                getArguments().putShort(ARG_CAPP_MODE_LENGTH, cappKnowledgeModeLength);
                checkCappModeFromCappMode(selection, cappKnowledgeModeLength);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        return view;
    }

    // prüft den neuen Namen und schaltet die Spinner und Buttons
    // entsprechend
    private void checkCappModeFromName(Spinner spinner, boolean checkboxChecked)
    {
        int selectedPosition = NONE;
        String cappErrorMessage = "";
        // The button starts out enabled, and the branches below switch it off again where needed.
        Button positive = ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        //zunächst muss der Button immer aktiv sein
        positive.setEnabled(true);

        // ist der Cappmodus nicht aktiv
        if (!checkboxChecked)
        {
            // Spinner disablen
            spinner.setEnabled(false);
            spinner.setClickable(false);
            spinner.setSelection(NONE, false);

            // An empty filter array removes any length limit on the name.
            nameEdit.setFilters(new InputFilter[0]);
            if (nameEdit.getText().toString().length() == 0)
            {
                positive.setEnabled(false);
            }
        } else // Cappmodus ist aktiv
        {
            spinner.setEnabled(true);
            spinner.setClickable(true);
            // Switching the mode on keeps the earlier spinner choice; with nothing chosen the
            // dialog cannot be confirmed.
            selectedPosition = spinner.getSelectedItemPosition();
            if (selectedPosition == NONE)
            {
                positive.setEnabled(false);
                cappErrorMessage = getString(R.string.ideCappModeActive);
            } else
            {
                cappErrorMessage = String.format(getResources().getString(R.string.ideCappModeActiveLength), spinner.getSelectedItem().toString());
            }

            // Eingabelänge auf den Cappmodus setzen
            short length = getCappKnowledgeModeLength();
            // The length comes from the arguments and may still be 0 when no position was chosen;
            // InputFilter.LengthFilter(0) then rejects every typed character until a length is
            // selected.
            setFilterForName(length);
        }
        // The message shown depends on the branch: nothing chosen, a chosen length, or the initial
        // value when the mode is off.
        nameInputLayout.setError(cappErrorMessage);
    }

    private short getCappKnowledgeModeLength()
    {
        return getArguments().getShort(ARG_CAPP_MODE_LENGTH);
    }

    private void setFilterForName(int length)
    {
        InputFilter [] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(length);
        nameEdit.setFilters(filters);
    }

    private int getItemPosition()
    {
        int position = FIRST;
        if (!isCappKnowledgeMode())
        {
            position = NONE;
        } else
        {
            // Any stored length other than 40 maps to SECOND.
            position = (getCappKnowledgeModeLength() == 40) ? FIRST : SECOND;
        }
        return position;
    }

    private boolean isCappKnowledgeMode()
    {
        return getArguments().getBoolean(ARG_IS_CAPP_MODE);
    }

    // setzt Filter und Buttons anhand der Änderung des Cappknowledge-Modus
    private void checkCappModeFromCappMode(int selectedItemPosition, short length)
    {
        boolean canPositive = false;
        String cappErrorMessage = "";

        // Position NONE allows confirming only when capp mode is off and the name is not empty.
        if (selectedItemPosition == NONE)
        {
            canPositive = !isCappKnowledgeMode();
            cappErrorMessage = isCappKnowledgeMode() ? getString(R.string.ideCappModeActive) : "";
            if (canPositive && (nameEdit.getText().toString().length() <= 0))
            {
                canPositive = false;
            }

            nameEdit.setFilters(new InputFilter[0]);
        } else
        {
            // The limit applies to new input only; a name already longer than the limit keeps its
            // length, so the check below disables OK.
            setFilterForName(length);

            cappErrorMessage = String.format(getResources().getString(R.string.ideCappModeActiveLength), String.valueOf(length));
            canPositive = (nameEdit.getText().toString().length() > 0);
            // The name must not be longer than the chosen length. Example: with length 40, a
            // 41-character name disables OK.
            if (canPositive && (nameEdit.getText().toString().length() > getCappKnowledgeLength(selectedItemPosition)))
            {
                canPositive = false;
            }
        }

        Dialog dialog = getDialog();
        AlertDialog alertDialog = (AlertDialog)dialog;
        ((Button)alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)).setEnabled(canPositive);
        nameInputLayout.setError(cappErrorMessage);
    }

    private short getCappKnowledgeLength(int position)
    {
        short length = 0;

        // Position 0 is never parsed. For a position above 0, the array entry must be a number, or
        // Short.valueOf throws NumberFormatException.
        if (isCappKnowledgeMode() && (position > NONE))
        {
            String[] cappKnowledgeArray = getResources().getStringArray(R.array.idsaStudieCappKnowledgeLength);
            String cappKnowledgeLengthString = cappKnowledgeArray[position];
            length = Short.valueOf(cappKnowledgeLengthString);
        }

        return length;
    }

    protected void setNameValidationListener(final Button positiveButton)
    {
        // Sets the state before the first keystroke, since the validator below runs only on
        // changes.
        short cappKnowledgeModelength = getCappKnowledgeModeLength();
        String name = nameEdit.getText().toString();
        nameInputLayout.setErrorEnabled(true);
        if (name.length() == 0)
        {
            nameInputLayout.setError(getString(R.string.ideNameEmpty));
            positiveButton.setEnabled(false);
        }

        if (isCappKnowledgeMode())
        {
            setFilterForName(cappKnowledgeModelength);
            if(nameEdit.getText().toString().length() > cappKnowledgeModelength)
            {
                positiveButton.setEnabled(false);
            }

            // In capp mode this length message replaces the empty-name message set above.
            nameInputLayout.setError(String.format(getResources().getString(R.string.ideCappModeActiveLength), String.valueOf(cappKnowledgeModelength)));
        }

        nameInputLayout.setErrorEnabled(true);
        // validate recomputes the error text and button state from scratch on each run, reading
        // the mode and length from the arguments each time.
        nameValidator = new TextValidator(nameEdit)
        {
            @Override
            public void validate(TextView textView, String text)
            {
                String name = nameEdit.getText().toString();
                String error = "";
                boolean canPositive = false;
                int errorId = 0;
                short cappKnowledgeModeLength = getCappKnowledgeModeLength();

                if (name.length() == 0)
                {
                    errorId = R.string.ideNameEmpty;
                } else
                if ((originalName == null) ||
                    ((originalName.length() != 0) &&
                    (name.compareToIgnoreCase(originalName) == 0)))
                {
                    // Allowed without a lookup when originalName is still null, or when the name
                    // matches it ignoring case, for example "Alpha" against "alpha". A new study
                    // has originalName "", so its name is always looked up.
                    canPositive = true;
                } else
                {
                    ORTIMa6App app = ORTIMa6App.getApp();
                    // The service is queried on every name change that reaches this branch.
                    if (app.getStudienverwaltungService().existsStudie(name))
                    {
                        errorId = R.string.ideStudieExists;
                    } else
                    {
                        canPositive = true;
                    }
                }

                if (isCappKnowledgeMode())
                {
                    setFilterForName(cappKnowledgeModeLength);

                    if(nameEdit.getText().toString().length() > cappKnowledgeModeLength)
                    {
                        canPositive = false;
                    }

                    // In capp mode this message replaces any errorId text; for example a duplicate
                    // name shows the length message, though canPositive is already false.
                    error = String.format(getResources().getString(R.string.ideCappModeActiveLength), String.valueOf(cappKnowledgeModeLength));

                    // Length 0 means no spinner length is chosen, so even an otherwise valid name
                    // cannot be confirmed.
                    if (canPositive && (cappKnowledgeModeLength == 0))
                    {
                        error = getString(R.string.ideCappModeActive);
                        canPositive = false;
                    }
                } else
                {
                    if (errorId > 0)
                    {
                        error = getString(errorId);
                    }
                }

                nameInputLayout.setError(error);
                positiveButton.setEnabled(canPositive);
            }
        };
        nameEdit.addTextChangedListener(nameValidator);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Bundle arguments = getArguments();
        // A copy starts with an empty original name, so it is checked like a new study.
        originalName = "";
        boolean isGeruestkopie = arguments.getBoolean(ARG_IS_GERUESTKOPIE, false);
        if (!isGeruestkopie)
        {
            originalName = arguments.getString("name", "");
        }

        // For example, no copy flag and name "Alpha" gives idbStudieAendern, while an empty name
        // gives idbStudieNeu.
        int titleId = isGeruestkopie ? R.string.idbStudieGeruestkopie : (originalName.length() == 0) ? R.string.idbStudieNeu : R.string.idbStudieAendern;

        AlertDialog dialog = (AlertDialog)getDialog();
        ((Button)dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setText(titleId);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // The window takes the full width and a height that wraps its content.
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected DialogResultListener getDialogResultListener()
    {
        Fragment target = getTargetFragment();

        // The target fragment is preferred, and the activity is used when there is none; either
        // must implement DialogResultListener or the cast throws.
        return (DialogResultListener)((target == null) ? getActivity() : target);
    }

    @Override
    protected boolean collectChanges(Bundle result)
    {
        if (!super.collectChanges(result))
        {
            return false;
        }

        String name = result.getString("name");
        if (name.isEmpty())
        {
            return false;
        }

        // && binds tighter than ||, so the name passes if it is the unchanged original (ignoring
        // case) or no study with it exists. originalName is set by onStart at this point.
        if (
                (originalName.length() != 0) &&
                (name.compareToIgnoreCase(originalName) == 0)
                || !ORTIMa6App.getApp().getStudienverwaltungService().existsStudie(name)
            )
        {
            // Only an accepted result gets the file name added.
            result.putString(ARG_FILENAME, filename.getText().toString());
            return true;
        }

        return false;
    }

    @Override
    protected int getTitleId()
    {
        return R.string.idmStudieNameText;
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
    protected int getLayoutID()
    {
        // This layout must contain every view id that createView looks up, including the file name
        // field, checkbox, spinner and error text.
        return R.layout.studie_name_text_filename_dialog_support;
    }
}

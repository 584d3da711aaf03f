/*
 * Shared base for dialogs that edit a study object's name and property. onStart reads the original
 * name from the "name" argument and labels the positive button for a new or a changed object.
 * collectChanges extends the parent's collection by storing the entered name and treating an empty
 * one as a cancel. Subclasses compare originalName and name in their own checks and report
 * problems through errorAlert and infoAlert.
 */
package com.melmevel.android.a6.dialog;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.melmevel.android.a6.R;
import com.melmevel.android.support.v4.alert.ErrorAlert;
import com.melmevel.android.support.v4.alert.InfoAlert;

/**
 * Abstract class representing a dialog to edit the properties
 * of a study object
 */
public abstract class EigenschaftenDialog extends NameTextPropertyDialog {

    public static final String ARG_NEW_NAME = "new_name";
    public static final String ARG_OLD_NAME = "old_name";

    private static final String PARAM_NEW_NAME = ARG_NEW_NAME;


    /**
     * bisheriger Name des Objektes
     */
    protected String originalName;
    /**
     * neuer Name des Objektes
     */
    protected String name;


    @Override
    public void onStart() {
        super.onStart();
        // An empty or missing "name" argument marks a new object; this runs after super.onStart,
        // where the dialog and its buttons already exist.
        originalName = getArguments().getString("name", "");
        // change the positive button text
        int buttonText = (originalName.length() == 0) ? R.string.idbNeu : R.string.idbAendern;
        AlertDialog dlg = (AlertDialog) getDialog();
        Button b = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setText(buttonText);
    }

    /**
     * Resolves the string resource and shows it in an alert fragment tagged "error"; infoAlert
     * does the same with the tag "info".
     */
    protected void errorAlert(int resID) {
        String msg = getActivity().getString(resID);
        ErrorAlert a = ErrorAlert.newInstance(msg);
        a.show(getFragmentManager(), "error");
    }

    protected void infoAlert(int resID) {
        String msg = getActivity().getString(resID);
        InfoAlert a = InfoAlert.newInstance(msg);
        a.show(getFragmentManager(), "info");
    }

    /**
     * Sammelt und bestaetigt Aenderungen.
     *
     * @return false wenn abgebrochen wird
     */
    @Override
    protected boolean collectChanges(Bundle result) {
        if (!super.collectChanges(result))
            return false;

        // neuer Name vorhanden?
        name = result.getString("name");
        if (name.isEmpty())
            return false;

        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.eigenschaften_fields_support;
    }
}

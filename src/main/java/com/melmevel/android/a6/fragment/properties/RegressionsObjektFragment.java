/*
 * Fills the generic properties screen with regression objects and adds a number row to the detail
 * area, which setDetails fills with the object's number. New and update open a
 * RegressionsObjektEigenschaftenDialog with 9876 and 8765, and the base onDialogResult sends the
 * answers to create and update. New objects are created with number NUMMER_DEFAULT. Delete is
 * hidden for objects that have a Messwert.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.RegressionsObjektEigenschaftenDialog;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.RegressionsObjektListPresenter;

public class RegressionsObjektFragment extends EigenschaftenFragment{

    /**
     * Hides the base field of the same name; the base onCreateView and this onCreateView both
     * assign the idtNumber view, so both fields reference the same widget.
     */
    protected EditText numberEdit;

    public static final String ARG_NUMBER = "number";
    /**
     * Every object made through create gets number 1.
     */
    public static final short NUMMER_DEFAULT = 1;

    public static RegressionsObjektFragment newInstance() {
        Bundle args = new Bundle();
        RegressionsObjektFragment fragment = new RegressionsObjektFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Super inflates the layout, sets the labels, and sets up the list, the click handlers and
        // the floating action button; only after that is the number row shown.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout layNumber = (LinearLayout) root.findViewById(R.id.layNumber);
        layNumber.setVisibility(View.VISIBLE);

        TextView texViewlName = (TextView) root.findViewById(R.id.idlNumber);
        texViewlName.setText(R.string.idlNumber);

        numberEdit = (EditText)root.findViewById(R.id.idtNumber);

        return root;
    }

    @Override
    protected ListPresenter getListPresenter() {
        return new RegressionsObjektListPresenter(studieService);
    }

    @Override
    protected void setDetails(int index){
        RegressionsObjekt regressionsObjekt = studieService.getStudie().getRegressionsObjektAt(index);
        if (regressionsObjekt != null) {
            nameEdit.setText(regressionsObjekt.getName());
            propertyEdit.setText(regressionsObjekt.getAlphaCode());
            textEdit.setText(regressionsObjekt.getText());
            // The short number is turned into text with String.valueOf, so number 1 shows as "1".
            numberEdit.setText(String.valueOf(regressionsObjekt.getNummer()));
        }
    }

    @Override
    protected void onNew() {
        // The 9876 request makes onDialogResult call create; the target code 4501 matches
        // DIALOG_REGRESSION_FEATURE_EIGENSCHAFTEN and the tag matches FRAGMENT_REGRESSION_FEATURE.
        DialogFragment dialog = RegressionsObjektEigenschaftenDialog.newInstance(9876, new Bundle());
        dialog.setTargetFragment(this, 4501);
        dialog.show(getFragmentManager(), "regression_feature");
    }

    @Override
    protected void create(String name, String property, String text) {
        // Only name, alpha code and text come from the dialog; the number is fixed at
        // NUMMER_DEFAULT.
        studieService.createRegressionsObjekt(name, property, text, NUMMER_DEFAULT);
    }

    @Override
    protected void update(String name, String property, String text) {
        // Updates the object at the row that is checked when the result arrives, and passes only
        // name, property and text.
        RegressionsObjekt regressionsObjekt = studieService.getStudie().getRegressionsObjektAt(listView.getCheckedItemPosition());
        studieService.updateRegressionsObjekt(regressionsObjekt, name, property, text);
    }

    @Override
    protected void delete(int index){
        RegressionsObjekt selectedRegressionsObjekt = studieService.getStudie().getRegressionsObjektAt(index);
        studieService.deleteRegressionsObjekt(selectedRegressionsObjekt);
    }

    @Override
    protected void onUpdate(){
        RegressionsObjekt regressionsObjekt = studieService.getStudie().getRegressionsObjektAt(listView.getCheckedItemPosition());
        Bundle data = new Bundle();
        data.putString("name", regressionsObjekt.getName());
        data.putString("property", regressionsObjekt.getAlphaCode());
        data.putString("text", regressionsObjekt.getText());
        // The number goes into the dialog's prefill bundle under ARG_NUMBER as a short, alongside
        // the three text keys that onDialogResult reads.
        data.putShort(ARG_NUMBER, regressionsObjekt.getNummer());
        DialogFragment dialog = RegressionsObjektEigenschaftenDialog.newInstance(8765, data);
        dialog.setTargetFragment(this, 4501);
        dialog.show(getFragmentManager(), "regression_feature");
    }

    @Override
    protected void configCAB(int index, Menu menu) {
        RegressionsObjekt regressionsObjekt = studieService.getStudie().getRegressionsObjektAt(index);
        // An object that reports isNull leaves the menu as it is.
        if (regressionsObjekt.isNull()) {
            return;
        }

        // Objects that already have a Messwert cannot be deleted, so the delete entry is disabled
        // and hidden.
        if (regressionsObjekt.hasMesswert()) {
            menu.findItem(R.id.idmDelete).setEnabled(false);
            menu.findItem(R.id.idmDelete).setVisible(false);
        }
    }

    @Override
    protected int getPropertyLabelId() {
        return R.string.idlAlphaCode;
    };

}

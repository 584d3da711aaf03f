/*
 * Fills the generic properties screen with PCOs: name, alpha code and text come from the PCO at
 * each index of the current study. New and update both open a PCOEigenschaftenDialog with request
 * codes 9876 and 8765, which EigenschaftenFragment.onDialogResult sends to create and update.
 * Deletion is offered only for PCOs with no Ablaufabschnitte or Einflussgroessen.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.PCO;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.PCOEigenschaftenDialog;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.PCOListPresenter;

public class PCOFragment extends EigenschaftenFragment  {

    public static PCOFragment newInstance() {
        Bundle args = new Bundle();
        PCOFragment fragment = new PCOFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    protected ListPresenter getListPresenter() {
        return new PCOListPresenter(studieService);
    }

    @Override
    protected void setDetails(int index){
        PCO pco = studieService.getStudie().getPCOAt(index);
        // Skips filling the fields when there is no PCO at the index, for example index 0 of an
        // empty study.
        if (pco != null) {
            nameEdit.setText(pco.getName());
            propertyEdit.setText(pco.getAlphaCode());
            textEdit.setText(pco.getText());
        }
    }

    @Override
    protected void onNew() {
        // The 9876 request makes onDialogResult call create; the target code 4504 matches
        // DIALOG_SCO_EIGENSCHAFTEN and the tag matches FRAGMENT_SCO.
        DialogFragment dialog = PCOEigenschaftenDialog.newInstance(9876, new Bundle());
        dialog.setTargetFragment(this, 4504);
        dialog.show(getFragmentManager(), "sco");
    }

    @Override
    protected void create(String name, String property, String text) {
        studieService.createPCO(name, property, text);
    }

    @Override
    protected void update(String name, String property, String text) {
        // Uses the row that is checked when the dialog result arrives, which is the row the action
        // mode was opened for.
        PCO pco = studieService.getStudie().getPCOAt(listView.getCheckedItemPosition());
        studieService.updatePCO(pco, name, property, text);
    }

    @Override
    protected void delete(int index){
        PCO selectedPCO = studieService.getStudie().getPCOAt(index);
        studieService.deletePCO(selectedPCO);
    }

    @Override
    protected void onUpdate(){
        PCO pco = studieService.getStudie().getPCOAt(listView.getCheckedItemPosition());
        Bundle data = new Bundle();
        // These keys are the ones onDialogResult reads back, so the dialog opens filled with the
        // current values.
        data.putString("name", pco.getName());
        data.putString("property", pco.getAlphaCode());
        data.putString("text", pco.getText());
        DialogFragment dialog = PCOEigenschaftenDialog.newInstance(8765, data);
        dialog.setTargetFragment(this, 4504);
        dialog.show(getFragmentManager(), "sco");
    }

    @Override
    protected void configCAB(int index, Menu menu) {
        PCO selectedPCO = studieService.getStudie().getPCOAt(index);
        // A PCO that reports isNull leaves the menu as it is.
        if (selectedPCO.isNull()) {
            return;
        }

        // A PCO that still has Ablaufabschnitte or Einflussgroessen cannot be deleted, so the
        // delete entry is both disabled and hidden.
        if (selectedPCO.hasAblaufabschnitte() || selectedPCO.hasEinflussgroessen()) {
            menu.findItem(R.id.idmDelete).setEnabled(false);
            menu.findItem(R.id.idmDelete).setVisible(false);
        }
    }

    @Override
    protected int getPropertyLabelId() {
        return R.string.idlAlphaCode;
    };

}

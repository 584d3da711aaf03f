/*
 * Binds the inherited list and edit fields of EigenschaftenFragment to the study's Einflussgroesse
 * entries, all reached through studieService. getListPresenter fills the list, and setDetails
 * copies the name, unit and text of the picked entry into the edit fields. onNew and onUpdate open
 * EGEigenschaftenDialog, empty for a new entry or prefilled for an edit, and the create, update
 * and delete hooks pass the values on to studieService. update and onUpdate both read the list's
 * checked position, so an item must be checked when they run.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.EGEigenschaftenDialog;
import com.melmevel.android.a6.view.adapter.EGListPresenter;
import com.melmevel.android.a6.view.adapter.ListPresenter;

public class EGFragment extends EigenschaftenFragment {

	/**
	 * Sets an empty arguments bundle, since this fragment takes no parameters.
	 */
	public static EGFragment newInstance() {
		final Bundle args = new Bundle();
		final EGFragment fragment = new EGFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected ListPresenter getListPresenter() {
		return new EGListPresenter(studieService);
	}

	@Override
	protected void setDetails(final int checkedItemPos) {
		// getEGAt may return null here; in that case the edit fields keep whatever they showed
		// before.
		Einflussgroesse eg = studieService.getStudie().getEGAt(checkedItemPos);
		if (eg != null) {
			nameEdit.setText(eg.getName());
			propertyEdit.setText(eg.getEinheit());
			textEdit.setText(eg.getText());
		}
	}

	@Override
	protected void onNew() {
    	final Bundle params = new Bundle();
    	// An empty bundle opens the dialog with no prefilled values; its request code 9876 differs
    	// from the 8765 used by onUpdate.
    	final DialogFragment dialog = EGEigenschaftenDialog.newInstance(9876, params);
    	dialog.setTargetFragment(this, 4505);
		dialog.show(getFragmentManager(), "influence_factor");
	}

	@Override
	protected void create(final String name, final String einheit, final String text) {
		 studieService.createEinflussgroesse(name, einheit, text);
	}

	@Override
	protected void update(final String name, final String einheit, final String text) {
		// Uses the list's current checked position rather than an index argument, so the selection
		// must not have moved since the dialog opened.
		Einflussgroesse eg = studieService.getStudie().getEGAt(listView.getCheckedItemPosition());
		 studieService.updateEinflussgroesse(eg, name, einheit, text);
	}

	@Override
	protected void delete(final int selection) {
		Einflussgroesse eg = studieService.getStudie().getEGAt(selection);
		 studieService.deleteEinflussgroesse(eg);
	}
	
	@Override
	protected void onUpdate() {
		Einflussgroesse eg = studieService.getStudie().getEGAt(listView.getCheckedItemPosition());
    	final Bundle params = new Bundle();
    	// The unit goes under the key "property", the same slot that setDetails fills into
    	// propertyEdit.
    	params.putString("name", eg.getName());
    	params.putString("property", eg.getEinheit());
    	params.putString("text", eg.getText());
    	final DialogFragment dialog = EGEigenschaftenDialog.newInstance(8765, params);
    	dialog.setTargetFragment(this, 4505);
		dialog.show(getFragmentManager(), "influence_factor");
	}

	@Override
	protected void configCAB(final int index, final Menu menu) {
		Einflussgroesse obj = studieService.getStudie().getEGAt(index);
		// The CAB is only changed for an entry whose isNull() returns false.
		if (obj.isNull()) {
			return;
		}
		// An entry that has PCOs loses the delete action: the menu item is both disabled and
		// hidden.
		if (obj.hasPCOs()) {
			menu.findItem(R.id.idmDelete).setEnabled(false);
			menu.findItem(R.id.idmDelete).setVisible(false);
		}
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlMeasure;
	}

}

/*
 * Fills in the SelektionsMerkmal-specific hooks of the inherited EigenschaftenFragment list
 * screen. These hooks provide a list presenter over the study's entries, detail fields for a
 * selected position, and dialogs for creating and editing. All reads and writes go through
 * studieService and look entries up by list position, so list rows and study entries must stay in
 * the same order. The edit dialog is prefilled with the entry's name, alpha code and text under
 * "name", "property" and "text", and it reports back to this fragment as its target.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.SelektionsMerkmalEigenschaftenDialog;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.SelektionsMerkmalListPresenter;

public class SelektionsMerkmalFragment extends EigenschaftenFragment {

	/**
	 * Arguments are always set to an empty bundle, so getArguments is non-null for instances made
	 * here.
	 */
	public static SelektionsMerkmalFragment newInstance() {
        Bundle args = new Bundle();
        SelektionsMerkmalFragment fragment = new SelektionsMerkmalFragment();
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	protected ListPresenter getListPresenter() {
		return new SelektionsMerkmalListPresenter(studieService);
	}

	@Override
	protected void setDetails(int position) {
		// A null entry leaves the three fields as they were rather than clearing them.
		SelektionsMerkmal selektionsMerkmal = studieService.getStudie().getSelektionsMerkmalAt(position);
		if (selektionsMerkmal != null) {
			nameEdit.setText(selektionsMerkmal.getName());
			propertyEdit.setText(selektionsMerkmal.getAlphaCode());
			textEdit.setText(selektionsMerkmal.getText());
		}
	}

	@Override
	protected void onNew() {
		// An empty bundle opens the dialog with blank fields; 9876 equals the create code
		// UhrEigenschaftenFragment uses.
		DialogFragment dialog = SelektionsMerkmalEigenschaftenDialog.newInstance(9876, new Bundle());
		dialog.setTargetFragment(this, 4502);
		dialog.show(getFragmentManager(), "selelction_feature");
	}

	@Override
	protected void create(String name, String property, String text) {
		studieService.createSelektionsMerkmal(name, property, text);
	}

	@Override
	protected void update(String name, String property, String text) {
		// The target is whatever row is checked in the list view at this moment, so the check must
		// not move while the edit dialog is open.
		SelektionsMerkmal	selektionsMerkmal = studieService.getStudie().getSelektionsMerkmalAt(listView.getCheckedItemPosition());
		studieService.updateSelektionsMerkmal(selektionsMerkmal, name, property, text);
	}

	@Override
	protected void delete(int position) {
		SelektionsMerkmal	selektionsMerkmal = studieService.getStudie().getSelektionsMerkmalAt(position);
		studieService.deleteSelektionsMerkmal(selektionsMerkmal);
	}

	@Override
	protected void onUpdate() {
		SelektionsMerkmal	selektionsMerkmal = studieService.getStudie().getSelektionsMerkmalAt(listView.getCheckedItemPosition());
		Bundle bundle = new Bundle();
		bundle.putString("name", selektionsMerkmal.getName());
		bundle.putString("property", selektionsMerkmal.getAlphaCode());
		bundle.putString("text", selektionsMerkmal.getText());
		DialogFragment dialog = SelektionsMerkmalEigenschaftenDialog.newInstance(8765, bundle);
		dialog.setTargetFragment(this, 4502);
		dialog.show(getFragmentManager(), "selelction_feature");
	}

	@Override
	protected void configCAB(int position, Menu menu) {
		SelektionsMerkmal	selektionsMerkmal = studieService.getStudie().getSelektionsMerkmalAt(position);
		// A placeholder entry at this position keeps the delete item untouched.
		if (selektionsMerkmal.isNull())
			return;
		
		// An entry that already has a Messwert cannot be deleted from the action bar; its delete
		// item is both disabled and hidden.
		if (selektionsMerkmal.hasMesswert()) {
			menu.findItem(R.id.idmDelete).setEnabled(false);
			menu.findItem(R.id.idmDelete).setVisible(false);
		}
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
	}
}

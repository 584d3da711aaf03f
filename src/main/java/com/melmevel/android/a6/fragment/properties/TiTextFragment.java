/*
 * Supplies the TiText-specific hooks of the inherited EigenschaftenFragment list screen, reading
 * and changing TiText entries by list position through studieService. A tapped position fills the
 * name, alpha code and text fields. Create and edit dialogs target this fragment, with the edit
 * dialog prefilled from the checked entry. Deletion is hidden for entries that already have a
 * Messwert.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.TiText;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.TiTextEigenschaftenDialog;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.TiTextListPresenter;

public class TiTextFragment extends EigenschaftenFragment {

	/**
	 * The fragment always gets an empty argument bundle rather than none.
	 */
	public static TiTextFragment newInstance() {
        Bundle args = new Bundle();
        TiTextFragment fragment = new TiTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	protected ListPresenter getListPresenter() {
		return new TiTextListPresenter(studieService);
	}

	@Override
	protected void setDetails(int position) {
		// When no entry exists at the position, the fields keep their previous contents.
		TiText tiText = studieService.getStudie().getTiTextAt(position);
		if (tiText != null) {
			nameEdit.setText(tiText.getName());
			propertyEdit.setText(tiText.getAlphaCode());
			textEdit.setText(tiText.getText());
		}
	}

	@Override
	protected void onNew() {
		// New texts start from an empty bundle, so every dialog field opens blank.
		DialogFragment dialog = TiTextEigenschaftenDialog.newInstance(9876, new Bundle());
		dialog.setTargetFragment(this, 4503);
		dialog.show(getFragmentManager(), "ti_text");
	}

	@Override
	protected void create(String name, String property, String text) {
		studieService.createTiText(name, property, text);
	}

	@Override
	protected void update(String name, String property, String text) {
		// Uses the currently checked row, which must still point at the entry that was edited.
		TiText	tiText = studieService.getStudie().getTiTextAt(listView.getCheckedItemPosition());
		studieService.updateTiText(tiText, name, property, text);
	}

	@Override
	protected void delete(int position) {
		TiText	tiText = studieService.getStudie().getTiTextAt(position);
		studieService.deleteTiText(tiText);
	}

	@Override
	protected void onUpdate() {
		// The prefilled keys "name", "property" and "text" are the values the dialog starts from.
		TiText	tiText = studieService.getStudie().getTiTextAt(listView.getCheckedItemPosition());
		Bundle bundle = new Bundle();
		bundle.putString("name", tiText.getName());
		bundle.putString("property", tiText.getAlphaCode());
		bundle.putString("text", tiText.getText());
		DialogFragment dialog = TiTextEigenschaftenDialog.newInstance(8765, bundle);
		dialog.setTargetFragment(this, 4503);
		dialog.show(getFragmentManager(), "ti_text");
	}

	@Override
	protected void configCAB(int position, Menu menu) {
		TiText	tiText = studieService.getStudie().getTiTextAt(position);
		// A placeholder entry returns early and keeps the menu as inflated.
		if (tiText.isNull())
			return;
		
		boolean hasMesswert = tiText.hasMesswert();
		// Only texts without a Messwert keep the delete item; otherwise it is disabled and hidden.
		if (hasMesswert) {
			menu.findItem(R.id.idmDelete).setEnabled(false);
			menu.findItem(R.id.idmDelete).setVisible(false);
		}
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
	}
}

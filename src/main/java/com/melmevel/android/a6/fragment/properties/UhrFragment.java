/*
 * Implements the clock property screen on top of UhrEigenschaftenFragment. Each Uhr shows its
 * number, time category, name, alpha code and text, and is created, edited or deleted through
 * dialogs and studieService. Edits are keyed by the clock's old number, since the number itself
 * may change. Number 0 is refused for both creation and update. Deleting a clock first drops it as
 * the preselected clock of the ZeitaufnahmeService when it holds that role.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.UhrEigenschaftenDialog;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.UhrListPresenter;

public class UhrFragment extends UhrEigenschaftenFragment {
	public static final String ARG_NUMBER = "number";

	public static UhrFragment newInstance(Bundle bundle) {
        // A null bundle becomes an empty one, so the fragment always has arguments.
        Bundle args = bundle == null ? new Bundle() : bundle;
        UhrFragment fragment = new UhrFragment();
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	protected ListPresenter getListPresenter() {
		// The short category labels go to the presenter, which uses them for the row texts.
		String[]	timeCategoryLabels = getResources().getStringArray(R.array.idsaTimeCategoryShort);
		return new UhrListPresenter(studieService, timeCategoryLabels);
	}

	@Override
	protected void configCAB(int position, Menu menu) {
		Uhr	element = studieService.getStudie().getUhrAt(position);
		if (element.isNull())
			return;
		
		// A clock that reports it is not deletable loses the delete item, which is disabled and
		// hidden.
		if (!element.isLoeschbar()) {
			menu.findItem(R.id.idmDelete).setEnabled(false);
			menu.findItem(R.id.idmDelete).setVisible(false);
		}
	}

	@Override
	protected void setDetails(int position) {
		Uhr uhr = studieService.getStudie().getUhrAt(position);
		if (uhr != null) {
			nameEdit.setText(uhr.getName());
			propertyEdit.setText(uhr.getAlphaCode());
			textEdit.setText(uhr.getText());
			numberEdit.setText(String.valueOf(uhr.getNummer()));
			// Categories are 1-based while the array is 0-based, so category 1 maps to index 0. A
			// category of 0 or one past the array length throws.
			categoryEdit.setText(getResources().getStringArray(R.array.idsaTimeCategory)[uhr.getKategorie() - 1]);
		}
	}

	@Override
	protected void onNew() {
		DialogFragment dialog = UhrEigenschaftenDialog.newInstance(DIALOG_CREATE, new Bundle());
		dialog.setTargetFragment(this, 4508);
		dialog.show(getFragmentManager(), "timer");
	}

	@Override
	protected void onUpdate() {
    	this.onUpdate(listView.getCheckedItemPosition());
	}	

    private void onUpdate(int position) {
		Uhr	uhr = studieService.getStudie().getUhrAt(position);
		Bundle bundle = new Bundle();
		// "old_nummer" comes back in the result bundle, and update uses it to find the clock.
		bundle.putShort("old_nummer", uhr.getNummer());
		bundle.putInt("time_category", uhr.getKategorie());
		bundle.putString("name", uhr.getName());
		bundle.putString("property", uhr.getAlphaCode());
		bundle.putString("text", uhr.getText());
		final DialogFragment dialog = UhrEigenschaftenDialog.newInstance(DIALOG_UPDATE, bundle);
		dialog.setTargetFragment(this, 4501);
		dialog.show(getFragmentManager(), "regression_feature");
    }

	@Override
	protected void create(short nummer, int category, String name, String property, String text) {
		// 0 is also the default onDialogResult reads when "new_nummer" is absent, so a missing
		// number ends in this exception.
		if (nummer == 0)
			throw new IllegalStateException("NO_UHR_NR is not allowed here");

		studieService.createUhr(nummer, category, name, property, text);
	}

	@Override
	protected void update(short oldNummer, short newNummer, int category, String name, String property, String text) {
		if (newNummer == 0)
			throw new IllegalStateException("NO_UHR_NR is not allowed here");

		if (oldNummer == 0)
			throw new IllegalStateException("NO_UHR_NR is not allowed here");

		// The clock is found by its old number rather than by list position; modifyAndReinsertUhr
		// then applies the new number and fields.
		Uhr	uhr = studieService.getStudie().getUhr(oldNummer);
		studieService.modifyAndReinsertUhr(uhr, newNummer, category, name, property, text);
	}

	@Override
	protected void delete(int position) {
		Uhr	uhr = studieService.getStudie().getUhrAt(position);
		ZeitaufnahmeService	zeitaufnahmeService = ORTIMa6App.getApp().getZeitaufnahmeService();
		// The recording service may be null. The preselection is cleared before deleting, so it
		// does not keep pointing at the removed clock.
		if (zeitaufnahmeService != null && uhr.equals(zeitaufnahmeService.getVorwahlUhr())) {
			zeitaufnahmeService.setVorwahlUhr(null);
		}
		studieService.deleteUhr(uhr);
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
	}
}

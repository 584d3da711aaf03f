/*
 * Edits the update type and the preselected entries for one time category, read from the fragment
 * arguments, across the checked targets of a list. Checked position 0 maps to
 * einstellungenService, 1 to studieService, 2 to studieService's list for the category, and 3 and
 * up to aaListe entries at key minus 3. Each setter writes to every checked target, and each
 * reader shows a value only when the checked targets agree. The preselection list is enabled only
 * for type 1. Every service and aaListe call passes the category, so each category keeps its own
 * settings.
 */
package com.melmevel.android.a6.fragment.updatings;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.fragment.app.FragmentActivity;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.UhrListe;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.FortschreibungListAdapter;
import com.melmevel.android.a6.view.adapter.FortschreibungUhrListAdapter;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.UhrCategoryListPresenter;

import java.util.HashSet;
import java.util.Set;

public class FortschreibungUhrFragment extends FortschreibungFragment {

	/**
	 * A null args becomes an empty Bundle, so the category getters read from a non-null bundle.
	 */
	public static FortschreibungUhrFragment newInstance(Bundle args) {
		args = args == null ? new Bundle() : args;
		FortschreibungUhrFragment fragment = new FortschreibungUhrFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Read on every call; with no "time_category" argument, as after newInstance(null),
	 * Bundle.getInt gives 0.
	 */
	private int getCategory() {
		return getArguments().getInt("time_category");
	}

	/**
	 * Null when the "time_category_shortcut" argument is missing.
	 */
	private String getCategoryShortcut() {
		return getArguments().getString("time_category_shortcut");
	}

	/**
	 * Returns the category type of the first checked position among 0 and 1, in that order, and 0
	 * when neither is checked; aaListe entries are not consulted.
	 */
	@Override
	protected int getUpdatingPropertiy() {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();

		if (listPositions.get(0)) {
			return einstellungenService.getUpdatingUhrType(getCategory());
		}
		if (listPositions.get(1)) {
			return studieService.getUpdatingUhrType(getCategory());
		}
		return 0;
	}

	@Override
	protected void setUpdatingType(int updateType) {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();

		if (listPositions.get(0)) {
			einstellungenService.setUpdatingUhrType(getCategory(), updateType);
		}
		if (listPositions.get(1)) {
			studieService.setUpdatingUhrType(getCategory(), updateType);
		}

		// list positions from 3 on map to the Ablaufabschnitte
		if (listPositions.size() > 0) {
			for (int i = 0; i < listPositions.size(); i++) {
				if (listPositions.keyAt(i) >= 3) {
					// Checked key 5 reads aaListe index 2.
					Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
					if (listPositions.valueAt(i)) {
						aa.setUpdatingUhrType(getCategory(), updateType);
					}
				}
			}
		}

		if (updateType == 1) {
			preselectionListView.setEnabled(true);
		} else {
			// Read before clearChoices, which empties the list's checked state that this loop
			// depends on.
			SparseBooleanArray checkItems = getPreselectionListCheckedItems();
			for (int i = 0; i < checkItems.size(); i++) {
				setPreselectionSelection(checkItems.keyAt(i), false);
			}
			preselectionListView.clearChoices();
			preselectionListView.setEnabled(false);
		}
	}

	@Override
	protected FortschreibungListAdapter getFortschreibungListAdapter(FragmentActivity activity) {
		return new FortschreibungUhrListAdapter(activity, getCategory());
	}

	@Override
	protected ListPresenter getListPresenter() {
		return new UhrCategoryListPresenter(studieService, getCategory(), getCategoryShortcut());
	}

	@Override
	protected ListAdapter getListAdapter() {
		return new ListAdapter();
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
	}

	@Override
	protected void setUpdatingsSpinnerSelection() {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();
		Set<Integer> selections = new HashSet<Integer>();
		boolean aaSelected = false;
		for (int i = 0; i < listPositions.size(); i++) {
			if (listPositions.keyAt(i) < 3) {
				switch (listPositions.keyAt(i)) {
				case 0:
					if (listPositions.valueAt(i)) {
						selections.add(einstellungenService.getUpdatingUhrType(getCategory()));
					}
					break;
				case 1:
					if (listPositions.valueAt(i)) {
						selections.add(studieService.getUpdatingUhrType(getCategory()));
					}
					break;
				case 2:
					aaSelected = listPositions.valueAt(i);
					break;
				}
			} else {
				Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
				if (listPositions.valueAt(i)) {
					selections.add(aa.getUpdatingUhrType(getCategory()));
				}
			}
		}

		// True is passed only when position 2 is checked and no checked target gave a type. A true
		// result leaves the spinner as it is.
		if (isAblauffolge(aaSelected && selections.size() == 0))
			return;

		// Lets the next spinner pick write its type even when canUpdateSpinner is off.
		oneItemSelected = selections.size() == 1;
		if (selections.size() == 1) {
			updatingSpinner.setSelection(selections.iterator().next());
		} else {
			updatingSpinner.setSelection(0);
		}
		updatingSpinnerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void getSelectedPreselections() {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();
		Set<UhrListe> selectedListen = new HashSet<UhrListe>();
		for (int i = 0; i < listPositions.size(); i++) {
			if (listPositions.keyAt(i) < 3) {
				switch (listPositions.keyAt(i)) {
				case 2:
					if (listPositions.valueAt(i)) {
						selectedListen.add(studieService.getUpdatingUhrListe(getCategory()));
					}
					break;
				}
			} else {
				Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
				if (listPositions.valueAt(i)) {
					selectedListen.add(aa.getUpdatingUhrListe(getCategory()));
				}
			}
		}

		if (selectedListen.size() == 1) {
			int[] indexes = studieService.getUhrIndexes(selectedListen.iterator().next(), getCategory());
			for (int i = 0; i < indexes.length; i++) {
				preselectionListView.setItemChecked(indexes[i], true);
			}
		} else {
			preselectionListView.clearChoices();
		}

		preselectionListAdapter.notifyDataSetChanged();

	}

	@Override
	protected void setPreselectionSelection(int index, boolean checked) {
		final SparseBooleanArray listPositions = getFortschreibungListCheckedItems();

		if (listPositions.get(2)) {
			studieService.setUpdatingUhr(index, checked, getCategory());
		}

		for (int i = 0; i < listPositions.size(); i++) {
			if (listPositions.keyAt(i) >= 3) {
				Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
				if (listPositions.valueAt(i)) {
					aa.setUpdatingUhr(index, checked, getCategory());
				}
			}
		}

		preselectionListAdapter.notifyDataSetChanged();
	}

	/**
	 * Supplies the multiple-choice row layout for the base class's list adapter.
	 */
	protected class ListAdapter extends FortschreibungFragment.ListAdapter {

		@Override
		protected int getLayoutId() {
			return R.layout.list_item_multiple_choice;
		}
	}
}

/*
 * Edits how a set of checked targets is updated for selection features: an update type picked in a
 * spinner, a count that is shown only for type 3, and a preselection list that is usable only for
 * type 1. Checked position 0 maps to einstellungenService, 1 to studieService, 2 to
 * studieService's feature list, and 3 and up to aaListe entries at key minus 3. Each setter writes
 * one value to every checked target. Each getter gathers the checked targets' values into a set
 * and reports a value only when exactly one distinct value remains. The count is edited through an
 * integer dialog, whose result comes back through onDialogResult.
 */
package com.melmevel.android.a6.fragment.updatings;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.SelektionsMerkmalListe;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.OptionsIntegerDialog;
import com.melmevel.android.a6.view.adapter.FortschreibungListAdapter;
import com.melmevel.android.a6.view.adapter.FortschreibungSelektionsmerkmalListAdapter;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.SelektionsMerkmalListPresenter;
import com.melmevel.android.application.DialogResultListener;

import java.util.HashSet;
import java.util.Set;

public class FortschreibungSelektionsMerkmalFragment extends FortschreibungFragment implements DialogResultListener {

	/**
	 * Request code that links showIntegerDialog to its branch in onDialogResult; showIntegerDialog
	 * throws for any other code.
	 */
	private static final int DIALOG_SELECTION_FEATURE_COUNT = 4443;

	private EditText editTextSelectionFeatureCount;
	/**
	 * Start value for the integer dialog. It is refreshed from the checked targets on each spinner
	 * pick and replaced by each accepted dialog result, after that result is cast to short.
	 */
	private int selectionFeatureCount;

	/**
	 * A null args becomes an empty Bundle, so setArguments always gets a non-null bundle.
	 */
	public static FortschreibungSelektionsMerkmalFragment newInstance(Bundle args) {
		args = args == null ? new Bundle() : args;
		FortschreibungSelektionsMerkmalFragment fragment = new FortschreibungSelektionsMerkmalFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the base view; this subclass only reveals the count label and wires up the
		// spinner and the count field.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		view.findViewById(R.id.idlSelectionFeatureCount).setVisibility(View.VISIBLE);
		editTextSelectionFeatureCount = (EditText) view.findViewById(R.id.idtSelectionFeatureCount);

		TextView propertyLabel = (TextView) view.findViewById(R.id.idlSelectionFeatureCount);
		updatingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				initSelectionFeatureCount();

				// Spinner position 3 is the type that uses a count; any other position hides the
				// field.
				boolean show = (3 == position);

				setSelectionFeatureCountVisibility(show);
				// A user pick of another type resets the stored count of every checked target to 1.
				if (!show && canUpdateSpinner && updatingsListView.getCheckedItemPositions().size() > 0) {
					setSelectionFeatureCount(1);
				}

				// Read after the possible reset so the field reflects it. A value of -1 means the
				// checked targets disagree or none is checked, and it is shown as an empty field.
				int selectionFeatureCount = getSelectionFeatureCount();
				editTextSelectionFeatureCount.setText(selectionFeatureCount == -1 ? "" : String.valueOf(selectionFeatureCount));

				// The picked type is written to the targets only when canUpdateSpinner or
				// oneItemSelected is set. Both are reset just after, so oneItemSelected covers
				// this one callback only, while canUpdateSpinner stays on for later picks.
				if (canUpdateSpinner || oneItemSelected) {
					setUpdatingType(position);
				}

				updatingsListAdapter.notifyDataSetChanged();
				preselectionListAdapter.notifyDataSetChanged();

				canUpdateSpinner = true;
				oneItemSelected = false;

				// Only type 1 enables the preselection list, which matches the rule in
				// setUpdatingType.
				if (position == 1) {
					preselectionListView.setEnabled(true);
				} else {
					preselectionListView.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Opens the integer dialog seeded with selectionFeatureCount.
		editTextSelectionFeatureCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showIntegerDialog(DIALOG_SELECTION_FEATURE_COUNT);
			}
		});

		return view;
	}

	private void setSelectionFeatureCountVisibility(boolean show) {
		editTextSelectionFeatureCount.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void initSelectionFeatureCount() {
		selectionFeatureCount = getSelectionFeatureCount();
		editTextSelectionFeatureCount.setText(String.valueOf(selectionFeatureCount));
		editTextSelectionFeatureCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showIntegerDialog(DIALOG_SELECTION_FEATURE_COUNT);
			}
		});
	}

	/**
	 * Gives the update type shared by every checked target, or 0 when nothing is checked or the
	 * types differ. For example, positions 0 and 4 both of type 3 give the set {3} and return 3,
	 * while types 3 and 1 return 0. Position 2 adds no type here.
	 */
	private int getUpdatingSelectionFeature() {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();
		Set<Integer> values = new HashSet<Integer>();

		if (listPositions.get(0)) {
			values.add(einstellungenService.getUpdatingSelectionFeatureType());
		}
		if (listPositions.get(1)) {
			values.add(studieService.getUpdatingSelectionFeatureType());
		}

		// list positions from 3 on map to the Ablaufabschnitte
		if (listPositions.size() > 0) {
			for (int i = 0; i < listPositions.size(); i++) {
				if (listPositions.keyAt(i) >= 3) {
					// Checked key 4 reads aaListe index 1.
					Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
					if (listPositions.valueAt(i)) {
						values.add(aa.getUpdatingSelectionFeatureType());
					}
				}
			}
		}

		return values.size() == 1 ? values.iterator().next() : 0;
	}

	/**
	 * Same gathering as getUpdatingSelectionFeature, but for counts and with -1 as the
	 * no-agreement value. An empty selection also returns -1.
	 */
	private int getSelectionFeatureCount() {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();
		Set<Integer> values = new HashSet<Integer>();

		if (listPositions.get(0)) {
			values.add(einstellungenService.getSelectionFeatureCount());
		}
		if (listPositions.get(1)) {
			values.add(studieService.getSelectionFeatureCount());
		}

		if (listPositions.size() > 0) {
			for (int i = 0; i < listPositions.size(); i++) {
				if (listPositions.keyAt(i) >= 3) {
					Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
					if (listPositions.valueAt(i)) {
						values.add(aa.getUpdatingSelectionFeatureCount());
					}
				}
			}
		}

		return values.size() == 1 ? values.iterator().next() : -1;
	}

	/**
	 * Writes the count to every checked target; with nothing checked it changes nothing.
	 */
	private void setSelectionFeatureCount(int selectionFeatureCount) {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();

		if (listPositions.get(0)) {
			einstellungenService.setSelectionFeatureCount(selectionFeatureCount);
		}
		if (listPositions.get(1)) {
			studieService.setSelectionFeatureCount(selectionFeatureCount);
		}

		if (listPositions.size() > 0) {
			for (int i = 0; i < listPositions.size(); i++) {
				if (listPositions.keyAt(i) >= 3) {
					Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
					if (listPositions.valueAt(i)) {
						aa.setUpdatingSelectionFeatureCount(selectionFeatureCount);
					}
				}
			}
		}
	}

	/**
	 * Returns the type of the first checked position among 0 and 1, in that order, and 0 when
	 * neither is checked. Positions 2 and up are not consulted.
	 */
	@Override
	protected int getUpdatingPropertiy() {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();

		if (listPositions.get(0)) {
			return einstellungenService.getUpdatingSelectionFeatureType();
		}
		if (listPositions.get(1)) {
			return studieService.getUpdatingSelectionFeatureType();
		}
		return 0;
	}

	@Override
	protected void setUpdatingType(int updateType) {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();

		if (listPositions.get(0)) {
			einstellungenService.setUpdatingSelectionFeatureType(updateType);
		}
		if (listPositions.get(1)) {
			studieService.setUpdatingSelectionFeatureType(updateType);
		}

		if (listPositions.size() > 0) {
			for (int i = 0; i < listPositions.size(); i++) {
				if (listPositions.keyAt(i) >= 3) {
					Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
					if (listPositions.valueAt(i)) {
						aa.setUpdatingSelectionFeatureType(updateType);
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
		return new FortschreibungSelektionsmerkmalListAdapter(activity, -1);
	}

	@Override
	protected ListPresenter getListPresenter() {
		return new SelektionsMerkmalListPresenter(studieService);
	}

	@Override
	protected ListAdapter getListAdapter() {
		return new ListAdapter();
	}

	/**
	 * Moves the spinner to the type shared by all checked targets, or to position 0 when nothing
	 * is checked or the types differ. For example, positions 0 and 1 with types 2 and 3 give two
	 * values, so the spinner goes to 0 and oneItemSelected is false. Position 2 only sets
	 * aaSelected and adds no type.
	 */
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
						selections.add(einstellungenService.getUpdatingSelectionFeatureType());
					}
					break;
				case 1:
					if (listPositions.valueAt(i)) {
						selections.add(studieService.getUpdatingSelectionFeatureType());
					}
					break;
				case 2:
					aaSelected = listPositions.valueAt(i);
					break;
				}
			} else {
				Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
				if (listPositions.valueAt(i)) {
					selections.add(aa.getUpdatingSelectionFeatureType());
				}
			}
		}

		// True is passed only when position 2 is checked and no checked target gave a type. A true
		// result leaves the spinner and count field untouched.
		if (isAblauffolge(aaSelected && selections.size() == 0))
			return;

		// Lets the next onItemSelected write the shown type even when canUpdateSpinner is off.
		oneItemSelected = selections.size() == 1;
		if (selections.size() == 1) {
			updatingSpinner.setSelection(selections.iterator().next());
		} else {
			updatingSpinner.setSelection(0);
		}
		updatingSpinnerAdapter.notifyDataSetChanged();

		// Brings the count field's visibility and text in line with the new selection.
		setTextSelectionFeatureCount();
	}

	private void setTextSelectionFeatureCount() {
		// Visibility follows the stored shared type, not the spinner position.
		setSelectionFeatureCountVisibility(3 == getUpdatingSelectionFeature());

		int selectionFeatureCount = getSelectionFeatureCount();
		editTextSelectionFeatureCount.setText(selectionFeatureCount == -1 ? "" : String.valueOf(selectionFeatureCount));
	}

	@Override
	protected void getSelectedPreselections() {
		SparseBooleanArray listPositions = getFortschreibungListCheckedItems();
		Set<SelektionsMerkmalListe> selectedListen = new HashSet<SelektionsMerkmalListe>();
		for (int i = 0; i < listPositions.size(); i++) {
			if (listPositions.keyAt(i) < 3) {
				switch (listPositions.keyAt(i)) {
				case 2:
					if (listPositions.valueAt(i)) {
						selectedListen.add(studieService.getUpdatingSelectionFeatures());
					}
					break;
				}
			} else {
				Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
				if (listPositions.valueAt(i)) {
					selectedListen.add(aa.getUpdatingSelectionFeatures());
				}
			}
		}

		if (selectedListen.size() == 1) {
			int[] indexes = studieService.getSelektionsMerkmalIndexes(selectedListen.iterator().next());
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
			studieService.setUpdatingSelectionFeature(index, checked);
		}

		for (int i = 0; i < listPositions.size(); i++) {
			if (listPositions.keyAt(i) >= 3) {
				Ablaufabschnitt aa = aaListe.get(listPositions.keyAt(i) - 3);
				if (listPositions.valueAt(i)) {
					aa.setUpdatingSelectionFeature(index, checked);
				}
			}
		}

	}

	/**
	 * Opens OptionsIntegerDialog seeded with selectionFeatureCount. Only
	 * DIALOG_SELECTION_FEATURE_COUNT is accepted; any other code throws IllegalArgumentException.
	 */
	protected void showIntegerDialog(int requestCode) {
		int integerValue;
		switch (requestCode) {
		case DIALOG_SELECTION_FEATURE_COUNT:
			integerValue = selectionFeatureCount;
			break;
		default:
			throw new IllegalArgumentException("Request " + requestCode + " is not allowed here");
		}

		final Bundle args = new Bundle();
		args.putInt("dialog_code", 2);
		args.putInt("value", integerValue);

		DialogFragment fragment = OptionsIntegerDialog.newInstance(requestCode, args);
		// The target fragment and request code route the dialog's result back to onDialogResult.
		fragment.setTargetFragment(this, requestCode);
		fragment.show(getFragmentManager(), "integer_dialog");
	}

	@Override
	public void onDialogResult(int requestCode, int resultCode, Bundle resultBundle) {
		int value;
		switch (requestCode) {
		case DIALOG_SELECTION_FEATURE_COUNT:
			// Only result code 1 applies the value; other codes leave the count and the targets
			// unchanged.
			if (resultCode == 1) {
				value = resultBundle.getInt("value");
				// The short cast wraps values above 32767; for example, 70000 becomes 4464, and
				// the wrapped value is what is shown and stored.
				selectionFeatureCount = (short) value;
				editTextSelectionFeatureCount.setText(String.valueOf(selectionFeatureCount));

				// Written to every checked target; the list is then redrawn to show it.
				setSelectionFeatureCount(selectionFeatureCount);

				updatingsListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			// Other request codes go to the base class only when the code is 4444 and the result
			// code is 1; the rest are dropped.
			if ((requestCode == 4444) && (resultCode == 1))
				super.onDialogResult(requestCode, resultCode, resultBundle);
			break;
		}
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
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

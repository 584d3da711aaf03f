/*
 * Concrete fragment for regression objects: update-list rows 0 and 1 hold the updating type stored
 * in einstellungenService and studieService, row 2 stands for the study's own updating object, and
 * rows from AA_START_INDEX onward are Ablaufabschnitt entries of aaListe. A spinner type is
 * written to every checked row that has one, and a type other than 1 clears the stored objects and
 * locks the preselection list. Spinner sync collects the distinct types of the checked rows, and
 * preselection sync checks the index of the single common object. savePosition and isCheckedSave
 * give the preselection list a click-again-to-uncheck behaviour and decide whether
 * setPreselectionSelection sets or removes an object.
 */
package com.melmevel.android.a6.fragment.updatings;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.fragment.app.FragmentActivity;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.FortschreibungListAdapter;
import com.melmevel.android.a6.view.adapter.FortschreibungObjektListAdapter;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.RegressionsObjektListPresenter;

import java.util.HashSet;
import java.util.Set;

public class FortschreibungRegressionsObjektFragment extends FortschreibungFragment {
    /**
     * Zuletzt gewählte Position der Regressionsobjekte; ein erneuter Klick
     * darauf hebt die Auswahl auf.
     */
    private int savePosition = -1;
    /**
     * Decides whether setPreselectionSelection stores or removes the object; setUpdatingType sets
     * it to false before clearing.
     */
    private boolean isCheckedSave = false;

    public static FortschreibungRegressionsObjektFragment newInstance(Bundle bundle) {
        // A null bundle is replaced so that getArguments is never null in
        // initPreselectionProperties; without the flag the list uses single choice.
        if(bundle == null){
            bundle = new Bundle();
        }
        FortschreibungRegressionsObjektFragment fragment = new FortschreibungRegressionsObjektFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * this method returns the UpdatingType of the checked
     * updating list entries
     *
     * @return the Type of updating.
     */
    @Override
    protected int getUpdatingPropertiy() {
        SparseBooleanArray array = getFortschreibungListCheckedItems();
        // Only rows 0 and 1 are tested, and row 0 wins when both are checked; with neither checked
        // the result is spinner position 0.
        if (array.get(0)) {
            return einstellungenService.getUpdatingObjectType();
        } else if (array.get(1)) {
            return studieService.getUpdatingObjectType();
        }
        return 0;
    }

    /**
     * hier wird die momentan gewählte Eigenschaft im
     * selektierten Fortschreibungslistenobjekt gesetzt.
     *
     * @param updatingPropertiy die Eigenschaft
     */
    @Override
    protected void setUpdatingType(int updatingPropertiy) {
        SparseBooleanArray checked = getFortschreibungListCheckedItems();
        // get() is true only for rows that are currently checked, so an unchecked row 0 or 1 keeps
        // its type.
        if (checked.get(0)) {
            einstellungenService.setUpdatingObjectType(updatingPropertiy);
        }
        if (checked.get(1)) {
            studieService.setUpdatingObjectType(updatingPropertiy);
        }
        if (checked.size() > 0) {
            for (int i = 0; i < checked.size(); i++) {
                // Rows below AA_START_INDEX are skipped because rows 0 and 1 are handled above;
                // for example key 4 writes to aaListe.get(1), and only if its value is true.
                if (checked.keyAt(i) >= AA_START_INDEX) {
                    Ablaufabschnitt aa = aaListe.get(checked.keyAt(i) - AA_START_INDEX);
                    if (checked.valueAt(i))
                        aa.setUpdatingObjectType(updatingPropertiy);
                }
            }
        }
        // Type 1 is the only type that keeps the preselection list usable, matching the spinner
        // listener's position-1 rule.
        if (updatingPropertiy == 1) {
            preselectionListView.setEnabled(true);
        } else {
            // gewählte Regressionsobjekte entfernen
            SparseBooleanArray preSelectionChecked = getPreselectionListCheckedItems();
            // With isCheckedSave false, each setPreselectionSelection call below removes the
            // object from row 2 and from the checked entries instead of setting it.
            isCheckedSave = false;
            for (int i = 0; i < preSelectionChecked.size(); i++) {
                int listPosition = preSelectionChecked.keyAt(i);
                setPreselectionSelection(listPosition, false);
            }
            preselectionListView.clearChoices();
            preselectionListView.setEnabled(false);
        }
    }

    @Override
    protected FortschreibungListAdapter getFortschreibungListAdapter(FragmentActivity activity) {
        return new FortschreibungObjektListAdapter(activity);
    }

    @Override
    protected ListPresenter getListPresenter() {
        return new RegressionsObjektListPresenter(studieService);
    }

    @Override
    protected FortschreibungRegressionsObjektFragment.ListAdapter getListAdapter() {
        return new FortschreibungRegressionsObjektFragment.ListAdapter();
    }

    /**
     * Setzt den Spinner anhand der in der Fortschreibungsliste gewählten Objekte.
     * Haben alle gewählten Objekte dieselbe Eigenschaft, wird diese gewählt,
     * sonst der erste Eintrag.
     */
    @Override
    protected void setUpdatingsSpinnerSelection() {
        SparseBooleanArray fortschreibungList = getFortschreibungListCheckedItems();
        Set<Integer> propertySet = new HashSet<>();

        int index = 0;
        boolean isSystemAASelected = false;
        // Gathers the types of the checked rows into a set, so duplicates collapse; for example
        // rows 0 and 4 both with type 2 give {2}, but types 2 and 3 give two elements.
        while (index < fortschreibungList.size()) {
            if (fortschreibungList.keyAt(index) < AA_START_INDEX) {
                switch (fortschreibungList.keyAt(index)) {
                    case 0:
                        if (fortschreibungList.valueAt(index)) {
                            propertySet.add(einstellungenService.getUpdatingObjectType());
                        }
                        break;
                    case 1:
                        if (fortschreibungList.valueAt(index)) {
                            propertySet.add(studieService.getUpdatingObjectType());
                        }
                        break;
                    case 2:
                        isSystemAASelected = fortschreibungList.valueAt(index);
                        break;
                }
            } else {
                Ablaufabschnitt aa = aaListe.get(fortschreibungList.keyAt(index) - AA_START_INDEX);
                if (fortschreibungList.valueAt(index)) {
                    propertySet.add(aa.getUpdatingObjectType());
                }
            }
            index++;
        }

        // True when position 2 is checked and no checked entry supplied a type. For example, with only
        // position 2 checked, the spinner is set to 0 and locked, and the preselection list is
        // enabled.
        boolean hasItems = ((isSystemAASelected) && (propertySet.size() == 0));
        // When the spinner is locked for row 2, oneItemSelected keeps its old value.
        if (isAblauffolge(hasItems)) return;

        // A single distinct type lets the spinner event that follows write back even though a list
        // click has cleared canUpdateSpinner.
        oneItemSelected = propertySet.size() == 1;
        if (propertySet.size() == 1) {
            int propertyVal = propertySet.iterator().next();
            updatingSpinner.setSelection(propertyVal);
        } else {
            // With no checked row or mixed types, position 0 is shown.
            updatingSpinner.setSelection(0);
        }
        updatingSpinnerAdapter.notifyDataSetChanged();
    }

    /**
     * diese Methode merkt nur ein Preselectionslistenobjekt.
     */
    @Override
    protected void getSelectedPreselections() {
        SparseBooleanArray fortschreibungList = getFortschreibungListCheckedItems();
        Set<RegressionsObjekt> objectSet = new HashSet<>();

        // Rows 0 and 1 contribute nothing; row 2 adds the study's object and each checked entry
        // adds its own object.
        for (int i = 0; i < fortschreibungList.size(); i++) {
            if (fortschreibungList.keyAt(i) < AA_START_INDEX) {
                if (fortschreibungList.keyAt(i) == 2) {
                    if (fortschreibungList.valueAt(i)) {
                        objectSet.add(studieService.getUpdatingObject());
                    }
                }
            } else {
                Ablaufabschnitt aa = aaListe.get(fortschreibungList.keyAt(i) - AA_START_INDEX);
                if (fortschreibungList.valueAt(i)) objectSet.add(aa.getUpdatingObject());
            }
        }

        // Exactly one distinct object is shown checked at its index from studieService; zero or
        // several objects clear the preselection list.
        if (objectSet.size() == 1) {
            int objectIndex = studieService
                    .getRegressionsObjektIndex(objectSet.iterator().next());
            preselectionListView.setItemChecked(objectIndex, true);
        } else {
            preselectionListView.clearChoices();
        }
        preselectionListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setPreselectionListSelection(int position, boolean isChecked) {
        // Clicking again on the last chosen position while it shows as checked unchecks it; any
        // other click checks the clicked row.
        if (savePosition == position) {
            if (preselectionListView.isItemChecked(savePosition)) {
                isCheckedSave = false;
            } else {
                isCheckedSave = true;
            }
        } else {
            isCheckedSave = true;
        }
        preselectionListView.setItemChecked(position, isCheckedSave);
        // getCheckedItemPosition gives -1 when nothing is checked, so after click 3 and click 3
        // again savePosition is -1, and the next click on 3 checks it again.
        savePosition = preselectionListView.getCheckedItemPosition();
        // The change is applied according to isCheckedSave, which was set above; the isChecked
        // argument is passed on unchanged.
        setPreselectionSelection(position, isChecked);
    }

    /**
     * to apply the user selection to the preselection list.
     * @param position the selected item position
     * @param isChecked if Item is checked or unChecked
     */
    @Override
    protected void setPreselectionSelection(int position, boolean isChecked) {
        SparseBooleanArray fortschreibungList = getFortschreibungListCheckedItems();
        for (int i = 0; i < fortschreibungList.size(); i++) {
            if (fortschreibungList.keyAt(i) < AA_START_INDEX) {
                // Tested for each key below AA_START_INDEX; the study's object is set or removed
                // only while row 2 is checked.
                if (fortschreibungList.get(2)) {
                    if(isCheckedSave){
                        studieService.setUpdatingObject(position);
                    } else {
                        studieService.removeUpdatingObject();
                    }
                }
            } else {
                Ablaufabschnitt aa = aaListe.get(fortschreibungList.keyAt(i) - AA_START_INDEX);
                // Only entries whose value is true are changed, because unchecked rows can remain
                // in the array with the value false.
                if (fortschreibungList.valueAt(i)) {
                    if(isCheckedSave){
                        aa.setUpdatingObject(position);
                    } else {
                        aa.removeUpdatingObject();
                    }
                }
            }
        }
    }

    @Override
    protected int getPropertyLabelId() {
        return R.string.idlAlphaCode;
    }

    /**
     * Differs from the base adapter only in its item layout, which is the multiple-choice row.
     */
    protected class ListAdapter extends FortschreibungFragment.ListAdapter {
        protected ListAdapter() {
            super();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.list_item_multiple_choice;
        }
    }
}

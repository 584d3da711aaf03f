/*
 * Abstract base fragment that pairs a list of update targets with a type spinner and a
 * preselection list, while subclasses supply the adapters, the presenter and the actual reads and
 * writes of types and objects. onCreateView first gets the services from the application and loads
 * aaListe, then wires the update list, the spinner and the preselection list in that order. A
 * click in the update list re-derives the spinner and preselection state through abstract hooks
 * and reports the checked positions to FortschreibungActivity. A spinner event writes the type
 * back through setUpdatingType only when canUpdateSpinner or oneItemSelected allows it. The
 * floating button opens a dialog whose result creates a new entry on a background thread and then
 * reloads aaListe.
 */
package com.melmevel.android.a6.fragment.updatings;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melmevel.a6.datamodel.AAListe;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.FortschreibungActivity;
import com.melmevel.android.a6.dialog.AANrNameTextDialog;
import com.melmevel.android.a6.view.adapter.FortschreibungListAdapter;
import com.melmevel.android.a6.view.adapter.ListBaseAdapterMultipleChoice;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.UpdatingSpinnerAdapter;
import com.melmevel.android.application.DialogResultListener;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class FortschreibungFragment extends Fragment implements DialogResultListener {

    protected ListView updatingsListView;
    protected FortschreibungListAdapter updatingsListAdapter;
    protected ListView preselectionListView;
    protected ListAdapter preselectionListAdapter;
    protected Spinner updatingSpinner;
    protected UpdatingSpinnerAdapter updatingSpinnerAdapter;
    protected EinstellungenService einstellungenService;
    protected ZeitstudieService studieService;
    /**
     * Loaded in onCreateView and reloaded after a successful create; subclasses map update-list
     * position p (p >= AA_START_INDEX) to aaListe index p - AA_START_INDEX, so position 5 is entry
     * 2.
     */
    protected AAListe aaListe;
    /**
     * Diese Membervariable steuert ob der UpdatingsSpinner die Eigenschaft
     * im AA aktualisieren darf.
     * Nach einer Auswahl in der Fortschreibungsliste wird sie auf false gesetzt,
     * nach jeder Auswahl im UpdatingsSpinner wieder auf true.
     */
    protected boolean canUpdateSpinner;
    /**
     * Diese Membervariable steuert ob der UpdatingsSpinner die Eigenschaft
     * im AA aktualisieren darf.
     * Es gibt zwei Fälle:
     * a) wenn nur ein Merkmal ausgewählt ist.
     *
     * b) wenn verschiedene Eigenschaften ausgewählt sind.
     */
    protected boolean oneItemSelected;
    /**
     * Update-list positions below this value are fixed rows that are not entries of aaListe.
     */
    protected static final int AA_START_INDEX = 3;
    protected static final String REQUEST_CODE = "request_code";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onOptionsItemSelected receives the search, deselect and home items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The steps below must keep this order: the adapter and the spinner's initial selection
        // read the services and aaListe, and getUpdatingPropertiy reads the checked items of
        // updatingsListView, so that list must exist first.
        View v = inflater.inflate(R.layout.fortschreibungen_fragment, container, false);
        ORTIMa6App app = (ORTIMa6App) getActivity().getApplication();
        studieService = app.getStudieService();
        einstellungenService = app.getEinstellungenService();
        aaListe = studieService.getStudie().getAAListeWithoutSystemAA();
        initUpdatingsAAList(v);
        initUpdatingsTypeSpinner(v);
        initPreselectionProperties(v);
        return v;
    }

    /**
     * Copies the activity's checked positions into the update list, including entries stored as
     * false, and then re-derives the spinner and the preselection list; with no array, only the
     * list is redrawn.
     */
    public void updateSelections() {
        SparseBooleanArray checked = ((FortschreibungActivity) getActivity()).getSelectedAAs();
        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                updatingsListView.setItemChecked(checked.keyAt(i), checked.valueAt(i));
            }
            setUpdatingsSpinnerSelection();
            getSelectedPreselections();
        }
        updatingsListAdapter.notifyDataSetChanged();
    }

    /**
     * Like updateSelections(), but every position the activity holds is forced to the given state;
     * the deselect menu item passes false to uncheck them all.
     */
    public void updateSelections(boolean is) {
        SparseBooleanArray checked = ((FortschreibungActivity) getActivity()).getSelectedAAs();
        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                updatingsListView.setItemChecked(checked.keyAt(i), is);
            }
            setUpdatingsSpinnerSelection();
            getSelectedPreselections();
        }
        updatingsListAdapter.notifyDataSetChanged();
    }

    private void initUpdatingsAAList(View rootView) {
        updatingsListView = (ListView) rootView.findViewById(R.id.fortschreibungList);
        updatingsListAdapter = getFortschreibungListAdapter(getActivity());
        updatingsListView.setAdapter(updatingsListAdapter);
        updatingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this listener runs, the ListView has already toggled the row, so
                // isItemChecked gives the new state that the hooks work with.
                FortschreibungFragment.this.setUpdatingsListSelection(position, ((ListView) parent).isItemChecked(position));
                updatingsListAdapter.notifyDataSetChanged();
                // Cleared after the hooks so that a spinner event caused by their setSelection
                // call does not write back, unless the hook found exactly one type and set
                // oneItemSelected.
                canUpdateSpinner = false;
                ((FortschreibungActivity) getActivity())
                        .onCallbackListenerSelectedWCEs(getFortschreibungListCheckedItems());
            }
        });
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNew();
            }
        });
    }

    private void initUpdatingsTypeSpinner(View rootView) {

        updatingSpinner = (Spinner) rootView.findViewById(R.id.idspUpdatingTypes);
        updatingSpinnerAdapter = new UpdatingSpinnerAdapter(getActivity());
        updatingSpinner.setAdapter(updatingSpinnerAdapter);
        // Set before the listener is attached, so this initial selection does not pass through
        // setUpdatingType.
        updatingSpinner.setSelection(getUpdatingPropertiy());
        updatingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position kann -1 sein, d.h. es gibt keine Selection
                if (position < 0) return;
                // Die Eigenschaft wird nur bei einer Auswahl durch den Benutzer oder
                // bei genau einer gewählten Eigenschaft übernommen.
                if (canUpdateSpinner || oneItemSelected) {
                    // Writes the chosen type to every checked row, as implemented by the subclass.
                    setUpdatingType(position);
                }
                updatingsListAdapter.notifyDataSetChanged();
                preselectionListAdapter.notifyDataSetChanged();
                // Both flags are reset after each event: the next event is treated as a user
                // choice, and oneItemSelected holds for one event only.
                canUpdateSpinner = true;
                oneItemSelected = false;
                // Only spinner position 1, or a spinner fixed by isAblauffolge, uses the
                // preselection list.
                if (position == 1 || !parent.isEnabled()) {
                    preselectionListView.setEnabled(true);
                } else {
                    preselectionListView.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initPreselectionProperties(View view) {
        // Requires arguments carrying the multiple-select flag; if the key is missing, getBoolean
        // yields false and the list uses single choice.
        boolean isMultipleSelect = getArguments().getBoolean(FortschreibungFragmentPagerAdapter.PARAM_IS_MULTIPLE_SELECT);
        preselectionListView = (ListView) view.findViewById(R.id.list);
        preselectionListAdapter = getListAdapter();
        preselectionListView.setAdapter(preselectionListAdapter);
        preselectionListView.setChoiceMode(isMultipleSelect
                ? ListView.CHOICE_MODE_MULTIPLE
                : ListView.CHOICE_MODE_SINGLE);
        preselectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the update list, the row is already toggled here, so the new check state
                // is passed on.
                FortschreibungFragment.this.setPreselectionListSelection(position, ((ListView) parent)
                        .isItemChecked(position));
                preselectionListAdapter.notifyDataSetChanged();
                updatingsListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Ist isAblauffolge gesetzt, wird der Spinner auf den ersten Eintrag gesetzt
     * und deaktiviert, und die Preselection-Liste aktiviert; sonst wird der
     * Spinner aktiviert.
     *
     * @param isAblauffolge ob ablauf folgte oder nicht
     * @return auf isAblauffolge
     */
    protected boolean isAblauffolge(boolean isAblauffolge) {
        if (isAblauffolge) {
            // The listener later sees a disabled spinner and so keeps the preselection list
            // enabled, even though position 0 would otherwise disable it.
            updatingSpinner.setSelection(0);
            updatingSpinner.setEnabled(false);
            updatingsListAdapter.notifyDataSetChanged();
            preselectionListView.setEnabled(true);
        } else {
            updatingSpinner.setEnabled(true);
        }
        return isAblauffolge;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.idmSearch:
                Toast.makeText(getActivity(), "Search", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.idmDeselct:
                // Unchecks every position the activity holds, and the line below reports the
                // resulting state back so that the activity's array stays in step.
                updateSelections(false);
                ((FortschreibungActivity) getActivity())
                        .onCallbackListenerSelectedWCEs(getFortschreibungListCheckedItems());
                return true;
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setPreselectionListSelection(int position, boolean isChecked) {
        preselectionListView.setItemChecked(position, isChecked);
        setPreselectionSelection(position, isChecked);
    }

    private void setUpdatingsListSelection(int position, boolean isChecked) {
        // The check must be set first, because both hooks read getCheckedItemPositions.
        updatingsListView.setItemChecked(position, isChecked);
        setUpdatingsSpinnerSelection();
        getSelectedPreselections();
    }

    /* overridden Dialog Methoden */
    protected static final int DIALOG_AA_NR_NAME_TEXT = 4444;

    protected void onNew() {
        DialogFragment df = AANrNameTextDialog.newInstance(DIALOG_AA_NR_NAME_TEXT, new Bundle());
        // The dialog gets this fragment as its target with the same request code that
        // onDialogResult tests.
        df.setTargetFragment(this, DIALOG_AA_NR_NAME_TEXT);
        df.show(getFragmentManager(), "aa_nr_name_text");
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode, Bundle data) {
        // Only resultCode 1 with the matching request code creates an entry; any other result is
        // ignored.
        if (requestCode == DIALOG_AA_NR_NAME_TEXT && resultCode == 1) {
            Future<Boolean> future = createAblaufabschnitt(
                    data.getShort("nummer"),
                    data.getString("name"),
                    data.getString("text"));
            try {
                // future.get() blocks the calling thread until the background call ends; true
                // means the service returned a non-null result, so aaListe is loaded again.
                if (future.get()) {
                    aaListe = studieService.getStudie().getAAListeWithoutSystemAA();
                    updatingsListAdapter.notifyDataSetChanged();
                }
            } catch (InterruptedException | ExecutionException e) {
                // The interrupt flag is restored; both kinds of failure are shown to the user as a
                // long toast with the exception text.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                Toast.makeText(getActivity(), String.valueOf(e), Toast.LENGTH_LONG).show();
            }
        }
    }
    /* end overridden Dialog Methoden */

    private static final ExecutorService SERVICE = Executors.newFixedThreadPool(10);

    /**
     * Submits the create call to a static pool of 10 threads that all instances share; the Future
     * yields true when the service returns non-null, and an exception from the service surfaces as
     * ExecutionException from get().
     */
    public Future<Boolean> createAblaufabschnitt(final short aaNr,final String name, final String text) {
        return SERVICE.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ORTIMa6App.getApp().getZeitaufnahmeService().createAblaufabschnitt(aaNr, name, text)
                        != null;
            }
        });
    }

    /**
     * hier wird die momentan gewählte Eigenschaft im
     * selektierten Fortschreibungslistenobjekt gesetzt.
     *
     * @param udpatingPropertiy die Eigenschaft
     */
    protected abstract void setUpdatingType(int udpatingPropertiy);

    /**
     * Setzt den Spinner anhand der in der Fortschreibungsliste gewählten Objekte.
     * Haben alle gewählten Objekte dieselbe Eigenschaft, wird diese gewählt,
     * sonst der erste Eintrag.
     */
    protected abstract void setUpdatingsSpinnerSelection();

    /**
     * this method returns the UpdatingType of the checked
     * updating list entries
     *
     * @return the updatings property
     */
    protected abstract int getUpdatingPropertiy();

    /**
     * @return gibt den ListAdapter der speziellen Preselection Sicht zurück.
     */
    protected abstract ListAdapter getListAdapter();

    /**
     * @return gibt den Listpresenter der speziellen Preselection Sicht zurück.
     */
    protected abstract ListPresenter getListPresenter();

    /**
     * @param activity Activity
     * @return gibt den FortschreibungsListAdapter zurück.
     */
    protected abstract FortschreibungListAdapter getFortschreibungListAdapter(FragmentActivity activity);

    /**
     * diese Methode merkt nur ein Preselectionslistenobjekt.
     */
    protected abstract void getSelectedPreselections();

    /**
     * Returns the ListView's own position-to-state array; rows that were checked once and later
     * unchecked can remain in it with the value false, so callers test valueAt or get.
     */
    protected SparseBooleanArray getFortschreibungListCheckedItems() {
        return updatingsListView.getCheckedItemPositions();
    }

    /**
     * Same kind of array for the preselection list; the subclass walks its keys to clear stored
     * objects.
     */
    protected SparseBooleanArray getPreselectionListCheckedItems() {
        return preselectionListView.getCheckedItemPositions();
    }

    protected abstract void setPreselectionSelection(int position, boolean isChecked);

    /**
     * @return gibt das Resourcen Label ID des Listenobjektes zurück.
     */
    protected abstract int getPropertyLabelId();

    /**
     * Base for the preselection adapter: item count and text come from the subclass's presenter,
     * while context and finishing state come from the fragment's current activity.
     */
    protected abstract class ListAdapter extends ListBaseAdapterMultipleChoice {
        protected ListPresenter listPresenter;

        public ListAdapter() {
            // The presenter is fetched once here; this adapter is built in
            // initPreselectionProperties, after studieService has been set in onCreateView.
            listPresenter = FortschreibungFragment.this.getListPresenter();
        }

        @Override
        protected boolean isFinishing() {
            return FortschreibungFragment.this.getActivity().isFinishing();
        }

        @Override
        protected Context getContext() {
            return FortschreibungFragment.this.getActivity();
        }

        @Override
        protected int getItemCount() {
            return listPresenter.getSize();
        }

        @Override
        protected String getListItemText(int position) {
            return listPresenter.getListItemText(position);
        }
    }
}

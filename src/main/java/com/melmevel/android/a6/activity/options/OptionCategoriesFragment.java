package com.melmevel.android.a6.activity.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.melmevel.android.a6.R;

/**
 * A fragment representing a list of option categories.
 * <p>
 * Must be contained in an {@link OptionsFragmentActivity}.
 */
public class OptionCategoriesFragment extends ListFragment {

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public OptionCategoriesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // xml array f√ºr Kategorien
        String[] cateories = ((OptionsFragmentActivity) getActivity()).getCategories(); 
        // The cast fails unless the host is an OptionsFragmentActivity; the adapter keeps the
        // array order, so a list position equals a category index.
        setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item_activated, cateories));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager adds the returned view.
        View view = inflater.inflate(R.layout.list_view, container, false);
        return view;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        ((OptionsFragmentActivity) getActivity()).onOptionSelected(position);
    }

    /**
     * Needs the list view, so only call it once the view exists.
     */
    public void setSelectable(boolean selectable) {
        getListView().setChoiceMode(selectable ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }
}

/*
 * Abstract master-detail screen: subclasses provide, through a ListPresenter, the master list of
 * items, and the detail list of EMListViewBaseAdapter rows has values that are edited in
 * EMValueDialog. onCreateView gets studieService before it builds the master adapter, so
 * getListPresenter can already use it. A tap on a master row and every onStart call the abstract
 * setSelection. A DIALOG_EM result of 1 goes to the abstract save and then refreshes the detail
 * list. The master list is refreshed after every dialog result.
 */
package com.melmevel.android.a6.fragment.properties;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.EMValueDialog;
import com.melmevel.android.a6.view.adapter.EMListViewBaseAdapter;
import com.melmevel.android.a6.view.adapter.ListBaseAdapter;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.application.DialogResultListener;

public abstract class EMFragment extends Fragment implements DialogResultListener {

	/**
	 * Request code handed to EMValueDialog and tested in onDialogResult.
	 */
	private final static int DIALOG_EM = 5001;

	protected final static String REQUEST_CODE = "request_code";
	protected final static String PARAM_ELEMENT = "element";

	protected EditText nameEdit;
	protected EditText textEdit;
	protected ListView listView;
	protected ListView detailListView;
	protected ListAdapter listAdapter;
	protected DetailListViewAdapter detailListAdapter;

	protected ZeitstudieService studieService;

	/**
	 * Factory that subclasses may override to supply their own ListAdapter subclass.
	 */
	protected ListAdapter getListAdapter() {
		return new ListAdapter();
	}
	
	protected class ListAdapter extends ListBaseAdapter {

    	/**
    	 * Set once in the constructor; the adapter never changes to another presenter afterwards.
    	 */
    	protected ListPresenter listPresenter;
		
		public ListAdapter() {
			super();
			// Calls the outer fragment's abstract getListPresenter, so the subclass's presenter
			// exists as soon as the adapter does.
			listPresenter = getListPresenter();
		}

		@Override
		protected boolean isFinishing() {
			return getActivity().isFinishing();
		}

		@Override
		protected Context getContext() {
			return getActivity();
		}

		@Override
		protected int getItemCount() {
			// Row count and row text come from the presenter; the adapter holds no data itself.
			return listPresenter.getSize();
		}
	    
		@Override
		protected String getListItemText(int position) {
			return listPresenter.getListItemText(position);
		}

	}

	protected abstract ListPresenter getListPresenter();

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View result = inflater.inflate(R.layout.eigenschaften_lists_fragment,
				container, false);
		// Must run before getListAdapter, because building the adapter calls getListPresenter,
		// which may need the service.
		studieService = getMyApplication().getStudieService();
		
		listView = (ListView) result.findViewById(R.id.idlMasterList1);
		listAdapter = getListAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Passes the clicked row position to the subclass.
                EMFragment.this.setSelection(position);
            }
        });

		detailListView = (ListView) result.findViewById(R.id.idlDetailList1);
		detailListAdapter = new DetailListViewAdapter();
		detailListView.setAdapter(detailListAdapter);
		// When the study has no PCOs, the container around the detail list is hidden, but the
		// adapter stays attached.
		if (!studieService.hasPCOs()) {
			result.findViewById(R.id.idlDetailList).setVisibility(View.GONE);
		}
		
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
        // Runs on every start, so coming back to this fragment selects position 0 again.
        setSelection(0);
	}

	protected abstract void setSelection(final int pos);

	protected class DetailListViewAdapter extends EMListViewBaseAdapter {

		DetailListViewAdapter() {
		}

		@Override
		protected boolean isFinishing() {
			return getActivity().isFinishing();
		}

		@Override
		protected Context getContext() {
			return getActivity();
		}

		@Override
		protected void showDialog(long id, long influenceFactorId, double value,
				boolean hasValue) {
			// Row edit requests go to the outer fragment, which opens the value dialog.
			EMFragment.this.onEMDialog(id, influenceFactorId, value, hasValue);
		}
		
	}
	
	@Override
	public void onDialogResult(final int requestCode, final int arg1, final Bundle bundle) {
		if (requestCode == DIALOG_EM) {
			if (arg1 == 1) {
				// Unpacks the result bundle in save's parameter order: id, influence factor id,
				// value, has_value.
				this.save(bundle.getLong("id"), bundle.getLong("influence_factor_id"), bundle.getDouble("value"), bundle.getBoolean("has_value"));
				detailListAdapter.notifyDataSetChanged();
			}
		}
		// Runs for every result, including other request codes and results other than 1.
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Parameters arrive in the same order as the keys packed by onEMDialog.
	 */
	protected abstract void save(long id, long llong, double aDouble, boolean aBoolean);

	public void onEMDialog(final long id, final long influenceFactorId,
			final double value, final boolean hasValue) {
		final Bundle params = new Bundle();
		params.putLong("id", id);
		params.putLong("influence_factor_id", influenceFactorId);
		params.putDouble("value", value);
		params.putBoolean("has_value", hasValue);
		final DialogFragment dialog = EMValueDialog.newInstance(DIALOG_EM, params);
		// The target request code 4507 is separate from DIALOG_EM, which the dialog itself
		// carries.
		dialog.setTargetFragment(this, 4507);
		dialog.show(this.getFragmentManager(), "influence_quantity");
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home/up is handled like back.
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
	protected final ORTIMa6App getMyApplication() {
        // Needs the fragment to be attached and the application to be an ORTIMa6App.
        return (ORTIMa6App) getActivity().getApplication();
    }


}

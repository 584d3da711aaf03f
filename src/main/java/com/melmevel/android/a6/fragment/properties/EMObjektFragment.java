/*
 * Abstract master-detail screen that has the same layout and flow as EMFragment, but its detail
 * list uses EMObjektListViewBaseAdapter. onCreateView gets studieService first, then builds the
 * master adapter from the subclass's ListPresenter and sends master-row taps to the abstract
 * setSelection. The detail container is hidden when hasRegressionsMerkmale() is false. Value edits
 * go through onEMDialog to EMValueDialog and come back in onDialogResult, which calls the abstract
 * save on result 1. The detail list is redrawn on every resume, and requestAlert plus a public
 * getter for the detail adapter are available to subclasses and callers.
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
import com.melmevel.android.a6.view.adapter.EMObjektListViewBaseAdapter;
import com.melmevel.android.a6.view.adapter.ListBaseAdapter;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.support.v4.alert.RequestAlert;

public abstract class EMObjektFragment extends Fragment implements DialogResultListener {

	/**
	 * Request code carried by EMValueDialog and matched in onDialogResult.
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
	 * Overridable, so subclasses can return a specialised ListAdapter.
	 */
	protected ListAdapter getListAdapter() {
		return new ListAdapter();
	}
	
	protected class ListAdapter extends ListBaseAdapter {

    	protected ListPresenter listPresenter;
		
		public ListAdapter() {
			super();
			// Calls the subclass's getListPresenter during construction, which happens inside
			// onCreateView after studieService is set.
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
			// Size and labels are taken from the presenter every time they are needed, so the list
			// reflects the presenter's current state after a refresh.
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

		final View result = inflater.inflate(R.layout.eigenschaften_lists_fragment, container, false);
		// Has to precede getListAdapter, since the presenter created there may use the service.
		studieService = getMyApplication().getStudieService();
		
		listView = (ListView) result.findViewById(R.id.idlMasterList1);
		listAdapter = getListAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The subclass decides what selecting a master row shows.
                EMObjektFragment.this.setSelection(position);
            }
        });

		detailListView = (ListView) result.findViewById(R.id.idlDetailList1);
		detailListAdapter = new DetailListViewAdapter();
		detailListView.setAdapter(detailListAdapter);
		// The detail container is hidden, not the adapter, so detailListAdapter is set even when
		// the detail list is not shown.
		if (!studieService.hasRegressionsMerkmale()) {
			result.findViewById(R.id.idlDetailList).setVisibility(View.GONE);
		}

		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
        // Every start resets the selection to the first master item.
        setSelection(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // onResume follows onStart, so detail rows are redrawn after setSelection(0) and after
        // each return to this screen.
        detailListAdapter.notifyDataSetChanged();
	}

	protected abstract void setSelection(final int pos);

	protected class DetailListViewAdapter extends EMObjektListViewBaseAdapter {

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
			// Sends detail-row edit requests up to the fragment that shows the dialog.
			EMObjektFragment.this.onEMDialog(id, influenceFactorId, value, hasValue);
		}
		
	}
	
	@Override
	public void onDialogResult(final int requestCode, final int arg1, final Bundle bundle) {
		if (requestCode == DIALOG_EM) {
			if (arg1 == 1) {
				// A save happens only for DIALOG_EM with result 1; the arguments are unpacked with
				// the keys that onEMDialog packed.
				this.save(bundle.getLong("id"), bundle.getLong("influence_factor_id"), bundle.getDouble("value"), bundle.getBoolean("has_value"));
				detailListAdapter.notifyDataSetChanged();
			}
		}
		// The master list is refreshed whatever the request code or result.
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Subclasses store the edited value; has_value travels alongside value and is passed through
	 * unchanged.
	 */
	protected abstract void save(long id, long influenceFactorId, double value, boolean hasValue);

	public void onEMDialog(final long id, final long influenceFactorId,
			final double value, final boolean hasValue) {
		final Bundle params = new Bundle();
		params.putLong("id", id);
		params.putLong("influence_factor_id", influenceFactorId);
		params.putDouble("value", value);
		params.putBoolean("has_value", hasValue);
		final DialogFragment dialog = EMValueDialog.newInstance(DIALOG_EM, params);
		// Target request code 4507, the same one requestAlert uses; the dialog itself carries
		// DIALOG_EM.
		dialog.setTargetFragment(this, 4507);
		dialog.show(this.getFragmentManager(), "influence_quantity");
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up action behaves like back.
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected final ORTIMa6App getMyApplication() {
        // Needs an attached fragment whose application is an ORTIMa6App.
        return (ORTIMa6App) getActivity().getApplication();
    }

    protected void requestAlert(final int requestCode, final String message, final Bundle params) {
    	// The given requestCode and params go to the alert, and the alert is targeted at this
    	// fragment.
    	final DialogFragment dialogAufnahmeRegObj = RequestAlert.newInstance(requestCode, message, params);
		dialogAufnahmeRegObj.setTargetFragment(this, 4507);
		dialogAufnahmeRegObj.show(this.getFragmentManager(), "request");
    }

	/**
	 * Returns null until onCreateView has run.
	 */
	public DetailListViewAdapter getDetailListAdapter() {
		return detailListAdapter;
	}

}

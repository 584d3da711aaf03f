/*
 * Shows one detail list for the regression object that the Zeitaufnahme service created
 * automatically most recently, and lets each row's value be edited. When a row asks for a dialog,
 * the inner adapter calls onEMDialog, which packs the row data into a Bundle and opens
 * EMValueDialog with request code DIALOG_EM. The answer returns through onDialogResult: result 1
 * saves the values with the study service and refreshes the list. If hasRegressionsMerkmale() is
 * false, the list container is hidden.
 */
package com.melmevel.android.a6.fragment.properties;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.EMValueDialog;
import com.melmevel.android.a6.view.adapter.EMObjektPCOListViewBaseAdapter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.support.v4.alert.RequestAlert;

public class EMEingabeFragment extends Fragment implements DialogResultListener {

	/**
	 * Passed to EMValueDialog and compared in onDialogResult to recognise that dialog's result.
	 */
	private final static int DIALOG_EM = 5001;

	protected final static String REQUEST_CODE = "request_code";
	protected final static String PARAM_ELEMENT = "element";

	protected DetailListViewAdapter detailListAdapter;
	protected ListView detailListView;

	public static EMEingabeFragment newInstance() {
		final Bundle args = new Bundle();
		final EMEingabeFragment fragment = new EMEingabeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View result = inflater.inflate(R.layout.eigenschaften_detail_fragment,
				container, false);

		detailListView = (ListView) result.findViewById(R.id.idlDetailList1);
		detailListAdapter = new DetailListViewAdapter();
		detailListView.setAdapter(detailListAdapter);

		// The adapter is bound to this object only once; later refreshes only call
		// notifyDataSetChanged, so the screen keeps showing the same object.
		RegressionsObjekt obj = getMyApplication().getZeitaufnahmeService().getLastAutoCreatedObjekt();
		detailListAdapter.setRegressionsObjekt(obj);
		detailListAdapter.notifyDataSetChanged();
		if (!getMyApplication().getStudieService().hasRegressionsMerkmale()) {
			// Only the container is hidden; the adapter is still attached to the inner list.
			result.findViewById(R.id.idlDetailList).setVisibility(View.GONE);
		}
		
		return result;
	}

	protected void save(final long id, final long influenceFactorId, double value,
			final boolean hasValue) {
		// Hands all four values unchanged to saveEinflussmenge and does no checks of its own.
		getMyApplication().getStudieService().saveEinflussmenge(id,
				influenceFactorId, value, hasValue);
	}

	protected final ORTIMa6App getMyApplication() {
		// Works only while the fragment is attached, and only if the application object is an
		// ORTIMa6App, or the cast fails.
		return (ORTIMa6App) getActivity().getApplication();
	}

	protected class DetailListViewAdapter extends
			EMObjektPCOListViewBaseAdapter {
		DetailListViewAdapter() {
		}

		@Override
		protected boolean isFinishing() {
			// Both overrides ask the host activity, so the adapter must not be used once the
			// fragment is detached.
			return getActivity().isFinishing();
		}

		@Override
		protected Context getContext() {
			return getActivity();
		}

		@Override
		protected void showDialog(long id, long influenceFactorId, double value,
				boolean hasValue) {
			// Sends row taps to the outer fragment, which owns the fragment manager needed to show
			// the dialog.
			EMEingabeFragment.this
					.onEMDialog(id, influenceFactorId, value, hasValue);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Runs on every getView call, so recycled row views also have idtText hidden.
			view.findViewById(R.id.idtText).setVisibility(View.GONE);
			return view;
		}

	}

	@Override
	public void onDialogResult(final int requestCode, final int arg1,
			final Bundle bundle) {
		// Any other request code, or a result other than 1, leaves the data as it was and does not
		// refresh the list.
		if (requestCode == DIALOG_EM) {
			if (arg1 == 1) {
				this.save(bundle.getLong("id"),
						bundle.getLong("influence_factor_id"),
						bundle.getDouble("value"),
						bundle.getBoolean("has_value"));
				// Redraws the list so the row shows the value just saved.
				detailListAdapter.notifyDataSetChanged();
			}
		}
	}

	public void onEMDialog(final long id, final long influenceFactorId,
			final double value, final boolean hasValue) {
		final Bundle params = new Bundle();
		// These keys are the same ones onDialogResult reads back from the result bundle.
		params.putLong("id", id);
		params.putLong("influence_factor_id", influenceFactorId);
		params.putDouble("value", value);
		params.putBoolean("has_value", hasValue);
		final DialogFragment dialog = EMValueDialog.newInstance(
				DIALOG_EM, params);
		// 4507 is the target request code; DIALOG_EM travels inside the dialog itself and is the
		// code checked later.
		dialog.setTargetFragment(this, 4507);
		dialog.show(this.getFragmentManager(), "influence_quantity");
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home/up action acts the same as pressing back.
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void requestAlert(final int requestCode, final String message,
			final Bundle params) {
		// The caller's requestCode goes to the alert, which is targeted at this fragment with the
		// same 4507 as the value dialog.
		final DialogFragment dialog = RequestAlert.newInstance(requestCode,
				message, params);
		dialog.setTargetFragment(this, 4507);
		dialog.show(this.getFragmentManager(), "request");
	}

}

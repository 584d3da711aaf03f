/*
 * Builds the statistics list page for one time category. onCreateView inflates the layout, binds
 * the header view, takes the services from the application object and reads the category from the
 * fragment arguments. It then passes the category, the time unit and the category texts in the
 * current language to a ZeitartListAdapter. The epsilon, n-tick and s-percent headers are made
 * visible here under the same three settings that the adapter checks for each row.
 */
package com.melmevel.android.a6.fragment.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.util.MelmevelZeiteinheit;

import java.util.Map;

public class ZeitartAuswertungFragment extends Fragment {

	public static String CATGEGORY = "category";
	protected static final String REQUEST_CODE = "request_code";

	private ListView listView;
	private ZeitartListAdapter listAdapter;
	private EinstellungenService einstellungenService;

	public ZeitartAuswertungFragment() {
	}

	/**
	 * A null Bundle is replaced by an empty one, so a fragment created without arguments reads
	 * category 0, the Bundle default for a missing int key.
	 */
	public static ZeitartAuswertungFragment newInstance(Bundle args) {
		if (args == null) {
			args = new Bundle();
		}
		ZeitartAuswertungFragment zeitartAuswertungFragment = new ZeitartAuswertungFragment();
		zeitartAuswertungFragment.setArguments(args);
		return zeitartAuswertungFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
            R.layout.zeitart_auswertung_fragment, container,
            false);

		ButterKnife.bind(this, v);

		final ORTIMa6App melmevelApp = ORTIMa6App.getApp();
		ZeitaufnahmeService zeitaufnahmeService = melmevelApp
				.getZeitaufnahmeService();
		TCCService tccService = melmevelApp.getTCCService();
		einstellungenService = melmevelApp.getEinstellungenService();

		// The same unit object is used for the header and is handed to the adapter, so the header
		// unit matches the values shown in the rows.
		final MelmevelZeiteinheit timeUnit = zeitaufnahmeService.getZeiteinheit();
		timeWithUnit.setText(String.format(getString(R.string.idlHdrZeit),
				timeUnit));
		
		Bundle args = getArguments();
		int category = args.getInt(CATGEGORY);
		// The texts are keyed by text id, and the adapter looks them up per row with
		// Zeitart.getTextId().
		Map<String, String> timeCategories = tccService.getTimeCategoryTexts(
				category, einstellungenService.getLanguage().getLanguage());

		listView = (ListView) v.findViewById(android.R.id.list);
		
		listAdapter = new ZeitartListAdapter(this, tccService,
				melmevelApp.getStudieService(), einstellungenService,
				category, timeUnit, timeCategories);
		
		listView.setAdapter(listAdapter);
		
		// Header columns are only ever switched to VISIBLE here, never hidden in code.
		if (einstellungenService.isDisplayEpsilon()) {
			v.findViewById(R.id.idlEpsilon).setVisibility(View.VISIBLE);
		}
		if (einstellungenService.isDisplayNTick()) {
			v.findViewById(R.id.idlNTick).setVisibility(View.VISIBLE);
		}
		if (einstellungenService.isDisplaySPercent()) {
			v.findViewById(R.id.idlSProcent).setVisibility(View.VISIBLE);
		}

		return v;
	}
	
	@BindView(R.id.idTimeWithUnit)TextView timeWithUnit;

}

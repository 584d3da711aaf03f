/*
 * Lets the user pick one Ablaufabschnitt from the loaded study in a list dialog, with a search
 * field that jumps to an AA number. The caller's parameter bundle, tagged with a request code by
 * newInstance, becomes the fragment arguments. A tap on a list item adds the chosen AA number to
 * that bundle and hands it, with AA_SELECTED, to the hosting activity, which must implement
 * DialogResultListener. Search input is turned into a number clamped to the valid AA range and
 * only checks and scrolls to the matching row; it does not return a result.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.AAListSelectItemAdapter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.a6.datamodel.Ablaufabschnitt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

///////////////////////////////////////////////////////////////////////////
//                      AUFNAHMEELEMENT-AUSWAHL-DIALOG                   //
///////////////////////////////////////////////////////////////////////////

public class AAAuswahlDialog extends DialogFragment {

	/**
	 * Set in onCreateDialog and used afterwards to map between AA numbers and list positions.
	 */
	private ZeitstudieService studieService;

	// Results
	public static final int CANCEL = 0;
	public static final int OK = 1;
	public static final int AA_SELECTED = 2;

	// Modes
	public static final int AA_VERSCHIEBEN = 0;
	public static final int AA_KOPIEREN = 1;
	public static final int TI_TRANSFER = 2;
	public static final int TI_KOPIE = 3;
	public static final int EM_EINGABE_VOR_MP = 4;
	
	public static final String PARAMETER_MODUS = "modus";
	public static final String PARAMETER_QUELL_AA_NUMMER = "quell_aa_nummer";
	public static final String PARAMETER_ZIEL_AA_NUMMER = "ziel_aa_nummer";
	public static final String PARAMETER_MESSWERT_INDEX = "messwert_index";

	protected static final String INITIALIZED = "initialized";
	protected static final String REQUEST_CODE = "request_code";

	private SearchView aaSearchView;

	@IntDef({AA_VERSCHIEBEN, AA_KOPIEREN, TI_TRANSFER, TI_KOPIE, EM_EINGABE_VOR_MP })
	@Retention(RetentionPolicy.SOURCE)
	public  @interface Mode {
	}

	public static AAAuswahlDialog newInstance(int requestCode, Bundle parameters) {
		AAAuswahlDialog dialog = new AAAuswahlDialog();
		dialog.setCancelable(true);
		// A null parameter bundle is replaced by an empty one, so the request code is always
		// stored and later read back from the arguments.
		if(parameters == null) parameters = new Bundle();
		parameters.putInt(REQUEST_CODE, requestCode);
		dialog.setArguments(parameters);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.aa_auswahl_dialog, null);

		ORTIMa6App app = ORTIMa6App.getApp();

		// The dialog must not try to load its contents when there is no study.
		studieService = app.getStudieService();
		if(!studieService.hasStudie()) {
			app.showThatAppHadFinished();
			dismiss();
			getActivity().finish();
			return null;
		}

		// Get dialog information
		final Bundle arguments = getArguments();

		AAListSelectItemAdapter studieAdapter = new AAListSelectItemAdapter(getActivity(), studieService);

		// The adapter gets no click listener here; item taps are handled by the listener set on
		// the list view below.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(dialogLayout)
				.setAdapter(studieAdapter,
						null)
				.create();
		dialog.setCanceledOnTouchOutside(false);

		initAASearchView(dialogLayout);

		ListView listView = dialog.getListView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			/*
			 * Send the arguments back to the container activity when user touches one of the items
			 */
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is turned into an AA number by the study service, and the same
				// arguments bundle is changed and sent back, so the caller also gets its own
				// parameters and request code.
				arguments.putShort(PARAMETER_ZIEL_AA_NUMMER, studieService.getAANrFromIndex(position));
				((DialogResultListener)getActivity()).onDialogResult(arguments.getInt(REQUEST_CODE), AA_SELECTED, arguments);
				dismiss();
			}
		});
		listView.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.ColorPrimaryBackground)));
		listView.setDividerHeight(1);

		return dialog;
	}


	private void initAASearchView(View v){
		aaSearchView = (SearchView) v.findViewById(R.id.idbAASearch);
		aaSearchView.setIconifiedByDefault(true);
		aaSearchView.setOnQueryTextListener(new QueryTextListener());

		// Clear the query when the search view loses focus
		aaSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if ( !hasFocus) {
					// Passing false clears the text without submitting it.
					AAAuswahlDialog.this.aaSearchView.setQuery("", false);
				}
			}
		});
	}

	private class QueryTextListener implements SearchView.OnQueryTextListener
	{
		// Select the matching AA while typing; an empty query collapses the search view.
		@Override
		public boolean onQueryTextChange(String queryText) {
			if (queryText != null && queryText.length() > 0) {
				searchAANummer(queryText);
			} else {
				AAAuswahlDialog. this .aaSearchView.setIconified(true);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String queryText) {
			searchAANummer(queryText);

			// Hide and show the search view again so that a stale query is not restored.
			AAAuswahlDialog. this .aaSearchView.setVisibility(View.INVISIBLE);
			AAAuswahlDialog. this .aaSearchView.setVisibility(View.VISIBLE);
			return false;
		}
	}


	private void searchAANummer(String query){
		// Only the first five characters are used, and the view is updated to show the shortened
		// query.
		if(query.length() > 5){
			query = query.substring(0, 5);
			aaSearchView.setQuery(query, false);
		}
		// Text that is not a short, such as "abc", an empty submit or "99999" which exceeds 32767,
		// keeps this fallback, so the last AA is selected.
		Short foundNummer = Ablaufabschnitt.LAST_AA_NR;
		try{
			foundNummer = Short.parseShort(query);
		}
		catch(NumberFormatException e){
			// query text is not convertible to short
		}
		// Clamping: "0" or "-7" become 1, and any number above LAST_AA_NR becomes LAST_AA_NR.
		if(foundNummer < 1){
			foundNummer = 1;
		}
		if(foundNummer > Ablaufabschnitt.LAST_AA_NR){
			foundNummer = Ablaufabschnitt.LAST_AA_NR;
		}
		selectAA(foundNummer);
	}


	private void selectAA(short aaNummer){
		int index = studieService.getAAIndexFromNr(aaNummer);
		ListView list = ((AlertDialog) getDialog()).getListView();
		// Checking the row marks it but does not scroll; setSelection is only called when the row
		// lies outside the visible range, so a visible row does not jump.
		list.setItemChecked(index, true);
		if(index < list.getFirstVisiblePosition() || index > list.getLastVisiblePosition()) {
			// position is not visible on screen
			list.setSelection(index);
		}
	}


	@Override
	public void onStart() {
		super.onStart();

		// Stretches the dialog to full width and wraps its height, centered vertically; done in
		// onStart because the dialog window exists by then.
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

}

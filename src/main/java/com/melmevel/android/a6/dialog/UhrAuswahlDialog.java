/*
 * Shows a list of clocks, whose indices arrive in the arguments bundle, and reports the user's
 * choice back to the hosting activity. The activity is cast to DialogResultListener, so it must
 * implement that interface. In single mode a row tap answers at once with SELECTED_UHR_INDEX. In
 * multiple mode taps toggle rows, and OK answers with SELECTED_UHR_INDEXES. The arguments bundle
 * also serves as the result bundle. The answered flag, set before every dismiss that answers,
 * tells onDismiss whether to report ABORTED instead.
 */
package com.melmevel.android.a6.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.ListBaseAdapterMultipleChoice;
import com.melmevel.android.a6.view.adapter.UhrListPresenter;
import com.melmevel.android.application.DialogResultListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Fragment dialog, that lists all uhren and let the user select one uhr out
 * of that list.
 */
public class UhrAuswahlDialog extends DialogFragment 
{
	// result_codes
	public final static int    ABORTED             = -1;

	/**
	 * Keys into the shared arguments/result bundle; UHR_INDIZES and MULTIPLE_SELECT are read on
	 * creation, the SELECTED_ keys are written on answer.
	 */
	public final static String UHR_INDIZES         = "uhr_indizes";
	public final static String SELECTED_UHR_INDEX  = "selected_uhr_index";
	public final static String SELECTED_UHR_INDEXES  = "selected_uhr_indexes";
	public final static String MULTIPLE_SELECT     = "multiple_select";
	public final static String ZYKLISCH_TASTE      = "zyklisch_taste";
	public final static String PLATZHALTER_MESSUNG = "platzhalter";
	public final static String MODUS               = "modus";

	/**
	 * row click means "measure uhr"
	 */
	public final static int MESSEN      = 0;
	/**
	 * row click means "copy time information"
	 */
	public final static int TI_KOPIE    = 1;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Mode {}
	
	/**
	 * Result code passed to onDialogResult when a choice was made, as opposed to ABORTED.
	 */
	public final static int UHR_SELECTED   = 0;
	
	private           ArrayList<Integer>      uhrIndizes;
	
	private           ZeitstudieService       studieService;
	private           boolean                 isMultipleSelect;
	/**
	 * One flag per row position, parallel to uhrIndizes, used in multiple mode to toggle rows on
	 * and off.
	 */
	private           boolean[]               isSelectedArray;
	/**
	 * Set just before an answering dismiss so that onDismiss does not also send ABORTED.
	 */
	private           boolean                 answered = false;
	/**
	 * Row positions in the order they were switched on, with positions removed again when toggled
	 * off.
	 */
	private 		  ArrayList<Integer>  selectedUhrIndexes;

	private final static String           REQUEST_CODE    = "request_code";

	/**
	 * Creates a new instance of this Fragment, with the given list of uhren 
	 * @param requestCode
	 * @param args
	 * @return UhrAuswahlDialog
	 */
	public static UhrAuswahlDialog newInstance(int requestCode, Bundle args) 
	{
		UhrAuswahlDialog uhrListDialog         = new UhrAuswahlDialog();
		Bundle           arguments             = args;

		// A null bundle is replaced; otherwise the caller's own bundle receives the request code
		// and becomes the fragment arguments.
		if (arguments == null)
		{
			arguments = new Bundle(); 
		}
		
		arguments.putInt(REQUEST_CODE, requestCode);
		uhrListDialog.setArguments(arguments);
		
		// default is cancelable
		uhrListDialog.setCancelable(true);
		
		return uhrListDialog;
	}
	
	public UhrAuswahlDialog()
	{
		super();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		// ID der Auswahlanforderung
		final int                 requestCode;
		final Bundle              args;
		AlertDialog.Builder       builder;
		UhrListAdapter            uhrListAdapter;
		ListView                  listView;
		final Activity            activity;
		AlertDialog               uhrListDialog;
		View                      view;

		activity          = getActivity();
		view              = activity.getLayoutInflater().inflate(R.layout.item_list_dialog, null);
		args              = getArguments();

		ORTIMa6App app    = ORTIMa6App.getApp();
		studieService     = app.getStudieService();
		
		// Ist keine Studie mehr geoeffnet, wird der Dialog nicht angezeigt,
		// sondern vorzeitig beendet.
		if (!studieService.hasStudie())
		{
			app.showThatAppHadFinished();
			dismiss();
			return null;
		}

		requestCode       = args.getInt(REQUEST_CODE);
		uhrIndizes        = args.getIntegerArrayList(UHR_INDIZES) ;

		isMultipleSelect  = args.getBoolean(MULTIPLE_SELECT);
		selectedUhrIndexes = new ArrayList<Integer>();
		
		uhrListAdapter    = new UhrListAdapter();

		// Sized to the clock list, so a row position indexes it directly.
		isSelectedArray = new boolean[uhrIndizes.size()];
		for(int i=0; i<isSelectedArray.length; i++)
		{
			isSelectedArray[i] = false;
		}
		
		// On confirmation the selected uhr indexes are passed to the activity.
		DialogInterface.OnClickListener answerPositiver = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				args.putIntegerArrayList(SELECTED_UHR_INDEXES, selectedUhrIndexes);
				DialogResultListener registry = (DialogResultListener)getActivity();
				registry.onDialogResult(requestCode, UHR_SELECTED, args);
				answered = true;
			  	dismiss();
			};
		};
		
		// The adapter is given no click listener here; row taps are handled by the list view
		// listener set below.
		builder = new AlertDialog.Builder(activity)
				.setView(view)
				.setAdapter(uhrListAdapter, null);
		
		// Only multiple mode gets OK/Cancel buttons; Cancel has no listener, so it just dismisses
		// and onDismiss reports ABORTED.
		if(isMultipleSelect)
		{
			builder.setPositiveButton(activity.getString(R.string.idsOk), answerPositiver);
			builder.setNegativeButton(activity.getString(R.string.idsCancel), null);
		}

		uhrListDialog = builder.create();
		
		listView      = uhrListDialog.getListView();
		listView.setChoiceMode(isMultipleSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		
		listView.setOnItemClickListener
		(
				new AdapterView.OnItemClickListener() 
				{
					// single selection answers at once, multiple selection toggles the row
					@Override
					public void onItemClick(AdapterView<?> l, View v, int position, long id)
					{
						// Single mode maps the row position through uhrIndizes, so position 2 with
						// indices [4, 7, 9] returns 9.
						if(!isMultipleSelect)
						{
							args.putInt(SELECTED_UHR_INDEX, uhrIndizes.get(position));
							DialogResultListener registry = (DialogResultListener)getActivity();
							registry.onDialogResult(requestCode, UHR_SELECTED, args);
							answered = true;
							dismiss();
						}
						else
						{
							// First tap adds the position and marks it; a second tap removes it,
							// e.g. taps on 1, 3, 1 leave [3].
							if(!isSelectedArray[position])
							{
								selectedUhrIndexes.add(position);
								isSelectedArray[position] = true;
							}
							else if(selectedUhrIndexes.contains(position))
							{
									// Removal goes through indexOf because remove(int) would
									// remove by list index rather than by value.
									selectedUhrIndexes.remove(selectedUhrIndexes.indexOf(position));
									isSelectedArray[position] = false;
							}
						}
					}
				}
		);
		
		listView.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.ColorPrimaryBackground)));
		listView.setDividerHeight(1);
		
		// Touching outside does not close the dialog; back still cancels it because newInstance
		// makes it cancelable.
		uhrListDialog.setCanceledOnTouchOutside(false);
		return uhrListDialog;
	}
		
	@Override	
	public void onStart()
	{
		super.onStart();

		final AlertDialog       uhrListDialog;
		Window                  uhrListDialogWindow;

		uhrListDialog         = (AlertDialog)getDialog();
		uhrListDialogWindow   = uhrListDialog.getWindow();

		// Stretches the window to full width, with height fitted to content and centered
		// vertically.
		uhrListDialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		uhrListDialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 
				                      WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		DialogResultListener registry;
		
		registry = (DialogResultListener)getActivity();
		// The registry is null once the fragment is detached; only a dismissal without an answer
		// reports ABORTED, with the original arguments.
		if (registry != null && !answered)
		{
			Bundle args = getArguments();
			registry.onDialogResult(args.getInt(REQUEST_CODE), ABORTED, args);
		}
		super.onDismiss(dialog);
	}

	protected class UhrListAdapter extends ListBaseAdapterMultipleChoice
	{
		protected       UhrListPresenter  uhrListPresenter;
		private   final String[]          categories; 
		
		public UhrListAdapter()
		{
			super();
			
			// The short category names are handed to the presenter that builds each row's text.
			categories        = getResources().getStringArray(R.array.idsaTimeCategoryShort);
			uhrListPresenter  = new UhrListPresenter (studieService, categories);
		}

		@Override
		protected boolean isFinishing() 
		{
			return getActivity().isFinishing();
		}

		@Override
		protected Context getContext() 
		{
			return getActivity();
		}

		@Override
		protected int getItemCount() 
		{
			
			return uhrIndizes.size();
		}

		@Override
		protected String getListItemText(int uhrIndex) 
		{		
			return uhrListPresenter.getListItemText(uhrIndizes.get(uhrIndex));
		}
		
		private int getCategory(int uhrIndex)
		{
			// Maps the clock's category to a row colour: 1 is blue50, 2 is white, anything else
			// lightGreen50.
			int kategorie = uhrListPresenter.getCategory(uhrIndizes.get(uhrIndex));

			switch (kategorie)
			{
				case 1: 
					return R.color.blue50;
				case 2: 
					return R.color.white;
				default : 
					return R.color.lightGreen50;
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View   view = convertView; 
			CheckedTextView checkedTextView;
			
			// A recycled row is reused; a new one is inflated only when none is offered.
			if (view == null)
			{
				view = CheckedTextView
						.inflate(getContext(), getLayoutId(), null);
			}

			checkedTextView = (CheckedTextView)view;

			// Binding is skipped while the activity is finishing, leaving the row as it was.
			if (!isFinishing())
			{
				checkedTextView.setText(getListItemText(position));

				boolean checked = ((ListView)parent).isItemChecked(position);
				int categoryColor = getCategory(position);

				// A checked row shows the highlight colour instead of its category colour, so a
				// checked category-1 row is not blue.
				checkedTextView.setBackgroundResource(checked ? R.color.ColorPrimaryHighlight
						: categoryColor);
			}

			return view;
		}
		
		@Override
		protected int getLayoutId() {
			return R.layout.list_item_multiple_choice;
		}
	}

}

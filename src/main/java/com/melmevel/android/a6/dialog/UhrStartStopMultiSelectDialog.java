/*
 * Lists clocks with their started or stopped state and offers three actions on them. The actions
 * are starting the checked clocks, starting all clocks and stopping all clocks. Checked rows are
 * tracked in selectedUhrIndizes as row positions. Each button calls the hosting
 * ZeitaufnahmeActivity directly, with the current system ticks when starting. onDismiss reports
 * ABORTED to the activity as a DialogResultListener whenever answered is false and an activity is
 * attached.
 */
package com.melmevel.android.a6.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.ZeitaufnahmeActivity;
import com.melmevel.android.a6.view.adapter.UhrListPresenter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.system.MelmevelSystemClock;
import com.melmevel.android.widget.MelmevelBaseAdapter;

import java.util.ArrayList;

public class UhrStartStopMultiSelectDialog extends DialogFragment
implements DialogInterface.OnClickListener
{
	    public final static int    ABORTED             = -1;

		public final static String UHR_INDIZES         = "uhr_indizes";
		
		private UhrListAdapter  listAdapter;
		private ListView        listView;

	    private           ArrayList<Integer>      uhrIndizes;
	    
	    private           ZeitstudieService       studieService;
	    private           boolean                 answered = false;

	    /**
	     * Positions of the currently checked rows, passed to startSelectedUhren by the positive
	     * button.
	     */
	    private ArrayList<Integer> selectedUhrIndizes;
	    		
		private final static String           REQUEST_CODE    = "request_code";

		/**
		 * Creates a new instance of this Fragment, with the given list of uhren 
		 * @param requestCode
		 * @param args
		 * @return UhrStartStopMultiSelectDialog
		 */
		public static UhrStartStopMultiSelectDialog newInstance(int requestCode, Bundle args) 
		{
			UhrStartStopMultiSelectDialog uhrListDialog         = new UhrStartStopMultiSelectDialog();
			Bundle           arguments             = args;

			// A null bundle is replaced; otherwise the caller's bundle receives the request code.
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
		
		public UhrStartStopMultiSelectDialog()
		{
			super();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			final Bundle              args;
			AlertDialog.Builder       builder;
			
			final Activity            activity;
			AlertDialog               uhrListDialog;

			args              = getArguments();
			activity          = getActivity();
			View view = activity.getLayoutInflater().inflate(R.layout.item_list_dialog, null);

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

			uhrIndizes        = args.getIntegerArrayList(UHR_INDIZES) ;

			selectedUhrIndizes = new ArrayList<>();
			
			listAdapter    = new UhrListAdapter();

			boolean[] isSelectedArray;
			isSelectedArray = new boolean[uhrIndizes.size()];
			for(int i=0; i<isSelectedArray.length; i++)
			{
				isSelectedArray[i] = false;
			}

			// All three buttons share this fragment as their listener; onClick tells them apart by
			// which button was pressed.
			builder = new AlertDialog.Builder(activity)
					.setView(view)
					.setAdapter(listAdapter, null)
					.setPositiveButton(R.string.idmSelectedUhrenStart, this)
					.setNegativeButton(R.string.idmUhrenStart, this)
					.setNeutralButton(R.string.idmUhrenStop, this);

			uhrListDialog = builder.create();
			
			listView      = uhrListDialog.getListView();
			listView.setAdapter(listAdapter);
			// Multiple choice lets the list view toggle each row's checked state itself before the
			// click listener runs.
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listView.setLongClickable(true);

			listView.setOnItemClickListener
			(
					new AdapterView.OnItemClickListener()
					{
						// keeps the selected positions in sync with the checked rows
						@Override
						public void onItemClick(AdapterView<?> l, View v, int position, long id)
						{
								// Reads the state the list just toggled; the adapter is notified
								// so getView redraws the highlight.
								boolean checked = listView.isItemChecked(position);
								listView.setItemChecked(position, checked);
								listAdapter.notifyDataSetChanged();

								// The cast to Object makes remove drop the value rather than the
								// element at that index; taps on 2, 0, 2 leave [0].
								if(checked == true)
									selectedUhrIndizes.add(position);
								else
									selectedUhrIndizes.remove((Object)position);
						}
					}
			);
			
			listView.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.ColorPrimaryBackground)));
			listView.setDividerHeight(1);
			
			uhrListDialog.setCanceledOnTouchOutside(false);
			return uhrListDialog;
		}
			
		@Override	
		public void onStart()
		{
			super.onStart();

			final Dialog            uhrListDialog;
			Window                  uhrListDialogWindow;

			uhrListDialog         = getDialog();
			uhrListDialogWindow   = uhrListDialog.getWindow();

			uhrListDialogWindow.setGravity(Gravity.CENTER_VERTICAL);
			uhrListDialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 
					                      WindowManager.LayoutParams.WRAP_CONTENT);
		}

		@Override
		public void onDismiss(DialogInterface dialog)
		{
			DialogResultListener registry;
			
			registry = (DialogResultListener)getActivity();
			// Only a dismissal while answered is false, with an activity attached, reports ABORTED
			// with the original arguments.
			if (registry != null && !answered)
			{
				Bundle args = getArguments();
				registry.onDialogResult(args.getInt(REQUEST_CODE), ABORTED, args);
			}
			super.onDismiss(dialog);
		}

	protected class UhrListAdapter extends MelmevelBaseAdapter
	{
		/**
		 * Caches the row's child views in its tag so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder
		{
			RelativeLayout relativeLayout;
			TextView textView;
			TextView startStopView;
		}

		protected UhrStartStopListPresenter uhrListPresenter;
		
		public UhrListAdapter()
		{
			super();
			
			final String[]          categories;

			categories        = getResources().getStringArray(R.array.idsaTimeCategoryShort);
			// The presenter needs a context to load the started/stopped labels.
			uhrListPresenter  = new UhrStartStopListPresenter (getActivity(), studieService, categories);
		}
		
		protected boolean isFinishing() 
		{
			return getActivity().isFinishing();
		}

		protected int getItemCount() 
		{	
			return uhrIndizes.size();
		}

		protected String getListItemText(int itemIndex) 
		{
			return uhrListPresenter.getListItemText(uhrIndizes.get(itemIndex));
		}

		protected String getListItemButtonText(int itemIndex) 
		{
			return uhrListPresenter.getListItemButtonText(uhrIndizes.get(itemIndex));
		}

		protected Uhr getUhr(int itemIndex)
		{
			return uhrListPresenter.getUhr(itemIndex);
		}

		@Override
		public int getCount()
		{
			// A finishing activity makes the list report no rows.
			return (isFinishing() ? 0 : getItemCount());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View   view;
			// A ViewHolder keeps references to children views to avoid 
			// unneccessary calls to findViewById() on each row.
			ViewHolder viewHolder;

			if(convertView == null) 
			{
				view = LayoutInflater.from(getActivity())
						.inflate(R.layout.list_item_start_stop_uhren, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.relativeLayout = (RelativeLayout)view.findViewById(R.id.idtItemStartStop);
				viewHolder.textView = (TextView)view.findViewById(R.id.idtName);
				viewHolder.startStopView = (TextView)view.findViewById(R.id.idbStartStop);
				view.setTag(viewHolder);
			}
			else 
			{
				view = convertView; 
				viewHolder = (ViewHolder)view.getTag();
			}

			Uhr actualUhr = getUhr(position);
			boolean isStarted = actualUhr.isStarted();

			viewHolder.textView.setText(getListItemText(position));

			boolean checked = ((ListView)parent).isItemChecked(position);
			// Checked rows get the highlight colour; resource 0 leaves unchecked rows with no
			// background.
			viewHolder.relativeLayout.setBackgroundResource(checked ? R.color.ColorPrimaryHighlight : 0);

			String status = getListItemButtonText(position);

			viewHolder.startStopView.setText(status);
			// Started clocks show both the status and the name in the accent colour, stopped ones
			// in the primary text colour.
			viewHolder.startStopView.setTextColor(isStarted ? ContextCompat.getColor(getActivity(), R.color.ColorAccent) : ContextCompat.getColor(getActivity(), R.color.ColorPrimaryText));
			viewHolder.textView.setTextColor(isStarted ? ContextCompat.getColor(getActivity(), R.color.ColorAccent) : ContextCompat.getColor(getActivity(), R.color.ColorPrimaryText));
			return view;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			// Positive starts the checked rows, negative starts all clocks, neutral stops all of
			// them; the activity must be a ZeitaufnahmeActivity for these casts.
			case Dialog.BUTTON_POSITIVE:
				((ZeitaufnahmeActivity)getActivity()).startSelectedUhren(MelmevelSystemClock.getSystemTicks(), selectedUhrIndizes);
				break;
			case Dialog.BUTTON_NEGATIVE:
				((ZeitaufnahmeActivity)getActivity()).startUhren(MelmevelSystemClock.getSystemTicks());
				break;
			case Dialog.BUTTON_NEUTRAL:
				((ZeitaufnahmeActivity)getActivity()).stopAllUhren();
				break;
		}
	}

	/**
	 * Adds the status label text to the shared presenter, using the context given at construction.
	 */
	private static class UhrStartStopListPresenter extends UhrListPresenter
	{
		Context context;

		public UhrStartStopListPresenter(Context context, ZeitstudieService studieService, String[] categories)
		{
			super(studieService, categories);

			this.context = context;
		}

		protected String getListItemButtonText (int uhrIndex)
		{
			// Chooses the label by the clock's current isStarted state, so it is recomputed on
			// each redraw.
			return getUhr(uhrIndex).isStarted() ? context.getString(R.string.idbUhrStarted) : context.getString(R.string.idbUhrStopped);
		}
	}
}

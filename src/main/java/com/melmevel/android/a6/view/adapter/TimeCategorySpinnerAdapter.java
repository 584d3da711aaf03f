package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

import java.util.List;

/**
 * Spinner adapter for the time categories with a leading "none" entry.
 *
 */
public class TimeCategorySpinnerAdapter extends MelmevelBaseAdapter {
	
	// Attributes
	// ==========
	private Context context;
	/** The time categories of UI*/ 
	private List<String> timeCategories;
	// Konstante und Text für Auswahl von "Kein" Element
	private String keineText;

	// Constructor
	// ===========
	public TimeCategorySpinnerAdapter(Context context, List<String> timeCategories)
	{ 
		this.context = context;
		// The list is kept by reference, so the caller's later changes to it show up on the next
		// getCount or getView.
		this.timeCategories = timeCategories;
		// initial TextViews
		keineText = context.getString(R.string.idsNoElement);
	}
	
	// Complex methods
	// ===============
	/**
	 * This method sets the timecategories, for this it is possible to change it during the activity life-cycle.
	 * 
	 * @param timeCategories
	 */
	public void setTimeCategories(List<String> timeCategories) {
		// This does not notify observers. The spinner shows the new list only after
		// notifyDataSetChanged is called.
		this.timeCategories = timeCategories;
	}
	
	// Overridden methods of MelmevelBaseAdapter (derived from BaseAdapter)
	// =================================================================
	@Override
	public int getCount() {
		int count = timeCategories.size();
		// Row 0 is the "none" entry, so 4 categories give 5 rows.
		return (keineText != null ? count+1 : count);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tvSpinnerItem;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			tvSpinnerItem = (TextView)inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		} else {
			tvSpinnerItem = (TextView)convertView;
		}
		// Nothing is filled in while the activity finishes. Otherwise position 0 becomes -1 and
		// shows keineText, and position n shows timeCategories[n-1].
		if (!((AppCompatActivity)context).isFinishing()) {
			// Diese TextView verwendet den Context der Activity
			if (keineText != null) position--;
			// Handle a special case of no TimeCategories (position < 0)
			tvSpinnerItem.setText(position >= 0 ? timeCategories.get(position) : keineText);
		}
		return tvSpinnerItem;
	}

}

/*
 * Spinner adapter that shows the string array idsaOptionUpdating, one row per entry, in array
 * order. The array is read once in the constructor, so getCount is its length and position n shows
 * entry n.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class UpdatingSpinnerAdapter extends MelmevelBaseAdapter {
	
	// Attributes
	// ==========
	private Context context;
	private String[] texts;

	// Constructor
	// ===========
	public UpdatingSpinnerAdapter(Context context)
	{ 
		this.context = context;
		// initial TextViews
		texts = context.getResources().getStringArray(R.array.idsaOptionUpdating);
	}
	
	// Overridden methods of MelmevelBaseAdapter (derived from BaseAdapter)
	// =================================================================
	@Override
	public int getCount() {
		int count = texts.length;
		return count;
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
		// While the activity is finishing, a recycled view keeps its old text and a newly inflated
		// one stays empty. The cast requires an AppCompatActivity context.
		if (!((AppCompatActivity)context).isFinishing()) {
			// Diese TextView verwendet den Context der Activity
			tvSpinnerItem.setText(texts[position]);
		}
		return tvSpinnerItem;
	}

}

package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.service.TCCService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

/**
 * Spinner over the TCC names, led by one "none" entry.
 */
public class TCCSpinnerAdapter extends MelmevelBaseAdapter {
	
	// Attributes
	// ==========
	private Context context;
	private TCCService tccService;
	// Konstante und Text für Auswahl von "Kein" Element
	private String keineText;

	// Constructor
	// ===========
	public TCCSpinnerAdapter(Context context)
	{ 
		this.context = context;
		tccService = ORTIMa6App.getApp().getTCCService();
		// initial TextViews
		keineText = context.getString(R.string.idsNoTCC);
	}
	
	// Overridden methods of MelmevelBaseAdapter (derived from BaseAdapter)
	// =================================================================
	@Override
	public int getCount() {
		int count = tccService.getTCCSize();
		// Whenever keineText is set, row 0 is the "none" entry. For example, 3 TCCs give 4 rows.
		return (keineText != null ? count+1 : count);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tvTCCSpinnerItem;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			tvTCCSpinnerItem = (TextView)inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		} else {
			tvTCCSpinnerItem = (TextView)convertView;
		}
		// Nothing is filled in while the activity finishes. Otherwise the position is shifted down
		// by one: row 0 becomes -1 and shows keineText, and row n shows TCC n-1.
		if (!((AppCompatActivity)context).isFinishing()) {
			// Diese TextView verwendet den Context der Activity
			if (keineText != null) position--;
			// Handle a special case of no TCCs (position < 0)
			tvTCCSpinnerItem.setText(position >= 0 ? tccService.getTCCName(position) : keineText);
		}
		return tvTCCSpinnerItem;
	}

}

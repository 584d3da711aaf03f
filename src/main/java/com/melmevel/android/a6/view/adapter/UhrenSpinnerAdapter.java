/*
 * Spinner adapter over all clocks of the current study, each shown as number, short category name
 * and name or alpha code. With keineItem true, a leading "none" row from idsNoUhr is added.
 * getCount then adds one, and getView shifts the position down by one, so row 0 shows the none
 * text. With keineItem false, positions map straight to clocks.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class UhrenSpinnerAdapter extends MelmevelBaseAdapter {
	
	// Attributes
	// ==========
	private Context context;
	private ZeitstudieService studieService;
	private String[] categories;
	// Text für Auswahl von "Kein" Element
	private String keineText = null;

	// Constructor
	// ===========
	public UhrenSpinnerAdapter(Context context, boolean keineItem)
	{ 
		this.context = context;
		studieService = ORTIMa6App.getApp().getStudieService();
		categories = context.getResources().getStringArray(R.array.idsaTimeCategoryShort);
		// initial TextViews
		keineText = (keineItem ? context.getString(R.string.idsNoUhr) : null);
	}
	
	// Overridden methods of MelmevelBaseAdapter (derived from BaseAdapter)
	// =================================================================
	@Override
	public int getCount() {
		int count = studieService.getAnzahlUhren();
		return (keineText != null ? count+1 : count);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tvUhrenSpinnerItem;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			tvUhrenSpinnerItem = (TextView)inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		} else {
			tvUhrenSpinnerItem = (TextView)convertView;
		}
		// Skips binding while the activity finishes; this cast requires an AppCompatActivity
		// context.
		if (!((AppCompatActivity)context).isFinishing()) {
			// Diese TextView verwendet den Context der Activity
			String name = "";
			if (keineText != null) {
				// With the none row, spinner row 1 reads clock 0 and row 0 becomes -1.
				position--;
			}
			if (position >= 0) {
				Uhr uhr = studieService.getStudie().getUhrAt(position);
				name = (studieService.isTimerName() ? uhr.getName() : uhr.getAlphaCode());
				// Categories are one-based, so category 1 reads categories[0]. Clock number 2 in
				// category 1 with name X shows "2 " followed by categories[0] and " X".
				name = ((int)uhr.getNummer()) + " " + categories[uhr.getKategorie()-1] + " " + name;
			}
			// Handle a special case of no Uhren elements (position < 0)
			tvUhrenSpinnerItem.setText(position >= 0 ? name : keineText);
		}
		return tvUhrenSpinnerItem;
	}

}

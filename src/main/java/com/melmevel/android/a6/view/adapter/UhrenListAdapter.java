/*
 * Binds every clock of the current study to a row of uhren_list_item_context, showing its label
 * and its current time from ZeitaufnahmeService. The label is the alpha code unless names are
 * wanted or no alpha code exists. If the chosen text is empty, the label falls back to the short
 * category name. Text colour shows state: disabled for a negative time, the sleeping colour while
 * recording sleeps, normal otherwise. Colours and category names are resolved once in the
 * constructor.
 */
package com.melmevel.android.a6.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class UhrenListAdapter extends MelmevelBaseAdapter {
	
	// Variables
	// =========
	private AppCompatActivity context;
	private ZeitstudieService studieService;
	private ZeitaufnahmeService zeitaufnahmeService;
	private String[] categories;
	private int normalColor;
	private int disabledColor;
	private int sleepColor;

	/**
	 * Holds the last non-negative time bound by getView; -1 until one has been seen.
	 */
	private int prevZeit = -1;

	// Constructor
	// ===========
	public UhrenListAdapter(AppCompatActivity context)
	{
		this.context = context;
		studieService = ORTIMa6App.getApp().getStudieService();
		zeitaufnahmeService = ORTIMa6App.getApp().getZeitaufnahmeService();
		// Short category names, indexed in getView by clock category minus one.
		categories = context.getResources().getStringArray(R.array.idsaTimeCategoryShort);
		normalColor = ContextCompat.getColor(context, R.color.text_normal);
		disabledColor = ContextCompat.getColor(context, R.color.text_disabled);
		sleepColor = ContextCompat.getColor(context, R.color.clock_sleeping);
	}
	
	// Overridden methods of MelmevelBaseAdapter (-> BaseAdapter)
	// =======================================================
	@Override
	public int getCount() {
		return studieService.getAnzahlUhren();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{ 
		RelativeLayout relativeLayout;
		if (convertView == null) {
			relativeLayout = (RelativeLayout) LinearLayout.inflate(context, R.layout.uhren_list_item_context, null);
		} else {
			relativeLayout = (RelativeLayout)convertView;
		}
		if (!context.isFinishing()) {
			// TextView mit Uhrenname befüllen
			Uhr uhr = studieService.getStudie().getUhrAt(position);
			String name = uhr.getName();
			if (!studieService.isTimerName() && uhr.getAlphaCode() != null) {
				name = uhr.getAlphaCode();
			}
			// An empty name falls back to the category, so clock number 4 in category 2 shows "4 "
			// followed by categories[1].
			String uhrString = (name.length() == 0 ?
					((int)uhr.getNummer()) + " " + categories[uhr.getKategorie()-1] :
					((int)uhr.getNummer()) + " " + name);

			int textColor = disabledColor;
			String zeitText = "";
			// A negative value means no time is shown: the time text stays empty and both views
			// keep the disabled colour.
			int zeit = zeitaufnahmeService.getZeit(uhr);
			// TextView mit Zeitstand befüllen
			if (zeit >= 0) {
				zeitText = String.valueOf(zeit);
				textColor = zeitaufnahmeService.isSleeping() ? sleepColor : normalColor;
				// Statuswert merken (Cursor merken)
				if (prevZeit != zeit) {
					prevZeit = zeit;
				}
			}
			// The row's first child is a LinearLayout holding the name view at index 0 and the
			// time view at index 1.
			LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(0);
			// Das Element der Activity (hier ein LinearLayout) ist Nummer 0
			TextView tvName = (TextView)linearLayout.getChildAt(0);
			tvName.setText(uhrString);
			tvName.setTextColor(textColor);
			TextView tvZeit = (TextView)linearLayout.getChildAt(1);
			tvZeit.setText(zeitText);
			tvZeit.setTextColor(textColor);
		}
		return relativeLayout;
	} 

}

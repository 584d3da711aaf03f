/*
 * Supplies spinner rows for the TiTexts of the current study, with a leading "none" row taken from
 * the idsNoTiText string. keineText is set in the constructor, so getCount is the service's TiText
 * count plus one. getView shifts each position down by one before reading a TiText. Each row shows
 * the alpha code, or the plain name when the service asks for names.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.datamodel.TiText;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class TiTextListAdapter extends MelmevelBaseAdapter {
	
	// Variables
	// =========
	private Context context;
	private ZeitstudieService studieService;
	// Text für Auswahl von "Kein" Element
	private String keineText = null;

	// Constructor
	// ===========
	public TiTextListAdapter(Context context, boolean keineItem)
	{ 
		this.context = context;
		studieService = ORTIMa6App.getApp().getStudieService();
		// initial TextViews
		keineText = context.getString(R.string.idsNoTiText);
	}
	
	// Overridden methods of MelmevelBaseAdapter (derived from BaseAdapter)
	// =================================================================
	@Override
	public int getCount() {
		int count = studieService.getAnzahlTiTexte();
		return (keineText != null ? count+1 : count);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tvTiTextItem;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			tvTiTextItem = (TextView)inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		} else {
			tvTiTextItem = (TextView)convertView;
		}
		if (!((AppCompatActivity)context).isFinishing()) {
			// Diese TextView verwendet den Context der Activity
			String name = "";
			if (keineText != null) {
				// Row 0 becomes -1 and shows keineText, while row 3 reads the TiText at index 2.
				position--;
			}
			if (position >= 0) {
				TiText tiText = studieService.getStudie().getTiTextAt(position);
				// An empty alpha code is replaced by the name in angle marks, so a name X shows as
				// ">>X<<". The isTiTextName check below replaces either result with the plain
				// name.
				name = tiText.getAlphaCode();
				if (name.length() == 0)
					name = ">>" + tiText.getName() + "<<";

				if (studieService.isTiTextName()) {
					name = tiText.getName();
				}
			}
			tvTiTextItem.setText(position >= 0 ? name : keineText);
		}
		return tvTiTextItem;
	}

}

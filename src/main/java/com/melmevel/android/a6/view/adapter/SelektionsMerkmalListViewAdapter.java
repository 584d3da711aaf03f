/*
 * Shows the study's selection features in a multiple-choice list and sets each row's check mark
 * while drawing it. In preselection mode the marks come from the ZeitaufnahmeService. Otherwise
 * they show whether the current Messwert carries the feature, and setMesswert switches to another
 * measurement.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class SelektionsMerkmalListViewAdapter extends MelmevelBaseAdapter {
	private Context context;
	private ZeitstudieService studieService;
	private ZeitaufnahmeService zeitaufnahmeService;

	private Messwert messwert;
	private boolean isVorwahl;
	protected String keineText = null;

	public void setMesswert(Messwert messwert) {
		this.messwert = messwert;
	}

	public SelektionsMerkmalListViewAdapter(Context c, Messwert messwert,
			boolean isVorwahl) {
		context = c;
		this.messwert = messwert;
		this.isVorwahl = isVorwahl;
		studieService = ORTIMa6App.getApp().getStudieService();
		zeitaufnahmeService = ORTIMa6App.getApp().getZeitaufnahmeService();
		keineText = c.getString(R.string.idsNoObjekt);
	}

	public int getCount() {
		// A finishing activity reports no rows. The context must be an AppCompatActivity for this
		// cast.
		return ((AppCompatActivity) context).isFinishing() ? 0 : studieService.getAnzahlSelektionsMerkmale();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null)
		{
			tv = (TextView) LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_multiple_choice, parent,
					false);
		}
		else
		{
			tv = (TextView) convertView;
		}

		if (!((AppCompatActivity) context).isFinishing())
		{
			SelektionsMerkmal selektionsMerkmal = studieService.getStudie()
					.getSelektionsMerkmalAt(position);
			// Shows the alpha code by default, >>name<< when the code is empty, and the plain name
			// when isSelectionfeatureName is set.
			String text = selektionsMerkmal.getAlphaCode();
			if (text.length() == 0)
			{
				text = ">>" + selektionsMerkmal.getName() + "<<";
			}
			if (studieService.isSelectionfeatureName())
				text = selektionsMerkmal.getName();

			// Preselection reads the mark by position from the ZeitaufnahmeService; otherwise a
			// null Messwert leaves every row unchecked. The state is written to the parent, which
			// must be a ListView, on every draw.
			boolean isChecked;
			if (isVorwahl)
				isChecked = zeitaufnahmeService.isVorwahlSelektionsMekrmalChecked(position);
			else
				isChecked = (messwert != null) ? messwert
						.hasSelektionsMerkmal(selektionsMerkmal) : false;
			((ListView) parent).setItemChecked(position, isChecked);
			tv.setText(text);
		}
		return tv;
	}
}

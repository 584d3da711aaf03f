/*
 * Feeds a dropdown with the study's regression objects, led by one entry for no object taken from
 * a string resource. Each object is shown by alpha code or name, followed by its number padded to
 * three digits.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

import java.util.Locale;

public class RegressionsObjektListAdapter extends MelmevelBaseAdapter
{
	private Context context;
	private ZeitstudieService studieService;
	
	private String keineText = null;

	/**
	 * Constructs a new RegressionsObjektListAdapter.
	 * 
	 * @param c the context of this adapter
	 */
	public RegressionsObjektListAdapter(Context c, boolean fuegeHinzuErlauben)
	{
		context = c;
		studieService = ORTIMa6App.getApp().getStudieService();		
		keineText = c.getString(R.string.idsNoObjekt);
	}

	@Override
	public int getCount()
	{
		// One extra row exists for the no-object entry while keineText is non-null, and getView
		// shifts positions by the same rule.
		int anzahlRegressionsObjekte = (keineText != null) ? 1 : 0;
		return anzahlRegressionsObjekte + studieService.getAnzahlRegressionsObjekte();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv;
		String text;
		if (convertView == null)
			tv = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		else
			tv = (TextView) convertView;
		
		// Requires an AppCompatActivity context. A finishing activity gets the view back without
		// new text.
		if (!((AppCompatActivity) context).isFinishing())
		{
			// With the extra row, position 0 maps to -1 and shows keineText, and position 1 shows
			// object 0.
			position = (keineText != null) ? (position - 1) : position;
			if (position >= 0)
			{
				RegressionsObjekt regressionsObjekt = studieService.getStudie().getRegressionsObjektAt(position);
				text = regressionsObjekt.getAlphaCode();
				if (text.length() == 0)
					text = ">>"+regressionsObjekt.getName()+"<<";
				if (studieService.isObjectName())
					text = regressionsObjekt.getName();
				// The number is zero padded in the default locale. Number 7 appends [007] to the
				// text chosen above, so a code-less object named Box with isObjectName off shows
				// >>Box<< [007].
				text += " [" + String.format(Locale.getDefault(), "%03d", regressionsObjekt.getNummer()) + "]";
			}
			else
				text = keineText;
			tv.setText(text);
		}
		return tv;
	}
}

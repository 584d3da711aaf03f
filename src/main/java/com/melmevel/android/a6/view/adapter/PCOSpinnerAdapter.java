/*
 * Feeds a spinner with the study's PCOs, preceded by one entry for no selection taken from a
 * string resource. Positions above zero map to PCO index position minus one.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.datamodel.PCO;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class PCOSpinnerAdapter extends MelmevelBaseAdapter
{
	private Context context;
	private ZeitstudieService studieService;

	private String keineText;

	/**
	 * Constructs a new PCOSpinnerAdapter.
	 * 
	 * @param c the context of this adapter
	 */
	public PCOSpinnerAdapter(Context c)
	{
		context = c;
		studieService = ORTIMa6App.getApp().getStudieService();		
		keineText = c.getString(R.string.idsNoSCO);
	}

	@Override
	public int getCount()
	{
		// The extra row exists only while keineText is non-null, and getView shifts positions by
		// the same rule.
		int anzahlPCOs = (keineText != null) ? 1 : 0;
		return anzahlPCOs + studieService.getAnzahlPCOs();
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
		
		// The context is cast to AppCompatActivity, so it must be one. While the activity is
		// finishing, the view is returned without new text.
		if (!((AppCompatActivity) context).isFinishing())
		{
			// Example: with the extra row, position 0 becomes -1 and shows keineText, and position
			// 3 shows PCO 2.
			position = (keineText != null) ? (position - 1) : position;
			if (position >= 0)
			{
				PCO pco = studieService.getPCOAt(position);
				// Shows the alpha code by default, >>name<< when the code is empty, and the plain
				// name whenever isSCOName is set.
				text = pco.getAlphaCode();
				if (text.length() == 0)
					text = ">>"+pco.getName()+"<<";
				if (studieService.isSCOName())
					text = pco.getName();
			}
			else
				text = keineText;
			tv.setText(text);
		}
		return tv;
	}
}

/*
 * Feeds a spinner with the study's HCO entries, preceded by one entry showing the idsNoElement
 * string. Positions are shifted by one, so position 0 shows that entry and position n shows HCO
 * n-1.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class HCOSpinnerAdapter extends MelmevelBaseAdapter {
	
	private Context context;
	private ZeitstudieService studieService;
	private String keineText;
	
	public HCOSpinnerAdapter( Context context) {
		this.context = context;
		studieService = ORTIMa6App.getApp().getStudieService();
		this.keineText = context.getString( R.string.idsNoElement);
	}

	@Override
	public int getCount() {
		int count = studieService.getAnzahlHCOs();
		// With 4 HCOs the count is 5; if keineText were null, the extra entry would be left out.
		return keineText == null ? count : count + 1;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView spinnerItem = null;
		
		if (convertView == null) {
			spinnerItem = (TextView) LayoutInflater.from( context)
				.inflate( android.R.layout.simple_spinner_dropdown_item, parent, false);
		} else {
			spinnerItem = (TextView) convertView;
		}
		
		// The context must be an AppCompatActivity for this cast.
		if( ! ((AppCompatActivity) context).isFinishing()) {
			if( keineText != null) {
				// The shift maps position 0 to -1, which shows keineText, and position 3 to
				// getHCOAt(2).
				position--;
			}

			spinnerItem.setText( position < 0 ? keineText : studieService.getHCOAt( position));
		}

		return spinnerItem;
	}
}

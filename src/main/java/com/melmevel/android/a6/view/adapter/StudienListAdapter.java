/*
 * Feeds a ListView with the study list from the StudienverwaltungService, one row per
 * StudienlistElement. getCount, getElement and getView each fetch the list from the service again
 * on every call, so nothing is cached in the adapter. While the hosting activity is finishing,
 * getCount reports zero and getView returns the row without binding any data. The context must be
 * an AppCompatActivity because isFinishing casts it.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.service.StudienlistElement;
import com.melmevel.a6.service.Studienliste;
import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class StudienListAdapter extends MelmevelBaseAdapter {
	
	// Attributes
	// ==========
	private Context context;
	private StudienverwaltungService studienverwaltungService;

	// Constructor
	// ===========
	public StudienListAdapter(Context context, StudienverwaltungService studienverwaltungService) {
		this.context = context;
		this.studienverwaltungService = studienverwaltungService;
	}

	// Overridden methods of MelmevelBaseAdapter (derived from BaseAdapter)
	// =================================================================
	protected boolean isFinishing() {
		// Throws ClassCastException if the adapter was built with a context that is not an
		// AppCompatActivity, such as an application context.
		return ((AppCompatActivity)context).isFinishing();
	}
	
	public int getCount() {
		if (isFinishing()) {
			return 0;
		} else {
			return getStudienliste().size();
		}
	}
	
	// Complicated methods (protected)
	// ===============================
	protected Studienliste getStudienliste()
    {
		return studienverwaltungService.getStudienliste();
	}

	// Complicated methods
	// ===================
	public StudienlistElement getElement(int position) {
		return getStudienliste().get(position);
	}

	// Overridden methods of BaseAdapter
	// =================================
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{ 
		RelativeLayout relativeLayout;
		if (convertView == null) {
			// A new row is inflated without a parent, and the code below relies on the child order
			// of list_item_animation: index 0 is the circle number, 1 the name, 2 the timestamp.
			relativeLayout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.list_item_animation, null);
		} else {
			relativeLayout = (RelativeLayout)convertView;
		}
		if (!isFinishing()) {
			StudienlistElement sle = getElement(position);
			String name = sle.getName();
			// An empty name falls back to the element's database id, so id 17 shows as "   @17".
			if (name.length() == 0) name = "   @" + sle.getDbIdentifier().getId();
			// Wenn sich die Studie geändert hat
			if (sle.getStatus() != 0) name = "!   " + name;
			// Das Element des Mainmenu (hier ein TextView) ist das zweite (1)
			TextView tvMet = (TextView)relativeLayout.getChildAt(1);
			tvMet.setText(name);
			// Timestamp to Textview
			TextView tvTime = (TextView) relativeLayout.getChildAt(2);
			tvTime.setText(sle.getTimestamp());
			// Hintergrund des Namens bei selektioerten Eintraegen anpassen
			boolean isItemChecked = ((ListView)parent).isItemChecked(position);
			// Passing 0 removes the background, so a recycled row that was checked before loses
			// its highlight.
			tvMet.setBackgroundResource(isItemChecked ? R.color.ColorPrimaryHighlight : 0);

			// Kreisnummerierung
			TextView tvNum = (TextView)relativeLayout.getChildAt(0);
			// Positions are zero-based but the circle shows one-based numbers, so position 0 reads
			// 1.
			tvNum.setText(String.valueOf(position + 1));
			tvNum.setBackgroundResource(isItemChecked ? R.drawable.circle_checked : R.drawable.circle);
		}
		return relativeLayout;
	} 

}

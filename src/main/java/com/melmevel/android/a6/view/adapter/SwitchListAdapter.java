package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.melmevel.a6.service.SwitchValueElement;
import com.melmevel.a6.service.TCCService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

/**
 * One checkbox per switch of the given kategorie. The values are read and written through a
 * SwitchValueElement built on the TCCService.
 */
public class SwitchListAdapter extends MelmevelBaseAdapter {
	
	// Variables
	// ==========
	private Context context;
	private TCCService tccService;
	private SwitchValueElement switchValueElement;
	private boolean isAllowanceLocked;
	private int kategorie;
	/** Check- oder Radiobutton-Änderung durch Akteur (Nutzer) */
	private boolean userSelect = false;
	
	// Constructor
	// ===========
	public SwitchListAdapter(Context context, boolean isAllowanceLocked, int kategorie) {
		this.context = context;
		tccService = ORTIMa6App.getApp().getTCCService();
		switchValueElement = new SwitchValueElement(kategorie, tccService);
		this.isAllowanceLocked = isAllowanceLocked;
		this.kategorie = kategorie;
	}

	// Overridden methods of BaseAdapter
	// =================================
	@Override
	public int getCount() {
		return tccService.getSwitchSize(kategorie);
	}
	
	// Die IDs und Texte kommen aus den Studienobjekten im Service. Die Checkbox muss nur angezeigt werden.
	// Pattern ViewHolder
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{ 
		ViewHolder viewHolder;
		// General ListView optimization code.
		if (convertView == null) 
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = (LinearLayout) inflater.inflate(R.layout.list_item_checbox, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.idcItem);
			viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Man muss die Aktion des onCheckedChanged() von der normalen Darstellung ohne Änderung
					// unterscheiden können, da ja die Aktion entscheidend von der Änderung abhängt.
					if (userSelect) {
						// The tag holds the position set on the latest bind, so a recycled
						// checkbox writes to the row it currently shows.
						int pos = (Integer)buttonView.getTag();
						switchValueElement.setValue(pos, isChecked);
						// The flag is consumed by a single change. Later programmatic setChecked
						// calls from getView are then not written back.
						userSelect = false;
					} 
				}
			});
			viewHolder.checkbox.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Set on touch so that the following check change counts as the user's.
					// Returning false leaves the touch to the checkbox's normal handling, whose
					// click on release toggles the box once.
					userSelect = true;
					return false;
				}
			});
			// Store the holder with the view.
			convertView.setTag(viewHolder);
			convertView.setTag(R.id.idcItem, viewHolder.checkbox);
		}
		else
		{
			// The plain tag of a recycled view is always the ViewHolder stored when it was
			// inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position tag is set before setChecked, so any listener call during binding reads the
		// current row.
		viewHolder.checkbox.setTag(position);
		viewHolder.checkbox.setText(switchValueElement.getName(position));
		viewHolder.checkbox.setChecked(switchValueElement.getValue(position));
		// When the allowance is locked, every box is disabled, but its state is still shown.
		viewHolder.checkbox.setEnabled(!isAllowanceLocked);
		return convertView;
	} 

	private static class ViewHolder {
		protected CheckBox checkbox;
	}

}

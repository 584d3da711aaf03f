/*
 * Base adapter that lists every influencing variable of the study for one PCO. Each row shows the
 * variable's name, unit, text, checked state and stored amount. setPCO selects the PCO and keeps
 * its standard time code id. A row tap toggles the variable through the study service and then
 * rebinds. A tap on the value hands off to the subclass's showDialog. Subclasses supply the
 * context, the finishing check and the dialog.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.Einflussmenge;
import com.melmevel.a6.datamodel.PCO;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

abstract public class EMListViewBaseAdapter extends MelmevelBaseAdapter
{
	protected ZeitstudieService studieService;
	/**
	 * Standard time code id of the current PCO, or 0 when no PCO is set; it is passed to
	 * showDialog.
	 */
	private long id;
	private PCO pco;
	
	public EMListViewBaseAdapter()
	{
		super();
		studieService = ORTIMa6App.getApp().getStudieService();
	}

	protected void setEinflussgroesse(Einflussgroesse eg, boolean checked)
	{
		studieService.setEinflussgroesse(pco, eg, checked);
	}
	
	public void setPCO(PCO pco)	
	{
		this.pco = pco;
		// Before anything is selected, pco is null; rows then appear unchecked and without values.
		this.id = pco != null ? pco.getStandardTimeCode().getId().longValue() : 0L;
	}
	
	@Override
	public int getCount() 
	{
		return isFinishing() ? 0 : studieService.getAnzahlEGs();
	}

	@Override
	public View getView(final int index, View convertView, final ViewGroup myParent) 
	{
    	LinearLayout itemView;
    	
    	if(convertView == null) {
        	LayoutInflater mInflater = LayoutInflater.from(getContext());
        	itemView = (LinearLayout) mInflater.inflate(R.layout.list_item_complex, myParent, false);
    	}
    	else 	{
    		itemView = (LinearLayout)convertView;
    	}
    	
	
    	
	    if(isFinishing()) {
	    	return itemView;
	    }
       	
	    final Einflussgroesse eg = studieService.getStudie().getEGAt(index);

		itemView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{				
				// The new state is the opposite of what the ListView currently has checked for
				// this row. notifyDataSetChanged then rebinds the row, and the binding sets the
				// checked state again from the PCO.
				boolean checked = !((ListView)myParent).isItemChecked(index);
				setEinflussgroesse(eg, checked);
				notifyDataSetChanged();
			}		
		});
			 
    	TextView nameTextView = (TextView) itemView.findViewById(R.id.idtName);
    	nameTextView.setText(eg.getName());
    	
    	TextView measureUnitTextView = (TextView) itemView.findViewById(R.id.idtMeaureUnit);
    	String unit = eg.getEinheit();
    	// An empty unit shows as "[ - ]", and "kg" shows as "[kg]". The unit must not be null.
    	measureUnitTextView.setText("[" +(unit.length() == 0 ? " - " : unit) + "]");

    	final EditText valueTextView = (EditText) itemView.findViewById(R.id.idtValue);

    	final double vf;
    	final boolean hasVF;
    	// Without a PCO, or without an amount stored for this variable, the amount is 0.0 and no
    	// value is flagged.
    	Einflussmenge influenceElement  = pco != null ? pco.getEinflussmenge(eg) : null;
    	if(influenceElement != null) {
    		vf = influenceElement.getBetrag();
    		hasVF = influenceElement.getHasBetrag();
    	}
    	else {
    		vf = 0.0;
        	hasVF = false;    		
    	}

    	valueTextView.setOnClickListener(new View.OnClickListener() 
    	{					
			@Override
			public void onClick(View v) 
			{
				showDialog(id, eg.getInfluenceFactor().getId(), vf, hasVF);    		
			}
		});
    	
    	TextView textView = (TextView) itemView.findViewById(R.id.idtText);
    	textView.setText(eg.getText());
    	
    	CheckedTextView selectionTextView = (CheckedTextView)  itemView.findViewById(R.id.checkedText);
    	
    	final boolean hasInfluence = pco != null ? pco.hasEinflussgroesse(eg) : false;
    	((ListView)myParent).setItemChecked(index, hasInfluence);
    	selectionTextView.setChecked(hasInfluence);

    	String text = String.valueOf(vf);
    	// A stored amount is shown as its number. A variable that is assigned but has no amount
    	// shows "---", and an unassigned variable shows nothing.
    	valueTextView.setText(hasVF ? text : hasInfluence ? "---" : "");
    	
        return itemView;
	}

	abstract protected boolean isFinishing();
	abstract protected void showDialog(long id, long ifId, double vf, boolean hasVF);
	abstract protected Context getContext();

}

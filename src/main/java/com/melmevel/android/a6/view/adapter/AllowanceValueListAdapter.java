package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmevel.a6.service.AllowanceValueElement;
import com.melmevel.a6.service.TCCService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.options.OptionsActivity;
import com.melmevel.android.widget.MelmevelBaseAdapter;

/**
 * Shows the allowance values of one category in the options screen, one row each with a name and
 * an editable value. Names, values and changeability come from an AllowanceValueElement built over
 * the TCC service for that category, and the row count comes from the service directly. A tap on
 * the value field asks the OptionsActivity to open a number dialog, so the context passed in must
 * be an OptionsActivity.
 */
public class AllowanceValueListAdapter extends MelmevelBaseAdapter 
{
	private OptionsActivity activity;
	private TCCService tccService;
	private int kategorie;
	private boolean isAllowanceLocked;
	private AllowanceValueElement allowanceValueElement; 		
		
	public AllowanceValueListAdapter(Context context, boolean isAllowanceLocked, int kategorie)
	{
		// This cast fails with a ClassCastException if the adapter is created with any context
		// other than an OptionsActivity.
		this.activity = (OptionsActivity) context;
		tccService = ORTIMa6App.getApp().getTCCService();
		allowanceValueElement = new AllowanceValueElement(kategorie, tccService);
		this.isAllowanceLocked = isAllowanceLocked;
		this.kategorie = kategorie;
	}
	
	@Override
	public int getCount() 
	{
		return tccService.getAllowanceSize(kategorie);
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) 
	{
    	LinearLayout itemView;

    	if(convertView == null) {
        	LayoutInflater mInflater = LayoutInflater.from(activity);
        	itemView = (LinearLayout) mInflater.inflate(R.layout.list_item_2_items_edit, parent, false);
    	}
    	else {
    		itemView = (LinearLayout)convertView;
    	}
      	
	    // While the activity is finishing, the row is returned without binding data.
	    if(activity.isFinishing())  {
	    	return itemView;
	    }
	    
    	// The layout must have the label as its first child and the edit field as its second.
    	TextView textView = (TextView) itemView.getChildAt(0); 
    	EditText edittextView = (EditText) itemView.getChildAt(1);
    	
    	final String name = allowanceValueElement.getName(index);
    	final double value = allowanceValueElement.getValue(index);
		final boolean changeable = allowanceValueElement.isChangeable(index);

    	textView.setText(name);
    	// A value of 0 or less is shown as an empty field.
    	edittextView.setText(value > 0 ? String.valueOf(value) : "");

    	edittextView.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View view) 
			{
				// Passes 2050 together with the category, the row index, the name and the current
				// value. These final locals capture the row as it was when bound.
				activity.showDoubleSimpleDialog(2050, kategorie, index, name, value);
			}
		});
    	
    	// The field can be edited only when allowances are not locked and this entry is
    	// changeable. The non-short-circuit & gives the same result as && here.
    	edittextView.setEnabled(!isAllowanceLocked & changeable);
    	// Entries that cannot be changed show their label in grey.
    	textView.setTextColor(changeable ? 
    			ContextCompat.getColor(activity, R.color.ColorPrimaryText) :  
    			ContextCompat.getColor(activity, R.color.grey400));    	
    	
        return itemView;
	}
}

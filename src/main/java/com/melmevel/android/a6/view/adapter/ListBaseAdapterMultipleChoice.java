package com.melmevel.android.a6.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.melmevel.android.a6.R;

/**
 * Multiple-choice list with the hooks of ListBaseAdapterFortschreibung. The layout from getLayoutId
 * must be a single CheckedTextView; the ListView checks it.
 */
public abstract class ListBaseAdapterMultipleChoice extends ListBaseAdapterFortschreibung {

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		CheckedTextView listItem = (CheckedTextView) convertView;

		if( listItem == null) {
			listItem = (CheckedTextView) CheckedTextView.inflate( getContext(), getLayoutId(), null);
		}

		if( ! isFinishing()) {
			listItem.setText( getListItemText( position));

			boolean itemChecked = ((ListView) parent).isItemChecked( position);
			listItem.setBackgroundResource( itemChecked ? R.color.ColorPrimaryHighlight : 0);
		}

		return listItem;
	}
}

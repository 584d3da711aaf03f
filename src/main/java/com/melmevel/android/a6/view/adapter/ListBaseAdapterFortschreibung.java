/*
 * Base adapter for update lists whose rows use a layout chosen by the subclass. Each row shows the
 * item text, a fixed update-code placeholder and a preselection placeholder whose check mark
 * follows the ListView's checked state. Views are found by child index, so the layout needs a
 * LinearLayout root with a TextView at 0, a TextView at 1 and a CheckedTextView at 2.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public abstract class ListBaseAdapterFortschreibung extends MelmevelBaseAdapter {

	protected abstract Context getContext();

	protected abstract int getItemCount();

	protected abstract String getListItemText( int index);

	protected abstract boolean isFinishing();
	
	protected abstract int getLayoutId();

	@Override
	public int getCount() {
		return isFinishing() ? 0 : getItemCount();
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		LinearLayout listLayout = null;

		if( convertView == null) {
			listLayout = (LinearLayout) TextView.inflate( getContext(), getLayoutId(), null);

		} else {
			listLayout = (LinearLayout) convertView;
		}
		
		// While finishing, the row is returned without being rebound.
		if( ! isFinishing()) {
			((TextView) listLayout.getChildAt( 0)).setText( getListItemText( position));

			ListView listView = (ListView) parent;
			boolean itemChecked = listView.isItemChecked( position);
			listLayout.setBackgroundResource( itemChecked ? R.color.ColorPrimaryHighlight : 0);

			((TextView) listLayout.getChildAt( 1)).setText( "U--- S- O-");

			// The placeholder texts are the same for every row; only the check state varies.
			CheckedTextView prevSelectedCode = (CheckedTextView) listLayout.getChildAt( 2);
			prevSelectedCode.setText( "---");
			prevSelectedCode.setChecked( itemChecked);
		}

		return listLayout;
	}
}

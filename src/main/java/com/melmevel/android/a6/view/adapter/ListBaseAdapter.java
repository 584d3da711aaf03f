/*
 * Base adapter for single-line text lists. Subclasses supply the context, the item count, the text
 * for each index and the finishing state. Rows are highlighted when the ListView reports them
 * checked and are reused through a ViewHolder kept in the view's tag.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public abstract class ListBaseAdapter extends MelmevelBaseAdapter {

	protected abstract Context getContext();

	protected abstract int getItemCount();

	protected abstract String getListItemText( int index);

	protected abstract boolean isFinishing();

	@Override
	public int getCount() {
		return isFinishing() ? 0 : getItemCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;
		ViewHolder holder;

		if (listItem == null) {
			holder = new ViewHolder();
			// The cast requires list_item to have a TextView as its root.
			listItem = TextView.inflate( getContext(), R.layout.list_item, null);
			holder.textView = (TextView) listItem;
			listItem.setTag( holder);
		} else {
			holder = (ViewHolder) listItem.getTag();
		}

		holder.textView.setText( getListItemText( position));

		// The parent must be a ListView; highlight changes appear only when rows are redrawn.
		ListView listView = (ListView) parent;
		boolean itemChecked = listView.isItemChecked( position);
		holder.textView.setBackgroundResource( itemChecked ? R.color.ColorPrimaryHighlight : 0);

		return listItem;
	}

	static class ViewHolder {
		TextView textView;
	}
}

package com.melmevel.android.widget;

import android.widget.BaseAdapter;

/**
 * Base of the app's adapters. Subclasses give getCount and getView; items are addressed by their
 * position, so the position is also the item id.
 */
public abstract class MelmevelBaseAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

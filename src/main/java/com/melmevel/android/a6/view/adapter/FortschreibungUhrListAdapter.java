/*
 * Update list adapter that passes its category to a FortschreibungUhrListPresenter, which maps it
 * to a preselection kind.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;

public class FortschreibungUhrListAdapter extends FortschreibungListAdapter {
	
	public FortschreibungUhrListAdapter(Context context, int category) {
		super(context, category);
	}

	@Override
	protected FortschreibungListPresenter getFortschreibungListPresenter(int category) {
		return new FortschreibungUhrListPresenter( category);
	}
}

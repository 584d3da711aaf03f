/*
 * Update list adapter that builds a FortschreibungSelektionsmerkmalListPresenter and ignores the
 * category when doing so.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;

public class FortschreibungSelektionsmerkmalListAdapter extends FortschreibungListAdapter {
	
	public FortschreibungSelektionsmerkmalListAdapter( Context context, int category) {
		super(context, category);
	}

	@Override
	protected FortschreibungListPresenter getFortschreibungListPresenter(int category) {
		return new FortschreibungSelektionsmerkmalListPresenter();
	}

}

/*
 * Update list adapter for the object preselection, whose presenter reports preselection kind 4.
 * The one-argument constructor uses category 1, and creating the presenter ignores the category.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;

public class FortschreibungObjektListAdapter extends FortschreibungListAdapter {
	
	public FortschreibungObjektListAdapter( Context context) {
		super( context, 1);
	}
	
	public FortschreibungObjektListAdapter( Context context, int category) {
		super(context, category);
	}

	@Override
	protected FortschreibungListPresenter getFortschreibungListPresenter(int category) {
		return new FortschreibungObjektListPresenter();
	}

}

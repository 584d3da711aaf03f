/*
 * Adapts the stored profiles to ListBaseAdapter by answering its hooks. The activity supplies the
 * context and finishing state, and a ProfilePresenter supplies the count and item text.
 */
package com.melmevel.android.a6.view.adapter;

import android.app.Activity;
import android.content.Context;

public class ProfileListAdapter extends ListBaseAdapter {

	private Activity context;
	protected ListPresenter listPresenter;

	public ProfileListAdapter(Activity activity) {
		context = activity;
		listPresenter = new ProfilePresenter();
	}

	@Override
	protected boolean isFinishing() {
		return context.isFinishing();
	}

	@Override
	protected Context getContext() {
		return context;
	}

	@Override
	protected int getItemCount() {
		return listPresenter.getSize();
	}

	@Override
	protected String getListItemText(int position) {
		return listPresenter.getListItemText(position);
	}

}

/*
 * Lists users by name through ListBaseAdapter, which asks this class for the context, the
 * finishing state, the item count and the item texts. Count and text are passed on to a
 * UserListPresenter built over the given user list.
 */
package com.melmevel.android.a6.view.adapter;

import android.app.Activity;
import android.content.Context;

import com.melmevel.database.a6.greendao.User;

import java.util.List;

public class UserListAdapter extends ListBaseAdapter {
	
	// Variables
	// =========
	private Activity context;
	protected ListPresenter listPresenter;

	// Constructor
	// ===========
	public UserListAdapter(Activity context, List<User> userList) {
		this.context = context;
		// The presenter stores the list reference it is given, so the item count follows that
		// list's size at each call.
		this.listPresenter = UserListPresenter.newInstance(userList);
	}
	
	// Overridden methods of ListBaseAdapter
	// =====================================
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

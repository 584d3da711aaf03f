/*
 * Exposes a list of User entries as name strings for a ListPresenter consumer, reading the list on
 * each call.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.database.a6.greendao.User;

import java.util.List;

public class UserListPresenter extends ListPresenter {

	// Variables
	// =========
	private List<User> userList;
	
	// Constructor
	// ===========
	public static UserListPresenter newInstance(List<User> userList) {
		// Instances are created only through newInstance, because the constructor is private.
		return new UserListPresenter(userList);
	}
	
	private UserListPresenter(List<User> userList) {
		this.userList = userList;
	}
	
	// ListPresenter implementation
	// ============================
	@Override
	public String getListItemText(int position) {
		// Positions are zero-based list indices; an index outside 0..size-1 makes List.get throw.
		return userList.get(position).getName();
	}

	@Override
	public int getSize() {
		return userList.size();
	}
	
}

/*
 * Reads profile names for a list. Every call fetches the full list again from the ProfileService
 * singleton, so the count and each name come from separate queries.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.database.a6.greendao.Profile;
import com.melmevel.database.a6.service.ProfileService;

import java.util.List;

/**
 * Presenter für die Liste der gespeicherten Profile
 */
class ProfilePresenter extends ListPresenter {

	ProfilePresenter() {
	}

	private List<Profile> getList() {
		return ProfileService.getInstance().getAll();
	}

	@Override
	public String getListItemText(int position) {
		return getList().get(position).getName();
	}

	@Override
	public int getSize() {
		return getList().size();
	}
}

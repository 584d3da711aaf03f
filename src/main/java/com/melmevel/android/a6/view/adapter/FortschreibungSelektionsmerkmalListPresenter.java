/*
 * Update list presenter that reports preselection kind 3 for every row.
 */
package com.melmevel.android.a6.view.adapter;

public class FortschreibungSelektionsmerkmalListPresenter extends FortschreibungListPresenter {

	@Override
	protected int getVorwahl() {
		return 3;
	}
}

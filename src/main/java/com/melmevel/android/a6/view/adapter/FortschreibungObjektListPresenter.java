/*
 * Update list presenter that reports preselection kind 4 for every row.
 */
package com.melmevel.android.a6.view.adapter;

public class FortschreibungObjektListPresenter extends FortschreibungListPresenter {

	@Override
	protected int getVorwahl() {
		return 4;
	}
}

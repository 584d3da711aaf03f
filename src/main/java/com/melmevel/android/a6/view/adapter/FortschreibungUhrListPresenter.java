/*
 * Maps its category to a preselection kind: 2 gives 1, 3 gives 2, and any other value gives 0.
 */
package com.melmevel.android.a6.view.adapter;

public class FortschreibungUhrListPresenter extends FortschreibungListPresenter {

	private int kategorie;
	
	public FortschreibungUhrListPresenter( int kategorie) {
		this.kategorie = kategorie;
	}
	
	@Override
	protected int getVorwahl() {
		switch( kategorie) {
		case 2:
			return 1;
			
		case 3:
			return 2;
		}
		return 0;
	}
}

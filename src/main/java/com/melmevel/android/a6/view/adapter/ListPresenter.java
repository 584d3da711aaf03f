/*
 * Abstract source of list rows: subclasses give the size and each position's text, and this class
 * never assigns studieService itself.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.service.ZeitstudieService;

public abstract class ListPresenter {

	protected ZeitstudieService studieService;
	
	public abstract int getSize();
	
	public abstract String getListItemText( int position);
}

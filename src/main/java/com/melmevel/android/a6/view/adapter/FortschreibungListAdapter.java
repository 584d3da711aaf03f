/*
 * Feeds a list view with rows whose text, update code and preselection code come from a presenter
 * that a subclass builds for the given category. That factory method runs inside this constructor,
 * before any subclass field initializers, and runs again on every data-change notification. Row
 * views are reused through a holder kept in the view's tag, and each bind reads the row's checked
 * state from the parent list.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public abstract class FortschreibungListAdapter extends MelmevelBaseAdapter {
	
	protected int category;
	protected Integer[] sections;
	protected FortschreibungListPresenter listPresenter;
	
	private Context context;
	
	protected abstract FortschreibungListPresenter getFortschreibungListPresenter( int category);
	
	public FortschreibungListAdapter( Context context, int category) {
		this.context = context;
		this.category = category;
		listPresenter = getFortschreibungListPresenter( category);
	}
	
	/**
	 * The context must be an AppCompatActivity; any other context makes this cast throw.
	 */
	protected boolean isFinishing() {
		return ((AppCompatActivity) context).isFinishing();
	}

	@Override
	public int getCount() {
		// While the activity is finishing, the list sees zero rows and stops asking the presenter
		// for items.
		return isFinishing() ? 0 : listPresenter.getCount();
	}

	@Override
	public View getView( int position, View companionView, ViewGroup parent) {
		View listItem = companionView;
		ViewHolder holder;

		if (listItem == null) {
			listItem = ((AppCompatActivity) context).getLayoutInflater().inflate(
					R.layout.list_item_fortschreibung, null);

			holder = new ViewHolder();
			holder.text = (TextView) listItem.findViewById( android.R.id.text1);
			holder.updating = (TextView) listItem.findViewById( R.id.idFortschreibungCode);
			holder.preselection = (CheckedTextView) listItem.findViewById( R.id.idVorwahlCode);
			// The parent is assumed to be a ListView and is kept so each bind can read that row's
			// check state.
			holder.listView = (ListView) parent;
			holder.listView.setVerticalScrollbarPosition( View.SCROLLBAR_POSITION_LEFT);
			listItem.setTag( holder);

		} else {
			holder = (ViewHolder) listItem.getTag();
		}
		
		holder.text.setText( listPresenter.getListItemText( position));
		holder.updating.setText( listPresenter.getForschreibung( position));
		holder.preselection.setText( listPresenter.getVorwahl( position));

		// An unchecked row gets background resource 0, which clears the highlight a recycled view
		// may still carry.
		boolean itemChecked = holder.listView.isItemChecked( position);
		holder.preselection.setChecked( itemChecked);
		listItem.setBackgroundResource( itemChecked ? R.color.ColorPrimaryHighlight : 0);
		return listItem;
	}
	
	@Override
	public void notifyDataSetChanged(){
		// The presenter reads the study's section list only once, in its constructor. It is
		// therefore rebuilt on every notification, before the list reads the new count.
		// update fortschreibung infos
		listPresenter = getFortschreibungListPresenter( category);
		
		super.notifyDataSetChanged();
		}

	/**
	 * Caches the row's child views so reused rows skip repeated findViewById lookups.
	 */
	static class ViewHolder {
		TextView text;
		TextView updating; // Fortschreibungscode
		CheckedTextView preselection; // Vorwahl
		ListView listView; // check the item checked
	}
}

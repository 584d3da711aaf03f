/*
 * Shows eight label-and-value rows of statistics for one category. The values are fetched anew
 * from the activity's AAStatistkService each time a row is drawn.
 */
package com.melmevel.android.a6.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.ZeitaufnahmeActivity;
import com.melmevel.android.a6.service.AAAuswertung;
import com.melmevel.android.a6.service.AAStatistkService;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class StatistikListAdapter extends MelmevelBaseAdapter
{
	private ZeitaufnahmeActivity context;
	private AAStatistkService aaStatistkService;
	private int kategorie;

	public StatistikListAdapter(ZeitaufnahmeActivity context, int kategorie)
	{
		this.context = context;
		aaStatistkService = context.getAAStatistkService();
		this.kategorie = kategorie;
	}

	@Override
	public int getCount()
	{
		// The row count is fixed, and rows without data stay in the list but are hidden or blank.
		return StatistikListPresenter.LENGTH;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		LinearLayout layout;
		if (view == null)
			layout = (LinearLayout) TextView.inflate(context, R.layout.list_item_2_statistik, null);
		else
			layout = (LinearLayout) view;

		if (!context.isFinishing()) {
			AAAuswertung listenAuswertung = aaStatistkService.getAuswertung(kategorie);
			// Without an evaluation, or while the activity is finishing, the layout is returned as
			// it was.
			if (listenAuswertung != null) {
				StatistikListPresenter statistikListPresenter = new StatistikListPresenter(listenAuswertung);
				// Rows from LENGTH_NO_CYCLIC on are shown only for cyclic sections, so row 6 is
				// invisible in a non-cyclic one. The row index, not kategorie, picks the
				// presenter's label and value.
				int visiblity = ((index < StatistikListPresenter.LENGTH_NO_CYCLIC) || listenAuswertung.zyklisch) ? View.VISIBLE : View.INVISIBLE;
				TextView tv = (TextView) layout.getChildAt(0);
				tv.setVisibility(visiblity);
				tv.setText(statistikListPresenter.getListItemLabelId(index));
				tv = (TextView) layout.getChildAt(1);
				tv.setVisibility(visiblity);
				tv.setText(statistikListPresenter.getListItemText(index));
			}
		}
		return layout;
	}
}

/*
 * Supplies the rows of a horizontal list showing the measured values (Messwert) of one
 * Ablaufabschnitt. Each row's four text lines come from a MesswertPresenter, which is built once
 * from the ZeitstudieService display settings and changed later through the forwarding setters.
 * Call setAblaufabschnitt before any row is drawn, because getView reads the values from it by
 * index.
 */
package com.melmevel.android.a6.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;
import com.melmevel.util.MelmevelZeiteinheit;

import it.sephiroth.android.library.widget.HListView;

public class MesswertAdapter extends MelmevelBaseAdapter
{
	
	/**
	 * Holds a row's TextViews so a recycled row skips the child lookups. Slot i receives element i
	 * of the presenter's text array.
	 */
	static class ViewHolder {TextView[] textView = new TextView[MesswertPresenter.NUM_ZEILEN];}

	private AppCompatActivity context;
	private ZeitstudieService studieService;
	private Ablaufabschnitt actAA;
	private MesswertPresenter messwertPresenter;

	public void setAblaufabschnitt(Ablaufabschnitt actAA)
	{
		this.actAA = actAA;
	}

	public MesswertAdapter(AppCompatActivity c)
	{
		super();
		context = c;
		studieService = ORTIMa6App.getApp().getStudieService();
		// Clock numbers are shown only when the study uses more than one clock (getAnzahlUhren() >
		// 1).
		messwertPresenter = new MesswertPresenter(studieService.getZeiteinheit()
				, studieService.getAnzeigeFZeit()
				, studieService.getAnzeigeKleinN()
				, studieService.getAnzahlUhren() > 1);
	}
	
	@Override
	public int getCount()
	{
		// A finishing activity reports no rows, so the list stops asking for views while it is
		// torn down.
		int liCount = (!context.isFinishing() ? studieService.getAnzahlMesswerteImAA(actAA) : 0);
		return liCount;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		LinearLayout liLayout = (LinearLayout) view;
		ViewHolder holder;
		if (liLayout == null)
		{
			liLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.messwert_item, null);
			holder = new ViewHolder();
			// The index is incremented inside the assignment, so child i lands in slot i. The
			// first NUM_ZEILEN children of messwert_item must therefore be TextViews.
			for (int i = 0; i < MesswertPresenter.NUM_ZEILEN; holder.textView[i] = (TextView) liLayout.getChildAt(i++));
			liLayout.setTag(holder);
		}
		else
			holder = (ViewHolder) liLayout.getTag();
		
		Messwert messwert = actAA.getMesswertAt(index);
		// The presenter receives a one-based position, so with anzeigeKleinN on, index 0 is shown
		// as 1.
		String[] liTexte = messwertPresenter.getMesswertTexte(messwert, index+1);
		for (int i = 0; i < MesswertPresenter.NUM_ZEILEN; i++)
			holder.textView[i].setText(liTexte[i]);
		
		// The parent is cast to HListView, so this adapter only works inside one. The checked row
		// gets the highlight colour and every other row the normal background.
		liLayout.setBackgroundResource(((HListView) parent).isItemChecked(index) ? R.color.ColorPrimaryHighlight : R.color.ColorPrimaryBackground);
		return liLayout;
	}
	
	/**
	 * Sets the {@link MelmevelZeiteinheit} for displaying the messwert data. 
	 * 
	 * @param zeiteinheit
	 */
	public void setZeiteinheit(MelmevelZeiteinheit zeiteinheit)
	{
		messwertPresenter.setZeiteinheit(zeiteinheit);
	}

	public void setAnzeigeFZeit(boolean anzeigeFZeit)
	{
		messwertPresenter.setAnzeigeFZeit(anzeigeFZeit);
	}

	public boolean getAnzeigeFZeit()
	{
		return messwertPresenter.getAnzeigeFZeit();
	}
	
	public void setAnzeigeKleinN(boolean anzeigeKleinN)
	{
		messwertPresenter.setAnzeigeKleinN(anzeigeKleinN);
	}

	public boolean getAnzeigeKleinN()
	{
		return messwertPresenter.getAnzeigeKleinN();
	}
	
	public void setUhrNrAnzeigen(boolean uhrNrAnzeigen) {
		messwertPresenter.setUhrNrAnzeigen(uhrNrAnzeigen);
	}

}

/*
 * Binds the influence factors of one regression object to list rows, each showing name, unit,
 * text, stored amount and a check mark. A subclass supplies the context, the finishing state and
 * the dialog opened when the value field is tapped. setRegressionsObjekt must be called with a
 * non-null object before rows are bound, because getView reads regressionsObjekt without a null
 * check. While the owning screen is finishing, getCount reports zero and getView returns rows
 * unbound.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.Einflussmenge;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.service.AAService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public abstract class EMObjektListViewBaseAdapter extends MelmevelBaseAdapter {
	
	protected abstract Context getContext();
	
	protected abstract boolean isFinishing();
	
	protected abstract void showDialog( long aid, long egNr, double betrag, boolean hasBetrag);
	
	protected ZeitstudieService studieService;
	protected AAService aaService;
	/**
	 * Id of the regression object's underlying object, or 0 when none is set; the click listener
	 * reads this field when it fires, so it reflects the latest setRegressionsObjekt call rather
	 * than the one at bind time.
	 */
	private long id;
	private RegressionsObjekt regressionsObjekt;
	
	protected EMObjektListViewBaseAdapter() {
		super();
		studieService = ORTIMa6App.getApp().getStudieService();
		aaService = ORTIMa6App.getApp().getAAService();
	}
	
	public void setRegressionsObjekt(RegressionsObjekt regressionsObjekt) {
		this.regressionsObjekt = regressionsObjekt;
		// Passing null clears the adapter: id becomes 0 and getCount returns 0.
		id = regressionsObjekt == null ? 0 : regressionsObjekt.getRegressionObject().getId().longValue();
	}
	
	@Override
	public int getCount() {
		// Row count is the size of the object's factor list, and zero while finishing or before an
		// object is set.
		return isFinishing() || regressionsObjekt == null ? 0 :  regressionsObjekt.getEGListe().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout listItem;
		
		// The cast assumes list_item_complex has a LinearLayout root; a reused convertView keeps
		// its old content until it is rebound below.
		if (convertView == null) {
			listItem = (LinearLayout) LayoutInflater.from( getContext()).inflate(
					R.layout.list_item_complex, parent, false);
		} else {
			listItem = (LinearLayout) convertView;
		}
		
		// While finishing, the row is returned as is, possibly still showing a previous position's
		// data.
		if( ! isFinishing()) {
			final Einflussgroesse eg = regressionsObjekt.getEGAt( position);

			// A row is checked when its factor is contained in getEGListe(), compared by equals.
			boolean itemChecked = isChecked( eg);
			
			final TextView idtName = (TextView) listItem.findViewById( R.id.idtName);
			idtName.setText( eg.getName());
			
			TextView idtMeaureUnit = (TextView) listItem.findViewById( R.id.idtMeaureUnit);
			String einheit = eg.getEinheit();
			// An empty unit is shown as "[ - ]"; for example "m" gives "[m]" and "" gives "[ - ]".
			idtMeaureUnit.setText( "[" + (einheit.length() == 0 ? " - " : einheit) + "]");

			EditText idtValue = (EditText) listItem.findViewById( R.id.idtValue);
			
			double betrag = 0;
			boolean hasBetrag = false;
			// Without an Einflussmenge for this factor, the row keeps amount 0 flagged as not set.
			Einflussmenge einflussmenge = regressionsObjekt.getEinflussmenge( eg);

			if( einflussmenge != null) {
				betrag = einflussmenge.getBetrag();
				hasBetrag = einflussmenge.getHasBetrag();
			}

			// The listener captures these values as bound now, so after the amount changes the row
			// must be rebound before the dialog receives the new value.
			final double finalValue = betrag;
			final boolean finalHasValue = hasBetrag;
			
			idtValue.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showDialog( id, eg.getInfluenceFactor().getId(), finalValue, finalHasValue);
				}
			});
			
			final TextView idtText = (TextView) listItem.findViewById( R.id.idtText);
			idtText.setText( eg.getText());

			CheckedTextView checkedText = (CheckedTextView) listItem.findViewById( R.id.checkedText);
			
			// The parent must be a ListView, since its choice state is written here.
			ListView listView = (ListView) parent;

			// The check state is written to both the ListView and the row's CheckedTextView so the
			// two agree.
			listView.setItemChecked( position, itemChecked);
			checkedText.setChecked( itemChecked);
			
			String value = String.valueOf( betrag);
			// A set amount such as 2.5 shows "2.5"; with no amount, a checked factor shows "---"
			// and an unchecked one shows an empty field.
			idtValue.setText( hasBetrag ? value : (itemChecked ? "---" : ""));
		}
		return listItem;
	}
	
	private boolean isChecked( Einflussgroesse eg) {
		return regressionsObjekt.getEGListe().contains( eg);
	}
}

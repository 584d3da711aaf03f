/*
 * Lists the influence factors held by the AAService, one row per factor, and fills each row's
 * value field from the Einflussmenge the current regression object holds for that factor. The row
 * count comes from the service rather than the regression object, and rows carry no check state.
 * setRegressionsObjekt must be called with a non-null object before rows are bound, because
 * getView dereferences it. Tapping the value field passes the regression object's id, the factor
 * id and the amount bound at that moment to the subclass's showDialog.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.Einflussmenge;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.service.AAService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public abstract class EMObjektPCOListViewBaseAdapter extends MelmevelBaseAdapter {
	
	protected abstract Context getContext();
	
	protected abstract boolean isFinishing();
	
	protected abstract void showDialog( long aid, long egNr, double betrag, boolean hasBetrag);
	
	private AAService aaService;
	private RegressionsObjekt regressionsObjekt;
	/**
	 * 0 when no object is set; read when a click fires, not when the row is bound.
	 */
	private long id;
	
	protected EMObjektPCOListViewBaseAdapter() {
		super();
		aaService = ORTIMa6App.getApp().getAAService();
	}
	
	public void setRegressionsObjekt( RegressionsObjekt regressionsObjekt) {
		this.regressionsObjekt = regressionsObjekt;
		id = regressionsObjekt == null ? 0 : regressionsObjekt.getRegressionObject().getId().longValue();
	}
	
	@Override
	public int getCount() {
		// The count depends only on the service and the finishing flag, so rows can be requested
		// before regressionsObjekt is set.
		return isFinishing() ? 0 : aaService.getAnzahlEGs();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout listItem = null;
		
		if (convertView == null) {
			// The cast assumes list_item_2_lines has a LinearLayout root.
			listItem = (LinearLayout) LayoutInflater.from( getContext()).inflate(
					R.layout.list_item_2_lines, parent, false);
		} else {
			listItem = (LinearLayout) convertView;
		}
		
		// While finishing, the row is returned without being rebound.
		if( ! isFinishing()) {
			final Einflussgroesse eg = aaService.getEGAt( position);

			TextView idtName = (TextView) listItem.findViewById( R.id.idtName);
			idtName.setText( eg.getName());
			TextView idtMeaureUnit = (TextView) listItem.findViewById( R.id.idtMeaureUnit);
			String einheit = eg.getEinheit();
			idtMeaureUnit.setText( "[" + (einheit.length() == 0 ? " - " : einheit) + "]");

			EditText idtValue = (EditText) listItem.findViewById( R.id.idtValue);
			
			double betrag = 0;
			boolean hasBetrag = false;

			// A factor with no Einflussmenge keeps amount 0, flagged as not set.
			Einflussmenge einflussmenge = regressionsObjekt.getEinflussmenge( eg);
			if( einflussmenge != null) {
				betrag = einflussmenge.getBetrag();
				hasBetrag = einflussmenge.getHasBetrag();
			}

			String value = String.valueOf( betrag);
			// An unset amount shows an empty field rather than "---"; a set amount of 3.0 shows
			// "3.0".
			idtValue.setText( hasBetrag ?  value : "");	
			
			// These copies fix the dialog's initial value at bind time; a changed amount reaches
			// the dialog only after the row is rebound.
			final double finalBetrag = betrag;
			final boolean finalHasValue = hasBetrag;
			idtValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showDialog( id, eg.getInfluenceFactor().getId(), finalBetrag, finalHasValue);
				}
			});

			final TextView idtText = (TextView) listItem.findViewById( R.id.idtText);
			idtText.setText( eg.getText());
		}

		return listItem;
	}
}

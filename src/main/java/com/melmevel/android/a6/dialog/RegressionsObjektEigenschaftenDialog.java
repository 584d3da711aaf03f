package com.melmevel.android.a6.dialog;

import android.os.Bundle;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;

public class RegressionsObjektEigenschaftenDialog extends EigenschaftenDialog {

	public static final String ARG_NUMBER = "number";
	protected short number;

	/**
	 * Prüft, ob ein Objekt mit dem genannten Namen bereits existiert
	 * @param name Objektname
	 * @return true, falls ein Objekt mit diesem Namen bereits existiert, andernfalls false
	 */
	@Override
	protected boolean existsObject(String name) {
		// While typing, existence is checked against number 1 only. collectChanges uses the number
		// from the bundle.
		return ORTIMa6App.getApp().getStudieService().existsRegressionsObjekt(name, (short) 1);
	}

	public static RegressionsObjektEigenschaftenDialog newInstance(int requestCode, Bundle args) {
		RegressionsObjektEigenschaftenDialog e = new RegressionsObjektEigenschaftenDialog();
		initInstance(e, requestCode, args);
		return e;
	}

	/**
	 * Übernimmt alle Eigenschaftsänderungen, falls das RegressionsObjekt noch nicht vorhanden ist oder sein Name unverändert bleibt
	 * 
	 * @return true: Alles übernommen | false: Objekt existiert bereits
	 */
	@Override
	protected boolean collectChanges(Bundle bundle) {
		if (! super.collectChanges(bundle))
			return false;

		this.number = bundle.getShort(ARG_NUMBER);
		// A missing or zero "number" falls back to 1. Bundle.getShort returns 0 for a missing key.
		this.number = (this.number == 0 ? (short) 1 : this.number);
		// Keeping the original name (ignoring case) is allowed. Otherwise an existing object with
		// this name and number blocks saving.
		boolean icvAccepted = (originalName.length() != 0 && name.compareToIgnoreCase(originalName) == 0);
		if (icvAccepted || !ORTIMa6App.getApp().getStudieService().existsRegressionsObjekt(name, number)) {
			return true;
		} else {
			infoAlert(R.string.ideObjectExists);
			return false;
		}
	}

	@Override
	protected int getObjectExistsTextId() {
		return R.string.ideObjectExists;
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
	}

	@Override
	protected int getTitleId() {
		return R.string.idmObjectProperties;
	}
}

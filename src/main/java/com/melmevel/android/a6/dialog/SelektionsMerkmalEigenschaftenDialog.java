package com.melmevel.android.a6.dialog;

import android.os.Bundle;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;

/**
 * Properties dialog for a selection feature. Uniqueness is checked with existsSelektionsMerkmal.
 */
public class SelektionsMerkmalEigenschaftenDialog extends EigenschaftenDialog {

	/**
	 * Prüft, ob ein Objekt mit dem genannten Namen bereits existiert
	 * @param name Objektname
	 * @return true, falls ein Objekt mit diesem Namen bereits existiert, andernfalls false
	 */
	@Override
	protected boolean existsObject(String name) {
		return ORTIMa6App.getApp().getStudieService().existsSelektionsMerkmal(name);
	}

	/**
	 * @param requestCode
	 * 				dient zur Zuordnung des Results, das man hinterher erfährt
	 */
	public static SelektionsMerkmalEigenschaftenDialog newInstance(int requestCode, Bundle args) {
		SelektionsMerkmalEigenschaftenDialog e = new SelektionsMerkmalEigenschaftenDialog();
		initInstance(e, requestCode, args);
		return e;
	}

	/**
	 * Übernimmt alle Eigenschaftsänderungen, falls das Objekt noch nicht vorhanden ist oder sein Name unverändert bleibt
	 * 
	 * @return true: Alles übernommen | false: Selektionsmerkmal existiert bereits
	 */
	@Override
	protected boolean collectChanges(Bundle bundle) {
		if (! super.collectChanges(bundle))
			return false;

		// An empty originalName means a new feature. In that case any existing feature with this
		// name is rejected with the ideSelFeatExists alert.
		boolean icvAccepted = (originalName.length() != 0 && name.compareToIgnoreCase(originalName) == 0); 
		if (icvAccepted || !ORTIMa6App.getApp().getStudieService().existsSelektionsMerkmal(name)) {
			return true;
		} else {
			infoAlert(R.string.ideSelFeatExists);
			return false;
		}
	}

	@Override
	protected int getObjectExistsTextId() {
		return R.string.ideSelFeatExists;
	}

	@Override
	protected int getPropertyLabelId() {
		return R.string.idlAlphaCode;
	}

	@Override
	protected int getTitleId() {
		return R.string.idmSelFeatProperties;
	}

}

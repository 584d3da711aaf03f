/*
 * Specializes the shared assignment dialog for regression objects by supplying its title, list
 * adapter and presenter.
 */
package com.melmevel.android.a6.dialog;

import android.os.Bundle;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.RegressionsObjektListAdapter;
import com.melmevel.android.a6.view.adapter.RegressionsObjektListPresenter;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class RegressionsObjektAuswahlDialog extends ZuordnungDialog {

	@Override
	protected String getTitle() {
		// isVorwahl, set in ZuordnungDialog, chooses between a pre-selection title and an
		// assignment title.
		return getString((isVorwahl ? R.string.idsObjektVorwahl : R.string.idsObjektZuordnen));
	}

	@Override
	protected MelmevelBaseAdapter getListaAdapter() {
		return new RegressionsObjektListAdapter(getActivity(), false);
	}

	@Override
	protected ListPresenter getListPresenter() {
		return new RegressionsObjektListPresenter(this.studieService);
	}

	/**
	 * Erzeugt den Dialog
	 * @param requestCode dient zur Zuordnung des Results
	 * @param args Argumente des Dialogs, darf null sein
	 * @return der neue Dialog
	 */
	public static RegressionsObjektAuswahlDialog newInstance(int requestCode, Bundle args) {
		// args may be null; a new bundle then carries only the request code.
		RegressionsObjektAuswahlDialog dlg = new RegressionsObjektAuswahlDialog();
		if (args == null) args = new Bundle();
		args.putInt("request_code", requestCode);
		dlg.setArguments(args);
		dlg.setCancelable(true);
		return dlg;
	}
}

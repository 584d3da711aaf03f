/*
 * Specialises ZuordnungDialog for TI texts: the title depends on the inherited isVorwahl flag, the
 * list content comes from a TiTextListPresenter over the inherited studieService, and rows are
 * drawn by a TiTextListAdapter. newInstance stores the request code under "request_code" in the
 * caller's bundle, or in a new one, and makes the dialog cancelable.
 */
package com.melmevel.android.a6.dialog;

import android.os.Bundle;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.TiTextListAdapter;
import com.melmevel.android.a6.view.adapter.TiTextListPresenter;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class TiTextAuswahlDialog extends ZuordnungDialog
{
    @Override
    protected String getTitle()
    {
        int resourceDialogText = isVorwahl ? R.string.idsTiTextVorwahl : R.string.idsTiTextZuordnen;

        return getString(resourceDialogText);
    }

    @Override
    protected ListPresenter getListPresenter()
    {
        return new TiTextListPresenter(studieService);
    }

    @Override
    protected MelmevelBaseAdapter getListaAdapter()
    {
        return new TiTextListAdapter(getActivity(), false);
    }

    public static TiTextAuswahlDialog newInstance(int requestCode, Bundle bundle)
    {
        TiTextAuswahlDialog dialog = new TiTextAuswahlDialog();

        if (bundle == null)
        {
            bundle = new Bundle();
        }
        // The literal key must match the one the base class reads for the request code.
        bundle.putInt("request_code", requestCode);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);

        return dialog;
    }
}

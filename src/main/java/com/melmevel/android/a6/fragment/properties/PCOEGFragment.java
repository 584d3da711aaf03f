/*
 * Shows the list of PCOs; selecting one loads it into the detail list adapter, and edited
 * influence quantities are stored through saveEinflussmenge with the PCO and influence ids wrapped
 * in model objects.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.widget.ListView;

import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.PCO;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.PCOListPresenter;

public class PCOEGFragment extends EMFragment {

    public static PCOEGFragment newInstance() {
        Bundle args = new Bundle();
        PCOEGFragment fragment = new PCOEGFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListPresenter getListPresenter() {
        return new PCOListPresenter(studieService);
    }

    @Override
    protected void setSelection(int index){
        int lastSelectedIndex = listView.getCheckedItemPosition();
        listView.setItemChecked(lastSelectedIndex,false);
        listView.setItemChecked(index, true);

        // Gets the PCO at the checked index from the current study and gives it to the detail
        // adapter before refreshing it.
        PCO pco = studieService.getStudie().getPCOAt(index);
        detailListAdapter.setPCO(pco);
        detailListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void save(long pco, long einflussgroesse, double einflussmenge, boolean isMeasured) {
        // Unlike ObjektEMFragment, which passes raw longs, this wraps the ids in PCO and
        // Einflussgroesse instances for the service call.
        studieService.saveEinflussmenge(new PCO(pco), new Einflussgroesse(einflussgroesse), einflussmenge, isMeasured);
    }
}

/*
 * Shows the list of regression objects; selecting one loads that object into the detail list
 * adapter instead of into text fields. Values edited there are stored through saveEinflussmenge,
 * using the raw object and influence ids.
 */
package com.melmevel.android.a6.fragment.properties;

import android.os.Bundle;
import android.widget.ListView;

import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.a6.view.adapter.RegressionsObjektListPresenter;

public class ObjektEMFragment extends EMObjektFragment {

    public static ObjektEMFragment newInstance() {
        Bundle args = new Bundle();
        ObjektEMFragment fragment = new ObjektEMFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListPresenter getListPresenter() {
        return new RegressionsObjektListPresenter(studieService);
    }

    @Override
    protected void setSelection(int index){
        int lastSelectedIndex = listView.getCheckedItemPosition();
        listView.setItemChecked(lastSelectedIndex,false);
        listView.setItemChecked(index, true);

        RegressionsObjekt regressionsObjekt = studieService.getStudie().getRegressionsObjektAt(index);
        detailListAdapter.setRegressionsObjekt(regressionsObjekt);
        detailListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void save(long regressionsObjekt, long einflussgroesse, double value, boolean istValue) {
        // The ids are passed on as plain longs.
        studieService.saveEinflussmenge(regressionsObjekt, einflussgroesse, value, istValue);
    }
}

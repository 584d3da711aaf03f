/*
 * Supplies the inherited pager activity with the idmZeitartauswertung title and a
 * ZeitartAuswertungFragmentPagerAdapter, built on the support fragment manager with this activity.
 */
package com.melmevel.android.a6.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.statistics.ZeitartAuswertungFragmentPagerAdapter;

public class ZeitartAuswertungActivity extends AbstractEigenschaftenActivity
{

    @Override
    protected int getTitleId()
    {
        return R.string.idmZeitartauswertung;
    }

    @Override
    protected FragmentStatePagerAdapter getFragmentStatePagerAdapter()
    {
        return new ZeitartAuswertungFragmentPagerAdapter(this.getSupportFragmentManager(), this);
    }

}

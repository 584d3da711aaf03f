/*
 * Supplies the inherited pager activity with the idlUhren title and a UhrenFragmentPagerAdapter
 * built on the support fragment manager and this activity.
 */
package com.melmevel.android.a6.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.UhrenFragmentPagerAdapter;

/**
 * Uhreneditor
 */
public class UhrenActivity extends AbstractEigenschaftenActivity
{
    @Override
    protected int getTitleId()
    {
        return R.string.idlUhren;
    }

    @Override
    protected FragmentStatePagerAdapter getFragmentStatePagerAdapter()
    {
        return new UhrenFragmentPagerAdapter(this.getSupportFragmentManager(), this);
    }

}

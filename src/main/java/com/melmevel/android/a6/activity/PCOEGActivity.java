/*
 * Shows the AbstractEigenschaftenActivity properties screen with PCOFragmentPagerAdapter pages and
 * the idlSCOIQ title, supplying both through the two overridden hooks.
 */
package com.melmevel.android.a6.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.PCOFragmentPagerAdapter;

public class PCOEGActivity extends AbstractEigenschaftenActivity {

    @Override
    protected FragmentStatePagerAdapter getFragmentStatePagerAdapter() {
        return new PCOFragmentPagerAdapter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getTitleId() {
        return R.string.idlSCOIQ;
    }
}

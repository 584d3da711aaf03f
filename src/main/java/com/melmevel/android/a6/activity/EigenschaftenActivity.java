/*
 * Adds a page-change hook to the tabbed base screen: when page index 7 is selected, onResume is
 * run again on that page's fragment if the adapter holds one.
 */
package com.melmevel.android.a6.activity;

import androidx.fragment.app.Fragment;

import butterknife.OnPageChange;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.EigenschaftenFragmentPagerAdapter;

public abstract class EigenschaftenActivity extends AbstractEigenschaftenActivity {

    @OnPageChange(R.id.viewpager)
    public void onPageSelected(int position) {

        // The cast assumes that subclasses install an EigenschaftenFragmentPagerAdapter.
        EigenschaftenFragmentPagerAdapter adapter = (EigenschaftenFragmentPagerAdapter) viewPager.getAdapter();
        Fragment fragment = adapter.getFragment(position);

        if(position == 7 && fragment != null) {
            fragment.onResume();
        }
    }
}

/*
 * Base screen for tabbed pages in the fortschreibung layout. onCreate inflates the layout, binds
 * the pager, sets the toolbar and title, installs the subclass adapter and links the tabs. Page
 * selection is wired through the binding and calls updateSelections on the fragment of the newly
 * selected page.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import com.google.android.material.tabs.TabLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.updatings.FortschreibungFragment;
import com.melmevel.android.a6.fragment.updatings.FortschreibungFragmentPagerAdapter;
import com.melmevel.android.application.MelmevelApplication;

public abstract class FortschreibungAbstractActivity extends MelmevelActivity {

    @BindView(R.id.viewpager) protected ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fortschreibung_activity);
        ButterKnife.bind(this);

        setupToolbar();
        setTitle(MelmevelApplication.getShortAppName() + " – " + getString(getTitleId()));
        viewPager.setAdapter(getFragmentStatePagerAdapter());

        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Receives the new page index. getFragment may return null for a page whose fragment does not
     * exist; such a page is skipped.
     */
    @OnPageChange(R.id.viewpager)
    public void onPageSelected(int position) {

        // Both casts assume a FortschreibungFragmentPagerAdapter that holds FortschreibungFragment
        // pages; anything else throws ClassCastException.
        FortschreibungFragmentPagerAdapter adapter = (FortschreibungFragmentPagerAdapter) viewPager.getAdapter();
        FortschreibungFragment fragment = (FortschreibungFragment) adapter.getFragment(position);

        if(fragment != null) {
            fragment.updateSelections();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected abstract int getTitleId();

    protected abstract FragmentStatePagerAdapter getFragmentStatePagerAdapter();
}

/*
 * Base screen for a set of tabbed pages. onCreate inflates the layout, binds the pager field, sets
 * the toolbar and title, installs the subclass's pager adapter and links the tab strip to the
 * pager. Subclasses supply only the title string resource and the adapter.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.MelmevelApplication;

public abstract class AbstractEigenschaftenActivity extends MelmevelActivity {

    @BindView(R.id.viewpager) protected ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.studie_eigenschaften_activity);
        // Binding has to follow setContentView, because the pager is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setupToolbar();
        // The title is the short app name, an en dash and the subclass string, for example "App –
        // Pages".
        setTitle(MelmevelApplication.getShortAppName() + " – " + getString(getTitleId()));
        viewPager.setAdapter(getFragmentStatePagerAdapter());

        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back key.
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

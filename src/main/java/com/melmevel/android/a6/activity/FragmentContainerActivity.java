/*
 * Base screen for a single fragment under a toolbar. onCreate inflates the container layout, sets
 * the title from the subclass string and adds the subclass fragment once; the up arrow acts as
 * back.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmevel.android.a6.R;

public abstract class FragmentContainerActivity extends MelmevelActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);
        setupToolbar();
        setTitle(getString(getTitleId()));

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.idFragmentContainer, getFragment());
            ft.commit();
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

    /**
     * Called only when the activity is created fresh, so it can return a new instance each time.
     */
    protected abstract Fragment getFragment();

    protected abstract int getTitleId();
}

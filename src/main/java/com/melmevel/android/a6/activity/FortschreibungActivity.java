/*
 * Concrete pages screen that also receives selection callbacks. The pager adapter gets this
 * activity as its listener, each callback replaces the stored array, and getSelectedAAs returns
 * that array to callers.
 */
package com.melmevel.android.a6.activity;

import android.util.SparseBooleanArray;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.updatings.CallbackListener;
import com.melmevel.android.a6.fragment.updatings.FortschreibungFragmentPagerAdapter;

public class FortschreibungActivity extends FortschreibungAbstractActivity implements CallbackListener {

    /**
     * Null until the first callback arrives; the reference is stored as passed, not copied.
     */
    private SparseBooleanArray selectedAAs;

    @Override
    protected FragmentStatePagerAdapter getFragmentStatePagerAdapter() {
        return new FortschreibungFragmentPagerAdapter(getSupportFragmentManager(), this);
    }

    @Override
    public void onCallbackListenerSelectedWCEs(SparseBooleanArray selectedAAs) {
        this.selectedAAs = selectedAAs;
    }

    public SparseBooleanArray getSelectedAAs() {
        return selectedAAs;
    }

    @Override
    protected int getTitleId() {
        return R.string.idlUpdatings;
    }
}

/*
 * Supplies the inherited fragment container with a new SelektionsMerkmalFragment and the
 * idlSelectionFeature title string, which it shows together.
 */
package com.melmevel.android.a6.activity;

import androidx.fragment.app.Fragment;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.SelektionsMerkmalFragment;

public class SelektionsMerkmalActivity extends FragmentContainerActivity
{

    @Override
    protected int getTitleId()
    {
        return R.string.idlSelectionFeature;
    }

    @Override
    protected Fragment getFragment()
    {
        return new SelektionsMerkmalFragment();
    }

}

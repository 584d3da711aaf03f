/*
 * Returns the idmUserManager title and a fresh UserManagerFragment from newInstance for the
 * inherited fragment container to display.
 */
package com.melmevel.android.a6.activity;

import androidx.fragment.app.Fragment;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.UserManagerFragment;

public class UserManagerActivity extends FragmentContainerActivity
{

    @Override
    protected int getTitleId()
    {
        return R.string.idmUserManager;
    }

    @Override
    protected Fragment getFragment()
    {
        return UserManagerFragment.newInstance();
    }

}

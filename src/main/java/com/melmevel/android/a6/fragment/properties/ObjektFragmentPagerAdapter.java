/*
 * A two-tab pager that pairs the regression object list with the tab that assigns influence
 * quantities to objects. Unlike EigenschaftenFragmentPagerAdapter, it keeps no map of live
 * fragments and has no getFragment.
 */
package com.melmevel.android.a6.fragment.properties;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ObjektFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These positions index tabTitles, so REGRESSION_OBJECT = 0 takes idlObject and 1 takes the
     * assignment title.
     */
    public static final int REGRESSION_OBJECT = 0;
    public static final int REGRESSION_OBJECT_INFLUENCE_QUANTITY = 1;

    private Context context;
    private int[] tabTitles = new int[] {
        R.string.idlObject,
        R.string.idlRegressionObjectAssignmentInfluenceQuantiy
    };

    @IntDef({REGRESSION_OBJECT, REGRESSION_OBJECT_INFLUENCE_QUANTITY })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}

    public ObjektFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(@Status int status) {
        // Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return context.getString(tabTitles[status]);
    }

    @Override
    public Fragment getItem(@Status int status) {
        switch (status) {
            // Each page gets a new fragment, and any position without a case throws
            // IllegalStateException.
            case REGRESSION_OBJECT_INFLUENCE_QUANTITY: return ObjektEMFragment.newInstance();
            case REGRESSION_OBJECT: return RegressionsObjektFragment.newInstance();
            default: throw new IllegalStateException("Eigenschaft nicht unterstützt!");
        }
    }
}

/*
 * Supplies a three-page pager. Each page index selects both a title string from tabTitles and a
 * newly built fragment from getItem. Indexes 0, 1 and 2 give PCOFragment, EGFragment and
 * PCOEGFragment.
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

/**
 * Three-page pager of PCOEGActivity (page 0), EGActivity (page 1) and PCOEMActivity (page 2).
 */
public class PCOFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These page indexes must stay in the same order as tabTitles, because both getPageTitle and
     * getItem look up by the same index.
     */
    public static final int SCO = 0;
    public static final int INFLUENCE_FEATURE = 1;
    public static final int SCO_INFLUENCE_FACTOR = 2;

    private Context context;
    private int[] tabTitles = new int[] {
        R.string.idlSCOs,
        R.string.idlInfluenceFeature,
        R.string.idlSCOInfluenceFeature
    };

    /**
     * The SOURCE retention makes this a lint-only restriction to the three constants, with no
     * check at runtime.
     */
    @IntDef({SCO, INFLUENCE_FEATURE, SCO_INFLUENCE_FACTOR })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}

    public PCOFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from tabTitles, so a new page needs both a title entry here and a case
        // in getItem.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(@Status int status) {
        // The index goes straight into the array, so a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return context.getString(tabTitles[status]);
    }

    @Override
    public Fragment getItem(@Status int status) {
        // Each call returns a new instance; any index outside the three constants ends in an
        // IllegalStateException.
        switch (status) {
            case SCO: return PCOFragment.newInstance();
            case INFLUENCE_FEATURE: return EGFragment.newInstance();
            case SCO_INFLUENCE_FACTOR: return PCOEGFragment.newInstance();
            default: throw new IllegalStateException("Eigenschaft nicht unterstützt!");
        }
    }
}

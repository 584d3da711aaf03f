/*
 * Provides the eight property tabs of a ViewPager: each position maps to a title in tabTitles and
 * to a new fragment from getItem. Because FragmentStatePagerAdapter creates and destroys page
 * fragments as the user pages, instantiateItem and destroyItem keep a map from position to the
 * live fragment. getFragment reads that map and returns null for pages that are not currently
 * instantiated.
 */
package com.melmevel.android.a6.fragment.properties;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EigenschaftenFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only the pages that currently exist; entries are added in instantiateItem and removed
     * in destroyItem.
     */
    private SparseArray<Fragment> mPageReferenceMap = new SparseArray<>();

    // ViewPager index       Eigenschaftenfenster
    public static final int TIMER = 0;
    public static final int SCO = 1;
    public static final int INFLUENCE_FEATURE = 2;
    public static final int REGRESSION_OBJECT = 3;
    public static final int SELECTION_FEATURE = 4;
    public static final int TI_TEXT = 5;
    public static final int SCO_INFLUENCE_FACTOR = 6;
    public static final int REGRESSION_OBJECT_INFLUENCE_QUANTITY = 7;

    private Context context;
    /**
     * Is indexed by position, so its order must match the constants above; for example SCO = 1
     * picks idlSCOs.
     */
    private int[] tabTitles = new int[] {
        R.string.idlUhren,
        R.string.idlSCOs,
        R.string.idlInfluenceFeature,
        R.string.idlObject,
        R.string.idlSelectionFeature,
        R.string.idlTiText,
        R.string.idlSCOInfluenceFeature,
        R.string.idlRegressionObjectInfluenceQuantiy
    };

    /**
     * This annotation exists only in source, for lint checks; nothing stops an out-of-range int at
     * runtime.
     */
    @IntDef({TIMER, SCO, INFLUENCE_FEATURE, REGRESSION_OBJECT, SELECTION_FEATURE, TI_TEXT, SCO_INFLUENCE_FACTOR, REGRESSION_OBJECT_INFLUENCE_QUANTITY })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}

    public EigenschaftenFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public Fragment getFragment(int key) {
        return mPageReferenceMap.get(key);
    }

    @Override
    public int getCount() {
        // The count comes from the title array, so a new tab also needs a case in getItem, or the
        // default branch throws.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(@Status int status) {
        // A position outside 0..7 throws ArrayIndexOutOfBoundsException.
        return context.getString(tabTitles[status]);
    }

    @Override
    public Fragment getItem(@Status int status) {
        switch (status) {
            case TIMER: {
                return UhrFragment.newInstance(null);
            }

            case TI_TEXT: {
                return TiTextFragment.newInstance();
            }

            case SCO: {
                return PCOFragment.newInstance();
            }

            case INFLUENCE_FEATURE: {
                return EGFragment.newInstance();
            }

            case REGRESSION_OBJECT: {
                return RegressionsObjektFragment.newInstance();
            }

            case REGRESSION_OBJECT_INFLUENCE_QUANTITY: {
                return ObjektEMFragment.newInstance();
            }

            case SELECTION_FEATURE: {
                 return SelektionsMerkmalFragment.newInstance();
            }

            case SCO_INFLUENCE_FACTOR: {
                return PCOEGFragment.newInstance();
            }

            default: throw new IllegalStateException("Eigenschaft nicht unterstützt!");
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The entry is removed after super so that getFragment returns null for a destroyed page.
        mPageReferenceMap.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // Super may hand back a fragment restored from saved state instead of calling getItem, so
        // the fragment is recorded here to cover both cases.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            // remember the fragment for getFragment()
            Fragment f = (Fragment) obj;
            mPageReferenceMap.put(position,f);
        }
        return obj;
    }
}

/*
 * Pager adapter that builds the five updatings pages and keeps a map of the pages currently alive.
 * Positions 0 to 2 create timer pages for time categories 1 to 3 with the matching short category
 * name, position 3 the selection feature page and position 4 the regression object page; only the
 * last gets single choice in its preselection list. instantiateItem and destroyItem keep the map
 * in step, so getFragment returns null for a page that is not currently instantiated.
 */
package com.melmevel.android.a6.fragment.updatings;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FortschreibungFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Source-only annotation that lets lint restrict getItem's position to the five page
     * constants.
     */
    @IntDef({UPDATING_TIMER_PERSON, UPDATING_TIMER_MACHINE, UPDATING_TIMER_MATERIAL, UPDATING_SELECTION_FEATURE, UPDATING_REGRESSION_OBJECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Updatings{}
    private static final int UPDATING_TIMER_PERSON = 0;
    private static final int UPDATING_TIMER_MACHINE = 1;
    private static final int UPDATING_TIMER_MATERIAL = 2;
    private static final int UPDATING_SELECTION_FEATURE = 3;
    private static final int UPDATING_REGRESSION_OBJECT = 4;
    public static final String PARAM_IS_MULTIPLE_SELECT = "multiple_select";
    public static final String PARAM_TIME_CATEGORY = "time_category";
    public static final String PARAM_TIME_CATEGORY_SHORTCUT = "time_category_shortcut";

    private Context context;
    private int[] tabTitles = new int[]
            {R.string.idlUpdatingTimerPerson
                    , R.string.idlUpdatingTimerMachine
                    , R.string.idlUpdatingTimerMaterial
                    , R.string.idlUpdatingSelectionFeature
                    , R.string.idlUpdatingObject};
    private String[] categoryShortcuts;

    /**
     * Live pages by position, filled in instantiateItem and cleared in destroyItem.
     */
    private SparseArray<Fragment> mPageReferenceMap = new SparseArray<Fragment>();

    public FortschreibungFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Positions 0 to 2 index this array, so it needs at least three entries.
        categoryShortcuts = context.getResources().getStringArray(R.array.idsaTimeCategoryShort);
    }

    public Fragment getFragment(int key) {
        return mPageReferenceMap.get(key);
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so a new page needs both a title here and a case
        // in getItem.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabTitles[position]);
    }

    @Override
    public Fragment getItem(@Updatings
                            int position) {
        Bundle b = new Bundle();
        switch (position) {
            case UPDATING_TIMER_PERSON:
                // The time category number is the position plus one: position 0 gives 1, position
                // 2 gives 3.
                b.putInt(PARAM_TIME_CATEGORY, 1);
                b.putString(PARAM_TIME_CATEGORY_SHORTCUT, categoryShortcuts[0]);
                b.putBoolean(PARAM_IS_MULTIPLE_SELECT, true);
                return FortschreibungUhrFragment.newInstance(b);
            case UPDATING_TIMER_MACHINE:
                b.putInt(PARAM_TIME_CATEGORY, 2);
                b.putString(PARAM_TIME_CATEGORY_SHORTCUT, categoryShortcuts[1]);
                b.putBoolean(PARAM_IS_MULTIPLE_SELECT, true);
                return FortschreibungUhrFragment.newInstance(b);
            case UPDATING_TIMER_MATERIAL:
                b.putInt(PARAM_TIME_CATEGORY, 3);
                b.putString(PARAM_TIME_CATEGORY_SHORTCUT, categoryShortcuts[2]);
                b.putBoolean(PARAM_IS_MULTIPLE_SELECT, true);
                return FortschreibungUhrFragment.newInstance(b);
            case UPDATING_SELECTION_FEATURE:
                b.putBoolean(PARAM_IS_MULTIPLE_SELECT, true);
                return FortschreibungSelektionsMerkmalFragment.newInstance(b);
            case UPDATING_REGRESSION_OBJECT:
                b.putBoolean(PARAM_IS_MULTIPLE_SELECT, false);
                return FortschreibungRegressionsObjektFragment.newInstance(b);
        }
        // Reached by any position outside 0 to 4.
        throw new IllegalStateException("Eigenschaft nicht unterstützt!");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mPageReferenceMap.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Super can return a fragment the FragmentManager restored instead of calling getItem, so
        // the map is filled here rather than in getItem.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            // record the fragment in our position indexed SparseArray
            Fragment f = (Fragment) obj;
            mPageReferenceMap.put(position, f);
        }
        return obj;
    }
}

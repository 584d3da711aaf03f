/*
 * Backs a pager with a single tab whose page is an UhrFragment created without arguments. The tab
 * count follows the tabTitles array, and getItem accepts only UHREN.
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

public class UhrenFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Source-only annotation that limits annotated ints to the declared page constants, here just
     * UHREN.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UHREN})
    public @interface Status {}
    public static final int UHREN = 0;
    private Context context;
    private int tabTitles[] = new int[] {
    		R.string.idlUhren
    };

    public UhrenFragmentPagerAdapter(FragmentManager fm, Context context) {
      super(fm);
      this.context = context;
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // A position outside tabTitles throws ArrayIndexOutOfBoundsException.
      return context.getString(tabTitles[position]);
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {
	    case UHREN:
	      return UhrFragment.newInstance(null);
	    default:
		      // Any position other than UHREN is rejected, which matches the count of one.
		      throw new IllegalStateException("Eigenschaft nicht unterstützt!");
      }
    }
}

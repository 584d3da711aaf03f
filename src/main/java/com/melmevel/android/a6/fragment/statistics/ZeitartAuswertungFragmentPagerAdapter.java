/*
 * Supplies one ZeitartAuswertungFragment page per time category to a FragmentStatePagerAdapter
 * host. The page count is ZeitartKategorie.LENGTH. Titles come from the idsaTimeCategory string
 * array by position, so that array needs at least LENGTH entries. getItem turns the position into
 * a category and passes it through the fragment's arguments.
 */
package com.melmevel.android.a6.fragment.statistics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;
import com.melmevel.util.ZeitartKategorie;

public class ZeitartAuswertungFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private Context context;

	public ZeitartAuswertungFragmentPagerAdapter(FragmentManager fm,
			Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public int getCount() {
		return ZeitartKategorie.LENGTH;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getResources().getStringArray(
				R.array.idsaTimeCategory)[position];
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		// The position is converted with asCategory, so pages and categories line up only through
		// that mapping.
		args.putInt(ZeitartAuswertungFragment.CATGEGORY,
				ZeitartKategorie.asCategory(position));
		ZeitartAuswertungFragment zeitartAuswertungFragment = ZeitartAuswertungFragment
				.newInstance(args);
		return zeitartAuswertungFragment;
	}
}

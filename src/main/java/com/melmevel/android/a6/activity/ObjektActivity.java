/*
 * Properties screen that supplies its AbstractEigenschaftenActivity base with two things: an
 * ObjektFragmentPagerAdapter built on the support fragment manager and this activity, and
 * idlObject as the title string resource.
 */
package com.melmevel.android.a6.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.ObjektFragmentPagerAdapter;

/**
 * Properties of a {@link Objekt}.
 *
 */
public class ObjektActivity extends AbstractEigenschaftenActivity {

	@Override
	protected FragmentStatePagerAdapter getFragmentStatePagerAdapter() {
		return new ObjektFragmentPagerAdapter(getSupportFragmentManager(), this);
	}
	
	@Override
	protected int getTitleId() {
		return R.string.idlObject;
	}
}

/*
 * Shows an options screen as a category list fragment beside a details fragment whose view is a
 * ViewFlipper with one page per category. In dual pane both fragments stay visible, and the
 * selected row matches the flipped page. In single pane only one is shown: selecting a category
 * hides the list and flips to its page, and back hides the page again. The shown page index is
 * saved with the instance state and restored in onCreate, and it decides the initial fragment
 * visibility.
 */
package com.melmevel.android.a6.activity.options;

import android.os.Bundle;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmevel.android.a6.R;

public abstract class OptionsFragmentActivity extends OptionsActivity {

	private static final String ACT_OPTION_INDEX = "act_option_index";
	private OptionDetailsFragment mDetailsFragment;
	private OptionCategoriesFragment mCategoryFragment;
	protected abstract String[] getCategories();

	private boolean mIsDualPane = false;
	private ViewFlipper mViewFlipper;	
	private FragmentManager mFragmentManager;
	/**
	 * Flipper index of the shown page, or -1 when single pane shows the category list instead.
	 */
	private int mDisplayedChild;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        mFragmentManager = this.getSupportFragmentManager();
        mCategoryFragment = (OptionCategoriesFragment) mFragmentManager.findFragmentById(R.id.optionsCategories);
        mCategoryFragment.setSelectable(true);
        mDetailsFragment = (OptionDetailsFragment) mFragmentManager.findFragmentById(R.id.optionsDetails);
        // The details fragment's root view must be a ViewFlipper, or this cast throws.
        mViewFlipper = (ViewFlipper) mDetailsFragment.getView();

        mIsDualPane = getResources().getBoolean(R.bool.show_dual_pane);

        // Without saved state, dual pane opens on the first page (0) and single pane opens on the
        // list (-1).
        mDisplayedChild = mIsDualPane ? 0 : -1;
        if (savedInstanceState != null) {
        	// The restored index wins over the default, keeping the page across recreation;
        	// dual pane always shows a page.
        	mDisplayedChild = savedInstanceState.getInt(ACT_OPTION_INDEX);
        	if (mIsDualPane && mDisplayedChild == -1) {
        		mDisplayedChild = 0;
        	}
        }

        if (mIsDualPane) {
        	// A pane hidden in single pane stays hidden across recreation, so both are shown.
        	mFragmentManager.beginTransaction().show(mCategoryFragment).show(mDetailsFragment).commit();
        	// Marks the list row for the shown page; for example, a restored index of 2 checks the
        	// third category.
        	mCategoryFragment.getListView().setItemChecked(mDisplayedChild, true);
        	mViewFlipper.setDisplayedChild(mDisplayedChild);
        } else {
        	FragmentTransaction ft = mFragmentManager.beginTransaction();
        	if (mDisplayedChild == -1) {
        		ft.hide(mDetailsFragment);
        	} else {
        		ft.hide(mCategoryFragment);
            	mViewFlipper.setDisplayedChild(mDisplayedChild);        		
        	}
        	ft.commit();
        }
	}

    /**
     * The list position is used directly as the flipper child index, so category order must match
     * the order of the flipper's children.
     */
    public void onOptionSelected(int position) {
    	mDisplayedChild = position;

        if (!mIsDualPane) {
        	FragmentTransaction ft = mFragmentManager.beginTransaction();
        	ft.hide(mCategoryFragment);
        	ft.show(mDetailsFragment);
        	ft.commit();
        }
    	mViewFlipper.setDisplayedChild(mDisplayedChild);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(ACT_OPTION_INDEX, mDisplayedChild);
	}	
	
	@Override
	public void onBackPressed() {
		// In single pane with a page showing, back returns to the list instead of leaving the
		// screen; in any other case the default back handling runs.
		if (!mIsDualPane && mDetailsFragment.isVisible()) {

			if (mDetailsFragment.isVisible()) {
				// zur Kategorienliste zurueckkehren
				mDisplayedChild = -1;
		        FragmentTransaction ft = mFragmentManager.beginTransaction();
	        	ft.hide(mDetailsFragment);
	        	ft.show(mCategoryFragment);
	        	ft.commit();
	        	// Clears the checked row so the list comes back with nothing selected, matching
	        	// the -1 index.
	        	mCategoryFragment.getListView().clearChoices();
			}
		} else {
			super.onBackPressed();

		}
	}

}

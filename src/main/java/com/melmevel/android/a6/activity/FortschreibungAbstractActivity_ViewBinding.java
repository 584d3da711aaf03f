/*
 * Binds the pager field and the page-selected handler from one lookup. The view is cast to
 * ViewPager for the field, and a listener that forwards only onPageSelected is added to it. unbind
 * clears the field, removes that listener and drops the stored view and listener.
 */
package com.melmevel.android.a6.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class FortschreibungAbstractActivity_ViewBinding implements Unbinder {
  private FortschreibungAbstractActivity target;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public FortschreibungAbstractActivity_ViewBinding(FortschreibungAbstractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FortschreibungAbstractActivity_ViewBinding(final FortschreibungAbstractActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; castView throws if the view is not a
    // ViewPager.
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // The listener captures the final target parameter, so it would keep calling the activity
    // after this.target is nulled; removing it in unbind stops that.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
  }

  @Override
  @CallSuper
  public void unbind() {
    FortschreibungAbstractActivity target = this.target;
    // Guards against a second unbind, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;
  }
}

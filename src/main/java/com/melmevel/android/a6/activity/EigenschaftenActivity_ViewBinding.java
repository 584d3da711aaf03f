/*
 * Extends the parent binding, which fills the pager field, by attaching a page-change listener
 * that forwards only onPageSelected to the activity; the scroll callbacks do nothing. unbind
 * removes the listener, drops its own references and then lets the parent clear the field.
 */
package com.melmevel.android.a6.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class EigenschaftenActivity_ViewBinding extends AbstractEigenschaftenActivity_ViewBinding {
  private EigenschaftenActivity target;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public EigenschaftenActivity_ViewBinding(EigenschaftenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EigenschaftenActivity_ViewBinding(final EigenschaftenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The pager is looked up separately from the parent's field binding, and the listener must
    // later be removed from this same view.
    view = Utils.findRequiredView(source, R.id.viewpager, "method 'onPageSelected'");
    viewPagerView = view;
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
    // The check runs before anything is released, so a second unbind throws without touching the
    // parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;

    super.unbind();
  }
}

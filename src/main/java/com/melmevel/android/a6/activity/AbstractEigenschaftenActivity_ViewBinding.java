/*
 * Binds the pager field. The constructor looks the pager up in the given view tree, which is the
 * window's decor view by default, and assigns it to the activity; unbind clears it again.
 */
package com.melmevel.android.a6.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class AbstractEigenschaftenActivity_ViewBinding implements Unbinder {
  private AbstractEigenschaftenActivity target;

  @UiThread
  public AbstractEigenschaftenActivity_ViewBinding(AbstractEigenschaftenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractEigenschaftenActivity_ViewBinding(AbstractEigenschaftenActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractEigenschaftenActivity target = this.target;
    // A second unbind fails here, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}

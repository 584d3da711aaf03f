/*
 * Connects the fragment's timeWithUnit field to the idTimeWithUnit view of the inflated layout
 * when it is constructed. unbind nulls that field and drops its target, so a second unbind throws
 * IllegalStateException.
 */
package com.melmevel.android.a6.fragment.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class ZeitartAuswertungFragment_ViewBinding implements Unbinder {
  private ZeitartAuswertungFragment target;

  public ZeitartAuswertungFragment_ViewBinding(ZeitartAuswertungFragment target, View source) {
    this.target = target;

    target.timeWithUnit = Utils.findRequiredViewAsType(source, R.id.idTimeWithUnit, "field 'timeWithUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    ZeitartAuswertungFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeWithUnit = null;
  }
}

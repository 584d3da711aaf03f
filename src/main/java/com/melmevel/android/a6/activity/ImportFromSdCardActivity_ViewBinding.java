/*
 * Connects the activity's layout to its fields by looking up the list, the no-SD-card view and the
 * swipe layout by id. It routes the list's item clicks and long clicks to onItemClick and
 * onItemLongClick, passing only the row view and position. unbind clears the fields and listeners
 * and may be called only once.
 */
package com.melmevel.android.a6.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class ImportFromSdCardActivity_ViewBinding implements Unbinder {
  private ImportFromSdCardActivity target;

  /**
   * Kept so unbind can remove the listeners after the target's own field has been nulled.
   */
  private View listViewBound;

  @UiThread
  public ImportFromSdCardActivity_ViewBinding(ImportFromSdCardActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportFromSdCardActivity_ViewBinding(final ImportFromSdCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, with a message naming the field and both
    // handlers.
    view = Utils.findRequiredView(source, android.R.id.list, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
    target.listView = Utils.castView(view, android.R.id.list, "field 'listView'", ListView.class);
    listViewBound = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p1, p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The long-click result is passed back, so the activity decides whether the event is
        // consumed.
        return target.onItemLongClick(p1, p2);
      }
    });
    target.noSDCardView = Utils.findRequiredView(source, R.id.idtNoSDCard, "field 'noSDCardView'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportFromSdCardActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.noSDCardView = null;
    target.swipeLayout = null;

    ((AdapterView<?>) listViewBound).setOnItemClickListener(null);
    ((AdapterView<?>) listViewBound).setOnItemLongClickListener(null);
    listViewBound = null;
  }
}

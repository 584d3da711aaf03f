/*
 * Binds the views of a StudienverwaltungActivity layout to its fields and forwards list item
 * clicks, long clicks and floating button clicks to its handlers. The constructor finds each
 * required id under a source view and keeps the two views that receive listeners. unbind, called
 * once on the UI thread, nulls every field in the activity and removes those listeners; a second
 * call throws.
 */
package com.melmevel.android.a6.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.melmevel.android.a6.R;

public class StudienverwaltungActivity_ViewBinding implements Unbinder
{
  private StudienverwaltungActivity target;

  private View view7f0a0009;

  private View view7f0a0072;

  @UiThread
  public StudienverwaltungActivity_ViewBinding(StudienverwaltungActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudienverwaltungActivity_ViewBinding(final StudienverwaltungActivity target, View source)
  {
    this.target = target;

    View view;
    // The list uses the platform id android.R.id.list and gets both an item click and an item long
    // click listener.
    view = Utils.findRequiredView(source, android.R.id.list, "field 'studienListView', method 'onItemClick', and method 'onItemLongClick'");
    target.studienListView = Utils.castView(view, android.R.id.list, "field 'studienListView'", ListView.class);
    view7f0a0009 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3)
      {
        // Only the clicked row view and its position reach the handler; the parent and the row id
        // are dropped.
        target.onItemClick(p1, p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3)
      {
        // The handler's boolean is passed back to the list, where true marks the long press as
        // consumed.
        return target.onItemLongClick(p1, p2);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.waitLayout = Utils.findRequiredViewAsType(source, R.id.idrlWait, "field 'waitLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onNew'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view7f0a0072 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onNew();
      }
    });
    // No listener is attached, so no reference to the swipe layout is kept for unbind.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    StudienverwaltungActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studienListView = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.waitLayout = null;
    target.fab = null;
    target.swipeLayout = null;

    ((AdapterView<?>) view7f0a0009).setOnItemClickListener(null);
    ((AdapterView<?>) view7f0a0009).setOnItemLongClickListener(null);
    // Both item listeners were cleared on the list just before its reference is dropped.
    view7f0a0009 = null;
    view7f0a0072.setOnClickListener(null);
    view7f0a0072 = null;
  }
}

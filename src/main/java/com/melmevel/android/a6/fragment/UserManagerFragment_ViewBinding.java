/*
 * Connects UserManagerFragment's annotated fields and handlers to its inflated layout. The
 * constructor looks up each required view, assigns it to the fragment field, and attaches
 * listeners that forward button clicks, item clicks and long presses to the fragment's methods.
 * unbind undoes all of this and may be called only once per binding.
 */
package com.melmevel.android.a6.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melmevel.android.a6.R;

public class UserManagerFragment_ViewBinding implements Unbinder {
  private UserManagerFragment target;

  private View fabView;
  private View listViewView;

  public UserManagerFragment_ViewBinding(final UserManagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout; the
    // view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'myFab' and method 'onNew'");
    target.myFab = Utils.castView(view, R.id.fab, "field 'myFab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap does not call onNew twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNew();
      }
    });
    target.roleEdit = Utils.findRequiredViewAsType(source, R.id.idtRole, "field 'roleEdit'", EditText.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.idtUsername, "field 'nameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.idtPassword, "field 'passwordEdit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.idtEmail, "field 'emailEdit'", EditText.class);
    target.descriptionEdit = Utils.findRequiredViewAsType(source, R.id.idtDescription, "field 'descriptionEdit'", EditText.class);
    view = Utils.findRequiredView(source, android.R.id.list, "field 'listView', method 'setSelection', and method 'onItemLongClick'");
    target.listView = Utils.castView(view, android.R.id.list, "field 'listView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded; the clicked view and row id are dropped.
        target.setSelection(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Returns the fragment's result, so false leaves the long press unconsumed.
        return target.onItemLongClick(p1, p2);
      }
    });
  }

  @Override
  public void unbind() {
    UserManagerFragment target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and listeners are nulled so that, after unbinding, neither the fragment nor the views
    // keep references to each other.
    target.myFab = null;
    target.roleEdit = null;
    target.nameEdit = null;
    target.passwordEdit = null;
    target.emailEdit = null;
    target.descriptionEdit = null;
    target.listView = null;

    fabView.setOnClickListener(null);
    fabView = null;
    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    ((AdapterView<?>) listViewView).setOnItemLongClickListener(null);
    listViewView = null;
  }
}

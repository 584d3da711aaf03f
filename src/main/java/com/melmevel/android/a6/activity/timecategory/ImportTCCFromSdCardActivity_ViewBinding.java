/*
 * Binds the activity's views in place of reflection: it looks up the list view and the no-SD-card
 * view in a root view and assigns them to the activity's fields. It also forwards each item
 * click's position to onImport. unbind clears both fields and the click listener, and it may run
 * only once.
 */
package com.melmevel.android.a6.activity.timecategory;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class ImportTCCFromSdCardActivity_ViewBinding implements Unbinder {
  private ImportTCCFromSdCardActivity target;

  private View listViewClickView;

  public ImportTCCFromSdCardActivity_ViewBinding(ImportTCCFromSdCardActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ImportTCCFromSdCardActivity_ViewBinding(final ImportTCCFromSdCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error.
    view = Utils.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onImport'");
    target.listView = Utils.castView(view, android.R.id.list, "field 'listView'", ListView.class);
    listViewClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onImport(position);
      }
    });
    target.noSDCardView = Utils.findRequiredView(source, R.id.idtNoSDCard, "field 'noSDCardView'");
  }

  @Override
  public void unbind() {
    ImportTCCFromSdCardActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.noSDCardView = null;

    ((AdapterView<?>) listViewClickView).setOnItemClickListener(null);
    listViewClickView = null;
  }
}

/*
 * Action mode callback that can also be told which view was clicked.
 */
package com.melmevel.android.view;

import android.view.ActionMode;
import android.view.View;

public interface ActionModeCallback extends ActionMode.Callback {
   public void setClickedView(View view);
}

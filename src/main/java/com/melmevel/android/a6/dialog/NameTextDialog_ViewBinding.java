/*
 * ButterKnife binding for NameTextDialog. The constructor looks up the two edits and two input
 * layouts in the inflated layout by id and assigns them to the dialog's fields, and unbind clears
 * them again.
 */
package com.melmevel.android.a6.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;

/**
 * View-Bindings für {@linkplain NameTextDialog}
 */
public class NameTextDialog_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fields; it is null once unbound.
   */
  private NameTextDialog target;

  @UiThread
  public NameTextDialog_ViewBinding(NameTextDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from the layout or the
    // view is not an AppCompatEditText.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.idtName, "field 'nameEdit'", AppCompatEditText.class);
    target.textEdit = Utils.findRequiredViewAsType(source, R.id.idtText, "field 'textEdit'", AppCompatEditText.class);
    target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.idtNameInputLayout, "field 'nameInputLayout'", TextInputLayout.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.idtTextInputLayout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    NameTextDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.textEdit = null;

    target.nameInputLayout = null;
    target.textInputLayout = null;
  }
}

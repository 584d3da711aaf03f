/*
 * ButterKnife binding for NameTextPropertyDialog. The constructor assigns the three EditTexts and
 * three TextInputLayouts of the inflated layout to the dialog's fields, and unbind sets them back
 * to null, throwing if it is called a second time.
 */
package com.melmevel.android.a6.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;

/**
 * View-Bindings für {@linkplain NameTextPropertyDialog}
 */
public class NameTextPropertyDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private NameTextPropertyDialog target;

  @UiThread
  public NameTextPropertyDialog_ViewBinding(NameTextPropertyDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type; these edits only need to be EditText.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.idtName, "field 'nameEdit'", EditText.class);
    target.propertyEdit = Utils.findRequiredViewAsType(source, R.id.idtProperty, "field 'propertyEdit'", EditText.class);
    target.textEdit = Utils.findRequiredViewAsType(source, R.id.idtText, "field 'textEdit'", EditText.class);
    target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.idtNameInputLayout, "field 'nameInputLayout'", TextInputLayout.class);
    target.propertyInputLayout = Utils.findRequiredViewAsType(source, R.id.idtPropertyInputLayout, "field 'propertyInputLayout'", TextInputLayout.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.idtTextInputLayout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    NameTextPropertyDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the views of the discarded layout.
    target.nameEdit = null;
    target.propertyEdit = null;
    target.textEdit = null;

    target.nameInputLayout = null;
    target.propertyInputLayout = null;
    target.textInputLayout = null;
  }
}

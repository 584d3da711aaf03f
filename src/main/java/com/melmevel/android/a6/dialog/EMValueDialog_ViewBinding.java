/*
 * Binds EMValueDialog's value field and its input layout to views in the inflated layout and
 * clears both again on unbind. The constructor throws if either view is missing or has another
 * type. unbind may run once; a second call throws IllegalStateException because the target was
 * already set to null.
 */
package com.melmevel.android.a6.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;

public class EMValueDialog_ViewBinding implements Unbinder {
  private EMValueDialog target;

  public EMValueDialog_ViewBinding(EMValueDialog target, View source) {
    this.target = target;

    target.valueEdit = Utils.findRequiredViewAsType(source, R.id.idtValue, "field 'valueEdit'", AppCompatEditText.class);
    target.valueInputLayout = Utils.findRequiredViewAsType(source, R.id.idtValueInputLayout, "field 'valueInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    EMValueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueEdit = null;
    target.valueInputLayout = null;
  }
}

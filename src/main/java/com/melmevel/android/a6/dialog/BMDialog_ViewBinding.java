/*
 * Connects BMDialog's annotated fields and its text-change handler to the inflated view. The
 * constructor looks up and casts both views and installs a TextWatcher that forwards only
 * onTextChanged to target.validate. unbind reverses this: it nulls the fields, removes the watcher
 * and clears target, so a second call throws.
 */
package com.melmevel.android.a6.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;

public class BMDialog_ViewBinding implements Unbinder {
  private BMDialog target;

  private View valueEditView;
  private TextWatcher valueEditTextWatcher;

  public BMDialog_ViewBinding(final BMDialog target, View source) {
    this.target = target;

    View view;
    // A missing view fails here, and the description string names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.idtValue, "field 'valueEdit' and method 'validate'");
    target.valueEdit = Utils.castView(view, R.id.idtValue, "field 'valueEdit'", AppCompatEditText.class);
    valueEditView = view;
    valueEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.validate();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(valueEditTextWatcher);
    // Looked up directly as a TextInputLayout, because it needs no listener.
    target.valueInputLayout = Utils.findRequiredViewAsType(source, R.id.idtValueInputLayout, "field 'valueInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    BMDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueEdit = null;
    target.valueInputLayout = null;

    ((TextView) valueEditView).removeTextChangedListener(valueEditTextWatcher);
    valueEditTextWatcher = null;
    valueEditView = null;
  }
}

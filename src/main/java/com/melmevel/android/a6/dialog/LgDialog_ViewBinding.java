/*
 * Binds LgDialog's value field and input layout and forwards every text change of the field to
 * LgDialog.validate through a TextWatcher. The watcher and the field view are kept so unbind can
 * remove exactly that listener. unbind clears the dialog's fields and may run once; a second call
 * throws IllegalStateException.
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

public class LgDialog_ViewBinding implements Unbinder {
  private LgDialog target;

  private View valueEditView;
  private TextWatcher valueEditTextWatcher;

  public LgDialog_ViewBinding(final LgDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; castView then checks that the
    // view is an AppCompatEditText.
    view = Utils.findRequiredView(source, R.id.idtValue, "field 'valueEdit' and method 'validate'");
    target.valueEdit = Utils.castView(view, R.id.idtValue, "field 'valueEdit'", AppCompatEditText.class);
    valueEditView = view;
    // Only onTextChanged acts; validate reads the field itself, so the change arguments go unused.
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
    target.valueInputLayout = Utils.findRequiredViewAsType(source, R.id.idtValueInputLayout, "field 'valueInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    LgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueEdit = null;
    target.valueInputLayout = null;

    ((TextView) valueEditView).removeTextChangedListener(valueEditTextWatcher);
    valueEditTextWatcher = null;
    valueEditView = null;
  }
}

/*
 * Wires UnterbrechungDialog's bound fields and handlers to the views of its inflated layout. The
 * constructor looks up each view by id and stores it in the dialog's field. It attaches
 * TextWatchers that call the two validators on every text change and click listeners that call the
 * four radio handlers. It keeps its own references to the views and watchers so that unbind can
 * detach exactly those listeners and clear the dialog's fields. unbind works once and throws if
 * called again.
 */
package com.melmevel.android.a6.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class UnterbrechungDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as the sign that the bindings are already cleared.
   */
  private UnterbrechungDialog target;

  /**
   * Views and watchers are kept only so that unbind can remove the same listener instances it
   * added.
   */
  private View inputUbrUbrView;
  private TextWatcher inputUbrUbrTextWatcher;
  private View inputEndeUbrUbrView;
  private TextWatcher inputEndeUbrUbrTextWatcher;
  private View keineUbrView;
  private View einfacheUbrView;
  private View ubrUbrView;
  private View endeUbrUbrView;

  @UiThread
  public UnterbrechungDialog_ViewBinding(UnterbrechungDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.idgrUnterbrechung, "field 'radioGroup'", RadioGroup.class);
    target.inputLinearLayout = Utils.findRequiredViewAsType(source, R.id.idrInput, "field 'inputLinearLayout'", LinearLayout.class);
    target.errorLinearLayout = Utils.findRequiredViewAsType(source, R.id.idrInputError, "field 'errorLinearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.idtInputUbrUbr, "field 'inputUbrUbr' and method 'validateInputUbrUbr'");
    target.inputUbrUbr = Utils.castView(view, R.id.idtInputUbrUbr, "field 'inputUbrUbr'", AppCompatEditText.class);
    inputUbrUbrView = view;
    // Only onTextChanged forwards, so the validator runs on every edit, including programmatic
    // setText calls in the dialog.
    inputUbrUbrTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.validateInputUbrUbr();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputUbrUbrTextWatcher);
    view = Utils.findRequiredView(source, R.id.idtInputEndeUbrUbr, "field 'inputEndeUbrUbr' and method 'validateInputEndeUbrUbr'");
    target.inputEndeUbrUbr = Utils.castView(view, R.id.idtInputEndeUbrUbr, "field 'inputEndeUbrUbr'", AppCompatEditText.class);
    inputEndeUbrUbrView = view;
    inputEndeUbrUbrTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.validateInputEndeUbrUbr();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputEndeUbrUbrTextWatcher);
    target.errorTextUbrUbrnr = Utils.findRequiredViewAsType(source, R.id.ideUbrUbrnrOutOfRange, "field 'errorTextUbrUbrnr'", AppCompatTextView.class);
    target.errorTextEndeUbrnr = Utils.findRequiredViewAsType(source, R.id.ideEndeUbrnrOutOfRange, "field 'errorTextEndeUbrnr'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.idrKeineUbr, "field 'keineUbr' and method 'onClickKeinUbr'");
    target.keineUbr = Utils.castView(view, R.id.idrKeineUbr, "field 'keineUbr'", AppCompatRadioButton.class);
    keineUbrView = view;
    // Click listeners are debounced, so rapid repeat clicks are dropped instead of running the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeinUbr();
      }
    });
    view = Utils.findRequiredView(source, R.id.idrEinfacheUbr, "field 'einfacheUbr' and method 'onClickEinfacheUbr'");
    target.einfacheUbr = Utils.castView(view, R.id.idrEinfacheUbr, "field 'einfacheUbr'", AppCompatRadioButton.class);
    einfacheUbrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEinfacheUbr();
      }
    });
    view = Utils.findRequiredView(source, R.id.idrUbrUbr, "field 'ubrUbr' and method 'onClickUbrUbr'");
    target.ubrUbr = Utils.castView(view, R.id.idrUbrUbr, "field 'ubrUbr'", AppCompatRadioButton.class);
    ubrUbrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUbrUbr();
      }
    });
    view = Utils.findRequiredView(source, R.id.idrEndeUbrUbr, "field 'endeUbrUbr' and method 'onClickEndeUbrUbr'");
    target.endeUbrUbr = Utils.castView(view, R.id.idrEndeUbrUbr, "field 'endeUbrUbr'", AppCompatRadioButton.class);
    endeUbrUbrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndeUbrUbr();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnterbrechungDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the layout's views.
    target.radioGroup = null;
    target.inputLinearLayout = null;
    target.errorLinearLayout = null;
    target.inputUbrUbr = null;
    target.inputEndeUbrUbr = null;
    target.errorTextUbrUbrnr = null;
    target.errorTextEndeUbrnr = null;
    target.keineUbr = null;
    target.einfacheUbr = null;
    target.ubrUbr = null;
    target.endeUbrUbr = null;

    ((TextView) inputUbrUbrView).removeTextChangedListener(inputUbrUbrTextWatcher);
    inputUbrUbrTextWatcher = null;
    inputUbrUbrView = null;
    ((TextView) inputEndeUbrUbrView).removeTextChangedListener(inputEndeUbrUbrTextWatcher);
    inputEndeUbrUbrTextWatcher = null;
    inputEndeUbrUbrView = null;
    // Clearing the click listeners stops the radio handlers from being called on the unbound
    // dialog.
    keineUbrView.setOnClickListener(null);
    keineUbrView = null;
    einfacheUbrView.setOnClickListener(null);
    einfacheUbrView = null;
    ubrUbrView.setOnClickListener(null);
    ubrUbrView = null;
    endeUbrUbrView.setOnClickListener(null);
    endeUbrUbrView = null;
  }
}

/*
 * Connects a UserManagerDialog to its inflated view. The constructor looks up each required view
 * by id and stores it in the dialog's fields. For the five edit fields it also attaches a
 * TextWatcher whose onTextChanged calls the matching dialog handler. Each watched view is kept in
 * a field paired with its watcher, so unbind can detach exactly those watchers and drop every
 * reference. From the end of the constructor until unbind, the dialog's handlers run on every
 * keystroke and on every setText.
 */
package com.melmevel.android.a6.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;

public class UserManagerDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; it is set to null by unbind, which marks the binding as
   * cleared.
   */
  private UserManagerDialog target;

  /**
   * Each view field is paired with the watcher attached to it, so unbind removes that same
   * instance.
   */
  private View view7f0901e8;
  private TextWatcher view7f0901e8TextWatcher;
  private View view7f0901d2;
  private TextWatcher view7f0901d2TextWatcher;
  private View view7f0901d4;
  private TextWatcher view7f0901d4TextWatcher;
  private View view7f0901c3;
  private TextWatcher view7f0901c3TextWatcher;
  private View view7f0901c1;
  private TextWatcher view7f0901c1TextWatcher;

  public UserManagerDialog_ViewBinding(final UserManagerDialog target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws, naming the field and method from the description string, when
    // the id is missing from the layout; castView throws in the same way if the view is not an
    // EditText.
    view = Utils.findRequiredView(source, R.id.idtUsername, "field 'usernameEdit' and method 'onUserNameChanged'");
    target.usernameEdit = Utils.castView(view, R.id.idtUsername, "field 'usernameEdit'", EditText.class);
    view7f0901e8 = view;
    // Only onTextChanged forwards to the dialog, and the text is already updated when it runs; the
    // before and after callbacks do nothing.
    view7f0901e8TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901e8TextWatcher);
    // The same pattern for the new password field, forwarding to onNewgPasswordChanged.
    view = Utils.findRequiredView(source, R.id.idtNewPassword, "field 'newPasswordEdit' and method 'onNewgPasswordChanged'");
    target.newPasswordEdit = Utils.castView(view, R.id.idtNewPassword, "field 'newPasswordEdit'", EditText.class);
    view7f0901d2 = view;
    view7f0901d2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewgPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901d2TextWatcher);
    // The repeat field forwards to onNewPasswordRepeatChanged; the dialog also puts its own Enter
    // key listener on this view.
    view = Utils.findRequiredView(source, R.id.idtNewPasswordRepeat, "field 'newPasswordRepeatEdit' and method 'onNewPasswordRepeatChanged'");
    target.newPasswordRepeatEdit = Utils.castView(view, R.id.idtNewPasswordRepeat, "field 'newPasswordRepeatEdit'", EditText.class);
    view7f0901d4 = view;
    view7f0901d4TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPasswordRepeatChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901d4TextWatcher);
    // The email field forwards to onEmailChanged.
    view = Utils.findRequiredView(source, R.id.idtEmail, "field 'emailEdit' and method 'onEmailChanged'");
    target.emailEdit = Utils.castView(view, R.id.idtEmail, "field 'emailEdit'", EditText.class);
    view7f0901c3 = view;
    view7f0901c3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901c3TextWatcher);
    // The description field forwards to onDescriptionChanged.
    view = Utils.findRequiredView(source, R.id.idtDescription, "field 'descriptionEdit' and method 'onDescriptionChanged'");
    target.descriptionEdit = Utils.castView(view, R.id.idtDescription, "field 'descriptionEdit'", EditText.class);
    view7f0901c1 = view;
    view7f0901c1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDescriptionChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901c1TextWatcher);
    // The input layouts get no listener; they are only looked up and cast to TextInputLayout.
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.idtUsernameInputLayout, "field 'usernameInputLayout'", TextInputLayout.class);
    target.newPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.idtNewPasswordInputLayout, "field 'newPasswordInputLayout'", TextInputLayout.class);
    target.newPasswordRepeatInputLayout = Utils.findRequiredViewAsType(source, R.id.idtNewPasswordRepeatInputLayout, "field 'newPasswordRepeatInputLayout'", TextInputLayout.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.idtEmailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.descriptionInputLayout = Utils.findRequiredViewAsType(source, R.id.idtDescriptionInputLayout, "field 'descriptionInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a second unbind throws IllegalStateException
    // instead of running twice.
    UserManagerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog sees null in every bound field until it is bound again.
    target.usernameEdit = null;
    target.newPasswordEdit = null;
    target.newPasswordRepeatEdit = null;
    target.emailEdit = null;
    target.descriptionEdit = null;
    target.usernameInputLayout = null;
    target.newPasswordInputLayout = null;
    target.newPasswordRepeatInputLayout = null;
    target.emailInputLayout = null;
    target.descriptionInputLayout = null;

    ((TextView) view7f0901e8).removeTextChangedListener(view7f0901e8TextWatcher);
    // Each watcher is detached from its view first, and only then are both references dropped; the
    // other four fields follow the same order.
    view7f0901e8TextWatcher = null;
    view7f0901e8 = null;
    ((TextView) view7f0901d2).removeTextChangedListener(view7f0901d2TextWatcher);
    view7f0901d2TextWatcher = null;
    view7f0901d2 = null;
    ((TextView) view7f0901d4).removeTextChangedListener(view7f0901d4TextWatcher);
    view7f0901d4TextWatcher = null;
    view7f0901d4 = null;
    ((TextView) view7f0901c3).removeTextChangedListener(view7f0901c3TextWatcher);
    view7f0901c3TextWatcher = null;
    view7f0901c3 = null;
    ((TextView) view7f0901c1).removeTextChangedListener(view7f0901c1TextWatcher);
    view7f0901c1TextWatcher = null;
    view7f0901c1 = null;
  }
}

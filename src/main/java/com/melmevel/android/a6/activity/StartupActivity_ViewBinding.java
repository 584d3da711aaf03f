/*
 * Connects the views of a StartupActivity layout to the activity's fields and routes clicks,
 * password edits and spinner selections to its handler methods. The two-argument constructor looks
 * up each view by id under a source view, casts it, stores it in the target and keeps a private
 * reference to each view that got a listener. unbind must run once, on the UI thread, after the
 * views are no longer needed. It nulls the target's fields and detaches those listeners, and a
 * second call throws.
 */
package com.melmevel.android.a6.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.melmevel.android.a6.R;

public class StartupActivity_ViewBinding implements Unbinder
{
  /**
   * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private StartupActivity target;

  private View view7f0a00c1;

  private View view7f0a010e;

  /**
   * Kept so that unbind can remove exactly this watcher, because removeTextChangedListener needs
   * the same instance that was added.
   */
  private TextWatcher view7f0a010eTextWatcher;

  private View view7f0a0114;

  private View view7f0a0048;

  private View view7f0a0095;

  private View view7f0a00df;

  @UiThread
  public StartupActivity_ViewBinding(StartupActivity target)
  {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupActivity_ViewBinding(final StartupActivity target, View source)
  {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.idbLogin, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = Utils.castView(view, R.id.idbLogin, "field 'loginButton'", AppCompatButton.class);
    view7f0a00c1 = view;
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap calls onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.idtPassword, "field 'editTextPassword' and method 'onPasswordInput'");
    target.editTextPassword = Utils.castView(view, R.id.idtPassword, "field 'editTextPassword'", AppCompatEditText.class);
    view7f0a010e = view;
    // Only onTextChanged forwards, calling onPasswordInput with no arguments on each change, so
    // the handler must read the current text from editTextPassword itself.
    view7f0a010eTextWatcher = new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3)
      {
        target.onPasswordInput();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3)
      {
      }

      @Override
      public void afterTextChanged(Editable p0)
      {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a010eTextWatcher);
    // Bound without a listener, so no extra view reference is kept for unbind.
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.idtPasswordInputLayout, "field 'inputLayoutPassword'", TextInputLayout.class);
    // onUserClicked runs on every item selection, including one Android may report when the
    // spinner first lays out its adapter; onNothingSelected is ignored.
    view = Utils.findRequiredView(source, R.id.idtUsername, "field 'spinnerUsername' and method 'onUserClicked'");
    target.spinnerUsername = Utils.castView(view, R.id.idtUsername, "field 'spinnerUsername'", AppCompatSpinner.class);
    view7f0a0114 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3)
      {
        target.onUserClicked();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0)
      {
      }
    });
    target.waitLayout = Utils.findRequiredViewAsType(source, R.id.idrlWait, "field 'waitLayout'", RelativeLayout.class);
    target.lilaActivation = Utils.findRequiredViewAsType(source, R.id.lilaActivation, "field 'lilaActivation'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOnlineActivation, "field 'btnOnlineActivation' and method 'onOnlineActivation'");
    target.btnOnlineActivation = Utils.castView(view, R.id.btnOnlineActivation, "field 'btnOnlineActivation'", Button.class);
    view7f0a0048 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onOnlineActivation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFileActivation, "field 'btnFileActivation' and method 'onFileActivation'");
    target.btnFileActivation = Utils.castView(view, R.id.btnFileActivation, "field 'btnFileActivation'", Button.class);
    view7f0a0095 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onFileActivation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRequestActivation, "field 'btnRequestActivation' and method 'onRequestActivation'");
    target.btnRequestActivation = Utils.castView(view, R.id.btnRequestActivation, "field 'btnRequestActivation'", Button.class);
    view7f0a00df = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onRequestActivation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    StartupActivity target = this.target;
    // A second unbind fails here instead of working on views it already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the check above.
    this.target = null;

    // After these assignments the activity holds none of the bound views.
    target.loginButton = null;
    target.editTextPassword = null;
    target.inputLayoutPassword = null;
    target.spinnerUsername = null;
    target.waitLayout = null;
    target.lilaActivation = null;
    target.btnOnlineActivation = null;
    target.btnFileActivation = null;
    target.btnRequestActivation = null;

    // Listeners are removed from each stored view so the views no longer hold anonymous classes
    // that capture target.
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    ((TextView) view7f0a010e).removeTextChangedListener(view7f0a010eTextWatcher);
    // The watcher reference is dropped only after it was removed from the password field, since
    // removal needs it.
    view7f0a010eTextWatcher = null;
    view7f0a010e = null;
    ((AdapterView<?>) view7f0a0114).setOnItemSelectedListener(null);
    view7f0a0114 = null;
    view7f0a0048.setOnClickListener(null);
    view7f0a0048 = null;
    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;
  }
}

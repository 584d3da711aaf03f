/*
 * Wires AAEigenschaftenDialog's annotated fields and handlers to the views of its layout, on top
 * of the NameTextDialog bindings, and undoes this in unbind. The constructor looks up each
 * required view by id and casts it to the field's type. It also attaches the click and touch
 * listeners that forward to onCyclicClicked and onHcoTouched.
 */
package com.melmevel.android.a6.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

public class AAEigenschaftenDialog_ViewBinding extends NameTextDialog_ViewBinding {
  private AAEigenschaftenDialog target;

  /**
   * Kept so that unbind can detach the listeners from the same views.
   */
  private View zyklischCheckView;
  private View hcoTouchView;

  public AAEigenschaftenDialog_ViewBinding(final AAEigenschaftenDialog target, View source) {
    super(target, source);
    this.target = target;

	target.zbLabel = Utils.findRequiredViewAsType(source, R.id.idlZB, "field 'zbLabel'",
			TextView.class);
	target.zbEdit = Utils.findRequiredViewAsType(source, R.id.idtZB, "field 'zbEdit'",
			EditText.class);
	View view = Utils.findRequiredView(source, R.id.idcbZyklisch, "field 'zyklischCheck' and method 'onCyclicClicked'");
	target.zyklischCheck = Utils.castView(view, R.id.idcbZyklisch,
			"field 'zyklischCheck'", CheckBox.class);
	zyklischCheckView = view;
	// The debouncing listener ignores a click that follows another too closely, so a double tap
	// runs onCyclicClicked once.
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onCyclicClicked();
	  }
	});
    target.uhrenSpinner = Utils.findRequiredViewAsType(source, R.id.idspUhr, "field 'uhrenSpinner'", Spinner.class);
    target.pcoSpinner = Utils.findRequiredViewAsType(source, R.id.idspPCO, "field 'pcoSpinner'", Spinner.class);
	view = Utils.findRequiredView(source, R.id.idvHCO, "field 'hcoView' and method 'onHcoTouched'");
    target.hcoView = Utils.castView(view, R.id.idvHCO, "field 'hcoView'", AutoCompleteTextView.class);
    hcoTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returns the handler's false, so the view still processes the touch normally after the
        // drop-down is shown.
        return target.onHcoTouched();
      }
    });
  }

  @Override
  public void unbind() {
    AAEigenschaftenDialog target = this.target;
    // A second unbind fails fast instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zbLabel = null;
    target.zbEdit = null;
	target.zyklischCheck = null;
    target.uhrenSpinner = null;
    target.pcoSpinner = null;
    target.hcoView = null;

	// Listeners are removed before their view references are dropped, and the base bindings are
	// cleared last.
	zyklischCheckView.setOnClickListener(null);
	zyklischCheckView = null;
    hcoTouchView.setOnTouchListener(null);
    hcoTouchView = null;

    super.unbind();
  }
}

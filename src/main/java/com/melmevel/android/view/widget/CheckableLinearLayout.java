/*
 * LinearLayout that acts as a Checkable by forwarding setChecked, isChecked and toggle to one of
 * its own children. The constructor reads that child's id from the styleable attribute and rejects
 * a missing one. onFinishInflate then looks the child up once the children exist. So the Checkable
 * methods work only after inflation has finished.
 */
package com.melmevel.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.melmevel.android.a6.R;

/**
 * Implementation of {@link Checkable} modeled after
 * {@link android.widget.CheckBox} that delegates to the identified child
 * view that is itself checkable.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
   private final int mCheckableId;
   private Checkable mCheckable;

   public CheckableLinearLayout(Context context) {
      this(context, null);
   }

   public CheckableLinearLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableLinearLayout,
            0, defStyle);
      // Index 0 of the CheckableLinearLayout styleable holds the id of the child to delegate to.
      // An id of 0 means the attribute was not set.
      int checkableId = a.getResourceId(0, 0);
      if (checkableId == 0) {
         throw new IllegalArgumentException(
               "The checkable attribute is required" + " and must refer to a valid child.");
      }
      mCheckableId = checkableId;
      // The TypedArray is recycled only after the id has been copied out.
      a.recycle();
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();

      // The lookup has to wait until here because children are not attached while the constructor
      // runs. A child that does not implement Checkable makes the cast throw.
      mCheckable = (Checkable) findViewById(mCheckableId);
      if (mCheckable == null) {
         throw new IllegalArgumentException(
               "The checkable attribute is must refer" + " to an existing child.");
      }
   }

   public void setChecked(boolean checked) {
      // mCheckable is null until onFinishInflate has run, so none of the three forwarding methods
      // may be called before that.
      mCheckable.setChecked(checked);
   }

   public boolean isChecked() {
      return mCheckable.isChecked();
   }

   public void toggle() {
      mCheckable.toggle();
   }
}

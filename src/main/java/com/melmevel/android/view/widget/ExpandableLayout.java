/*
 * LinearLayout that shows or hides a content child when an expander child is clicked. It also
 * draws an indicator drawable at the expander's right edge that reflects the current state. The
 * constructor reads both child ids, the initial expanded flag and an optional indicator.
 * onFinishInflate looks up the children, attaches the click handler and applies the initial
 * visibility. On each click the listener is asked first: returning true means it handled the click
 * and the layout keeps its state. The default listener returns false, so clicks toggle.
 */
package com.melmevel.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melmevel.android.a6.R;

public class ExpandableLayout extends LinearLayout {

   private static final int[] EMPTY_STATE_SET;
   private static final int[] EXPANDED_STATE_SET;

   static {
      EMPTY_STATE_SET = new int[0];
      // A stateful drawable, such as a selector, is switched between its expanded and normal
      // variants with these sets.
      EXPANDED_STATE_SET = new int[] { android.R.attr.state_expanded };
   }

   private View mExpander;
   private View mContent;
   private Drawable mIndicator;
   private boolean mExpanded;
   private final int mExpanderId;
   private final int mContentId;
   /**
    * The default listener returns false for every click, so the layout toggles itself unless
    * another listener is set.
    */
   private OnExpandListener mListener = new DefaultOnExpandListener();

   public ExpandableLayout(Context context) {
      this(context, null);
   }

   public ExpandableLayout(Context context, AttributeSet attrs) {
      // The ExpandableLayout style is passed as defStyle, and obtainStyledAttributes uses it as
      // the default style resource for attributes the XML leaves unset.
      this(context, attrs, R.style.ExpandableLayout);
   }

   public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, defStyle);
      // styleable indices: 0 = content, 1 = expanded, 2 = expander, 3 = indicator
      int expanderId = a.getResourceId(2, 0);
      // Both child ids are required; a missing one stops construction before any lookup is tried.
      if (expanderId == 0) {
         throw new IllegalArgumentException("The expander attribute is required and must refer to a valid child.");
      }
      int contentId = a.getResourceId(0, 0);
      if (contentId == 0) {
         throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
      }
      // The layout starts collapsed unless the expanded attribute says otherwise.
      mExpanded = a.getBoolean(1, false);
      // The indicator may be absent, in which case dispatchDraw draws nothing extra.
      mIndicator = a.getDrawable(3);
      mExpanderId = expanderId;
      mContentId = contentId;
      a.recycle();
   }

   public void setIndicator(Drawable indicator) {
      mIndicator = indicator;
   }

   public void setOnExpandListener(OnExpandListener listener) {
      mListener = listener;
   }

   public boolean isExpanded() {
      return mExpanded;
   }

   /**
    * Changes only the flag. Content visibility stays as it is until setExpanded runs, though the
    * indicator follows the flag on the next draw.
    */
   public void setExpandedState(boolean expanded) {
      mExpanded = expanded;
   }

   public void setExpanded(boolean expanded) {
      setExpandedState(expanded);

      // Collapsing uses GONE, so the hidden content takes no space in the layout.
      mContent.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();

      mExpander = findViewById(mExpanderId);

      if (mExpander == null) {
         throw new IllegalArgumentException("The expander attribute is must refer to an existing child.");
      }

      mContent = findViewById(mContentId);

      if (mContent == null) {
         throw new IllegalArgumentException("The content attribute is must refer to an existing child.");
      }

      // Clicks are handled only on the expander child, not on the whole layout.
      mExpander.setOnClickListener(new Expander());

      // Applies the initial expanded flag to the content, which could not be done in the
      // constructor because the children did not exist yet.
      setExpanded(mExpanded);
   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      // The children are drawn first so that the indicator is painted on top of them.
      super.dispatchDraw(canvas);

      if (mIndicator == null) {
         return;
      }

      if (mIndicator.isStateful()) {
         mIndicator.setState(mExpanded ? EXPANDED_STATE_SET : EMPTY_STATE_SET);
      }

      Rect bounds = new Rect();
      bounds.right = mExpander.getRight();
      // The indicator is aligned to the expander's right edge: a right of 300 and an intrinsic
      // width of 24 give a left of 276.
      bounds.left = bounds.right - mIndicator.getIntrinsicWidth();

      int height = mIndicator.getIntrinsicHeight();
      // The indicator is centered vertically on the expander: top 100, bottom 160 and height 20
      // give (100 + 160 - 20) / 2 = 120, so it spans 120 to 140.
      bounds.top = (mExpander.getTop() + mExpander.getBottom() - height) / 2;
      bounds.bottom = bounds.top + height;

      mIndicator.setBounds(bounds);
      mIndicator.draw(canvas);
   }

   public interface OnExpandListener {
      /**
       * expanding is the requested new state. Returning true means the listener has taken over the
       * click, and the layout does not toggle.
       */
      public boolean onExpand(View view, View content, boolean expanding);
   }

   private static class DefaultOnExpandListener implements OnExpandListener {
      @Override
      public boolean onExpand(View view, View content, boolean expanding) {
         return false;
      }
   }

   private class Expander implements OnClickListener {
      @Override
      public void onClick(View v) {
         // The listener sees the state the click would switch to, before anything changes.
         if (!mListener.onExpand(v, mContent, !mExpanded)) {
            setExpanded(!mExpanded);
         }
      }
   }
}

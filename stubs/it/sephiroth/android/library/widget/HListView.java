/*
 * Lays out one child per adapter item from left to right, scrolls by horizontal drag, turns a tap
 * into an item click and keeps checked positions by choice mode.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Stand-in for the HListView of the it.sephiroth library, which no registry serves: a small
 * horizontal list view. It lays the adapter's items out from left to right, scrolls them with a
 * horizontal drag, reports a tap as an item click and keeps the checked state of the items like a
 * ListView (choice modes of AbsListView).
 */
public class HListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final SparseBooleanArray checkedStates = new SparseBooleanArray();
	private int choiceMode = AbsListView.CHOICE_MODE_NONE;
	private int pendingSelection = -1;
	private final int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		checkedStates.clear();
		removeAllViewsInLayout();
		scrollTo(0, 0);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		requestLayout();
	}

	public void setChoiceMode(int choiceMode) {
		this.choiceMode = choiceMode;
	}

	public boolean isItemChecked(int position) {
		return checkedStates.get(position);
	}

	public void setItemChecked(int position, boolean value) {
		if (choiceMode == AbsListView.CHOICE_MODE_NONE) {
			return;
		}
		if (choiceMode == AbsListView.CHOICE_MODE_SINGLE && value) {
			checkedStates.clear();
		}
		checkedStates.put(position, value);
		requestLayout();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
			setItemChecked(position, !isItemChecked(position));
		} else if (choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
			setItemChecked(position, true);
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public View getSelectedView() {
		// This stub always returns null, unlike the library's list, which returns the child at the
		// selected position when there is one.
		return null;
	}

	/**
	 * Scrolls the item at this position into view.
	 */
	@Override
	public void setSelection(int position) {
		pendingSelection = position;
		requestLayout();
	}

	/**
	 * Binds one child per item, reusing the child at the same index as the convert view.
	 */
	private void bindChildren() {
		// This stub builds a child for every item, unlike the library's list, which builds only
		// the visible ones and recycles them.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = adapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams params = child.getLayoutParams();
				addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
			}
		}
		if (getChildCount() > count) {
			removeViewsInLayout(count, getChildCount() - count);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		bindChildren();
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		if (pendingSelection >= 0 && pendingSelection < getChildCount()) {
			View child = getChildAt(pendingSelection);
			if (child.getRight() > getScrollX() + getWidth()) {
				scrollToClamped(child.getRight() - getWidth());
			} else if (child.getLeft() < getScrollX()) {
				scrollToClamped(child.getLeft());
			}
		} else {
			scrollToClamped(getScrollX());
		}
		pendingSelection = -1;
	}

	private void scrollToClamped(int x) {
		int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
		scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					scrollToClamped(getScrollX() + (int) (lastX - event.getX()));
				}
				lastX = event.getX();
				return true;
			// A drag stops on release in this stub, whereas the library's list keeps scrolling
			// with a fling.
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					int x = (int) event.getX() + getScrollX();
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						if (x >= child.getLeft() && x < child.getRight()) {
							performItemClick(child, i, adapter.getItemId(i));
							break;
						}
					}
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}

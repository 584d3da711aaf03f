/*
 * Shows the objects supplied by a subclass as a table, one declared field of the element type per
 * column, read through reflection. The subclass names the element type through getType and
 * provides the list. Position 0 is a header row of field names in bold, and each later position
 * shows list element position minus one with its field values. Rows are plain LinearLayouts of
 * fixed-width TextViews, built once and then reused.
 */
package com.melmevel.android.a6.debug;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.android.widget.MelmevelBaseAdapter;

import java.lang.reflect.Field;
import java.util.List;

public abstract class FieldsAdapter<T> extends MelmevelBaseAdapter {

	protected AppCompatActivity context;
	protected List<T> list;
	protected long id;

	public FieldsAdapter(AppCompatActivity context, long id) {
		this.context = context;
		this.id = id;
		
		getList();
	}

	// The first row is the header with the column names
	@Override
	public int getCount() {
		return list.size() + 1;
	}

	/**
	 * Indexes the list directly, so unlike getView it takes no header offset: index 0 is the first
	 * element.
	 */
	protected T getItemInstance(int id) {
		return list.get(id);
	}
	
	private int getColumnCount() {
		return getColumns().length;
	}

	private Field[] getColumns() {
		return getType().getDeclaredFields();
	}

	private Field getColumn(int index) {
		Field column = getColumns()[index];
		column.setAccessible(true);
		return column;
	}
	
	private String getColumnName(int index) {
		return getColumn(index).getName();
	}

	private String getColumnValue(int index, T item) {
		try {
			Field column = getColumn(index);
			// A null field value makes toString throw, and that or any reflection failure shows
			// "-" in the cell instead.
			return column.get(item).toString();
		} catch (Exception e) {
			return "-";
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int columnCount = getColumnCount();

		// Recycled rows are reused as they are, so every row must have been built with the same
		// column count.
		if(convertView == null) {
			LinearLayout row = new LinearLayout(context);
			for(int i=0; i < columnCount; i++) {
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 10, 10, 10);
				textView.setLayoutParams(params);
				
				row.addView(textView);
			}
			convertView = row;
		}
		
		LinearLayout layout = (LinearLayout) convertView;
		T item = null;
		int i = position - 1;
		if(i >= 0) {
			item = list.get(i);

			for(i=0; i < columnCount; i++) {
				((TextView) layout.getChildAt(i)).setText(getColumnValue(i, item));
				((TextView) layout.getChildAt(i)).setTypeface(null, Typeface.NORMAL);
			}
		}
		else {
			i=0;
			for(i=0; i < columnCount; i++) {
				TextView textView = ((TextView) layout.getChildAt(i));
				textView.setText(getColumnName(i));
				textView.setTypeface(null, Typeface.BOLD);
			}
		}
		return (View) layout;
}

	protected abstract Class<T> getType();
	protected abstract List<T> getList();	
}

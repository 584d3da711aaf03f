/*
 * Spinner adapter with exactly one row, so the spinner shows a single blank entry. The row is a
 * simple_spinner_dropdown_item text view, inflated on demand or reused from convertView, with its
 * text cleared.
 */
package com.melmevel.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevel.android.widget.MelmevelBaseAdapter;

public class EmptySpinnerAdapter extends MelmevelBaseAdapter {

   private Context context;
   
   public EmptySpinnerAdapter(Context context) {
      this.context = context;
   }
   
   @Override
   public int getCount() {
      // One row, not zero, so the spinner has an entry to select and display.
      return 1;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      TextView row;
      if (null == convertView) {
         row = (TextView) TextView.inflate(context,
               android.R.layout.simple_spinner_dropdown_item, null);
      } else {
         row = (TextView) convertView;
      }
      
      row.setText("");

      return row;
   }

}

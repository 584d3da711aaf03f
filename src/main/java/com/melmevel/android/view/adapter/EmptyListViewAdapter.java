/*
 * List adapter that reports zero rows, so a bound list shows nothing. If getView is still asked
 * for a row, it returns a blank simple_list_item_1 text row and reuses convertView when one is
 * passed.
 */
package com.melmevel.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevel.android.widget.MelmevelBaseAdapter;

public class EmptyListViewAdapter extends MelmevelBaseAdapter {

   private Context context;
   
   public EmptyListViewAdapter(Context context) {
      this.context = context;
   }
   
   @Override
   public int getCount() {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      TextView row;
      if (null == convertView) {
         // Inflated with no parent, so the row gets no layout parameters from the list.
         row = (TextView) TextView.inflate(context,
               android.R.layout.simple_list_item_1, null);
      } else {
         row = (TextView) convertView;
      }
      
      // Clears the text, so a recycled row never shows content left over from an earlier use.
      row.setText("");

      return row;
   }

}

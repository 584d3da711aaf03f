/*
 * Measures every row the adapter produces and sets the list view's height to the sum of those
 * heights plus its dividers, so all rows fit without scrolling. Call it after the adapter is set
 * and its data changes.
 */
package com.melmevel.android.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

   private ListViewUtil() {
   }


   /**
    * Sizes a ListView so that all children are visible. 
    */
   public static void setListViewHeightBasedOnChildren(ListView listView) {
      ListAdapter listAdapter = listView.getAdapter();
      if (listAdapter == null) {
         // pre-condition
         return;
      }

      int totalHeight = 0;
      View view = null;
      int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
            View.MeasureSpec.UNSPECIFIED);
      for (int i = 0; i < listAdapter.getCount(); i++) {
         // The previous row view is passed back as the view to reuse, so the adapter may recycle
         // one view for all rows. Each row is measured before the next call.
         view = listAdapter.getView(i, view, listView);
         if (i == 0)
            view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                  ViewGroup.LayoutParams.WRAP_CONTENT));

         // The unspecified height spec lets each row report its natural height.
         view.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth,
               View.MeasureSpec.AT_MOST),
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
         totalHeight += view.getMeasuredHeight();
      }
      ViewGroup.LayoutParams params = listView.getLayoutParams();
      // Dividers sit between rows: 3 rows of 40 px with 2 px dividers give 124. With no items the
      // result is zero.
      params.height = totalHeight
            + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
      // Setting the changed parameters again makes the list view lay itself out with the new
      // height.
      listView.setLayoutParams(params);
   }
}

package com.melmevel.android.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input Filter on EditText to let Users just choose between a range of integers
 * 
 * <pre>
 * {@code
 * EditText et = (EditText) dialog.findViewById(R.id.text);
 * et.setFilters(new InputFilter[]{ new InputFilterMinMax(min,max)});
 * }
 * </pre>
 */
@Deprecated
public class InputFilterMinMax implements InputFilter {

   private int min;
   private int max;

   public InputFilterMinMax(int min, int max) {
      this.min = min;
      this.max = max;
   }

   public InputFilterMinMax(String min, String max) {
      this.min = Integer.parseInt(min);
      this.max = Integer.parseInt(max);
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end,
         Spanned dest, int dstart, int dend) {
      try {
         // The candidate is the existing text with the edited range replaced by the inserted text. For
         // example, "1" then typing "5" checks 15.
         int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
               + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
         if (isInRange(min, max, input))
            return null;
      } catch (NumberFormatException nfe) {
      }
      // An empty result rejects the edit, and null above accepts it. Text that is not an int, such
      // as a lone "-", is rejected.
      return "";
   }

   private boolean isInRange(int min, int max, int c) {
      // The bounds may be given in either order, and both are inclusive.
      return max > min ? c >= min && c <= max : c >= max && c <= min;
   }
}

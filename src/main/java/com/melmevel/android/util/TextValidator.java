/*
 * Turns a TextWatcher into a single validate hook. Once the watched text has changed, the
 * watcher's full current text is passed to validate. The before and during callbacks are fixed
 * no-ops.
 */
package com.melmevel.android.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public abstract class TextValidator implements TextWatcher {
   private final TextView textView;

   public TextValidator(TextView textView) {
      this.textView = textView;
   }

   public abstract void validate(TextView textView, String text);

   @Override
   final public void beforeTextChanged(
      CharSequence s,
      int start,
      int count,
      int after)
   { }

   @Override
   final public void onTextChanged(
      CharSequence s,
      int start,
      int before,
      int count
   )
   { }

   @Override
   final public void afterTextChanged(Editable s) {
      // Reads the whole text from the TextView given in the constructor, not from the Editable s.
      String text = textView.getText().toString();
      validate(textView, text);
   }

}

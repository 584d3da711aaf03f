/*
 * Maps each time unit to a localized label from string resources. Any unit without a resource
 * comes back as the placeholder "???" instead of failing the lookup.
 */
package com.melmevel.android.util;

import com.melmevel.android.a6.R;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.util.MelmevelZeiteinheit;

public class MelmevelZeiteinheitText {

   private MelmevelZeiteinheitText() {
   }

   private static int getStringID(MelmevelZeiteinheit ze) {
      switch (ze) {
         case Sek:
            return R.string.idzeSEK;
         case HM:
            return R.string.idzeHM;
         case TM:
            return R.string.idzeTM;
         case ZTH:
            return R.string.idzeZTH;
         case TMU:
            return R.string.idzeTMU;
         // A unit without a label falls through to -1, which getString treats as "no resource".
         default:
            return -1;
      }
   }

   public static String getString(MelmevelZeiteinheit ze) {
      int id = getStringID(ze);
      // Resolves the text through the application-wide context, so this only works once the
      // application instance is available.
      return id == -1 ? "???" : MelmevelApplication.getApp().getString(id);
   }

}

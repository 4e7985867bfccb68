package home;

import android.content.DialogInterface;

// Closes the store link error dialog without further action.
final class LegacyStoreErrorClickListener implements DialogInterface.OnClickListener {
   /**
    * Stateless shared instance for store dialog failures in the string-based link handler.
    */
   public static final LegacyStoreErrorClickListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   static {
      LegacyStoreErrorClickListener instance = new LegacyStoreErrorClickListener();
      INSTANCE = instance;
   }
}

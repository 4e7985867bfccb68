package home;

import android.content.DialogInterface;

// Closes the store link error dialog without further action.
final class StoreErrorClickListener implements DialogInterface.OnClickListener {
   /**
    * Stateless shared instance for store dialog failures in the request-based link handler.
    */
   public static final StoreErrorClickListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   static {
      StoreErrorClickListener instance = new StoreErrorClickListener();
      INSTANCE = instance;
   }
}

package home;

import android.content.DialogInterface;

// Closes the intent link error dialog without further action.
final class IntentErrorClickListener implements DialogInterface.OnClickListener {
   public static final IntentErrorClickListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   static {
      IntentErrorClickListener instance = new IntentErrorClickListener();
      INSTANCE = instance;
   }
}

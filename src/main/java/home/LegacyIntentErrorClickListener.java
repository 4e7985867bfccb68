package home;

import android.content.DialogInterface;

// Closes the intent link error dialog without further action.
final class LegacyIntentErrorClickListener implements DialogInterface.OnClickListener {
   public static final LegacyIntentErrorClickListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   static {
      LegacyIntentErrorClickListener instance = new LegacyIntentErrorClickListener();
      INSTANCE = instance;
   }
}

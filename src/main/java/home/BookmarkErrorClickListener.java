/*
 * Provides a single shared listener with an empty onClick, which HomeTabFragment attaches to the
 * dialog it shows for each bookmark error.
 */
package home;

import android.content.DialogInterface;

// Closes the bookmark error dialog without further action.
final class BookmarkErrorClickListener implements DialogInterface.OnClickListener {
   public static final BookmarkErrorClickListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   static {
      BookmarkErrorClickListener instance = new BookmarkErrorClickListener();
      INSTANCE = instance;
   }
}

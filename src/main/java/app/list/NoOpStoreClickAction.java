/*
 * Supplies the default click handler for StoreAdapter: one shared instance whose typed invoke
 * ignores the view and store, and whose generic invoke casts both arguments and returns Unit.
 */
package app.list;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.model.StoreData;

// Default click action that ignores the click
final class NoOpStoreClickAction extends Lambda implements Function2 {
   public static final NoOpStoreClickAction INSTANCE = new NoOpStoreClickAction();

   public final void invoke(View view, StoreData store) {
   }

   @Override
   public Object invoke(Object view, Object store) {
      invoke((View) view, (StoreData) store);
      return Unit.INSTANCE;
   }

   NoOpStoreClickAction() {
      super(2);
   }
}

/*
 * Supplies the default click handler for ContentAdapter: one shared instance whose typed invoke
 * does nothing, and whose generic invoke casts both arguments and returns Unit.
 */
package app.list;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Default click action that ignores the click
final class NoOpContentClickAction extends Lambda implements Function2 {
   public static final NoOpContentClickAction INSTANCE = new NoOpContentClickAction();

   public final void invoke(View view, String link) {
   }

   @Override
   public Object invoke(Object view, Object link) {
      invoke((View) view, (String) link);
      return Unit.INSTANCE;
   }

   NoOpContentClickAction() {
      super(2);
   }
}

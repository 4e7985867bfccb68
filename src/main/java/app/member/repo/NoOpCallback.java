/*
 * Shared singleton that login, authorize and registerGenericUser pass to fetchCardNumber when
 * nothing has to run after the card-number request.
 */
package app.member.repo;

import kotlin.jvm.internal.Lambda;

// Completion callback that does nothing.
final class NoOpCallback extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   NoOpCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return kotlin.Unit.INSTANCE;
   }

   public final void doNothing() {
   }
}

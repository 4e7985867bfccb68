/*
 * Supplies the success callback that deleteBookmark passes to the API, so a successful delete
 * publishes nothing. invoke casts its argument to NothingResult and only asserts that it is
 * non-null. An argument of any other type throws ClassCastException.
 */
package app.member.repo;

import jp.co.cydebex.members.model.api.NothingResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Success callback that ignores the empty result.
final class NoOpNothingResultCallback extends Lambda implements kotlin.jvm.functions.Function1 {
   public static final NoOpNothingResultCallback INSTANCE = new NoOpNothingResultCallback();

   NoOpNothingResultCallback() {
      super(1);
   }

   @Override
   public Object invoke(Object result) {
      this.onSuccess((NothingResult) result);
      return kotlin.Unit.INSTANCE;
   }

   public final void onSuccess(NothingResult it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
   }
}

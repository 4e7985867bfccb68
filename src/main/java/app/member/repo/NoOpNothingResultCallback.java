package app.member.repo;

import jp.co.cydebex.members.model.api.NothingResult;

import va.k_2;
import va.l_2;

// Success callback that ignores the empty result.
final class NoOpNothingResultCallback extends l_2 implements ua.l_2 {
   public static final NoOpNothingResultCallback INSTANCE = new NoOpNothingResultCallback();

   NoOpNothingResultCallback() {
      super(1);
   }

   @Override
   public Object invoke(Object result) {
      // The cast throws ClassCastException if anything other than a NothingResult is passed in.
      // deleteBookmark relies on this callback's success doing nothing.
      this.onSuccess((NothingResult) result);
      return ja.v_2.a;
   }

   public final void onSuccess(NothingResult it) {
      k_2.f(it, "it");
   }
}

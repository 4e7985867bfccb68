package app.member.repo;

import va.l_2;

// Completion callback that does nothing.
final class NoOpCallback extends l_2 implements ua.a_2 {
   /**
    * Shared instance, passed where a completion callback is required but nothing should follow.
    */
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   NoOpCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return ja.v_2.a;
   }

   public final void doNothing() {
   }
}

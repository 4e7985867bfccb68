/*
 * Supplies the default click handler for CouponAdapter: one shared instance whose typed invoke
 * ignores the view and coupon, and whose generic Function2 invoke casts both arguments and returns
 * Unit.
 */
package app.list;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import jp.co.cydebex.members.model.api.CouponData;

// Default click action that ignores the click
final class NoOpCouponClickAction extends Lambda implements Function2 {
   public static final NoOpCouponClickAction INSTANCE = new NoOpCouponClickAction();

   public final void invoke(View view, CouponData data) {
   }

   @Override
   public Object invoke(Object view, Object data) {
      invoke((View) view, (CouponData) data);
      return Unit.INSTANCE;
   }

   NoOpCouponClickAction() {
      super(2);
   }
}

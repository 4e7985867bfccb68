package coupon;

import android.app.Application;

import app.model.CouponDetailData2;

import ja.h_2;

import jp.co.cydebex.members.MyApplication;

import model.CouponModel;

import va.q_2;
import va.v_2;

import zb.g0_2;
import zb.o_2;

/**
 * Reads and clears the selected coupon held by the injected coupon model; it keeps no state of its
 * own.
 */
public final class CouponUseResultViewModel extends androidx.lifecycle.a_2 {
   static final ab.g_2[] delegates = new ab.g_2[]{v_2.e(new q_2(v_2.b(CouponUseResultViewModel.class), "couponModel", "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;"))};
   private final h_2 couponModel$delegate;

   public CouponUseResultViewModel(Application application) {
      super(application);
      this.couponModel$delegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new CouponUseResultViewModel$CouponModelType()), null).c(this, delegates[0]);
   }

   private final CouponModel getCouponModel() {
      h_2 lazy = this.couponModel$delegate;
      ab.g_2 property = delegates[0];
      return (CouponModel)lazy.getValue();
   }

   /**
    * After this, getSelectedCoupon returns whatever the coupon model holds once its detail is
    * cleared.
    */
   public final void clear() {
      this.getCouponModel().clearCouponDetail();
   }

   public final CouponDetailData2 getSelectedCoupon() {
      return this.getCouponModel().getCouponDetail2();
   }
}

/*
 * Gives the result screen the selected coupon detail from the Kodein-provided coupon model and
 * clears that detail when the screen is destroyed. The coupon model is resolved lazily on first
 * use.
 */
package coupon;

import android.app.Application;

import app.model.CouponDetailData2;

import kotlin.Lazy;

import jp.co.cydebex.members.MyApplication;

import app.member.repo.CouponViewModel;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CouponUseResultViewModel extends androidx.lifecycle.AndroidViewModel {
   /**
    * Single property reference handed to provideDelegate; the getter reads index 0.
    */
   static final kotlin.reflect.KProperty[] delegates = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponUseResultViewModel.class), "couponModel", "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;"))};
   private final Lazy couponModel$delegate;

   public CouponUseResultViewModel(Application application) {
      super(application);
      this.couponModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CouponUseResultViewModel$CouponModelType()), null).provideDelegate(this, delegates[0]);
   }

   private final CouponViewModel getCouponModel() {
      Lazy lazy = this.couponModel$delegate;
      kotlin.reflect.KProperty property = delegates[0];
      return (CouponViewModel)lazy.getValue();
   }

   /**
    * There are no subscriptions here, so clearing the coupon detail is the only cleanup.
    */
   public final void clear() {
      this.getCouponModel().clearCouponDetail();
   }

   public final CouponDetailData2 getSelectedCoupon() {
      return this.getCouponModel().getCouponDetail();
   }
}

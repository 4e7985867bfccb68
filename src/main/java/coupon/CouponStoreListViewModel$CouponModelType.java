package coupon;

import model.CouponModel;

import zb.c0_2;

/**
 * Type token for looking up the CouponModel binding in Kodein.
 */
public final class CouponStoreListViewModel$CouponModelType extends c0_2<CouponModel> {
}

package coupon;

import model.StoreModel;

import zb.c0_2;

/**
 * Type token for looking up the StoreModel binding in Kodein.
 */
public final class CouponUseViewModel$StoreModelType extends c0_2<StoreModel> {
}

package coupon;

import model.CouponModel;

import org.kodein.di.TypeReference;

/**
 * Type token for looking up the CouponModel binding in Kodein.
 */
public final class CouponUseViewModel$CouponModelType extends TypeReference<CouponModel> {
}

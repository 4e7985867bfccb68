package coupon;

import app.member.repo.CouponViewModel;

import org.kodein.di.TypeReference;

/**
 * Type token for looking up the CouponViewModel binding in Kodein.
 */
public final class CouponUseViewModel$CouponModelType extends TypeReference<CouponViewModel> {
}

package coupon;

import app.member.repo.StoreRepository;

import org.kodein.di.TypeReference;

/**
 * Type token for looking up the StoreRepository binding in Kodein.
 */
public final class CouponUseViewModel$StoreModelType extends TypeReference<StoreRepository> {
}

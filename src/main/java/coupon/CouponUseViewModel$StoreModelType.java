package coupon;

import model.StoreModel;

import org.kodein.di.TypeReference;

/**
 * Type token for looking up the StoreModel binding in Kodein.
 */
public final class CouponUseViewModel$StoreModelType extends TypeReference<StoreModel> {
}

package coupon;

import model.StoreModel;

import org.kodein.di.TypeReference;

/**
 * Type token for looking up the StoreModel binding in Kodein.
 */
public final class CouponStoreListViewModel$StoreModelType extends TypeReference<StoreModel> {
}

/*
 * Kodein type token that identifies the MenuModel binding for lookups.
 */
package coupon;

import app.member.repo.MenuModel;

import org.kodein.di.TypeReference;

public final class CouponUseViewModel$MenuModelType extends TypeReference<MenuModel> {
}

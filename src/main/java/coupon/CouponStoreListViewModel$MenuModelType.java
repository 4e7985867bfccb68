package coupon;

import app.member.repo.MenuModel;

import zb.c0_2;

/**
 * Type token for looking up the MenuModel binding in Kodein.
 */
public final class CouponStoreListViewModel$MenuModelType extends c0_2<MenuModel> {
}

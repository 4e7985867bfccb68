package coupon;

import setting.StringSetting;

import zb.c0_2;

/**
 * Type token for looking up the DisplayTitle setting in Kodein.
 */
public final class CouponUseFragment$MenuLabelsType extends c0_2<StringSetting.DisplayTitle> {
}

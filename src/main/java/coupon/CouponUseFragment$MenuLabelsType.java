package coupon;

import setting.StringSetting;

import org.kodein.di.TypeReference;

/**
 * Type token for looking up the DisplayTitle setting in Kodein.
 */
public final class CouponUseFragment$MenuLabelsType extends TypeReference<StringSetting.DisplayTitle> {
}

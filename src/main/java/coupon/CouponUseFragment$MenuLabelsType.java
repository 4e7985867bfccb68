/*
 * Kodein type token that identifies the MenuLabels binding for lookups.
 */
package coupon;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

public final class CouponUseFragment$MenuLabelsType extends TypeReference<MenuLabels> {
}

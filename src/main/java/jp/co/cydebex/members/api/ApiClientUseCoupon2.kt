/*
 * Passes a coupon-use response to success only when its meta code is 200.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import jp.co.cydebex.members.model.api.UseCouponResult

internal class ApiClientUseCoupon2(val success: (UseCouponResult) -> Unit) : Consumer<UseCouponResult> {
    override fun accept(result: UseCouponResult) {
        // Any other code calls no callback from here.
        if (result.meta.code == 200) {
            this.success(result)
        }
    }
}

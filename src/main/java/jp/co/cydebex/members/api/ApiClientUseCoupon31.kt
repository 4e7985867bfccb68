/*
 * After a token refresh, it re-sends the coupon use with the new token and the original coupon,
 * store and callbacks.
 */
package jp.co.cydebex.members.api

internal class ApiClientUseCoupon31(val outer: ApiClientUseCoupon3) : (String) -> Unit {
    override fun invoke(newAccessToken: String) {
        this.outer.apiClient.useCoupon(newAccessToken, this.outer.couponId, this.outer.store, this.outer.onAfterTerminate, this.outer.success, this.outer.failure)
    }
}

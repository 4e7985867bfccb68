/*
 * Repeats the coupon detail request with the new token, reusing couponId and callbacks from its
 * error handler.
 */
package jp.co.cydebex.members.api

/**
 * クーポン詳細取得 Retry
 */
internal class GetCouponDetailRetry<T : Any>(private val handler: GetCouponDetailErrorHandler<T>)
    : Function1<String, Unit> {
    override fun invoke(newAccessToken: String) {
        handler.client.getCouponDetail(newAccessToken, handler.couponId, handler.onAfterTerminate, handler.success, handler.failure)
    }
}

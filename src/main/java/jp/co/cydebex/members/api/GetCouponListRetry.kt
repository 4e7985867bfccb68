/*
 * Repeats the coupon list request with the new token, reusing its error handler's callbacks.
 */
package jp.co.cydebex.members.api

/**
 * クーポン取得 Retry
 */
internal class GetCouponListRetry<T : Any>(private val handler: GetCouponListErrorHandler<T>)
    : Function1<String, Unit> {
    override fun invoke(newAccessToken: String) {
        handler.client.getCouponList(newAccessToken, handler.onAfterTerminate, handler.success, handler.failure)
    }
}

/*
 * Re-issues the card number request with a refreshed token, reusing the type, after-terminate hook
 * and callbacks stored on the error handler that created it.
 */
package jp.co.cydebex.members.api

/**
 * カード番号取得 Retry
 */
internal class GetCardNumberRetry<T : Any>(private val handler: GetCardNumberErrorHandler<T>)
    : Function1<String, Unit> {
    override fun invoke(newAccessToken: String) {
        handler.client.getCardNumber(
                newAccessToken,
                handler.cType,
                handler.onAfterTerminate,
                handler.success,
                handler.failure,
                handler.timeout
        )
    }
}

/*
 * Repeats the content request with the new access token, taking page, tabKey and every callback
 * from the error handler that created it.
 */
package jp.co.cydebex.members.api

/**
 * コンテンツ取得 Retry
 */
internal class GetContentRetry<T : Any>(private val handler: GetContentErrorHandler<T>)
    : Function1<String, Unit> {
    override fun invoke(newAccessToken: String) {
        handler.client.getContent(
                newAccessToken,
                handler.page,
                handler.tabKey,
                handler.onAfterTerminate,
                handler.success,
                handler.failure
        )
    }
}

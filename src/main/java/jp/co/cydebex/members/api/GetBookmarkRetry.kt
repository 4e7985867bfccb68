package jp.co.cydebex.members.api

/**
 * Calls getBookmark again with the new access token; the star projection accepts a handler with
 * any type argument.
 */
internal class GetBookmarkRetry(
    private val handler: GetBookmarkErrorHandler<*>,
) : ((String) -> Unit) {
    override fun invoke(newAccessToken: String) {
        handler.client.getBookmark(
            newAccessToken,
            handler.onAfterTerminate,
            handler.success,
            handler.failure
        )
    }
}

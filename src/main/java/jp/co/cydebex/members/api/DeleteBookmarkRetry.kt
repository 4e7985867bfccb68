package jp.co.cydebex.members.api

/**
 * Called with a new access token and repeats the bookmark deletion using the goods and callbacks
 * held by the handler.
 */
internal class DeleteBookmarkRetry(
    private val handler: DeleteBookmarkErrorHandler,
) : ((String) -> Unit) {
    override fun invoke(newAccessToken: String) {
        handler.apiClient.deleteBookmark(
            newAccessToken,
            handler.goods,
            handler.onAfterTerminate,
            handler.success,
            handler.failure
        )
    }
}

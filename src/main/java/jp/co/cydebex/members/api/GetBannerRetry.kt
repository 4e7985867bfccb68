package jp.co.cydebex.members.api

/**
 * Called with a new access token and calls getBanner again, reusing the handler's callbacks.
 */
internal class GetBannerRetry(
    private val handler: GetBannerErrorHandler,
) : ((String) -> Unit) {
    override fun invoke(newAccessToken: String) {
        handler.apiClient.getBanner(
            newAccessToken,
            handler.onAfterTerminate,
            handler.success,
            handler.failure
        )
    }
}

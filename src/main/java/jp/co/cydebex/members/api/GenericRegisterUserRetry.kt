package jp.co.cydebex.members.api

/**
 * Called with a new access token and repeats registration using the handler's customer info, CSRF
 * value and all its callbacks, timeout included.
 */
internal class GenericRegisterUserRetry(
    private val handler: GenericRegisterUserErrorHandler,
) : ((String) -> Unit) {
    override fun invoke(newAccessToken: String) {
        handler.apiClient.genericRegisterUser(
            newAccessToken,
            handler.customerInfo,
            handler.csrfValue,
            handler.onAfterTerminate,
            handler.success,
            handler.failure,
            handler.timeout
        )
    }
}

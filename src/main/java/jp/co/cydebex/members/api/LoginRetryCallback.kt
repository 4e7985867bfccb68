/*
 * Given a new access token, repeats the login call through the owner's client, reusing the owner's
 * stored credentials, CSRF values, callbacks and timeout.
 */
package jp.co.cydebex.members.api

internal class LoginRetryCallback(
        private val owner: ApiClientLogin3
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        owner.apiClient.login(
                accessToken,
                owner.mailAddress,
                owner.password,
                owner.csrfToken,
                owner.csrfTime,
                owner.onAfterTerminate,
                owner.success,
                owner.failure,
                owner.timeout
        )
    }
}

/*
 * Turns a failed tab request into one reported message or a token refresh that re-runs the tab
 * request. An HTTP error whose body is JSON supplies the meta error type and message. An expired
 * token calls refreshToken with a callback that repeats getTab using the new token, and an invalid
 * token is reported with the logout message. Unknown hosts and timeouts report the network
 * message, and every other case keeps the tab default.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import jp.co.cydebex.members.model.api.TabResult
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class TabErrorHandler(
        private val client: ApiClient,
        private val accessToken: String,
        private val onAfterTerminate: () -> Unit,
        private val success: (TabResult) -> Unit,
        private val failure: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        var message = client.errorMessageSetting.tabError
        // Turned off only when a refresh starts, so failure is not reported alongside the retry.
        var shouldFailure = true
        when (error) {
            is HttpException -> {
                var responseContents: String? = null
                // string() consumes the body; a missing or non-JSON body leaves the tab default.
                if (error.response()?.errorBody() != null && error.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    responseContents = error.response()?.errorBody()?.string()
                    // Malformed JSON or a missing meta key keeps the default message.
                    try {
                        val jsonObject = JSONObject(responseContents)
                        val metaObject = jsonObject.getJSONObject(client.apiResponseBlockSetting.apiMeta)
                        val code = if (metaObject.isNull(client.apiResponseBlockSetting.metaErrorType)) "" else metaObject.getString(client.apiResponseBlockSetting.metaErrorType)
                        // Set before the code checks, so an invalid token still ends with the
                        // logout message and any other code with the server text.
                        message = metaObject.getString(client.apiResponseBlockSetting.metaErrorMessage)
                        if (code == "AccessTokenExpired") {
                            shouldFailure = false
                            client.refreshToken(accessToken, RefreshType.USE_COUPON, {
                                client.getTab(it, onAfterTerminate, success, failure)
                            }, failure)
                        } else if (code == "AccessTokenInvalid") {
                            message = client.errorMessageSetting.unsubscribeLogoutError
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                    }
                }
            }
            is UnknownHostException, is SocketTimeoutException -> {
                message = client.errorMessageSetting.networkError
            }
        }
        if (shouldFailure) failure.invoke(message)
    }
}

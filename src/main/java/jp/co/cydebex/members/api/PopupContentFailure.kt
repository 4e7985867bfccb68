/*
 * Converts an error from the popup content request into a failure message, or into a token refresh
 * that sends the popup request again with the new token and the same callbacks. A json server
 * error contributes its meta message, and the logout message replaces it for "AccessTokenInvalid".
 * Network errors and all other errors also end in failure, so this handler has no separate timeout
 * outcome.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.PopupResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

internal class PopupContentFailure(
    private val apiClient: ApiClient,
    private val accessToken: String,
    private val onAfterTerminate: () -> Unit,
    private val success: (PopupResult) -> Unit,
    private val failure: (String) -> Unit
): Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        var message = apiClient.errorMessageSetting.popupLoadError
        // Every branch except the expired-token one leaves this true, so unparsable bodies and
        // unknown exceptions still reach failure with the popup default message.
        var isFailure = true

        if (e is HttpException
            && e.response()?.errorBody() != null
            && e.response()?.errorBody()?.contentType()?.subtype() == "json") {
            val json = e.response()?.errorBody()?.string()
            try {
                val error = JSONObject(json).getJSONObject(apiClient.apiResponseBlockSetting.apiMeta)
                // An absent or null error type becomes an empty string and falls through to a
                // plain failure.
                val errorCode = if (error.isNull(apiClient.apiResponseBlockSetting.metaErrorType)) "" else error.getString(apiClient.apiResponseBlockSetting.metaErrorType)
                message = error.getString(apiClient.apiResponseBlockSetting.metaErrorMessage)

                if (errorCode == "AccessTokenExpired") {
                    // Refresh the token and retry the request with the new one
                    isFailure = false
                    apiClient.refreshToken(accessToken, RefreshType.POPUP, {
                        newAccessToken ->
                            apiClient.getPopupContent(newAccessToken, onAfterTerminate, success, failure)
                    }, failure)
                } else if (errorCode == "AccessTokenInvalid") {
                    message = apiClient.errorMessageSetting.unsubscribeLogoutError
                }
            } catch (je: JSONException) {
                // 形式が想定と異なる場合は既定のメッセージを使う
            }
        } else if (e is UnknownHostException || e is SocketTimeoutException) {
            message = apiClient.errorMessageSetting.networkError
        }

        if (isFailure) failure(message)
    }
}

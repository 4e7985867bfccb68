/*
 * Handles an error from the request for the notification ids to delete by choosing between a token
 * refresh with a repeat request, the timeout callback and the failure callback. A json error body
 * is read for its meta block. "AccessTokenExpired" leads to a PUSH-type refresh, and
 * "AccessTokenInvalid" swaps in the logout message. Any other type, or a body that fails to parse,
 * ends in failure, while unknown host and socket timeout errors reach timeout only.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.DeleteNotificationIdList
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

internal class DeleteNotificationIdListFailure(
    private val apiClient: ApiClient,
    private val accessToken: String,
    private val onAfterTerminate: () -> Unit,
    private val success: (DeleteNotificationIdList) -> Unit,
    private val failure: (String) -> Unit,
    private val timeout: (String) -> Unit
): Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        var message = apiClient.errorMessageSetting.deleteIdLoadError
        var isFailure = false

        if (e is HttpException
            && e.response()?.errorBody() != null
            && e.response()?.errorBody()?.contentType()?.subtype() == "json") {
            val json = e.response()?.errorBody()?.string()
            try {
                val error = JSONObject(json).getJSONObject(apiClient.apiResponseBlockSetting.apiMeta)
                val errorCode = if (error.isNull(apiClient.apiResponseBlockSetting.metaErrorType)) "" else error.getString(apiClient.apiResponseBlockSetting.metaErrorType)
                // If the message key is absent, getString throws before this assignment, so
                // failure receives the default message set above.
                message = error.getString(apiClient.apiResponseBlockSetting.metaErrorMessage)

                if (errorCode == "AccessTokenExpired") {
                    // Refresh the token and retry the request with the new one
                    apiClient.refreshToken(accessToken, RefreshType.PUSH, {
                        newAccessToken ->
                            apiClient.getDeleteNotificationIdList(newAccessToken, onAfterTerminate, success, failure, timeout)
                    }, failure)
                } else {
                    if (errorCode == "AccessTokenInvalid") message = apiClient.errorMessageSetting.unsubscribeLogoutError
                    isFailure = true
                }
            } catch (je: JSONException) {
                // 形式が想定と異なる場合は既定のメッセージを使う
                isFailure = true
            }
        } else if (e is UnknownHostException || e is SocketTimeoutException) {
            message = apiClient.errorMessageSetting.networkError
            timeout(message)
        } else {
            isFailure = true
        }

        if (isFailure) failure(message)
    }
}

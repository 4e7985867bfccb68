/*
 * Turns an error from the push notification goods list request into either a failure message or a
 * token refresh with a retry. An HTTP error with a JSON body is parsed for its meta block. An
 * expired token hands a retry object to refreshToken instead of reporting failure, and an invalid
 * token swaps in the logout message. Every other outcome reports one message to failure.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import jp.co.cydebex.members.model.api.PushNotificationGoodsListResult
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class PushNotificationGoodsListErrorHandler(
        val client: ApiClient,
        val accessToken: String,
        val listType: String,
        val goodsListId: String,
        val onAfterTerminate: () -> Unit,
        val success: (PushNotificationGoodsListResult) -> Unit,
        val failure: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        var message = client.errorMessageSetting.networkError
        // Cleared only on the expired-token path, so refresh and failure never both run for one
        // error.
        var shouldFailure = true
        when (error) {
            is HttpException -> {
                var responseContents: String? = null
                // Only a JSON body is read, and string() consumes it, so it is read once here; any
                // other body keeps the network error message.
                if (error.response()?.errorBody() != null && error.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    responseContents = error.response()?.errorBody()?.string()
                    try {
                        val jsonObject = JSONObject(responseContents)
                        val metaObject = jsonObject.getJSONObject(client.apiResponseBlockSetting.apiMeta)
                        // A null or absent error type becomes "", which matches neither token
                        // case.
                        val code = if (metaObject.isNull(client.apiResponseBlockSetting.metaErrorType)) "" else metaObject.getString(client.apiResponseBlockSetting.metaErrorType)
                        message = metaObject.getString(client.apiResponseBlockSetting.metaErrorMessage)
                        if (code == "AccessTokenExpired") {
                            shouldFailure = false
                            client.refreshToken(accessToken, RefreshType.PUSH_NOTIFICATION_GOODS_LIST, PushNotificationGoodsListRetry(client, listType, goodsListId, onAfterTerminate, success, failure), failure)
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

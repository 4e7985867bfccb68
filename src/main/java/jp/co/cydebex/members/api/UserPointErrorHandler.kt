/*
 * Handles a failed user point request with one outcome on each path: a failure message, or a token
 * refresh that repeats the request. Unlike the other error handlers, it returns early and calls
 * failure inside each branch instead of collecting a message first. A missing or non-JSON body,
 * unparsable JSON and any unexpected exception type all fall back to the fixed point-load message.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import jp.co.cydebex.members.model.api.PointResult
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class UserPointErrorHandler(
        private val client: ApiClient,
        private val accessToken: String,
        private val onAfterTerminate: () -> Unit,
        private val success: (PointResult) -> Unit,
        private val failure: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (error) {
            is HttpException -> {
                val body = error.response()?.errorBody()
                // A missing body cannot carry a meta block, so the fixed message is reported at
                // once and nothing else runs.
                if (body == null) {
                    failure.invoke("ポイント取得に失敗しました。")
                    return
                }
                // Non-JSON content is not parsed; the early return keeps failure from being
                // reported a second time.
                if (body.contentType()?.subtype() != "json") {
                    failure.invoke("ポイント取得に失敗しました。")
                    return
                }
                val responseContents = body.string()
                // Malformed JSON or a missing meta key reports the fixed point message.
                try {
                    val jsonObject = JSONObject(responseContents)
                    val metaObject = jsonObject.getJSONObject(client.apiResponseBlockSetting.apiMeta)
                    // A null or absent error type becomes "" and falls to the else branch, which
                    // reports the server's own message.
                    val code = if (metaObject.isNull(client.apiResponseBlockSetting.metaErrorType)) "" else metaObject.getString(client.apiResponseBlockSetting.metaErrorType)
                    val message = metaObject.getString(client.apiResponseBlockSetting.metaErrorMessage)
                    when (code) {
                        "AccessTokenExpired" -> {
                            // No failure is reported here; refreshToken receives failure, and its
                            // callback reissues getUserPoint with the new token and this handler's
                            // callbacks.
                            client.refreshToken(accessToken, RefreshType.USER_POINT, {
                                client.getUserPoint(it, onAfterTerminate, success, failure)
                            }, failure)
                        }
                        "AccessTokenInvalid" -> {
                            failure.invoke(client.errorMessageSetting.unsubscribeLogoutError)
                        }
                        else -> failure.invoke(message)
                    }
                } catch (je: JSONException) {
                    // 形式が想定と異なる場合は既定のメッセージを使う
                    failure.invoke("ポイント取得に失敗しました。")
                }
            }
            is UnknownHostException, is SocketTimeoutException -> {
                // Connection-level errors have no body, so they get the shared network message.
                failure.invoke(client.errorMessageSetting.networkError)
            }
            else -> failure.invoke("ポイント取得に失敗しました。")
        }
    }
}

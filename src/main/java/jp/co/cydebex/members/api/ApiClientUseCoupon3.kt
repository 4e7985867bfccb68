/*
 * Handles a failed coupon-use call, and each call ends in either a token refresh or one failure
 * callback, since this handler has no timeout callback. A JSON meta block supplies the server's
 * message, which is replaced by unsubscribeLogoutError for an invalid token. An expired token
 * triggers a refresh that re-sends the same coupon and store through ApiClientUseCoupon31.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.UseCouponResult
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * [ApiClient.useCoupon] のエラー処理です。
 */
internal class ApiClientUseCoupon3(val apiClient: ApiClient, val accessToken: String, val couponId: String, val store: String, val onAfterTerminate: () -> Unit, val success: (UseCouponResult) -> Unit, val failure: (String) -> Unit) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        var mes = this.apiClient.errorMessageSetting.useCouponError
        // fe starts true, so only the expired-token branch suppresses failure. A non-JSON HTTP
        // body or an unrecognised Throwable reports useCouponError.
        var fe = true
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                // JSONでデータを受信した時
                if (errorBody.contentType()?.subtype() == "json") {
                    val errorJson = errorBody.string()
                    try {
                        val resultJson = JSONObject(errorJson)
                        val metaJson = resultJson.getJSONObject(this.apiClient.apiResponseBlockSetting.apiMeta)
                        // errorTypeがnullの場合がある
                        val errType: String = if (!metaJson.isNull(this.apiClient.apiResponseBlockSetting.metaErrorType)) metaJson.getString(this.apiClient.apiResponseBlockSetting.metaErrorType) else ""
                        // If the message key is absent, the JSONException skips the expiry check
                        // even for AccessTokenExpired, and failure gets useCouponError.
                        mes = metaJson.getString(this.apiClient.apiResponseBlockSetting.metaErrorMessage)
                        if (errType == "AccessTokenExpired") {
                            // アクセストークンが期限切れの場合はrefreshTokenを経由して再度クーポン使用を実行
                            this.apiClient.refreshToken(this.accessToken, RefreshType.USE_COUPON, ApiClientUseCoupon31(this), this.failure)
                            fe = false
                        } else if (errType == "AccessTokenInvalid") {
                            // アクセストークンが無効の場合のメッセージ
                            mes = this.apiClient.errorMessageSetting.unsubscribeLogoutError
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                    }
                }
            }
        } else if (e is UnknownHostException || e is SocketTimeoutException) {
            // Host lookup failures and timeouts both report networkError through failure, with no
            // change to needsRefresh.
            mes = this.apiClient.errorMessageSetting.networkError
        }
        if (fe) {
            this.failure(mes)
        }
    }
}

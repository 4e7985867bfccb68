/*
 * Handles a failed logout call by reporting failure with a message, unless the server says the
 * access token expired. In that case it refreshes the token and, through ApiClientLogout31,
 * repeats logout with the new token. Only a parsed JSON meta block changes the message: it becomes
 * logoutError, or unsubscribeLogoutError for an invalid token. Every other error, timeouts
 * included, reports networkError.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.NothingResult
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * [ApiClient.logout] のエラー処理です。
 */
internal class ApiClientLogout3(val apiClient: ApiClient, val accessToken: String, val onAfterTerminate: () -> Unit, val success: (NothingResult) -> Unit, val failure: (String) -> Unit, val timeout: (String) -> Unit) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // fe starts true, so every path that does not start a refresh ends in failure. For
        // example, a JSON body without the meta block throws before mes changes and reports
        // networkError.
        var fe = true
        var mes = this.apiClient.errorMessageSetting.networkError
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                // JSONでデータを受信した時
                if (errorBody.contentType()?.subtype() == "json") {
                    val errorJson = errorBody.string()
                    try {
                        val resultJson = JSONObject(errorJson)
                        val metaJson = resultJson.getJSONObject(this.apiClient.apiResponseBlockSetting.apiMeta)
                        val errType = if (!metaJson.isNull(this.apiClient.apiResponseBlockSetting.metaErrorType)) metaJson.getString(this.apiClient.apiResponseBlockSetting.metaErrorType) else ""
                        // The server's own message text is never used; only the error type picks
                        // the message.
                        mes = this.apiClient.errorMessageSetting.logoutError
                        if (errType == "AccessTokenExpired") {
                            // アクセストークンが期限切れの場合はrefreshTokenを経由して再度ログアウトを実行
                            this.apiClient.refreshToken(this.accessToken, RefreshType.LOGOUT, ApiClientLogout31(this), this.failure)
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
            mes = this.apiClient.errorMessageSetting.networkError
        }
        if (fe) {
            this.failure(mes)
        }
    }
}

/*
 * Handles a failed sign-up call. HTTP errors report the server's meta message, or
 * unsubscribeLogoutError for an invalid token, while an expired token starts a refresh whose
 * success re-runs registration through ApiClientRegisterUser31. Every HTTP error and every timeout
 * mark the user status as needing refresh. Timeouts go to the timeout callback, and host lookup
 * failures and any other Throwable go to failure, so each call reaches one of refresh, timeout or
 * failure.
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
 * [ApiClient.registerUser] のエラー処理です。
 */
internal class ApiClientRegisterUser3(val apiClient: ApiClient, val accessToken: String, val mailAddress: String, val password: String, val phoneNumber: String, val lastName: String, val firstName: String, val zip: String, val sex: String, val birthYear: String, val birthMonth: String, val birthDay: String, val onAfterTerminate: () -> Unit, val success: (NothingResult) -> Unit, val failure: (String) -> Unit, val timeout: (String) -> Unit) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        var mes = this.apiClient.errorMessageSetting.registerError
        var fe = false
        if (e is HttpException) {
            // fe is true for any HTTP error and is cleared only when a refresh is started.
            fe = true
            val errorBody = e.response()?.errorBody()
            // A missing or non-JSON body keeps registerError; for example, a plain-text 500
            // reports failure(registerError).
            if (errorBody != null) {
                // JSONでデータを受信した時
                if (errorBody.contentType()?.subtype() == "json") {
                    val errorJson = errorBody.string()
                    try {
                        val resultJson = JSONObject(errorJson)
                        val metaJson = resultJson.getJSONObject(this.apiClient.apiResponseBlockSetting.apiMeta)
                        // errorTypeがnullの場合がある
                        val errType: String = if (!metaJson.isNull(this.apiClient.apiResponseBlockSetting.metaErrorType)) metaJson.getString(this.apiClient.apiResponseBlockSetting.metaErrorType) else ""
                        // The server's message replaces the default. If the message field is missing,
                        // the default stays.
                        mes = metaJson.getString(this.apiClient.apiResponseBlockSetting.metaErrorMessage)
                        if (errType == "AccessTokenExpired") {
                            // アクセストークンが期限切れの場合はrefreshTokenを経由して再度会員登録を実行
                            this.apiClient.refreshToken(this.accessToken, RefreshType.SIGN_UP, ApiClientRegisterUser31(this), this.failure)
                            // Clearing fe stops the failure call here, since the refresh reports
                            // its own failures through this.failure. needsRefresh is still set
                            // below because that step follows every HTTP error.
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
            // エラー時はリフレッシュが必要な状態にする
            this.apiClient.userStatusService.setNeedsRefresh(true)
        } else if (e is UnknownHostException) {
            // Host lookup failures leave the refresh flag alone, unlike HTTP errors and timeouts.
            mes = this.apiClient.errorMessageSetting.networkError
            fe = true
        } else if (e is SocketTimeoutException) {
            // タイムアウト時はリフレッシュが必要な状態にする
            mes = this.apiClient.errorMessageSetting.networkError
            this.apiClient.userStatusService.setNeedsRefresh(true)
            this.timeout(mes)
        } else {
            // Any other Throwable reports the default registerError.
            fe = true
        }
        if (fe) {
            this.failure(mes)
        }
    }
}

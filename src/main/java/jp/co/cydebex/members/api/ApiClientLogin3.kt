/*
 * Handles a failed login call so that each Throwable leads to exactly one of a token refresh, the
 * timeout callback or the failure callback, which also receives the server's error type. For an
 * HTTP error with a JSON body it reads the meta block, whose key names come from
 * apiResponseBlockSetting, for the error type and message. The fe flag marks the paths that end in
 * failure, so failure is called once at the end.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref
import jp.co.cydebex.members.model.api.LoginResult
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * [ApiClient.login] のエラー処理です。
 */
internal class ApiClientLogin3(val apiClient: ApiClient, val accessToken: String, val mailAddress: String, val password: String, val csrfToken: String, val csrfTime: String, val onAfterTerminate: () -> Unit, val success: (LoginResult) -> Unit, val failure: (String, String) -> Unit, val timeout: (String) -> Unit) : Consumer<Throwable> {

    /**
     * A missing HTTP body, a non-JSON HTTP body or an unrecognised Throwable ends as
     * failure(loginError, "").
     */
    override fun accept(e: Throwable) {
        var fe = false
        var mes = this.apiClient.errorMessageSetting.loginError
        var errType = ""
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                // JSONでデータを受信した時
                if (errorBody.contentType()?.subtype() == "json") {
                    val errorJson = errorBody.string()
                    try {
                        val resultJson = JSONObject(errorJson)
                        // A missing block or message keeps the default message and goes to failure.
                        val metaJson = resultJson.getJSONObject(this.apiClient.apiResponseBlockSetting.apiMeta)
                        // errorTypeがnullの場合がある
                        if (!metaJson.isNull(this.apiClient.apiResponseBlockSetting.metaErrorType)) {
                            // errType is set before the message is read. If the message key is
                            // missing, failure still gets this type with the default message, and
                            // an expired token then gets no refresh.
                            errType = metaJson.getString(this.apiClient.apiResponseBlockSetting.metaErrorType)
                        }
                        mes = metaJson.getString(this.apiClient.apiResponseBlockSetting.metaErrorMessage)
                        // Here fe stays false. This handler, with its stored credentials and
                        // callbacks, goes to LoginRetryCallback, and the error type reaches
                        // LoginFailureCallback in a mutable holder.
                        if (errType == "AccessTokenExpired") {
                            // アクセストークンが期限切れの場合はrefreshTokenを実行
                            this.apiClient.refreshToken(this.accessToken, RefreshType.LOGIN, LoginRetryCallback(this), LoginFailureCallback(this, Ref.ObjectRef<String>().also { it.element = errType }))
                        } else {
                            if (errType == "AccessTokenInvalid") {
                                // アクセストークンが無効の場合のメッセージ
                                mes = this.apiClient.errorMessageSetting.unsubscribeLogoutError
                            }
                            fe = true
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                        fe = true
                    }
                } else {
                    fe = true
                }
            } else {
                fe = true
            }
        } else if (e is UnknownHostException) {
            mes = this.apiClient.errorMessageSetting.networkError
            fe = true
        } else if (e is SocketTimeoutException) {
            // タイムアウト時はリフレッシュが必要な状態にする
            mes = this.apiClient.errorMessageSetting.networkError
            // Only timeouts mark the user status as needing refresh, and they use timeout instead
            // of failure, so fe stays false.
            this.apiClient.userStatusService.setNeedsRefresh(true)
            this.timeout(mes)
        } else {
            fe = true
        }
        if (fe) {
            this.failure(mes, errType)
        }
    }
}
